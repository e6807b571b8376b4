/*
 * Mutable holder for one page of courseware PPT results, read and written only through its getters
 * and setters; each RowsBean carries one entry's id, name and image.
 */
package com.selredex.app.course.bean;

import java.util.List;

/**
 * A page of the courseware PPT list: code (200 ok, 401 not logged in) and the rows.
 */
public class CoursePptBean {
    private int code;
    private String msg;
    /**
     * A separate count stored with the page; nothing here derives it from rows.
     */
    private int total;
    /**
     * Null until set, so a reader must handle a page that has no rows list.
     */
    private List<RowsBean> rows;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        /**
         * Zero until set, as code and total are.
         */
        private int mainId;
        private String mainName;
        private String mainImg;

        public int getMainId() {
            return mainId;
        }

        public void setMainId(int mainId) {
            this.mainId = mainId;
        }

        public String getMainName() {
            return mainName;
        }

        public void setMainName(String mainName) {
            this.mainName = mainName;
        }

        public String getMainImg() {
            return mainImg;
        }

        public void setMainImg(String mainImg) {
            this.mainImg = mainImg;
        }
    }
}
