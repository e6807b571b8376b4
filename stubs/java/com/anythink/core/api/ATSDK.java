// Stands in for AnyThink/TopOn's ATSDK (com.anythink.core.api): ad SDK set-up; there are no ads here
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }
}
