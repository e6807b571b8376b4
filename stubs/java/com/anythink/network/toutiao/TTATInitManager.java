// Stands in for AnyThink/TopOn's Pangle adapter TTATInitManager (com.anythink.network.toutiao); there are no ads here
package com.anythink.network.toutiao;

public class TTATInitManager {
    private static final TTATInitManager INSTANCE = new TTATInitManager();

    public static TTATInitManager getInstance() {
        return INSTANCE;
    }

    public void setIsOpenDirectDownload(boolean open) {
    }
}
