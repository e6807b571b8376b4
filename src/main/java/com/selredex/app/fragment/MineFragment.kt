/*
 * Shows an account page: a header with the nickname and avatar, a membership card, and a vertical
 * menu whose taps open other screens or an app-store page. refreshUserState reads UserSession
 * fresh on each call and rewrites the header and membership labels. It runs when the view is
 * created, on every resume, whenever the fragment is shown again, and on a LOGOUT event. Each menu
 * row is a MineItem; MineAdapter hands the tapped row's key string to a lambda in onViewCreated,
 * which picks the action with a when. EventBus registration in onViewCreated is paired with
 * unregistration in onDestroyView, so it follows the view's lifecycle rather than the fragment's.
 */
package com.selredex.app.fragment

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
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
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import auth.LoginChecker
import com.bumptech.glide.Glide
import com.liufengpptyoupin.app.R
import com.selredex.app.activity.CustomerServiceActivity
import com.selredex.app.activity.EnterpriseWechatActivity
import com.selredex.app.activity.H5ActivityNative
import com.selredex.app.activity.WebViewActivity
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.activity.login.LoginActivity
import com.selredex.app.activity.login.SetVoiceActivity
import com.selredex.app.activity.login.UserInfoActivity
import com.selredex.app.activity.vip.VipDetailActivity2
import com.selredex.app.data.MsgEvent
import com.selredex.app.data.event.EventConstant
import com.selredex.app.databinding.FragmentMineBinding
import com.selredex.common.user.activity.FeedbackActivity
import config.AppConfig
import flags.AppFlags
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.ArrayList
import manager.Analytics
import manager.UserSession
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import textutil.StringUtils
import util.DensityUtils

/**
 * Fragment whose layout comes from FragmentMineBinding; the binding is only used between
 * onViewCreated and onDestroyView.
 */
class MineFragment : BaseFragment<FragmentMineBinding>(FragmentMineBinding::inflate) {
    companion object {
        const val DEFAULT_MODE = 0
    }

