package com.selredex.app.activity.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Inflates the screen's binding and shows it as the content view. The activity is a coroutine
 * scope on the main thread; its jobs are cancelled in onDestroy.
 */
abstract class BaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) :
    AppCompatActivity(), CoroutineScope by MainScope() {

    lateinit var binding: VB

    /** The app's default key-value store, opened on first use. */
    val kv: MMKV? by lazy { MMKV.defaultMMKV() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
    }

    /** Lets the status bar show the window behind it, with dark icons. */
    protected fun setImmersiveStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).fitsSystemWindows(true).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
