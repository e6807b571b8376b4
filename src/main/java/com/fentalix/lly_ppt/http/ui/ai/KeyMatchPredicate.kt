/*
 * Function object that is true only when the string exactly equals the stored key.
 */
package com.fentalix.lly_ppt.http.ui.ai

internal class KeyMatchPredicate(
    private val key: String
) : (String) -> Boolean {
    override fun invoke(s: String) = s == key
}
