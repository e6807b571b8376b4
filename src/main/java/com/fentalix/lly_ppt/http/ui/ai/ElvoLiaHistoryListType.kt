package com.fentalix.lly_ppt.http.ui.ai

import com.google.gson.reflect.TypeToken
import com.selredex.app.activity.ai.ElvoLiaHistoryInfo

import java.util.ArrayList

/** Gson 解析 AI PPT 历史记录列表所需的类型。 */
class ElvoLiaHistoryListType : TypeToken<ArrayList<ElvoLiaHistoryInfo>>()
