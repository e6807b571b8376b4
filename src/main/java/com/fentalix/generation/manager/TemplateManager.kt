/*
 * Provides one process-wide object that builds a Retrofit client on first use and runs the
 * template list, template category, PPT generation, progress and outline upload requests through
 * it. Every public suspend method moves to Dispatchers.IO, calls initApiService, sends the request
 * with SP.mToken and turns every outcome into the matching response model: the server body when
 * there is one, otherwise a response carrying -1 or the HTTP status plus a Chinese message, so
 * callers get a value rather than an exception. The shared OkHttp chain adds the token header to
 * each call and hands any 401 response to handleTokenExpired.
 */
package com.fentalix.generation.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.fentalix.generation.api.TemplateApiService
import com.fentalix.generation.model.OutlineDetail
import com.fentalix.generation.model.OutlineUploadResponse
import com.fentalix.generation.model.PptGenerateByOutlineRequest
import com.fentalix.generation.model.PptGenerateRequest
import com.fentalix.generation.model.PptGenerateResponse
import com.fentalix.generation.model.PptProgressResponse
import com.fentalix.generation.model.PptProgressResponseParser
import com.fentalix.generation.model.TemplateListRequest
import com.fentalix.generation.model.TemplateListResponse
import com.fentalix.generation.model.TemplateTypeResponse
import com.selredex.app.activity.login.LoginActivity
import com.selredex.app.view.SP
import com.selredex.config.net.Constant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 模板业务管理类
 * 负责处理模板列表获取、PPT生成等业务逻辑
 */
class TemplateManager private constructor() {

    companion object {
        private const val TAG = "TemplateManager"
        /**
         * Each timeout is in seconds and applies separately to the connect, read and write phases,
         * so a slow upload can take longer than 30 seconds in total as long as no single write
         * stalls that long.
         */
        private const val WRITE_TIMEOUT = 30L
        private const val READ_TIMEOUT = 30L
        private const val CONNECT_TIMEOUT = 30L
        
        /**
         * Volatile makes an instance created inside the synchronized block visible to threads that
         * take the unlocked fast path in getInstance.
         */
        @Volatile
        private var instance: TemplateManager? = null
        /**
         * Double-checked locking: the first null check avoids the lock once the instance exists,
         * and the second check inside the lock stops two racing threads from each creating an
         * instance.
         */
        fun getInstance(): TemplateManager {
            return instance ?: synchronized(this) {
                instance ?: TemplateManager().also { instance = it }
            }
        }
    }
    
    /**
     * Stays null until the first request calls initApiService, after which every method reuses the
     * same client, so the base URL and interceptors are fixed from that point on.
     */
    private var apiService: TemplateApiService? = null
    /**
     * Stored on the singleton, so only the last callback registered is kept, and it is invoked
     * from an OkHttp interceptor on the IO thread rather than the main thread.
     */
    private var onTokenExpiredCallback: (() -> Unit)? = null
    
