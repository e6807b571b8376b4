package com.fentalix

import android.os.Bundle
import android.view.View
import com.selredex.app.activity.base.BaseDialog
import com.selredex.app.databinding.DialogYjVipBinding
import com.selredex.app.view.SoundEffectManager

/**
 * Invites a member who is not yet a super member to upgrade. The upgrade button runs the action
 * given to setLogout (the caller opens the VIP page and closes the dialog); close just dismisses.
 */
class AddVIpDialog : BaseDialog<DialogYjVipBinding>(DialogYjVipBinding::inflate) {

    private var onUpgrade: (() -> Unit)? = null

    fun setLogout(action: () -> Unit) {
        onUpgrade = action
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            dismissAllowingStateLoss()
        }
        binding.tvVip.setOnClickListener {
            SoundEffectManager.playDialogSaveClick()
            onUpgrade?.invoke() ?: dismissAllowingStateLoss()
        }
    }
}
