/*
 * Gives BaseActivity the function that inflates the payment layout. It calls
 * ActivitySinglePaymentBinding.inflate with no parent.
 */
package com.selredex.app.activity.vip

import android.view.LayoutInflater
import com.selredex.app.databinding.ActivitySinglePaymentBinding

object SinglePaymentActivityInflater : (LayoutInflater) -> ActivitySinglePaymentBinding {
    override fun invoke(inflater: LayoutInflater): ActivitySinglePaymentBinding {
        return ActivitySinglePaymentBinding.inflate(inflater)
    }
}
