/*
 * A singleton that keeps membership state in SP. applyUserVipState writes the server's member
 * flag, title, end date, VIP code, tier ID and count into SP. markMembershipJustPurchased records
 * the current user key, so a later sync for that same user stays a member even before the server
 * confirms it. The VIP checks, remaining-count getters and permission gates only read SP, so they
 * reflect whatever the last applyUserVipState or purchase mark wrote. Remaining counts subtract
 * the local aiMemberUsedCount, which incrementAiMemberUsedCount raises by one per use.
 */
package com.selredex.app.util.utils

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.fentalix.lly_ppt.http.ui.VipActivityLLY
import com.fentalix.lly_ppt.http.ui.login.LoginActivityLLy
import com.selredex.app.activity.vip.VipDetailActivity2
import com.selredex.app.activity.vip.VipUpgradeDetailActivity
import com.selredex.app.view.SP
import com.selredex.app.view.extend.toast2
import com.selredex.config.Configs
import com.selredex.config.util.VIPUtils
import me.simple.ktx.isNotNullAndEmpty

/**
 * 会员状态的读写入口：由 [applyUserVipState] 写入 SP，其余方法读取 SP 判定会员与 AI 次数。
 */
class VipManager private constructor() {

    companion object {
        @Volatile
        private var instance: VipManager? = null

        /**
         * 命中即视为会员的 VIP 码集合。
         */
        private val IOS_VIP_CODES = setOf("VIP11", "VIP12", "VIP13", "VIP14", "VIP15", "VIP16", "VIP17", "VIP4")

        fun getInstance(): VipManager =
            instance ?: synchronized(this) {
                // The second null check inside synchronized, together with @Volatile, stops two
                // threads that both saw null from each creating an instance.
                instance ?: VipManager().also { instance = it }
            }
    }

    /**
     * 最近一次购买成功时的用户标识（userId 为空时退回 token）。
     * 同一用户后续同步时据此保留会员态。
     */
    private var justPurchasedUserKey: String? = null

    /**
     * 模板 / AI 权益统一使用的会员判定：VIPUtils.VIP、SP.mMember 或 [isSVIP_LLY] 任一成立即可。
     */
    fun hasTemplateOrAiVip(): Boolean =
        VIPUtils.VIP || SP.mMember || isSVIP_LLY()

    /**
     * 购买成功后调用：立即写 SP.mMember = true，并记下当前用户。
     */
    fun markMembershipJustPurchased() {
        // If both userId and token are blank, the key is null, and
        // shouldKeepJustPurchasedMembership then returns false, so the mark does not protect any
        // later sync.
        justPurchasedUserKey = currentUserKey()
        SP.mMember = true
    }

    /**
     * A trimmed userId wins, and the trimmed token is the fallback. For example, userId " " with
     * token "abc" gives "abc", and both blank gives null.
     */
    private fun currentUserKey(): String? {
        val userId = SP.mUserId?.trim().orEmpty()
        if (userId.isNotEmpty()) return userId

        return SP.mToken?.trim().orEmpty().ifEmpty { null }
    }

    private fun shouldKeepJustPurchasedMembership(): Boolean {
        val purchasedUserKey = justPurchasedUserKey
        if (purchasedUserKey.isNullOrEmpty()) return false
        // If the user switches account, the key no longer matches and the mark is ignored, though
        // it is not cleared here.
        return purchasedUserKey == currentUserKey()
    }

