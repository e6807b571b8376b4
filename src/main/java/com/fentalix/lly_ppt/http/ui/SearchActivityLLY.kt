/*
 * Runs a template search screen with three modes: exact keyword search, AI-suggested keyword
 * search, and a hand-off to one-sentence PPT generation. A typed or passed-in keyword goes through
 * runSearch, which branches on searchMode. Exact search pages through a goods query chained to a
 * PPT-library query. AI search asks AiTemplateSuggestHelper for keywords, then searches them one
 * at a time until enough cards are collected. Both paths end in applyListResult, which rebuilds
 * the grid on page 1 and appends on later pages. Raw models are cached in goodsItemList and
 * pptInfoList so openDetail can resolve a tapped card, and suggestRequestToken is bumped on each
 * new AI round or text clear so late callbacks are ignored.
 */
package com.fentalix.lly_ppt.http.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.fentalix.lly_ppt.http.HttpClient
import com.fentalix.lly_ppt.http.model.GoodsItem
import com.fentalix.lly_ppt.http.model.GoodsSearchResponse
import com.fentalix.lly_ppt.http.model.PptInfo
import com.fentalix.lly_ppt.http.model.PptInfoListResponse
import com.fentalix.lly_ppt.http.model.PptInfoQueryDTO
import com.fentalix.lly_ppt.http.ui.ai.AiTemplateSuggestHelper
import com.fentalix.lly_ppt.http.ui.ai.ChipFlowHelper
import com.fentalix.lly_ppt.http.ui.ai.HomeAiTemplateMatch
import com.fentalix.lly_ppt.http.ui.ai.PptSearchHistoryStore
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.selredex.app.activity.NeedListActivity
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.adapter.PptRightAdapter2
import com.selredex.app.databinding.ActivitySearchLlyBinding
import com.selredex.app.info.PptContentListInfo
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.toast
import me.simple.ktx.isNotNullAndEmpty
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * 搜索：
 * 1）精准搜索 — 付费商品 + PPT 库混合卡片，无结果时转 AI 推荐
 * 2）AI 搜索 — AI 分析出建议关键字，按关键字逐个搜索并展示
 * 3）一键生成 — 跳转一句话生成 PPT
 */
class SearchActivityLLY : BaseActivity<ActivitySearchLlyBinding>(ActivitySearchLlyBinding::inflate) {

    /**
     * Intent extra keys and public mode values shared by the launch helpers and initView; any mode
     * string other than MODE_AI opens in exact mode.
     */
    companion object {
        private const val EXTRA_SEARCH_MODE = "search_mode"
        private const val EXTRA_SEARCH_CONTENT = "search_content"
        private const val EXTRA_SEARCH_OUTLINE = "search_outline"

        const val MODE_PRECISE = "precise"
        const val MODE_AI = "ai"

        /**
         * Starts the screen in exact mode, with no outline extra.
         */
        fun launch(context: Context, searchString: String) {
            launch(context, searchString, MODE_PRECISE)
        }

        /**
         * Starts the screen in AI mode; the outline is later passed to
         * AiTemplateSuggestHelper.suggest together with the keyword.
         */
        fun launchAi(context: Context, searchString: String, outline: String = "") {
            launch(context, searchString, MODE_AI, outline)
        }

        fun launch(
            context: Context,
            searchString: String,
            mode: String,
            outline: String = ""
        ) {
            // The outline extra is only written when non-empty; initView reads a missing extra
            // back as an empty string, so both cases behave the same.
            val intent = Intent(context, SearchActivityLLY::class.java)
            intent.putExtra(EXTRA_SEARCH_CONTENT, searchString)
            intent.putExtra(EXTRA_SEARCH_MODE, mode)
            if (outline.isNotEmpty()) {
                intent.putExtra(EXTRA_SEARCH_OUTLINE, outline)
            }
            context.startActivity(intent)
        }

        /**
         * Source tags stored on each card's sourceType. dedupe and the chain's seen set combine
         * them with the id, so a goods item and a library PPT that share an id both stay.
         * openDetail also uses the tag to choose which cache to look in.
         */
        private const val SOURCE_PPT = 0
        private const val SOURCE_GOODS = 1
        private const val SOURCE_FREE = 2

        /** AI 建议首批凑够的模板条数 */
        private const val SUGGEST_FIRST_BATCH = 12

        /** 追加在建议关键词队列末尾的通用兜底词 */
        private val SUGGEST_GENERIC = listOf(
            "通用模板", "简约", "学校教育", "商务汇报", "工作总结"
        )
    }

    /** 精准搜索 / AI 智能搜索 / 一键生成 PPT */
    private enum class SearchMode {
        PRECISE,
        AI,
        PPT_GENERATE
    }

