/*
 * Holds configuration values as public Strings; even flags such as isShowPPTdz and
 * isShowFavorableComment are text, so callers compare strings.
 */
package com.selredex.app.data;

public class ConfigResult {

    public String isShowPPTdz;
    public String pptDzContent;

    //ppt设计师
    public String pptDesigner;
    //消息通知
    public String notice;

    public String isShowFavorableComment;

    //是否展示小红书拓展
    public String isShowXhsExtension;
    //小红书拓展相关信息
    public String xhsExtensionContent;

}
