package com.selredex.app.data

/**
 * One PPT category from the bundled ppt.json.
 */
data class PptCategoryBean(
    val typeId: Int = 0,
    val parentId: Int = 0,
    val typeName: String? = null,
    val typeDesc: String? = null,
)
