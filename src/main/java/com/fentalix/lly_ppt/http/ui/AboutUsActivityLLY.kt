/*
 * Shows an about screen whose back button closes it and whose four settings rows open the privacy
 * policy, sound settings, the ICP filing page and feedback. Each row comes from an included layout
 * that bindRow fills with an icon and title. Every row click plays a click sound before its action
 * runs.
 */
package com.fentalix.lly_ppt.http.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.activity.login.SetVoiceActivity
import com.selredex.app.databinding.ActivityAboutUsLlyBinding
import com.selredex.app.util.utils.JumpUtils
import com.selredex.app.view.SoundEffectManager
import com.selredex.common.user.activity.FeedbackActivity
import com.selredex.config.Configs
import com.selredex.config.ConstantMethod

class AboutUsActivityLLY : BaseActivity<ActivityAboutUsLlyBinding>(ActivityAboutUsLlyBinding::inflate) {

    companion object {
        /**
         * Opens the screen with a plain Intent and passes no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutUsActivityLLY::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { finish() }

        bindRow(binding.itemPrivacy.root, R.drawable.ic_privacy, "隐私政策") {
            SoundEffectManager.playClick()
            ConstantMethod.privacy(this)
        }
        bindRow(binding.itemVoice.root, R.drawable.ic_voice, "声音设置") {
            SoundEffectManager.playClick()
            startActivity(Intent(this, SetVoiceActivity::class.java))
        }
        // This row's title is the configured filing text rather than a fixed label.
        bindRow(binding.itemIcp.root, R.drawable.ic_about, Configs.beiAnIcp) {
            SoundEffectManager.playClick()
            JumpUtils.goIcp(this)
        }
        bindRow(binding.itemFeedback.root, R.drawable.ic_help, "举报与投诉") {
            SoundEffectManager.playClick()
            startActivity(Intent(this, FeedbackActivity::class.java))
        }
    }

    // Fills a settings row with its icon and title and wires its click handler.
    private fun bindRow(root: View, icon: Int, title: String, onClick: () -> Unit) {
        // Both lookups rely on the included row layout having views with the ids tag_img and
        // title.
        root.findViewById<ImageView>(R.id.tag_img).setImageResource(icon)
        root.findViewById<TextView>(R.id.title).text = title
        // The listener sits on the row root, so a tap anywhere in the row runs the action.
        root.setOnClickListener { onClick() }
    }
}
