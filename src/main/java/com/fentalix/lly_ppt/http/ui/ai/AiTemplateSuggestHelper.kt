/*
 * Sends the topic, a shortened outline and the stored user id as a JSON POST with the saved token,
 * and returns recommended template keywords plus an advice string through one callback. Either way
 * the request ends, the callback runs once: with parsed results on a response whose code is 200,
 * and with empty results on another code, an unreadable body or a network failure.
 */
package com.fentalix.lly_ppt.http.ui.ai

import com.fentalix.lly_ppt.http.HttpClient
import com.google.gson.Gson
import com.selredex.app.view.SP
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 写入大纲后，根据主题 + 大纲请求后端获取「推荐模板关键词」。
 */
object AiTemplateSuggestHelper {

    fun suggest(topic: String, outline: String, callback: (List<String>, String) -> Unit) {
        // A missing token or user id is sent as an empty string; the request still goes out.
        val token = SP.mToken ?: ""
        // Only the first 2800 characters of the outline are sent.
        val body = mapOf(
            "topic" to topic,
            "outline" to outline.take(2800),
            "userId" to (SP.mUserId ?: "")
        )
        val json = Gson().toJson(body)
        val req = json.toRequestBody("application/json; charset=utf-8".toMediaType())

        HttpClient.api().elvoLiaTemplateSuggest(token, req).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val keywords = ArrayList<String>()
                var advice = ""
                try {
                    // The body stream can be read only once. A null body becomes "", which makes
                    // JSONObject throw, so the catch below leaves both results empty.
                    val raw = response.body()?.string() ?: ""
                    val jo = JSONObject(raw)
                    if (jo.optInt("code") == 200) {
                        val data = jo.optJSONObject("data")
                        val arr = data?.optJSONArray("keywords")
                        if (arr != null && arr.length() > 0) {
                            for (i in 0 until arr.length()) {
                                val kw = arr.optString(i).trim()
                                // A keyword is kept only if it is 2 to 12 characters long after
                                // trimming and not already collected, so ["AI", " AI ", "x"]
                                // yields ["AI"].
                                if (kw.length in 2..12 && kw !in keywords) {
                                    keywords += kw
                                }
                            }
                        }
                        // Advice is read even when no keywords came back; if "data" is missing it
                        // stays "".
                        advice = data?.optString("advice")?.trim().orEmpty()
                    }
                } catch (_: Exception) { }

                callback(keywords, advice)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                callback(emptyList(), "")
            }
        })
    }
}
