// Stands in for AnyThink/TopOn's ATSplashAdListener (com.anythink.splashad.api)
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
    /**
     * The ATSplashAd stub here never calls this; it calls only onNoAdError.
     */
    void onAdLoaded();

    void onNoAdError(AdError adError);

    void onAdShow(ATAdInfo adInfo);

    void onAdClick(ATAdInfo adInfo);

    void onAdDismiss(ATAdInfo adInfo);
}
