/*
 * Lets the user pick one document, checks it, and passes it to the template selection screen along
 * with the chosen options. The picker result goes to handleSelectedFile, which reads the display
 * name and size from the content provider, checks the extension and size, stores four file fields,
 * and swaps the upload area for the file info card. Language, page count and layout are picked
 * from list dialogs and kept as the selected strings. generatePPT needs a stored name and Uri,
 * greys out the button, and starts the template screen with the Uri string, language and a page
 * number.
 */
package com.fentalix.lly_ppt.http.ui

import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityDocumentGenerationBinding
import com.selredex.app.view.SoundEffectManager

/**
 * 模块说明（文档生成PPT页）：
 * 1) 返回按钮可直接退出。
 * 2) 上传区 llUploadArea：点击后弹出系统文件选择器，仅接受 PDF/DOC/DOCX/TXT/MD，限制大小不超过10MB。
 * 3) 文件信息卡 llFileInfo：展示文件名/大小/格式，支持移除文件并回到上传区。
 * 4) 选项区（下半部分）：
 *    - 语言 llLanguage：弹出语言列表（中/英文/日文/韩文/德文/法文/俄文）。
 *    - 页数 llPages：弹出页数档位（默认/10/15/20/25/30）。
 *    - 排版 llLayout：弹出排版风格（基础排版/商务/学术/创意/简约/科技）。
 *    - 生成按钮 btnGenerate：校验文件后进入模板选择页，并携带 language/pageCount 等参数。
 * 5) 预览按钮 ivPreview：当前仅提示文件名。
 * 6) 生成状态：生成中通过按钮置灰提示，返回时自动恢复状态。
 */
class DocumentGenerationActivityLLY : BaseActivity<ActivityDocumentGenerationBinding>(ActivityDocumentGenerationBinding::inflate) {

    /**
     * These four fields are set together in handleSelectedFile and cleared together in removeFile.
     * A non-null fileName and Uri is what generatePPT and onResume treat as "a file is loaded".
     * fileSize and fileFormat hold display text, not raw values.
     */
    private var uploadedFileUri: Uri? = null
    private var fileName: String? = null
    private var fileSize: String? = null
    private var fileFormat: String? = null
    
    /**
     * Each list feeds a dialog whose tapped index is looked up in the same list, so the order here
     * is the order on screen.
     */
    private val languages = listOf("中文", "英文", "日文", "韩文", "德文", "法文", "俄文")
    private val pageCounts = listOf("默认页数", "约10页", "约15页", "约20页", "约25页", "约30页")
    private val layouts = listOf("基础排版", "商务风格", "学术风格", "创意风格", "简约风格", "科技风格")
    
    /**
     * Each default is the first entry of its list. selectedPageCount only yields a number other
     * than 10 if it matches a case in getPageCountFromSelection.
     */
    private var selectedLanguage = "中文"
    private var selectedPageCount = "默认页数"
    private var selectedLayout = "基础排版"
    
    // 支持的文档格式
    private val supportedFormats = listOf("pdf", "doc", "docx", "txt", "md")
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, compared with the raw byte count from the provider.
     */
    private val maxFileSize = 10 * 1024 * 1024 // 10MB
    
