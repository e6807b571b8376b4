package com.selredex.app.view

import android.app.Activity
import android.app.AlertDialog

class DialogUtils {

    /**
     * Shows the given text in a dialog with one confirm button.
     */
    fun showPptMaterialInfo(activity: Activity, message: String) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton("确定") { dialog, _ ->
                SoundEffectManager.playDialogSaveClick()
                dialog.dismiss()
            }
            .show()
    }
}
