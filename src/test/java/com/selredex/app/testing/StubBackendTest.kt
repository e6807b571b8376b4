package com.selredex.app.testing

import com.fentalix.generation.api.OutlineApiConfig
import com.fentalix.generation.api.OutlineApiService
import com.fentalix.generation.model.OutlineGenerateRequest
import com.fentalix.generation.model.PptGenerateRequest
import com.fentalix.generation.model.PptProgressResponseParser
import com.fentalix.generation.model.TemplateListRequest
import com.fentalix.lly_ppt.http.TemplateApiServiceLLY
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selredex.config.net.APi
import com.selredex.config.net.AndroidDes3Util
import com.selredex.config.net.Constant
import com.selredex.config.util.SignUtils
import com.selredex.stub.server.StubServer
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.ByteArrayInputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream

/** The stand-in server answers the app's own clients with results computed from each request. */
@RunWith(RobolectricTestRunner::class)
class StubBackendTest {

    private lateinit var server: StubServer
    private val jsonType = "application/json;charset=utf-8".toMediaType()

    @Before
    fun setUp() {
        server = StubBackend.start()
    }

    private fun oldApi(): APi = Retrofit.Builder().baseUrl(Constant.XyUrl).build().create(APi::class.java)

    private fun templateApi(): TemplateApiServiceLLY = Retrofit.Builder().baseUrl(Constant.XyUrl_HOME)
        .addConverterFactory(GsonConverterFactory.create()).build().create(TemplateApiServiceLLY::class.java)

    private fun parse(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

    @Test
    fun keywordSearchFiltersAndPagesAndEncodesLikeSearchActivity() {
        fun page(n: Int, sign: (String, String) -> String = SignUtils::addSign): JsonObject {
            // the body SearchActivity sends, signed the same way
            val map = hashMapOf("isAsc" to "", "orderByColumn" to "", "pageNum" to "$n", "pageSize" to "2",
                "pptDesc" to "汇报", "pptName" to "汇报")
            val timestamp = System.currentTimeMillis().toString()
            val json = Gson().toJson(map)
            return parse(oldApi().getContentList(sign(timestamp, json), timestamp, json.toRequestBody(jsonType))
                .execute().body()!!.string())
        }
        fun ids(o: JsonObject) = JsonParser.parseString(AndroidDes3Util.decode(o["data"].asString)).asJsonArray
            .map { it.asJsonObject["pptId"].asString }

        assertEquals(listOf("1001", "1002"), ids(page(1)))
        assertEquals(listOf("1015", "1016"), ids(page(2)))
        assertEquals(emptyList<String>(), ids(page(3)))
        assertEquals(4, page(1)["total"].asInt)
        assertEquals(403, page(1) { _, _ -> "forged" }["code"].asInt)
    }

    @Test
    fun templateGalleryFiltersByStyleAndListsTypes() = runBlocking {
        val types = templateApi().getTemplateTypes("").body()!!
        assertTrue(types.styleArray.contains("科技"))
        val list = templateApi().getTemplateList("", TemplateListRequest(style = "科技", pageSize = 10)).body()!!
        assertTrue(list.isSuccess())
        assertEquals(listOf("T102", "T106"), list.data!!.records.map { it.templateId })
        assertTrue(list.data!!.records.all { it.style == "科技" && it.coverImageUrl!!.startsWith(server.url()) })
    }

    @Test
    fun outlineNeedsTokenAndIsMadeFromTheTopicWords() = runBlocking {
        fun api(token: String): OutlineApiService = Retrofit.Builder().baseUrl(OutlineApiConfig.getBaseUrl())
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().addHeader("Authorization", token).build())
            }.build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(OutlineApiService::class.java)

