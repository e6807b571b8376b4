/*
 * Binding factory that MainActivity hands to BaseActivity to inflate its layout.
 */
package com.selredex.app

import android.view.LayoutInflater

import com.selredex.app.databinding.ActivityMainBinding

val ActivityBindingInflater: (LayoutInflater) -> ActivityMainBinding =
    ActivityMainBinding::inflate
