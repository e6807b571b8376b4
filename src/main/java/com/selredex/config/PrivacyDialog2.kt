/*
 * Shows a dialog near the bottom of the screen with a fixed plain-text notice and two buttons, and
 * passes the user's choice to the listener. Each show() call creates a new Dialog, inflates
 * privacy_dialog2 into it, wires the buttons, sets the position and displays it.
 */
package com.selredex.config

import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.selredex.app.R

class PrivacyDialog2(private val context: Context, private val mListener: PrivacyListener2) {

    private var shareDialog: Dialog? = null

    companion object {
        const val TAG = "ZMPrivacyDialog"
    }

    fun show() {
        shareDialog = Dialog(
            context,
            R.style.zm_share_dialog_style
        )
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var layout =
            inflater.inflate(R.layout.privacy_dialog2, null) as LinearLayout
        // A minimum far wider than any screen stretches the layout to the full width the dialog
        // allows.
        layout.minimumWidth = 10000

        val btnCancel: Button = layout.findViewById(R.id.btnCancel)
        val btnAgreed: Button = layout.findViewById(R.id.btnAgreed)
        val view: TextView = layout.findViewById(R.id.tvPrivacyContent)
        val textColor: Int = ContextCompat.getColor(this.context, R.color.base_color)

        val ssb = SpannableStringBuilder()

        view.movementMethod = LinkMovementMethod.getInstance()

        view.text = "若您不同意《隐私政策》及《用户协议》我们将无法为您提供APP的完整功能，您可以选择使用“基础功能模式”或直接退出应用。"

        // Each button dismisses and then notifies the listener. These handlers are the only path
        // to the listener, so cancelling with the back key reports nothing.
        btnCancel.setOnClickListener {
            shareDialog?.dismiss()
            mListener.onCancel()
        }
        btnAgreed.setOnClickListener {
            shareDialog?.dismiss()
            mListener.onAgreed()
        }
        val window = shareDialog?.window
        // With no window, show() returns here without displaying anything.
        val lp = window?.attributes ?: return
        lp.x = 0
        lp.y = -100
        lp.gravity = Gravity.BOTTOM
        shareDialog?.setCanceledOnTouchOutside(false)
        shareDialog?.setContentView(layout)
        shareDialog?.show()
    }

    interface PrivacyListener2 {
        fun onCancel()
        fun onAgreed()
    }
}
