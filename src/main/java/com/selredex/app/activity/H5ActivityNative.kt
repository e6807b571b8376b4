/*
 * Hosts a WebView that loads the address passed in the launching intent's "url" extra, with a
 * progress bar, back-key history navigation, text sharing and an image file chooser for pages.
 * onCreate checks once whether a certain package is installed; when it is missing, tvBaidu is
 * shown and showDialog opens WebShareDialog right away and again on each tap. The WebViewClient
 * keeps http(s) navigation inside the view and hands every other scheme, and every download, to an
 * external app through an ACTION_VIEW intent. A file chooser request stores its callback in
 * mUploadMessageForAndroid5, launches a system chooser, and onActivityResult answers and clears
 * that callback.
 */
package com.selredex.app.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.blankj.utilcode.util.ToastUtils
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.web.WebShareDialog
import com.selredex.app.databinding.ActivityH5NativeBinding
import com.selredex.app.view.extend.setGone
import com.selredex.app.view.extend.setVisible

class H5ActivityNative : BaseActivity<ActivityH5NativeBinding>(ActivityH5NativeBinding::inflate) {
    /**
     * Filled from the "url" extra in onCreate and then read with !! by loadUrl, the share button
     * and showDialog, so the launching intent must supply it.
     */
    var url: String? = null

