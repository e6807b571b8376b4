/*
 * Declares a second activity on the demo layout, inflated through DemoAct2Inflater; it builds a
 * completions URL from Constant.XyUrl and sets a millisecond reuqestId, and onCreate only runs the
 * base setup.
 */
package com.fentalix

import android.os.Bundle
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityDemoBinding
import com.selredex.config.net.Constant
import com.selredex.app.view.action.HandlerAction

class DemoAct2 : BaseActivity<ActivityDemoBinding>(DemoAct2Inflater), HandlerAction {

    private val summaryUrl = "${Constant.XyUrl}api/ppt/ai/chatCustomer/completions"

    val reuqestId = System.currentTimeMillis().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
