/*
 * Feedback form that requires non-blank description and contact fields, then simulates a
 * submission. It shows a loading dialog for 1.5 seconds, then a success dialog for 0.8 seconds,
 * after which it clears both fields. Views are looked up lazily on first access, so they are only
 * valid once the layout has been set.
 */
package com.selredex.common.user.activity

import android.os.Handler
import android.text.TextUtils

import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr
import com.selredex.common.R
import com.selredex.common.base.BaseActivity
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog


/**用户反馈*/
class FeedbackActivity : BaseActivity() {
    private val titleBar by lazy { findViewById<com.wuhenzhizao.titlebar.widget.CommonTitleBar>(R.id.titleBar) }
    private val btnSubmit by lazy { findViewById<android.view.View>(R.id.btnSubmit) }
    private val edtDesc by lazy { findViewById<android.widget.EditText>(R.id.edtDesc) }
    private val edtContact by lazy { findViewById<android.widget.EditText>(R.id.edtContact) }
    private var loadingDialog: QMUITipDialog? = null
    override fun getLayoutId(): Int = R.layout.activity_feedback
    override fun initOperate() {
    }

    override fun initView() {
        // Built once and reused by every submission, so repeated taps show the same dialog.
        loadingDialog = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("提交中~").create()
    }

    override fun initData() {
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
        btnSubmit.setOnClickListener {
            val desc = edtDesc.text.toString()
            // Trimming rejects input made only of spaces, e.g. three blanks, as empty.
            if (TextUtils.isEmpty(desc.trim())) {
                AppToastMgr.shortToast(this, "请填写反馈内容~")
                return@setOnClickListener
            }
            val contact = edtContact.text.toString()
            if (TextUtils.isEmpty(contact.trim())) {
                AppToastMgr.shortToast(this, "请填写您的联系方式~")
                return@setOnClickListener
            }
            loadingDialog?.show()
            Handler().postDelayed({
                // The delayed block can run after the user has left the screen, and showing a
                // dialog for a finishing or destroyed activity fails, so it stops here.
                if (isFinishing || isDestroyed) return@postDelayed
                loadingDialog?.dismiss()
                val dialogSuccess = QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord("我们已经收到您的投诉与举报。")
                    .create()
                dialogSuccess.show()
                Handler().postDelayed({
                    // Checked again because the activity may close during the 800 ms the success
                    // dialog is on screen.
                    if (isFinishing || isDestroyed) return@postDelayed
                    edtDesc.setText("")
                    edtContact.setText("")
                    dialogSuccess.dismiss()
                }, 800)

            }, 1500)
        }
    }

}
