// Stands in for chockqiu's WechatLoginUtils (com.chockqiu.login.wechat): WeChat sign-in; WeChat is not installed here, so sign-in reports that
package com.chockqiu.login.wechat;

import android.content.Context;

public class WechatLoginUtils {
    /** The code onFailed gets: WeChat is not installed. */
    private static final int WECHAT_NOT_INSTALLED = -1;
    private static final WechatLoginUtils INSTANCE = new WechatLoginUtils();

    /** The outcome of a sign-in: the WeChat auth code, or a failure code. */
    public abstract static class ResultCallback {
        public abstract void onSuccess(String code);

        public abstract void onFailed(int errorCode);
    }

    public static WechatLoginUtils getInstance() {
        return INSTANCE;
    }

    public void registerApp(Context context, String appId) {
    }

    public boolean isWxAppInstalled() {
        return false;
    }

    public void login(ResultCallback callback) {
        if (callback != null) callback.onFailed(WECHAT_NOT_INSTALLED);
    }
}
