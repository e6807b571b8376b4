/*
 * Sets up the process once at launch: it stores the instance, initializes routing, preferences,
 * key-value storage, sound effects and analytics pre-init, then runs a date check and requests
 * remote config. The date check clears the VIP flag on any day other than three fixed calendar
 * days.
 */
package com.selredex.app

import androidx.multidex.MultiDexApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.config.Configs
import com.selredex.config.net.PPTViewModel
import com.selredex.config.util.VIPUtils
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import java.text.SimpleDateFormat
import java.util.Date

class APP: MultiDexApplication() {
    companion object {
        private var mApplication: APP? =null
    }

    override fun onCreate() {
        super.onCreate()
        // Held in the companion object for the life of the process.
        mApplication=this;
        //ARouter
        ARouter.init(this)
        SP.init(this)
        MMKV.initialize(this)
        SoundEffectManager.setup(this)
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", Configs.channel)
        getStartADdate()
        PPTViewModel().getConfig()
    }

    private fun getStartADdate() {
        var startDate = "2023-03-29" //开始起算日期
        var midDate = "2023-03-30"
        var endDate = "2023-03-31"   //结束起算日期
        var nowDate: String //当天日期
        // Without an explicit locale or zone, the device's default locale and time zone decide
        // which local day is compared.
        var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd") //日期转换，可按需求修改
        var date = Date(System.currentTimeMillis())
        nowDate = simpleDateFormat.format(date) //将日期转换为"yyyy-MM-dd"格式
        // If today matches none of the three strings, VIP is cleared; on a match the flag is left
        // unchanged, not set true.
        if (nowDate != startDate && nowDate != midDate && nowDate != endDate) {
            VIPUtils.VIP = false //不满足条件，设置为不会员
        }
    }
}
