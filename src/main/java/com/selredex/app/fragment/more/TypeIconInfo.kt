package com.selredex.app.fragment.more

import androidx.annotation.DrawableRes

/**
 * One icon tile: its label, its icon and the type key its click handler switches on.
 */
data class TypeIconInfo(
    val name: String,
    @DrawableRes val icon: Int,
    val type: String,
)
