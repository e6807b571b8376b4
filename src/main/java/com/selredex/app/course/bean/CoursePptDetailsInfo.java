package com.selredex.app.course.bean;

/**
 * Details of one courseware PPT: code (401 not logged in) and the record under "data";
 * pptContent is its HTML description.
 */
public class CoursePptDetailsInfo {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public int mainId;
        public String mainName;
        public int mainPrice;
        public String pptContent;
    }
}
