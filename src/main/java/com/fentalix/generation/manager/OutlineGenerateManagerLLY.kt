/*
 * Sends outline-generation requests through a lazily built Retrofit client and turns every outcome
 * into an OutlineGenerateResult. generateOutline moves to the IO dispatcher, converts the language
 * code, builds and validates the request with RequestBuilder, then gets the service from
 * initApiService, which creates it once through createApiService. That client adds an
 * Authorization header to each call, opens the login screen on an HTTP 401, and logs full bodies
 * with the Authorization value hidden. A 401 code inside the response body clears the stored token
 * and user id, opens login and returns needLogin; other responses become success or failure, and
 * thrown exceptions become networkError.
 */
package com.fentalix.generation.manager

import android.content.Context
import android.content.Intent
import android.util.Log

import com.fentalix.generation.api.OutlineApiService
import com.fentalix.generation.model.OutlineGenerateResult
import com.fentalix.generation.utils.RequestBuilder
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.selredex.app.view.SP
import com.selredex.config.net.Constant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * description:生成大纲管理类
 */
class OutlineGenerateManagerLLY private constructor() {

    /**
     * Volatile so that a service assigned inside the synchronized block in initApiService is seen
     * by other threads that skip the lock.
     */
    @Volatile
    private var apiService: OutlineApiService? = null

    // 登录过期回调
    private var onTokenExpiredCallback: ((Context) -> Unit)? = null

    /**
     * The private constructor leaves getInstance as the only way to get an instance, so all
     * callers share one cached apiService.
     */
    companion object {
        @Volatile
        private var INSTANCE: OutlineGenerateManagerLLY? = null

        fun getInstance(): OutlineGenerateManagerLLY {
            return INSTANCE ?: synchronized(this) {
                // Checked a second time inside the lock so that two threads racing past the first
                // null check do not both create an instance.
                INSTANCE ?: OutlineGenerateManagerLLY().also { INSTANCE = it }
            }
        }
    }

    /**
     * 设置登录过期回调
     */
    fun setOnTokenExpiredCallback(callback: (Context) -> Unit) {
        onTokenExpiredCallback = callback
    }

