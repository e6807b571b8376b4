/*
 * A reusable singleton function object that builds the search screen's view binding by inflating
 * ActivitySearchLlyBinding from the given LayoutInflater.
 */
package com.fentalix.lly_ppt.http.ui

import android.view.LayoutInflater
import com.selredex.app.databinding.ActivitySearchLlyBinding

internal object SearchActivityLLYInflater : (LayoutInflater) -> ActivitySearchLlyBinding {
    override fun invoke(inflater: LayoutInflater): ActivitySearchLlyBinding {
        return ActivitySearchLlyBinding.inflate(inflater)
    }
}
