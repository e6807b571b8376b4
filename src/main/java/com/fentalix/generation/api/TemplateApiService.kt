package com.fentalix.generation.api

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
 * 模板 API 服务接口
 */
interface TemplateApiService {
    
    /**
     * 获取模板类型列表
     */
    @GET("api/ppt/ai/ppt/type")
    suspend fun getTemplateTypes(
        @Header("token") token: String
    ): Response<TemplateTypeResponse>
    
    /**
     * 获取模板列表
     */
    @POST("api/ppt/ai/ppt/templates")
    suspend fun getTemplateList(
        @Header("token") token: String,
        @Body request: TemplateListRequest
    ): Response<TemplateListResponse>

    /**
     * 上传文件并生成大纲
     */
    @Multipart
    @POST("api/ppt/ai/ppt/outline/upload")
    suspend fun uploadFileAndGenerateOutline(
        @Header("token") token: String,
        @Part file: MultipartBody.Part
    ): Response<OutlineUploadResponse>

    /**
     * 根据大纲生成 PPT
     */
    @POST("api/ppt/ai/ppt/generate/by-outline")
    suspend fun generatePPTByOutline(
        @Header("token") token: String,
        @Body request: PptGenerateByOutlineRequest
    ): Response<OutlineUploadResponse>
    
    /**
     * 获取 PPT 生成进度
     */
    @GET("api/ppt/ai/ppt/progress")
    suspend fun getPPTProgress(
        @Header("token") token: String,
        @Query("sid") sid: String
    ): Response<ResponseBody>

    /**
     * 生成 PPT
     */
    @POST("api/ppt/ai/ppt/generate")
    suspend fun generatePPT(
        @Header("token") token: String,
        @Body request: PptGenerateRequest
    ): Response<PptGenerateResponse>
}
