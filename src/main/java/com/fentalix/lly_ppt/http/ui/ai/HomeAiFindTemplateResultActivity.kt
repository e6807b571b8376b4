/*
 * Streams an AI-written PPT outline for a topic over server-sent events and renders it as
 * markdown. It then splits the outline into per-page sections and searches two catalog endpoints
 * for templates that fit it. onCreate reads the extras and either reuses content it was handed or
 * opens the stream; a normal close rebuilds the outline and starts template matching. Matching
 * builds an ordered keyword list and searches one keyword at a time until a first batch is full;
 * scrolling near the end of the grid then pages further. A session counter discards stale search
 * callbacks, and isGenerating blocks tab changes, back navigation and the copy/save/edit/share
 * actions, which also need login and VIP.
 */
package com.fentalix.lly_ppt.http.ui.ai

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fentalix.AiWordExportController
import com.fentalix.generation.utils.AiStreamUiRefresher
import com.fentalix.lly_ppt.http.HttpClient
import com.fentalix.lly_ppt.http.model.GoodsItem
import com.fentalix.lly_ppt.http.model.GoodsSearchResponse
import com.fentalix.lly_ppt.http.model.PptInfo
import com.fentalix.lly_ppt.http.model.PptInfoListResponse
import com.fentalix.lly_ppt.http.model.PptInfoQueryDTO
import com.fentalix.lly_ppt.http.ui.PptDetailActivityLLY
import com.fentalix.lly_ppt.http.ui.SearchActivityLLY
import com.fentalix.lly_ppt.http.ui.VipActivityLLY
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selredex.app.R
import com.selredex.app.activity.ai.ElvoLiaEditActivity
import com.selredex.app.activity.ai.ElvoLiaHistoryInfo
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityHomeAiFindResultBinding
import com.selredex.app.info.PptContentListInfo
import com.selredex.app.util.utils.JumpUtils
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.toast
import com.selredex.common.util.SPUtils
import com.selredex.config.net.Constant

import io.noties.markwon.Markwon

import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.sse.RealEventSource
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback

/**
 * Home AI 文案 / 大纲 / 模板
 */
