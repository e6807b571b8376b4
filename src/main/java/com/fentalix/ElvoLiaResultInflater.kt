/*
 * A function object passed to AiWorkReviewResultActivity's base class; each call inflates a new
 * ActivityElvoLiaResultBinding from the given inflater.
 */
package com.fentalix

import android.view.LayoutInflater
import com.selredex.app.databinding.ActivityElvoLiaResultBinding

object ElvoLiaResultInflater : (LayoutInflater) -> ActivityElvoLiaResultBinding {

    override fun invoke(p1: LayoutInflater): ActivityElvoLiaResultBinding {
        return ActivityElvoLiaResultBinding.inflate(p1)
    }

}
