// Stands in for EasyPay's IPayStrategy (com.xgr.easypay.base): one way of paying (WeChat Pay here)
package com.xgr.easypay.base;

import android.app.Activity;

import com.xgr.easypay.callback.IPayCallback;

public interface IPayStrategy {
    void pay(Activity activity, IPayInfo payInfo, IPayCallback callback);
}
