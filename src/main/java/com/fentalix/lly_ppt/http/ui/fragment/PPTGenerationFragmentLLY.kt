/*
 * Drives a PPT generation screen with two parts: a composer and a template grid. The composer's
 * input mode decides whether typed text or an uploaded document is handed to
 * TemplateSelectionActivityLLY. Below it, a paged two-column template grid can be filtered by
 * style, color and industry. Scroll events from nsvRoot feed both the sticky filter bar and the
 * near-bottom check that pages in more templates; the bar is moved with translationY over a spacer
 * view and gains white chrome once pinned. Every filter change resets paging to page 1, and
 * loadSeq discards responses from requests that a newer one has superseded.
 */
package com.fentalix.lly_ppt.http.ui.fragment

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.fentalix.generation.GenerationMode
import com.fentalix.generation.adapter.TemplateAdapter
import com.fentalix.generation.manager.TemplateManagerLLY
import com.fentalix.generation.model.TemplateInfo
import com.fentalix.generation.model.TemplateListRequest
import com.fentalix.generation.model.TemplateTypeResponse
import com.fentalix.generation.utils.SensitiveWordFilter
import com.fentalix.generation.widget.FilterDropdown
import com.fentalix.lly_ppt.http.ui.HomeTemplatePreviewActivityLLY
import com.fentalix.lly_ppt.http.ui.TemplateSelectionActivityLLY
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.selredex.app.R
import com.selredex.app.databinding.FragmentPptGenerationBinding
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.toast
import java.io.File
import kotlinx.coroutines.launch

class PPTGenerationFragmentLLY : Fragment() {

    private var _binding: FragmentPptGenerationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var templateAdapter: TemplateAdapter

    private var currentMode: GenerationMode = GenerationMode.ONE_SENTENCE
    private var pickedFileUri: Uri? = null
    private var pickedFilePath: String? = null
    private var pickedFileName: String? = null
    /**
     * Tri-state: null means the chrome has not been applied yet, so the first applyStickyChrome
     * call always runs whatever the stuck value is.
     */
    private var stickyApplied: Boolean? = null

    private val templateList = mutableListOf<TemplateInfo>()
    /**
     * Paging state: loadMore bumps currentPage before requesting, and a failed page request
     * decrements it again so the same page is retried next time.
     */
    private var currentPage = 1
    private var hasMore = true
    private var isLoading = false
    /**
     * Incremented for each request; a response whose captured sequence no longer equals this value
     * is dropped.
     */
    private var loadSeq = 0
    private var selectedStyle: String? = null
    private var selectedColor: String? = null
    private var selectedIndustry: String? = null
    /**
     * Label of the highlighted category chip; kept equal to the industry filter, with "全部"
     * standing for no industry.
     */
    private var selectedCat: String = "全部"
    private var templateTypes: TemplateTypeResponse? = null
    private var styleDropdown: FilterDropdown? = null
    private var colorDropdown: FilterDropdown? = null
    private var industryDropdown: FilterDropdown? = null

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is started; a cancelled pick delivers null and is ignored.
     */
    private val pickFile = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri -> uri?.let { handlePickedFile(it) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPptGenerationBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: the adapter and dropdowns must exist before loadTemplates and
     * loadTemplateTypes touch them. The preset text is applied after initComposer's watcher is
     * attached and before selectComposerMode, so the counter reflects the preset.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTemplates()
        initModes()
        initComposer()
        initFilters()
        setupStickyHeader()
        applyComposerPreset()
        selectComposerMode(GenerationMode.ONE_SENTENCE)
        refreshQuota()
        loadTemplateTypes()
        loadTemplates(refresh = true)
    }

    override fun onResume() {
        super.onResume()
        refreshQuota()
    }

