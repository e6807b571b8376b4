package com.fentalix;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Window look shared by the AI input screens: a white status bar with dark icons.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    public static void setupWindow(Window window) {
        if (window == null) {
            return;
        }
        window.setStatusBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
