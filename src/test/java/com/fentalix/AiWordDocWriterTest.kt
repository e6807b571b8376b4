package com.fentalix

import java.io.ByteArrayInputStream
import java.util.zip.ZipInputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiWordDocWriterTest {

    @Test
    fun writesDocxWhoseDocumentXmlHoldsEachLineAsAParagraph() {
        val bytes = AiWordDocWriter.plainTextToDocxBytes("第一段 A & B\n<second>\n\nlast")

        val entries = mutableMapOf<String, ByteArray>()
        ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entries[it.name] = zip.readBytes() }
        }
        assertTrue(entries.keys.containsAll(listOf("[Content_Types].xml", "_rels/.rels", "word/document.xml")))
        assertTrue(String(entries.getValue("_rels/.rels")).contains("Target=\"word/document.xml\""))

        val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        val doc = factory.newDocumentBuilder().parse(ByteArrayInputStream(entries.getValue("word/document.xml")))
        val w = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
        val paragraphs = doc.getElementsByTagNameNS(w, "p")
        val texts = (0 until paragraphs.length).map { paragraphs.item(it).textContent }
        assertEquals(listOf("第一段 A & B", "<second>", "", "last"), texts)
    }
}
