/*
 * Function object that inflates the tool input screen's view binding from a LayoutInflater, usable
 * wherever a binding factory lambda is expected.
 */
package com.fentalix.lly_ppt.http.ui.ai

import android.view.LayoutInflater

import com.selredex.app.databinding.ActivityAiExtraToolInputBinding

internal object AiExtraToolInputBindingInflater : (LayoutInflater) -> ActivityAiExtraToolInputBinding {
    override fun invoke(inflater: LayoutInflater): ActivityAiExtraToolInputBinding =
        ActivityAiExtraToolInputBinding.inflate(inflater)
}
