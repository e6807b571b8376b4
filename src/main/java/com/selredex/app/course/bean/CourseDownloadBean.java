/*
 * Models a course download response: an envelope of code, msg and success wrapping a DataBean that
 * describes one course item, with its counts, price, content and download field. Getters and
 * setters copy values straight through with no defaults or checks. An unset int reads 0, a boolean
 * reads false, and a String or DataBean reads null.
 */
package com.selredex.app.course.bean;

public class CourseDownloadBean {

    /**
     * An int, so a response that never sets it reads 0 and cannot be told apart from an explicit
     * 0.
     */
    private int code;
    /**
     * Stays null until setData runs, so check getData before reading any DataBean field.
     */
    private DataBean data;
    private String msg;
    /**
     * A primitive boolean defaults to false, so an unset flag reads as a failure.
     */
    private boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Per-course payload. Its getters return Strings raw, unlike DownloadBean, so any text field
     * here may be null.
     */
    public static class DataBean {

        /**
         * isBuy and isFavorites are Strings rather than booleans, so callers compare text, and
         * they get null when the value is absent.
         */
        private String isBuy;
        private String isFavorites;
        private int mainCollect;
        private int mainDownload;
        private int mainId;
        private String mainImg;
        private int mainLike;
        private String mainName;
        /**
         * Held as an int, so it carries no fractional part; the unit is not defined in this class.
         */
        private int mainPrice;
        private String pptContent;
        /**
         * Returned exactly as stored, with no substitution of an empty string for null.
         */
        private String pptDownload;
        private int pptId;

        public String getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(String isBuy) {
            this.isBuy = isBuy;
        }

        public String getIsFavorites() {
            return isFavorites;
        }

        public void setIsFavorites(String isFavorites) {
            this.isFavorites = isFavorites;
        }

        public int getMainCollect() {
            return mainCollect;
        }

        public void setMainCollect(int mainCollect) {
            this.mainCollect = mainCollect;
        }

        public int getMainDownload() {
            return mainDownload;
        }

        public void setMainDownload(int mainDownload) {
            this.mainDownload = mainDownload;
        }

        public int getMainId() {
            return mainId;
        }

        public void setMainId(int mainId) {
            this.mainId = mainId;
        }

        public String getMainImg() {
            return mainImg;
        }

        public void setMainImg(String mainImg) {
            this.mainImg = mainImg;
        }

        public int getMainLike() {
            return mainLike;
        }

        public void setMainLike(int mainLike) {
            this.mainLike = mainLike;
        }

        public String getMainName() {
            return mainName;
        }

        public void setMainName(String mainName) {
            this.mainName = mainName;
        }

        public int getMainPrice() {
            return mainPrice;
        }

        public void setMainPrice(int mainPrice) {
            this.mainPrice = mainPrice;
        }

        public String getPptContent() {
            return pptContent;
        }

        public void setPptContent(String pptContent) {
            this.pptContent = pptContent;
        }

        public String getPptDownload() {
            return pptDownload;
        }

        public void setPptDownload(String pptDownload) {
            this.pptDownload = pptDownload;
        }

        public int getPptId() {
            return pptId;
        }

        public void setPptId(int pptId) {
            this.pptId = pptId;
        }
    }
}
