package com.fentalix

/**
 * One row of DataAdapter: a name and its level.
 */
data class DataItem(val name: String, val level: Int)