    /**
     * 把服务器下发的会员字段写入本地 SP：会员开关、会员名称、到期时间、VIP 码、会员档位 ID 和会员次数。
     */
    fun applyUserVipState(
        isVipRaw: String?,
        mbTitle: String?,
        mbEndDate: String?,
        vipCodeRaw: String?,
    ) {
        val vipCode = vipCodeRaw?.trim().orEmpty()
        // VIPnn codes are matched case-insensitively through upperCode, while the ai_ and fever
        // codes are matched against the original case. So "vip15" counts as a member code, but
        // "AI_MONTH" does not hit the "ai_month" branches.
        val upperCode = vipCode.uppercase()

        // 会员判定：isVip == "1"、命中 IOS_VIP_CODES，或同一用户刚购买成功
        val effectiveIsVip = (isVipRaw == "1") || upperCode in IOS_VIP_CODES || shouldKeepJustPurchasedMembership()

        // 服务器已确认会员时，清除刚购买标记
        if ((isVipRaw == "1") || upperCode in IOS_VIP_CODES) {
            // Only server-side confirmation clears the mark. Until then, a sync for the same user
            // with isVip "0" still yields effectiveIsVip true.
            justPurchasedUserKey = null
        }
        SP.mMember = effectiveIsVip
        SP.mMemberName = mbTitle ?: ""
        SP.mMemberTimeStr = mbEndDate ?: ""
        // The numeric-style expiry field is always blanked, and only mMemberTimeStr keeps the end
        // date.
        SP.mMemberTime = ""
        if (vipCode.isNotEmpty()) {
            SP.mVipCode = vipCode
            // Examples: "vip16" becomes "VIP16" and maps to "23", "ai_year" maps to "21", and
            // "week" leaves the previous mMemberId in place.
            val memberId = when (upperCode) {
                "VIP15", "VIP16", "VIP17", "VIP4" -> "23"
                else -> when (vipCode) {
                    "ai_month" -> "22"
                    "ai_forever1" -> "20"
                    "ai_forever2" -> "23"
                    "ai_year" -> "21"
                    else -> SP.mMemberId // 其它 code 保留原值
                }
            }
            SP.mMemberId = memberId

            if (effectiveIsVip) {
                val num = when (upperCode) {
                    "VIP11", "VIP14" -> 10
                    "VIP12", "VIP13", "VIP15", "VIP16", "VIP17", "VIP4" -> 30
                    else -> when (vipCode) {
                        "fever1", "week" -> 10
                        "fever2", "ai_month", "ai_year", "ai_forever1", "ai_forever2" -> 30
                        else -> SP.memberNumber // 其它 code 保留原值
                    }
                }
                SP.memberNumber = num
            } else {
                // A non-member with a non-empty code still gets mVipCode and mMemberId updated,
                // but the count is forced to 0.
                SP.memberNumber = 0
            }
        } else {
            // code 为空时：仅在非会员时清空档位和次数
            if (!effectiveIsVip) {
                // When the code is empty and the user is a member, mVipCode, mMemberId and
                // memberNumber all keep their previous values.
                SP.mMemberId = "-1"
                SP.memberNumber = 0
            }
        }
    }

    /**
     * 已登录、是会员，且会员档位 ID 为 AI 系列（20 / 21 / 22 / 23）。
     */
    fun isSVIP(): Boolean =
        SP.mToken.isNotNullAndEmpty() && SP.mMember &&
            (SP.mMemberId == "20" || SP.mMemberId == "21" || SP.mMemberId == "22" || SP.mMemberId == "23")

    /**
     * LLY 联合登录：判断是否为 SVIP
     * 已登录且是会员，并且 vipcode 属于 AI 系列，或 vipcode / 会员名称包含 "AI"
     */
    fun isSVIP_LLY(): Boolean {
        val token = SP.mToken.isNotNullAndEmpty()

        if (token && SP.mMember) {
            // vipcode: "ai_month" | "ai_year" | "ai_forever1" | "ai_forever2"
            // VIP 码：VIP15 / VIP16 / VIP17 / VIP4
            val vipCode = (SP.mVipCode ?: "").trim().uppercase()
            // The ai_ codes are compared case-sensitively, but the uppercase contains("AI") check
            // also accepts any code containing "ai" in any case, and any member name containing
            // "AI" qualifies as well.
            val selfCode = (SP.mVipCode ?: "").trim()
            val memberName = SP.mMemberName ?: ""
            return (
                selfCode == "ai_month" || selfCode == "ai_year" ||
                selfCode == "ai_forever1" || selfCode == "ai_forever2" ||
                vipCode == "VIP15" || vipCode == "VIP16" || vipCode == "VIP17" || vipCode == "VIP4" ||
                vipCode.contains("AI") ||
                memberName.contains("AI")
            )
        }
        return false
    }

    /**
     * LLY 联合登录：获取 ELVOLIA 次数剩余
     * 根据 vipcode 映射次数总量，减去已用次数
     *   VIP15 / VIP4 → 35, VIP16 → 100, VIP17 → 150,
     *   ai_month → 13, ai_year → 20, ai_forever1 → 35, ai_forever2 → 30
     */
    fun getAiMemberRemainingCountLLY(): Pair<Boolean, Int> {
        // This repeats the token and member gate that isSVIP_LLY applies below. Either failure
        // returns (false, 0).
        if (SP.mToken.isNullOrEmpty() || !SP.mMember) {
            return Pair(false, 0)
        }
        val vipCode = (SP.mVipCode ?: "").trim()
        val vipCodeUpper = vipCode.uppercase()
        if (!isSVIP_LLY()) {
            return Pair(false, 0)
        }

        // 总次数映射（含 VIP15-17 + VIP4）
        val totalCount = when (vipCodeUpper) {
            "VIP15", "VIP4" -> 35
            "VIP16" -> 100
            "VIP17" -> 150
            else -> when (vipCode) {
                "ai_month" -> 13
                "ai_year" -> 20
                "ai_forever1" -> 35
                "ai_forever2" -> 30
                else -> 0
            }
        }
        Log.e("剩余次数", "totalCount: $totalCount")
        // The result is not clamped. VIP16 with 40 used gives (true, 60), ai_month with 15 used
        // gives (true, -2), and a code accepted only through the "AI" substring or the member name
        // has a total of 0, so the result is negative once anything has been used.
        val remainingCount = totalCount - SP.aiMemberUsedCount
        return Pair(true, remainingCount)
    }


