package com.selredex.app.info;

/**
 * One row of a PPT list as the list screens show it. sourceType tells where the row came from
 * (0 library PPT, 1 goods, 2 free template); pptId is that source's id.
 */
public class PptContentListInfo {
    public String pptId;
    public String pptName;
    public String pptImg;
    public String typeName;
    public String pptPrice;
    public String downloadNum;
    public String pptDownload;
    public int sourceType;
}
