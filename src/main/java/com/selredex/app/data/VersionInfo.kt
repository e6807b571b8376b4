package com.selredex.app.data

/**
 * Reply of the version list request.
 */
data class VersionInfo(
    val code: Int = 0,
    val msg: String? = null,
)
