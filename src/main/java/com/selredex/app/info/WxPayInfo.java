package com.selredex.app.info;

/**
 * Reply of the WeChat prepay request: the fields the WeChat pay request needs are under "data".
 */
public class WxPayInfo {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String appId;
        public String noncestr;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
        public String transId;
    }
}
