/*
 * Shares one lazily built OkHttpClient between two Gson-backed Retrofit instances that differ only
 * in base URL. api() and apiFreePpt() turn these into APi service proxies.
 */
package com.fentalix.lly_ppt.http

import com.selredex.config.net.Constant
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 网络客户端（单例）
 * 提供统一的 Retrofit 客户端
 */
object HttpClient {
    // 配置 OkHttpClient
    private val okHttpClient: OkHttpClient by lazy {
        // Connect, read and write timeouts are all 15 seconds from HttpConfig. Failed connections
        // are retried.
        OkHttpClient.Builder()
            .connectTimeout(HttpConfig.CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(HttpConfig.READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(HttpConfig.WRITE_TIMEOUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    // Retrofit 实例（贝芽基础接口）
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(Constant.XyUrl_HOME)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // Retrofit 实例（免费PPT接口）
    private val retrofitFreePpt: Retrofit by lazy {
        // HttpConfig.API_IP_pptjianli is read only on first access, so later changes to that var
        // are ignored. If it is null, a fixed default is used.
        Retrofit.Builder()
            .baseUrl(HttpConfig.API_IP_pptjianli ?: "http://ppt.pptservice.example/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * API 服务（贝芽基础接口）
     */
    fun api(): APi {
        // Each call asks Retrofit for a new proxy over the shared instance.
        return retrofit.create(APi::class.java)
    }

    /**
     * 免费PPT接口服务
     */
    fun apiFreePpt(): APi {
        return retrofitFreePpt.create(APi::class.java)
    }
}
