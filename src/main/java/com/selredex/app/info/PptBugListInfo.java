package com.selredex.app.info;

import java.util.List;

/**
 * Reply of the bought-PPT list: one row per purchase, each with the PPT it bought.
 */
public class PptBugListInfo {
    public int code;
    public String msg;
    public int total;
    public List<Rows> rows;

    public static class Rows {
        public PptContentVo pptContentVo;
    }

    public static class PptContentVo {
        public String pptId;
        public String pptName;
        public String pptImg;
        public String pptDownload;
    }
}
