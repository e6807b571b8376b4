/*
 * Shows a web page in an in-app WebView, taking the URL from the launching intent's extras under
 * the key `URL`. actionStart builds that intent and can optionally finish the caller. initWebView
 * must run before the page loads so that settings, caching and clients are in place. The clients
 * then route one link prefix to an external app, mirror the page title into the toolbar and drive
 * a progress bar.
 */
package com.selredex.app.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityWebBinding

class WebViewActivity :
    BaseActivity<ActivityWebBinding>(ActivityWebBinding::inflate) {

    companion object {
        const val URL = "URL"

        /**
         * Returns silently when `context` is null; with `closeSelf` true the calling activity is
         * finished right after the new one is started.
         */
        fun actionStart(
            context: Activity?,
            bundle: Bundle?,
            closeSelf: Boolean = false
        ) {
            if (context == null) return
            val intent = Intent(context, WebViewActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            context.startActivity(intent)
            if (closeSelf) {
                context.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWebView()
        val bundle = intent.extras
        if (bundle != null) {
            // With no extras or no `URL` string, nothing is loaded and the page stays blank.
            bundle.getString(URL)?.let {
                binding.webView.loadUrl(it)
            }
        }
        binding.back.setOnClickListener {
            finish()
        }
    }


    override fun onBackPressed() {
        // Back first steps through the WebView's own history and closes the activity only when
        // there is no earlier page.
        if (binding.webView != null && binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 初始化WEBVIEW
     */
    private fun initWebView() {
        val webSettings = binding.webView.settings
        webSettings.domStorageEnabled = true

        webSettings.javaScriptEnabled = true
        //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.blockNetworkImage = false;
        //适配Mixed Content问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
        }
        // 单列布局
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
        webSettings.setDefaultTextEncodingName("utf-8");

        // The cache is cleared and caching is turned off, so each load fetches the page afresh
        // from the network.
        binding.webView.clearCache(true)
        binding.webView.settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Links containing the hard-coded prefix are handed to an external app through
                // ACTION_VIEW; every other URL is loaded in this same WebView.
                if (url.contains("https://wpa1.qq.com")) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) //跳转QQ
                } else {
                    view.loadUrl(url)
                }
                // Returning true means the WebView skips its own handling, since both branches
                // above have already dealt with the URL.
                return true
            }

            override fun onPageFinished(webView: WebView, s: String) {
                super.onPageFinished(webView, s)
            }
        }

        binding.webView.webChromeClient = object : android.webkit.WebChromeClient() {
            override fun onReceivedTitle(webView: WebView, s: String) {
                super.onReceivedTitle(webView, s)
                if (!TextUtils.isEmpty(s)) {
                    binding.title.setText(s)
                    // When the title contains both marker phrases, a fixed label replaces it; any
                    // other non-empty title is shown as it is.
                    if (s.contains("用户调查问卷") && s.contains("我要做计划")){
                        binding.title.setText("问卷系统")
                    }
                }

            }


            override fun onProgressChanged(webView: WebView, i: Int) {
                super.onProgressChanged(webView, i)
                binding.seekBar.setProgress(i)
                // Progress runs from 0 to 100, and the bar is hidden only when the page reports
                // 100.
                if (i == 100) {
                    binding.seekBar.setVisibility(View.GONE)
                } else {
                    binding.seekBar.setVisibility(View.VISIBLE)
                }
            }
        }

        //允许JS自动打开窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = true

    }


}
