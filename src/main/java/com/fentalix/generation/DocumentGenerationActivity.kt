/*
 * Lets the user pick one document, checks its type and size, shows its details, and passes its Uri
 * on to PptCreateActivity. The picker result goes to handleSelectedFile, which checks the
 * extension against supportedFormats and the size against maxFileSize, then fills the four
 * nullable file fields and shows the file card. deleteFile clears those same fields and brings the
 * picker prompt back. handleSelectedFile and onResume enable the submit button, and deleteFile
 * disables it. submitDocumentAndGenerate still refuses to go on while selectedUri is null.
 */
package com.fentalix.generation

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityDocumentGenerationBinding

/**
 * 文档生成PPT界面
 */
class DocumentGenerationActivity : BaseActivity<ActivityDocumentGenerationBinding>(ActivityDocumentGenerationBinding::inflate) {
    companion object {
        const val initialFlag = 0
    }
    /**
     * Entries for the option dialogs; the tapped index is read back from the same list, so it is
     * always in range, and each default below is the list's first entry.
     */
    private val languages = listOf("中文", "英文", "日文", "韩文", "德文", "法文", "俄文")
    private val pageCounts = listOf("默认页数", "约10页", "约15页", "约20页", "约25页", "约30页")
    private val layouts = listOf("基础排版", "商务风格", "学术风格", "创意风格", "简约风格", "科技风格")

    /**
     * Set together with the three fields below once a file passes both checks, and cleared
     * together in deleteFile; submitDocumentAndGenerate reads only this one.
     */
    private var selectedUri: Uri? = null
    private var fileName: String? = null
    private var fileSizeText: String? = null
    private var fileFormat: String? = null
    
    // 选择的配置项
    private var selectedLanguage = "中文"
    private var selectedPageCount = "默认页数"
    private var selectedLayout = "基础排版"
    
    // 支持的文件格式
    private val supportedFormats = listOf("pdf", "doc", "docx", "txt", "md")
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; the check below uses strict greater-than, so a file of
     * exactly this size is accepted.
     */
    private val maxFileSize = 10 * 1024 * 1024 // 10MB
    
