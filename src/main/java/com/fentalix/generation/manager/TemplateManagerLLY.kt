/*
 * Wraps one lazily built Retrofit client for the template, PPT generation, progress and outline
 * upload endpoints behind a process-wide singleton. The public suspend methods run on
 * Dispatchers.IO, call initApiService so the shared apiService exists, read SP.mToken (null
 * becomes an empty string) and pass it to the service call, then turn the reply into a model
 * object. HTTP errors and exceptions are returned as model objects rather than thrown, mostly with
 * the status code or -1 and a message. A 401 seen by the OkHttp interceptor clears SP.mToken and
 * SP.mUserId, opens LoginActivityLLy and then runs the callback registered through
 * setOnTokenExpiredCallback.
 */
package com.fentalix.generation.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.fentalix.generation.model.OutlineData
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
import com.fentalix.lly_ppt.http.TemplateApiServiceLLY
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.selredex.app.view.SP
import com.selredex.config.net.Constant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.InputStream
import java.util.concurrent.TimeUnit

/**
 * 模板管理器
 * 负责模板接口调用，包括token管理和跳转登录
 */
class TemplateManagerLLY private constructor() {

    companion object {
        private const val TAG = "TemplateManagerLLY"
        /**
         * Timeouts are in seconds and are passed with TimeUnit.SECONDS to the OkHttp builder; the
         * read timeout of 180 s (three minutes) is the longest, so a slow generation reply can
         * take up to three minutes between bytes before the call fails.
         */
        private const val CONNECT_TIMEOUT = 45L
        private const val READ_TIMEOUT = 180L
        private const val WRITE_TIMEOUT = 90L

        @Volatile
        private var INSTANCE: TemplateManagerLLY? = null

        /**
         * Double-checked locking: the first null check skips the lock once an instance exists, and
         * the second check inside synchronized(this) means that when two threads both see null,
         * only the first one to take the lock creates the instance.
         */
        fun getInstance(): TemplateManagerLLY {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: TemplateManagerLLY().also { INSTANCE = it }
            }
        }
    }

    private val gson = Gson()
    /**
     * Stays null until the first initApiService call; every caller runs initApiService just before
     * using apiService!!.
     */
    private var apiService: TemplateApiServiceLLY? = null
    /**
     * Holds at most one listener; calling setOnTokenExpiredCallback again replaces the previous
     * one.
     */
    private var onTokenExpiredCallback: (() -> Unit)? = null

    /**
     * 初始化API服务
     */
    private fun initApiService() {
        // The client is built only on the first call; later calls reuse the same apiService.
        if (apiService == null) {
            val loggingInterceptor = HttpLoggingInterceptor { message ->
                Log.d("TemplateApiLLY", message)
            }.apply {
                // BASIC level writes only request and response lines to logcat.
                level = HttpLoggingInterceptor.Level.BASIC
            }

            // The token is read at request time, so a new login or a cleared token takes effect
            // without rebuilding the client; header() replaces any Authorization value already on
            // the request.
            val authInterceptor = Interceptor { chain ->
                val originalRequest = chain.request()
                // 添加token到请求头（可能为 null）
                val token: String? = SP.mToken
                val requestBuilder = originalRequest.newBuilder()
                    .header("Authorization", token ?: "") // 为 null 时使用空字符串

                val request = requestBuilder.build()
                chain.proceed(request)
            }

            // 检查响应是否为401（token过期）
            val responseInterceptor = Interceptor { chain ->
                val response = chain.proceed(chain.request())
                
                // The response is still returned after handling, so the calling method sees code
                // 401 and maps it into its error model like any other non-2xx status.
                if (response.code == 401) {
                    handleTokenExpired()
                }
                
                response
            }

            // Application interceptors run in the order added, so responseInterceptor is innermost
            // and is the first to see the response on its way back.
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(authInterceptor)
                .addInterceptor(responseInterceptor)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build()

            // GsonConverterFactory maps typed bodies; getPPTProgress and
            // uploadFileAndGenerateOutline instead read the raw body string and parse it
            // themselves.
            val retrofit = Retrofit.Builder()
                .baseUrl(Constant.XyUrl_HOME)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            apiService = retrofit.create(TemplateApiServiceLLY::class.java)
        }
    }

    /**
     * 处理token过期，清空token并跳转到登录页面
     */
    private fun handleTokenExpired() {
        // Everything sits in a try so a failure while clearing state or starting the activity is
        // only logged and never thrown back into the OkHttp chain.
        try {
            Log.w(TAG, "Token已过期，需要重新登录")
            
            // 清空token和用户信息
            SP.mToken = null
            // With both cleared, later requests send an empty Authorization value until a new
            // login stores a token.
            SP.mUserId = null
            
            // 获取Application Context
            val context = getApplicationContextOrNull() ?: return
            
            // 跳转到登录页面
            val intent = Intent(context, LoginActivityLLy::class.java).apply {
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity
                // context such as the Application; CLEAR_TOP brings an existing LoginActivityLLy
                // forward and finishes the activities above it in that task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // The callback below runs only after startActivity returns: a null context returns
            // early and an exception jumps to the catch, so in both cases the callback is skipped.
            context.startActivity(intent)
            
            // 通知外部token过期回调
            onTokenExpiredCallback?.invoke()
        } catch (e: Exception) {
            Log.e(TAG, "跳转登录页面失败: ${e.message}")
        }
    }

    /**
     * 获取Application Context
     */
    private fun getApplicationContextOrNull(): Context? {
        return try {
            // currentApplication is a static method, so it is invoked with a null receiver; any
            // reflection failure or non-Context result yields null.
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val method = activityThreadClass.getMethod("currentApplication")
            method.invoke(null) as? Context
        } catch (e: Exception) {
            Log.e(TAG, "获取Application Context失败", e)
            null
        }
    }

    /**
     * 设置token过期回调
     */
    fun setOnTokenExpiredCallback(callback: () -> Unit) {
        // The callback is invoked from inside the OkHttp interceptor, so it runs on a background
        // network thread rather than the main thread.
        this.onTokenExpiredCallback = callback
    }

    /**
     * 获取模板列表
     */
    suspend fun getTemplateList(
        request: TemplateListRequest,
        context: Context
    ): TemplateListResponse = withContext(Dispatchers.IO) {
        try {
            // 在调用API之前初始化
            initApiService()
            
            // 获取当前token值（可能为null，此时传空字符串）
            val token: String? = SP.mToken
            
            // The token is passed as the first argument here in addition to the Authorization
            // header the interceptor sets.
            val response = apiService!!.getTemplateList(token ?: "", request)
            val body = response.body()
            // Both conditions are required: a 2xx reply with no body, such as 204, falls into the
            // else branch and returns code 204 with the reason text.
            if (response.isSuccessful && body != null) {
                body
            } else {
                // message() is the HTTP reason phrase; the fallback text applies only when it is
                // null.
                val errorMsg: String = response.message() ?: "请求失败"
                TemplateListResponse(
                    code = response.code(),
                    desc = errorMsg
                )
            }
        } catch (e: Exception) {
            // Code -1 marks a thrown exception (timeout, I/O or conversion error), which keeps it
            // apart from real HTTP status codes.
            Log.e(TAG, "获取模板列表异常: ${e.message}", e)
            TemplateListResponse(
                code = -1,
                desc = "网络异常: ${e.message}"
            )
        }
    }

    /**
     * 获取常用模板列表（便捷方法）
     */
    suspend fun getTemplateListSimple(
        context: Context,
        color: String? = null,
        industry: String? = null, // 行业ID
        style: String? = null, // 风格ID
        pageNum: Int = 1,
        pageSize: Int = 20
    ): TemplateListResponse {
        // Arguments are passed by position to TemplateListRequest in the order color, industry,
        // pageNum, pageSize, style, so style goes last, after the paging values.
        val request = TemplateListRequest(
            color,
            industry,
            pageNum,
            pageSize,
            style
        )
        // With the defaults this asks for page 1 with 20 items and no color, industry or style
        // filter.
        return getTemplateList(request, context)
    }

    /**
     * 获取模板分类
     */
    suspend fun getTemplateTypes(context: Context): TemplateTypeResponse = withContext(Dispatchers.IO) {
        try {
            // 在调用API之前初始化
            initApiService()
            
            // 获取当前token值（可能为null，此时传空字符串）
            val token: String? = SP.mToken
            
            val response = apiService!!.getTemplateTypes(token ?: "")
            val body = response.body()
            if (response.isSuccessful && body != null) {
                body
            } else {
                // A failed call yields a default-constructed TemplateTypeResponse, which carries
                // no status code or message.
                TemplateTypeResponse()
            }
        } catch (e: Exception) {
            Log.e(TAG, "获取模板分类异常: ${e.message}", e)
            TemplateTypeResponse()
        }
    }

    /**
     * 生成PPT
     */
    suspend fun generatePPT(
        request: PptGenerateRequest,
        context: Context
    ): PptGenerateResponse = withContext(Dispatchers.IO) {
        try {
            // 在调用API之前初始化
            initApiService()
            
            // 获取当前token值（可能为null，此时传空字符串）
            val token: String? = SP.mToken
            
            val response = apiService!!.generatePPT(token ?: "", request)
            val body = response.body()
            // Same mapping as getTemplateList: a successful reply with a body is returned as is,
            // otherwise the status code and reason are wrapped.
            if (response.isSuccessful && body != null) {
                body
            } else {
                val errorMsg: String = response.message() ?: "请求失败"
                PptGenerateResponse(
                    code = response.code(),
                    message = errorMsg
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "生成PPT异常: ${e.message}", e)
            PptGenerateResponse(
                code = -1,
                message = "网络异常: ${e.message}"
            )
        }
    }

    /**
     * 查询PPT生成进度
     * @param sid 任务标识
     */
    suspend fun getPPTProgress(
        sid: String,
        context: Context
    ): PptProgressResponse = withContext(Dispatchers.IO) {
        try {
            initApiService()

            val token: String? = SP.mToken
            // The service returns a raw body here, which PptProgressResponseParser decodes below
            // instead of the Gson converter.
            val response = apiService!!.getPPTProgress(token ?: "", sid)
            // A non-2xx status returns before the body is read, carrying the HTTP code and reason.
            if (!response.isSuccessful) {
                return@withContext PptProgressResponse(
                    code = response.code(),
                    message = response.message() ?: "请求失败"
                )
            }
            // string() reads the whole body into memory; a null body and a blank string such as "
            // " both end in code -1.
            val raw: String? = response.body()?.string()
            if (raw.isNullOrBlank()) {
                return@withContext PptProgressResponse(
                    code = -1,
                    message = "响应体为空"
                )
            }
            val parsed = PptProgressResponseParser.parse(raw)
            // Logs the parsed fields for progress tracing, for example pct=40 pages=4/10 when four
            // of ten pages are done.
            Log.d(
                TAG,
                "进度解析: code=${parsed.code} flag=${parsed.flag} dataNull=${parsed.data == null} pct=${parsed.data?.progressPercentage} pages=${parsed.data?.donePages}/${parsed.data?.totalPages}"
            )
            parsed
        } catch (e: Exception) {
            Log.e(TAG, "查询进度异常: ${e.message}", e)
            PptProgressResponse(
                code = -1,
                message = "网络异常: ${e.message}"
            )
        }
    }

    /**
     * 基于大纲生成PPT
     * 根据选择的大纲信息生成PPT，支持自定义参数
     * @param outline 选择的大纲详情对象
     * @param query 主题查询内容
     * @param templateId 模板ID（可选）
     * @param language 语言，默认"cn"
     * @param createModel 创建模式，默认"text"
     * @param isCardNote 是否添加备注，默认false
     * @param isCoverImg 是否添加封面图，默认false
     * @param isFigure 是否添加图表，默认false
     * @param author 作者，默认"优品PPT"
     * @param outlineSid 大纲sid可选
     * @param businessId 业务id可选
     * @param theme 模板id
     * @param fileUrl 文件url可选
     * @param fileName 文件名可选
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
            // 在调用API之前初始化
            initApiService()
            
            // 构建请求对象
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
                businessId = businessId,
                templateId = templateId,
                outlineSid = outlineSid,
                fileUrl = fileUrl,
                fileName = fileName
            )
            
            // 获取当前token值
            val token: String? = SP.mToken
            
            // Nullable fields such as theme, templateId, outlineSid, fileUrl and fileName go into
            // the request as null when not given, alongside the default values for language,
            // createModel, author and the three flags.
            val response = apiService!!.generatePPTByOutline(token ?: "", request)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                body
            } else {
                val errorMsg: String = response.message() ?: "请求失败"
                OutlineUploadResponse(
                    code = response.code(),
                    message = errorMsg
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "基于大纲生成PPT异常: ${e.message}", e)
            OutlineUploadResponse(
                code = -1,
                message = "网络异常: ${e.message}"
            )
        }
    }

    /**
     * 上传文件并生成大纲（multipart/form-data）
     *
     * @param uriString 待上传文件的 Uri 字符串或文件路径
     * @param fileName  无法从 Uri 读取文件名时使用的文件名
     * @param context   用于读取 Uri 内容的 Context
     */
    suspend fun uploadFileAndGenerateOutline(
        uriString: String,
        fileName: String,
        context: Context
    ): OutlineUploadResponse = withContext(Dispatchers.IO) {
        try {
            initApiService()
            val uri = if (uriString.startsWith("/")) Uri.fromFile(java.io.File(uriString)) else Uri.parse(uriString)

            // 优先读取 OpenableColumns.DISPLAY_NAME 作为真实文件名，失败时回退到入参 fileName
            var name = fileName
            // When the query returns null, has no rows, lacks DISPLAY_NAME or throws, name keeps
            // the fileName argument.
            try {
                context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val nameIndex = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                        if (nameIndex != -1) {
                            cursor.getString(nameIndex)?.let { name = it }
                        }
                    }
                }
            } catch (ignored: Exception) {
                // ignore
            }

            // 读取文件字节流
            val inputStream: InputStream = context.contentResolver.openInputStream(uri)
                ?: return@withContext OutlineUploadResponse(
                    code = -1,
                    message = "无法读取文件"
                )

            // The whole file is loaded into memory as one byte array, and use closes the stream
            // even if reading fails.
            val bytes = inputStream.use { it.readBytes() }

            // The part is always sent as application/octet-stream, whatever the file type.
            val requestBody: RequestBody = RequestBody.create(
                "application/octet-stream".toMediaType(),
                bytes
            )
            // "file" is the form field name and name becomes the filename in the part's
            // Content-Disposition header.
            val filePart: MultipartBody.Part = MultipartBody.Part.createFormData(
                "file",
                name,
                requestBody
            )

            val token: String? = SP.mToken
            val response = apiService!!.uploadFileAndGenerateOutline(token ?: "", filePart)
            if (!response.isSuccessful) {
                val errorMsg: String = response.message() ?: "请求失败"
                return@withContext OutlineUploadResponse(
                    code = response.code(),
                    message = errorMsg
                )
            }
            // orEmpty turns a null body into "", so only a fully empty reply takes the check
            // below; whitespace goes on to the parser.
            val raw: String = response.body()?.string().orEmpty()
            if (raw.isEmpty()) {
                return@withContext OutlineUploadResponse(
                    code = -1,
                    message = "响应为空"
                )
            }
            // Parsing goes through the lenient fallback below, so a reply that does not match the
            // model still yields a code and message.
            parseOutlineUploadResponse(raw)
        } catch (e: Exception) {
            Log.e(TAG, "上传文件生成大纲异常: ${e.message}", e)
            OutlineUploadResponse(
                code = -1,
                message = "网络异常: ${e.message}"
            )
        }
    }

    /**
     * 容错解析 upload 接口响应。
     */
    private fun parseOutlineUploadResponse(raw: String): OutlineUploadResponse {
        return try {
            // The strict parse maps the whole reply at once; a type mismatch anywhere, such as a
            // field in data of an unexpected shape, throws and falls to the field-by-field path.
            gson.fromJson(raw, OutlineUploadResponse::class.java)
        } catch (e: Exception) {
            Log.e(TAG, "上传大纲响应解析失败, raw: $raw", e)
            try {
                val json = gson.fromJson(raw, JsonObject::class.java)
                // A numeric code is used as is, a string code such as "200" becomes 200, and a
                // string like "ok", a missing key or a non-primitive value gives -1.
                val code = when {
                    json.has("code") && json["code"].isJsonPrimitive -> {
                        val prim = json.getAsJsonPrimitive("code")
                        if (prim.isNumber) prim.asInt else prim.asString.toIntOrNull() ?: -1
                    }
                    else -> -1
                }
                // "message" is preferred over "msg"; without either, the text of the first parse
                // exception is used.
                val msg = when {
                    json.has("message") && json["message"].isJsonPrimitive -> json.getAsJsonPrimitive("message").asString
                    json.has("msg") && json["msg"].isJsonPrimitive -> json.getAsJsonPrimitive("msg").asString
                    else -> "解析失败: ${e.message}"
                }
                // data is kept only when it is a JSON object that maps to OutlineData; otherwise
                // it is null while code and message are still returned.
                val dataModel = if (json.has("data") && json["data"].isJsonObject) {
                    try {
                        gson.fromJson(json["data"], OutlineData::class.java)
                    } catch (ignored: Exception) {
                        null
                    }
                } else null
                OutlineUploadResponse(code = code, message = msg, data = dataModel)
            } catch (e2: Exception) {
                Log.e(TAG, "容错解析仍失败", e2)
                OutlineUploadResponse(code = -1, message = "解析失败: ${e.message}")
            }
        }
    }
}
