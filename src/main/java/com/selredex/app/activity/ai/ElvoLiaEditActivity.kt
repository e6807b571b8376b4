/*
 * Shows text passed in through the "infoContent" intent extra in an editable field. Tapping the
 * copy area trims the edited text, posts it on the default EventBus as a PptMsgEvent, passes it to
 * JumpUtils.copyText, shows a toast and closes the screen.
 */
package com.selredex.app.activity.ai

import android.os.Bundle
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.data.event.PptMsgEvent
import com.selredex.app.databinding.ActivityElvoLiaEditBinding
import com.selredex.app.util.utils.JumpUtils
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.action.HandlerAction
import com.selredex.app.view.extend.toast
import me.simple.ktx.isNotNullAndEmpty
import org.greenrobot.eventbus.EventBus

class ElvoLiaEditActivity : BaseActivity<ActivityElvoLiaEditBinding>(ActivityElvoLiaEditBinding::inflate),HandlerAction{

    private var infoContent: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra leaves this null, and setText(null) then shows an empty field.
        infoContent = intent.getStringExtra("infoContent")
        binding.etResult.setText(infoContent)

        binding.rlCopy.setOnClickListener {
            SoundEffectManager.playClick()
            var sContent = binding.etResult.text.toString().trim()
            // Text that is blank after trimming skips the event, the copy and the toast, but
            // finish still runs, so the screen closes in both cases.
            if (sContent.isNotNullAndEmpty()) {
                // Subscribers get the user's edited text, not the original infoContent.
                EventBus.getDefault().post(PptMsgEvent(sContent))
                JumpUtils.copyText(this, sContent)
                ("复制成功").toast()
            }
            finish()
        }

    }
}