    /**
     * The launcher is registered as a field, so it exists before the activity starts. GetContent
     * gives null when the user cancels, and then nothing changes.
     */
    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        uri?.let { handleSelectedFile(it) }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initListener()
    }
    
    override fun onResume() {
        super.onResume()
        // 页面回到前台时，防止生成中的状态卡住
        if (fileName != null && uploadedFileUri != null) {
            // This only runs when a file is loaded, so returning from the template screen
            // re-enables the button. With no file, the button keeps its current state.
            showGeneratingState(false)
        }
    }
    
    private fun initView() {
        setImmersiveStatusBar()
    }
    
    private fun initListener() {
        // 返回按钮
        binding.ivBack.setOnClickListener {
            SoundEffectManager.playClick()
            finish()
        }
        
        // 文件上传区域点击
        binding.llUploadArea.setOnClickListener {
            SoundEffectManager.playClick()
            selectFile()
        }
        
        // 点击上传按钮
        binding.tvClickUpload.setOnClickListener {
            SoundEffectManager.playClick()
            selectFile()
        }
        
        // 移除文件
        binding.tvRemoveFile.setOnClickListener {
            SoundEffectManager.playClick()
            removeFile()
        }
        
        // 语言选择
        binding.llLanguage.setOnClickListener {
            SoundEffectManager.playClick()
            showLanguageDialog()
        }
        
        // 页数选择
        binding.llPages.setOnClickListener {
            SoundEffectManager.playClick()
            showPageCountDialog()
        }
        
        // 排版风格选择
        binding.llLayout.setOnClickListener {
            SoundEffectManager.playClick()
            showLayoutDialog()
        }
        
        // 预览按钮
        binding.ivPreview.setOnClickListener {
            SoundEffectManager.playClick()
            previewFile()
        }
        
        // 生成PPT按钮
        binding.btnGenerate.setOnClickListener {
            // Unlike the other handlers, this one plays no click sound.
            generatePPT()
        }
    }
    
    private fun selectFile() {
        filePickerLauncher.launch("*/*")
    }
    
    private fun handleSelectedFile(uri: Uri) {
        try {
            // These locals shadow the fields, which are written through this only after both
            // checks pass. A rejected file therefore leaves the previously loaded file in place.
            val fileName = getFileName(uri)
            val fileSize = getFileSize(uri)
            // Example: "Report.Final.DOCX" gives "DOCX", which is lowercased to "docx" and passes.
            // A name with no dot gives "" and is rejected.
            val fileFormat = getFileFormat(fileName)
            
            // 检查文件格式
            if (!supportedFormats.contains(fileFormat.lowercase())) {
                Toast.makeText(this, "不支持的文件格式，请选择PDF、DOC、DOCX、TXT或MD文件", Toast.LENGTH_LONG).show()
                return
            }
            
            // 检查文件大小
            if (fileSize > maxFileSize) {
                Toast.makeText(this, "文件大小不能超过10MB", Toast.LENGTH_LONG).show()
                return
            }
            
            // 保存文件信息
            uploadedFileUri = uri
            this.fileName = fileName
            this.fileSize = formatFileSize(fileSize)
            this.fileFormat = fileFormat.uppercase()
            
            showFileInfo()
            // 文件读取完毕后，重置为未生成状态
            showGeneratingState(false)
            
            Toast.makeText(this, "文件上传成功", Toast.LENGTH_SHORT).show()
            
        } catch (e: Exception) {
            // An exception from the provider queries lands here before any field is assigned, so
            // the stored state stays as it was.
            Toast.makeText(this, "文件处理失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
    
    /**
     * This reads the fields, so it must run after handleSelectedFile has assigned them.
     */
    private fun showFileInfo() {
        binding.llUploadArea.visibility = View.GONE
        binding.llFileInfo.visibility = View.VISIBLE
        binding.tvFileName.text = fileName
        binding.tvFileSize.text = "文件大小: $fileSize"
        binding.tvFileFormat.text = "文件格式: $fileFormat"
    }
    
    /**
     * All four file fields are cleared, but the language, page and layout choices are kept.
     */
    private fun removeFile() {
        uploadedFileUri = null
        fileName = null
        fileSize = null
        fileFormat = null
        
        binding.llUploadArea.visibility = View.VISIBLE
        binding.llFileInfo.visibility = View.GONE
        
        showGeneratingState(false)
        Toast.makeText(this, "文件已移除", Toast.LENGTH_SHORT).show()
    }
    
    private fun showLanguageDialog() {
        val dialog = android.app.AlertDialog.Builder(this)
        dialog.setTitle("选择语言")
        // which is the index of the tapped item in the array built from languages.
        dialog.setItems(languages.toTypedArray()) { _, which ->
            selectedLanguage = languages[which]
            binding.tvLanguage.text = selectedLanguage
        }
        dialog.show()
    }
    
    private fun showPageCountDialog() {
        val dialog = android.app.AlertDialog.Builder(this)
        dialog.setTitle("选择页数")
        dialog.setItems(pageCounts.toTypedArray()) { _, which ->
            selectedPageCount = pageCounts[which]
            binding.tvPages.text = selectedPageCount
        }
        dialog.show()
    }
    
    private fun showLayoutDialog() {
        val dialog = android.app.AlertDialog.Builder(this)
        dialog.setTitle("选择排版风格")
        dialog.setItems(layouts.toTypedArray()) { _, which ->
            selectedLayout = layouts[which]
            binding.tvLayout.text = selectedLayout
        }
        dialog.show()
    }
    
    private fun previewFile() {
        if (fileName == null) {
            Toast.makeText(this, "请先上传文件", Toast.LENGTH_SHORT).show()
            return
        }
        
        Toast.makeText(this, "预览文件: $fileName", Toast.LENGTH_SHORT).show()
    }
    
    private fun generatePPT() {
        // This is the same name-and-Uri pair that onResume checks.
        if (fileName == null || uploadedFileUri == null) {
            Toast.makeText(this, "请先上传文档", Toast.LENGTH_SHORT).show()
            return
        }
        
        // The button stays disabled until onResume, a new file or a removal re-enables it.
        showGeneratingState(true)
        
        // 跳转到模板选择页面，传递文档相关参数
        com.fentalix.lly_ppt.http.ui.TemplateSelectionActivityLLY.startFile(
            this,
            uploadedFileUri.toString(),
            selectedLanguage,
            "from_file",
            getPageCountFromSelection()
        )
    }
    
    private fun getPageCountFromSelection(): Int {
        // "默认页数" and any unmatched string fall through to else, so the default gives 10, the same
        // as "约10页". For example, "约25页" gives 25.
        return when (selectedPageCount) {
            "约10页" -> 10
            "约15页" -> 15
            "约20页" -> 20
            "约25页" -> 25
            "约30页" -> 30
            else -> 10 // 默认页数
        }
    }
    
    private fun showGeneratingState(show: Boolean) {
        // The reduced alpha of 0.6 is the only visual sign of the disabled state.
        binding.btnGenerate.isEnabled = !show
        binding.btnGenerate.alpha = if (show) 0.6f else 1.0f
    }
    
    private fun getFileName(uri: Uri): String {
        // The cursor is closed by use. A null cursor, an empty cursor or a missing DISPLAY_NAME
        // column all give "未知文件", which has no dot and so fails the format check.
        val cursor = contentResolver.query(uri, null, null, null, null)
        return cursor?.use {
            if (it.moveToFirst()) {
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIndex != -1) {
                    it.getString(nameIndex)
                } else {
                    "未知文件"
                }
            } else {
                "未知文件"
            }
        } ?: "未知文件"
    }
    
    private fun getFileSize(uri: Uri): Long {
        // This is a second query on the same Uri. Returning from inside use still closes the
        // cursor. A missing cursor, row or column gives 0.
        val cursor = contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                if (sizeIndex != -1) {
                    return it.getLong(sizeIndex)
                }
            }
        }
        return 0L
    }
    
    private fun getFileFormat(fileName: String): String {
        // lastIndexOf takes only the final extension, so "a.tar.gz" gives "gz", and a trailing dot
        // gives "".
        val lastDotIndex = fileName.lastIndexOf('.')
        return if (lastDotIndex != -1) {
            fileName.substring(lastDotIndex + 1)
        } else {
            ""
        }
    }
    
    /**
     * Integer division truncates: 1023 gives "1023 B", 1536 gives "1 KB", and 5,500,000 gives
     * 5,500,000 / 1,048,576 = 5.24, shown as "5 MB".
     */
    private fun formatFileSize(size: Long): String {
        return when {
            size < 1024 -> "$size B"
            size < 1024 * 1024 -> "${size / 1024} KB"
            else -> "${size / (1024 * 1024)} MB"
        }
    }
}
