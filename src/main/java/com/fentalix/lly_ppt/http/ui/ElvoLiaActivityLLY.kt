package com.fentalix.lly_ppt.http.ui

import android.content.Intent
import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import com.fentalix.generation.utils.SensitiveWordFilter
import com.selredex.app.activity.ai.ElvoLiaHistoryActivity
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityElvoLia2Binding
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.toast

/**
 * PPT 大纲输入页：主题（必填）与补充信息，交给 ElvoLiaResultActivityLLY（extras topic、desc）流式生成。
 */
class ElvoLiaActivityLLY : BaseActivity<ActivityElvoLia2Binding>(ActivityElvoLia2Binding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.back.setOnClickListener { finish() }
        binding.tvHistory.setOnClickListener {
            startActivity(Intent(this, ElvoLiaHistoryActivity::class.java))
        }
        binding.ivClear.setOnClickListener { binding.etInfo.setText("") }
        binding.etInfo.doAfterTextChanged { binding.tvCharCount.text = "字数 ${it?.length ?: 0}" }
        binding.btnGenerate.setOnClickListener { generate() }
    }

    private fun generate() {
        SoundEffectManager.playClick()
        // Login and the free-use count come first, as on the other AI input screens.
        if (!VipManager.getInstance().checkLoginAndVipPermission_LLY(this)) return
        val topic = binding.etTheme.text.toString().trim()
        val desc = binding.etInfo.text.toString().trim()
        if (topic.isEmpty()) {
            toast("请输入PPT主题")
            return
        }
        if (SensitiveWordFilter.containsSensitiveWord(topic) || SensitiveWordFilter.containsSensitiveWord(desc)) {
            toast("违规敏感话题")
            return
        }
        startActivity(
            Intent(this, ElvoLiaResultActivityLLY::class.java)
                .putExtra("topic", topic)
                .putExtra("desc", desc)
        )
    }
}
