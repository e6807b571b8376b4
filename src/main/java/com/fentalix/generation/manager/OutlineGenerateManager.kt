/*
 * Sends outline-generation requests to the backend through a Retrofit service that is built on
 * first use, and turns each outcome into an OutlineGenerateResult. One shared instance holds that
 * service and an optional token-expired callback. Every call passes through three OkHttp
 * interceptors in turn. The first adds the token and JSON content-type headers, the second reacts
 * to HTTP 401 by clearing SP.mToken and routing to login, and the third logs bodies with the token
 * header hidden. generateOutline builds and validates the request, runs the call on the IO
 * dispatcher, and maps the HTTP status, the body's own code and any exception to success, failure,
 * needLogin or networkError.
 */
package com.fentalix.generation.manager

import android.content.Context

import com.fentalix.generation.api.OutlineApiConfig
import com.fentalix.generation.api.OutlineApiService
import com.fentalix.generation.model.OutlineGenerateResult
import com.fentalix.generation.utils.RequestBuilder
import com.selredex.app.view.SP

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 大纲生成管理器
 * 
 * 负责管理大纲生成功能的API服务和网络请求
 */
class OutlineGenerateManager private constructor() {
    
    companion object {
        @Volatile
        private var INSTANCE: OutlineGenerateManager? = null
        
        /**
         * 获取单例实例
         */
        fun getInstance(): OutlineGenerateManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: OutlineGenerateManager().also { INSTANCE = it }
            }
        }
    }
    
    /**
     * This stays null until the first generateOutline call reaches initApiService. After that, the
     * same client and its interceptors serve every later request.
     */
    @Volatile
    private var apiService: OutlineApiService? = null
    
    // token过期回调函数
    private var onTokenExpiredCallback: ((Context) -> Unit)? = null
    
    /**
     * 设置token过期回调
     * 
     * @param callback token过期时的回调函数
     */
    fun setOnTokenExpiredCallback(callback: (Context) -> Unit) {
        // Only the latest callback is kept. handleTokenExpired invokes it with the application
        // Context, and it does so only when both the callback and the Context are available.
        this.onTokenExpiredCallback = callback
    }
    
    /**
     * 初始化API服务
     */
    private fun initApiService(): OutlineApiService {
        // Same double-checked pattern as getInstance, locked on this manager, so createApiService
        // runs at most once even under concurrent first calls.
        if (apiService == null) {
            synchronized(this) {
                if (apiService == null) {
                    apiService = createApiService()
                }
            }
        }
        return apiService!!
    }
    
    /**
     * 创建API服务实例
     */
    private fun createApiService(): OutlineApiService {
        // 创建token拦截器
        val tokenInterceptor = okhttp3.Interceptor { chain ->
            val originalRequest = chain.request()
            // SP.mToken is read on every request rather than once when the client is built, so a
            // token that changes later is picked up without rebuilding the client.
            val token = SP.mToken
            
            // 添加调试日志
            android.util.Log.d("OutlineApi", "当前token: ${if (token.isNullOrEmpty()) "空" else "已设置"}")
            
            // With no token, the request still goes out with only the content-type header. The
            // server's 401 then flows into tokenExpiredInterceptor.
            val newRequest = if (!token.isNullOrEmpty()) {
                originalRequest.newBuilder()
                    .addHeader("token", token)
                    .addHeader("Content-Type", "application/json")
                    .build()
            } else {
                originalRequest.newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .build()
            }
            
            chain.proceed(newRequest)
        }
        
        // 创建拦截器来检测token过期
        val tokenExpiredInterceptor = okhttp3.Interceptor { chain ->
            val response = chain.proceed(chain.request())
            
            // 检查响应状态码，如果是401则跳转到登录界面
            if (response.code == 401) {
                // This runs inside the interceptor on the thread executing the call, before
                // Retrofit sees the response. By the time generateOutline checks response.code()
                // == 401, the token has already been cleared and login triggered.
                handleTokenExpired()
            }
            
            response
        }
        
        val loggingInterceptor = HttpLoggingInterceptor { message ->
            android.util.Log.d("OutlineApi", message)
        }.apply {
            level = HttpLoggingInterceptor.Level.BODY
            // With level BODY, headers are logged too. Redacting "token" keeps its value out of
            // the log output.
            redactHeader("token")
        }
        
        // Application interceptors run in the order they are added. The logger, added last,
        // therefore sees the request already carrying the added headers. The 120-second read
        // timeout allows for a slow outline reply, and exceeding any of these timeouts throws into
        // generateOutline's catch.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(tokenInterceptor)
            .addInterceptor(tokenExpiredInterceptor)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(45, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
        
        // The base URL is read once here, so any change to OutlineApiConfig after the first call
        // has no effect on this client.
        val retrofit = Retrofit.Builder()
            .baseUrl(OutlineApiConfig.getBaseUrl())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        
        return retrofit.create(OutlineApiService::class.java)
    }
    
    /**
     * 处理token过期
     */
    private fun handleTokenExpired() {
        try {
            // 清除本地存储的token
            SP.mToken = null
            android.util.Log.d("OutlineApi", "Token已清除")
            
            // 获取Application Context
            val context = getApplicationContext()
            // The registered callback takes priority. The fallback below starts LoginActivity
            // directly, and it needs FLAG_ACTIVITY_NEW_TASK because the Context is an Application,
            // not an Activity.
            if (context != null && onTokenExpiredCallback != null) {
                // 通过回调函数处理token过期
                android.util.Log.d("OutlineApi", "通过回调处理token过期")
                onTokenExpiredCallback?.invoke(context)
            } else {
                android.util.Log.w("OutlineApi", "没有设置token过期回调，尝试直接跳转登录界面")
                // 如果没有设置回调，尝试直接跳转登录界面
                if (context != null) {
                    val intent = android.content.Intent(context, com.selredex.app.activity.login.LoginActivity::class.java).apply {
                        flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    context.startActivity(intent)
                    android.util.Log.d("OutlineApi", "已跳转到登录界面")
                } else {
                    android.util.Log.e("OutlineApi", "无法获取Application Context，无法跳转登录界面")
                }
            }
        } catch (e: Exception) {
            android.util.Log.e("OutlineApi", "处理token过期时发生异常", e)
        }
    }
    
    /**
     * 获取Application Context
     */
    private fun getApplicationContext(): android.content.Context? {
        // 通过反射获取Application Context
        return try {
            // ActivityThread.currentApplication is reached by reflection because this singleton
            // holds no Context of its own. Any failure, such as the class or method not being
            // found, is logged and yields null.
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val currentApplicationMethod = activityThreadClass.getMethod("currentApplication")
            currentApplicationMethod.invoke(null) as? android.content.Context
        } catch (e: Exception) {
            android.util.Log.e("OutlineApi", "获取Application Context失败", e)
            null
        }
    }
    
    /**
     * 生成大纲
     * 
     * @param query 问题描述
     * @param detailLevel 详细程度 (low/medium/high)，默认为medium
     * @param language 语言 (zh/en)，默认为zh
     * @param search 是否启用搜索增强，默认为false
     * @return 大纲生成结果
     */
    suspend fun generateOutline(
        query: String,
        detailLevel: String = "medium",
        language: String = "zh",
        search: Boolean = false
    ): OutlineGenerateResult {
        return withContext(Dispatchers.IO) {
            try {
                // 构建请求
                val request = RequestBuilder.buildOutlineRequest(query, detailLevel, language, search)
                
                // A null request is reported as a failure before any network call or client
                // creation happens.
                if (request == null) {
                    return@withContext OutlineGenerateResult.failure("请求参数验证失败")
                }
                
                // 验证请求
                if (!RequestBuilder.validateRequest(request)) {
                    return@withContext OutlineGenerateResult.failure("请求对象验证失败")
                }
                
                // 初始化API服务
                val apiService = initApiService()
                
                // 发送请求
                val response = apiService.generateOutline(request)
                
                // HTTP status is checked first and the body's own code second. For example, HTTP
                // 200 with body code 401 returns needLogin, HTTP 200 with isSuccess returns
                // success, and HTTP 500 returns failure carrying "500" and the reason phrase.
                if (response.isSuccessful) {
                    val outlineResponse = response.body()
                    if (outlineResponse != null) {
                        // 检查状态码是否为401（客户端令牌不能为空）
                        if (outlineResponse.code == 401) {
                            // This is the case where the HTTP status is successful but the body
                            // reports 401. The interceptor only reacts to HTTP status, so here the
                            // credentials are cleared and login is started directly.
                            android.util.Log.w("OutlineGenerateManager", "收到401错误（客户端令牌不能为空），需要重新登录")
                            
                            // 清除token
                            SP.mToken = ""
                            SP.mUserId = ""
                            
                            // 尝试获取上下文并跳转登录界面
                            try {
                                val context = getApplicationContext()
                                if (context != null) {
                                    val intent = android.content.Intent(context, com.selredex.app.activity.login.LoginActivity::class.java).apply {
                                        // Unlike handleTokenExpired, which uses CLEAR_TASK, this
                                        // path uses CLEAR_TOP, and any failure to launch login is
                                        // only logged before needLogin is still returned.
                                        flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    }
                                    context.startActivity(intent)
                                    android.util.Log.d("OutlineGenerateManager", "已跳转到登录界面")
                                }
                            } catch (e: Exception) {
                                android.util.Log.e("OutlineGenerateManager", "跳转登录界面失败", e)
                            }
                            
                            return@withContext OutlineGenerateResult.needLogin(
                                outlineResponse.message ?: "客户端令牌不能为空"
                            )
                        }
                        
                        // A non-success body is passed along as a failure together with the full
                        // response, so callers can inspect it beyond errorMessage.
                        if (outlineResponse.isSuccess) {
                            android.util.Log.d("OutlineGenerateManager", "大纲生成成功: ${outlineResponse.data}")
                            return@withContext OutlineGenerateResult.success(outlineResponse)
                        } else {
                            android.util.Log.e("OutlineGenerateManager", "大纲生成失败: ${outlineResponse.errorMessage}")
                            return@withContext OutlineGenerateResult.failure(
                                outlineResponse.errorMessage,
                                outlineResponse
                            )
                        }
                    } else {
                        android.util.Log.e("OutlineGenerateManager", "响应体为空")
                        return@withContext OutlineGenerateResult.failure("服务器返回空数据")
                    }
                } else {
                    val errorMessage = "网络请求失败: ${response.code()} ${response.message()}"
                    android.util.Log.e("OutlineGenerateManager", errorMessage)
                    
                    // 检查是否是401错误（token过期）
                    if (response.code() == 401) {
                        // Only the result is produced here, telling the caller to log in again.
                        android.util.Log.w("OutlineGenerateManager", "收到HTTP 401错误，token可能无效或过期")
                        // No credentials are cleared here. tokenExpiredInterceptor has already
                        // handled the expired token for this response.
                        return@withContext OutlineGenerateResult.needLogin("登录已过期，请重新登录")
                    }
                    
                    return@withContext OutlineGenerateResult.failure(errorMessage)
                }
                
            } catch (e: Exception) {
                android.util.Log.e("OutlineGenerateManager", "生成大纲异常", e)
                // Every exception ends here, including timeouts, connection errors and Gson parse
                // errors from the converter, and none of them propagates to the caller.
                return@withContext OutlineGenerateResult.networkError(e)
            }
        }
    }
    
    /**
     * 快速生成大纲（使用默认参数）
     * 
     * @param query 问题描述
     * @param language 语言（zh/en）
     * @return 大纲生成结果
     */
    suspend fun generateOutlineSimple(query: String, language: String): OutlineGenerateResult {
        // Fixes medium detail with search off, and makes the caller choose the language.
        return generateOutline(query, "medium", language, false)
    }
    
    /**
     * 详细生成大纲
     * 
     * @param query 问题描述
     * @param language 语言（zh/en）
     * @return 大纲生成结果
     */
    suspend fun generateDetailedOutline(query: String, language: String = "zh"): OutlineGenerateResult {
        // Uses high detail with search enhancement on. Language defaults to "zh".
        return generateOutline(query, "high", language, true)
    }
    
    /**
     * 简单生成大纲
     * 
     * @param query 问题描述
     * @param language 语言（zh/en）
     * @return 大纲生成结果
     */
    suspend fun generateSimpleOutline(query: String, language: String = "zh"): OutlineGenerateResult {
        // Uses low detail with search off. Language defaults to "zh".
        return generateOutline(query, "low", language, false)
    }
    
}
