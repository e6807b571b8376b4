/*
 * Robolectric tests of PptProgressResponseParser.parse. They cover page counts read from other key
 * spellings and nested objects, a done status that counts as completed only with a URL, and a
 * blank body turned into code -1.
 */
package com.fentalix.generation.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PptProgressResponseParserTest {

    @Test
    fun readsPagesFromAlternateKeysAndNestedObjects() {
        val r = PptProgressResponseParser.parse(
            """{"code":0,"data":{"sid":"s1","status":"generating","detail":{"total_page":"7","done_page":3}}}"""
        )
        assertTrue(r.isSuccess)
        assertEquals("s1", r.data!!.sid)
        // 3 of 7 pages is 42.86 %, so 43 shows the percentage is rounded rather than truncated to
        // 42.
        assertEquals(43, r.data!!.progressPercentage)
        assertEquals(3 to 7, r.data!!.getPageCountsForDisplay())
        assertTrue(r.data!!.isGenerating())
    }

    @Test
    fun doneNeedsUrlAndBlankBodyIsAnError() {
        val done = PptProgressResponseParser.parse("""{"code":200,"data":{"pptStatus":"done","pptUrl":"http://h/x.pptx","totalPages":5,"donePages":5}}""")
        assertTrue(done.data!!.isCompleted())
        assertEquals(100, done.data!!.progressPercentage)
        val noUrl = PptProgressResponseParser.parse("""{"code":200,"data":{"pptStatus":"done"}}""")
        // A pptStatus of done without a pptUrl is not treated as completed.
        assertFalse(noUrl.data!!.isCompleted())
        assertEquals(-1, PptProgressResponseParser.parse(" ").code)
    }
}
