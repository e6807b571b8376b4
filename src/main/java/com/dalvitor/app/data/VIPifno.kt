package com.dalvitor.app.data

/** One config row: the flags apply when key equals the app's version name; "false" turns a flag off. */
data class VIPifno(
    val key: String?,
    val isStartAD: String?,
    val isStartMB: String?,
    val isStartVIP: String?
)
