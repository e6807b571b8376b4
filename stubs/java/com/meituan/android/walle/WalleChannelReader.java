// Stands in for Walle's WalleChannelReader (com.meituan.android.walle): the channel written into the APK's signing block
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    /** The APK carries no channel block here, so there is no channel: null, as for an unmarked APK. */
    public static String getChannel(Context context) {
        return null;
    }
}
