/*
 * Confirmation dialog with an agree button and a pay button. Callers register callbacks through
 * the setters before showing it. Each button plays its sound, runs its callback if one is set, and
 * then dismisses the dialog.
 */
package com.selredex.app.activity

import android.os.Bundle
import android.view.View
import com.selredex.app.activity.base.BaseDialog
import com.selredex.app.databinding.SurePaymentDialogBinding
import com.selredex.app.view.SoundEffectManager

/**
 * <pre>
 *     desc   :    确认付款
 */
class PaymentDialog : BaseDialog<SurePaymentDialogBinding>(SurePaymentDialogBinding::inflate) {
    var payClick: (() -> Unit)? = null
    var agreeClick: (() -> Unit)? = null

    /**
     * JvmName keeps these setters from clashing with the identical JVM setters generated for the
     * properties.
     */
    @JvmName("setPayClickListener") fun setPayClick(click: () -> Unit) { payClick = click }
    @JvmName("setAgreeClickListener") fun setAgreeClick(click: () -> Unit) { agreeClick = click }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.agree.setOnClickListener {
            SoundEffectManager.playDialogCancelClick()
            agreeClick?.invoke()
            dismissAllowingStateLoss()
        }
        binding.tvPay.setOnClickListener {
            SoundEffectManager.playDialogSaveClick()
            payClick?.invoke()
            dismissAllowingStateLoss()
        }
    }
}
