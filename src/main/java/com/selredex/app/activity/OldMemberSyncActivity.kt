/*
 * Lets a logged-in user request a sync of an earlier membership, and bounces a logged-out user to
 * the login page. onCreate shows the stored member ID and name and starts loading the membership
 * types. The response fills categoryList and the spinner, and the selection listener maps the
 * chosen row back to a category. On submit the selection and form fields are checked, then
 * submitSyncV2 sends them. Success opens a dialog that cannot be dismissed, which clears the login
 * state and reopens login.
 */
package com.selredex.app.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import com.fentalix.lly_ppt.http.ApiHelper
import com.fentalix.lly_ppt.http.model.AppVipCategory
import com.fentalix.lly_ppt.http.model.VipCategoriesResponse
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityOldMemberSyncBinding
import com.selredex.app.view.SP
import com.selredex.common.util.C1
import me.simple.ktx.isNotNullAndEmpty

/**
 * 老会员同步界面。
 * 显示会员编号、用户名、动态加载的会员类型下拉、QQ邮箱、备注，提交成功后弹窗要求重新登录。
 */
class OldMemberSyncActivity : BaseActivity<ActivityOldMemberSyncBinding>(
    ActivityOldMemberSyncBinding::inflate
) {

    /**
     * Filtered, sorted membership types. Spinner rows are one position ahead of this list because
     * row 0 is a prompt or placeholder.
     */
    private var categoryList: List<AppVipCategory> = emptyList()
    /**
     * Null means no usable choice, and submit refuses to go on while it is null.
     */
    private var selectedCategory: AppVipCategory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { finish() }

        // 必须先登录：未登录时提示并跳转登录页后关闭本页
        if (!SP.mToken.isNotNullAndEmpty()) {
            C1.showToast(this, "请先登录")
            startActivity(Intent(this, LoginActivityLLy::class.java))
            finish()
            return
        }

        val userId = SP.mMemberId ?: ""
        // Takes the first non-blank of userName, userNickname, then SP.mUserId. For example,
        // userName "" and userNickname "Tom" gives "Tom".
        val userNickname = SP.mUserInfo?.userName?.takeIf { it.isNotBlank() }
            ?: SP.mUserInfo?.userNickname?.takeIf { it.isNotBlank() }
            ?: SP.mUserId?.takeIf { it.isNotBlank() }
            ?: ""

        binding.tvMemberId.text = if (userId.isNotBlank()) userId else "未获取到"
        binding.tvUserName.text = if (userNickname.isNotBlank()) userNickname else "未获取到"

        // The request is asynchronous, so the adapter is set later in its callback, after the
        // listener below is already attached.
        requestVipCategories()

        binding.spinnerMemberType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 always maps to null, whether it is the prompt or a placeholder such
                // as "暂无会员类型". With the prompt present, position 3 maps to categoryList[2]. The
                // index check also guards against a stale position after the adapter is swapped.
                selectedCategory = if (position > 0) {
                    val idx = position - 1
                    if (idx in categoryList.indices) categoryList[idx] else null
                } else null
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedCategory = null
            }
        }

        binding.btnSubmit.setOnClickListener {
            val cat = selectedCategory
            if (cat == null) {
                C1.showToast(this, "请选择需要同步的会员类型")
                return@setOnClickListener
            }
            val qq = binding.etQqEmail.text?.toString()?.trim() ?: ""
            if (qq.isEmpty()) {
                C1.showToast(this, "请填写QQ邮箱")
                return@setOnClickListener
            }
            if (!qq.matches(Regex("^[A-Za-z0-9._%+-]+@(qq\\.com|foxmail\\.com)$"))) {
                C1.showToast(this, "请输入正确的QQ邮箱（@qq.com 或 @foxmail.com）")
                return@setOnClickListener
            }
            val remark = binding.etRemark.text?.toString()?.trim() ?: ""
            if (remark.isEmpty()) {
                C1.showToast(this, "请填写备注说明情况")
                return@setOnClickListener
            }

            val idVal = cat.id
            val codeVal = cat.vipCode
            val nameVal = cat.name
            val daysVal = cat.validDays
            val priceVal = cat.price
            // 优先使用登录态中的用户ID与昵称，缺失时回退到页面展示的值
            val finalUserId = SP.mUserId?.takeIf { it.isNotBlank() } ?: userId
            // The order here is nickname first, then userName, which is the reverse of the display
            // order. A blank result falls back to the displayed name.
            val finalUserNickname = (SP.mUserInfo?.userNickname?.takeIf { it.isNotBlank() }
                ?: SP.mUserInfo?.userName?.takeIf { it.isNotBlank() }
                ?: userNickname).ifBlank { userNickname }

            // Only the category id is required. Code, name, valid days and price may be null and
            // are passed on as they are.
            if (finalUserId.isBlank() || idVal.isNullOrBlank()) {
                C1.showToast(this, "用户信息或会员类型异常，请重新登录后重试")
                return@setOnClickListener
            }
            submitSyncV2(
                userId = finalUserId,
                userNickname = finalUserNickname,
                memberTypeId = idVal,
                memberTypeCode = codeVal,
                memberTypeName = nameVal,
                memberValidDays = daysVal,
                memberPrice = priceVal,
                qqEmail = qq,
                remark = remark
            )
        }
    }

    private fun requestVipCategories() {
        // The same app code is matched again in the filter below.
        ApiHelper.getVipCategories("yp_ppt", object : ApiHelper.ApiCallback<VipCategoriesResponse> {
            override fun onSuccess(data: VipCategoriesResponse) {
                if (data.code == 200 && !data.data.isNullOrEmpty()) {
                    // 只保留本应用且 desc3 == "0" 的会员类型，按 sortOrder 排序
                    categoryList = data.data!!.filter {
                        // Only entries for this app with desc3 equal to "0" are kept. A missing
                        // sortOrder counts as 0, and the stable sort keeps server order for ties.
                        it.appCode == "yp_ppt" && it.desc3 == "0"
                    }.sortedBy { it.sortOrder ?: 0 }
                    // If nothing passes the filter, the list shows one placeholder row, which the
                    // listener maps to null.
                    if (categoryList.isEmpty()) {
                        binding.spinnerMemberType.adapter = ArrayAdapter(
                            this@OldMemberSyncActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            listOf("暂无会员类型")
                        )
                        return
                    }
                    val options = listOf("请选择需要同步的会员类型") + categoryList.map { it.name ?: "" }
                    binding.spinnerMemberType.adapter = ArrayAdapter(
                        this@OldMemberSyncActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        options
                    )
                    // The new adapter starts at position 0 (the prompt), so any earlier selection
                    // is dropped to match.
                    selectedCategory = null
                } else {
                    binding.spinnerMemberType.adapter = ArrayAdapter(
                        this@OldMemberSyncActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        listOf("暂无会员类型")
                    )
                }
            }

            // The error message is discarded. categoryList keeps its previous value, but the lone
            // placeholder row still maps to null.
            override fun onFailure(msg: String) {
                binding.spinnerMemberType.adapter = ArrayAdapter(
                    this@OldMemberSyncActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    listOf("加载失败")
                )
            }
        })
    }

    private fun submitSyncV2(
        userId: String,
        userNickname: String,
        memberTypeId: String,
        memberTypeCode: String?,
        memberTypeName: String?,
        memberValidDays: Int?,
        memberPrice: Double?,
        qqEmail: String,
        remark: String
    ) {
        // The token is read again at send time rather than trusting the check in onCreate.
        val token = SP.mToken ?: ""
        if (token.isEmpty()) {
            C1.showToast(this, "请先登录")
            return
        }
        // Arguments are positional, so this order must match the order of syncOldMemberV2's
        // parameters.
        ApiHelper.syncOldMemberV2(
            token,
            userId,
            userNickname,
            memberTypeId,
            memberTypeCode,
            memberTypeName,
            memberValidDays,
            memberPrice,
            qqEmail,
            remark,
            object : ApiHelper.SimpleCallback {
                override fun onSuccess() {
                    // 同步后必须重新登录：弹窗强制用户点击"重新登录"，清登录态并跳转登录页
                    showReloginDialog()
                }

                // The dialog is not shown on failure, so the user stays on the form and can
                // resubmit.
                override fun onFailure(msg: String) {
                    C1.showToast(this@OldMemberSyncActivity, "提交失败：$msg")
                }
            }
        )
    }

    /**
     * 老会员同步成功后弹出提示对话框，强制用户点击"重新登录"才能继续。
     *  - setCancelable(false)：禁用返回键取消
     *  - setCanceledOnTouchOutside(false)：禁用点外部取消
     */
    private fun showReloginDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage("同步成功请重新登录")
            .setCancelable(false)
            .setPositiveButton("重新登录") { d, _ ->
                d.dismiss()
                // The token, user ID and user info are cleared before login opens, so the next
                // session starts from a fresh login.
                SP.mToken = ""
                SP.mUserId = ""
                SP.mUserInfo = null
                startActivity(Intent(this, LoginActivityLLy::class.java))
                // Finishing removes this page, so Back from the login page does not return to the
                // finished sync form.
                finish()
            }
            .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
