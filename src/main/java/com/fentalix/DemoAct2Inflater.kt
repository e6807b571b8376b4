/*
 * Gives DemoAct2 its view binding as a function object that inflates ActivityDemoBinding from the
 * given inflater.
 */
package com.fentalix

import android.view.LayoutInflater
import com.selredex.app.databinding.ActivityDemoBinding

object DemoAct2Inflater : (LayoutInflater) -> ActivityDemoBinding {

    override fun invoke(p0: LayoutInflater): ActivityDemoBinding {
        return ActivityDemoBinding.inflate(p0)
    }

}
