// Stands in for abrahamcaijin CommonUtil's AppToastMgr (com.jingewenku.abrahamcaijin.commonutil): shows a short Toast
package com.jingewenku.abrahamcaijin.commonutil;

import android.content.Context;
import android.widget.Toast;

public class AppToastMgr {
    public static void shortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
