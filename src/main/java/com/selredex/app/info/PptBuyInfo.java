package com.selredex.app.info;

/**
 * Reply of placing an order: the order id is under "data".
 */
public class PptBuyInfo {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String orderId;
    }
}