    // 文件选择器启动器
    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { handleSelectedFile(it) }
    }
    
    
    /**
     * 处理选中的文件
     */
    private fun handleSelectedFile(uri: Uri) {
        // 获取文件信息
        val fileNameWithExt = getFileName(uri)
        // Takes everything after the last dot, lowercased: "Report.DOCX" gives "docx". A name with
        // no dot yields the whole name, which then fails the format check.
        val fileExt = fileNameWithExt.substringAfterLast(".").lowercase()
        
        // 检查文件格式
        if (!supportedFormats.contains(fileExt)) {
            toast("不支持的文件格式，请选择PDF、Word、TXT或Markdown文件")
            return
        }
        
        // 获取文件大小（通过ContentResolver）
        val fileSize = try {
            // Reads the OpenableColumns.SIZE column from the provider. A missing column, empty
            // cursor, null cursor or thrown exception all fall back to 0, and a size of 0 passes
            // the limit check.
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val sizeIndex = cursor.getColumnIndex(android.provider.OpenableColumns.SIZE)
                if (sizeIndex >= 0 && cursor.moveToFirst()) {
                    cursor.getLong(sizeIndex)
                } else 0L
            } ?: 0L
        } catch (e: Exception) {
            0L
        }
        
        // 检查文件大小
        if (fileSize > maxFileSize) {
            toast("文件大小不能超过10MB")
            return
        }
        
        selectedUri = uri
        fileName = fileNameWithExt
        // Kept uppercased for display, so "docx" is shown as "DOCX".
        fileFormat = fileExt.uppercase()
        
        // 格式化文件大小
        fileSizeText = formatFileSize(fileSize)
        
        // 更新UI
        updateFileInfo()
        // Passing false enables the button at full opacity, because the parameter means "disable".
        setSubmitEnabled(false)
    }
    
    
    /**
     * 格式化文件大小
     */
    private fun formatFileSize(bytes: Long): String {
        // Integer division truncates: 1,536 bytes gives "1 KB" and 1,572,864 bytes gives "1 MB".
        // Anything under 1,024 is shown in plain bytes.
        return when {
            bytes < 1024 -> "$bytes B"
            bytes < 1024 * 1024 -> "${bytes / 1024} KB"
            else -> "${bytes / (1024 * 1024)} MB"
        }
    }
    
    /**
     * 更新文件信息显示
     */
    private fun updateFileInfo() {
        // Swaps the empty picker prompt for the file card; deleteFile does the reverse swap.
        binding.tvFileSelector.visibility = View.GONE
        binding.layoutFileInfo.visibility = View.VISIBLE
        
        binding.tvFileName.text = fileName
        binding.tvFileSize.text = "文件大小: $fileSizeText"
        binding.tvFileFormat.text = "文件格式: $fileFormat"
    }
    
    /**
     * 设置提交按钮状态，参数为 true 时禁用并半透明显示。
     */
    private fun setSubmitEnabled(enabled: Boolean) {
        // Callers pass false after a file is accepted or on resume, and true after deletion.
        binding.btnSubmitDocument.isEnabled = !enabled
        binding.btnSubmitDocument.alpha = if (enabled) 0.6f else 1.0f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        
        // 返回
        binding.ivBack.setOnClickListener {
            finish()
        }
        
        // 文件选择器
        binding.tvFileSelector.setOnClickListener {
            selectFile()
        }
        
        // 删除文件
        binding.ivDeleteFile.setOnClickListener {
            deleteFile()
        }
        
        // 重新选择文件
        binding.tvReselectFile.setOnClickListener {
            selectFile()
        }
        
        // 语言选择
        binding.llLanguage.setOnClickListener {
            showLanguageSelection()
        }
        
        // 页数选择
        binding.llPageCount.setOnClickListener {
            showPageCountSelection()
        }
        
        // 排版选择
        binding.llLayout.setOnClickListener {
            showLayoutSelection()
        }
        
        // Flips the row's selected state on each tap; the choice lives only in the view.
        binding.llAiExpand.setOnClickListener {
            binding.llAiExpand.isSelected = !binding.llAiExpand.isSelected
        }
        
        // 提交按钮
        binding.btnSubmitDocument.setOnClickListener {
            submitDocumentAndGenerate()
        }
    }
    
    override fun onResume() {
        super.onResume()
        // 确保提交按钮状态正确
         if (fileName != null && selectedUri != null) {
             // Re-applies the enabled state each time the screen comes back to the foreground
             // while a file is held. With no file, the button state is left unchanged.
             setSubmitEnabled(false)
         }
    }
    
    private fun selectFile() {
        filePickerLauncher.launch("*/*")
    }
    
    private fun deleteFile() {
        selectedUri = null
        fileName = null
        fileSizeText = null
        fileFormat = null
        
        binding.tvFileSelector.visibility = View.VISIBLE
        binding.layoutFileInfo.visibility = View.GONE
        // Disables and dims the button until a new file is picked.
        setSubmitEnabled(true)
    }
    
    
    private fun showLanguageSelection() {
        // A tapped item is stored and shown in the value label; cancelling keeps the previous
        // choice.
        MaterialAlertDialogBuilder(this)
            .setTitle("选择语言")
            .setItems(languages.toTypedArray()) { _, which ->
                selectedLanguage = languages[which]
                binding.tvLanguageValue.text = selectedLanguage
            }
            .setNegativeButton("取消", null)
            .show()
    }
    
    private fun showPageCountSelection() {
        MaterialAlertDialogBuilder(this)
            .setTitle("选择页数")
            .setItems(pageCounts.toTypedArray()) { _, which ->
                selectedPageCount = pageCounts[which]
                binding.tvPageCountValue.text = selectedPageCount
            }
            .setNegativeButton("取消", null)
            .show()
    }
    
    private fun showLayoutSelection() {
        MaterialAlertDialogBuilder(this)
            .setTitle("选择排版")
            .setItems(layouts.toTypedArray()) { _, which ->
                selectedLayout = layouts[which]
                binding.tvLayoutValue.text = selectedLayout
            }
            .setNegativeButton("取消", null)
            .show()
    }
    
    private fun submitDocumentAndGenerate() {
        if (selectedUri == null) {
            // Covers a tap with no file selected: it shows a toast and opens nothing.
            toast("请先选择文件")
            return
        }
        // Only the Uri is sent, under the "selectedUri" key; the language, page count, layout and
        // toggle are not added to the intent.
        openActivity(PptCreateActivity::class.java){
            it.putExtra("selectedUri", selectedUri)
        }
    }
}
