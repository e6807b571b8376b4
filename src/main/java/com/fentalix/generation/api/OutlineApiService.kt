package com.fentalix.generation.api

import com.fentalix.generation.model.OutlineGenerateRequest
import com.fentalix.generation.model.OutlineGenerateResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * description:生成大纲API服务接口
 */
interface OutlineApiService {
    /**
     * 生成大纲接口
     */
    @POST("api/ppt/ai/ppt/outline/generate")
    suspend fun generateOutline(
        @Body request: OutlineGenerateRequest
    ): Response<OutlineGenerateResponse>
}
