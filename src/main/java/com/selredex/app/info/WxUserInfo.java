package com.selredex.app.info;

/**
 * Reply of the WeChat log-in: code and msg, and under "data" the token, user id and user record.
 */
public class WxUserInfo {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String token;
        public String userId;
        public UserInfo userInfoVO;
    }
}
