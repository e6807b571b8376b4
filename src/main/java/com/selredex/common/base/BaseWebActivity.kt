package com.selredex.common.base

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.selredex.app.R

/**
 * Shows the page named by the "url" extra in a WebView, with the page's title above it. Back
 * steps through the page history before it closes the screen.
 */
open class BaseWebActivity : BaseActivity() {

    private lateinit var webView: WebView

    override fun getLayoutId(): Int = R.layout.activity_base_web

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        webView = findViewById<WebView>(R.id.web_content)!!
        val title = findViewById<TextView>(R.id.tv_web_title)!!
        val progress = findViewById<ProgressBar>(R.id.web_progress)!!
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, t: String?) {
                title.text = t
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progress.progress = newProgress
                progress.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
    }

    override fun initData() {
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_web_back)!!.setOnClickListener { finish() }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
