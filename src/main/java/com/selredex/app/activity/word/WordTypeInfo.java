package com.selredex.app.activity.word;

/**
 * The Word/Excel category list (rows of WordTypeListAdapter).
 */
public class WordTypeInfo {
    public static class DataBean {
    }
}
