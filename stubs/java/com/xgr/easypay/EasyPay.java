// Stands in for EasyPay's EasyPay (com.xgr.easypay): hands an order to a payment strategy
package com.xgr.easypay;

import android.app.Activity;

import com.xgr.easypay.base.IPayInfo;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public class EasyPay {
    public static void pay(IPayStrategy strategy, Activity activity, IPayInfo payInfo, IPayCallback callback) {
        strategy.pay(activity, payInfo, callback);
    }
}
