package com.selredex.common.base

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen built in steps: its layout is set, then initOperate, initView, initData, setListener
 * and initLiveDataBus run in that order.
 */
abstract class BaseActivity : AppCompatActivity() {

    private var loadingDialog: Dialog? = null

    abstract fun getLayoutId(): Int

    open fun initOperate() {}

    abstract fun initView()

    abstract fun initData()

    open fun setListener() {}

    open fun initLiveDataBus() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initOperate()
        initView()
        initData()
        setListener()
        initLiveDataBus()
    }

    /** Shows a spinner that the user cannot dismiss, until hideDialogLoading. */
    fun showDialogLoading() {
        if (loadingDialog == null) {
            loadingDialog = Dialog(this).apply {
                setContentView(ProgressBar(this@BaseActivity))
                setCancelable(false)
            }
        }
        loadingDialog?.show()
    }

    fun hideDialogLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
