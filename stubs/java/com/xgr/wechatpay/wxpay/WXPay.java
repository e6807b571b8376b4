// Stands in for EasyPay's WeChat Pay strategy WXPay (com.xgr.wechatpay.wxpay): WeChat is not installed here, so every payment fails unpaid
package com.xgr.wechatpay.wxpay;

import android.app.Activity;

import com.xgr.easypay.base.IPayInfo;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public class WXPay implements IPayStrategy {
    /** The code the callback gets: WeChat is not installed. */
    private static final int WECHAT_NOT_INSTALLED = -1;
    private static final WXPay INSTANCE = new WXPay();

    public static WXPay getInstance() {
        return INSTANCE;
    }

    @Override
    public void pay(Activity activity, IPayInfo payInfo, IPayCallback callback) {
        if (callback != null) callback.failed(WECHAT_NOT_INSTALLED, "未安装微信");
    }
}
