/*
 * Fills one LiveData with a CourseCategoryBean from two sources: a bundled asset file, or a paged
 * network request. Both paths parse JSON with Gson and post the bean only when its code is 200,
 * otherwise showing msg as a toast. Because both write the same LiveData, observers see whichever
 * result was posted last.
 */
package com.selredex.app.course

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.selredex.app.view.SP
import com.selredex.app.view.extend.toast
import com.selredex.config.Configs
import com.selredex.config.net.Constant
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class CourseViewModel : ViewModel() {

    val mCourseCategoryBean =  MutableLiveData<CourseCategoryBean>()

    private fun readAssetText(context: Context, assetFileName: String): String {
        // use closes the asset stream even if reading throws, and the whole file is decoded as
        // UTF-8.
        return context.assets.open(assetFileName).use { inputStream ->
            inputStream.readBytes().toString(Charsets.UTF_8)
        }
    }

    fun getCoursePptType(context: Context) {
        // A missing asset or malformed JSON is caught and logged here, so nothing is posted and
        // observers keep any earlier value.
        runCatching {
            val json = readAssetText(context, "course.json")
            val bean = Gson().fromJson(json, CourseCategoryBean::class.java)
            if (bean.code == 200) {
                mCourseCategoryBean.postValue(bean)
            } else {
                toast(bean.msg)
            }
        }.onFailure { throwable ->
            Log.e("CourseViewModel", "getCoursePptType read assets failed", throwable)
        }
    }

    fun getCoursePptList(typeId: String, pageNum: String) {
        // No converter factory is added, so the call yields a raw ResponseBody and the JSON is
        // parsed by hand below.
        val retrofit = Retrofit.Builder()
            .baseUrl(Constant.XyUrl_test)
            .build()
        val mApi = retrofit.create(CourseAPi::class.java)
        // Serialized with Gson as the JSON request body. The page size is fixed at 10 and pageNum
        // is passed through as given.
        val map: HashMap<String, String> = HashMap()
        map["dataStatus"] = "PPT_COURSE"
        map["mainName"] = ""
        map["pageNum"] = pageNum
        map["pageSize"] = "10"
        map["source"] = Configs.channelSC
        map["typeId"] = typeId
        val call = mApi.getCoursePptList(
            SP.mToken,
            Gson().toJson(map).toRequestBody("application/json;charset=utf-8".toMediaType())
        )
        // enqueue runs the request asynchronously, and postValue lets the result reach the
        // LiveData from whatever thread the callback uses.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    // Retrofit returns a null body for unsuccessful responses, and in that case
                    // the method returns without posting or toasting.
                    val json = response.body()?.string() ?: return
                    Log.e("json:", json)
                    val mCourseBean = Gson().fromJson(json, CourseCategoryBean::class.java)
                    if (mCourseBean.code == 200) {
                        mCourseCategoryBean.postValue(mCourseBean)
                    } else {
                        toast(mCourseBean.msg)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
        })
    }
}
