package com.selredex.app.info;

import java.util.List;

/**
 * Reply of the member-type list: one entry per member plan.
 */
public class TypeVipInfo {
    public int code;
    public String msg;
    public List<Data> data;

    public static class Data {
        public String memberId;
        public String memberName;
        public String memberPrice;
        public String memberTime;
        /** HTML text of the plan's benefits. */
        public String memberEquity;
        /** HTML text of the plan's terms. */
        public String memberStatement;
    }
}
