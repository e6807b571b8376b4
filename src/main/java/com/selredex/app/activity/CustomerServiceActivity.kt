/*
 * Customer service screen where the back button closes the activity and a row opens a dialog
 * offering to copy the QQ number from Configs.customerService_QQ to the clipboard. The old-member
 * sync button checks SP.mToken first. If the token is non-empty it opens OldMemberSyncActivity;
 * otherwise it shows a toast and opens LoginActivityLLy.
 */
package com.selredex.app.activity

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityCustomerServiceBinding
import com.selredex.app.view.SP
import com.selredex.app.view.action.HandlerAction
import com.selredex.common.util.C1
import com.selredex.config.Configs
import me.simple.ktx.isNotNullAndEmpty

class CustomerServiceActivity : BaseActivity<ActivityCustomerServiceBinding>(ActivityCustomerServiceBinding::inflate), HandlerAction {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { finish() } //返回
        binding.rlKeFu.setOnClickListener { showKfDialog() } //显示客服弹窗
        binding.btnOldMemberSync.setOnClickListener {//老版本用户同步
            // isNotNullAndEmpty treats both a null token and an empty token as logged out, so
            // either case goes to the login screen.
            if (SP.mToken.isNotNullAndEmpty()) {
                //已经登录
                startActivity(Intent(this, OldMemberSyncActivity::class.java))
            } else {
                //未登录
                C1.showToast(this, "请先登录")
                startActivity(Intent(this, LoginActivityLLy::class.java))
            }
        }
    }

    /****显示客服弹窗***/
    private fun showKfDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("温馨提示")
        builder.setMessage(
            "反馈必回\n"
                    + "1.请确保仔细阅读常见问题后在添加客服" + "\n"
                    + "2.添加客服必须说明原因否则不通过好友。" + "\n"
                    + "3.客服不处理PPT操作编辑类问题"
        )
        // Only the positive button copies the number; both buttons dismiss the dialog, and tapping
        // outside falls back to the builder's default cancel behaviour.
        builder.setPositiveButton("复制QQ") { dialog, _ ->
            cDuplicate(Configs.customerService_QQ)
            dialog?.dismiss()
        }
        builder.setNegativeButton("取消") { dialog, _ -> dialog?.dismiss() }
        builder.show()
    }

    /****复制到粘贴板**/
    private fun cDuplicate(text: String) {
        // 获取系统剪贴板
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        val clipData = ClipData.newPlainText(null, text)
        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData)
        // The toast repeats the copied text, so the user can see which number reached the
        // clipboard.
        C1.showToast(this, "复制成功:${text}")
    }
}
