/*
 * Shows a paged, pull-to-refresh list of user requests in two tabs, "template" and "other", and
 * lets the user like an entry, submit a new one or open AI template search. switchTab records the
 * type, restyles the tabs, passes the type to the adapter and calls refreshList, which resets
 * paging and calls loadList; the callback from ApiHelper.getNeedList then replaces or appends the
 * adapter's rows. The fields currentPage, hasMore, isLoading and loadSeq are shared by the scroll
 * listener, refresh and the request callbacks, and loadSeq lets only the latest request's reply
 * change the list. NeedAdapter holds the rows and a set of ids liked in this session, and picks
 * the reply text and AI button from the current type.
 */
package com.selredex.app.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.lly_ppt.http.ApiHelper
import com.fentalix.lly_ppt.http.model.BaseResp
import com.fentalix.lly_ppt.http.model.NeedItem
import com.fentalix.lly_ppt.http.model.NeedListResponse
import com.fentalix.lly_ppt.http.ui.ai.HomeAiFindTemplateResultActivity
import com.fentalix.lly_ppt.http.ui.ai.HomeAiTemplateMatch
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityNeedListBinding
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.common.util.C1
import me.simple.ktx.isNotNullAndEmpty

class NeedListActivity : BaseActivity<ActivityNeedListBinding>(ActivityNeedListBinding::inflate) {

    companion object {
        private const val PAGE_SIZE = 20
        /** 找模板 Tab 中作者未回复时展示的提示 */
        private const val SUGGEST_AI_HINT = "建议使用 AI 找模板，或使用 ELVOLIA 生成"
    }

    /**
     * Tab type sent to the server and to the adapter; switchTab only ever sets "template" or
     * "other".
     */
    private var currentType = "template"
    /**
     * Page that the next loadList call requests, starting at 1; it only advances after a full page
     * arrives.
     */
    private var currentPage = 1
    private var hasMore = true
    /**
     * Set while a request is in flight; the scroll listener and loadMore check it so they do not
     * start a second page request.
     */
    private var isLoading = false
    /** Sequence number of the latest list request; replies from older requests are ignored. */
    private var loadSeq = 0
    /** 是否已完成首次 Tab 初始化 */
    private var tabInitialized = false

