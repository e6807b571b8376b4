/*
 * Pairs a time key with a content string; both fields are public and can be reassigned after
 * construction.
 */
package com.selredex.app.activity.ai;

public class ElvoLiaHistoryInfo {

    public String key_time;
    public String value_content;

    public ElvoLiaHistoryInfo(String key_time, String value_content) {
        this.key_time = key_time;
        this.value_content = value_content;
    }

}