    private fun initTemplates() {
        // Clicking a template opens its preview together with the current composer text, trimmed,
        // so a prompt typed earlier carries over.
        templateAdapter = TemplateAdapter(templateList) { template ->
            SoundEffectManager.playClick()
            val prompt = binding.etComposer.text?.toString()?.trim().orEmpty()
            HomeTemplatePreviewActivityLLY.start(requireContext(), template, prompt)
        }
        binding.rvTemplates.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvTemplates.adapter = templateAdapter
        // The grid sits inside nsvRoot, so the outer view does the scrolling and paging is driven
        // from its scroll listener rather than from the RecyclerView.
        binding.rvTemplates.isNestedScrollingEnabled = false
        binding.nsvRoot.setOnScrollChangeListener { v: NestedScrollView, _, scrollY, _, _ ->
            updateStickyOffset(scrollY)
            val child = v.getChildAt(0) ?: return@setOnScrollChangeListener
            // Loads the next page once the viewport bottom is within 200 px of the content end;
            // for example, scrollY 1500 with a height of 1200 against content 2800 gives 2700 >=
            // 2600, so a load starts. Repeated triggers are absorbed by loadMore's guards.
            if (scrollY + v.height >= child.measuredHeight - 200) {
                loadMore()
            }
        }
    }

