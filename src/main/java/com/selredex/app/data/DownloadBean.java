/*
 * Models one downloadable entry: a remote url, a title, a head image url, a selection flag, a
 * local sdURL and a purchase flag. The String getters turn null or empty into "", so they never
 * return null. The two Boolean getters return the stored boxed value, which may be null.
 */
package com.selredex.app.data;

import android.text.TextUtils;

public class DownloadBean {

    public String url;
    public String title;
    public String headUrl;
    /**
     * A boxed Boolean, so unboxing a null value in a condition throws NullPointerException; the
     * same holds for isBuy.
     */
    public Boolean isSelced;
    public String sdURL;
    public Boolean isBuy;

    public DownloadBean(String url, String title, String headUrl, Boolean isSelced, String sdURL, Boolean isBuy) {
        this.url = url;
        this.title = title;
        this.headUrl = headUrl;
        this.isSelced = isSelced;
        this.sdURL = sdURL;
        this.isBuy = isBuy;
    }

    public Boolean getBuy() {
        return isBuy;
    }

    public void setBuy(Boolean buy) {
        isBuy = buy;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a url of null comes back as "" and
     * callers test emptiness, not null.
     */
    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadUrl() {
        return TextUtils.isEmpty(headUrl) ? "" : headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Returns the field exactly as stored, which may be null.
     */
    public Boolean getSelced() {
        return isSelced;
    }

    public void setSelced(Boolean selced) {
        isSelced = selced;
    }

    public String getSdURL() {
        return TextUtils.isEmpty(sdURL) ? "" : sdURL;
    }

    public void setSdURL(String sdURL) {
        this.sdURL = sdURL;
    }
}