    init {
        System.currentTimeMillis().toString()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Resets header and membership labels from UserSession; with no stored user info it shows the
     * login prompt text and the default drawable as the avatar.
     */
    fun refreshUserState() {
        val localUserInfo = UserSession.getUserInfo()
        binding.tvNickname.text = localUserInfo?.userNickname ?: "点击登录/注册"
        // The avatar is requested at 64dp converted to pixels, so on a 3x screen it is 192 by 192
        // px.
        val avatarSize = DensityUtils.dp2px(64)
        Glide.with(this).load(localUserInfo?.userHeadimg ?: R.drawable.login_icon_wx)
            .g()
            .h()
            .c()
            .n(R.drawable.login_icon_wx)
            .override(avatarSize, avatarSize) // 设置目标尺寸为64dp
            .into(binding.ivAvatar)
        // Members get a fixed red status; the rest of the method only handles non-members, whose
        // expiry is checked first by a numeric timestamp and, if that is absent, by a date string.
        if (UserSession.isVip()) {

            binding.tvVipStatus.text = "已开通会员"
            binding.tvVipStatus.setTextColor(resources.getColor(R.color.red))
            binding.tvVipTitle.text = UserSession.getVipName()
        } else {
            binding.tvVipTitle.setText("开通VIP")
            binding.tvVipStatus.text ="开通永久会员"
            binding.tvVipStatus.setTextColor(resources.getColor(R.color.color_6D6E72))
            // Any exception in the expiry checks lands in the catch below, which restores the
            // default non-member labels.
            try {
                // An empty value or the string "0" counts as having no end timestamp and falls
                // through to the end-date string.
                if (StringUtils.isNotEmpty(UserSession.getVipEndTimestamp())&& UserSession.getVipEndTimestamp() !="0") {
                    val endTime = UserSession.getVipEndTimestamp()!!
                    // 将传入的时间字符串转换为long类型
                    val endTimestamp = try {
                        // The value is read as epoch milliseconds; a non-numeric value gives null,
                        // which makes isExpired false.
                        endTime.toLong()
                    } catch (e: NumberFormatException) {
                        // 如果字符串不能转换为数值类型，则打印错误信息
                        println("错误: 无法将字符串转换为有效的时间戳。")
                        null
                    }

                    // Only calendar days are compared, in the device time zone, so a membership
                    // ending at 09:00 today still counts as unexpired until tomorrow. Below API 26
                    // the java.time classes are not used and it is treated as unexpired.
                    val isExpired = if (endTimestamp != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val mDate = Instant.ofEpochMilli(endTimestamp).atZone(ZoneId.systemDefault()).toLocalDate()
                        val currentDate = LocalDate.now()
                        currentDate.isAfter(mDate)
                    }else{
                        false
                    }
                        // Expired users get a red status naming the plan; otherwise only the title
                        // is rewritten and the status keeps the default set above.
                        if (isExpired) {
                            if (StringUtils.isNotEmpty(UserSession.getVipName())){
                                // A plan name containing this substring gets a fixed label instead
                                // of the name itself.
                                if (UserSession.getVipName().contains("永久会员2")){
                                    binding.tvVipStatus.text = "年会员已到期"
                                }else{
                                    binding.tvVipStatus.text = "${UserSession.getVipName()}已到期"
                                }

                            }else{
                                binding.tvVipStatus.text = "会员已到期"

                            }
                            binding.tvVipStatus.setTextColor(resources.getColor(R.color.red))
                        } else {
                            binding.tvVipTitle.setText("开通VIP")
                        }
                }else{
                    // The fallback uses a zoned date-time string that ZonedDateTime.parse must
                    // accept, for example 2030-01-01T00:00+08:00, and compares full instants
                    // rather than days.
                    if (StringUtils.isNotEmpty(UserSession.getVipEndDate())&& UserSession.getVipEndDate() !="0") {
                        val endTime = UserSession.getVipEndDate()!!
                        val isExpired = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            try {
                                // 字符串，ISO 8601格式
                                val mDate = ZonedDateTime.parse(endTime)
                                val currentDate =ZonedDateTime.now()
                                currentDate.isAfter(mDate)
                            } catch (e: NumberFormatException) {
                                // 如果字符串不能转换为数值类型，则打印错误信息
                                println("错误: 无法将字符串转换为有效的时间戳。")
                                false
                            }
                        }else{
                            false
                        }
                        // Same label choice as the timestamp branch, except that no plan name gets
                        // the fixed label.
                        if (isExpired) {
                            if (StringUtils.isNotEmpty(UserSession.getVipName())){
                                binding.tvVipStatus.text = "${UserSession.getVipName()}已到期"
                            }else{
                                binding.tvVipStatus.text = "会员已到期"

                            }
                            binding.tvVipStatus.setTextColor(resources.getColor(R.color.red))
                        } else {
                            binding.tvVipTitle.setText("开通VIP")
                        }
                    }
                }

            } catch (e: Exception) {
                // Resets both labels, so a parse failure looks the same as a plain non-member.
                binding.tvVipTitle.setText("开通VIP")
                binding.tvVipStatus.text ="开通永久会员"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // EventBus throws if the same subscriber registers twice, so this unregister is what lets
        // the next onViewCreated register again after the view is rebuilt.
        EventBus.getDefault().unregister(this)
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * When fragments are switched with show and hide, onResume does not fire, so the state is
     * refreshed and the animation restarted here when the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            refreshUserState()
            binding.lottieView.playAnimation()
        }
    }


    /**
     * Refreshes when the user returns from login, profile or membership screens, so changes made
     * there show up straight away.
     */
    override fun onResume() {
        super.onResume();
        refreshUserState()
        binding.lottieView.playAnimation()
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // INVISIBLE hides the entry but keeps its space in the layout.
        if (AppFlags.isReviewMode){
            binding.rlDress.visibility = View.INVISIBLE
        }else{
            binding.rlDress.visibility = View.VISIBLE
        }
        refreshUserState()
        binding.layoutUserInfo.setOnClickListener {
             requireContext().startActivity(Intent(requireContext(), UserInfoActivity::class.java))
        }
        binding.btnDress.setOnClickListener {
            // The button forwards to the row's listener, so both take the same path.
            binding.rlDress.performClick()
        }
        binding.rlDress.setOnClickListener {
            // The flag is checked again at click time because performClick from the button still
            // reaches this listener.
            if (AppFlags.isReviewMode){
                return@setOnClickListener
            }
            // Members only get a toast; non-members are sent to the membership screen.
            if (UserSession.isVip()){
                Toast.makeText(requireContext(), "已开通VIP", Toast.LENGTH_SHORT).show()
            }else{
                startActivity(Intent(requireContext(), VipDetailActivity2::class.java))
            }

        }
        // Setting a listener makes the header and card clickable, so taps on them are taken here
        // and do nothing.
        binding.layoutHeader.setOnClickListener { }
        binding.layoutVipCard.setOnClickListener { }
        binding.btnOpenVip.setOnClickListener {
            startActivity(Intent(requireContext(), VipDetailActivity2::class.java));
        }
        binding.btnLogin.apply {
            setOnClickListener {
                val intent = Intent(requireActivity(), LoginActivity::class.java)
                requireContext().startActivity(intent)
            }
        }
        binding.rvMenu.apply {
            layoutManager =
                LinearLayoutManager(this@MineFragment.context, LinearLayoutManager.VERTICAL, false)
            // The key passed in is the third argument of a MineItem below; a key with no branch
            // here does nothing.
            adapter = MineAdapter(view.context, {
                when (it) {
                    "ABOUT_US" -> {
                        Analytics.track("CLICK")
                        startActivity(Intent(requireActivity(), CustomerServiceActivity::class.java))
                    }

                    "FUNC_SETS" -> {
                        Analytics.track("CLICK")
                        // The URL goes into the Bundle under "URL" and is handed to
                        // WebViewActivity.start.
                        val activity = requireActivity()
                        val bundle = Bundle().also {
                            it.putString("URL", AppConfig.getPrivacyPolicyUrl())
                        }
                        WebViewActivity.start(activity, bundle)
                    }

                    "VOICE_SET" -> {
                        Analytics.track("CLICK")
                        startActivity(
                            Intent(
                                this@MineFragment.context,
                                SetVoiceActivity::class.java
                            )
                        )
                    }

                    "CLASS_SET" -> {
                        val mActivity = requireActivity()
                        // Stops if LoginChecker.checkLogin returns false. After that, non-members
                        // are sent to the membership screen unless AppFlags.isReviewMode is set.
                        if (!LoginChecker.checkLogin(mActivity, false)) return@MineAdapter
                        if (!AppFlags.isReviewMode) {
                            if (!UserSession.isVip()) {
                                VipDetailActivity2.start(requireActivity())
                                return@MineAdapter
                            }
                        }
                        val targetActivity = requireActivity()
                        targetActivity.startActivity(Intent(targetActivity, H5ActivityNative::class.java).apply {
                            this.putExtra("url", "http://docs.example/doc/class-guide")
                        })
                    }

                    "FOUR_WHAT" -> {
                        Analytics.track("CLICK")
                        val mActivity = requireActivity()
                        // Same login and membership gate as CLASS_SET, but this branch also
                        // records an analytics click.
                        if (!LoginChecker.checkLogin(mActivity, false)) return@MineAdapter
                        if (!AppFlags.isReviewMode) {
                            if (!UserSession.isVip()) {
                                VipDetailActivity2.start(requireActivity())
                                return@MineAdapter
                            }
                        }
                        val targetActivity = requireActivity()
                        targetActivity.startActivity(Intent(targetActivity, H5ActivityNative::class.java).apply {
                            this.putExtra("url", "http://www.page.example/s/guide#block")
                        })
                    }


                    "KEY_PPT_KC" -> {
                        val intentCourse = Intent(requireActivity(), VipDetailActivity2::class.java)
                        startActivity(intentCourse)
                    }

                    "GOOD_COMM" -> {
                        val context = requireActivity()
                        // The package name is read back from the package manager; an exception is
                        // only printed and leaves packname null.
                        var packname: String? = null
                        try {
                            packname =
                                context.packageManager.getPackageInfo(
                                    context.packageName,
                                    0
                                ).packageName
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                        // The market: scheme is handled by an installed app store. NEW_TASK starts
                        // it in its own task, and ActivityNotFoundException is caught for devices
                        // with no store app.
                        val uri = Uri.parse("market://details?id=${packname}")
                        val it = Intent(Intent.ACTION_VIEW, uri)
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        try {
                            startActivity(it)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }

                    "APP_ICP" -> {
                        Analytics.track("CLICK")
                        // Opens a public website through whichever app handles ACTION_VIEW for
                        // https.
                        val capturePhotoImageUri = Uri.parse("https://beian.miit.gov.cn/")
                        requireActivity().startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                capturePhotoImageUri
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

                    "SYSTEM_SET" -> {
                        Analytics.track("CLICK")
                        val activity = requireActivity()
                        // The profile screen opens only if checkLogin returns true.
                        if (!LoginChecker.checkLogin(activity, false)) return@MineAdapter
                        startActivity(Intent(this@MineFragment.context, UserInfoActivity::class.java))
                    }

                    "FEED_BACK" -> {
                        Analytics.track("CLICK")

                        startActivity(Intent(requireActivity(), FeedbackActivity::class.java))
                    }
                }

            }).apply {
                // Rows appear in the order they are added. These adds run before the
                // RecyclerView's first layout, so no notify call is needed.
                this.list.add(MineItem(R.drawable.ic_course, "职场课程", "KEY_PPT_KC"))
                this.list.add(MineItem(R.drawable.ic_settings, "个人中心", "SYSTEM_SET"))
                this.list.add(MineItem(R.drawable.ic_privacy, "隐私政策", "FUNC_SETS"))
                this.list.add(MineItem(R.drawable.ic_voice, "声音设置", "VOICE_SET"))
                this.list.add(MineItem(R.drawable.ic_rating, "去好评", "GOOD_COMM"))
                this.list.add(MineItem(R.drawable.ic_share, "联系客服/常见问题", "ABOUT_US"))
                // This row's title comes from AppConfig at setup time and is not updated later.
                this.list.add(MineItem(R.drawable.ic_about,AppConfig.getIcpText(),"APP_ICP"))
                this.list.add(MineItem(R.drawable.ic_help, "举报与投诉", "FEED_BACK"))

            }
        }
        // With sticky subscribers, registering also delivers the latest sticky MsgEvent at once,
        // so a LOGOUT posted while this view did not exist still refreshes the header.
        EventBus.getDefault().register(this@MineFragment);

    }

    /**
     * Runs on the main thread, because refreshUserState touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiveStudentEventBus(mMsgEvent: MsgEvent) {
        if (mMsgEvent.msg == EventConstant.REFRESH_USER_INFO) {
            StringUtils.isNotEmpty(UserSession.getToken()).let {
            }
        } else if (mMsgEvent.msg == EventConstant.LOGOUT) {
            refreshUserState()
        }
    }

    /**
     * The adapter has a single view type, and all rows use item_mine. It never calls notify
     * itself, so callers that change list after the first layout must do that.
     */
    class MineAdapter(
        context: Context,
        val onItemClick: (String) -> Unit,
        val inflater: LayoutInflater = LayoutInflater.from(context)
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        /**
         * A public mutable list, filled by the fragment through apply after construction;
         * getItemCount reads its size directly.
         */
        var list: MutableList<MineItem> = ArrayList()
        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as MineHolder).apply {
                img.setImageResource(list[position].iconRes)
                title.text = list[position].title
                // The listener is set again on each bind and reads list[position] when the row is
                // tapped.
                itemView.setOnClickListener {
                    onItemClick.invoke(list[position].key)

                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_mine, parent, false)
            return MineHolder(view)
        }

        /**
         * The icon and title views are found once per holder in item_mine, by the ids tag_img and
         * title.
         */
        class MineHolder(
            view: View,
            val img: ImageView = view.findViewById(R.id.tag_img),
            val title: TextView = view.findViewById(R.id.title),
        ) : RecyclerView.ViewHolder(view)
    }

    /**
     * One menu row: the drawable shown, the visible title, and the key that the fragment's when
     * uses to pick the action.
     */
    class MineItem(
        @param:DrawableRes var iconRes: Int,
        var title: String,
        var key: String
    )
}