    private fun setupStickyHeader() {
        // 首次布局后对齐占位高度，占位布局变化时重新计算吸顶位置
        binding.llStickyHeader.post { syncStickySpacer() }
        // The spacer's top can shift when content above it changes size, so the header position is
        // recomputed on every relayout of the spacer.
        binding.vStickySpacer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateStickyOffset(binding.nsvRoot.scrollY)
        }
    }

    /** 状态栏高度（px），取不到时返回 0。 */
    private fun statusBarHeight(): Int {
        // Looks the value up by resource name in the platform package; a missing resource yields
        // id 0 and a height of 0.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /** 占位高度 = sticky 栏高度（不含其已含 padding 的状态栏部分） */
    private fun syncStickySpacer() {
        // While stuck, the header carries the status bar height as extra top padding, which must
        // not count toward the spacer. For example, a header 180 px tall with 72 px of that
        // padding gives a 108 px spacer.
        val paddingTop = if (stickyApplied == true) statusBarHeight() else 0
        val spacerPx = (binding.llStickyHeader.height - paddingTop).coerceAtLeast(0)
        // Skips a zero height, which is what an unmeasured header reports, and skips unchanged
        // heights to avoid relayout loops with the spacer's layout listener.
        if (spacerPx > 0 && binding.vStickySpacer.layoutParams.height != spacerPx) {
            binding.vStickySpacer.updateLayoutParams { height = spacerPx }
            binding.vStickySpacer.requestLayout()
        }
        updateStickyOffset(binding.nsvRoot.scrollY)
    }

    /**
     * 让 sticky 栏跟随占位位置移动，滚过占位（nsvRoot.paddingTop + spacer.top）后停在顶部。
     */
    private fun updateStickyOffset(scrollY: Int) {
        val baseTop = binding.nsvRoot.paddingTop
        val statusH = statusBarHeight()
        // Bails out before the first layout, when the spacer has neither a position nor a size.
        if (binding.vStickySpacer.top <= 0 && binding.vStickySpacer.height <= 0) return
        val anchor = baseTop + binding.vStickySpacer.top
        // The header tracks the spacer until the spacer scrolls past the top, then clamps at 0.
        // For example, with anchor 600, scrollY 250 gives 350, and scrollY 700 gives 0 and counts
        // as stuck.
        val ty = (anchor - scrollY).coerceAtLeast(0)
        binding.llStickyHeader.translationY = ty.toFloat()
        applyStickyChrome(ty == 0, statusH)
    }

    /** 吸顶时启用状态栏着色：白底 + 状态栏高度 padding + 阴影；未吸顶恢复透明。 */
    private fun applyStickyChrome(stuck: Boolean, statusH: Int) {
        // Padding and background are only touched when the stuck state flips, not on every scroll
        // frame.
        if (stickyApplied == stuck) return
        stickyApplied = stuck
        val bar = binding.llStickyHeader
        val pl = bar.paddingLeft
        val pr = bar.paddingRight
        val pb = bar.paddingBottom
        if (stuck) {
            // Top padding lets the white bar extend under the status bar while pinned; left, right
            // and bottom padding are preserved.
            bar.setPadding(pl, statusH, pr, pb)
            bar.setBackgroundColor(Color.WHITE)
            bar.elevation = 6f
        } else {
            bar.setPadding(pl, 0, pr, pb)
            bar.setBackgroundColor(Color.TRANSPARENT)
            bar.elevation = 0f
        }
        bar.requestLayout()
    }

    private fun initModes() {
        binding.tvModeSentence.setOnClickListener { selectComposerMode(GenerationMode.ONE_SENTENCE) }
        binding.tvModeText.setOnClickListener { selectComposerMode(GenerationMode.TEXT_GENERATION) }
        binding.tvModeDocument.setOnClickListener { selectComposerMode(GenerationMode.DOCUMENT_GENERATION) }
        binding.tvModeOutline.setOnClickListener { selectComposerMode(GenerationMode.ADVANCED_CREATION) }
    }

    private fun initComposer() {
        binding.etComposer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The limit follows the current mode: 2000 characters in ONE_SENTENCE, 10000
                // otherwise.
                val max = maxChars()
                if ((s?.length ?: 0) > max) {
                    // Truncating text that arrives past the limit re-enters afterTextChanged once;
                    // the text is within the limit on that pass, so it does not loop. The caret is
                    // then moved to the end.
                    binding.etComposer.setText(s?.take(max))
                    binding.etComposer.setSelection(binding.etComposer.text?.length ?: 0)
                }
                binding.tvComposerCount.text = "${binding.etComposer.text?.length ?: 0}/$max"
            }
        })

        binding.tvComposerPaste.setOnClickListener {
            val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Only the first clip item is read; coerceToText turns non-text clips such as URIs
            // into text where possible.
            val pasted = cm.primaryClip?.getItemAt(0)?.coerceToText(requireContext())?.toString()
            if (pasted.isNullOrEmpty()) {
                toast("剪贴板为空")
                return@setOnClickListener
            }
            val max = maxChars()
            val cur = binding.etComposer.text?.toString().orEmpty()
            // Pasted text is appended to the end regardless of caret position and cut to the
            // mode's limit. For example, 1990 existing characters plus a 30-character paste under
            // 2000 keeps 2000.
            val merged = (cur + pasted).take(max)
            binding.etComposer.setText(merged)
            binding.etComposer.setSelection(merged.length)
            toast("粘贴成功")
        }

        binding.tvComposerCta.setOnClickListener {
            SoundEffectManager.playClick()
            submitComposer()
        }
        binding.tvUploadCta.setOnClickListener {
            SoundEffectManager.playClick()
            submitComposer()
        }
        binding.llUploadArea.setOnClickListener {
            SoundEffectManager.playClick()
            pickFile.launch("*/*")
        }
        // Only the references are cleared and the upload prompt is shown again; the cached copy in
        // cacheDir is left in place.
        binding.tvRemoveFile.setOnClickListener {
            pickedFileUri = null
            pickedFilePath = null
            pickedFileName = null
            binding.llFilePanel.visibility = View.GONE
            binding.llUploadArea.visibility = View.VISIBLE
        }
    }

    private fun initFilters() {
        // 下拉以吸顶栏(llStickyHeader)为锚点
        val anchor = binding.llStickyHeader
        // Each dropdown starts with only "全部" until loadTemplateTypes fills in the server options.
        // Picking "全部" clears that filter to null, so it is left out of the request.
        styleDropdown = FilterDropdown(
            requireContext(),
            binding.llFilterStyle,
            "选择风格",
            listOf("全部"),
            selectedStyle,
            anchor
        ) { selected ->
            selectedStyle = if (selected == "全部") null else selected
            updateFilterLabel(binding.tvFilterStyle, "风格", selected)
            loadTemplates(refresh = true)
        }
        colorDropdown = FilterDropdown(
            requireContext(),
            binding.llFilterColor,
            "选择颜色",
            listOf("全部"),
            selectedColor,
            anchor
        ) { selected ->
            selectedColor = if (selected == "全部") null else selected
            updateFilterLabel(binding.tvFilterColor, "颜色", selected)
            loadTemplates(refresh = true)
        }
        industryDropdown = FilterDropdown(
            requireContext(),
            binding.llFilterIndustry,
            "选择行业",
            listOf("全部"),
            selectedIndustry,
            anchor
        ) { selected ->
            selectedIndustry = if (selected == "全部") null else selected
            updateFilterLabel(binding.tvFilterIndustry, "行业", selected)
            // Keeps the category chip row in step with the industry dropdown; both edit the same
            // industry filter.
            selectedCat = if (selected == "全部") "全部" else selected
            rebuildCatChips()
            loadTemplates(refresh = true)
        }
        binding.llFilterStyle.setOnClickListener { pinStickyThen { styleDropdown?.show() } }
        binding.llFilterColor.setOnClickListener { pinStickyThen { colorDropdown?.show() } }
        binding.llFilterIndustry.setOnClickListener { pinStickyThen { industryDropdown?.show() } }
    }

    /**
     * 收起所有下拉，把内容滚到吸顶栏刚好吸顶的位置（paddingTop + spacer.top），再执行 action。
     * 已处于吸顶位置时不再滚动，直接执行。
     */
    private fun pinStickyThen(action: () -> Unit) {
        // Any open dropdown is closed first, so at most one is visible after the action runs.
        industryDropdown?.dismiss(); styleDropdown?.dismiss(); colorDropdown?.dismiss()
        val spacerTop = binding.vStickySpacer.top
        if (spacerTop <= 0 && binding.vStickySpacer.height <= 0) {
            // 尚未完成布局，稍后重试
            binding.llStickyHeader.post { pinStickyThen(action) }
            return
        }
        val target = (binding.nsvRoot.paddingTop + spacerTop).coerceAtLeast(0)
        // A 2 px tolerance treats a scroll position just short of the target as already pinned,
        // avoiding a needless scroll.
        if (binding.nsvRoot.scrollY >= target - 2) {
            updateStickyOffset(binding.nsvRoot.scrollY)
            binding.llStickyHeader.post { action() }
            return
        }
        binding.nsvRoot.smoothScrollTo(0, target)
        // 等滚动动画结束后再对齐吸顶栏并执行
        binding.nsvRoot.postDelayed({
            if (!isAdded) return@postDelayed
            updateStickyOffset(binding.nsvRoot.scrollY)
            binding.llStickyHeader.post { action() }
        }, 280)
    }

    private fun applyComposerPreset() {
        // The activity's intent extra takes priority over fragment arguments; blank values leave
        // the composer untouched.
        val incomingText = activity?.intent?.getStringExtra("initial_text")
            ?: arguments?.getString("initial_text")
        if (!incomingText.isNullOrBlank()) {
            binding.etComposer.setText(incomingText)
        }
    }

    private fun maxChars(): Int = if (currentMode == GenerationMode.ONE_SENTENCE) 2000 else 10000

    /**
     * Called on every mode tab tap; it restyles all four tabs, swaps the text and upload panels,
     * and resets the hint, the length filter, the counter and the button label for the new mode.
     */
    private fun selectComposerMode(mode: GenerationMode) {
        currentMode = mode
        styleMode(binding.tvModeSentence, mode == GenerationMode.ONE_SENTENCE)
        styleMode(binding.tvModeText, mode == GenerationMode.TEXT_GENERATION)
        styleMode(binding.tvModeDocument, mode == GenerationMode.DOCUMENT_GENERATION)
        styleMode(binding.tvModeOutline, mode == GenerationMode.ADVANCED_CREATION)

        // Only DOCUMENT_GENERATION uses the upload panel; every other mode shares the text
        // composer.
        val isFile = mode == GenerationMode.DOCUMENT_GENERATION
        binding.llTextComposer.visibility = if (isFile) View.GONE else View.VISIBLE
        binding.llUploadComposer.visibility = if (isFile) View.VISIBLE else View.GONE
        // Paste is offered only in the two modes that take longer text, TEXT_GENERATION and
        // ADVANCED_CREATION.
        binding.tvComposerPaste.visibility = if (
            mode == GenerationMode.TEXT_GENERATION || mode == GenerationMode.ADVANCED_CREATION
        ) View.VISIBLE else View.GONE

        binding.etComposer.hint = when (mode) {
            GenerationMode.ONE_SENTENCE -> "输入一句话，例如：帮我做一份消防安全培训 PPT"
            GenerationMode.TEXT_GENERATION -> "粘贴方案、纪要、讲稿原文，AI 会整理成大纲"
            GenerationMode.ADVANCED_CREATION -> "输入主题或内容，例如：小学三年级《分数的初步认识》课件"
            else -> ""
        }
        // Replaces any earlier filter so the input cap matches maxChars for the new mode; text
        // already present is not trimmed by this call.
        binding.etComposer.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxChars()))
        binding.tvComposerCount.text = "${binding.etComposer.text?.length ?: 0}/${maxChars()}"
        binding.tvComposerCta.text = if (isFile) "下一步" else "生成大纲"
    }

    private fun styleMode(tv: TextView, on: Boolean) {
        // Passing 0 as the resource removes the chip background from inactive tabs.
        tv.setBackgroundResource(if (on) R.drawable.bg_mode_chip_on_red else 0)
        tv.setTextColor(if (on) Color.WHITE else Color.parseColor("#474752"))
        tv.setTypeface(null, if (on) Typeface.BOLD else Typeface.NORMAL)
    }

    /**
     * Validation runs in a fixed order (input present, then sensitive words for text modes, then
     * login), so an unauthenticated user is sent to login only after valid input.
     */
    private fun submitComposer() {
        when (currentMode) {
            GenerationMode.DOCUMENT_GENERATION -> {
                val path = pickedFilePath
                if (path.isNullOrEmpty()) {
                    toast("请先上传文档")
                    return
                }
                // An empty or missing token counts as logged out, and the user is redirected to
                // LoginActivityLLy instead of continuing.
                if (SP.mToken.isNullOrEmpty()) {
                    startActivity(Intent(requireContext(), LoginActivityLLy::class.java))
                    return
                }
                TemplateSelectionActivityLLY.startFile(
                    requireContext(),
                    path,
                    "中文",
                    "from_file",
                    10
                )
            }

            else -> {
                val prompt = binding.etComposer.text?.toString()?.trim().orEmpty()
                if (prompt.isEmpty()) {
                    when (currentMode) {
                        GenerationMode.ONE_SENTENCE -> toast("请输入PPT主题")
                        GenerationMode.TEXT_GENERATION -> toast("请输入或粘贴文本")
                        else -> toast("请先输入主题或内容，用于生成PPT大纲")
                    }
                    return
                }
                if (SensitiveWordFilter.containsSensitiveWord(prompt)) {
                    toast("违规敏感话题")
                    return
                }
                if (SP.mToken.isNullOrEmpty()) {
                    startActivity(Intent(requireContext(), LoginActivityLLy::class.java))
                    return
                }
                // ONE_SENTENCE sends "one_sentence", TEXT_GENERATION sends "direct", and
                // ADVANCED_CREATION falls through to "outline".
                val genType = when (currentMode) {
                    GenerationMode.ONE_SENTENCE -> "one_sentence"
                    GenerationMode.TEXT_GENERATION -> "direct"
                    else -> "outline"
                }
                TemplateSelectionActivityLLY.startOnePPT(
                    requireContext(),
                    prompt,
                    "中文",
                    10,
                    genType
                )
            }
        }
    }

    private fun handlePickedFile(uri: Uri) {
        val originalName: String
        val tmp: File
        try {
            // The display name is taken from the last URI segment, after the final slash or
            // backslash, and falls back to "document" when empty.
            originalName = uri.lastPathSegment?.substringAfterLast('/')?.substringAfterLast('\\')?.ifEmpty { null } ?: "document"
            val ext = originalName.substringAfterLast('.', "").lowercase()
            val allowed = setOf("pdf", "doc", "docx", "txt", "md")
            // Extensions are compared in lowercase, so "Report.PDF" passes while "a.zip" is
            // rejected; names without any dot are accepted.
            if (ext.isNotEmpty() && ext !in allowed) {
                toast("仅支持 pdf / doc / docx / txt / md")
                return
            }
            // A timestamp prefix keeps repeated picks of the same name from overwriting each other
            // in cacheDir.
            tmp = File(requireContext().cacheDir, "ppt_upload_${System.currentTimeMillis()}_$originalName")
            requireContext().contentResolver.openInputStream(uri)?.use { input ->
                tmp.outputStream().use { out -> input.copyTo(out) }
            }
        } catch (e: Exception) {
            // Any failure while resolving the name or copying the stream aborts the pick, and the
            // previously picked file, if any, stays in place.
            Toast.makeText(requireContext(), "读取文件失败: ${e.message}", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            // The limit is 10485760 bytes; a larger copy is deleted immediately so oversized
            // uploads do not linger in the cache.
            val maxBytes = 10 * 1024 * 1024
            if (tmp.length() > maxBytes) {
                tmp.delete()
                toast("文件不能超过 10MB")
                return
            }
            pickedFileUri = uri
            pickedFilePath = tmp.absolutePath
            pickedFileName = originalName

            binding.llUploadArea.visibility = View.GONE
            binding.llFilePanel.visibility = View.VISIBLE
            binding.tvFileName.text = originalName
            val sizeMB = tmp.length() / 1024f / 1024f
            // Shown with one decimal; for example, 3670016 bytes prints as 3.5 MB.
            binding.tvFileMeta.text = "%.1f MB".format(sizeMB)
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "读取文件失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun refreshQuota() {
        binding.tvQuota.visibility = View.GONE
    }

    private fun loadTemplateTypes() {
        // Tied to the view lifecycle, so the request is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                templateTypes = TemplateManagerLLY.getInstance().getTemplateTypes(requireContext())
                val response = templateTypes
                if (response != null) {
                    // "全部" is prepended to every server list, and the current selection is passed
                    // along so the dropdown can keep it highlighted.
                    styleDropdown?.updateOptions(listOf("全部") + response.styleArray, selectedStyle)
                    colorDropdown?.updateOptions(listOf("全部") + response.colorArray, selectedColor)
                    industryDropdown?.updateOptions(listOf("全部") + response.industryArray, selectedIndustry)
                    rebuildCatChips()
                }
            } catch (_: Exception) { }
        }
    }

    private fun rebuildCatChips() {
        val cats = listOf("全部") + (templateTypes?.industryArray ?: emptyList())
        // The chip row is rebuilt from scratch on each selection change rather than restyling
        // existing chips.
        binding.llCatChips.removeAllViews()
        val density = resources.displayMetrics.density
        cats.forEach { cat ->
            val isSel = selectedCat == cat
            // 选中态使用更宽的水平内边距、略小的垂直内边距
            val hPad = ((if (isSel) 12 else 8) * density).toInt()
            val vPad = ((if (isSel) 5 else 6) * density).toInt()
            val chip = TextView(requireContext()).apply {
                text = cat
                textSize = 14f
                includeFontPadding = false
                setPadding(hPad, vPad, hPad, vPad)
                setBackgroundResource(if (isSel) R.drawable.bg_cat_chip_on else R.drawable.bg_cat_chip_off)
                setTextColor(if (isSel) 0xFFF24C4C.toInt() else 0xFF333333.toInt())
            }
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                rightMargin = (10 * density).toInt()
                gravity = android.view.Gravity.CENTER_VERTICAL
            }
            chip.setOnClickListener {
                // 先把吸顶栏滚到吸顶位置，再切换分类
                pinStickyThen {
                    selectedCat = cat
                    selectedIndustry = if (cat == "全部") null else cat
                    updateFilterLabel(binding.tvFilterIndustry, "行业", cat)
                    rebuildCatChips()
                    loadTemplates(refresh = true)
                }
            }
            binding.llCatChips.addView(chip, lp)
        }
        // 布局重排后重新对齐占位高度
        binding.llStickyHeader.post { syncStickySpacer() }
    }

    private fun updateFilterLabel(tv: TextView, prefix: String, selected: String) {
        // The prefix itself also counts as no selection, showing the plain grey label instead of
        // the red selected value.
        if (selected == "全部" || selected == prefix) {
            tv.text = prefix
            tv.setTextColor(0xFF333333.toInt())
        } else {
            tv.text = selected
            tv.setTextColor(0xFFF24C4C.toInt())
        }
    }

    /**
     * Shared by filter changes, chip clicks, the initial load and loadMore; refresh replaces the
     * list, while a page request appends to it.
     */
    private fun loadTemplates(refresh: Boolean) {
        // Only one request runs at a time. A page call made while loading returns with no effect;
        // a refresh supersedes the request in flight.
        if (isLoading && !refresh) return
        isLoading = true
        val seq = ++loadSeq
        if (refresh) { currentPage = 1; hasMore = true }
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val request = TemplateListRequest(
                    selectedColor,
                    selectedIndustry,
                    currentPage,
                    20,
                    selectedStyle
                )
                val resp = TemplateManagerLLY.getInstance().getTemplateList(request, requireContext())
                // Stale responses are dropped without clearing isLoading, because the newer
                // request in flight still owns that flag. For example, if a refresh with seq 3 is
                // superseded by seq 4, only seq 4's result is applied.
                if (seq != loadSeq) return@launch
                isLoading = false
                if (resp.isSuccess()) {
                    val list = resp.data?.records ?: emptyList()
                    if (refresh) templateList.clear()
                    templateList.addAll(list)
                    templateAdapter.notifyDataSetChanged()
                    val total = resp.data?.total ?: 0L
                    // Paging stops once the local count reaches the server total; with a total of
                    // 45 at 20 per page, the third page brings the count to 45 and hasMore becomes
                    // false.
                    hasMore = templateList.size < total
                    binding.tvEmpty.visibility = if (templateList.isEmpty()) View.VISIBLE else View.GONE
                } else if (refresh) {
                    binding.tvEmpty.visibility = View.VISIBLE
                } else {
                    // A failed page request rolls back the increment made in loadMore so the same
                    // page is requested again.
                    currentPage--
                }
            } catch (e: Exception) {
                if (seq != loadSeq) return@launch
                isLoading = false
                // Exceptions follow the same rule as an unsuccessful response: show the empty
                // state on refresh, otherwise roll the page back.
                if (refresh) binding.tvEmpty.visibility = View.VISIBLE else currentPage--
            }
        }
    }

    private fun loadMore() {
        // Both guards keep currentPage from advancing while a request is pending or after the last
        // page.
        if (!hasMore || isLoading) return
        currentPage++
        loadTemplates(refresh = false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting to null forces the chrome to be reapplied to the next view, which starts out
        // with default padding and background.
        stickyApplied = null
        _binding = null
    }

    companion object {
        fun newInstance() = PPTGenerationFragmentLLY()
    }
}
