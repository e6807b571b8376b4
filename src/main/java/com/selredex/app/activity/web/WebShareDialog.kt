package com.selredex.app.activity.web

import android.os.Bundle
import android.view.View
import com.selredex.app.activity.base.BaseDialog
import com.selredex.app.databinding.DialogWebShareBinding

/**
 * Tells the user that the cloud-drive app is not installed and offers to share the page's link
 * instead; the share button runs the callback given to [setShare], then closes.
 */
class WebShareDialog : BaseDialog<DialogWebShareBinding>(DialogWebShareBinding::inflate) {

    private var share: (() -> Unit)? = null

    fun setShare(click: () -> Unit) {
        share = click
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvShare.setOnClickListener {
            share?.invoke()
            dismissAllowingStateLoss()
        }
        binding.tvCancel.setOnClickListener { dismissAllowingStateLoss() }
    }
}
