/*
 * Click callback for one chip group. It records the chosen option under the field id, shows the
 * custom text box only for the custom option, then redraws the chips.
 */
package com.fentalix.lly_ppt.http.ui.ai

import android.view.View
import android.widget.EditText

internal class ChipSelectionHandler(
    private val activity: AiExtraToolInputActivity,
    private val field: AiExtraField,
    private val custom: EditText,
    private val group: SimpleFlowLayout
) : (String) -> Unit {
    override fun invoke(opt: String) {
        activity.chipSelected[field.id] = opt
        // 选中「自定义」时显示自定义输入框
        custom.visibility = if (opt == "自定义") View.VISIBLE else View.GONE
        AiExtraToolInputActivity.refreshChips(group, field, activity, custom)
    }
}