    /**
     * Current keyword. reloadHistory only shows history while this is empty, and pull-to-refresh
     * and load-more in exact mode reuse it.
     */
    private var mType = ""
    /**
     * Page number for exact search; it is reset to 1 on each new search and incremented by
     * load-more.
     */
    private var page = 1
    /**
     * Raw goods models from fetchPaidSearch, kept without duplicate ids so openDetail can
     * serialize the full item for a tapped goods card.
     */
    private val goodsItemList = mutableListOf<GoodsItem>()
    /**
     * Raw library models from requestPptInfoList, kept without duplicate ids and looked up by
     * openDetail for library cards.
     */
    private val pptInfoList = mutableListOf<PptInfo>()
    /**
     * Cleared together with the two model caches whenever the list is reset.
     */
    internal val freeArticleIds = mutableSetOf<String>()
    internal var mPptRightAdapter: PptRightAdapter2? = null
    /**
     * Read by runSearch and applyListResult when they run, so a mode switch while a request is in
     * flight changes how its result is shown.
     */
    private var searchMode = SearchMode.PRECISE
    private var aiOutline = ""
    private var selectedAiChip: String? = null
    /** 当前模板列表是否来自「AI 智能搜索」建议流程 */
    private var listInAiSuggestMode = false
    /** AI 智能搜索成功返回的建议词（接口分析出来的标签） */
    private var aiSuggestChips: List<String> = emptyList()
    /** 按顺序逐个搜索的关键词队列 */
    internal var suggestSearchWords: MutableList<String> = mutableListOf()
    /** 当前正在请求的关键词下标（loadmore 续拉） */
    internal var suggestActiveWordIndex = 0
    /** 当前关键词分页 */
    internal var suggestPage = 1
    /**
     * True only when the first-batch chain collected at least one card; loadMoreSuggest does
     * nothing while it is false.
     */
    internal var suggestHasMore = false
    /**
     * Guard so only one suggestion load-more chain runs at a time; every exit path of
     * loadMoreSuggestPage resets it.
     */
    internal var isSuggestLoadingMore = false
    /** 每次新一轮 AI 智能搜索递增，用于丢弃过期接口回调 */
    internal var suggestRequestToken = 0

    /**
     * All setup happens in initView after the base class has inflated the binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Wires the mode tabs, history, text watcher, search triggers and CTA buttons, then runs an
     * initial search if a keyword was passed in.
     */
    fun initView() {
        val bundle = intent.getStringExtra(EXTRA_SEARCH_CONTENT)
        aiOutline = intent.getStringExtra(EXTRA_SEARCH_OUTLINE).orEmpty()
        val modeExtra = intent.getStringExtra(EXTRA_SEARCH_MODE)
        // Anything other than the AI mode value, including a missing extra, falls back to exact
        // search.
        val initialMode = when (modeExtra) {
            MODE_AI -> SearchMode.AI
            else -> SearchMode.PRECISE
        }
        binding.tvModePrecise.setOnClickListener {
            setSearchMode(SearchMode.PRECISE)
        }
        binding.tvModeAi.setOnClickListener {
            setSearchMode(SearchMode.AI)
        }
        binding.tvModeGenerate.setOnClickListener {
            setSearchMode(SearchMode.PPT_GENERATE)
        }
        // Must run before the initial runSearch below, because runSearch branches on searchMode.
        setSearchMode(initialMode)

        binding.tvClearHistory.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("确定清空搜索历史吗？")
                .setPositiveButton("清空") { _, _ ->
                    PptSearchHistoryStore.clear()
                    // The history block hides itself once the store is empty.
                    reloadHistory()
                }
                .setNegativeButton("取消", null)
                .show()
        }
        reloadHistory()

