/*
 * Holds the string keys that name app events: SMS login success, user info refresh, logout, ad
 * initialization and phone-binding refresh.
 */
package com.selredex.app.data.event;

public class EventConstant {
    //登录成功通知
    public static  String LOGIN_SUCCESS_SMS="sms_login_success";

    //刷新用户信息
    public static  String REFRESH_USER_INFO="refresh_user_info";

    //注销
    public static  String LOGOUT="logout";

    //初始化广告
    public static String INIT_AD="init_ad";

    //绑定手机刷新
    public static String BIND_PHONE="bind_phone_refresh";

}
