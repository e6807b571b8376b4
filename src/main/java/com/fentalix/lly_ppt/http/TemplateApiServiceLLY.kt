package com.fentalix.lly_ppt.http

import com.fentalix.generation.model.OutlineUploadResponse
import com.fentalix.generation.model.PptGenerateByOutlineRequest
import com.fentalix.generation.model.PptGenerateRequest
import com.fentalix.generation.model.PptGenerateResponse
import com.fentalix.generation.model.TemplateListRequest
import com.fentalix.generation.model.TemplateListResponse
import com.fentalix.generation.model.TemplateTypeResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * 模板 API 服务接口 - LLY_PPT 模块专用
 */
interface TemplateApiServiceLLY {

    /**
     * 生成 PPT
     * @param token Bearer token
     * @param request PPT 生成请求参数
     */
    @POST("api/ppt/ai/ppt/generate")
    suspend fun generatePPT(
        @Header("Authorization") token: String,
        @Body request: PptGenerateRequest
    ): Response<PptGenerateResponse>


    /**
     * 根据大纲生成 PPT
     * @param token Bearer token
     * @param request 根据大纲生成 PPT 请求参数
     */
    @POST("api/ppt/ai/ppt/generate/by-outline")
    suspend fun generatePPTByOutline(
        @Header("Authorization") token: String,
        @Body request: PptGenerateByOutlineRequest
    ): Response<OutlineUploadResponse>

    /**
     * 获取 PPT 生成进度
     * @param token Bearer token
     * @param sid 会话 ID
     */
    @GET("api/ppt/ai/ppt/progress")
    suspend fun getPPTProgress(
        @Header("Authorization") token: String,
        @Query("sid") sid: String
    ): Response<okhttp3.ResponseBody>

    /**
     * 文件上传并生成 PPT 大纲
     * @param token Bearer token
     * @param file 上传的文件
     */
    @Multipart
    @POST("api/ppt/ai/ppt/outline/upload")
    suspend fun uploadFileAndGenerateOutline(
        @Header("Authorization") token: String,
        @Part file: MultipartBody.Part
    ): Response<okhttp3.ResponseBody>

    /**
     * 获取模板列表
     * @param token Bearer token
     * @param request 模板列表请求参数
     */
    @POST("api/ppt/ai/ppt/templates")
    suspend fun getTemplateList(
        @Header("Authorization") token: String,
        @Body request: TemplateListRequest
    ): Response<TemplateListResponse>

    /**
     * 获取 PPT 类型列表
     * @param token Bearer token
     */
    @GET("api/ppt/ai/ppt/type")
    suspend fun getTemplateTypes(
        @Header("Authorization") token: String
    ): Response<TemplateTypeResponse>
}
