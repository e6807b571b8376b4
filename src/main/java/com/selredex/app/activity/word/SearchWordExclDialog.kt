/*
 * Shows a three-button chooser that runs the optional searchWord or searchExcl callback and then
 * dismisses itself with dismissAllowingStateLoss. The cancel button only dismisses. The caller
 * must assign the callbacks before the dialog is shown, and if a callback is null, its button just
 * closes the dialog.
 */
package com.selredex.app.activity.word

import android.os.Bundle
import android.view.View
import com.selredex.app.activity.base.BaseDialog
import com.selredex.app.databinding.SearchTypeDialogBinding
import com.selredex.app.view.SoundEffectManager

class SearchWordExclDialog :
    BaseDialog<SearchTypeDialogBinding>(SearchTypeDialogBinding::inflate) {
    var searchWord: (() -> Unit)? = null
    var searchExcl: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvSearchWord.setOnClickListener {
            SoundEffectManager.playDialogSaveClick()
            searchWord?.invoke()
            dismissAllowingStateLoss()
        }
        binding.tvSearchExcl.setOnClickListener {
            SoundEffectManager.playDialogSaveClick()
            searchExcl?.invoke()
            dismissAllowingStateLoss()
        }
        binding.tvBuyCancel.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            dismissAllowingStateLoss()
        }
    }
}
