package com.selredex.common.net.http;

import com.selredex.app.data.PptVideoRMBean;
import com.selredex.common.data.PptHomeListBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Home course list (one app's category, at most num posts) and one post's article. */
public interface HomeApi {

    @GET("api/portal/app/homeList")
    Observable<PptHomeListBean> getApp_home_list(@Query("app_id") String appId,
                                                 @Query("category_id") String categoryId,
                                                 @Query("num") String num);

    @GET("api/portal/app/homeDetail")
    Observable<PptVideoRMBean> getApp_home_detail(@Query("id") String id);
}
