/*
 * Retrofit callback that turns a free-template search response into PptContentListInfo entries and
 * passes them to the given callback.
 */
package com.fentalix.lly_ppt.http.ui

import com.selredex.app.info.PptContentListInfo
import com.selredex.common.bean.PPtTemplateBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class FreeSearchCallback(
    private val callback: (List<PptContentListInfo>) -> Unit,
    private val activity: SearchActivityLLY
) : Callback<PPtTemplateBean> {
    override fun onResponse(
        call: Call<PPtTemplateBean>,
        response: Response<PPtTemplateBean>
    ) {
        val out = ArrayList<PptContentListInfo>()
        try {
            val body = response.body()
            // Only a response with code 0 and a non-null list is converted; any other response
            // passes an empty list.
            if (body?.code == 0 && body.data?.list != null) {
                for (item in body.data.list) {
                    // Items without article_id are dropped.
                    val id = item.article_id ?: continue
                    // Adds each accepted id to the activity's freeArticleIds before the entry is
                    // built.
                    activity.freeArticleIds.add(id)
                    out.add(PptContentListInfo().apply {
                        pptId = id
                        pptName = item.title ?: ""
                        pptImg = item.img ?: ""
                        typeName = "免费模板"
                        // sourceType 2 is part of the source-type:id keys that other classes use
                        // for deduplication.
                        sourceType = 2
                    })
                }
            }
        } catch (e: Exception) {
            // A conversion error is logged, and the entries converted so far are still passed on.
            Timber.tag("SearchLLY").e(e.toString())
        }
        callback(out)
    }

    override fun onFailure(call: Call<PPtTemplateBean>, t: Throwable) {
        // A network failure passes an empty list, so the caller's chain still goes on.
        callback(emptyList())
    }
}
