/*
 * Wires the two cards of the shared other-works layout. Each tap plays the click sound, then
 * passes the tapped view's context and the matching package constant to JumpUtils.openOtherApp.
 */
package com.selredex.app.fragment.vip

import com.selredex.app.databinding.IncludeOtherWorksBinding
import com.selredex.app.util.utils.JumpUtils
import com.selredex.app.view.SoundEffectManager

object OtherWorksSection {
    const val PKG_BANZHUREN = "com.slogan.campus"
    const val PKG_SHOUCHAOBAO = "com.ddzscbxywl.app"

    fun bind(binding: IncludeOtherWorksBinding) {
        binding.cardOtherBzr.setOnClickListener { v ->
            SoundEffectManager.playClick()
            JumpUtils.openOtherApp(v.context, PKG_BANZHUREN)
        }
        binding.cardOtherScb.setOnClickListener { v ->
            SoundEffectManager.playClick()
            JumpUtils.openOtherApp(v.context, PKG_SHOUCHAOBAO)
        }
    }
}
