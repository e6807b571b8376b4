package com.selredex.config.net.base;

/** The envelope of the api/ppt answers: a status code, a message and the encoded data. */
public class BaseModel {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
