package com.selredex.app.activity.word;

/**
 * The answer of downloadWordOrExcl: the file's address and extension.
 */
public class WordDownloadResult {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String downLoadUrl;
        public String fileExtension;
    }
}
