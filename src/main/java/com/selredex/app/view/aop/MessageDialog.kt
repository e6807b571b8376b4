/*
 * Builds a two-button message dialog on com.hjq.base.BaseDialog. The Builder's setters only store
 * values and return the builder for chaining. create() reads them, inflates dialog_message and
 * wires the buttons, and show() is create() plus display. Setters called after create() do not
 * change a dialog already built.
 */
package com.selredex.app.view.aop

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.hjq.base.BaseDialog
import com.selredex.app.R
import com.selredex.app.view.SoundEffectManager

/**
 * A dialog with a title, a message and cancel / confirm buttons; the listener hears which one was
 * pressed, and the dialog closes either way.
 */
class MessageDialog {

    interface OnListener {
        fun onConfirm(dialog: BaseDialog)
        fun onCancel(dialog: BaseDialog)
    }

    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        /**
         * Default button labels, kept unless setConfirm or setCancel replaces them.
         */
        private var confirm: CharSequence = "确定"
        private var cancel: CharSequence = "取消"
        private var listener: OnListener? = null

        fun setTitle(title: CharSequence?) = apply { this.title = title }
        fun setMessage(message: CharSequence?) = apply { this.message = message }
        fun setConfirm(confirm: CharSequence) = apply { this.confirm = confirm }
        fun setCancel(cancel: CharSequence) = apply { this.cancel = cancel }
        /**
         * With a null listener, both buttons only play their sound and close the dialog.
         */
        fun setListener(listener: OnListener?) = apply { this.listener = listener }

        /**
         * Each call builds a new dialog from the values stored at that moment; the layout must
         * hold all four ids, or the !! throws.
         */
        fun create(): BaseDialog {
            val dialog = BaseDialog(context)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null)
            view.findViewById<TextView>(R.id.tv_message_title)!!.text = title
            view.findViewById<TextView>(R.id.tv_message_message)!!.text = message
            view.findViewById<TextView>(R.id.tv_message_confirm)!!.apply {
                text = confirm
                setOnClickListener {
                    SoundEffectManager.playDialogSaveClick()
                    dialog.dismiss()
                    // The dialog is dismissed before the listener runs, so the listener gets a
                    // dialog that is already closed.
                    listener?.onConfirm(dialog)
                }
            }
            view.findViewById<TextView>(R.id.tv_message_cancel)!!.apply {
                text = cancel
                setOnClickListener {
                    SoundEffectManager.playDialogCancelClick()
                    dialog.dismiss()
                    listener?.onCancel(dialog)
                }
            }
            dialog.setContentView(view)
            return dialog
        }

        /**
         * Creates the dialog, shows it and returns that same instance.
         */
        fun show(): BaseDialog = create().also { it.show() }
    }
}
