package com.selredex.config.net.ipcity

import com.selredex.app.security.SecureHttp
import com.selredex.config.net.Constant
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object IpCityRest {

    // 使用 OkHttpClient 并设置网络请求相关配置

    private val okHttpClient by lazy {
        // newBuilder already applies NO_PROXY and the proxy guard.
        val b = SecureHttp.newBuilder() // 创建 OkHttpClient 构建器
            .connectTimeout(15, TimeUnit.SECONDS) // 连接超时设置为 15 秒
            .readTimeout(15, TimeUnit.SECONDS) // 读取超时设置为 15 秒
            .writeTimeout(15, TimeUnit.SECONDS) // 写入超时设置为 15 秒
            .retryOnConnectionFailure(true) // 启用连接失败重试功能
        // Built on first use, then shared by every later call.
        b.build()
    }

    // 使用 Retrofit 并配置 OkHttpClient 和 URL
    private val retrofit: Retrofit by lazy {
        // Retrofit rejects a base URL whose path does not end in "/".
        Retrofit.Builder()
            .baseUrl(Constant.IpCityUrl)
            .client(okHttpClient) // 使用之前配置的 OkHttpClient
            .addConverterFactory(GsonConverterFactory.create()) // 使用 Gson 转换器
            .build()
    }

    // 创建 API 服务的实例
    private val apiService: IpCityApi by lazy {
        retrofit.create(IpCityApi::class.java)
    }

    // 获取 API 服务
    fun getApi() = apiService
}
