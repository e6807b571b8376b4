package com.dalvitor.app.activity

/** Switches the splash reads; the server's config (SplashActivity.getPPTcofig) may change them for this version. */
object C {
    /** Matched against the config's key; the manifest's android:versionName. */
    var versionName = "1.0"
    var isStartAD = true
    var isStartMb = true
    var VIP = false
}
