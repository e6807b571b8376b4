// Stands in for EasyPay's IPayInfo (com.xgr.easypay.base): the order a payment strategy pays
package com.xgr.easypay.base;

public interface IPayInfo {
}