    /**
     * LLY 登录：检查是否已登录，未登录则跳转登录页
     */
    fun checkLogin_LLY(activity: android.app.Activity): Boolean {
        // On false, the login screen has already been started, and the caller is expected to stop
        // its action.
        if (SP.mToken.isNullOrEmpty()) {
            activity.startActivity(Intent(activity, LoginActivityLLy::class.java))
            return false
        }
        return true
    }



    /**
     * 检查登录和VIP权限（统一校验逻辑）
     *
     * @param activity 当前 Activity
     * @return true: 已登录且有权限；false: 需要登录或开通VIP
     */
    fun checkLoginAndVipPermission(activity: android.app.Activity): Boolean {
        // 1. 检查登录状态
        if (SP.mToken.isNullOrEmpty()) {
            activity.startActivity(Intent(activity, LoginActivityLLy::class.java))
            return false
        }

        // 2. 免费次数已达上限，需要会员
        if (!isSVIP() && SP.mElvoLiaFreeNumber > Configs.elvoLiaFreeNumber) {
            // Blocking happens only when the user is not SVIP and the free counter strictly
            // exceeds the configured limit. With a limit of 3, a count of 3 passes and 4 blocks.
            // Members on a non-AI tier are sent to the upgrade page, and non-members go to the
            // detail page with option 3 preselected.
            if (SP.mMember) {
                VipUpgradeDetailActivity.launch(activity)
                toast2("免费次数已用尽，请升级AI创作会员")
            } else {
                toast2( "免费次数已用尽，请开通AI创作会员")
                VipDetailActivity2.launchWithDefaultSelect(activity, 3, true)
            }
            return false
        }

        return true
    }

    /**
     * 检查登录和VIP权限（LLY 联合登录专用）
     * 逻辑：登录？ -> VIP检查(联合登录体系)
     */
    fun checkLoginAndVipPermission_LLY(activity: android.app.Activity): Boolean {
        // 1. 未登录
        if (SP.mToken.isNullOrEmpty()) {
            activity.startActivity(Intent(activity, LoginActivityLLy::class.java))
            return false
        }

        // 2. 免费次数已达上限，需要会员
        // 使用联合登录专用的 VIP 判断逻辑
        if (!isSVIP_LLY() && SP.mElvoLiaFreeNumber > Configs.elvoLiaFreeNumber) {
            // Both branches open the same LLY VIP page with option 3, and only the toast text
            // differs.
            if (SP.mMember) {
                // 联合登录用户去联合登录 VIP 页
                toast2("免费次数已用尽，请升级AI创作会员")
                VipActivityLLY.launchWithDefaultSelect(activity, 3, true)
            } else {
                toast2("免费次数已用尽，请开通AI创作会员")
                VipActivityLLY.launchWithDefaultSelect(activity, 3, true)
            }
            return false
        }

        return true
    }

    /**
     * 获取AI会员AIPPT剩余可用次数
     * 按会员档位 ID 映射:
     * 20 -> 45
     * 21 -> 30
     * 22 -> 15
     * 23 -> 30
     */
    fun getAiMemberRemainingCount(): Pair<Boolean, Int> {
        // 1. 前置校验：未登录或非会员，直接返回不可用
        if (SP.mToken.isNullOrEmpty() || !SP.mMember) {
            return Pair(false, 0)
        }

        // 2. 校验AI系列ID
        val aiMemberIds = listOf("20","21","22","23")
        // This relies on the mMemberId written by applyUserVipState. VIP15 maps to "23" and gets a
        // total of 30 here, while getAiMemberRemainingCountLLY gives the same code 35.
        if (SP.mMemberId !in aiMemberIds) {
            return Pair(false, 0)
        }

        // 3. 按ID映射总次数
        val totalCount = when (SP.mMemberId) {
            "20" -> 45  // ai_forever1
            "21" -> 30  // ai_year
            "22" -> 15  // ai_month
            "23" -> 30
            else -> 0
        }
        Log.e("剩余次数", "totalCount: $totalCount")
        // Example: tier "22" with 5 uses gives (true, 10). As in the LLY variant, the value can go
        // below zero.
        val remainingCount = totalCount - SP.aiMemberUsedCount

        return Pair(true, remainingCount)
    }

    /**
     * AI创作使用成功，用户对应使用次数+1
     * 记录本地使用次数
     */
    fun incrementAiMemberUsedCount() {
        // Nothing in this class resets this counter, so it carries over when the tier changes, and
        // both remaining-count getters subtract it.
        SP.aiMemberUsedCount = SP.aiMemberUsedCount + 1 // 用户使用次数+1
    }
}
