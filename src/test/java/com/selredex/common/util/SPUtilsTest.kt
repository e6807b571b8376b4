package com.selredex.common.util

import org.robolectric.RuntimeEnvironment
import com.selredex.common.param.SPKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SPUtilsTest {

    @Test
    fun keepsValuesUnderTheirKeys() {
        val context = RuntimeEnvironment.getApplication()
        assertFalse(SPUtils.getBoolean(context, SPKeys.getPrivacyKey(context)))
        assertEquals("", SPUtils.getString(context, "history"))

        SPUtils.put(context, SPKeys.getPrivacyKey(context), true)
        SPUtils.put(context, "history", "[{\"a\":1}]")
        SPUtils.put(context, SPKeys.getUserInfoKey(context), 13012345678L)

        assertTrue(SPUtils.getBoolean(context, SPKeys.getPrivacyKey(context)))
        assertEquals("[{\"a\":1}]", SPUtils.getString(context, "history"))
        assertEquals(13012345678L, SPUtils.getLong(context, SPKeys.getUserInfoKey(context)))
    }
}
