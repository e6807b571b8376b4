/*
 * Keeps a list of PPT download records as one JSON string saved through SPUtils under KEY, newest
 * first and capped at MAX_RECORDS. Each change loads the whole list, edits it in memory and writes
 * all of it back. recordOpenedDownloadURL puts a URL at the front, and updateDownloaded later
 * marks that record with a local file name, which preferredLocalFileName can build from a title
 * and URL.
 */
package com.fentalix.lly_ppt.http.ui

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selredex.app.data.DownloadBean
import com.selredex.common.util.SPUtils

object PptLocalDownloadRecordStore {
    const val KEY = "DownloadLIstActivity"
    private const val MAX_RECORDS = 100

    /**
     * Returns an empty list when nothing is stored, the text is blank, parsing throws or Gson
     * yields null, so callers can always mutate the result.
     */
    fun loadRecords(context: Context): ArrayList<DownloadBean> {
        val raw = SPUtils.getString(context, KEY) ?: ""
        if (raw.isBlank()) return arrayListOf()
        return try {
            Gson().fromJson<ArrayList<DownloadBean>>(
                raw,
                object : TypeToken<ArrayList<DownloadBean>>() {}.type
            ) ?: arrayListOf()
        } catch (_: Exception) {
            arrayListOf()
        }
    }

    fun saveRecords(context: Context, list: List<DownloadBean>) {
        SPUtils.put(context, KEY, Gson().toJson(list))
    }

    /**
     * Moves a URL to the front with a fresh title and headUrl but keeps isSelced and sdURL from
     * any earlier record, so a finished download stays linked; with 100 records, adding a new URL
     * drops the oldest.
     */
    fun recordOpenedDownloadURL(context: Context, url: String, title: String, headUrl: String?) {
        val trimmedUrl = url.trim()
        if (trimmedUrl.isEmpty()) return
        val records = loadRecords(context)
        val previous = records.firstOrNull { it.url == trimmedUrl }
        // removeAll also clears any duplicates of the same URL.
        records.removeAll { it.url == trimmedUrl }
        val bean = DownloadBean(
                trimmedUrl,
                title.ifBlank { "PPT生成" },
                headUrl ?: "",
                false,
                "",
                false
            )
        if (previous != null) {
            bean.isSelced = previous.isSelced
            bean.sdURL = previous.sdURL
        }
        records.add(0, bean)
        // Keep only the newest records
        while (records.size > MAX_RECORDS) {
            records.removeAt(records.lastIndex)
        }
        saveRecords(context, records)
    }

    /**
     * Does nothing unless recordOpenedDownloadURL has already stored this URL.
     */
    fun updateDownloaded(context: Context, url: String, localFileName: String) {
        val trimmedUrl = url.trim()
        if (trimmedUrl.isEmpty() || localFileName.isBlank()) return
        val records = loadRecords(context)
        val index = records.indexOfFirst { it.url == trimmedUrl }
        if (index < 0) return
        records[index].isSelced = true
        records[index].sdURL = localFileName
        saveRecords(context, records)
    }

    fun preferredLocalFileName(title: String, downloadURL: String): String {
        // Replace characters that are not allowed in file names
        val safeTitle = title.trim().replace(Regex("[\\\\/:*?\"<>|]"), "_").take(40)
            .ifBlank { "PPT生成" }
        // The ".pptx" test must come first, since every ".pptx" URL also contains ".ppt".
        val suffix = when {
            downloadURL.contains(".pptx", ignoreCase = true) -> "pptx"
            downloadURL.contains(".ppt", ignoreCase = true) -> "ppt"
            else -> "pptx"
        }
        return "$safeTitle.$suffix"
    }
}