        // Only the cleared state matters here. Typing does not search; searching waits for the
        // button, the IME action or a history chip.
        binding.etSousuo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clearing the box resets the screen to its start state. mType must be emptied
                // before reloadHistory, or the history block stays hidden.
                if (s.isNullOrBlank()) {
                    mType = ""
                    page = 1
                    // Bumping the token makes every in-flight AI or exact callback drop its result
                    // instead of repainting the cleared list.
                    suggestRequestToken++
                    listInAiSuggestMode = false
                    goodsItemList.clear()
                    pptInfoList.clear()
                    freeArticleIds.clear()
                    hideAiSuggest()
                    binding.mRecyclerView.visibility = View.GONE
                    binding.llZwsj.visibility = View.GONE
                    mPptRightAdapter?.updateData(emptyList())
                    reloadHistory()
                }
            }
        })

        // setText below triggers the TextWatcher, but the text is non-blank, so no reset happens.
        if (bundle.isNotNullAndEmpty()) {
            mType = bundle.toString()
            binding.etSousuo.setText(mType)
            page = 1
            runSearch(mType)
        }
        binding.ivBack.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }
        // The keyboard is hidden before the search starts; the text is trimmed and becomes the new
        // mType.
        binding.tvSousuo.setOnClickListener {
            SoundEffectManager.playDialogSaveClick()
            hideInputKeyboard(binding.etSousuo)
            mType = binding.etSousuo.text.toString().trim()
            page = 1
            runSearch(mType)
        }
        // Returns true only for the search action so the IME treats it as handled; other actions
        // keep their default handling.
        binding.etSousuo.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                SoundEffectManager.playDialogSaveClick()
                mType = binding.etSousuo.text.toString().trim()
                page = 1
                runSearch(mType)
                hideInputKeyboard(binding.etSousuo)
                true
            } else {
                false
            }
        }
        binding.btnTellNeed.setOnClickListener {
            SoundEffectManager.playDialogSaveClick()
            startActivity(Intent(this, NeedListActivity::class.java))
        }
        // Passes the current keyword as the initial text of the generation screen, which may be
        // empty.
        binding.btnTryElvoLia.setOnClickListener {
            SoundEffectManager.playDialogSaveClick()
            val intent = Intent(this, OneSentenceGenerationActivityLLY::class.java)
            intent.putExtra("initial_text", mType)
            startActivity(intent)
        }
        setListener()
    }

    /**
     * Restyles all three tabs so exactly one is on, and swaps the input hint.
     */
    private fun setSearchMode(mode: SearchMode) {
        searchMode = mode
        styleMode(
            binding.tvModePrecise,
            mode == SearchMode.PRECISE,
            com.selredex.app.R.drawable.ic_mode_search,
            com.selredex.app.R.drawable.ic_mode_search_off
        )
        styleMode(
            binding.tvModeAi,
            mode == SearchMode.AI,
            com.selredex.app.R.drawable.ic_mode_ai_on,
            com.selredex.app.R.drawable.ic_mode_ai
        )
        styleMode(
            binding.tvModeGenerate,
            mode == SearchMode.PPT_GENERATE,
            com.selredex.app.R.drawable.ic_mode_ppt_on,
            com.selredex.app.R.drawable.ic_mode_ppt
        )
        binding.etSousuo.hint = when (mode) {
            SearchMode.PRECISE -> "我们什么PPT模板都能搜..."
            SearchMode.AI -> "描述你要的PPT，AI来配模板..."
            SearchMode.PPT_GENERATE -> "说下主题，一键去生成PPT..."
        }
        // AI chrome is hidden when leaving AI mode, but not while a suggestion list is on screen.
        // This keeps the AI fallback of an empty exact search visible after a tab switch.
        if (mode != SearchMode.AI && !listInAiSuggestMode) {
            hideAiSuggest()
        }
    }

    /**
     * The left compound drawable swaps between the on and off icons along with the background,
     * text color and weight.
     */
    private fun styleMode(tv: TextView, on: Boolean, iconOn: Int, iconOff: Int) {
        tv.setBackgroundResource(
            if (on) com.selredex.app.R.drawable.bg_search_mode_on else com.selredex.app.R.drawable.bg_search_mode_off
        )
        tv.setTextColor(if (on) Color.WHITE else Color.parseColor("#333333"))
        tv.setTypeface(null, if (on) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
        tv.setCompoundDrawablesWithIntrinsicBounds(if (on) iconOn else iconOff, 0, 0, 0)
    }

    /**
     * Picks the action from the current searchMode. Empty input does nothing in exact mode, shows
     * a dialog in AI mode, and is still forwarded in generate mode.
     */
    private fun runSearch(keyword: String) {
        val text = keyword.trim()
        when (searchMode) {
            SearchMode.PRECISE -> {
                if (text.isEmpty()) return
                // History is only recorded for non-empty keywords in the two search modes;
                // generate mode does not record it.
                PptSearchHistoryStore.add(text)
                binding.llHistory.visibility = View.GONE
                listInAiSuggestMode = false
                hideAiSuggest()
                page = 1
                // Starts a normal paged search; the mode flag is cleared first so fetchPaidSearch
                // resets the caches on page 1.
                getContentList(text, page)
            }
            SearchMode.AI -> {
                if (text.isEmpty()) {
                    AlertDialog.Builder(this)
                        .setMessage("请先输入搜索词，再使用 AI 搜索")
                        .setPositiveButton("知道了", null)
                        .show()
                    return
                }
                PptSearchHistoryStore.add(text)
                binding.llHistory.visibility = View.GONE
                runAiSuggest(text)
            }
            SearchMode.PPT_GENERATE -> {
                val intent = Intent(this, OneSentenceGenerationActivityLLY::class.java)
                intent.putExtra("initial_text", text)
                startActivity(intent)
            }
        }
    }

    /**
     * Hides the AI block and discards its chips, selection and keyword queue. It then detaches the
     * scrolling behavior so the refresh layout no longer lays out beneath the hidden app bar.
     */
    private fun hideAiSuggest() {
        binding.appbarAi.visibility = View.GONE
        binding.llAiAdviceBlock.visibility = View.GONE
        binding.tvAiAdvice.visibility = View.GONE
        binding.llAiChipsPin.visibility = View.GONE
        binding.cgAiSuggest.visibility = View.GONE
        aiSuggestChips = emptyList()
        selectedAiChip = null
        // Emptying the queue also stops loadMoreSuggest, which returns early on an empty queue.
        suggestSearchWords.clear()
        setRefreshAppBarBehavior(false)
    }

    /**
     * The scrolling behavior is attached before the app bar is shown. setExpanded(true, false)
     * snaps the bar open without animation in case it was left collapsed.
     */
    private fun showAiSuggestChrome() {
        setRefreshAppBarBehavior(true)
        binding.appbarAi.visibility = View.VISIBLE
        binding.llAiAdviceBlock.visibility = View.VISIBLE
        binding.tvAiSuggestTitle.visibility = View.VISIBLE
        binding.tvAiAdvice.visibility = View.VISIBLE
        binding.llAiChipsPin.visibility = View.VISIBLE
        binding.cgAiSuggest.visibility = View.VISIBLE
        binding.appbarAi.setExpanded(true, false)
    }

    /**
     * Does nothing unless the refresh layout sits directly in a CoordinatorLayout. Returns early
     * when the behavior already matches, so repeated calls do not force a relayout.
     */
    private fun setRefreshAppBarBehavior(enabled: Boolean) {
        val lp = binding.mRefreshLayout.layoutParams as? CoordinatorLayout.LayoutParams ?: return
        val has = lp.behavior is AppBarLayout.ScrollingViewBehavior
        if (enabled == has) return
        lp.behavior = if (enabled) AppBarLayout.ScrollingViewBehavior() else null
        binding.mRefreshLayout.layoutParams = lp
        binding.mRefreshLayout.requestLayout()
    }

    /**
     * AI 智能搜索：分析标签 → 展示 → 按关键词队列逐词搜索 → 滑动加载更多
     */
    private fun runAiSuggest(key: String) {
        // Marks the list as suggestion-driven so refresh and load-more go to the suggestion paths,
        // and so fetchPaidSearch stops clearing caches on page 1.
        listInAiSuggestMode = true
        // The captured token identifies this round; the suggest callback and the chained searches
        // compare against it and stop once a newer round or a clear bumps it.
        suggestRequestToken++
        val token = suggestRequestToken
        showAiSuggestChrome()
        binding.tvAiAdvice.text = "正在分析「$key」，为你推荐可用模板…"
        // When this is the fallback of an empty exact search, the "no results" block with its CTA
        // buttons stays visible; in AI mode it is hidden.
        if (searchMode == SearchMode.AI) {
            binding.llZwsj.visibility = View.GONE
        } else {
            showEmptyCta(fromAiMode = false)
        }
        binding.mRecyclerView.visibility = View.GONE
        goodsItemList.clear()
        pptInfoList.clear()
        freeArticleIds.clear()
        mPptRightAdapter?.updateData(emptyList())
        selectedAiChip = null
        aiSuggestChips = emptyList()
        // Empties the chip group right away so the old round's chips do not show while the
        // analysis runs.
        bindAiSuggestChips(null)

        AiTemplateSuggestHelper.suggest(key, aiOutline) { keys, advice ->
            runOnUiThread {
                // Late answers from a superseded round are ignored.
                if (token != suggestRequestToken) return@runOnUiThread
                // 展示用标签：接口返回的 2~6 字关键词 + 本地匹配的标签，最多 8 个
                val chipSet = LinkedHashSet<String>()
                // Only trimmed keywords of 2 to 6 characters become chips; for example "abc"
                // stays, while "a" or "abcdefg" are left out. The linked set keeps first-seen
                // order and drops repeats before the list is cut to 8.
                for (k in keys.filter { it.trim().length in 2..6 }) {
                    chipSet.add(k.trim())
                }
                for (chip in HomeAiTemplateMatch.suggestChips(key, "", null)) {
                    chipSet.add(chip)
                }
                aiSuggestChips = chipSet.take(8)
                // 搜索用关键词队列：全部返回词 + 本地关键词 + 两字兜底 + 通用兜底
                val wordSet = LinkedHashSet<String>()
                // The search queue, unlike the chips, keeps every returned keyword regardless of
                // length, followed by local keywords.
                for (k in keys) {
                    wordSet.add(k.trim())
                }
                for (word in HomeAiTemplateMatch.keywords(key, "")) {
                    wordSet.add(word)
                }
                val words = HomeAiTemplateMatch.appendTwoCharFallbacks(wordSet.toList()).toMutableList()
                // Generic fallback words go at the end of the queue and are skipped if already
                // present.
                for (generic in SUGGEST_GENERIC) {
                    if (!words.contains(generic)) words.add(generic)
                }
                if (words.isEmpty()) words.add(key)
                suggestSearchWords = words
                // Load-more state is reset here; cascadeSuggestSearch sets suggestHasMore once the
                // first batch is done.
                suggestActiveWordIndex = 0
                suggestPage = 1
                suggestHasMore = false
                isSuggestLoadingMore = false
                // The first chip, if any, is drawn as selected; this does not trigger a search by
                // itself.
                bindAiSuggestChips(aiSuggestChips.firstOrNull())
                binding.tvAiAdvice.text = if (advice.isNotEmpty()) {
                    "AI建议：$advice"
                } else {
                    "以下为根据「$key」推荐的相关模板，可点关键词再搜或直接选用。"
                }
                // Starts the chain at the first keyword with an empty result list and seen set.
                cascadeSuggestSearch(suggestSearchWords, 0, mutableListOf(), mutableSetOf(), token)
            }
        }
    }

    /**
     * Records the selection and redraws the chips, or clears the group when there are none.
     * Tapping a chip runs applyAiSuggestKeywordFilter.
     */
    private fun bindAiSuggestChips(selected: String?) {
        selectedAiChip = selected
        if (aiSuggestChips.isEmpty()) {
            binding.cgAiSuggest.removeAllViews()
            return
        }
        ChipFlowHelper.fill(
            binding.cgAiSuggest,
            aiSuggestChips,
            selected,
            ChipFlowHelper.Style.HOT_PINK
        ) { chip -> applyAiSuggestKeywordFilter(chip) }
    }

    /** 点选建议词：以该词为首重建关键词队列并重新搜索 */
    private fun applyAiSuggestKeywordFilter(key: String) {
        // Blank chips are ignored. Otherwise the token is bumped so a still-running chain from the
        // previous round stops adding cards.
        val text = key.trim()
        if (text.isEmpty()) return
        suggestRequestToken++
        val token = suggestRequestToken
        isSuggestLoadingMore = false
        bindAiSuggestChips(text)
        binding.tvAiAdvice.text = "正在按「$text」匹配模板…"
        mType = text
        page = 1
        goodsItemList.clear()
        pptInfoList.clear()
        freeArticleIds.clear()
        // The new queue starts with the tapped word, then the other chips in their order, then the
        // result of appendTwoCharFallbacks, then any generic words not already present except the
        // tapped one.
        val baseWords = mutableListOf(text)
        for (chip in aiSuggestChips.filter { it != text }) {
            baseWords.add(chip)
        }
        val words = HomeAiTemplateMatch.appendTwoCharFallbacks(baseWords).toMutableList()
        for (generic in SUGGEST_GENERIC) {
            if (generic != text && !words.contains(generic)) words.add(generic)
        }
        suggestSearchWords = words
        suggestActiveWordIndex = 0
        suggestPage = 1
        // Unlike the chain, this fetches only page 1 of the tapped word and adds free results
        // after the paid ones. dedupe then drops empty ids and repeated source:id pairs, and the
        // result replaces the list.
        fetchPaidAndFree(text, 1) { paid, free ->
            runOnUiThread {
                if (token != suggestRequestToken) return@runOnUiThread
                applyListResult(dedupe(paid + free), 1, fromAiSuggest = true)
            }
        }
    }

    /**
     * 按关键词队列逐个请求；凑够 [SUGGEST_FIRST_BATCH] 条或关键词用完后停止
     */
    internal fun cascadeSuggestSearch(
        words: List<String>,
        index: Int,
        collected: MutableList<PptContentListInfo>,
        seen: MutableSet<String>,
        token: Int
    ) {
        // Stops silently when a newer round or a clear has replaced this one.
        if (token != suggestRequestToken) return
        // Ends once at least 12 cards are collected or the queue is used up. For example, 8 new
        // cards from the first word and 7 from the second give 15, so the chain stops before the
        // third word and all 15 are shown.
        if (collected.size >= SUGGEST_FIRST_BATCH || index >= words.size) {
            applyListResult(collected.toList(), page = 1, fromAiSuggest = true)
            // Load-more resumes on the first word at page 2, because page 1 of each searched word
            // is already in the list.
            suggestActiveWordIndex = 0
            suggestPage = 1
            suggestHasMore = collected.isNotEmpty() && words.isNotEmpty()
            // With no cards, a hint is added to the advice text and the empty CTA is shown outside
            // AI mode. If a chip is selected, the advice text is left as it is.
            if (collected.isEmpty()) {
                binding.tvAiAdvice.text = (binding.tvAiAdvice.text?.toString() ?: "") + "\n" +
                    "暂未找到推荐模板，可点上方「试一试AI生成PPT」。"
                showEmptyCta(searchMode == SearchMode.AI)
            } else if (selectedAiChip.isNullOrEmpty()) {
                binding.tvAiAdvice.text =
                    "已为你匹配到 ${collected.size} 个相关模板，可点关键词筛选或上滑加载更多。"
            }
            return
        }
        // Each word fetches page 1 only; this path makes no free-article request.
        fetchPaidSearch(words[index], page = 1) { paid ->
            runOnUiThread {
                if (token != suggestRequestToken) return@runOnUiThread
                for (item in paid) {
                    // Cards without an id are skipped. The key pairs source and id, so the same
                    // template found under two keywords is added once.
                    val id = item.pptId ?: continue
                    val k = "${item.sourceType}:$id"
                    if (seen.add(k)) collected.add(item)
                }
                // The list is repainted after every word, so cards appear as they arrive instead
                // of after the whole chain.
                applyListResult(collected.toList(), page = 1, fromAiSuggest = true)
                cascadeSuggestSearch(words, index + 1, collected, seen, token)
            }
        }
    }

    /**
     * History chips appear only while no keyword is active. Tapping one fills the box and searches
     * in the current mode.
     */
    private fun reloadHistory() {
        val list = PptSearchHistoryStore.load()
        val show = mType.isEmpty() && list.isNotEmpty()
        binding.llHistory.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) return
        ChipFlowHelper.fill(binding.cgHistory, list) { word ->
            binding.etSousuo.setText(word)
            mType = word
            runSearch(word)
        }
    }

    /**
     * Pull-to-refresh and load-more are routed to the suggestion queue or to the exact search,
     * depending on listInAiSuggestMode.
     */
    fun setListener() {
        binding.mRefreshLayout.setOnRefreshListener {
            if (listInAiSuggestMode) {
                val key = selectedAiChip ?: mType
                // Refresh in suggestion mode re-runs the selected chip, or else the current
                // keyword, as a chip filter. With neither set, it only ends the refresh animation.
                if (key.isNotEmpty()) applyAiSuggestKeywordFilter(key) else
                    binding.mRefreshLayout.finishRefresh()
            } else {
                page = 1
                getContentList(mType, page)
            }
        }
        binding.mRefreshLayout.setOnLoadMoreListener {
            if (listInAiSuggestMode) {
                loadMoreSuggest()
            } else {
                page++
                getContentList(mType, page)
            }
        }
    }

    /**
     * Rejects load-more while another load is running, after the queue ran out, or when it is
     * empty. The footer animation is still ended so it does not spin forever.
     */
    private fun loadMoreSuggest() {
        if (isSuggestLoadingMore || !suggestHasMore || suggestSearchWords.isEmpty()) {
            binding.mRefreshLayout.finishLoadMore()
            return
        }
        isSuggestLoadingMore = true
        loadMoreSuggestPage(suggestRequestToken)
    }

    /**
     * Loads the next page of the active keyword. On an empty page it moves to the next keyword's
     * page 1. For example, with index 0 and page 1 it fetches page 2 of word 0; if that is empty,
     * it fetches page 1 of word 1.
     */
    internal fun loadMoreSuggestPage(token: Int) {
        // A newer round has started, so the flag and footer are released without touching the
        // list.
        if (token != suggestRequestToken) {
            isSuggestLoadingMore = false
            binding.mRefreshLayout.finishLoadMore()
            return
        }
        if (suggestActiveWordIndex >= suggestSearchWords.size) {
            finishSuggestLoadMore(exhausted = true)
            return
        }
        val mc = suggestSearchWords[suggestActiveWordIndex]
        val nextPage = suggestPage + 1
        fetchPaidSearch(mc, nextPage) { paid ->
            runOnUiThread {
                if (token != suggestRequestToken) {
                    isSuggestLoadingMore = false
                    binding.mRefreshLayout.finishLoadMore()
                    return@runOnUiThread
                }
                // A non-empty page is appended to the grid, because applyListResult treats pages
                // above 1 as an append.
                if (paid.isNotEmpty()) {
                    suggestPage = nextPage
                    applyListResult(paid, page = nextPage, fromAiSuggest = true)
                    finishSuggestLoadMore(exhausted = paid.isEmpty())
                    return@runOnUiThread
                }
                // The active keyword is exhausted, so the next one is tried from page 1.
                suggestActiveWordIndex++
                suggestPage = 1
                if (suggestActiveWordIndex < suggestSearchWords.size) {
                    val nextWord = suggestSearchWords[suggestActiveWordIndex]
                    fetchPaidSearch(nextWord, 1) { firstPage ->
                        runOnUiThread {
                            if (token != suggestRequestToken) {
                                isSuggestLoadingMore = false
                                binding.mRefreshLayout.finishLoadMore()
                                return@runOnUiThread
                            }
                            // Staying at page 1 means the next load-more asks for page 2 of this
                            // new word.
                            suggestPage = 1
                            // Items already in the list (page 1 of words fetched by the chain)
                            // are skipped, and the rest are appended to the current list.
                            val shown = mPptRightAdapter?.datas.orEmpty()
                                .map { "${it.sourceType}:${it.pptId}" }.toSet()
                            val fresh = firstPage.filter { "${it.sourceType}:${it.pptId}" !in shown }
                            // Page 2 is passed so applyListResult appends rather than rebuilding
                            // the adapter; an empty filtered list leaves the grid unchanged.
                            applyListResult(fresh, page = 2, fromAiSuggest = true)
                            // Reports the end only when the new word returned nothing and it is
                            // the last in the queue.
                            finishSuggestLoadMore(
                                exhausted = firstPage.isEmpty() &&
                                    suggestActiveWordIndex >= suggestSearchWords.size - 1
                            )
                        }
                    }
                } else {
                    finishSuggestLoadMore(exhausted = true)
                }
            }
        }
    }

    /**
     * Releases the loading flag and footer, and records whether more pages may exist; the toast
     * tells the user the list has ended.
     */
    internal fun finishSuggestLoadMore(exhausted: Boolean) {
        isSuggestLoadingMore = false
        binding.mRefreshLayout.finishLoadMore()
        suggestHasMore = !exhausted
        if (exhausted) toast("没有更多了")
    }

    /**
     * Creates a new adapter and grid layout each time, so a page-1 result replaces the whole list
     * instead of being merged.
     */
    private fun setAdapter(list: List<PptContentListInfo>) {
        mPptRightAdapter = SearchResultAdapter(this)
        mPptRightAdapter!!.updateData(list)
        binding.mRecyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.mRecyclerView.adapter = mPptRightAdapter
        mPptRightAdapter!!.notifyDataSetChanged()
    }

    fun hideInputKeyboard(v: View?) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v!!.windowToken, 0)
    }

    /**
     * Exact search entry for refresh, load-more and runSearch. A blank keyword only ends any
     * running refresh or load-more animation.
     */
    private fun getContentList(keyword: String?, page: Int) {
        val key = keyword.orEmpty().trim()
        if (key.isEmpty()) {
            binding.mRefreshLayout.finishRefresh()
            binding.mRefreshLayout.finishLoadMore()
            return
        }
        listInAiSuggestMode = false

        // The token is read, not bumped. The result is discarded only if an AI round or a text
        // clear starts while the request is in flight.
        val token = suggestRequestToken
        fetchPaidSearch(key, page) { paid ->
            runOnUiThread {
                if (token != suggestRequestToken) {
                    binding.mRefreshLayout.finishRefresh()
                    binding.mRefreshLayout.finishLoadMore()
                    return@runOnUiThread
                }
                applyPreciseResult(dedupe(paid), page, key)
            }
        }
    }

    /**
     * An empty first page triggers the AI fallback with the same keyword. An empty later page goes
     * to applyListResult, which only ends the load-more animation.
     */
    internal fun applyPreciseResult(list: List<PptContentListInfo>, page: Int, keyword: String) {
        binding.mRefreshLayout.finishRefresh()
        binding.mRefreshLayout.finishLoadMore()
        if (list.isEmpty() && page == 1) {
            toast("抱歉没有搜索到，换个搜索词试一试~")
            showEmptyCta(fromAiMode = false)
            runAiSuggest(keyword)
            return
        }
        applyListResult(list, page, fromAiSuggest = false)
    }

    /**
     * Shared sink for every search path. Page 1 rebuilds the adapter, later non-empty pages are
     * appended, and an empty page 1 hides the grid and shows the empty CTA.
     */
    internal fun applyListResult(
        merged: List<PptContentListInfo>,
        page: Int,
        fromAiSuggest: Boolean
    ) {
        binding.mRefreshLayout.finishRefresh()
        binding.mRefreshLayout.finishLoadMore()
        if (merged.isEmpty() && page == 1) {
            showEmptyCta(fromAiMode = searchMode == SearchMode.AI)
            binding.mRecyclerView.visibility = View.GONE
            return
        }
        // AI results shown as the fallback of an exact search keep the "no results" block above
        // them; in every other case that block is hidden.
        if (fromAiSuggest && searchMode == SearchMode.PRECISE) {
            showEmptyCta(fromAiMode = false)
        } else {
            binding.llZwsj.visibility = View.GONE
        }
        binding.mRecyclerView.visibility = View.VISIBLE
        if (page == 1) {
            setAdapter(merged)
        } else if (merged.isNotEmpty()) {
            mPptRightAdapter?.setData2(merged)
        }
    }

    /**
     * Outside AI mode this shows the app bar with the scrolling behavior and the two CTA buttons;
     * in AI mode the block and buttons are hidden.
     */
    private fun showEmptyCta(fromAiMode: Boolean) {
        if (!fromAiMode) {
            binding.appbarAi.visibility = View.VISIBLE
            setRefreshAppBarBehavior(true)
        }
        binding.llZwsj.visibility = if (fromAiMode) View.GONE else View.VISIBLE
        binding.btnTellNeed.visibility = if (fromAiMode) View.GONE else View.VISIBLE
        binding.btnTryElvoLia.visibility = if (fromAiMode) View.GONE else View.VISIBLE
    }

    /**
     * Runs the paid search first and then the free search, so the callback fires only after both
     * have answered, with the two lists kept separate.
     */
    private fun fetchPaidAndFree(
        keyword: String,
        page: Int,
        callback: (List<PptContentListInfo>, List<PptContentListInfo>) -> Unit
    ) {
        fetchPaidSearch(keyword, page) { paid ->
            fetchFreeSearch(keyword) { free ->
                callback(paid, free)
            }
        }
    }

    /**
     * Posts a JSON body with the keyword, page and page size 10 to the goods endpoint. It then
     * always chains into requestPptInfoList, so the callback fires once per call whether this
     * request succeeds, fails or cannot be parsed.
     */
    private fun fetchPaidSearch(
        keyword: String,
        page: Int,
        callback: (List<PptContentListInfo>) -> Unit
    ) {
        val param = mapOf(
            "gsName" to keyword,
            "pageNum" to page,
            "pageSize" to 10
        )
        HttpClient.api().getGoodsList(
            Gson().toJson(param).toRequestBody("application/json; charset=utf-8".toMediaType())
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                var goodsData: List<PptContentListInfo> = emptyList()
                try {
                    val data = response.body()?.string().orEmpty()
                    Log.e("SearchLLY getGoodsList", data)
                    val goods = if (data.isNotBlank()) {
                        Gson().fromJson(data, GoodsSearchResponse::class.java)
                    } else null
                    when {
                        // A 401 code opens the login screen; no goods cards are produced, but the
                        // chain still continues to the library query.
                        goods?.code == 401 -> {
                            val intent2 = Intent(this@SearchActivityLLY, LoginActivityLLy::class.java)
                            startActivity(intent2)
                        }
                        goods?.code == 200 && goods.rows != null -> {
                            // The caches are reset on page 1 of an exact search only. During
                            // suggestion chains, several page-1 searches must add to the same
                            // caches so openDetail can resolve every card.
                            if (page == 1 && !listInAiSuggestMode) {
                                goodsItemList.clear()
                                pptInfoList.clear()
                                freeArticleIds.clear()
                            }
                            for (item in goods.rows) {
                                // Goods without an id are kept out of the cache; already cached
                                // ids are skipped so repeated pages do not duplicate entries.
                                val itemId = item.id ?: continue
                                if (goodsItemList.none { it.id == itemId }) {
                                    goodsItemList.add(item)
                                }
                            }
                            goodsData = goods.rows.map { item ->
                                PptContentListInfo().apply {
                                    pptId = item.id ?: ""
                                    pptName = item.gsName ?: ""
                                    // The cover image is preferred; an empty or missing cover
                                    // falls back to the goods image.
                                    pptImg = item.gsCover?.takeIf { it.isNotEmpty() } ?: item.gsImg.orEmpty()
                                    typeName = item.typeName ?: ""
                                    pptPrice = item.amount.toString()
                                    sourceType = SOURCE_GOODS
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Timber.tag("SearchLLY").e(e.toString())
                } finally {
                    // Placed in finally so the library query still runs after a 401, an empty body
                    // or a parse exception, with whatever goods were mapped before that point.
                    requestPptInfoList(keyword, goodsData, page, callback)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Timber.tag("SearchLLY").e(t.toString())
                requestPptInfoList(keyword, emptyList(), page, callback)
            }
        })
    }

    /**
     * Queries the PPT library with the same keyword and page. It passes library cards first, then
     * the goods cards from the previous step, to the caller's callback.
     */
    private fun requestPptInfoList(
        keyword: String,
        goodsData: List<PptContentListInfo>,
        page: Int,
        callback: (List<PptContentListInfo>) -> Unit
    ) {
        val queryBody = PptInfoQueryDTO(
            pptName = keyword,
            pageNum = page,
            pageSize = 10
        )
        HttpClient.api().getPptInfoList(
            Gson().toJson(queryBody).toRequestBody("application/json; charset=utf-8".toMediaType())
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                var pptData: List<PptContentListInfo> = emptyList()
                try {
                    val data = response.body()?.string().orEmpty()
                    Log.e("SearchLLY getPptInfoList", data)
                    val result = if (data.isNotBlank()) {
                        Gson().fromJson(data, PptInfoListResponse::class.java)
                    } else null
                    // Non-2xx responses have no body here, so the parsed result is null and
                    // neither branch runs; the callback still receives the goods cards.
                    if (result?.code == 401) {
                        startActivity(Intent(this@SearchActivityLLY, LoginActivityLLy::class.java))
                    } else if (result?.code == 200 && result.rows != null) {
                        for (item in result.rows) {
                            // Library ids are compared as strings, matching how openDetail looks
                            // them up from the card's pptId.
                            val itemId = item.id?.toString() ?: continue
                            if (pptInfoList.none { it.id?.toString() == itemId }) {
                                pptInfoList.add(item)
                            }
                        }
                        pptData = result.rows.map { info ->
                            PptContentListInfo().apply {
                                pptId = info.id?.toString() ?: ""
                                pptName = info.pptName ?: ""
                                pptImg = info.pptCover?.takeIf { it.isNotEmpty() }
                                    ?: info.pptDescImg.orEmpty()
                                typeName = ""
                                pptPrice = ""
                                // A missing download count is shown as "0"; library cards have no
                                // price or type name.
                                downloadNum = info.downloadCount?.toString() ?: "0"
                                sourceType = SOURCE_PPT
                            }
                        }
                    }
                } catch (e: Exception) {
                    Timber.tag("SearchLLY").e(e.toString())
                }
                callback(pptData + goodsData)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Timber.tag("SearchLLY").e(t.toString())
                // On network failure only the goods cards from the first request are returned.
                callback(goodsData)
            }
        })
    }

    /**
     * Always requests page 1 with size 10, whatever page the caller is on; the answer is handled
     * by FreeSearchCallback.
     */
    internal fun fetchFreeSearch(
        keyword: String,
        callback: (List<PptContentListInfo>) -> Unit
    ) {
        HttpClient.apiFreePpt().getArticleList(keyword, "", 1, 10)
            .enqueue(FreeSearchCallback(callback, this))
    }

    /**
     * Keeps the first card for each source:id pair and drops cards with an empty or null id. For
     * example, goods "5", goods "5" and library "5" become goods "5" and library "5".
     */
    internal fun dedupe(list: List<PptContentListInfo>): List<PptContentListInfo> {
        val seen = mutableSetOf<String>()
        val out = mutableListOf<PptContentListInfo>()
        for (item in list) {
            val id = item.pptId?.takeIf { it.isNotEmpty() } ?: continue
            val key = "${item.sourceType}:$id"
            if (seen.add(key)) out.add(item)
        }
        return out
    }

    /**
     * Opens the detail screen for a grid position, ignoring out-of-range positions. Goods and
     * library cards need their raw model in the matching cache; if it is not found, nothing opens.
     */
    internal fun openDetail(position: Int) {
        if (position < 0) return
        val datas = mPptRightAdapter?.datas ?: return
        if (position >= datas.size) return
        val info = datas[position]
        when (info.sourceType) {
            SOURCE_GOODS -> {
                val item = goodsItemList.firstOrNull { it.id == info.pptId } ?: return
                val json = Gson().toJson(item)
                if (!json.isNullOrEmpty()) {
                    PptDetailActivityLLY.launch(this, json, true)
                }
            }
            SOURCE_FREE -> {
                // Free cards open by id alone, with no cached model needed.
                FreePptDetailActivityLLY.launch(this, info.pptId)
            }
            else -> {
                val item = pptInfoList.firstOrNull { it.id?.toString() == info.pptId } ?: return
                val json = Gson().toJson(item)
                if (!json.isNullOrEmpty()) {
                    PptDetailActivityLLY.launch(this, json, false)
                }
            }
        }
    }
}
