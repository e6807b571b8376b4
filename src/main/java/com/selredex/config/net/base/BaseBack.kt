package com.selredex.config.net.base

import android.content.Context
import com.google.gson.Gson
import com.selredex.config.net.AndroidDes3Util
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reads an api/ppt answer: code 200 hands the decoded data to onSuccess; any other code, an
 * unreadable answer or a failed call goes to onFailed.
 */
abstract class BaseBack(protected val context: Context) : Callback<ResponseBody> {

    abstract fun onSuccess(jsonStr: String)

    abstract fun onFailed(code: Int, message: String)

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val model = try {
            Gson().fromJson(response.body()?.string(), BaseModel::class.java)
        } catch (e: Exception) {
            null
        }
        if (model == null) {
            onFailed(response.code(), response.message())
        } else if (model.code == 200) {
            val json: String? = AndroidDes3Util.decode(model.data)
            if (json != null) onSuccess(json) else onFailed(model.code, model.msg ?: "")
        } else {
            onFailed(model.code, model.msg ?: "")
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        onFailed(-1, t.message ?: "")
    }
}
