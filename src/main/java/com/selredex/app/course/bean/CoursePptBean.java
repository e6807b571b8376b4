package com.selredex.app.course.bean;

import java.util.List;

/**
 * A page of the courseware PPT list: code (200 ok, 401 not logged in) and the rows.
 */
public class CoursePptBean {
    public int code;
    public String msg;
    public int total;
    public List<RowsBean> rows;

    public static class RowsBean {
        public int mainId;
        public String mainName;
        public String mainImg;
    }
}
