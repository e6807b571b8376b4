/*
 * Builds the "mine" profile tab: a header with the cached nickname, avatar and membership status,
 * and a list of menu rows that lead to login, VIP purchase or other screens. Rows are MineData
 * items shown by MineAdapter, and a tap passes the row's type string to the onItemClick lambda,
 * which switches on the companion keys. Most rows that need an account check SP.mToken and open
 * login first. getUserInfo renders only what SP holds, while getUerInfo fetches from ApiHelper,
 * stores VIP state through VipManager and SP.mUserInfo, and then renders again. Refreshes run in
 * onResume, when the fragment is shown again, and on REFRESH_USER_INFO or LOGOUT events, which are
 * subscribed only while the view exists.
 */
package com.fentalix.lly_ppt.http.ui

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.lly_ppt.http.ApiHelper
import com.fentalix.lly_ppt.http.model.UserGetInfoResponse
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.bumptech.glide.Glide
import com.selredex.app.R
import com.selredex.app.activity.CustomerServiceActivity
import com.selredex.app.activity.EnterpriseWechatActivity
import com.selredex.app.activity.NeedListActivity
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.activity.download.BuyAndDownloadActivity
import com.selredex.app.activity.find.FindActivity
import com.selredex.app.activity.login.SetVoiceActivity
import com.selredex.app.data.MsgEvent
import com.selredex.app.data.event.EventConstant
import com.selredex.app.databinding.FragmentMineBinding
import com.selredex.app.util.utils.JumpUtils
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.AppInfoUtil
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.setInVisible
import com.selredex.app.view.extend.setVisible
import com.selredex.common.user.activity.FeedbackActivity
import com.selredex.common.util.C1
import com.selredex.config.ConstantMethod
import com.selredex.config.util.VIPUtils
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import me.simple.ktx.dp
import me.simple.ktx.isNotNullAndEmpty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragmentLLY : BaseFragment<FragmentMineBinding>(FragmentMineBinding::inflate) {
    val timestamp = System.currentTimeMillis().toString()

    /**
     * Keys that tie each MineData row to a branch of onItemClick. A row's type must equal one of
     * these strings exactly, or its tap does nothing. STATUS_REFRESH is passed to getUerInfo as
     * its second argument.
     */
    companion object {
        const val ABOUT_US = "ABOUT_US"
        const val APP_ICP = "APP_ICP"
        const val APP_QY_WX = "APP_QY_WX"
        const val CLASS_SET = "CLASS_SET"
        const val FEED_BACK = "FEED_BACK"
        const val FOUR_WHAT = "FOUR_WHAT"
        const val FUNC_SETS = "FUNC_SETS"
        const val GOOD_COMM = "GOOD_COMM"
        const val KEY_ABOUT_US_PAGE = "KEY_ABOUT_US_PAGE"
        const val KEY_NEED_LIST = "KEY_NEED_LIST"
        const val KEY_PPT_KC = "KEY_PPT_KC"
        const val STATUS_CREATE = "STATUS_CREATE"
        const val STATUS_REFRESH = "STATUS_REFRESH"
        const val SYSTEM_SET = "SYSTEM_SET"
        const val VOICE_SET = "VOICE_SET"
    }

    /**
     * The token decides the target. A null or empty SP.mToken plays the click sound and opens
     * login, and any other value opens the user info screen. The SYSTEM_SET menu branch repeats
     * this choice.
     */
    private fun gotoUserOrLogin() {
        val mToken = SP.mToken
        if (mToken.isNullOrEmpty()) {
            SoundEffectManager.playClick();
            //去登录
            startActivity(Intent(context, LoginActivityLLy::class.java))
        } else {
            startActivity(Intent(context, UserInfoActivityLLY::class.java))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dress row is hidden when VIPUtils.VIP is set and shown otherwise, and this is
        // decided once each time the view is created.
        if (VIPUtils.VIP) {
            binding.rlDress.setInVisible()
        } else {
            binding.rlDress.setVisible()
        }

        // Fills the header from cached SP values before any listener is set, so something shows
        // before a server refresh.
        getUserInfo()
        binding.loginInfo.setOnClickListener {
            gotoUserOrLogin()
        }
        // Download records need an account: with no token this opens login, and otherwise it opens
        // BuyAndDownloadActivity.
        binding.rlDataSta.setOnClickListener {
            SoundEffectManager.playClick()
            val mToken = SP.mToken
            if (mToken.isNullOrEmpty()) {
                startActivity(Intent(requireActivity(), LoginActivityLLy::class.java))
            } else {
                startActivity(
                    Intent(
                        context,
                        BuyAndDownloadActivity::class.java
                    )
                )
            }
        }
        binding.rlDress.setOnClickListener {
            SoundEffectManager.playClick()
            // A logged-out user goes to login. An active member first gets a confirmation dialog
            // before the VIP screen opens again, and a non-member goes straight to VipActivityLLY.
            if (SP.mToken == null) { //未登录跳转登录界面
                startActivity(Intent(requireActivity(), LoginActivityLLy::class.java))
            } else
                //会员未过期到会员购买界面
                if (SP.mMember) {
                    val builder = AlertDialog.Builder(requireContext())
                        .setTitle("提示")
                        .setMessage("您已经开通了会员，是否再次升级会员？")
                        .setPositiveButton("是") { _, _ ->
                            startActivity(
                                Intent(
                                    context,
                                    VipActivityLLY::class.java
                                )
                            )
                        }
                        .setNegativeButton("否", null)
                    builder.show()
                } else {
                    startActivity(Intent(context, VipActivityLLY::class.java))
                }
        }

        binding.bbb.setOnClickListener {

        }
        binding.ccc.setOnClickListener {

        }


        binding.aaa.setOnClickListener {
            binding.line.playAnimation()
        }
        binding.ddd.setOnClickListener {
            binding.line.playAnimation()
        }

        binding.rvMine.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Menu dispatcher handed to MineAdapter, with one branch per type key. return@onItemClick
        // leaves only this lambda, so the VIP check is skipped once the login screen has been
        // opened.
        val onItemClick: (String) -> Unit = onItemClick@{ type ->
            when (type) {

                ABOUT_US -> {
                    SoundEffectManager.playClick();
                    contactService()
                }
                FUNC_SETS -> {
                    SoundEffectManager.playClick();
                    ConstantMethod.privacy(requireActivity())
                }
                // CLASS_SET and FOUR_WHAT share one gate: login first, then VIPUtils.VIP or
                // SP.mMember opens the matching web page, and otherwise the VIP purchase screen.
                // These branches run only if a row with that type is added to the adapter list
                // below.
                CLASS_SET -> {
                    val mToken = SP.mToken
                    if (mToken.isNullOrEmpty()) {
                        startActivity(Intent(requireActivity(), LoginActivityLLy::class.java))
                        return@onItemClick
                    }
                    if (VIPUtils.VIP || SP.mMember) {
                        ConstantMethod.pptWeb2(requireActivity())
                    } else {
                        VipActivityLLY.launch(requireActivity())
                    }
                }
                FOUR_WHAT -> {
                    SoundEffectManager.playClick();

                    val mToken = SP.mToken
                    if (mToken.isNullOrEmpty()) {
                        startActivity(Intent(requireActivity(), LoginActivityLLy::class.java))
                        return@onItemClick
                    }
                    if (VIPUtils.VIP || SP.mMember) {
                        ConstantMethod.pptWeb(requireActivity())
                    } else {
                        VipActivityLLY.launch(requireActivity())
                    }
                }
                KEY_PPT_KC -> {
                    SoundEffectManager.playClick();
                    startActivity(Intent(requireActivity(), FindActivity::class.java))
                }

                GOOD_COMM -> {
                    // Builds a store link from the running app's package name.
                    // FLAG_ACTIVITY_NEW_TASK lets the store open in its own task, and the launch
                    // goes through JumpUtils.startSafely instead of startActivity.
                    val uri = Uri.parse("market://details?id=${AppInfoUtil.getPackageName(requireActivity())}")
                    val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    JumpUtils.startSafely(requireActivity(), intent)
                }

                APP_ICP -> {
                    SoundEffectManager.playClick();
                    JumpUtils.goIcp(requireActivity())
                }

                SYSTEM_SET -> {
                    SoundEffectManager.playClick()
                    val mToken = SP.mToken
                    if (mToken.isNullOrEmpty()) {
                        //去登录
                        startActivity(
                            Intent(
                                context,
                                LoginActivityLLy::class.java
                            )
                        )
                    } else {
                        startActivity(
                            Intent(
                                context,
                                UserInfoActivityLLY::class.java
                            )
                        )
                    }
                }

                "FEED_BACK" -> {
                    SoundEffectManager.playClick();
                    startActivity(Intent(requireActivity(), FeedbackActivity::class.java))
                }

                KEY_NEED_LIST -> {
                    SoundEffectManager.playClick();
                    startActivity(
                        Intent(
                            context,
                            NeedListActivity::class.java
                        )
                    )
                }

                "APP_QY_WX" -> {

                    startActivity(
                        Intent(
                            requireActivity(),
                            EnterpriseWechatActivity::class.java
                        )
                    )
                }

                VOICE_SET -> {
                    SoundEffectManager.playClick();
                    startActivity(Intent(context, SetVoiceActivity::class.java))
                }

                KEY_ABOUT_US_PAGE -> {
                    SoundEffectManager.playClick();
                    AboutUsActivityLLY.start(requireContext())
                }


            }
        }



        // Rows are added inside apply before the adapter is attached, so no notify call is needed.
        // The order of the add calls is the order shown on screen.
        val adapter = MineAdapter(view.context, onItemClick).apply {
            list.add(MineData(R.drawable.ic_help, "我要提需求/需要PPT模板", type = KEY_NEED_LIST))
            list.add(MineData(R.drawable.ic_course, "PPT课程", type = KEY_PPT_KC))
            list.add(MineData(R.drawable.ic_settings, "个人中心", type = SYSTEM_SET))
            list.add(MineData(R.drawable.ic_rating, "去好评", type = GOOD_COMM))
            list.add(MineData(R.drawable.ic_share, "联系客服/常见问题", type = ABOUT_US))
            list.add(MineData(R.drawable.ic_about, "关于我们", type = KEY_ABOUT_US_PAGE))
        }

        binding.rvMine.adapter = adapter

        // Registered here and unregistered in onDestroyView, so the subscription lives as long as
        // the view, not the fragment. Because the subscriber is sticky, EventBus delivers the most
        // recent sticky MsgEvent as soon as this call registers.
        EventBus.getDefault().register(this)

    }


    /**
     * 接收EventBus
     * @param mMsgEvent
     * ThreadMode.MAIN 设置订阅方法运行在主线程
     * sticky：是否接受黏性事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveStudentEventBus(mMsgEvent: MsgEvent) {
        // REFRESH_USER_INFO asks the server only when a token exists. LOGOUT just renders again
        // from SP, so the header shows whatever SP holds at that moment.
        if (mMsgEvent.msg == EventConstant.REFRESH_USER_INFO) {
            val mToken = SP.mToken
            //如果token 不为空
            if (mToken.isNotNullAndEmpty()) {
                getUerInfo(mToken, STATUS_REFRESH)
            }
        } else if (mMsgEvent.msg == EventConstant.LOGOUT) {
            getUserInfo()
        }
    }

    /**
     * The token sent is read from SP.mToken at call time, with an empty string sent when it is
     * null.
     */
    private fun getUerInfo(mToken: Any?, statusRefresh: String) {
        val mToken = SP.mToken
        val token: String = mToken ?: ""
        ApiHelper.getUserGetinfo(token, object : ApiHelper.ApiCallback<UserGetInfoResponse> {
            override fun onSuccess(data: UserGetInfoResponse) {
                // Only code 200 with a non-null userInfoVO changes anything. Other responses and
                // onFailure leave the cached state and the header as they were.
                if (data.code == 200) {
                    val userInfoVO = data.data?.userInfoVO
                    if (userInfoVO != null) {
                        // The VIP fields go to VipManager first, and the SP.mMember and
                        // SP.mMemberName values read below are read after this call.
                        VipManager.getInstance().applyUserVipState(
                            userInfoVO.isVip,
                            userInfoVO.mbTitle,
                            userInfoVO.mbEndDate,
                            userInfoVO.mVipCode
                        )

                        // Updates the cached user only if one exists. memberTime is overwritten
                        // only by a non-null server value and mVipCode only by a non-empty one.
                        // isMember becomes "1" or "0" from SP.mMember. The edited object is then
                        // assigned back through SP.mUserInfo.
                        SP.mUserInfo?.let {
                            //更新会员信息
                            userInfoVO.mbEndDate?.let { mbEndDate ->
                                it.memberTime = mbEndDate
                            }

                            it.isMember = if (SP.mMember) "1" else "0"
                            it.memberName = SP.mMemberName

                            userInfoVO.mVipCode.takeIf { it2 ->
                                it2.isNotNullAndEmpty()
                            }?.let { mVipCode ->
                                it.mVipCode = mVipCode
                            }

                            SP.mUserInfo = it
                        }
                        // The callback can arrive after onDestroyView. view is null then, and
                        // getUserInfo, which touches binding, is skipped.
                        if (view != null) getUserInfo()
                    }
                }
            }

            override fun onFailure(msg: String) {
            }
        })
    }

    /**
     * Runs when a show or hide transaction changes visibility. On becoming visible, the header is
     * rendered from SP and the line animation replays, with no server fetch, unlike onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            getUserInfo()
            binding.line.playAnimation()

        }
    }



    /**
     * Holds MineData rows, and each row's click reports its type string to itemOnClick, which here
     * is the fragment's onItemClick. The inflater defaults to one built from context.
     */
    class MineAdapter(
        private val context: Context,
        private val itemOnClick: (String) -> Unit,
        private val inflater: LayoutInflater = LayoutInflater.from(context)
    ) : RecyclerView.Adapter<MineAdapter.MineHolder>() {
        /**
         * Callers change this list directly. Changes made after the adapter is attached show only
         * after a notify call.
         */
        var list = mutableListOf<MineData>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineHolder {
            return MineHolder(inflater.inflate(R.layout.item_mine, parent, false))
        }

        override fun onBindViewHolder(holder: MineHolder, position: Int) {
            holder.img.setImageResource(list[position].img)
            holder.title.text = list[position].title
            holder.itemView.setOnClickListener {
                itemOnClick.invoke(list[position].type)
            }
        }

        override fun getItemCount(): Int = list.size

        /**
         * Finds the icon and title views once per holder through default constructor arguments, so
         * onBindViewHolder only sets their values.
         */
        class MineHolder(
            view: View,
            val img: ImageView = view.findViewById(R.id.tag_img),
            val title: TextView = view.findViewById(R.id.title)) :
            RecyclerView.ViewHolder(view)
    }

    /**
     * Starts a server refresh when a non-empty token exists, then renders the cached SP values at
     * once. The refresh callback renders a second time when it succeeds.
     */
    override fun onResume() {
        super.onResume()
        SP.mToken?.takeIf { it.isNotEmpty() }?.let {
            getUerInfo(it, STATUS_REFRESH)
        }
        getUserInfo()

        binding.line.playAnimation()
    }

    /**
     * type defaults to "Optimize_settings", which no branch of onItemClick handles, so a row built
     * without a type does nothing when tapped.
     */
    class MineData(var img: Int, var title: String, var type: String = "Optimize_settings")

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Lint's SetTextI18n check is suppressed because some texts below are built in code with
     * string templates.
     */
    @SuppressLint("SetTextI18n")
    private fun getUserInfo() {
        val mUserInfo = SP.mUserInfo
        // With no cached user, the name shows the login prompt and the avatar uses the default
        // icon. The placeholder covers loading, override sizes the request to 64dp, and circleCrop
        // makes it round.
        binding.name.text = mUserInfo?.userNickname ?: "点击登录/注册"

        Glide.with(this).load(
            mUserInfo?.userHeadimg ?: R.drawable.login_icon_wx
        )
            .dontAnimate()
            .dontTransform()
            .circleCrop()
            .placeholder(R.drawable.login_icon_wx)
            .override(64.dp)
            .into(binding.touxiangImage)

        // Membership comes from SP.mMember or from a template or AI VIP in VipManager. Either one
        // shows the member texts and skips every expiry check.
        val isMember =
            (SP.mMember || VipManager.getInstance().hasTemplateOrAiVip())
        if (isMember) { //是会员

            binding.title3.text = SP.mMemberName.takeIf { it.isNotNullAndEmpty() } ?: "会员"
            binding.tvDate.text = "已开通会员"
            binding.tvDate.setTextColor(resources.getColor(R.color.red))


        } else { //不是会员
            binding.title3.text = "开通VIP"
            binding.tvDate.text = "对比权益 · 开通会员"
            binding.tvDate.setTextColor(resources.getColor(R.color.color_6D6E72))

            try {
                // Expiry source order: the millisecond value SP.mMemberTime is used when it is
                // non-empty and not "0". Only otherwise is the ISO string SP.mMemberTimeStr
                // checked. If the chosen value is not expired, the non-member texts set above
                // stay.
                val mMemberTimeLong = SP.mMemberTime
                val mMemberTime = SP.mMemberTimeStr

                if (mMemberTimeLong?.isNotNullAndEmpty() == true && mMemberTimeLong != "0") {
                    if (isMemberExpired(mMemberTimeLong)) {
                        // When SP.mMemberName equals exactly "永久会员2", a fixed expired text is
                        // shown instead of the name. Any other non-empty name is put before 已到期.
                        binding.tvDate.text = if (SP.mMemberName == "永久会员2") {
                            "年会员已到期"
                        } else if (SP.mMemberName.isNotNullAndEmpty()) {
                            "${SP.mMemberName}已到期"
                        } else {
                            "会员已到期"
                        }
                        binding.tvDate.setTextColor(resources.getColor(R.color.red))
                    }
                } else {
                    if (mMemberTime?.isNotNullAndEmpty() == true && mMemberTime != "0") {
                        if (isMemberExpiredStr(mMemberTime)) {
                            binding.tvDate.text = if (SP.mMemberName.isNotNullAndEmpty()) {
                                "${SP.mMemberName}已到期"
                            } else {
                                "会员已到期"
                            }
                            binding.tvDate.setTextColor(resources.getColor(R.color.red))
                        }
                    }
                }
            } catch (e: Exception){
                // Any exception from the expiry checks, including a failed date parse, lands here
                // and resets both texts to the non-member defaults. The text color stays as it was
                // set before the try.
                binding.title3.text = "开通VIP"
                binding.tvDate.text = "对比权益 · 开通会员"
            }
        }
    }

    fun contactService() {
        startActivity(
            Intent(
                requireActivity(),
                CustomerServiceActivity::class.java
            )
        )
    }


    private fun intentToMainActivity() {
        startActivity(
            Intent(
                requireActivity(),
                LoginActivityLLy::class.java
            )
        )
    }

    /**
     * Puts the text on the clipboard as a plain clip with no label, then shows a toast that
     * includes the copied text.
     */
    private fun cDuplicate(text: String) {
        val clipboard: ClipboardManager =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
        C1.showToast(activity, "复制成功:$text")
    }

    /**
     * 检查会员是否过期。
     * @param expirationTimestampStr Long时间戳的字符串形式，表示会员过期时间(毫秒级)。
     * @return 如果会员已过期则返回true，否则返回false。
     */
    fun isMemberExpired(expirationTimestampStr: String): Boolean {
        // Compares calendar dates in the device time zone, not instants. An expiry at any time
        // today returns false, and the check turns true only from the next local day. Below API
        // 26, and for input that is not a number, it returns false, so getUserInfo keeps the plain
        // non-member text.
        try {
            // 将字符串转换为Long类型。如果字符串不是一个有效的Long，将会抛出NumberFormatException。
            val expirationTimestamp = expirationTimestampStr.toLong()

            // 只有在API级别26及以上时才能使用Instant类进行时间戳转换。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 将Long类型的时间戳转换为LocalDate类型的日期。
                val expirationDate: LocalDate =
                    Instant.ofEpochMilli(expirationTimestamp).atZone(ZoneId.systemDefault())
                        .toLocalDate()

                // 获取当前日期。
                val currentDate: LocalDate = LocalDate.now()

                // 比较当前日期和过期日期。如果当前日期在过期日期之后，说明会员已过期。
                return currentDate.isAfter(expirationDate)
            }

            // 如果API级别低于26，无法进行判断，这里默认返回false。
            return false
        } catch (e: NumberFormatException) {
            // 如果字符串无法转换为Long，则捕获异常并打印错误消息。
            println("错误: 无法将字符串转换为有效的时间戳。")
            return false // 在错误的情况下默认返回false。
        }
    }


    /**
     * 检查会员是否过期。
     * @param isoTime ISO格式的日期时间字符串，表示会员过期时间。
     * @return 如果会员已过期则返回true，否则返回false。
     */
    fun isMemberExpiredStr(isoTime: String): Boolean {
        // Unlike isMemberExpired, this compares exact instants, so expiry counts from the moment
        // the stored time passes. ZonedDateTime.parse needs an ISO date-time with an offset or
        // zone. A parse failure raises DateTimeParseException, which getUserInfo's catch handles.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // 解析ISO格式的日期字符串为ZonedDateTime对象
                val zonedDateTime: ZonedDateTime = ZonedDateTime.parse(isoTime)

                // 获取当前时间
                val now: ZonedDateTime = ZonedDateTime.now()

                // 比较当前时间和解析后的时间
                return now.isAfter(zonedDateTime)
            }
            // Below API 26, no comparison is made and the membership is treated as not expired.
            return false
        } catch (e: NumberFormatException) {
            println("错误: 无法将字符串转换为有效的时间戳。")
            return false // 在错误的情况下默认返回false。
        }
    }

}
