package com.selredex.app.ad;

/**
 * @name - 广告工具类
 */
public class AdUtils {

}
