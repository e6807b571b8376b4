/*
 * Callback with one method; an implementer supplies the action to run when requestPermission is
 * invoked.
 */
package com.selredex.app.ad;

/**
 * @name - 申请权限回调
 */
public interface AdCallBack {
    void requestPermission();
}
