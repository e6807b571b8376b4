package com.fentalix

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.selredex.app.view.extend.toast
import java.io.File

/**
 * Shares generated text with another app as a .docx or .txt file. The file is written under the
 * cache folder and handed over through the app's FileProvider (authority: package name +
 * ".fileProvider").
 */
object AiDocumentShareUtils {

    enum class Format(val title: String, val extension: String, val mimeType: String) {
        DOCX("Word 文档（.docx）", "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
        TXT("纯文本（.txt）", "txt", "text/plain"),
    }

    private val ILLEGAL = Regex("[\\\\/:*?\"<>|\\p{Cntrl}]")
    private const val MAX_NAME_LENGTH = 60

    /** A name usable as a file name: illegal characters become "_", blank becomes "document". */
    @JvmStatic
    fun sanitizeFileName(name: String): String {
        val cleaned = name.replace(ILLEGAL, "_").trim().trim('.').take(MAX_NAME_LENGTH).trim()
        return cleaned.ifEmpty { "document" }
    }

    /**
     * Writes the text as fileBaseName.<extension> in the chosen format and opens the system share
     * sheet for it, with subject as the message subject.
     */
    @JvmStatic
    fun share(context: Context, format: Format, fileBaseName: String, text: String, subject: String) {
        try {
            val dir = File(context.cacheDir, "share").apply { mkdirs() }
            val file = File(dir, sanitizeFileName(fileBaseName) + "." + format.extension)
            val bytes = when (format) {
                Format.DOCX -> AiWordDocWriter.plainTextToDocxBytes(text)
                Format.TXT -> text.toByteArray(Charsets.UTF_8)
            }
            file.writeBytes(bytes)
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
            val send = Intent(Intent.ACTION_SEND).apply {
                type = format.mimeType
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_SUBJECT, subject)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(Intent.createChooser(send, "分享到"))
        } catch (e: Exception) {
            e.printStackTrace()
            "分享失败".toast()
        }
    }
}
