/*
 * Declares the Retrofit endpoints of the content, login, order and payment server. Every method
 * returns a Call<ResponseBody> holding the raw body, so callers parse the JSON themselves.
 * Relative paths resolve against the base URL of the Retrofit instance that creates the proxy;
 * Rest uses Constant.XyUrl_HOME. Most api/ppt calls carry a sign and timestamp header pair, and
 * those made for a signed-in user also carry token. Nothing is sent until the returned Call is
 * executed or enqueued.
 */
package com.selredex.config.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * retrofit 请求接口
 */

public interface APi {

    /**
     * The {yp_ppt} segment is replaced by name, which Retrofit URL-encodes because the path is not
     * marked encoded.
     */
    @GET("mnEPw0gJ.mock/{yp_ppt}")
    Call<ResponseBody> getMock(@Path("yp_ppt") String name);

    /**
     * The type value is sent as ?type=...; Retrofit leaves the parameter out when it is null.
     */
    @GET("ps001/article/list")
    Call<ResponseBody> getTbPptLst(@Query("type") String type);

    /**
     * Only the request body is sent here, with no sign or timestamp headers.
     */
    @POST("api/ppt/weixin/login")
    Call<ResponseBody> login(@Body RequestBody requestBody);

    /**
     * Sends the sign, timestamp and body shape that smsLogin also uses.
     */
    @POST("api/ppt/phone/code")
    Call<ResponseBody> phoneSms(@Header("sign") String sign,
                                @Header("timestamp") String timestamp,
                                @Body RequestBody requestBody);

    @POST("api/ppt/phone/login")
    Call<ResponseBody> smsLogin(@Header("sign") String sign,
                                @Header("timestamp") String timestamp,
                                @Body RequestBody requestBody);

    /**
     * Same headers as smsLogin plus token, so it needs an existing session.
     */
    @POST("api/ppt/phone/bind")
    Call<ResponseBody> bindPhone(@Header("sign") String sign,
                                @Header("timestamp") String timestamp,
                                @Header("token") String token,
                                 @Body RequestBody requestBody);

    @GET("api/ppt/content/white/version")
    Call<ResponseBody> getVersionList(@Header("sign") String sign, @Header("timestamp") String timestamp);

    /**
     * isMember is sent as a query parameter next to the three auth headers.
     */
    @GET("api/ppt/user/info")
    Call<ResponseBody> userInfo(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                @Header("token") String token, @Query("isMember") String isMember);

    @GET("api/ppt/content/white/typelist")
    Call<ResponseBody> typelist(@Header("sign") String sign, @Header("timestamp") String timestamp);

    @GET("api/ppt/typeinfo/white/list")
    Call<ResponseBody> typelist2(@Header("sign") String sign, @Header("timestamp") String timestamp);

    @POST("api/ppt/content/white/status")
    Call<ResponseBody> getConfig(@Header("sign") String sign, @Header("timestamp") String timestamp, @Body RequestBody requestBody);

    @POST("api/ppt/content/white/one")
    Call<ResponseBody> getContentWhiteOne(@Header("sign") String sign, @Header("timestamp") String timestamp, @Body RequestBody requestBody);

    @POST("api/ppt/content/white/list")
    Call<ResponseBody> getContentList(@Header("sign") String sign, @Header("timestamp") String timestamp, @Body RequestBody requestBody);

    @GET("api/ppt/content/white/customer")
    Call<ResponseBody> getConfigInfo(@Header("sign") String sign, @Header("timestamp") String timestamp, @Body RequestBody requestBody);

    /**
     * pptId becomes the last path segment, for example "123" gives api/ppt/content/white/123.
     */
    @GET("api/ppt/content/white/{pptId}")
    Call<ResponseBody> getPptDetails(@Header("sign") String sign, @Header("timestamp") String timestamp, @Path("pptId") String pptId);

    @POST("api/ppt/download/ppt")
    Call<ResponseBody> downloadPpt(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                   @Header("token") String token, @Body RequestBody requestBody);

    @POST("api/ppt/order/buy/member")
    Call<ResponseBody> buyMember(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                   @Header("token") String token, @Body RequestBody requestBody);
    @POST("api/ppt/order/buy/pptlist")
    Call<ResponseBody> buyPptList(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                 @Header("token") String token, @Body RequestBody requestBody);

    @POST("api/ppt/payment/pay")
    Call<ResponseBody> payWxPayment(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                 @Header("token") String token, @Body RequestBody requestBody);
    /**
     * Unlike payWxPayment, this call sends only token and the body, with no sign or timestamp.
     */
    @POST("api/ppt/payment/alipay/payV3")
    Call<ResponseBody> payAlipayPayment(@Header("token") String token, @Body RequestBody requestBody);

    @POST("api/ppt/payment/syncTrans")
    Call<ResponseBody> syncTrans(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                 @Header("token") String token, @Body RequestBody requestBody);

    @POST("api/ppt/payment/payment/allList")
    Call<ResponseBody> paymentAllList(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                 @Header("token") String token, @Body RequestBody requestBody);

    @GET("api/ppt/content/white/memberTypeList")
    Call<ResponseBody> memberTypeList(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                      @Header("token") String token);

    /**
     * The headers are declared with token first and then sign and timestamp, unlike the other
     * calls, so callers must pass the arguments in this order.
     */
    @POST("api/ppt/ai/chatCustomer/completions")
    Call<ResponseBody> aiChatCustomer(@Header("token") String token, @Header("sign") String sign,
                                      @Header("timestamp") String timestamp, @Body RequestBody requestBody);

    /**
     * The data endpoints below send no sign or timestamp headers.
     */
    @GET("api/ppt/data/white/publicTypeList")
    Call<ResponseBody> publicTypeList(@Query("dataFormat") String dataFormat);

    @POST("api/ppt/data/white/whiteDataList")
    Call<ResponseBody> whiteDataList(@Body RequestBody requestBody);

    /**
     * Needs token; dataId is sent as a query parameter.
     */
    @GET("api/ppt/data/public/downloadUrl")
    Call<ResponseBody> downloadWordOrExcl(@Header("token") String token, @Query("dataId") String dataId);
}
