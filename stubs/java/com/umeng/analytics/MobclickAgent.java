// Stands in for UMeng's MobclickAgent (com.umeng.analytics): page analytics; records nothing
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
