package com.dalvitor.app.data

/** The config list the splash fetches: each row's content is a JSON text of [VIPifno]. */
data class VipListInfo(val rows: List<Row>) {
    data class Row(val content: String)
}