    /**
     * 初始化API服务
     */
    private fun initApiService() {
        // The null guard makes repeated calls cheap, which is why every public method can call
        // initApiService before each request.
        if (apiService == null) {
                    val loggingInterceptor = HttpLoggingInterceptor { message ->
            Log.d("TemplateApi", message)
        }
            // BODY level logs the full request and response bodies, which for
            // uploadFileAndGenerateOutline includes the whole file content.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            // 日志中隐藏token请求头
            loggingInterceptor.redactHeader("token")

            // Token拦截器 - 从SP读取token并添加到header
            val tokenInterceptor = Interceptor { chain ->
                val newRequest = chain.request().newBuilder()
                    .header("token", SP.mToken ?: "")
                    .build()
                
                // The token is read from SP on every request rather than once when the client is
                // built, so a new login takes effect without rebuilding the client.
                chain.proceed(newRequest)
            }
            
            // Token过期拦截器 - 检测401响应并处理登录跳转
            val tokenExpiredInterceptor = Interceptor { chain ->
                val response = chain.proceed(chain.request())
                
                // 如果返回401，表示token过期
                if (response.code == 401) {
                    // The 401 response is still returned after this, so the calling method goes on
                    // to build its usual HTTP-error response with code 401.
                    handleTokenExpired()
                }
                
                response
            }



            // Application interceptors run in the order they are added, so a request passes
            // logging, then token, then expiry detection, and the response comes back through them
            // in reverse order.
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(tokenInterceptor) // 添加Token拦截器
                .addInterceptor(tokenExpiredInterceptor) // 添加Token过期检测拦截器
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build()

            // Gson maps the JSON bodies into the model classes for every endpoint except the
            // progress query, which returns a raw body.
            val retrofit = Retrofit.Builder()
                .baseUrl(Constant.XyUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            apiService = retrofit.create(TemplateApiService::class.java)
        }
    }
    
    /**
     * 处理Token过期
     */
    private fun handleTokenExpired() {
        try {
            Log.w(TAG, "Token已过期，需要重新登录")
            
            // 清除本地保存的token和用户信息
            SP.mToken = null
            // The token is cleared before anything else, so any request sent after this carries an
            // empty token header.
            SP.mUserId = null
            
            // 跳转到登录页面
            val context = getApplicationContext()
            val intent = Intent(context, LoginActivity::class.java)
            // NEW_TASK is needed because the intent is started from a non-Activity context, and
            // CLEAR_TOP removes any activities stacked above an existing login screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            
            // 通知调用方token已过期
            onTokenExpiredCallback?.invoke()
            
        } catch (e: Exception) {
            Log.e(TAG, "跳转登录页面失败: ${e.message}")
        }
    }
    
    /**
     * 获取应用上下文
     */
    private fun getApplicationContext(): Context {
        // 当前没有可用的Context来源，总是抛出异常
        throw IllegalStateException("需要传入Context参数")
    }
    
    /**
     * 设置Token过期回调
     */
    fun setOnTokenExpiredCallback(callback: () -> Unit) {
        this.onTokenExpiredCallback = callback
    }
    
    /**
     * 获取模板列表
     * @param request 请求参数
     * @param context 上下文
     * @return 模板列表响应
     */
    suspend fun getTemplateList(
        request: TemplateListRequest,
        context: Context
    ): TemplateListResponse = withContext(Dispatchers.IO) {
        try {
            initApiService()
            
            Log.d(TAG, "开始获取模板列表: $request")
            
            // The token is passed both as an explicit API argument and by the header interceptor;
            // an empty string is sent when none is stored.
            val response = apiService!!.getTemplateList(SP.mToken ?: "", request)
            
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    if (body.isSuccess()) {
                        Log.d(TAG, "模板列表获取成功: ${body.data?.records?.size} 个模板")
                    } else {
                        Log.w(TAG, "模板列表获取失败: ${body.errorMessage}")
                    }
                    body
                } else {
                    Log.e(TAG, "模板列表响应体为空")
                    // An empty body on a 2xx response is reported as code -1, the same code used
                    // for exceptions, so callers cannot tell the two apart by code alone.
                    TemplateListResponse(-1, "响应体为空")
                }
            } else {
                Log.e(TAG, "模板列表请求失败: ${response.code()} ${response.message()}")
                // A non-2xx status is passed through as the code, so a server 500 comes back as
                // TemplateListResponse(500, "网络请求失败: ...") instead of a thrown exception.
                TemplateListResponse(response.code(), "网络请求失败: ${response.message()}")
            }
        } catch (e: Exception) {
            Log.e(TAG, "获取模板列表异常: ${e.message}", e)
            TemplateListResponse(-1, "网络异常: ${e.message}")
        }
    }
    
    /**
     * 获取模板列表（简化版本）
     * @param pageNum 页码
     * @param pageSize 每页数量
     * @param color 颜色筛选
     * @param industry 行业筛选
     * @param style 风格筛选
     * @param context 上下文
     * @return 模板列表响应
     */
    suspend fun getTemplateListSimple(
        context: Context,
        color: String? = null,
        industry: String? = null,
        style: String? = null,
        pageNum: Int = 1,
        pageSize: Int = 20
    ): TemplateListResponse {
        // Arguments are passed in the order color, industry, pageNum, pageSize, style, which
        // differs from this method's own parameter order; with no arguments the request asks for
        // page 1 with 20 items and no filters.
        val request = TemplateListRequest(color, industry, pageNum, pageSize, style)

        return getTemplateList(request, context)
    }
    
    /**
     * 获取模板分类数据
     * @param context 上下文
     * @return 模板分类响应
     */
    suspend fun getTemplateTypes(
        context: Context
    ): TemplateTypeResponse = withContext(Dispatchers.IO) {
        try {
            initApiService()
            
            Log.d(TAG, "开始获取模板分类数据")
            
            // Unlike the other methods, this one does not check a success flag in the body; any
            // non-null 2xx body is returned as it is.
            val response = apiService!!.getTemplateTypes(SP.mToken ?: "")
            
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Log.d(TAG, "模板分类数据获取成功: 颜色${body.colorArray.size}个, 行业${body.industryArray.size}个, 风格${body.styleArray.size}个")
                    body
                } else {
                    Log.e(TAG, "模板分类响应体为空")
                    // Every failure path returns a default-constructed TemplateTypeResponse with
                    // no error code, so callers can only detect failure through whatever empty
                    // values the model defaults to.
                    TemplateTypeResponse()
                }
            } else {
                Log.e(TAG, "模板分类请求失败: ${response.code()} ${response.message()}")
                TemplateTypeResponse()
            }
        } catch (e: Exception) {
            Log.e(TAG, "获取模板分类异常: ${e.message}", e)
            TemplateTypeResponse()
        }
    }
    
    /**
     * 生成PPT
     * @param request PPT生成请求参数
     * @param context 上下文
     * @return PPT生成响应
     */
    suspend fun generatePPT(
        request: PptGenerateRequest,
        context: Context
    ): PptGenerateResponse = withContext(Dispatchers.IO) {
        try {
            initApiService()
            
            Log.d(TAG, "开始生成PPT: $request")
            
            val response = apiService!!.generatePPT(SP.mToken ?: "", request)
            
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    if (body.isSuccess()) {
                        Log.d(TAG, "PPT生成请求成功: sid=${body.data?.sid}")
                    } else {
                        Log.w(TAG, "PPT生成请求失败: ${body.errorMessage}")
                    }
                    body
                } else {
                    Log.e(TAG, "PPT生成响应体为空")
                    PptGenerateResponse(-1, "响应体为空")
                }
            } else {
                Log.e(TAG, "PPT生成请求失败: ${response.code()} ${response.message()}")
                PptGenerateResponse(response.code(), "网络请求失败: ${response.message()}")
            }
        } catch (e: Exception) {
            Log.e(TAG, "生成PPT异常: ${e.message}", e)
            PptGenerateResponse(-1, "网络异常: ${e.message}")
        }
    }

    /**
     * 查询 PPT 生成进度
     * @param sid 会话ID
     * @param context 上下文
     * @return PPT 进度响应
     */
    suspend fun getPPTProgress(
        sid: String,
        context: Context
    ): PptProgressResponse = withContext(Dispatchers.IO) {
        try {
            initApiService()

            Log.d(TAG, "查询PPT生成进度: sid=$sid")

            val response = apiService!!.getPPTProgress(SP.mToken ?: "", sid)

            if (response.isSuccessful) {
                val respBody = response.body()
                // string() reads and closes the raw body and can only be called once, so the text
                // is kept in bodyString for both the blank check and the parser.
                val bodyString = respBody?.string()
                if (bodyString.isNullOrBlank()) {
                    Log.e(TAG, "进度查询响应体为空")
                    PptProgressResponse(-1, null, "响应体为空", null)
                } else {
                    // Parsing is done by PptProgressResponseParser instead of the Gson converter;
                    // the log then shows code, flag, percentage, done and total pages, and status
                    // from the result.
                    val parsed = PptProgressResponseParser.parse(bodyString)
                    Log.d(TAG, "进度解析: code=${parsed.code} flag=${parsed.flag} pct=${parsed.data?.progressPercentage} pages=${parsed.data?.donePages}/${parsed.data?.totalPages} status=${parsed.data?.pptStatus}")
                    parsed
                }
            } else {
                Log.e(TAG, "进度查询请求失败: ${response.code()} ${response.message()}")
                // The four-argument constructor is filled with the code, a null second field, the
                // message and null data, the same shape used for the blank-body and exception
                // cases.
                PptProgressResponse(response.code(), null, "网络请求失败: ${response.message()}", null)
            }
        } catch (e: Exception) {
            Log.e(TAG, "查询PPT进度异常: ${e.message}", e)
            PptProgressResponse(-1, null, "网络异常: ${e.message}", null)
        }
    }
    
    /**
     * 基于大纲生成PPT
     * @param outline 大纲数据
     * @param query 用户查询
     * @param templateId 模板ID
     * @param language 语言代码
     * @param createModel 创建模式
     * @param isCardNote 是否卡片笔记
     * @param isCoverImg 是否封面图片
     * @param isFigure 是否配图
     * @param author 作者
     * @param outlineSid 大纲会话ID
     * @param businessId 业务ID
     * @param theme 主题
     * @param fileUrl 文件URL
     * @param fileName 文件名
     * @param context 上下文
     * @return 大纲上传响应
     */
    suspend fun generatePPTByOutline(
        outline: OutlineDetail,
        query: String,
        templateId: String? = null,
        language: String = "cn",
        createModel: String = "text",
        isCardNote: Boolean = false,
        isCoverImg: Boolean = false,
        isFigure: Boolean = false,
        author: String = "优品PPT",
        outlineSid: String? = null,
        businessId: String? = null,
        theme: String? = null,
        fileUrl: String? = null,
        fileName: String? = null,
        context: Context
    ): OutlineUploadResponse = withContext(Dispatchers.IO) {
        try {
            initApiService()

            Log.d(TAG, "基于大纲生成PPT: chapters=${outline.chapters.size}, query=$query, templateId=$templateId, createModel=$createModel")
            
            // The snake_case names for business id, template id, sid and file fields are passed as
            // they appear on the request model; null optional values are left for the request
            // model and its serializer to handle.
            val request = PptGenerateByOutlineRequest(
                outline = outline,
                query = query,
                language = language,
                createModel = createModel,
                theme = theme,
                isCardNote = isCardNote,
                isCoverImg = isCoverImg,
                isFigure = isFigure,
                author = author,
                business_id = businessId,
                template_id = templateId,
                sid = outlineSid,
                file_url = fileUrl,
                file_name = fileName
            )
            
            Log.d(TAG, "请求参数: $request")

            // A success response is expected to carry the new generation sid in data, which is
            // logged here for tracing.
            val response = apiService!!.generatePPTByOutline(SP.mToken ?: "", request)
            
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    if (body.isSuccess()) {
                        Log.d(TAG, "基于大纲生成PPT成功: sid=${body.data?.sid}")
                    } else {
                        Log.w(TAG, "基于大纲生成PPT失败: ${body.errorMessage}")
                    }
                    body
                } else {
                    Log.e(TAG, "基于大纲生成PPT响应体为空")
                    OutlineUploadResponse(-1, "响应体为空")
                }
            } else {
                Log.e(TAG, "基于大纲生成PPT请求失败: ${response.code()} ${response.message()}")
                OutlineUploadResponse(response.code(), "网络请求失败: ${response.message()}")
            }
        } catch (e: Exception) {
            Log.e(TAG, "基于大纲生成PPT异常: ${e.message}", e)
            OutlineUploadResponse(-1, "网络异常: ${e.message}")
        }
    }

    /**
     * 上传文件生成大纲
     * @param uriString 文件URI字符串
     * @param fileName 文件名（原始文件名）
     * @param context 上下文
     * @return 大纲上传响应
     */
    suspend fun uploadFileAndGenerateOutline(
        uriString: String,
        fileName: String,
        context: Context
    ): OutlineUploadResponse = withContext(Dispatchers.IO) {
        try {
            initApiService()

            Log.d(TAG, "上传文件生成大纲: uriString=$uriString, fileName=$fileName")

            // 将字符串转换为Uri对象
            val uri = Uri.parse(uriString)

            // 从Uri获取文件名
            var actualFileName = fileName
            try {
                // The provider's DISPLAY_NAME replaces the caller's fileName when present; if the
                // query returns no cursor, no rows or no such column, the original name is kept,
                // and a failing query is only logged.
                context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val nameIndex = cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.DISPLAY_NAME)
                        if (nameIndex != -1) {
                            // A null value in the column also falls back to the caller's name, so
                            // actualFileName is never null.
                            actualFileName = cursor.getString(nameIndex) ?: fileName
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "无法从Uri获取文件名，使用原始文件名: ${e.message}")
            }
            
            Log.d(TAG, "最终文件名: $actualFileName")

            // 获取文件内容
            val inputStream = context.contentResolver.openInputStream(uri)
                ?: return@withContext OutlineUploadResponse(-1, "无法读取文件")

            // The whole file is read into memory before upload, so memory use grows with file
            // size, and use closes the stream even if reading fails.
            val fileBytes = inputStream.use { it.readBytes() }
            
            Log.d(TAG, "文件大小: ${fileBytes.size} bytes, 文件名: $actualFileName")

            // 创建RequestBody
            val requestBody = fileBytes.toRequestBody("application/octet-stream".toMediaType())
            
            // 创建MultipartBody.Part
            val filePart = MultipartBody.Part.createFormData(
                "file",
                actualFileName,
                requestBody
            )

            // The file is sent as a multipart form field named "file" with a generic octet-stream
            // type, and the server is left to detect the real format from the file name.
            val response = apiService!!.uploadFileAndGenerateOutline(SP.mToken ?: "", filePart)
            
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Log.d(TAG, "上传文件生成大纲响应: code=${body.code}, message=${body.message}")
                    
                    if (body.isSuccess()) {
                        Log.d(TAG, "上传文件生成大纲成功: sid=${body.data?.sid}, title=${body.title}")
                    } else {
                        Log.w(TAG, "上传文件生成大纲失败: code=${body.code}, message=${body.errorMessage}")
                    }
                    body
                } else {
                    Log.e(TAG, "上传文件生成大纲响应体为空")
                    OutlineUploadResponse(-1, "响应体为空")
                }
            } else {
                Log.e(TAG, "上传文件生成大纲请求失败: ${response.code()} ${response.message()}")
                OutlineUploadResponse(response.code(), "网络请求失败: ${response.message()}")
            }
        } catch (e: Exception) {
            Log.e(TAG, "上传文件生成大纲异常: ${e.message}", e)
            // Any exception from URI parsing, reading the file or the network ends up here as code
            // -1 with the exception message.
            OutlineUploadResponse(-1, "网络异常: ${e.message}")
        }
    }
}
