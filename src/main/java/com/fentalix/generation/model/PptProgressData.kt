/*
 * Holds one PPT generation progress snapshot parsed by Gson, accepting several spellings of each
 * field, and turns it into status checks and page-based progress. Status checks compare the
 * lowercased status string. Both page fields go through a custom adapter and are then normalized
 * and parsed as numbers. The display pair and the percentage use the same parsing, positivity
 * check and truncation, so they agree for the same data.
 */
package com.fentalix.generation.model

import android.util.Log
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlin.math.roundToInt

/**
 * 字段名兼容：
 * - pptStatus：也接受 `ppt_status` / `status`
 * - 完整 PPT 下载地址 `pptUrl`：也接受 `ppt_url` / `url`
 * - 页数：也接受 `done_page` / `total_page` 等写法，映射到 `donePages` / `totalPages`
 */
data class PptProgressData(
    @SerializedName("sid")
    val sid: String? = null,
    @SerializedName(value = "pptStatus", alternate = ["ppt_status", "status"])
    val pptStatus: String? = null,
    @SerializedName(value = "pptUrl", alternate = ["ppt_url", "url"])
    val pptUrl: String? = null,
    @SerializedName("progress")
    val progress: Int? = null,
    @JsonAdapter(PageCountStringTypeAdapter::class)
    @SerializedName(value = "totalPages", alternate = ["total_page", "total_pages", "pageTotal", "page_total"])
    val totalPages: String? = null,
    @JsonAdapter(PageCountStringTypeAdapter::class)
    @SerializedName(value = "donePages", alternate = ["done_page", "done_pages", "currentPage", "current_page"])
    val donePages: String? = null,
    @SerializedName(value = "errMsg", alternate = ["err_msg", "errorMsg"])
    val errMsg: String? = null
) {
    /**
     * Lowercasing lets "DONE" or "Done" match, and a null status becomes empty.
     */
    private val statusNorm: String
        get() = pptStatus.orEmpty().lowercase()

    /** 将页数字符串规范化后解析为浮点 */
    private fun parsePageCount(raw: String?): Double? {
        val normalized = normalizePageCountString(raw) ?: return null
        return normalized.toDoubleOrNull()
    }

    /**
     * A "done" status without a URL yields false here, and it is also neither failed nor
     * generating.
     */
    fun isCompleted(): Boolean =
        statusNorm == "done" && !pptUrl.isNullOrEmpty()

    /**
     * A non-blank errMsg marks failure whatever the status, so an empty status that carries an
     * error counts as both failed and generating.
     */
    fun isFailed(): Boolean =
        statusNorm == "failed" || statusNorm == "error" || !errMsg.isNullOrBlank()

    fun isGenerating(): Boolean =
        statusNorm == "generating" || statusNorm == "processing" || statusNorm == "building" || statusNorm.isEmpty()

    /**
     * 用于 UI 文字展示的「已完成 / 总页数」。
     * 返回 null 表示页数解析失败或总页数不大于 0。
     */
    fun getPageCountsForDisplay(): Pair<Int, Int>? {
        val total = parsePageCount(totalPages) ?: return null
        val done = parsePageCount(donePages) ?: return null
        if (total <= 0) return null
        // Fractions are truncated, so 7.9 becomes 7, and a total between 0 and 1 is kept at 1.
        val totalInt = total.toInt().coerceAtLeast(1)
        // Negative done counts are clamped to 0.
        val doneInt = done.toInt().coerceAtLeast(0)
        return Pair(doneInt, totalInt)
    }

    /** 与 [getPageCountsForDisplay] 一致的 0~100 百分比；无法解析页数时返回 0 */
    val progressPercentage: Int get() {
        Log.d(LOG_TAG, "计算进度入参: totalPages=\"${totalPages}\", donePages=\"${donePages}\", pptStatus=$pptStatus")
        val total = parsePageCount(totalPages)
        if (total == null) {
            Log.w(LOG_TAG, "→ 0%% 原因: totalPages 无法解析为数字（原始=\"${totalPages}\"）")
            return 0
        }
        val done = parsePageCount(donePages)
        if (done == null) {
            Log.w(LOG_TAG, "→ 0%% 原因: donePages 无法解析为数字（原始=\"${donePages}\"），totalPages=$total")
            return 0
        }
        if (total <= 0) {
            Log.w(LOG_TAG, "→ 0%% 原因: totalPages<=0, 解析值=$total")
            return 0
        }
        val totalInt = total.toInt().coerceAtLeast(1)
        val doneInt = done.toInt().coerceAtLeast(0)
        // Done counts at or beyond the total report 100 without dividing.
        if (doneInt >= totalInt) {
            Log.d(LOG_TAG, "→ 100%% (done>=total): done=$doneInt total=$totalInt")
            return 100
        }
        // Example: done 2 of total 3 gives 66.67, which rounds to 67.
        val pct = (doneInt.coerceAtMost(totalInt) * 100.0 / totalInt).roundToInt().coerceIn(0, 100)
        Log.d(LOG_TAG, "→ $pct%% 计算: $doneInt/$totalInt = ${doneInt * 100.0 / totalInt}")
        return pct
    }

    companion object {
        private const val LOG_TAG = "PptProgressData"
    }
}
