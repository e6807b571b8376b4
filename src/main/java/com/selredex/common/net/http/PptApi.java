package com.selredex.common.net.http;

import com.selredex.common.bean.PPT_Deatil_bean;
import com.selredex.common.bean.PPT_Rmjc_bean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** A video course's lessons (by course id), and one lesson's video address (by vid). */
public interface PptApi {

    @GET("api/course/video/list")
    Observable<PPT_Rmjc_bean> getPPt_Ru_Men_Jiao_Cheng(@Query("id") String id);

    @GET("api/course/video/detail")
    Observable<PPT_Deatil_bean> getPPt_Details_Jiao_Cheng(@Query("vid") String vid);
}
