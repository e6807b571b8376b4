/*
 * Checks the older VIP page against the stub server. setUp signs a new user in, keeps its user id,
 * marks it a non-member, reaches the page from the first tile of the benefits tab's third page,
 * and waits for the server's tiers to show. The test then reads the tiers and the AI-creation
 * prices and runs one payment that fails.
 */
package com.selredex.app.activity.vip

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selredex.app.R
import com.selredex.app.activity.PaymentDialog
import com.selredex.app.fragment.vip.BaseDZFragment
import com.selredex.app.testing.Screens
import com.selredex.app.testing.StubBackend
import com.selredex.config.net.Constant
import com.selredex.app.view.SP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The older VIP page, opened from the benefits tab when a signed-in non-member taps a members' resource tile. */
@RunWith(RobolectricTestRunner::class)
class VipDetailActivity2Test {

    private lateinit var vip: VipDetailActivity2

    @Before
    fun setUp() {
        val server = StubBackend.start()
        SP.mToken = server.registerAndLogin("13800000093", "secret93")
        // the user id the app's login keeps (the payment request sends it)
        val body = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(Constant.XyUrl + "user/getinfo")
            .header("Authorization", SP.mToken!!).build()).execute().body!!.string()
        SP.mUserId = com.google.gson.JsonParser.parseString(body).asJsonObject["data"].asJsonObject["userId"].asString
        // A signed-in non-member is what sends the tile to this page; a member gets a resource
        // page instead, as BenefitsTabTest checks.
        SP.mMember = false
        val tab: BaseDZFragment = Screens.openTab(R.id.ll_act)
        // Position 2 of the tab strip is the third page, the resources page; the first tile of its
        // list is tapped next.
        Screens.tap(tab.requireView().findViewById<RecyclerView>(R.id.rv_data_tab).findViewHolderForAdapterPosition(2)!!.itemView)
        Screens.tap(tab.requireActivity().findViewById<RecyclerView>(R.id.mRecyclerView_vip)
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.cl_item))
        vip = Screens.started(tab.requireActivity()) as VipDetailActivity2
        // The tier names come with the server's reply, so the page is polled until the first one
        // is filled in.
        Screens.waitUntil { text(R.id.tv_vip_type1) == "周卡会员" }
    }

    private fun text(id: Int) = vip.findViewById<TextView>(id).text.toString()

    @Test
    fun listsTheServersTiersAndAnUnpaidPaymentLeavesANonMember() {
        assertEquals(listOf("周卡会员", "年度会员", "永久会员"), listOf(R.id.tv_vip_type1, R.id.tv_vip_type2, R.id.tv_vip_type3).map(::text))
        assertEquals(listOf("12.0", "68.0", "128.0"), listOf(R.id.tv_price_number1, R.id.tv_price_number2, R.id.tv_price_number3).map(::text))
        Screens.tap(vip.findViewById(R.id.rl_ai_creation_tab))
        assertEquals(View.VISIBLE, vip.findViewById<View>(R.id.ll_ai_creation_content).visibility)
        assertEquals(listOf("29.0", "99.0", "168.0"), listOf(R.id.tv_price_ai_number1, R.id.tv_price_ai_number2, R.id.tv_price_ai_number3).map(::text))

        // Picks the first AI tier (29.0) and pays with the WeChat button. That should open exactly
        // one PaymentDialog; single() fails on none or several.
        Screens.tap(vip.findViewById(R.id.ll_vip_ai_1))
        Screens.tap(vip.findViewById(R.id.rl_wx_pay_ai))
        val dialog = vip.supportFragmentManager.fragments.filterIsInstance<PaymentDialog>().single()
        Screens.tap(dialog.requireView().findViewById(R.id.tv_pay))
        Screens.waitUntil { Screens.lastToast()?.startsWith("支付失败") == true }
        // start() returns the server already running in this sandbox, so this reads the order that
        // the payment created on it.
        assertNotNull(StubBackend.start().lastOrderId())
        assertFalse(SP.mMember)
        assertFalse(vip.isFinishing)
    }
}
