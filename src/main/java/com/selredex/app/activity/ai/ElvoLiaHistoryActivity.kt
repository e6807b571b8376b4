/*
 * Lists stored history records newest first. onCreate reads a JSON array from SPUtils on the IO
 * dispatcher and parses it with Gson. Back on the main thread it copies the records in reverse
 * order into mElvoLiaHistoryInfoList2 and binds them to a fresh adapter. Each row's tv_fz view
 * sends that record to AiHistoryDocumentController. The clean button asks for confirmation, then
 * empties the list, blanks the stored value and finishes.
 */
package com.selredex.app.activity.ai

import android.app.AlertDialog
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.fentalix.AiHistoryDocumentController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityElvoLiaHistoryBinding
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.action.HandlerAction
import com.selredex.common.base.BaseRecyclerHolder
import com.selredex.common.util.SPUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ElvoLiaHistoryActivity : BaseActivity<ActivityElvoLiaHistoryBinding>(ActivityElvoLiaHistoryBinding::inflate),HandlerAction{

    companion object {
        /**
         * Preference key whose JSON is read on create and overwritten with an empty string on
         * clearing.
         */
        const val AI_PPT_HISTORY_KEY = "ElvoLiaHistoryContent"
    }

    private var infoContent: String? = null
    private var isGenerating = false
    lateinit var historyDocument: AiHistoryDocumentController
    /**
     * Parsed records in stored order, or null when nothing parses.
     */
    var mElvoLiaHistoryInfoList: List<ElvoLiaHistoryInfo>? = null
    /**
     * Reversed copy shown by the adapter; clearing empties this list.
     */
    var mElvoLiaHistoryInfoList2: ArrayList<ElvoLiaHistoryInfo>? = null
    var mElvoLiaHistoryAdapter: ElvoLiaHistoryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be set before any row is bound, because the row click listeners use it.
        historyDocument = AiHistoryDocumentController(this)
        mElvoLiaHistoryInfoList2 = ArrayList()

        binding.back.setOnClickListener { finish() }
        binding.tvClean.setOnClickListener {
            SoundEffectManager.playClick()
            AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("您确定要清除所有记录吗？")
                .setPositiveButton("清空全部并退出") { _, _ ->
                    SoundEffectManager.playClick()
                    // The stored value is blanked only when the in-memory list has entries, so if
                    // loading has not finished or nothing was stored, the preference is left as is
                    // and the screen still closes.
                    if (mElvoLiaHistoryInfoList2 != null && mElvoLiaHistoryInfoList2!!.size > 0) {
                        mElvoLiaHistoryInfoList2!!.clear()
                        SPUtils.put(this@ElvoLiaHistoryActivity, AI_PPT_HISTORY_KEY, "")
                    }
                    finish()
                }
                .setNegativeButton("取消") { dialog, which -> }
                .create()
                .show()
        }

        // 在协程中进行耗时操作
        launch(Dispatchers.IO) {
            // 这里进行耗时操作
            val resultData =
                SPUtils.getString(this@ElvoLiaHistoryActivity, AI_PPT_HISTORY_KEY)

            // An empty stored value, such as the one clearing leaves, makes Gson return null,
            // which the check on the main thread handles.
            mElvoLiaHistoryInfoList =
                Gson().fromJson<List<ElvoLiaHistoryInfo>>(
                    resultData,
                    object : TypeToken<List<ElvoLiaHistoryInfo?>?>() {}.type
                )

            // 在主线程更新UI
            withContext(Dispatchers.Main) {
                // Returning here never sets an adapter, so the list stays empty.
                if (mElvoLiaHistoryInfoList == null || mElvoLiaHistoryInfoList!!.isEmpty()) return@withContext
                // For example, stored [A, B, C] becomes [C, B, A], so the last stored record shows
                // first.
                for (i in mElvoLiaHistoryInfoList!!.indices.reversed()) {
                    mElvoLiaHistoryInfoList2!!.add(mElvoLiaHistoryInfoList!![i])
                }
                setAdapter(mElvoLiaHistoryInfoList2!!)
            }
        }

    }

    /**
     * The parameter shadows the field of the same name. Each call builds a new adapter.
     */
    fun setAdapter(mElvoLiaHistoryInfoList: List<ElvoLiaHistoryInfo>?) {
        mElvoLiaHistoryAdapter = object : ElvoLiaHistoryAdapter(this@ElvoLiaHistoryActivity) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                // Reads from the adapter's own datas, so the row matches what updateData loaded.
                val mAiPlanDataInfo = mElvoLiaHistoryAdapter!!.datas[position]
                val tvContent = holder.getView<TextView>(R.id.tv_content)
                val tvTime = holder.getView<TextView>(R.id.tv_time)
                tvContent.text = mAiPlanDataInfo.value_content
                tvTime.text = mAiPlanDataInfo.key_time
                val tvFz = holder.getView<TextView>(R.id.tv_fz)
                tvFz.setOnClickListener {
                    // The title is the prefix plus the record time, so a key_time of "10:30" gives
                    // "PPT记录_10:30".
                    historyDocument.showCopyShareMenu(
                        mAiPlanDataInfo.value_content,
                        "PPT记录_" + mAiPlanDataInfo.key_time
                    )
                }
            }
        }
        mElvoLiaHistoryAdapter!!.updateData(mElvoLiaHistoryInfoList) //更新数据
        binding.mRecyclerView.layoutManager =
            LinearLayoutManager(this) //纵向显示
        binding.mRecyclerView.adapter = mElvoLiaHistoryAdapter //给RecyclerView设置adapter
        mElvoLiaHistoryAdapter!!.notifyDataSetChanged() //通知数据发生了改变
    }
}