        assertEquals(401, api("").generateOutline(OutlineGenerateRequest(query = "人工智能 教育")).code())
        val token = server.registerAndLogin("13900000001", "secret1")
        val body = api(token).generateOutline(OutlineGenerateRequest(query = "人工智能 教育 应用", detailLevel = "low")).body()!!
        assertTrue(body.isSuccess())
        assertEquals("人工智能 教育 应用", body.getTitle())
        assertEquals(listOf("人工智能", "教育", "应用"), body.data!!.outline.chapters.map { it.chapterTitle })
        assertEquals(2, body.data!!.outline.chapters[0].chapterContents.size)
    }

    @Test
    fun pptGenerationAdvancesOnEachPollThenServesARealPptx() = runBlocking {
        val token = server.registerAndLogin("13900000002", "secret2")
        val api = templateApi()
        val started = api.generatePPT(token, PptGenerateRequest(language = "zh", query = "季度销售复盘")).body()!!
        assertTrue(started.isSuccess)
        val sid = started.data!!.sid
        val seen = mutableListOf<Int>()
        var url: String? = null
        while (url == null && seen.size < 10) {
            val p = PptProgressResponseParser.parse(api.getPPTProgress(token, sid).body()!!.string())
            seen += p.data!!.progressPercentage
            if (p.data!!.isCompleted()) url = p.data!!.pptUrl
        }
        assertEquals(seen.sorted().distinct(), seen)
        assertEquals(100, seen.last())
        val bytes = OkHttpClient().newCall(Request.Builder().url(url!!).build()).execute().body!!.bytes()
        val parts = mutableMapOf<String, String>()
        ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
            generateSequence { zip.nextEntry }.forEach { parts[it.name] = String(zip.readBytes()) }
        }
        assertTrue(parts.keys.containsAll(listOf("[Content_Types].xml", "ppt/presentation.xml", "ppt/slides/slide1.xml")))
        assertTrue(parts["ppt/slides/slide1.xml"]!!.contains("季度销售复盘"))
    }

    @Test
    fun aiWritingStreamsEventsBuiltFromTheRequestFields() {
        fun stream(token: String): Pair<List<JsonObject>, Int?> {
            val events = mutableListOf<JsonObject>()
            var failure: Int? = null
            val done = CountDownLatch(1)
            // the body AiSpeechResultActivityLLY posts
            val body = Gson().toJson(mapOf("language" to "中文", "keyWords" to "毕业典礼致辞", "occasion" to "学校礼堂", "userId" to "1"))
            val request = Request.Builder().url(Constant.XyUrl_SSE + "ai/chatCustomer/aiSpeech")
                .addHeader("Authorization", token).post(body.toRequestBody(jsonType)).build()
            EventSources.createFactory(OkHttpClient()).newEventSource(request, object : EventSourceListener() {
                override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                    events += parse(data)
                }
                override fun onClosed(eventSource: EventSource) = done.countDown()
                override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                    failure = response?.code
                    done.countDown()
                }
            })
            assertTrue(done.await(20, TimeUnit.SECONDS))
            return events to failure
        }

        assertEquals(401, stream("not-a-token").second)
        val (events, failure) = stream(server.registerAndLogin("13900000003", "secret3"))
        assertEquals(null, failure)
        assertTrue(events.all { it["code"].asInt == 200 })
        assertEquals("DONE", events.last()["data"].asString)
        val text = events.dropLast(1).joinToString("") { it["data"].asString }
        assertTrue(text.startsWith("# 演讲稿：毕业典礼致辞"))
        assertTrue(text.contains("学校礼堂"))
    }

    @Test
    fun membershipOrderStaysUnpaidUntilMarkedPaid() {
        val token = server.registerAndLogin("13900000004", "secret4")
        val api = oldApi()
        fun isMember(): String {
            val ts = System.currentTimeMillis().toString()
            val info = parse(api.userInfo(SignUtils.addSign(ts, ""), ts, token, "").execute().body()!!.string())
            return info["data"].asJsonObject["isMember"].asString
        }
        fun post(json: String, call: (String, String, okhttp3.RequestBody) -> retrofit2.Call<okhttp3.ResponseBody>): JsonObject {
            val ts = System.currentTimeMillis().toString()
            return parse(call(SignUtils.addSign(ts, json), ts, json.toRequestBody(jsonType)).execute().body()!!.string())
        }

        // the bodies VipDetailActivity2 sends
        val order = post(Gson().toJson(hashMapOf("memberTime" to "365", "memberName" to "年度会员", "membersId" to "2",
            "userPrice" to "68.0", "source" to "test"))) { s, t, b -> api.buyMember(s, t, token, b) }
        val orderId = order["data"].asJsonObject["orderId"].asString
        val pay = post(Gson().toJson(hashMapOf("account" to "x", "amount" to "68.0", "bizOrderId" to orderId,
            "orderType" to "1", "payChannel" to "WECHAT"))) { s, t, b -> api.payWxPayment(s, t, token, b) }
        assertEquals("UNPAID", pay["data"].asJsonObject["payStatus"].asString)
        assertEquals("0", isMember())

        assertTrue(server.markPaid(orderId))
        assertEquals("1", isMember())
    }
}
