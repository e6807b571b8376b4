/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, with each method mapping one
 * relative path to a Call that the caller must execute or enqueue. Most methods return raw
 * ResponseBody, so the caller has to parse the payload and close the body. Only getArticleList and
 * getArticleMsg return typed beans, which depends on the Retrofit instance having a converter for
 * those types. Endpoints authenticate in two styles: an Authorization header, or sign and
 * timestamp headers, with a token header added where a user is involved.
 */
package com.fentalix.lly_ppt.http;

import com.selredex.common.bean.PPtTemplateBean;
import com.selredex.common.bean.PPtTemplateDetailsBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths carry no leading slash, so each resolves relative to the base URL of the Retrofit instance
 * that creates this interface; calling a method builds a request but sends nothing.
 */
public interface APi {

    // 手机号相关接口
    @POST("phone/login")
    Call<ResponseBody> phoneLogin(@Body RequestBody requestBody);

    /**
     * Bodies are passed through as built by the caller, so the caller's RequestBody sets the
     * content type.
     */
    @POST("phone/register")
    Call<ResponseBody> registerByPhonePassword(@Body RequestBody requestBody);

    @POST("phone/code")
    Call<ResponseBody> phoneCode(@Body RequestBody requestBody);
    @POST("phone/password/reset")
    Call<ResponseBody> resetPasswordByPhone(@Body RequestBody requestBody);

    /**
     * The header value is sent exactly as given, so the caller must supply any scheme prefix;
     * Retrofit skips a header whose value is null.
     */
    @GET("user/getinfo")
    Call<ResponseBody> getUserGetinfo(@Header("Authorization") String authorization);

    @POST("account/bind/phone")
    Call<ResponseBody> accountBindPhone(@Header("Authorization") String token, @Body RequestBody requestBody);

    /**
     * Targets the same "phone/login" path as phoneLogin; the two differ only in method name.
     */
    @POST("phone/login")
    Call<ResponseBody> loginByPhonePassword(@Body RequestBody requestBody);
    @POST("v2/login/quick")
    Call<ResponseBody> loginV2(@Body RequestBody requestBody);

    /**
     * Retrofit appends the value as ?type=...; a null type drops the parameter entirely.
     */
    @GET("ps001/article/list")
    Call<ResponseBody> getTbPptLst(@Query("type") String type);


    /**
     * Retrofit URL-encodes the path value by default, so a slash inside it is sent as %2F rather
     * than as a new segment.
     */
    @GET("mnEPw0gJ.mock/{yp_ppt}")
    Call<ResponseBody> getMock(@Path("yp_ppt") String path);

    /**
     * The c and a selectors stay fixed in the URL while the four fields go in a form-encoded body;
     * for example page 1 and pageSize 20 add p=1&per=20 to the body, and null search or catId
     * values are left out.
     */
    @FormUrlEncoded
    @POST("app.php?c=Article&a=getArticleList")
    Call<PPtTemplateBean> getArticleList(
            @Field("search") String search,
            @Field("cat_id") String catId,
            @Field("p") int page,
            @Field("per") int pageSize
    );

    /**
     * The response is converted straight to the bean, so a body that doesn't fit it fails in the
     * converter rather than in caller code.
     */
    @FormUrlEncoded
    @POST("app.php?c=Article&a=getArticleMsg")
    Call<PPtTemplateDetailsBean> getArticleMsg(
            @Field("article_id") String articleId
    );

    @POST("common/userNeed/add")
    Call<ResponseBody> submitNeed(@Header("Authorization")
                                          String Authorization, @Body RequestBody requestBody);

    /**
     * No auth header; pageNum 2 with pageSize 10 appends pageNum=2&pageSize=10 after appName and
     * needType.
     */
    @GET("common/userNeed/list")
    Call<ResponseBody> getNeedList(
            @Query("appName") String appName,
            @Query("needType")  String needType,
            @Query("pageNum")  int pageNum,
            @Query("pageSize")  int pageSize
    );

    @POST("common/userNeed/like")
    Call<ResponseBody> likeNeed(@Header("Authorization") String Authorization, @Body RequestBody requestBody);

    // AI PPT模板推荐相关接口
    @POST("ai/chatCustomer/elvoLiaTemplateSuggest")
    Call<ResponseBody> elvoLiaTemplateSuggest(
            @Header("Authorization") String authorization,
            @Body RequestBody requestBody
    );

    @GET("use/vip/categories")
    Call<ResponseBody> getVipCategories(@Query("appName") String appName);

    // PPT分类相关接口
    @GET("system/userlist/ppt/category/list")
    Call<ResponseBody> getPptCategoryList();

