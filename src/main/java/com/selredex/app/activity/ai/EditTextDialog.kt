/*
 * Builds an AlertDialog holding one EditText, created fresh on each onCreateDialog call; the
 * confirm button reads the typed text and prints it, while the cancel button only closes the
 * dialog.
 */
package com.selredex.app.activity.ai

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.DialogFragment

class EditTextDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = AlertDialog.Builder(requireContext())

        val editText = EditText(requireContext())

        dialogBuilder.setTitle("输入内容")
            .setView(editText)
            .setPositiveButton("确定") { dialog, which ->
                // 处理点击确定按钮后的事件
                val inputText = editText.text.toString()
                // println writes to standard output only, and the text is not handed back to the
                // host screen.
                println("输入的内容：$inputText")
            }
            .setNegativeButton("取消") { dialog, which ->
            }

        return dialogBuilder.create()
    }
}
