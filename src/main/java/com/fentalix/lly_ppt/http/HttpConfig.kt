/*
 * Holds base URLs, the mutable free-PPT URL that HttpClient reads once, and 15-second timeouts.
 */
package com.fentalix.lly_ppt.http

/**
 * HTTP 配置类
 */
object HttpConfig {

    // 基础URL
    const val BASE_URL = "https://www.apphost.example/"
    const val SSE_BASE_URL = "http://apphost.example:8086/"  // SSE接口使用端口8086

    // 免费PPT接口配置
    var API_IP_pptjianli: String? = "http://ppt.pptservice.example/"

    // 超时配置
    const val CONNECT_TIMEOUT = 15L
    const val READ_TIMEOUT = 15L
    const val WRITE_TIMEOUT = 15L
}
