/*
 * Function object that inflates the result screen's view binding from the given LayoutInflater.
 */
package com.fentalix.lly_ppt.http.ui.ai

import com.selredex.app.databinding.ActivityHomeAiFindResultBinding

/** 用 LayoutInflater 生成结果页的 ViewBinding。 */
internal class ResultBindingInflater :
    (android.view.LayoutInflater) -> ActivityHomeAiFindResultBinding {
    override fun invoke(inflater: android.view.LayoutInflater) =
        ActivityHomeAiFindResultBinding.inflate(inflater)
}
