// Stands in for Tencent MMKV (com.tencent.mmkv), whose native part cannot load on a JVM: a key-value store kept in SharedPreferences
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/** {@link #initialize} once (the Application does), then {@link #defaultMMKV()} anywhere. */
public class MMKV {
    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Remembers the application context; returns the store's root folder. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    /** The default store; every instance reads and writes the same values. */
    public static MMKV defaultMMKV() {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    /** The stored value, or false when the key was never set. */
    public boolean decodeBool(String key) {
        return prefs.getBoolean(key, false);
    }
}
