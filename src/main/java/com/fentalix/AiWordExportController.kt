/*
 * Checks that sharing is allowed and that there is text, then shows a dialog listing every
 * AiDocumentShareUtils.Format by title and shares the trimmed text in the chosen format. The text
 * and the base file name are pulled through the two constructor lambdas on each click, so they
 * reflect the current content.
 */
package com.fentalix

import android.app.AlertDialog
import androidx.activity.ComponentActivity
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.toast

/**
 * 正文生成完成后触发分享：选择格式后分享到其他应用。
 */
class AiWordExportController(
    private val activity: ComponentActivity,
    private val getPlainText: () -> String,
    private val sanitizeBaseName: () -> String,
) {
    fun onShareDocumentClick(isGenerating: Boolean, playSound: Boolean = true) {
        if (playSound) {
            SoundEffectManager.playClick()
        }
        // Sharing is refused while generation is running, so partial text is not sent.
        if (isGenerating) {
            "正在生成中...".toast()
            return
        }
        // The text is trimmed first, so whitespace-only content counts as empty and is rejected.
        val plain = getPlainText().trim()
        if (plain.isEmpty()) {
            "还没有可分享的内容".toast()
            return
        }
        val baseName = AiDocumentShareUtils.sanitizeFileName(sanitizeBaseName())
        val formats = AiDocumentShareUtils.Format.values()
        val titles = formats.map { it.title }.toTypedArray()
        AlertDialog.Builder(activity)
            .setTitle("选择分享格式")
            .setItems(titles) { _, which ->
                if (which in formats.indices) {
                    AiDocumentShareUtils.share(
                        activity,
                        formats[which],
                        baseName,
                        plain,
                        baseName,
                    )
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Kept as a wrapper that always plays the click sound, since playSound takes its default.
     */
    @Deprecated(message = "已合并到 onShareDocumentClick")
    fun onExportWordClick(isGenerating: Boolean) {
        onShareDocumentClick(isGenerating)
    }

    @Deprecated(message = "使用 onShareDocumentClick")
    fun onExportClick(isGenerating: Boolean) {
        onShareDocumentClick(isGenerating)
    }
}