class HomeAiFindTemplateResultActivity :
    BaseActivity<ActivityHomeAiFindResultBinding>(ActivityHomeAiFindResultBinding::inflate) {

    /**
     * The three content areas; in templates-only mode only TEMPLATES is ever shown.
     */
    private enum class Pane { ARTICLE, STRUCTURE, TEMPLATES }

    private lateinit var markwon: Markwon
    private lateinit var streamUi: AiStreamUiRefresher
    private var structureAdapter: StructureAdapter? = null
    internal var templateAdapter: TemplateAdapter? = null

    private val url = Constant.XyUrl_SSE + "ai/chatCustomer/elvoLiaFree"
    private val sseHandler = Handler(Looper.getMainLooper())
    /**
     * Kept so a new stream or onDestroy can cancel the one in flight.
     */
    private var currentSse: EventSource? = null
    /**
     * True from startSse until the stream closes, fails or reports an error code; while set, tab
     * switches, the back key and the text actions are refused.
     */
    private var isGenerating = false
    /**
     * Set when this activity stops the stream after an error event, so the onClosed or onFailure
     * callback that follows skips rendering and toasting.
     */
    private var sseFinishedByClient = false

    /**
     * Full accumulated markdown; appended on the stream thread under its own lock and read under
     * the same lock in displayMarkdown.
     */
    private val rawContent = StringBuilder()
    private var topic = ""
    private var currentPane = Pane.ARTICLE
    /**
     * Fixed for the life of this screen, so repeated saves replace one history entry instead of
     * adding new ones.
     */
    private val historyKeyTime = System.currentTimeMillis().toString()
    private var templatesOnly = false
    private var openTemplatesFirst = false

    /**
     * Set once a match run starts, so showPane and onClosed do not start a second automatic run.
     */
    private var didMatch = false
    /**
     * True while the first-batch search chain runs; loadMoreTemplates does nothing meanwhile.
     */
    private var isMatching = false
    internal var isLoadingMore = false
    internal var canLoadMore = false
    /**
     * Paging cursor for loadMoreTemplates: matchPage is the last page fetched for the keyword at
     * matchKeywordIndex.
     */
    internal var matchPage = 1
    internal var matchKeywordIndex = 0
    /**
     * Makes the generic fallback keywords be appended at most once per match run.
     */
    private var usedGenericFallback = false
    /**
     * Incremented by each new match run; every search callback compares the value it captured and
     * drops its results if they differ.
     */
    internal var matchSession = 0
    /**
     * The first batch stops once this many unique templates are collected.
     */
    private val matchFirstBatch = 16
    /**
     * Page size sent to each of the two endpoints, so one search can return up to 20 items.
     */
    private val matchPageSize = 10
    /**
     * Ordered search keywords; the first entry is what openMoreSearch and retryMatch treat as the
     * current keyword.
     */
    internal val matchKeywords = mutableListOf<String>()
    /**
     * Chip labels; when empty, locally derived suggestions are used instead.
     */
    private var aiSuggestKeywords: List<String> = emptyList()
    private var templateAdvice: String = ""
    private var seedSearchKeyword: String? = null
    /**
     * Raw catalog rows kept, deduplicated by id, so openTemplateDetail can serialise the full
     * record of a tapped item.
     */
    private val goodsItemList = mutableListOf<GoodsItem>()
    private val pptInfoList = mutableListOf<PptInfo>()
    /**
     * Exactly what the grid shows; adapter positions index into this list.
     */
    internal val displayTemplateList = mutableListOf<PptContentListInfo>()
    /**
     * Shared by reference with StructureAdapter, so clearing, refilling and notifying updates the
     * outline list.
     */
    private val structurePages = mutableListOf<HomeAiOutlineParser.Section>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topic = intent.getStringExtra(EXTRA_TOPIC) ?: ""
        seedSearchKeyword = intent.getStringExtra(EXTRA_SEED)?.trim()?.takeIf { it.isNotEmpty() }
        templatesOnly = intent.getBooleanExtra(EXTRA_TEMPLATES_ONLY, false)
        // Templates-only mode always implies opening the templates pane first.
        openTemplatesFirst = intent.getBooleanExtra(EXTRA_OPEN_TEMPLATES_FIRST, false) || templatesOnly
        // Non-empty content means no stream is opened; the given text is shown as is.
        val existingContent = intent.getStringExtra(EXTRA_EXISTING_CONTENT).orEmpty().trim()

        markwon = HomeAiMarkdownHelper.createMarkwon(this)
        // The refresher re-renders during streaming; the footer is appended only once generation
        // has stopped.
        streamUi = AiStreamUiRefresher(this, binding.tvResult, binding.nsvArticle, markwon) {
            displayMarkdown(appendFooter = !isGenerating)
        }

        // Topics longer than 10 characters are cut, e.g. a 12-character topic shows its first 10
        // plus an ellipsis.
        binding.tvTitle.text = when {
            templatesOnly -> "匹配模板"
            topic.length > 10 -> topic.take(10) + "…"
            else -> topic
        }
        binding.tvResult.setTextColor(0xFF383838.toInt())
        binding.tvResult.textSize = 16f

        binding.tvMatchTitle.text = "为「$topic」匹配的模板"

        binding.ivBack.setOnClickListener {
            // Leaving mid-generation asks for confirmation; otherwise the screen closes at once.
            if (isGenerating) {
                AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("正在生成中，确定要退出嘛？")
                    .setPositiveButton("退出") { _, _ -> finish() }
                    .setNegativeButton("继续", null)
                    .show()
            } else {
                finish()
            }
        }

        // Article and outline tabs are ignored in templates-only mode.
        binding.tvPaneArticle.setOnClickListener { if (!templatesOnly) showPane(Pane.ARTICLE) }
        binding.tvPaneStructure.setOnClickListener { if (!templatesOnly) showPane(Pane.STRUCTURE) }
        binding.tvPaneTemplates.setOnClickListener { showPane(Pane.TEMPLATES) }
        binding.tvMore.setOnClickListener { openMoreSearch() }

        binding.tvCopy.setOnClickListener { copyAll() }
        binding.tvSave.setOnClickListener { saveHistory() }
        binding.tvEdit.setOnClickListener { openEdit() }
        binding.tvShare.setOnClickListener { shareText() }

        // Copying a single outline page is gated by login and VIP like the other text actions.
        structureAdapter = StructureAdapter(structurePages, { isAnyVipMember() }) { page ->
            if (ensureVipAction()) {
                JumpUtils.copyText(this, page.copyText)
                toast("已复制${page.title}")
            }
        }
        binding.rvStructure.layoutManager = LinearLayoutManager(this)
        binding.rvStructure.adapter = structureAdapter

        // onNearEnd is how grid scrolling drives paging through loadMoreTemplates.
        templateAdapter = TemplateAdapter(
            isVipMember = { isAnyVipMember() },
            onClick = { pos -> openTemplateDetail(pos) },
            onNearEnd = { loadMoreTemplates() }
        )
        binding.rvTemplates.layoutManager = GridLayoutManager(this, 2)
        binding.rvTemplates.adapter = templateAdapter

        refreshVipBadges()
        applyTemplatesOnlyChromeIfNeeded()

        // Reused content is rendered immediately with its footer and parsed into the outline;
        // matching starts only when templates are to be shown first.
        if (existingContent.isNotEmpty()) {
            rawContent.append(existingContent)
            markwon.setMarkdown(binding.tvResult, displayMarkdown(appendFooter = true))
            refreshStructure()
            showPane(if (openTemplatesFirst) Pane.TEMPLATES else Pane.ARTICLE)
            if (openTemplatesFirst) startTemplateMatchIfNeeded()
        } else {
            // showPane runs before startSse sets isGenerating, so with templates first it calls
            // startTemplateMatchIfNeeded, which returns on the still-empty content; matching then
            // starts from onClosed.
            showPane(if (openTemplatesFirst) Pane.TEMPLATES else Pane.ARTICLE)
            startSse()
        }
    }

    /** 仅模板模式：隐藏正文与大纲，只展示模板区 */
    private fun applyTemplatesOnlyChromeIfNeeded() {
        // Hides tabs, actions, article and outline, leaving only the template area with a
        // pending-status line.
        if (!templatesOnly) return
        binding.llPane.isVisible = false
        binding.llActions.isVisible = false
        binding.nsvArticle.isVisible = false
        binding.rvStructure.isVisible = false
        binding.llTemplates.isVisible = true
        binding.tvAdvice.text = "正在匹配模板…"
        binding.tvAdvice.isVisible = true
    }

    /**
     * Keyword priority: first match keyword, then the seed, then the topic stripped of noise, or
     * the raw topic if stripping leaves nothing; the full generated text goes along as context.
     */
    private fun openMoreSearch() {
        val keyword = matchKeywords.firstOrNull()?.takeIf { it.isNotEmpty() }
            ?: seedSearchKeyword?.takeIf { it.isNotEmpty() }
            ?: HomeAiTemplateMatch.stripNoise(topic).toString().ifEmpty { topic }
        SearchActivityLLY.launchAi(this, keyword, rawContent.toString())
    }

    /**
     * Both adapters read VIP status while binding, so rebinding here updates per-row badges if
     * membership changed while another screen was on top.
     */
    override fun onResume() {
        super.onResume()
        refreshVipBadges()
        templateAdapter?.notifyDataSetChanged()
        structureAdapter?.notifyDataSetChanged()
    }

    private fun isAnyVipMember(): Boolean =
        VipManager.getInstance().hasTemplateOrAiVip()

    private fun refreshVipBadges() {
        // Badges are shown only to non-members.
        val show = if (isAnyVipMember()) View.GONE else View.VISIBLE
        binding.tvVipCopy.visibility = show
        binding.tvVipSave.visibility = show
        binding.tvVipEdit.visibility = show
        binding.tvVipShare.visibility = show
    }

    private fun ensureVipAction(): Boolean {
        // Login is checked first; a non-member then gets a toast and the VIP screen, and true is
        // returned only when both checks pass.
        if (!VipManager.getInstance().checkLogin_LLY(this)) return false
        if (!isAnyVipMember()) {
            toast("开通会员后可使用")
            VipActivityLLY.launch(this)
            return false
        }
        return true
    }

    private fun showPane(pane: Pane) {
        // Templates-only mode forces the templates pane whatever was asked.
        val target = if (templatesOnly) Pane.TEMPLATES else pane
        // While generating, switching to outline or templates is refused with a toast and the
        // state is left unchanged; the article pane is always allowed.
        if (!templatesOnly && pane != Pane.ARTICLE && isGenerating) {
            toast("正在生成中...")
            return
        }
        currentPane = target
        if (templatesOnly) {
            binding.nsvArticle.isVisible = false
            binding.rvStructure.isVisible = false
            binding.llTemplates.isVisible = true
        } else {
            binding.nsvArticle.isVisible = pane == Pane.ARTICLE
            binding.rvStructure.isVisible = pane == Pane.STRUCTURE
            binding.llTemplates.isVisible = pane == Pane.TEMPLATES
            styleTab(binding.tvPaneArticle, pane == Pane.ARTICLE)
            styleTab(binding.tvPaneStructure, pane == Pane.STRUCTURE)
            styleTab(binding.tvPaneTemplates, pane == Pane.TEMPLATES)
        }
        // The outline is rebuilt each time its pane opens, so it reflects the latest content.
        if (target == Pane.STRUCTURE) refreshStructure()
        if (target == Pane.TEMPLATES) {
            // Chips are rebound on every visit; matching starts lazily only if no run has happened
            // and nothing is busy.
            bindSuggestChips()
            if (!didMatch && !isGenerating && !isMatching) {
                startTemplateMatchIfNeeded()
            }
        }
    }

    private fun styleTab(tv: TextView, on: Boolean) {
        // The selected tab gets the segment background and bold dark text; others lose the
        // background.
        tv.setBackgroundResource(if (on) R.drawable.bg_ai_find_segment_on else 0)
        tv.setTextColor(if (on) 0xFF29292F.toInt() else 0xFF8A8A8A.toInt())
        tv.typeface = if (on) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    private fun startSse() {
        // Any earlier stream is cancelled and its text discarded before a new one starts.
        currentSse?.cancel()
        rawContent.clear()
        sseFinishedByClient = false

        val token = SP.mToken
        // Without a token the request is not sent and isGenerating stays false, so the screen is
        // not locked.
        if (token.isNullOrEmpty()) {
            AiSessionUnauthorized.handleIfNeeded(this, businessCode = 401, message = "请先登录")
            return
        }

        isGenerating = true

        val params = hashMapOf(
            "topic" to topic,
            "desc" to "帮我生成PPT大纲，要求：全文400～800字。",
            "userId" to (SP.mUserId ?: "")
        )
        // Timeouts of one day keep OkHttp from closing a slow stream on the client side.
        val client = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.DAYS)
            .readTimeout(1, TimeUnit.DAYS)
            .build()

        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", SP.mToken ?: "")
            .addHeader("Content-Type", "application/json")
            .post(
                Gson().toJson(params)
                    .toRequestBody("application/json;charset=utf-8".toMediaType())
            )
            .build()

        // Listener callbacks arrive on an OkHttp thread, so every view change is posted with
        // runOnUiThread.
        val eventSource = RealEventSource(request, object : EventSourceListener() {
            override fun onOpen(eventSource: EventSource, response: Response) {
                isGenerating = true
            }

            // Each event is JSON with a code, a message and a data chunk; any parse error is
            // swallowed, so a malformed event is simply dropped.
            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                try {
                    val json = JSONObject(data)
                    val code = json.optInt("code", 0)
                    val message = AiSessionUnauthorized.messageFromJson(json)
                    if (AiSessionUnauthorized.isUnauthorized(businessCode = code, message = message)) {
                        // Marked before cancelling so the close or failure callback that follows
                        // does nothing.
                        sseFinishedByClient = true
                        eventSource.cancel()
                        runOnUiThread {
                            isGenerating = false
                            AiSessionUnauthorized.handleIfNeeded(this@HomeAiFindTemplateResultActivity, businessCode = code, message = message)
                        }
                        return
                    }
                    // Codes 0 and 200 both count as success; anything else stops the stream with
                    // the server message or a default toast.
                    if (code != 0 && code != 200) {
                        sseFinishedByClient = true
                        runOnUiThread {
                            isGenerating = false
                            toast(message.ifEmpty { "生成失败，请稍后重试" })
                        }
                        eventSource.cancel()
                        return
                    }
                    val chunk = json.optString("data")
                    // Markers such as "[DONE]" or an empty chunk are not appended to the text.
                    if (!isStreamMarker(chunk)) {
                        synchronized(rawContent) { rawContent.append(chunk) }
                    }
                    // A refresh is scheduled even for marker chunks; the refresher decides when to
                    // redraw.
                    streamUi.schedule()
                } catch (_: Exception) {
                }
            }

            // A normal close renders the final text with footer, rebuilds the outline and starts
            // matching, unless the client had already stopped the stream.
            override fun onClosed(eventSource: EventSource) {
                runOnUiThread {
                    isGenerating = false
                    if (sseFinishedByClient) return@runOnUiThread
                    markwon.setMarkdown(binding.tvResult, displayMarkdown(appendFooter = true))
                    refreshStructure()
                    startTemplateMatchIfNeeded()
                }
            }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                runOnUiThread {
                    isGenerating = false
                    if (sseFinishedByClient) return@runOnUiThread
                    // Unauthorized responses are handled by the helper; any other failure shows
                    // the generic retry toast.
                    val message = AiSessionUnauthorized.messageFromFailure(t, response)
                    if (AiSessionUnauthorized.handleIfNeeded(this@HomeAiFindTemplateResultActivity, response?.code, message = message)) {
                        return@runOnUiThread
                    }
                    toast("生成失败，请稍后重试")
                }
            }
        })
        // Stored before connect so a cancel from onDestroy or a restart can reach it.
        currentSse = eventSource
        eventSource.connect(client)
    }

    /**
     * Snapshots the text under the lock so the stream thread cannot append mid-read.
     */
    private fun displayMarkdown(appendFooter: Boolean): String =
        HomeAiMarkdownHelper.prepareForDisplay(synchronized(rawContent) { rawContent.toString() }, appendFooter)

    /**
     * Null or empty chunks count as markers, and the text is trimmed first, so " done " matches
     * "DONE" case-insensitively.
     */
    private fun isStreamMarker(chunk: String?): Boolean {
        if (chunk.isNullOrEmpty()) return true
        val t = chunk.trim()
        return t.equals("DONE", ignoreCase = true) ||
            t.equals("null", ignoreCase = true) ||
            t == "[DONE]" || t == "[done]"
    }

    /**
     * Cleans status noise and the trailing AI-generated notice (the regex allows an optional
     * character, either of two verbs, spaces around AI and an optional full stop) before parsing
     * sections.
     */
    private fun refreshStructure() {
        structurePages.clear()
        val content = rawContent.toString()
        val cleaned = HomeAiMarkdownHelper.stripStatusNoise(content)
            .replace("以上内容均?[有由]\\s*AI\\s*生成。?".toRegex(), "")
        structurePages.addAll(HomeAiOutlineParser.parse(cleaned, topic))
        structureAdapter?.notifyDataSetChanged()
    }

    /**
     * Runs at most once per screen and only when the displayable text is non-blank; it resets
     * every paging field and opens a new session.
     */
    private fun startTemplateMatchIfNeeded() {
        if (didMatch || isMatching) return
        val content = HomeAiMarkdownHelper.prepareForDisplay(rawContent.toString(), false)
        if (content.isBlank()) return
        didMatch = true
        isMatching = true
        isLoadingMore = false
        canLoadMore = false
        usedGenericFallback = false
        matchKeywordIndex = 0
        matchPage = 1
        // The new session number invalidates callbacks still pending from any earlier run.
        matchSession++
        val session = matchSession
        matchKeywords.clear()
        aiSuggestKeywords = emptyList()
        templateAdvice = ""
        displayTemplateList.clear()
        templateAdapter?.submit(emptyList())
        binding.tvMatchTitle.text = "为「$topic」匹配的模板"

        // With a seed keyword, it is searched first so results appear before the AI suggestion
        // returns; its results then seed the collected and seen sets.
        val preferred = seedSearchKeyword?.trim()?.takeIf { it.isNotEmpty() }
        if (preferred != null) {
            matchKeywords.add(preferred)
            binding.tvAdvice.isVisible = true
            binding.tvAdvice.text = "已按「$preferred」搜索，AI 正在推荐相关词…"
            bindSuggestChips(preferred)
            searchOnce(preferred, 1) { items, goodsRows, pptRows ->
                if (session != matchSession) return@searchOnce
                mergeCatalog(goodsRows, pptRows)
                continueMatchAfterAiSuggest(
                    session,
                    content,
                    preferred,
                    collected = items.toMutableList(),
                    seen = items.mapNotNull { it.pptId?.takeIf { id -> id.isNotEmpty() } }.toMutableSet()
                )
            }
            return
        }

        binding.tvAdvice.isVisible = true
        binding.tvAdvice.text = "AI 正在分析文案，推荐配模板关键词…"
        // Without a seed the chain starts empty and waits for the AI suggestion.
        continueMatchAfterAiSuggest(session, content, preferred, mutableListOf(), mutableSetOf())
    }

    /** AI 关键词优先，再本地补充 */
    internal fun continueMatchAfterAiSuggest(
        session: Int,
        content: String,
        preferred: String?,
        collected: MutableList<PptContentListInfo>,
        seen: MutableSet<String>
    ) {
        AiTemplateSuggestHelper.suggest(topic, content) { ai, advice ->
            runOnUiThread {
                if (session != matchSession) return@runOnUiThread
                aiSuggestKeywords = ai
                templateAdvice = advice
                if (advice.isNotEmpty()) {
                    binding.tvAdvice.isVisible = true
                    binding.tvAdvice.text = "AI建议：$advice"
                } else if (preferred != null) {
                    binding.tvAdvice.isVisible = true
                    binding.tvAdvice.text = "已按「$preferred」匹配，可点关键词再搜或点「更多」用 AI 搜索"
                } else {
                    binding.tvAdvice.isVisible = false
                    binding.tvAdvice.text = ""
                }
                // LinkedHashSet keeps first occurrences in order: seed, then AI keywords, then
                // locally extracted ones, with duplicates dropped.
                val merged = LinkedHashSet<String>()
                preferred?.let { merged.add(it) }
                merged.addAll(ai)
                merged.addAll(HomeAiTemplateMatch.keywords(topic, content))
                val keywordList = HomeAiTemplateMatch.appendTwoCharFallbacks(merged.toList())
                    .toMutableList()
                if (keywordList.isEmpty()) {
                    // If nothing remains, the first six characters of the topic are used; an empty
                    // topic gives an empty keyword, which searchOnce answers with empty lists and
                    // no request.
                    keywordList.add(topic.take(6).ifEmpty { topic })
                }
                matchKeywords.clear()
                matchKeywords.addAll(keywordList)
                bindSuggestChips(preferred ?: keywordList.firstOrNull())

                // The seed is skipped only if it already produced results, e.g. list [seed, a, b]
                // starts at 1; with no seed results it is searched again from 0, and if it is
                // missing from the list the chain starts at 1.
                val startIndex = if (preferred != null && collected.isNotEmpty()) {
                    val idx = keywordList.indexOf(preferred)
                    if (idx >= 0) idx + 1 else 1
                } else {
                    0
                }
                isMatching = true
                matchNext(startIndex, collected, seen)
            }
        }
    }

    /**
     * Shows up to eight chips, preferring AI keywords; the selected chip defaults to the first
     * one.
     */
    private fun bindSuggestChips(selected: String? = null) {
        val suggestions = aiSuggestKeywords.ifEmpty {
            HomeAiTemplateMatch.suggestChips(topic, rawContent.toString(), seedSearchKeyword)
        }.take(8)
        if (suggestions.isEmpty()) {
            binding.cgSuggest.removeAllViews()
            return
        }
        val active = selected ?: suggestions.first()
        ChipFlowHelper.fill(binding.cgSuggest, suggestions, active, ChipFlowHelper.Style.HOT_PINK) { keyword ->
            bindSuggestChips(keyword)
            retryMatch(keyword)
        }
    }

    /**
     * Restarts matching from one keyword: a new session, the keyword moved to the front without
     * duplicates, and only page 1 searched, with no chain or generic fallback.
     */
    private fun retryMatch(keyword: String) {
        matchSession++
        isMatching = true
        didMatch = true
        isLoadingMore = false
        canLoadMore = false
        usedGenericFallback = false
        matchKeywordIndex = 0
        matchPage = 1
        matchKeywords.removeAll { it == keyword }
        matchKeywords.add(0, keyword)
        displayTemplateList.clear()
        templateAdapter?.submit(emptyList())
        val session = matchSession
        searchOnce(keyword, 1) { items, goodsRows, pptRows ->
            if (session != matchSession) return@searchOnce
            isMatching = false
            mergeCatalog(goodsRows, pptRows)
            displayTemplateList.clear()
            displayTemplateList.addAll(items)
            templateAdapter?.submit(items)
            matchKeywordIndex = 0
            matchPage = 1
            // Paging can continue only if this search found something; it resumes from index 0,
            // the chosen keyword, at page 2.
            canLoadMore = items.isNotEmpty() && matchKeywords.isNotEmpty()
            binding.tvMatchTitle.text = "为「$topic」匹配的模板"
            if (items.isEmpty()) toast("暂未找到推荐模板，可换个关键词再试")
        }
    }

    /**
     * Recursive chain: each step searches one keyword on page 1, adds items whose pptId is new and
     * non-empty, and moves on until 16 items are collected or the keywords run out.
     */
    private fun matchNext(
        index: Int,
        collected: MutableList<PptContentListInfo>,
        seen: MutableSet<String>
    ) {
        if (collected.size >= matchFirstBatch || index >= matchKeywords.size) {
            // If everything came back empty, the generic keywords not already tried are appended
            // once and the chain continues from the same index, which now points at the first of
            // them; e.g. [a, b] both empty at index 2 continues with the first generic word.
            if (collected.isEmpty() && !usedGenericFallback) {
                val fallback = HomeAiTemplateMatch.genericFallbackKeywords
                    .filter { it !in matchKeywords }
                if (fallback.isNotEmpty()) {
                    usedGenericFallback = true
                    matchKeywords.addAll(fallback)
                    binding.tvAdvice.isVisible = true
                    binding.tvAdvice.text = "暂无精确匹配，正在加载通用模板…"
                    matchNext(index, collected, seen)
                    return
                }
            }
            isMatching = false
            // 加载更多时：用过通用词则从第一个通用词续页，否则从首个关键词续页
            matchKeywordIndex = if (usedGenericFallback) {
                // For example, 7 keywords of which 3 are generic gives index 4.
                maxOf(0, matchKeywords.size - HomeAiTemplateMatch.genericFallbackKeywords.size)
            } else 0
            matchPage = 1
            // The first page for the resume keyword is already shown, so loadMoreTemplates asks
            // for page 2 next.
            canLoadMore = collected.isNotEmpty() && matchKeywords.isNotEmpty()
            displayTemplateList.clear()
            displayTemplateList.addAll(collected)
            templateAdapter?.submit(collected)
            if (usedGenericFallback && collected.isNotEmpty()) {
                binding.tvMatchTitle.text = "暂无精确匹配，已推荐通用模板"
                binding.tvAdvice.isVisible = true
                binding.tvAdvice.text = if (templateAdvice.isEmpty()) {
                    "可点上方关键词再搜，或点「更多」看全站结果"
                } else {
                    "AI建议：$templateAdvice\n以下为通用模板，也可点关键词再搜"
                }
            } else if (collected.isNotEmpty()) {
                binding.tvMatchTitle.text = "为「$topic」匹配的模板"
            } else {
                // The empty-result toast appears only while the templates pane is visible and
                // names up to the first four keywords tried.
                if (currentPane == Pane.TEMPLATES) {
                    val tried = matchKeywords.take(4).joinToString("、")
                    toast("没有找到匹配的模板${if (tried.isEmpty()) "" else "（已试：$tried）"}")
                }
            }
            return
        }
        val keyword = matchKeywords[index]
        val session = matchSession
        searchOnce(keyword, 1) { items, goodsRows, pptRows ->
            if (session != matchSession) return@searchOnce
            mergeCatalog(goodsRows, pptRows)
            for (item in items) {
                val id = item.pptId?.takeIf { it.isNotEmpty() } ?: continue
                if (!seen.add(id)) continue
                collected.add(item)
                // The batch is capped at 16, so further items on the same page are dropped.
                if (collected.size >= matchFirstBatch) break
            }
            matchNext(index + 1, collected, seen)
        }
    }

    /**
     * Fetches the next page for the current keyword when no chain, no other paging call and a
     * usable cursor exist; results go through the session check like every search.
     */
    internal fun loadMoreTemplates() {
        if (isMatching || isLoadingMore || !canLoadMore || matchKeywords.isEmpty()) return
        isLoadingMore = true
        // Keeps the index inside the list if it was moved past the end.
        val safeIndex = matchKeywordIndex.coerceAtMost(matchKeywords.lastIndex)
        val keyword = matchKeywords[safeIndex]
        val nextPage = matchPage + 1
        val session = matchSession
        searchOnce(keyword, nextPage) { items, goodsRows, pptRows ->
            if (session != matchSession) {
                isLoadingMore = false
                return@searchOnce
            }
            mergeCatalog(goodsRows, pptRows)
            isLoadingMore = false
            matchKeywordIndex = safeIndex
            matchPage = nextPage
            // An empty page moves on to the next keyword with page 0, so the next call asks for
            // its page 1; e.g. index 0 at page 3 empty becomes index 1, and paging stops after the
            // last keyword.
            if (items.isEmpty()) {
                matchKeywordIndex++
                matchPage = 0
                canLoadMore = matchKeywordIndex < matchKeywords.size
            } else {
                // The seen set is rebuilt from what is displayed, so items already shown by the
                // first batch are not added again.
                val seen = displayTemplateList.mapNotNull { it.pptId }.toMutableSet()
                items.forEach { item ->
                    val id = item.pptId?.takeIf { it.isNotEmpty() } ?: return@forEach
                    if (seen.add(id)) {
                        displayTemplateList.add(item)
                    }
                }
                templateAdapter?.submit(displayTemplateList)
                canLoadMore = true
            }
        }
    }

    /**
     * Accumulates raw rows across all searches, skipping rows without an id and ids already
     * present; goods rows are keyed by id, PPT rows by the id's string form.
     */
    internal fun mergeCatalog(goodsRows: List<GoodsItem>, pptRows: List<PptInfo>) {
        if (goodsRows.isNotEmpty()) {
            val seen = goodsItemList.mapNotNull { it.id }.toMutableSet()
            goodsRows.forEach { row ->
                val id = row.id ?: return@forEach
                if (seen.add(id)) goodsItemList.add(row)
            }
        }
        if (pptRows.isNotEmpty()) {
            val seen = pptInfoList.mapNotNull { it.id?.toString() }.toMutableSet()
            pptRows.forEach { row ->
                val id = row.id?.toString() ?: return@forEach
                if (seen.add(id)) pptInfoList.add(row)
            }
        }
    }

    /**
     * Runs the goods search and then the PPT search for one keyword and page, and hands the
     * callback the combined display items plus both raw row lists.
     */
    private fun searchOnce(
        keyword: String,
        page: Int,
        callback: (List<PptContentListInfo>, List<GoodsItem>, List<PptInfo>) -> Unit
    ) {
        val k = keyword.trim()
        if (k.isEmpty()) {
            // An empty keyword answers synchronously on the caller's thread, with no request.
            callback(emptyList(), emptyList(), emptyList())
            return
        }
        HttpClient.api().getGoodsList(
            Gson().toJson(mapOf("gsName" to k, "pageNum" to page, "pageSize" to matchPageSize))
                .toRequestBody("application/json; charset=utf-8".toMediaType())
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                var goodsRows: List<GoodsItem> = emptyList()
                var goodsData: List<PptContentListInfo> = emptyList()
                try {
                    val bodyStr = response.body()?.string().orEmpty()
                    val parsed = if (bodyStr.isBlank()) null else Gson().fromJson(bodyStr, GoodsSearchResponse::class.java)
                    // Rows are used only with code 200 and non-null rows; otherwise, or on a parse
                    // exception, the goods lists stay empty.
                    if (parsed?.code == 200 && parsed.rows != null) {
                        goodsRows = parsed.rows!!
                        goodsData = goodsRows.map { row ->
                            PptContentListInfo().apply {
                                pptId = row.id ?: ""
                                pptName = row.gsName.orEmpty()
                                // The cover image is preferred, falling back to the plain image;
                                // sourceType 1 marks a goods item for openTemplateDetail.
                                pptImg = row.gsCover?.takeIf { it.isNotEmpty() }
                                    ?: row.gsImg.orEmpty()
                                typeName = row.typeName.orEmpty()
                                pptPrice = row.amount.toString()
                                sourceType = 1
                            }
                        }
                    }
                } catch (_: Exception) {
                } finally {
                    // Placed in finally so the PPT search always follows, even when parsing threw.
                    requestPptInfoListForMatch(k, page, goodsData, goodsRows, callback)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                requestPptInfoListForMatch(k, page, emptyList(), emptyList(), callback)
            }
        })
    }

    /**
     * Second half of searchOnce: queries PPT records and merges them with the goods items already
     * mapped.
     */
    private fun requestPptInfoListForMatch(
        keyword: String,
        page: Int,
        goodsData: List<PptContentListInfo>,
        goodsRows: List<GoodsItem>,
        callback: (List<PptContentListInfo>, List<GoodsItem>, List<PptInfo>) -> Unit
    ) {
        HttpClient.api().getPptInfoList(
            Gson().toJson(PptInfoQueryDTO(keyword, page, matchPageSize))
                .toRequestBody("application/json; charset=utf-8".toMediaType())
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                var pptRows: List<PptInfo> = emptyList()
                var pptData: List<PptContentListInfo> = emptyList()
                try {
                    val bodyStr = response.body()?.string().orEmpty()
                    val parsed = if (bodyStr.isBlank()) null
                    else Gson().fromJson(bodyStr, PptInfoListResponse::class.java)
                    if (parsed?.code == 200 && parsed.rows != null) {
                        pptRows = parsed.rows!!
                        pptData = pptRows.map { row ->
                            PptContentListInfo().apply {
                                // The id is stored as a string so it compares with the string keys
                                // used in mergeCatalog and openTemplateDetail.
                                pptId = row.id?.toString() ?: ""
                                pptName = row.pptName.orEmpty()
                                pptImg = row.pptCover?.takeIf { it.isNotEmpty() }
                                    ?: row.pptDescImg?.takeIf { it.isNotEmpty() }
                                    ?: ""
                                downloadNum = row.downloadCount?.toString() ?: "0"
                                sourceType = 0
                            }
                        }
                    }
                } catch (_: Exception) {
                }
                // PPT items come first in the merged list, goods items after.
                val merged = ArrayList<PptContentListInfo>()
                merged.addAll(pptData)
                merged.addAll(goodsData)
                // Callbacks always run on the UI thread, which the matching code relies on to
                // touch views and shared lists.
                runOnUiThread { callback(merged, goodsRows, pptRows) }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // If this request fails, the goods results are still delivered.
                runOnUiThread { callback(goodsData, goodsRows, emptyList()) }
            }
        })
    }

    /**
     * Finds the raw row for the tapped item by source type and id, serialises it to JSON and opens
     * the detail screen; if no row matches, the tap does nothing.
     */
    private fun openTemplateDetail(position: Int) {
        val info = displayTemplateList.getOrNull(position) ?: return
        val isGoods = info.sourceType == 1
        val paperData = if (isGoods) {
            goodsItemList.find { it.id == info.pptId }?.let { Gson().toJson(it) }
        } else {
            pptInfoList.find { it.id?.toString() == info.pptId }?.let { Gson().toJson(it) }
        }
        if (!paperData.isNullOrEmpty()) {
            PptDetailActivityLLY.launch(this, paperData, isGoods)
        }
    }

    /**
     * Reads the rendered TextView, so the actions receive displayed text rather than the raw
     * markdown in rawContent.
     */
    private fun plainText(): String = binding.tvResult.text?.toString()?.trim().orEmpty()

    /**
     * Refuses while generating or when nothing is displayed, each with its own toast.
     */
    private fun ensureReady(): Boolean {
        if (isGenerating) {
            toast("正在生成中...")
            return false
        }
        if (plainText().isEmpty()) {
            toast("暂无内容")
            return false
        }
        return true
    }

    private fun copyAll() {
        SoundEffectManager.playClick()
        // Readiness is checked before VIP, so a non-member is never sent to the VIP screen when
        // there is nothing to copy.
        if (!ensureReady()) return
        if (!ensureVipAction()) return
        JumpUtils.copyText(this, plainText())
        toast("已复制全文")
    }

    private fun saveHistory() {
        SoundEffectManager.playClick()
        if (!ensureReady()) return
        if (!ensureVipAction()) return
        persistHistory(plainText())
        toast("保存成功")
    }

    private fun openEdit() {
        SoundEffectManager.playClick()
        if (!ensureReady()) return
        if (!ensureVipAction()) return
        startActivity(
            Intent(this, ElvoLiaEditActivity::class.java).apply {
                putExtra("infoContent", plainText())
            }
        )
    }

    private fun shareText() {
        SoundEffectManager.playClick()
        if (!ensureReady()) return
        if (!ensureVipAction()) return
        AiWordExportController(
            this,
            { plainText() },
            { "PPT_$topic" }
        ).onShareDocumentClick(false, false)
    }

    /**
     * Loads the saved history list, treating missing or unparsable JSON as empty, replaces any
     * entry with this screen's key and appends the new text at the end.
     */
    private fun persistHistory(text: String) {
        val key = "ElvoLiaHistoryContent"
        val cache = SPUtils.getString(this, key)
        val list: ArrayList<ElvoLiaHistoryInfo> = try {
            Gson().fromJson(cache, object : TypeToken<ArrayList<ElvoLiaHistoryInfo>>() {}.type)
                ?: ArrayList()
        } catch (_: Exception) {
            ArrayList()
        }
        val index = list.indexOfFirst { it.key_time == historyKeyTime }
        if (index >= 0) list.removeAt(index)
        list.add(ElvoLiaHistoryInfo(historyKeyTime, text))
        val json = Gson().toJson(list)
        SPUtils.put(this, key, json)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key is simply blocked during generation, while the toolbar button
        // offers a confirmation instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && isGenerating) {
            toast("正在生成中...")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // The guard avoids touching the lateinit refresher if onCreate never assigned it.
        if (::streamUi.isInitialized) streamUi.cancel()
        currentSse?.cancel()
        sseHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Renders outline sections from the shared list and exposes a per-page copy button.
     */
    private class StructureAdapter(
        private val pages: List<HomeAiOutlineParser.Section>,
        private val isVipMember: () -> Boolean,
        private val onCopy: (HomeAiOutlineParser.Section) -> Unit
    ) : RecyclerView.Adapter<StructureAdapter.VH>() {

        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val label: TextView = view.findViewById(R.id.tv_page_label)
            val count: TextView = view.findViewById(R.id.tv_word_count)
            val title: TextView = view.findViewById(R.id.tv_page_title)
            val content: TextView = view.findViewById(R.id.tv_page_content)
            val copy: ImageView = view.findViewById(R.id.iv_copy_page)
            val vip: TextView = view.findViewById(R.id.tv_vip_copy_page)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ai_find_structure, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val page = pages[position]
            holder.label.text = "  ${page.kindLabel}  "
            // Cover pages strip the outline suffix from the title and count its characters without
            // spaces, e.g. "AI 时代" counts 4; other pages use the parser's count.
            val displayTitle = if (page.kindLabel == "封面") {
                HomeAiOutlineParser.stripCoverOutlineSuffix(page.title)
            } else {
                page.title
            }
            val displayCount = if (page.kindLabel == "封面") {
                displayTitle.replace(" ", "").length
            } else {
                page.characterCount
            }
            holder.count.text = "$displayCount 字"
            holder.title.text = displayTitle
            holder.title.isVisible = displayTitle.isNotEmpty()

            val body = page.body.trim()
            holder.content.text = body
            holder.content.isVisible = body.isNotEmpty()

            // Each row checks VIP status at bind time, which is why onResume rebinding refreshes
            // it.
            holder.vip.isVisible = !isVipMember()
            holder.copy.setOnClickListener { onCopy(page) }
        }

        override fun getItemCount() = pages.size
    }

    /**
     * Template grid adapter holding its own copy of the items.
     */
    internal class TemplateAdapter(
        private val isVipMember: () -> Boolean,
        private val onClick: (Int) -> Unit,
        private val onNearEnd: () -> Unit
    ) : RecyclerView.Adapter<TemplateAdapter.VH>() {
        private val data = mutableListOf<PptContentListInfo>()

        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val root: View = view.findViewById(R.id.clItem)
            val pic: ImageView = view.findViewById(R.id.picUrl)
            val title: TextView = view.findViewById(R.id.tvTitle)
            val vip: TextView = view.findViewById(R.id.iv_vip)
        }

        /**
         * Copies the list, so later edits to displayTemplateList only show after the next submit.
         */
        fun submit(list: List<PptContentListInfo>) {
            data.clear()
            data.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ai_find_template, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = data[position]
            holder.title.text = item.pptName
            holder.vip.isVisible = !isVipMember()
            Glide.with(holder.itemView.context)
                .load(item.pptImg)
                .placeholder(R.mipmap.loading_01)
                .error(R.mipmap.loading_01)
                .into(holder.pic)
            holder.root.setOnClickListener {
                // Uses the position at click time, since the bound position can change after
                // updates.
                val adapterPos = holder.adapterPosition
                if (adapterPos != RecyclerView.NO_POSITION) onClick(adapterPos)
            }
            // Binding any of the last four positions requests more, e.g. with 16 items positions
            // 12 to 15; loadMoreTemplates' guards stop repeated calls from stacking.
            if (position >= data.size - 4) onNearEnd()
        }

        override fun getItemCount() = data.size
    }

    companion object {
        private const val EXTRA_TOPIC = "topic"
        private const val EXTRA_EXISTING_CONTENT = "existingContent"
        private const val EXTRA_SEED = "seedSearchKeyword"
        private const val EXTRA_TEMPLATES_ONLY = "templatesOnly"
        private const val EXTRA_OPEN_TEMPLATES_FIRST = "openTemplatesFirst"

        /**
         * A blank topic becomes the default title, and the seed defaults to the topic, falling
         * back to that title when blank; both mode flags are set.
         */
        fun launchTemplatesOnly(
            context: Context,
            topic: String,
            existingContent: String,
            seedSearchKeyword: String? = topic
        ) {
            val title = topic.trim().ifEmpty { "PPT模板" }
            context.startActivity(
                Intent(context, HomeAiFindTemplateResultActivity::class.java).apply {
                    putExtra(EXTRA_TOPIC, title)
                    putExtra(EXTRA_EXISTING_CONTENT, existingContent)
                    putExtra(EXTRA_TEMPLATES_ONLY, true)
                    putExtra(EXTRA_OPEN_TEMPLATES_FIRST, true)
                    putExtra(EXTRA_SEED, seedSearchKeyword?.trim().orEmpty().ifEmpty { title })
                }
            )
        }
    }
}
