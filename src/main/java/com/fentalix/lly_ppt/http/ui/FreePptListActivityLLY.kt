/*
 * Shows a two-column grid of free PPT templates, optionally filtered by a keyword passed through
 * launch, and opens the detail screen for a tapped item. onCreate reads the keyword and turns off
 * pull-to-refresh and load-more. It then attaches FreeTemplateAdapter over the shared dataList and
 * issues a single request. The response callback replaces dataList's contents in place and
 * notifies the adapter, which holds the same list reference. It then shows either the grid or
 * llZwsj, depending on whether any items came back.
 */
package com.fentalix.lly_ppt.http.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fentalix.lly_ppt.http.HttpClient
import com.bumptech.glide.Glide
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityListPptBinding
import com.selredex.app.view.SoundEffectManager
import com.selredex.common.bean.PPtTemplateBean

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FreePptListActivityLLY : BaseActivity<ActivityListPptBinding>(ActivityListPptBinding::inflate) {

    /**
     * Empty when no keyword was passed; it is sent as the first query argument either way.
     */
    private var mIndustry: String = ""
    /**
     * Page 1 with 10 items is the only request this screen makes.
     */
    private var page: Int = 1
    private val per: Int = 10
    /**
     * The adapter keeps this same instance, so it must be mutated in place rather than reassigned
     * for the grid to see new data.
     */
    private val dataList = mutableListOf<PPtTemplateBean.DataBean.ListBean>()
    private var adapter: FreeTemplateAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mIndustry = intent.getStringExtra(EXTRA_SEARCH_KEYWORD).orEmpty()

        binding.ivBack.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            finish()
        }

        // Shows the keyword when there is one; otherwise a fixed label for free templates is used.
        binding.tvTitle.text = if (mIndustry.isNotEmpty()) mIndustry else "免费模板"

        // 刷新配置（关闭刷新/加载更多）
        binding.mRefreshLayout.setEnableRefresh(false)
        binding.mRefreshLayout.setEnableLoadMore(false)
        // Both are hidden until the first response decides which view to show.
        binding.mFrameLayout01.visibility = View.GONE
        binding.llZwsj.visibility = View.GONE

        binding.mRecyclerView.layoutManager = GridLayoutManager(this, 2)
        adapter = FreeTemplateAdapter(dataList) { item ->
            // 点击 item：跳详情
            SoundEffectManager.playClick()
            // article_id is passed through as is; if it is null, the detail screen closes
            // immediately.
            FreePptDetailActivityLLY.launch(this, item.article_id)
        }
        binding.mRecyclerView.adapter = adapter

        loadList()
    }

    private fun loadList() {
        HttpClient.apiFreePpt().getArticleList(mIndustry, "", page, per)
            .enqueue(object : Callback<PPtTemplateBean> {
                override fun onResponse(call: Call<PPtTemplateBean>, response: Response<PPtTemplateBean>) {
                    // The indicators are stopped in both callbacks, whatever the outcome.
                    binding.mRefreshLayout.finishRefresh()
                    binding.mRefreshLayout.finishLoadMore()

                    val body = response.body()
                    // On a non-success response, nothing changes: the list and view visibility
                    // stay as they were.
                    if (body != null && body.code == 0 && body.data?.list != null) {
                        // Clear-then-add replaces the contents; for example, 10 returned items
                        // give a grid of 10 cells in 5 rows.
                        dataList.clear()
                        dataList.addAll(body.data.list)
                        adapter?.notifyDataSetChanged()

                        // A successful but empty list swaps the grid for llZwsj.
                        if (dataList.isEmpty()) {
                            binding.mRecyclerView.visibility = View.GONE
                            binding.llZwsj.visibility = View.VISIBLE
                        } else {
                            binding.mRecyclerView.visibility = View.VISIBLE
                            binding.llZwsj.visibility = View.GONE
                        }
                    }
                }

                // Any failure shows llZwsj instead of the grid.
                override fun onFailure(call: Call<PPtTemplateBean>, t: Throwable) {
                    binding.mRefreshLayout.finishRefresh()
                    binding.mRefreshLayout.finishLoadMore()
                    binding.mRecyclerView.visibility = View.GONE
                    binding.llZwsj.visibility = View.VISIBLE
                }
            })
    }

    /**
     * Reads from the list it was given on every bind, so after notifyDataSetChanged it reflects
     * whatever dataList now holds.
     */
    private class FreeTemplateAdapter(
        private val list: List<PPtTemplateBean.DataBean.ListBean>,
        private val onItemClick: (PPtTemplateBean.DataBean.ListBean) -> Unit
    ) : RecyclerView.Adapter<FreeTemplateAdapter.VH>() {

        /**
         * Looks up the two row views once per inflated row, so binds do not repeat findViewById.
         */
        class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val picUrl: ImageView = itemView.findViewById(R.id.picUrl)
            val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            // Inflates with the parent for layout params but does not attach, because RecyclerView
            // adds the row itself.
            val view = android.view.LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ppt_right, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = list[position]
            holder.tvTitle.text = item.title
            // Glide is tied to the image view's context and loads the item's img URL into it.
            Glide.with(holder.picUrl.context)
                .load(item.img)
                .into(holder.picUrl)

            // The listener is reset on every bind, so a recycled row reports the item it currently
            // shows.
            holder.itemView.setOnClickListener {
                onItemClick(item)
            }
        }

        override fun getItemCount(): Int = list.size
    }

    companion object {
        private const val EXTRA_SEARCH_KEYWORD = "search_keyword"

        @JvmStatic
        fun launch(context: Context, searchKeyword: String = "") {
            context.startActivity(
                Intent(context, FreePptListActivityLLY::class.java).apply {
                    putExtra(EXTRA_SEARCH_KEYWORD, searchKeyword)
                }
            )
        }
    }
}
