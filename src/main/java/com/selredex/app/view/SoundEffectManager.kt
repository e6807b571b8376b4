package com.selredex.app.view

import android.content.Context
import android.media.AudioManager

/**
 * Short key sounds for taps, dialog buttons and page turns. A sound plays only after setup and only
 * while the key-sound setting (SP.isOpenVoiceKey, switched in SetVoiceActivity) is on.
 */
object SoundEffectManager {

    private var audioManager: AudioManager? = null

    @JvmStatic
    fun setup(context: Context) {
        audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    }

    @JvmStatic
    fun playClick() = play(AudioManager.FX_KEY_CLICK)

    @JvmStatic
    fun playDialogCancelClick() = play(AudioManager.FX_KEYPRESS_DELETE)

    @JvmStatic
    fun playDialogSaveClick() = play(AudioManager.FX_KEYPRESS_RETURN)

    @JvmStatic
    fun playPage() = play(AudioManager.FX_KEYPRESS_SPACEBAR)

    private fun play(effect: Int) {
        val manager = audioManager ?: return
        if (!SP.isOpenVoiceKey) return
        manager.playSoundEffect(effect)
    }
}
