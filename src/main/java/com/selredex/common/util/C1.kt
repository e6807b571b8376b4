package com.selredex.common.util

import android.content.Context
import android.widget.Toast

object C1 {

    /** A short toast; a null context shows nothing. */
    @JvmStatic
    fun showToast(context: Context?, msg: String?) {
        if (context == null) return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
