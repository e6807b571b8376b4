/*
 * Offers a five-item menu for one piece of plain text: copy it to the clipboard, save it through
 * the system create-document picker as .docx or .txt, or share it as .docx or .txt through
 * AiDocumentShareUtils. Both save launchers are registered when the controller is constructed. The
 * text to write is parked in pendingSaveText just before a picker opens, then taken and cleared in
 * that launcher's result callback.
 */
package com.fentalix

import android.app.AlertDialog
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.selredex.app.util.utils.JumpUtils
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.toast

/**
 * MIME type for a Word .docx document, set on the create-document intent so the picker proposes
 * that type.
 */
private const val DOCX_MIME = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"

/** CreateDocument of androidx.activity 1.3 takes no MIME type; this one sets it on the picker intent. */
private fun createDocument(mime: String) = object : ActivityResultContracts.CreateDocument() {
    override fun createIntent(context: android.content.Context, input: String) = super.createIntent(context, input).setType(mime)
}

/**
 * 从历史详情打开的文档：复制、保存 .docx / .txt、分享（.docx / .txt）
 */
class AiHistoryDocumentController(
    private val activity: ComponentActivity,
) {
    /**
     * Holds the text between launching a save picker and receiving its result. Both launchers read
     * and clear it, so only the most recent save request is written.
     */
    private var pendingSaveText: String? = null

    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. The callback turns the text into .docx bytes with
     * AiWordDocWriter.
     */
    private val saveDocxLauncher: ActivityResultLauncher<String> = activity.registerForActivityResult(
        createDocument(DOCX_MIME)
    ) { uri: Uri? ->
        val text = pendingSaveText
        // Cleared before any checks, so a cancelled picker (null uri) does not leave stale text
        // for a later result.
        pendingSaveText = null
        if (uri != null && text != null) {
            try {
                // use closes the stream even if the write throws. The elvis branch runs only when
                // openOutputStream returns null, and its early return skips the success toast.
                activity.contentResolver.openOutputStream(uri)?.use { out ->
                    out.write(AiWordDocWriter.plainTextToDocxBytes(text))
                } ?: run {
                    "无法写入文件".toast()
                    return@registerForActivityResult
                }
                "已保存".toast()
            } catch (e: Exception) {
                // A failure in conversion or writing is logged and reported with a toast instead
                // of escaping the callback.
                e.printStackTrace()
                "保存失败".toast()
            }
        }
    }

    /**
     * Follows the same flow as the .docx launcher, but writes the text as raw UTF-8 bytes under a
     * plain-text MIME type.
     */
    private val saveTxtLauncher: ActivityResultLauncher<String> = activity.registerForActivityResult(
        createDocument("text/plain")
    ) { uri: Uri? ->
        val text = pendingSaveText
        pendingSaveText = null
        if (uri != null && text != null) {
            try {
                activity.contentResolver.openOutputStream(uri)?.use { out ->
                    out.write(text.toByteArray(Charsets.UTF_8))
                } ?: run {
                    "无法写入文件".toast()
                    return@registerForActivityResult
                }
                "已保存".toast()
            } catch (e: Exception) {
                e.printStackTrace()
                "保存失败".toast()
            }
        }
    }

    fun showCopyShareMenu(plainText: String, baseName: String) {
        SoundEffectManager.playClick()
        // The base name is cleaned once and reused for both save file names and both share
        // options, giving for example "$safeBase.txt".
        val safeBase = AiDocumentShareUtils.sanitizeFileName(baseName)
        val items = arrayOf(
            "复制",
            "保存到本地（.docx）",
            "保存到本地（.txt）",
            "分享到其他应用（.docx）",
            "分享到其他应用（.txt）",
        )
        AlertDialog.Builder(activity)
            .setTitle("复制并分享")
            .setItems(items) { _, which ->
                when (which) {
                    0 -> {
                        JumpUtils.copyText(activity, plainText)
                        "复制成功".toast()
                    }
                    1 -> {
                        // Must be set before launch so the result callback finds the text.
                        pendingSaveText = plainText
                        saveDocxLauncher.launch("$safeBase.docx")
                    }
                    2 -> {
                        pendingSaveText = plainText
                        saveTxtLauncher.launch("$safeBase.txt")
                    }
                    // Sharing does not use the launchers and leaves pendingSaveText untouched.
                    3 -> AiDocumentShareUtils.share(
                        activity,
                        AiDocumentShareUtils.Format.DOCX,
                        safeBase,
                        plainText,
                        safeBase,
                    )
                    4 -> AiDocumentShareUtils.share(
                        activity,
                        AiDocumentShareUtils.Format.TXT,
                        safeBase,
                        plainText,
                        safeBase,
                    )
                }
            }
            .show()
    }
}
