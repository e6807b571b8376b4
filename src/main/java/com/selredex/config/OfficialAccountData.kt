package com.selredex.config

import com.selredex.app.info.QuestionInfo

/** The help list: each entry's title and the page that answers it. */
object OfficialAccountData {

    val data: List<QuestionInfo> = listOf(
        QuestionInfo("用户协议", "file:///android_asset/user_agreement.html"),
        QuestionInfo("隐私政策", Configs.PRIVACY),
        QuestionInfo("会员服务协议", "file:///android_asset/vip_agreement.html"),
    )
}
