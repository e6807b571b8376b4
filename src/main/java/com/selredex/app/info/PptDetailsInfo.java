package com.selredex.app.info;

/**
 * Details of one PPT (the decoded "data" of the content-detail reply). isTrue is "1" when the
 * user may download it.
 */
public class PptDetailsInfo {
    public String pptId;
    public String pptName;
    public String pptImg;
    public String pptDesc;
    public String pptDownload;
    public String pptPrice;
    public String isTrue;
}