    class WebAppInterface(var mContext: Context) {
        @JavascriptInterface
        fun downloadPPT(url: String?) {
            Toast.makeText(mContext, url, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Evaluated once here; the tvBaidu click listener captures this value, so the check is not
        // repeated later.
        val exist = isExist(this, "com.baidu.netdisk")
        if (!exist) {
            binding.tvBaidu.setVisible()
        } else {
            binding.tvBaidu.setGone()
        }
        url = intent.getStringExtra("url")
        binding.back.setOnClickListener { finish() }
        // Added before the first loadUrl so the first page already sees the "Android" object.
        binding.mWebView.addJavascriptInterface(WebAppInterface(this), "Android")
        settings(binding.mWebView)
        binding.mWebView.webChromeClient = object : WebChromeClient() {
            // Returning true takes ownership of uploadMsg, and the WebView then expects
            // onReceiveValue to be called on it; onActivityResult does this for both picked and
            // cancelled cases.
            override fun onShowFileChooser(
                webView: WebView,
                uploadMsg: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                onenFileChooseImpleForAndroid(uploadMsg)
                return true
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Forwards the WebView's 0 to 100 progress value to the custom progress bar, which
                // onPageFinished hides.
                binding.mWebProgress.setWebProgress(newProgress)
            }
        }
        CookieManager.getInstance().setAcceptCookie(true)
        binding.mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                binding.mWebProgress.hide()
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // 证书错误时交由默认处理（取消加载）
                super.onReceivedSslError(view, handler, error)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Any address starting with "http" counts as web, https included; for example
                // "tel:123" or "mailto:a@b" goes to an outside app instead.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // Clearing component and selector leaves the intent to be resolved only by
                        // action, category and data.
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                    } catch (e: Exception) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        Toast.makeText(applicationContext, "您没有安装相应的程序", Toast.LENGTH_SHORT).show()
                    }
                    return true
                }
                // Loading here and returning true keeps navigation in this WebView, which builds
                // the history that dispatchKeyEvent walks back through.
                view.loadUrl(url)
                return true
            }
        }
        // Loading starts before the progress bar is shown and colored; the bar is hidden again in
        // onPageFinished.
        binding.mWebView.loadUrl(url!!)
        binding.mWebProgress.show()
        binding.mWebProgress.setColor("#D81B60")
        binding.tvShare.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain" // 纯文本
            intent.putExtra(Intent.EXTRA_TEXT, url!!)
            startActivity(Intent.createChooser(intent, ""))
        }
        // The icon reuses the text button's share handler instead of duplicating it.
        binding.ivShare.setOnClickListener { binding.tvShare.callOnClick() }
        if (!exist) {
            showDialog()
        }
        // When the package was present at start, tapping does nothing.
        binding.tvBaidu.setOnClickListener { if (!exist) {
            showDialog()
        }}
        binding.mWebView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            ToastUtils.showShort(url)
            val uri = Uri.parse(url.replace("blob:",""))
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(applicationContext, "您没有安装相应的程序", Toast.LENGTH_SHORT).show()
            }
        }
    }

    class MyWebViewDownLoadListener : DownloadListener {
        override fun onDownloadStart(
            url: String?,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String?,
            contentLength: Long
        ) {
        }
    }

    /**
     * Configures the WebView once, before onCreate's first loadUrl; the layer type and layout
     * choices depend on the API level.
     */
    private fun settings(mWebView: WebView) {
        val webSettings = mWebView.settings
        webSettings.javaScriptEnabled = true // 设置支持JavaScript

        /** ------------------------- 缩放 -------------------------*/
        webSettings.setSupportZoom(true) //设置支持Zoom
        webSettings.builtInZoomControls = false //关闭内置缩放控件
        webSettings.savePassword = false

        /**------------------------ 缓存 -------------------------*/
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT // 默认缓存模式：缓存可用且未过期时使用缓存，否则从网络加载
        // API 19 and above render with a hardware layer, older levels with a software layer; 21
        // and above also allow mixed content in compatibility mode.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else if (Build.VERSION.SDK_INT >= 19) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else if (Build.VERSION.SDK_INT < 19) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        /**------------------------- 字体 -------------------------*/
        webSettings.textZoom = 100

        /**------------------------ Others -------------------------*/
        // 启用数据库存储
        webSettings.databaseEnabled = true

        // 自动加载图片
        webSettings.loadsImagesAutomatically = true

        //不支持多窗口
        webSettings.setSupportMultipleWindows(false)

        //不阻塞网络图片
        webSettings.blockNetworkImage = false
        webSettings.allowFileAccess = true // 设置允许访问文件数据
        if (Build.VERSION.SDK_INT >= 16) {
            // Pages loaded from file URLs may not read other files or other origins, even though
            // allowFileAccess is on.
            webSettings.setAllowFileAccessFromFileURLs(false)
            webSettings.setAllowUniversalAccessFromFileURLs(false)
        }
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        //布局算法
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        } else {
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }

        //不按概览模式缩放内容
        webSettings.loadWithOverviewMode = false
        webSettings.useWideViewPort = false // 不使用视图端口
        webSettings.domStorageEnabled = true
        webSettings.setNeedInitialFocus(true)
        webSettings.defaultTextEncodingName = "utf-8" // 默认文本编码
        webSettings.defaultFontSize = 16
        webSettings.minimumFontSize = 12
    }

    var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Holds the pending chooser callback between onShowFileChooser and onActivityResult; it is set
     * to null after one answer so it is never answered twice.
     */
    var mUploadMessageForAndroid5: ValueCallback<Array<Uri>>? = null
    private fun onenFileChooseImpleForAndroid(filePathCallback: ValueCallback<Array<Uri>>) {
        mUploadMessageForAndroid5 = filePathCallback
        val content = Intent(Intent.ACTION_GET_CONTENT)
        content.addCategory(Intent.CATEGORY_OPENABLE)
        // Only openable image content is offered, wrapped in a system chooser titled "Image
        // Chooser".
        content.type = "image/*"
        val chooser = Intent(Intent.ACTION_CHOOSER)
        chooser.putExtra(Intent.EXTRA_INTENT, content)
        chooser.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
        startActivityForResult(chooser, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancel, any result other than RESULT_OK, or missing data all give null; data.data
        // carries at most one Uri, so the page gets at most one file.
        var result = if (data == null || resultCode != RESULT_OK) null else data.data
        when (requestCode) {
            FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 -> {
                if (null == mUploadMessageForAndroid5) return
                if (result != null) {
                    mUploadMessageForAndroid5!!.onReceiveValue(arrayOf(result))
                } else {
                    // An empty array still answers the callback, telling the page nothing was
                    // chosen so its file input can be used again.
                    mUploadMessageForAndroid5!!.onReceiveValue(arrayOf())
                }
                mUploadMessageForAndroid5 = null
            }
            FILE_CHOOSER_RESULT_CODE -> {
                if (null == mUploadMessage) return
                mUploadMessage!!.onReceiveValue(result)
                mUploadMessage = null
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back goes through WebView history while any exists; with none left the default handling
        // runs, which normally finishes the activity.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK && binding.mWebView.canGoBack()) {
            binding.mWebView.goBack()
            return true
        } else super.dispatchKeyEvent(event)
    }

    /**
     * With the market package installed, the store page opens in that store; otherwise a fixed web
     * page carrying appPkg opens in a browser.
     */
    fun goThirdApp(context: Context, appPkg: String, marketPkg: String?) {
        if (marketPkg != null && isExist(context, marketPkg)) {
            startAppStore(context, appPkg, marketPkg)
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=$appPkg")))
        }
    }

    //验证制定包名的APP的包是否存在
    fun isExist(context: Context, packageName: String?): Boolean {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false; a null name fails at !! and is not caught.
            context.packageManager.getPackageInfo(packageName!!, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return true
    }

    //应用内跳转应用商店
    fun startAppStore(context: Context, appPkg: String, marketPkg: String?) {
        try {
            // An empty appPkg returns before any intent is built.
            if (TextUtils.isEmpty(appPkg)) return
            val uri = Uri.parse("market://details?id=$appPkg")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (!TextUtils.isEmpty(marketPkg)) {            //如果不为空，则只在此应用商店查找该应用。
                intent.setPackage(marketPkg)
            }
            // NEW_TASK lets the store open even when the passed context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any failure, such as no app handling market URIs, is only logged and the user sees
            // nothing.
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Request codes that onActivityResult uses to tell chooser results apart;
         * onenFileChooseImpleForAndroid launches with code 2.
         */
        private const val FILE_CHOOSER_RESULT_CODE = 1

        /**
         * 与file chooser相关 android 5.0以上
         */
        const val FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 2
    }


    //百度弹窗
    fun showDialog() {
        val shareDialog = WebShareDialog()
        // The share action sends the current url as plain text through a chooser launched from the
        // dialog fragment.
        shareDialog.setShare {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain" // 纯文本
            intent.putExtra(Intent.EXTRA_TEXT, url!!)
            shareDialog.startActivity(Intent.createChooser(intent, ""))
        }
        // Shown without a tag, so each call adds a new dialog instance.
        shareDialog.show(supportFragmentManager, null)
    }
}
