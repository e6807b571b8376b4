/*
 * A function object passed to DemoAct's base class that turns a LayoutInflater into a new
 * ActivityDemoBinding.
 */
package com.fentalix

import android.view.LayoutInflater
import com.selredex.app.databinding.ActivityDemoBinding

object DemoActInflater : (LayoutInflater) -> ActivityDemoBinding {

    override fun invoke(p1: LayoutInflater): ActivityDemoBinding {
        return ActivityDemoBinding.inflate(p1)
    }

}
