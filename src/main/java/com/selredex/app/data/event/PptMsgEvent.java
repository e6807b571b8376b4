/*
 * Carries a single text payload in its public content field.
 */
package com.selredex.app.data.event;

public class PptMsgEvent{
    public String content;

    public PptMsgEvent(String content) {
        this.content = content;
    }

}
