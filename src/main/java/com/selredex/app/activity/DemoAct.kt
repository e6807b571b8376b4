/*
 * Launches a WeChat mini program when the text view is tapped, by creating an IWXAPI for the
 * configured app id, filling a launch request and sending it.
 */
package com.selredex.app.activity

import android.os.Bundle
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityDemoBinding
import com.selredex.app.view.action.HandlerAction
import com.selredex.config.Configs
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The view-binding inflater is handed to BaseActivity, which supplies the binding used in
 * onCreate.
 */
class DemoAct : BaseActivity<ActivityDemoBinding>(ActivityDemoBinding::inflate), HandlerAction {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding.mTextView.setOnClickListener {

      // The API object and the request are built anew on every tap, inside the click listener.
      val wxAPI: IWXAPI = WXAPIFactory.createWXAPI(this, Configs.wxID)

      val req = WXLaunchMiniProgram.Req()

      req.userName = "gh_xxxxxxxxxxxx" //小程序原始id

      req.path = "16842794"//拉起小程序页面的可带参路径，不填默认拉起小程序首页

      req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE    //可选打开 开发版，体验版和正式版

      // Only this call reaches WeChat; the lines above just fill in the request object.
      wxAPI.sendReq(req)

    }

  }

}
