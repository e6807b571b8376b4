/*
 * Default request text for generating a PPT outline, asking for 400 to 800 characters.
 */
package com.fentalix.lly_ppt.http.ui.ai

object ElvoLiaOutlineDefaults {
    const val defaultDesc: String = "帮我生成PPT大纲，要求：全文400～800字。"
}
