/*
 * Declares an activity whose view is an ActivityDemoBinding made by DemoActInflater; onCreate adds
 * nothing to the base setup, and reuqestId holds the creation time in milliseconds.
 */
package com.fentalix

import android.os.Bundle
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityDemoBinding
import com.selredex.app.view.action.HandlerAction

class DemoAct : BaseActivity<ActivityDemoBinding>(DemoActInflater), HandlerAction {

    val reuqestId = System.currentTimeMillis().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

}
