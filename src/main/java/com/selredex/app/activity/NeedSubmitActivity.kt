/*
 * A screen where a signed-in user picks one of two request types, writes up to 100 characters of
 * content plus a contact field, and sends them to the server. The type buttons set selectedType
 * and restyle both buttons. A text watcher keeps a live character counter. submit validates the
 * input, reads the stored token and calls ApiHelper.submitNeed.
 */
package com.selredex.app.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.fentalix.lly_ppt.http.ApiHelper
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityNeedSubmitBinding
import com.selredex.app.view.SP
import com.selredex.common.util.C1

class NeedSubmitActivity : BaseActivity<ActivityNeedSubmitBinding>(ActivityNeedSubmitBinding::inflate) {

    /**
     * Only "template" and "other" are ever assigned; any value other than "template" styles the
     * "other" button as chosen.
     */
    private var selectedType: String = "template"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener { finish() }

        // Runs once before any click so the starting "template" value is shown as selected.
        updateTypeStyle()
        binding.radioTemplate.setOnClickListener {
            selectedType = "template"
            updateTypeStyle()
        }
        binding.radioOther.setOnClickListener {
            selectedType = "other"
            updateTypeStyle()
        }

        binding.btnSubmit.setOnClickListener { submit() }

        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Counts untrimmed text, so "ab " shows 3/100 although submit sends 2 characters.
                binding.tvContentCount.text = "${s?.length ?: 0}/100"
            }
        })
    }

    /**
     * Both buttons are restyled on every call, so exactly one looks selected.
     */
    private fun updateTypeStyle() {
        val selectedColor = Color.parseColor("#1a1a1a")
        @Suppress("DEPRECATION")
        val unselectedColor = resources.getColor(R.color.color_6D6E72)
        if (selectedType == "template") {
            binding.radioTemplate.setTextColor(selectedColor)
            binding.radioTemplate.setBackgroundResource(R.drawable.bg_need_type_selected)
            binding.radioOther.setTextColor(unselectedColor)
            binding.radioOther.setBackgroundResource(R.drawable.bg_need_type_normal)
        } else {
            binding.radioOther.setTextColor(selectedColor)
            binding.radioOther.setBackgroundResource(R.drawable.bg_need_type_selected)
            binding.radioTemplate.setTextColor(unselectedColor)
            binding.radioTemplate.setBackgroundResource(R.drawable.bg_need_type_normal)
        }
    }

    private fun submit() {
        // Trimming comes before both checks, so whitespace-only input counts as empty and the
        // limit applies to trimmed text.
        val content = binding.etContent.text?.toString()?.trim().orEmpty()
        if (content.isEmpty()) {
            C1.showToast(this, "请填写需求内容")
            return
        }
        if (content.length > 100) {
            C1.showToast(this, "需求内容最多100字")
            return
        }
        // Contact is not checked and may be sent as an empty string.
        val contact = binding.etContact.text?.toString()?.trim().orEmpty()
        val token = SP.mToken
        if (token.isNullOrEmpty()) {
            C1.showToast(this, "请先登录")
            return
        }
        // Success closes the screen; failure leaves it open with the text intact so the user can
        // resend.
        ApiHelper.submitNeed(token, selectedType, content, contact, object : ApiHelper.SimpleCallback {
            override fun onSuccess() {
                C1.showToast(this@NeedSubmitActivity, "提交成功，我们会尽快处理")
                finish()
            }

            override fun onFailure(msg: String) {
                C1.showToast(this@NeedSubmitActivity, "提交失败：$msg")
            }
        })
    }
}
