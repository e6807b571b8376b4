package com.selredex.app.course;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 课程相关接口
 */
public interface CourseAPi {

    /**
     * 获取课程PPT分类
     */
    @GET("api/ppt/data/white/coursePptType")
    Call<ResponseBody> getCoursePptType();

    /**
     * 获取课程PPT列表
     */
    @POST("api/ppt/data/white/coursePptList")
    Call<ResponseBody> getCoursePptList(@Header("token") String token, @Body RequestBody body);


    /**
     * 根据课程 的id 获取课程的详情信息
     */
    @GET("api/ppt/data/white/coursePptOne")
    Call<ResponseBody> getPptDetails(@Query("mainId") String mainId);


    /**
     * 下载课件 获取下载地址
     */
    @GET("api/ppt/user/coursePpt/download")
    Call<ResponseBody> downloadPpt(@Header("token") String token,
                                      @Query("mainId") String mainId);


}
