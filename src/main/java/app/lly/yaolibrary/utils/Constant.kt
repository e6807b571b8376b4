/*
 * Builds a label that joins an app name and version with a suffix picked from the device
 * manufacturer reported by Build.MANUFACTURER.
 */
package app.lly.yaolibrary.utils

import android.os.Build

object Constant {
    /**
     * 应用名 + 版本号 + 厂商标识
     */
    fun getMODEL(appName: String?, versionName: String): String {
        // The manufacturer is upper-cased before each comparison, so a maker reported as "Xiaomi"
        // with inputs "App" and "1.0" yields "App+1.0-xm". Makers not listed fall through to
        // "-other", and a null appName is printed as "null".
        return if ("HUAWEI" == Build.MANUFACTURER.toUpperCase()) {
            "$appName+$versionName-hw"
        } else if ("HONOR" == Build.MANUFACTURER.toUpperCase()) {
            "$appName+$versionName-HONOR"
        } else if ("XIAOMI" == Build.MANUFACTURER.toUpperCase()) {
            "$appName+$versionName-xm"
        } else if ("VIVO" == Build.MANUFACTURER.toUpperCase()) {
            "$appName+$versionName-vivo"
        } else if ("OPPO" == Build.MANUFACTURER.toUpperCase()) {
            "$appName+$versionName-oppo"
        } else {
            "$appName+$versionName-other"
        }
    }
}
