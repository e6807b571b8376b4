// Stands in for Tencent Bugly's CrashReport (a crash-reporting service that sends reports to its servers): it records and sends nothing
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {
    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