    /**
     * Built with the initial type; later tab changes reach the adapter only through setType in
     * switchTab.
     */
    private val adapter = NeedAdapter(
        mutableListOf(),
        currentType,
        onLike = { item -> onLikeClick(item) },
        onAiAction = { item -> onAiActionClick(item) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { finish() }

        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = adapter

        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls on a non-empty list can trigger paging, and only while
                // more pages may exist and nothing is loading.
                if (dy > 0 && adapter.itemCount > 0 && hasMore && !isLoading) {
                    val lastVisible = layoutManager.findLastVisibleItemPosition()
                    // Fires once the last row is visible: with 20 rows loaded, a last visible
                    // position of 19 starts the next page.
                    if (lastVisible >= adapter.itemCount - 1) {
                        loadMore()
                    }
                }
            }
        })

        binding.swipeRefresh.setOnRefreshListener { refreshList() }

        binding.tabTemplate.setOnClickListener { switchTab("template") }
        binding.tabOther.setOnClickListener { switchTab("other") }

        binding.btnSubmitNeed.setOnClickListener {
            // Submitting needs a token; without one the user is sent to the login screen instead.
            if (!SP.mToken.isNotNullAndEmpty()) {
                C1.showToast(this, "请先登录")
                startActivity(Intent(this, LoginActivityLLy::class.java))
                return@setOnClickListener
            }
            startActivity(Intent(this, NeedSubmitActivity::class.java))
        }

        // 首次进入：默认「找模板」tab
        switchTab("template", force = true)
    }

    /**
     * 切换 Tab。重复点击当前已选项时不请求接口（force 为 true 时除外）。
     */
    private fun switchTab(type: String, force: Boolean = false) {
        // A repeated tap on the selected tab does nothing once a tab has been set up, so the list
        // is not reloaded needlessly.
        if (!force && currentType == type && tabInitialized) {
            return
        }
        currentType = type
        tabInitialized = true
        updateTabStyle()
        adapter.setType(type)
        refreshList()
    }

    private fun updateTabStyle() {
        val tabSelectedColor = Color.parseColor("#4A72FF")
        val tabUnselectedColor = Color.parseColor("#8E8E93")
        if (currentType == "template") {
            binding.tabTemplate.setTextColor(tabSelectedColor)
            binding.tabTemplate.setTypeface(null, android.graphics.Typeface.BOLD)
            binding.tabOther.setTextColor(tabUnselectedColor)
            binding.tabOther.setTypeface(null, android.graphics.Typeface.NORMAL)
            binding.indicatorTemplate.setBackgroundColor(tabSelectedColor)
            // A fully transparent background hides the indicator of the unselected tab.
            binding.indicatorOther.setBackgroundColor(0x00000000)
        } else {
            binding.tabOther.setTextColor(tabSelectedColor)
            binding.tabOther.setTypeface(null, android.graphics.Typeface.BOLD)
            binding.tabTemplate.setTextColor(tabUnselectedColor)
            binding.tabTemplate.setTypeface(null, android.graphics.Typeface.NORMAL)
            binding.indicatorOther.setBackgroundColor(tabSelectedColor)
            binding.indicatorTemplate.setBackgroundColor(0x00000000)
        }
    }

    /**
     * Restarts paging so that the reply replaces the adapter's rows instead of adding to them.
     */
    private fun refreshList() {
        currentPage = 1
        hasMore = true
        loadList(isRefresh = true)
    }

    private fun loadMore() {
        if (!hasMore || isLoading) return
        loadList(isRefresh = false)
    }

    /**
     * Starts one list request for currentType and currentPage; the callback decides between
     * replacing and appending.
     */
    private fun loadList(isRefresh: Boolean) {
        if (isRefresh) currentPage = 1
        isLoading = true
        // Each call takes a new number; the callbacks compare against it, so a reply to a request
        // that was overtaken, such as one from the previous tab, is dropped.
        val seq = ++loadSeq
        // On refresh the swipe spinner shows progress, so the footer spinner appears only for
        // load-more.
        binding.progressLoadMore.visibility = if (isRefresh) android.view.View.GONE else android.view.View.VISIBLE

        ApiHelper.getNeedList(currentType, currentPage, PAGE_SIZE, object : ApiHelper.ApiCallback<NeedListResponse> {
            override fun onSuccess(data: NeedListResponse) {
                if (seq != loadSeq) return
                binding.swipeRefresh.isRefreshing = false
                binding.progressLoadMore.visibility = android.view.View.GONE
                isLoading = false
                // A null rows field is treated as an empty page.
                val rows = data.rows ?: emptyList()
                if (isRefresh) {
                    adapter.setList(rows)
                } else {
                    adapter.appendList(rows)
                }
                // A full page suggests more may follow: 20 rows set hasMore and move to page 2,
                // while 7 rows clear hasMore and leave the page unchanged.
                hasMore = rows.size >= PAGE_SIZE
                if (hasMore) currentPage++
            }

            override fun onFailure(msg: String) {
                if (seq != loadSeq) return
                binding.swipeRefresh.isRefreshing = false
                binding.progressLoadMore.visibility = android.view.View.GONE
                isLoading = false
                C1.showToast(this@NeedListActivity, msg)
                // A failed refresh empties the list; a failed load-more keeps the rows and leaves
                // page and hasMore as they were, so the next scroll to the end asks for the same
                // page again.
                if (isRefresh) adapter.setList(emptyList())
            }
        })
    }

    /**
     * Likes need a token and an item id; the count goes up on screen only after the server reports
     * success.
     */
    private fun onLikeClick(item: NeedItem) {
        if (!SP.mToken.isNotNullAndEmpty()) {
            C1.showToast(this, "请先登录后点赞")
            startActivity(Intent(this, LoginActivityLLy::class.java))
            return
        }
        val id = item.id ?: run {
            C1.showToast(this, "数据错误，无法点赞")
            return
        }
        ApiHelper.likeNeed(SP.mToken!!, id, object : ApiHelper.ApiCallback<BaseResp> {
            override fun onSuccess(data: BaseResp) {
                // Updates the row locally instead of reloading, so the scroll position and the
                // other rows stay as they are.
                adapter.incrementLikeLocal(item)
                C1.showToast(this@NeedListActivity, "已点赞")
            }
            override fun onFailure(msg: String) {
                C1.showToast(this@NeedListActivity, msg)
            }
        })
    }

    /**
     * Sends the trimmed request text, capped at 2000 characters, to the AI template result screen,
     * plus a search keyword taken from the author reply when one can be extracted.
     */
    private fun onAiActionClick(item: NeedItem) {
        val topic = item.content?.trim().orEmpty()
        if (topic.isEmpty()) {
            C1.showToast(this, "需求内容为空")
            return
        }
        // The content check runs first, so an empty request shows its toast even when the user is
        // not logged in.
        if (!VipManager.getInstance().checkLogin_LLY(this)) {
            return
        }
        SoundEffectManager.playClick()
        val seed = HomeAiTemplateMatch.extractAuthorSearchKeyword(item.authorReply)
        startActivity(
            Intent(this, HomeAiFindTemplateResultActivity::class.java).apply {
                putExtra("topic", topic.take(2000))
                if (!seed.isNullOrEmpty()) {
                    putExtra("seedSearchKeyword", seed)
                }
            }
        )
    }

    /**
     * Reloads when the user comes back, for example after submitting or logging in; on first
     * launch this follows the load started in onCreate, and the loadSeq check drops that earlier
     * reply.
     */
    override fun onResume() {
        super.onResume()
        if (tabInitialized) {
            refreshList()
        }
    }

    /**
     * Shows request rows; the type decides the fallback reply text and whether the AI button is
     * shown.
     */
    private class NeedAdapter(
        private val list: MutableList<NeedItem>,
        private var type: String,
        private val onLike: (NeedItem) -> Unit,
        private val onAiAction: (NeedItem) -> Unit
    ) : RecyclerView.Adapter<NeedAdapter.Holder>() {

        /**
         * Ids liked in this session; it survives setList, so a liked row stays disabled after a
         * refresh even when the server row does not say it is liked.
         */
        private val likedIds = mutableSetOf<Long?>()

        fun setList(newList: List<NeedItem>) {
            list.clear()
            list.addAll(newList)
            notifyDataSetChanged()
        }

        /**
         * Inserting only the new range keeps the rows already on screen from being rebound.
         */
        fun appendList(newList: List<NeedItem>) {
            if (newList.isEmpty()) return
            val start = list.size
            list.addAll(newList)
            notifyItemRangeInserted(start, newList.size)
        }

        fun setType(newType: String) {
            type = newType
        }

        /**
         * Records the id and replaces the matching row with a copy marked liked and one more like,
         * e.g. 5 becomes 6; if the row is no longer in the list, only the id is kept.
         */
        fun incrementLikeLocal(item: NeedItem) {
            val id = item.id
            likedIds.add(id)
            val idx = list.indexOfFirst { it.id == id }
            if (idx >= 0) {
                val updated = item.copy(likeCount = item.likeCount + 1, liked = true)
                list[idx] = updated
                notifyItemChanged(idx)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_need, parent, false)
            return Holder(v)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = list[position]
            holder.tvContent.text = item.content ?: ""

            val urlCover = item.coverImageUrl
            if (urlCover.isNotNullAndEmpty()) {
                holder.ivCover.visibility = View.VISIBLE
                Glide.with(holder.ivCover.context)
                    .load(urlCover)
                    .apply(
                        RequestOptions().transform(
                            RoundedCorners(holder.ivCover.resources.getDimensionPixelSize(R.dimen.item_margin))
                        )
                    )
                    .into(holder.ivCover)
            } else {
                holder.ivCover.visibility = View.GONE
                // Clearing the view cancels any load and drops the image, so a recycled holder
                // does not show the cover of an earlier row.
                Glide.with(holder.ivCover.context).clear(holder.ivCover)
            }

            holder.tvTime.text = formatDateOnly(item.createTime)
            val reply = item.authorReply?.trim().orEmpty()
            // An empty or blank reply shows the AI hint on the template tab and a "no reply" text
            // on the other tab.
            holder.tvAuthorReply.text = reply.ifEmpty {
                if (type == "template") SUGGEST_AI_HINT else "作者：未回复"
            }
            holder.btnLike.text = "点赞 ${item.likeCount}"
            // A row counts as liked if the server says so or its id was liked in this session.
            val isLiked = item.liked || likedIds.contains(item.id)
            holder.llLike.isEnabled = !isLiked
            holder.llLike.alpha = if (isLiked) 0.5f else 1f
            // The listener reads isLiked as it was at bind time, so a liked row ignores taps until
            // it is bound again.
            holder.llLike.setOnClickListener { if (!isLiked) onLike(item) }

            // Only the template tab has the AI button; on the other tab its listener is removed as
            // well, so a recycled view cannot fire it.
            if (type == "template") {
                holder.btnAiAction.visibility = View.VISIBLE
                holder.btnAiAction.text = when {
                    hasMatchedTemplate(item) -> "AI再匹配"
                    else -> "AI找模板"
                }
                holder.btnAiAction.setOnClickListener { onAiAction(item) }
            } else {
                holder.btnAiAction.visibility = View.GONE
                holder.btnAiAction.setOnClickListener(null)
            }
        }

        /**
         * 有封面图，或作者回复中含已有/已上传/已匹配/搜索等字样时，视为已匹配模板，显示 AI再匹配。
         */
        private fun hasMatchedTemplate(item: NeedItem): Boolean {
            // A cover image or any of the four reply phrases counts as a match: a reply containing
            // "已上传" returns true and the button reads "AI再匹配".
            val reply = item.authorReply.orEmpty()
            if (item.coverImageUrl.isNotNullAndEmpty()) return true
            if (reply.contains("已有")) return true
            if (reply.contains("已上传")) return true
            if (reply.contains("已匹配")) return true
            if (reply.contains("搜索")) return true
            return false
        }

        /** 列表时间仅保留日期部分（最多前 10 个字符） */
        private fun formatDateOnly(raw: String?): String {
            // A null or blank input gives an empty string.
            val s = raw?.trim().orEmpty()
            if (s.isEmpty()) return ""
            // Both branches give the first ten characters when there are at least ten, so a value
            // in the form YYYY-MM-DD hh:mm keeps only its date; a shorter string is returned
            // whole.
            if (s.length >= 10 && s[4] == '-' && s[7] == '-') {
                return s.substring(0, 10)
            }
            return s.take(10)
        }

        override fun getItemCount() = list.size

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val ivCover: ImageView = view.findViewById(R.id.iv_cover)
            val tvContent: TextView = view.findViewById(R.id.tv_content)
            val tvAuthorReply: TextView = view.findViewById(R.id.tv_author_reply)
            val tvTime: TextView = view.findViewById(R.id.tv_time)
            val llLike: LinearLayout = view.findViewById(R.id.ll_like)
            val btnLike: TextView = view.findViewById(R.id.btn_like)
            val btnAiAction: TextView = view.findViewById(R.id.btn_ai_action)
        }
    }
}