    // 文件下载相关接口
    @GET("ppt/goods/download")
    Call<ResponseBody> downloadGoodsById(@Header("Authorization") String Authorization, @Query("id") Long id);
    @GET("ppt/goods/info/download")
    Call<ResponseBody> downloadPptInfoById(@Header("Authorization") String Authorization, @Query("id") Long id);

    // 商品查询相关接口
    @POST("ppt/goods/query")
    Call<ResponseBody> getGoodsList(@Body RequestBody requestBody);

    // 热门关键词接口
    @GET("ppt/goods/hot")
    Call<ResponseBody> listHotKeywords();

    // PPT商品详情接口
    @POST("ppt/goods/info/list")
    Call<ResponseBody> getPptInfoList(@Body RequestBody requestBody);

    // VIP状态更新接口
    @POST("v1/user/updateVipStatus")
    Call<ResponseBody> updateVipStatus(@Header("Authorization") String authorization, @Body RequestBody requestBody);

    /**
     * payWx and payWxV2 take the same arguments and differ only in path.
     */
    @POST("wxpay/app/pay")
    Call<ResponseBody> payWx(
            @Header("Authorization") String authorization,
            @Body RequestBody requestBody
    );

    @POST("v2/payment/wxpay/payWx")
    Call<ResponseBody> payWxV2(
            @Header("Authorization") String authorization,
            @Body RequestBody requestBody
    );

    /**
     * From here on, the api/ppt endpoints use sign and timestamp headers instead of Authorization,
     * and the calls tied to a user add a separate token header.
     */
    @POST("api/ppt/weixin/login")
    Call<ResponseBody> login(@Body okhttp3.RequestBody requestBody);

    @GET("api/ppt/typeinfo/white/list")
    Call<ResponseBody> typelist2(@Header("sign") String sign, @Header("timestamp") String timestamp);

    @GET("api/ppt/user/info")
    Call<ResponseBody> userInfo(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                @Header("token") String token, @retrofit2.http.Query("isMember") String isMember);

    @GET("api/ppt/content/white/typelist")
    Call<ResponseBody> typelist(@Header("sign") String sign, @Header("timestamp") String timestamp);

    @GET("api/ppt/content/white/version")
    Call<ResponseBody> getVersionList(@Header("sign") String sign, @Header("timestamp") String timestamp);

    @POST("api/ppt/content/white/list")
    Call<ResponseBody> getContentList(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                      @Body okhttp3.RequestBody requestBody);

    /**
     * pptId fills the last path segment, encoded like any other path value.
     */
    @GET("api/ppt/content/white/{pptId}")
    Call<ResponseBody> getPptDetails(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                     @retrofit2.http.Path("pptId") String pptId);

    @POST("api/ppt/download/ppt")
    Call<ResponseBody> downloadPpt(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                   @Header("token") String token, @Body okhttp3.RequestBody requestBody);

    @GET("api/ppt/content/white/memberTypeList")
    Call<ResponseBody> memberTypeList(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                      @Header("token") String token);

    @POST("api/ppt/order/buy/pptlist")
    Call<ResponseBody> buyPptList(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                  @Header("token") String token,
                                  @Body okhttp3.RequestBody requestBody);

    @POST("api/ppt/order/buy/member")
    Call<ResponseBody> buyMember(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                 @Header("token") String token,
                                 @Body okhttp3.RequestBody requestBody);

    @POST("api/ppt/payment/pay")
    Call<ResponseBody> payPayment(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                  @Header("token") String token,
                                  @Body okhttp3.RequestBody requestBody);

    @POST("api/ppt/payment/payment/allList")
    Call<ResponseBody> paymentAllList(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                      @Header("token") String token,
                                      @Body okhttp3.RequestBody requestBody);

    @POST("api/ppt/payment/syncTrans")
    Call<ResponseBody> syncTrans(@Header("sign") String sign, @Header("timestamp") String timestamp,
                                 @Header("token") String token,
                                 @Body okhttp3.RequestBody requestBody);

    // 同步旧会员数据
    @POST("use/member/syncOld")
    Call<ResponseBody> syncOldMember(@Header("Authorization") String authorization, @Body RequestBody requestBody);

    /**
     * Same arguments as syncOldMember, sent to the V2 path.
     */
    @POST("use/member/syncOldV2")
    Call<ResponseBody> syncOldMemberV2(@Header("Authorization") String authorization, @Body RequestBody requestBody);

    // 注销账号
    @POST("user/account/cancel")
    Call<ResponseBody> cancelAccount(@Header("Authorization") String authorization, @Body RequestBody requestBody);
}
