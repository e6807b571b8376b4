package com.fentalix.generation.api

import com.selredex.config.net.Constant

/**
 * description:生成大纲API配置常量
 */

object OutlineApiConfig {
    /**
     * API基础URL
     */
    fun getBaseUrl(): String = Constant.XyUrl_HOME

    /**
     * 请求超时时间（秒）
     */
    const val REQUEST_TIMEOUT = 45L

    /**
     * 读取超时时间（秒）
     */
    const val READ_TIMEOUT = 120L

    /**
     * 写入超时时间（秒）
     */
    const val WRITE_TIMEOUT = 30L
}
