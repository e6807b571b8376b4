/*
 * Drives the VIP screen end to end under Robolectric against StubBackend. Each test starts with a
 * newly registered user and the member flag cleared. It then opens the mine tab, taps its banner
 * and waits until the first tier title has been filled from the server. The tests tap payment
 * controls, then read toasts, SP flags and the backend's last order id. The paid-order test marks
 * the order paid on the server, fetches user info through ApiHelper and passes it to VipManager,
 * and that call is what sets SP.mMember and SP.mMemberName.
 */
package com.fentalix.lly_ppt.http.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fentalix.lly_ppt.http.ApiHelper
import com.fentalix.lly_ppt.http.model.UserGetInfoResponse
import com.selredex.app.R
import com.selredex.app.activity.PaymentDialog
import com.selredex.app.testing.Screens
import com.selredex.app.testing.StubBackend
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The VIP page, opened from the "mine" tab's membership banner: the server's tiers, the agreement, WeChat payment (unpaid here) and the Alipay button. */
@RunWith(RobolectricTestRunner::class)
class VipActivityLLYTest {

    /**
     * Set in setUp from the activity that the banner tap started; every test reads its views from
     * here.
     */
    private lateinit var vip: VipActivityLLY

    @Before
    fun setUp() {
        // The login below builds an 11-digit phone number: "139" followed by the last eight digits
        // of System.nanoTime().
        val server = StubBackend.start()
        // a new user for each test: the server keeps the one whose order a test paid
        SP.mToken = server.registerAndLogin("139" + System.nanoTime().toString().takeLast(8), "secret92")
        // Cleared so the screen starts as a non-member, and later checks on SP.mMember catch a
        // change made during the test.
        SP.mMember = false
        val mine: Fragment = Screens.openTab(R.id.ll_mine)
        Screens.tap(mine.requireView().findViewById(R.id.rl_dress))
        vip = Screens.started(mine.requireActivity()) as VipActivityLLY
        // Tier titles arrive from the server asynchronously, so waiting on the first one means the
        // tiers are bound before any test reads or taps them.
        Screens.waitUntil { text(R.id.tv_vip_type1) == "周卡会员" }
    }

    /**
     * Reads a TextView on the VIP screen as a plain String, so lists of ids can be mapped straight
     * to their texts.
     */
    private fun text(id: Int) = vip.findViewById<TextView>(id).text.toString()

    @Test
    fun listsTheServersPptAndAiTiers() {
        assertEquals(listOf("周卡会员", "年度会员", "永久会员"), listOf(R.id.tv_vip_type1, R.id.tv_vip_type2, R.id.tv_vip_type3).map(::text))
        assertEquals(listOf("12", "68", "128"), listOf(R.id.tv_price_number1, R.id.tv_price_number2, R.id.tv_price_number3).map(::text))
        // Tapping the AI creation tab switches the content shown; its three prices are read only
        // after its container is VISIBLE.
        Screens.tap(vip.findViewById(R.id.rl_ai_creation_tab))
        assertEquals(View.VISIBLE, vip.findViewById<View>(R.id.ll_ai_creation_content).visibility)
        assertEquals(listOf("29", "99", "168"), listOf(R.id.tv_price_ai_number1, R.id.tv_price_ai_number2, R.id.tv_price_ai_number3).map(::text))
    }

    @Test
    fun unpaidWeChatPaymentLeavesTheUserANonMember() {
        Screens.tap(vip.findViewById(R.id.rl_wx_pay))
        // single() fails the test unless exactly one PaymentDialog fragment is attached.
        val dialog = vip.supportFragmentManager.fragments.filterIsInstance<PaymentDialog>().single()
        Screens.tap(dialog.requireView().findViewById(R.id.tv_pay))
        // Payment is never completed here, so the app reports failure, yet an order must already
        // exist on the server.
        Screens.waitUntil { Screens.lastToast()?.startsWith("支付失败") == true }
        assertNotNull(StubBackend.start().lastOrderId())
        assertFalse(SP.mMember)
        assertFalse(vip.isFinishing)
    }

    @Test
    fun alipayButtonSaysOnlyWeChatIsSupported() {
        Screens.tap(vip.findViewById(R.id.checkbox))
        Screens.tap(vip.findViewById(R.id.rl_zfb_pay))
        assertEquals("当前仅支持微信支付", Screens.lastToast())
    }

    @Test
    fun afterTheOrderIsPaidTheUserInfoRefreshMakesAMember() {
        Screens.tap(vip.findViewById(R.id.checkbox))
        Screens.tap(vip.findViewById(R.id.rl_wx_pay))
        Screens.waitUntil { StubBackend.start().lastOrderId() != null && Screens.lastToast()?.startsWith("支付失败") == true }
        // markPaid must succeed for the order the app created; only then does the server's user
        // info report a VIP.
        assertTrue(StubBackend.start().markPaid(StubBackend.start().lastOrderId()))

        var info: UserGetInfoResponse? = null
        ApiHelper.getUserGetinfo(SP.mToken!!, object : ApiHelper.ApiCallback<UserGetInfoResponse> {
            override fun onSuccess(data: UserGetInfoResponse) { info = data }
            override fun onFailure(msg: String) {}
        })
        Screens.waitUntil { info != null }
        val vo = info!!.data!!.userInfoVO!!
        // The test applies the fetched fields itself, so SP.mMember turning true shows that
        // VipManager maps the server's paid state to membership and the tier name.
        VipManager.getInstance().applyUserVipState(vo.isVip, vo.mbTitle, vo.mbEndDate, vo.mVipCode)
        assertTrue(SP.mMember)
        assertEquals("周卡会员", SP.mMemberName)
    }
}
