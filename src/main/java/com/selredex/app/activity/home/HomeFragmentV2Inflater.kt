/*
 * Gives BaseFragment the function that inflates the home layout. It passes the inflater, the
 * parent and the attach flag unchanged to HomeFragmentV2Binding.inflate.
 */
package com.selredex.app.activity.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.selredex.app.databinding.HomeFragmentV2Binding

object HomeFragmentV2Inflater : (LayoutInflater, ViewGroup?, Boolean) -> HomeFragmentV2Binding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): HomeFragmentV2Binding {
        return HomeFragmentV2Binding.inflate(inflater, parent, attachToParent)
    }
}
