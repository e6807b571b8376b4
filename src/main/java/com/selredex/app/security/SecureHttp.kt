/*
 * Makes OkHttp clients skip proxies in two ways: apply sets the client proxy to NO_PROXY and adds
 * an interceptor that fails each call while JVM http proxy properties are set. Both defaultClient
 * and newBuilder pass through apply, and defaultClient also adds 20-second timeouts.
 */
package com.selredex.app.security

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException
import java.net.Proxy
import java.util.concurrent.TimeUnit

object SecureHttp {

    class ProxyGuardInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val host = System.getProperty("http.proxyHost")
            val port = System.getProperty("http.proxyPort")

            // Only the http properties are checked here, and the IOException makes the call fail
            // through OkHttp's usual error path.
            if (!host.isNullOrBlank() && !port.isNullOrBlank()) {
                throw IOException("Secure network: proxy is not allowed")
            }
            return chain.proceed(chain.request())
        }
    }

    @JvmStatic
    fun apply(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // 屏蔽代理 配置不使用代理
        builder.proxy(Proxy.NO_PROXY)
        builder.interceptors().add(ProxyGuardInterceptor())
        return builder
    }

    @JvmStatic
    fun defaultClient(): OkHttpClient {
        return apply(OkHttpClient.Builder())
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    @JvmStatic
    fun newBuilder(): OkHttpClient.Builder = apply(OkHttpClient.Builder())
}
