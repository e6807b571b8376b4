/*
 * Turns a raw progress-response string into a PptProgressResponse. parse first decodes the whole
 * response with Gson, then reads the raw "data" object by hand and fills any null Gson fields from
 * it, so values under snake_case keys or one level of nesting still arrive. If the whole decode
 * throws, parseFallback rebuilds the response from the JSON tree, reads code, flag and message
 * leniently, and merges Gson's decode of "data" alone with the manual result. In both merges the
 * Gson values win, and manual values only fill gaps. Blank input, or a failed fallback, gives code
 * -1 with data null.
 */
package com.fentalix.generation.model

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * 进度响应解析：
 * - 整包 Gson 解析后，enrichProgressFromRawJson 用原始 JSON 的 data 补齐缺失字段
 * - 降级用 Gson + 手动合并，避免整包失败导致页数丢失
 */
object PptProgressResponseParser {

    private const val TAG = "PptProgressParse"

    /**
     * One shared instance, used both for the whole response and for the "data" subtree in the
     * fallback.
     */
    private val gson = Gson()

    fun parse(raw: String): PptProgressResponse {
        // Checked before Gson so that blank input never reaches the decoders.
        if (raw.isBlank()) return PptProgressResponse(code = -1, message = "响应为空", data = null)
        try {
            val parsed = gson.fromJson(raw, PptProgressResponse::class.java)
            return parsed.enrichProgressFromRawJson(raw)
        } catch (e: Exception) {
            Log.w(TAG, "整包 Gson 解析失败，降级: ${e.message}")
            // Any exception, including one thrown by the enrich call on a null Gson result, sends
            // the raw text through the tree-based fallback.
            return parseFallback(raw)
        }
    }

    /**
     * The receiver is the preferred source: each field takes the receiver's value and uses other's
     * only when the receiver's is null. For example, receiver totalPages null and other "12" gives
     * other's normalized "12". Fields not listed, such as sid, come from the receiver unchanged.
     */
    private fun PptProgressData.mergeProgressData(other: PptProgressData): PptProgressData {
        return copy(
            totalPages = normalizePageCountString(totalPages) ?: normalizePageCountString(other.totalPages),
            donePages = normalizePageCountString(donePages) ?: normalizePageCountString(other.donePages),
            progress = progress ?: other.progress,
            pptStatus = pptStatus ?: other.pptStatus,
            pptUrl = pptUrl ?: other.pptUrl,
            errMsg = errMsg ?: other.errMsg
        )
    }

    /** 用原始 JSON 手动解析的 data 补齐 Gson 结果中缺失的字段 */
    private fun PptProgressResponse.enrichProgressFromRawJson(raw: String): PptProgressResponse {
        try {
            val root = JsonParser().parse(raw).asJsonObject
            // An absent, null or non-object "data" leaves the Gson result as it is.
            if (!root.has("data") || !root["data"].isJsonObject) return this
            val manual = parseProgressDataManual(root.getAsJsonObject("data"))
            val gsonProgress = data

            // When Gson produced no data, the manual parse is used whole.
            val merged = gsonProgress?.mergeProgressData(manual) ?: manual
            // -1 is the baseline when Gson had no data, so the log fires only when enrichment
            // changed the percentage.
            if (merged.progressPercentage != (gsonProgress?.progressPercentage ?: -1)) {
                Log.d(
                    TAG,
                    "进度 enrich: ${gsonProgress?.progressPercentage ?: -1}% -> ${merged.progressPercentage}% pages=${merged.donePages}/${merged.totalPages}"
                )
            }
            return copy(data = merged)
        } catch (e: Exception) {
            Log.w(TAG, "enrich 进度失败: ${e.message}")
            // Any failure here keeps the plain Gson result rather than losing it.
            return this
        }
    }

    /** Gson 降级：仍优先用 Gson 的 data 页数字段，手动只补缺 */
    private fun parseFallback(raw: String): PptProgressResponse {
        return try {
            val root = JsonParser().parse(raw).asJsonObject
            // A missing or unreadable code becomes 0, not -1.
            val code = root.readInt("code", 0)
            // flag is null when the key is absent, JSON null, or not convertible to a boolean.
            val flag = if (root.has("flag") && !root["flag"].isJsonNull) {
                try { root["flag"].asBoolean } catch (_: Exception) { null }
            } else null
            // The first non-null of message, desc, msg is used.
            val msg = root.readString("message") ?: root.readString("desc") ?: root.readString("msg")
            var data: PptProgressData? = null
            if (root.has("data") && root["data"].isJsonObject) {
                val dataObj = root.getAsJsonObject("data")
                val manual = parseProgressDataManual(dataObj)
                // Only the data subtree is decoded with Gson here, so a bad field elsewhere in the
                // response does not cost the page counts.
                data = try {
                    val gsonPd = gson.fromJson(dataObj, PptProgressData::class.java)
                    gsonPd.mergeProgressData(manual)
                } catch (e: Exception) {
                    Log.w(TAG, "data Gson 失败，仅手动字段: ${e.message}")
                    manual
                }
            }
            PptProgressResponse(
                code = code,
                flag = flag,
                message = msg,
                data = data
            )
        } catch (e: Exception) {
            Log.e(TAG, "降级解析失败: ${e.message}", e)
            PptProgressResponse(code = -1, message = "解析失败: ${e.message}", data = null)
        }
    }

