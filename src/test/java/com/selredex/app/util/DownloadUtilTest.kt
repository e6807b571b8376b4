package com.selredex.app.util

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadUtilTest {

    private lateinit var server: HttpServer
    private val payload = ByteArray(100_000) { (it % 251).toByte() }

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/file.pptx") { ex ->
            ex.sendResponseHeaders(200, payload.size.toLong())
            ex.responseBody.use { it.write(payload) }
        }
        server.createContext("/missing.pptx") { ex ->
            ex.sendResponseHeaders(404, -1)
            ex.close()
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    private class Result : DownloadUtil.OnDownloadListener {
        val done = CountDownLatch(1)
        var success = false
        var lastProgress = -1
        override fun onDownloadSuccess() { success = true; done.countDown() }
        override fun onDownloading(progress: Int) { lastProgress = progress }
        override fun onDownloadFailed() { done.countDown() }
    }

    @Test
    fun downloadsTheUrlIntoTheFileReportingProgress() {
        val dir = File(Files.createTempDirectory("dl").toFile(), "ppt")
        val result = Result()
        DownloadUtil.get().download(url("/file.pptx"), "a.pptx", dir.absolutePath, result)

        assertTrue(result.done.await(10, TimeUnit.SECONDS))
        assertTrue(result.success)
        assertEquals(100, result.lastProgress)
        assertArrayEquals(payload, File(dir, "a.pptx").readBytes())
    }

    @Test
    fun failedDownloadReportsFailureAndLeavesNoFile() {
        val dir = Files.createTempDirectory("dl").toFile()
        val result = Result()
        DownloadUtil.get().download(url("/missing.pptx"), "b.pptx", dir.absolutePath, result)

        assertTrue(result.done.await(10, TimeUnit.SECONDS))
        assertFalse(result.success)
        assertFalse(File(dir, "b.pptx").exists())
    }
}
