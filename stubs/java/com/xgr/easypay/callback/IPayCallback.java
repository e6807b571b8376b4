// Stands in for EasyPay's IPayCallback (com.xgr.easypay.callback): how a payment ended
package com.xgr.easypay.callback;

public interface IPayCallback {
    void success();

    void failed(int code, String msg);

    void cancel();
}
