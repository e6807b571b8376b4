/*
 * Rejects every WebView SSL error, whatever its type, and does nothing when the handler is null.
 */
package com.selredex.app.security

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView

object SslPolicy {
    @JvmStatic
    fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // cancel 表示不接受这个证书
        handler?.cancel()
    }
}
