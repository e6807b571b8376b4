/*
 * Confirms logout. The close button plays the cancel sound and dismisses. The logout button plays
 * the save sound, runs the caller's callback if one is set, then dismisses.
 */
package com.selredex.app.activity.login

import android.os.Bundle
import android.view.View
import com.selredex.app.activity.base.BaseDialog
import com.selredex.app.databinding.LogOutDialogBinding
import com.selredex.app.view.SoundEffectManager

class LogOutDialog : BaseDialog<LogOutDialogBinding>(LogOutDialogBinding::inflate) {
    var logout: (()->Unit)? = null
    /**
     * The JVM name avoids clashing with the setLogout setter that the logout property already
     * generates.
     */
    @JvmName("setLogoutListener") fun setLogout(click: () -> Unit) { logout = click }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            dismissAllowingStateLoss()
        }
        binding.logout.setOnClickListener {
            SoundEffectManager.playDialogSaveClick()
            logout?.invoke()
            dismissAllowingStateLoss()
        }
    }

}