    /** 在 JSON 对象节点中找第一个可用的 totalPages / donePages（含 double） */
    private fun parseProgressDataManualPagePair(d: JsonObject): Pair<String?, String?> {
        // For each count, the keys are tried in order and the first readable one wins.
        val total = d.firstPageString("totalPages", "total_page", "total_pages")
        val done = d.firstPageString("donePages", "done_page", "done_pages")
        return total to done
    }

    /**
     * Page counts are searched on data itself first, then in each direct child object. Total and
     * done may come from different children, and the first value found for each is kept. Example:
     * {"a":{"total_page":10},"b":{"done_pages":3}} gives total "10" and done "3".
     */
    private fun parseProgressDataManual(d: JsonObject): PptProgressData {
        var total: String? = null
        var done: String? = null

        // Only fills a slot that is still null, so earlier sources are never overwritten.
        fun absorb(tp: String?, dp: String?) {
            if (total == null) total = tp
            if (done == null) done = dp
        }

        val (tp, dp) = parseProgressDataManualPagePair(d)
        absorb(tp, dp)
        if (total != null && done != null) {
            // 已从 data 根解出页数，继续读其余 status/url 等
        } else {
        // 嵌套：任一 value 为 object 且含 totalPages 等
        for (key in d.keySet()) {
            // Stops scanning children once both counts are known.
            if (total != null && done != null) break
            val el = d.get(key)
            if (el != null && el.isJsonObject) {
                val (nestedTotal, nestedDone) = parseProgressDataManualPagePair(el.asJsonObject)
                absorb(nestedTotal, nestedDone)
            }
        }
        }
        val sid = d.readString("sid")
        val st = d.readString("pptStatus") ?: d.readString("ppt_status") ?: d.readString("status")
        val url = d.readString("pptUrl") ?: d.readString("ppt_url") ?: d.readString("url")
        // Accepts a number or a numeric string, and gives null otherwise.
        val prog = d.readIntNullable("progress")
        val err = d.readString("errMsg") ?: d.readString("err_msg")
        return PptProgressData(
            sid = sid, pptStatus = st, pptUrl = url, progress = prog,
            totalPages = total, donePages = done, errMsg = err
        )
    }

    private fun JsonObject.readPageCountString(key: String): String? {
        if (!has(key) || get(key).isJsonNull) return null
        val el = get(key)
        return try {
            // Only string and number primitives count, and booleans, arrays and objects give null.
            when {
                el.isJsonPrimitive && el.asJsonPrimitive.isString ->
                    normalizePageCountString(el.asString)
                el.isJsonPrimitive && el.asJsonPrimitive.isNumber -> {
                    val d = el.asDouble
                    // Whole doubles lose the fraction, so 12.0 becomes "12", while 12.5 stays
                    // "12.5".
                    if (d % 1.0 == 0.0) d.toLong().toString() else d.toString()
                }
                else -> null
            }
        } catch (_: Exception) {
            null
        }
    }

    private fun JsonObject.firstPageString(vararg keys: String): String? {
        for (k in keys) {
            readPageCountString(k)?.let { return it }
        }
        return null
    }

    /**
     * Numbers and booleans come back as their text, and values Gson cannot turn into a string give
     * null.
     */
    private fun JsonObject.readString(key: String): String? {
        if (!has(key) || get(key).isJsonNull) return null
        return try {
            get(key).asString
        } catch (_: Exception) {
            null
        }
    }

    /**
     * A number or numeric string is read, so "200" gives 200 while "abc", objects or a JSON null
     * give def.
     */
    private fun JsonObject.readInt(key: String, def: Int): Int {
        if (!has(key) || get(key).isJsonNull) return def
        val el = get(key)
        return try {
            when {
                el.isJsonPrimitive && el.asJsonPrimitive.isNumber -> el.asInt
                el.isJsonPrimitive && el.asJsonPrimitive.isString -> el.asString.toIntOrNull() ?: def
                else -> def
            }
        } catch (_: Exception) {
            def
        }
    }

    /**
     * Same rules as readInt, but null replaces the default for a missing or unparsable value.
     */
    private fun JsonObject.readIntNullable(key: String): Int? {
        if (!has(key) || get(key).isJsonNull) return null
        val el = get(key)
        return try {
            when {
                el.isJsonPrimitive && el.asJsonPrimitive.isNumber -> el.asInt
                el.isJsonPrimitive && el.asJsonPrimitive.isString -> el.asString.toIntOrNull()
                else -> null
            }
        } catch (_: Exception) {
            null
        }
    }
}
