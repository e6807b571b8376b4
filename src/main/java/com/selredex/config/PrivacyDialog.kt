/*
 * Shows a consent dialog near the bottom of the screen whose message has two tappable links, and
 * reports the user's button choice to the listener. show() builds a new Dialog from
 * privacy_dialog, styles the message, wires both buttons, and only then positions and displays the
 * window. Each link opens H5Activity with a url extra.
 */
package com.selredex.config

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.selredex.app.R
import com.selredex.common.base.H5Activity

class PrivacyDialog(private val context: Context, private val mListener: PrivacyListener) {

    /**
     * Holds the dialog from the latest show(). The button handlers read this field when clicked,
     * not when they were attached.
     */
    private var shareDialog: Dialog? = null

    companion object {
        const val TAG = "ZMPrivacyDialog"
    }

    fun show() {
        shareDialog = Dialog(context, R.style.zm_share_dialog_style)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var layout =
            inflater.inflate(R.layout.privacy_dialog, null) as LinearLayout
        // A minimum far wider than any screen makes the layout take the full width the dialog
        // window allows.
        layout.minimumWidth = 10000

        val btnCancel: Button = layout.findViewById(R.id.btnCancel)
        val btnAgreed: Button = layout.findViewById(R.id.btnAgreed)
        val view: TextView = layout.findViewById(R.id.tvPrivacyContent)
        val textColor: Int = ContextCompat.getColor(this.context, R.color.base_color)

        val ssb = SpannableStringBuilder()

        // The spans below use fixed character offsets into this builder. Any edit to the intro or
        // link words must shift the 87/91 and 92/96 pairs to match.
        ssb.append("使用此应用过程中需要使用网络权限等相应权限，微信登录需要获取个人信息，我们会严格保密你的个人信息（微信个人信息）并不会向第三方共享你的信息。要了解协议和隐私的更多内容，请阅读")
            .append("用户协议")

        ssb.append("和")
            .append("隐私条款")

        // The 87-character intro is followed by "用户协议" (87..91), "和", then "隐私条款" (92..96)
        ssb.setSpan(
            object : ClickableSpan() {
                // Passes the bundled agreement page's asset path under the url extra.
                override fun onClick(widget: View) {
                    val intent = Intent(
                        this@PrivacyDialog.context,
                        H5Activity::class.java
                    )
                    intent.putExtra(
                        "url",
                        "file:///android_asset/user_agreement.html"
                    )
                    this@PrivacyDialog.context.startActivity(intent)
                }

                // Not calling super replaces the default link look, which takes the TextView's
                // link colour, with an underline in base_color.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                    ds.color = textColor
                }
            },
            87,
            91,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The second link starts just after the one-character joiner. Its url comes from
        // Configs.PRIVACY.
        ssb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(
                        this@PrivacyDialog.context,
                        H5Activity::class.java
                    )
                    intent.putExtra(
                        "url",
                       Configs.PRIVACY
                    )
                    this@PrivacyDialog.context.startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                    ds.color = textColor
                }
            },
            92,
            96,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        view.text = ssb
        ssb.setSpan(ForegroundColorSpan(textColor), 87,91, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(textColor), 92,96, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, touches are not routed to the ClickableSpans and the links
        // do nothing.
        view.movementMethod = LinkMovementMethod.getInstance()

        view.text = ssb

        // Each button dismisses the dialog and then notifies the listener, and these are the only
        // calls to it. Closing the dialog another way, such as with the back key, reports nothing.
        btnCancel.setOnClickListener {
            shareDialog?.dismiss()
            mListener.onCancel()
        }
        btnAgreed.setOnClickListener {
            shareDialog?.dismiss()
            mListener.onAgreed()
        }
        val window = shareDialog?.window
        // With no window, show() returns here and no dialog appears, even though the buttons are
        // already wired.
        val lp = window?.attributes ?: return
        lp.x = 0
        lp.y = -100
        lp.gravity = Gravity.BOTTOM
        shareDialog?.setCanceledOnTouchOutside(false)
        shareDialog?.setContentView(layout)
        shareDialog?.show()
    }

    interface PrivacyListener {
        fun onCancel()
        fun onAgreed()
    }
}
