/*
 * A process-wide mutable flag, false until some caller sets it.
 */
package com.selredex.config.util;

public class VIPUtils {
    public static boolean VIP = false;

}