    /**
     * 初始化API服务
     */
    private fun initApiService(): OutlineApiService {
        // Double-checked: the lock is taken only while no service exists, and the inner check
        // stops a second build once another thread has finished.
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
        // OkHttp runs application interceptors in the order they are added, so this one runs first
        // and the logging interceptor later sees the added headers.
        val authInterceptor = Interceptor { chain ->
            val originalRequest = chain.request()
            val newRequest = originalRequest.newBuilder()
                .addHeader("Authorization", SP.mToken ?: "")
                .addHeader("Content-Type", "application/json")
                .build()
            chain.proceed(newRequest)
        }

        //处理401状态码（登录过期）
        val unauthorizedInterceptor = Interceptor { chain ->
            val response = chain.proceed(chain.request())
            // The response is returned unchanged after this check, so generateOutline still sees
            // code 401 and returns needLogin.
            if (response.code == 401) {
                // Token过期，启动登录页
                val appContext = getApplicationContext()
                if (appContext != null) {
                    val intent = Intent(appContext, LoginActivityLLy::class.java)
                    // NEW_TASK is needed because the activity is started from an application
                    // context, not from an activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    appContext.startActivity(intent)
                }
            }
            response
        }

        // 设置日志记录器
        val loggingInterceptor = HttpLoggingInterceptor { message ->
            Log.d("OutlineApiLLY", message)
        }.apply {
            // BODY logs request and response bodies in full; redactHeader masks only the
            // Authorization value in these logs.
            level = HttpLoggingInterceptor.Level.BODY
            redactHeader("Authorization")
        }

        // 构建OkHttpClient
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .addInterceptor(unauthorizedInterceptor)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(45, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(120, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .build()

        // 构建Retrofit
        val retrofit = Retrofit.Builder()
            .baseUrl(Constant.XyUrl_HOME)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        return retrofit.create(OutlineApiService::class.java)
    }

    /**
     * 获取 Application Context
     */
    private fun getApplicationContext(): Context? {
        return try {
            // The static currentApplication method is called reflectively, so invoke takes null as
            // its receiver.
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val activityThread = activityThreadClass.getMethod("currentApplication").invoke(null)
            if (activityThread is Context) {
                activityThread
            } else {
                null
            }
        } catch (e: Exception) {
            // Any reflection failure is logged and turned into null, so callers skip starting the
            // login screen.
            Log.e("OutlineApiLLY", "获取Application Context失败", e)
            null
        }
    }

    /**
     * 生成大纲
     */
    suspend fun generateOutline(
        query: String,
        detailLevel: String = "medium",
        language: String = "zh",
        search: Boolean = false,
        createModel: String = "text"
    ): OutlineGenerateResult = withContext(Dispatchers.IO) {
        // Language conversion: "zh" becomes "cn", while "en" or any other value is passed through
        // unchanged.
        try {
            // 转换语言代码：zh -> cn
            val convertedLanguage = if (language == "zh") "cn" else language

            // 1. 构建请求参数
            val request = RequestBuilder.buildOutlineRequest(
                query = query,
                detailLevel = detailLevel,
                language = convertedLanguage,
                search = search,
                createModel = createModel
            ) ?: return@withContext OutlineGenerateResult.failure("请求参数验证失败")


            // 2. 验证请求参数
            if (!RequestBuilder.validateRequest(request)) {
                // A request that was built can still be rejected here, and that rejection gets its
                // own failure message.
                return@withContext OutlineGenerateResult.failure("请求对象验证失败")
            }

            // 3. 发送请求
            val apiService = initApiService()
            val response = apiService.generateOutline(request)

            // isSuccessful covers HTTP 200 to 299; in that range the 401 is read from the body's
            // code field, not the HTTP status.
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    // 检查响应code是否为401（登录过期）
                    if (body.code == 401) {
                        // 清除登录状态
                        SP.mToken = ""
                        // Both the token and the user id are cleared before the login screen
                        // opens, so later requests carry an empty Authorization value.
                        SP.mUserId = ""
                        // 启动登录页
                        val appContext = getApplicationContext()
                        if (appContext != null) {
                            val intent = Intent(appContext, LoginActivityLLy::class.java)
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            appContext.startActivity(intent)
                        }
                        return@withContext OutlineGenerateResult.needLogin(body.message ?: "请重新登录")
                    }

                    // With a usable body, isSuccess decides between success and a failure that
                    // keeps the body and its error message.
                    if (body.isSuccess()) {
                        OutlineGenerateResult.success(body)
                    } else {
                        OutlineGenerateResult.failure(body.getErrorMessage(), body)
                    }
                } else {
                    OutlineGenerateResult.failure("服务器返回空数据")
                }
            } else {
                // 检查HTTP状态码是否为401
                if (response.code() == 401) {
                    // For an HTTP 401, the unauthorized interceptor has already started the login
                    // screen, but stored credentials are not cleared on this path.
                    OutlineGenerateResult.needLogin("登录已过期，请重新登录")
                } else {
                    OutlineGenerateResult.failure("网络请求失败: ${response.code()} ${response.message()}")
                }
            }

        } catch (e: Exception) {
            // Every exception thrown while building, sending or parsing, including timeouts, is
            // logged and returned as networkError, not rethrown.
            Log.e("OutlineGenerateManagerLLY", "生成大纲异常", e)
            OutlineGenerateResult.networkError(e)
        }
    }

    /**
     * 简化版生成大纲
     */
    suspend fun generateOutlineSimple(
        query: String,
        language: String
    ): OutlineGenerateResult {
        // Uses the defaults: detailLevel "medium", search false and createModel "text".
        return generateOutline(query = query, language = language)
    }

    /**
     * 生成详细大纲
     */
    suspend fun generateDetailedOutline(query: String, language: String = "zh") =
        generateOutline(query, "high", language, true)

    /**
     * 生成简单大纲
     */
    suspend fun generateSimpleOutline(query: String, language: String = "zh") =
        generateOutline(query, "low", language, false)
}
