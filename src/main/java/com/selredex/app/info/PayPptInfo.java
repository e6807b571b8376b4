package com.selredex.app.info;

import java.util.List;

/**
 * A page of PPT rows.
 */
public class PayPptInfo {
    public int code;
    public String msg;
    public int total;
    public List<Rows> rows;

    public static class Rows {
    }
}
