/*
 * Offers three choices in a dialog: buy a membership, buy the item, or cancel. The caller sets the
 * two optional callbacks, and each buy button plays a sound, runs its callback and then dismisses
 * the dialog. Cancel only plays a sound and dismisses.
 */
package com.selredex.app.ad

import android.os.Bundle
import android.view.View

import com.selredex.app.activity.base.BaseDialog
import com.selredex.app.databinding.AdSelectDialogBinding
import com.selredex.app.view.SoundEffectManager

class AdSelectDialog : BaseDialog<AdSelectDialogBinding>(AdSelectDialogBinding::inflate) {

    /**
     * If either callback is null, its button only closes the dialog.
     */
    var buyMember : (() -> Unit)? = null
    var tvBuyPpt : (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvBuyMember.setOnClickListener {
            SoundEffectManager.playDialogSaveClick()
            buyMember?.invoke()
            // Dismissal allows state loss, so closing still goes ahead even after the host's state
            // has been saved.
            dismissAllowingStateLoss()
        }
        binding.tvBuyPpt.setOnClickListener {
            SoundEffectManager.playDialogSaveClick()
            tvBuyPpt?.invoke()
            dismissAllowingStateLoss()
        }
        binding.tvBuyCancel.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            dismissAllowingStateLoss()
        }
    }

}
