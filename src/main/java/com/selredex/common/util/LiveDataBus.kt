package com.selredex.common.util

import androidx.lifecycle.MutableLiveData

/** App-wide named channels: with(key, type) gives the same LiveData for the same key. */
class LiveDataBus private constructor() {

    private val channels = HashMap<String, MutableLiveData<Any>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        channels.getOrPut(key) { MutableLiveData() } as MutableLiveData<T>

    companion object {
        private val INSTANCE = LiveDataBus()

        @JvmStatic
        fun get(): LiveDataBus = INSTANCE
    }
}
