/*
 * Declares two Retrofit HTTP endpoints whose responses are read as g0_2; no request is sent until
 * the returned Call is executed or enqueued.
 */
package com.selredex.config.net;

import p5.e0_2;
import p5.g0_2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface APi_Locahost {

    /**
     * Sends sign, timestamp and token as headers and serializes info as the request body.
     */
    @POST("api/ppt/ai/business")
    Call<g0_2> postbusiness(@Header("sign") String sign, @Header("timestamp") String timestamp, @Header("token") String token, @Body e0_2 info);

    @GET("weixin/test")
    Call<g0_2> getTest();
}
