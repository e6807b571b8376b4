// Stands in for AnyThink/TopOn's ATSplashAd (com.anythink.splashad.api): a splash ad that never has an ad, so its listener hears "no ad"
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    private final ATSplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public ATSplashAd(Context context, ViewGroup container, String placementId,
                      Map<String, Object> localExtra, ATSplashAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return false;
    }

    /** No ad is served: the listener gets onNoAdError on the main thread, so the splash goes on. */
    public void loadAd() {
        handler.post(() -> {
            if (!destroyed && listener != null) listener.onNoAdError(new AdError("no_fill", "no ad"));
        });
    }

    /** There is never a loaded ad, so nothing is shown. */
    public void show(Activity activity, ViewGroup container) {
    }

    public void onDestory() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId,
                                                    Map<String, Object> localExtra) {
    }
}
