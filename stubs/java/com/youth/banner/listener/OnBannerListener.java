// Stands in for youth Banner 1.x's page click listener (com.youth.banner.listener)
package com.youth.banner.listener;

/** Gets the position (in setImages order) of the banner page that was tapped. */
public interface OnBannerListener {
    void onBannerClick(int position);
}
