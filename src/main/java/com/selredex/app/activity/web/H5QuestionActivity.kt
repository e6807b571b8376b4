package com.selredex.app.activity.web

import android.widget.TextView
import com.selredex.app.R
import com.selredex.common.base.BaseWebActivity

/** Shows a help article: the page of the "url" extra, under the "title" extra until the page names itself. */
class H5QuestionActivity : BaseWebActivity() {

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_web_title)?.text = intent.getStringExtra("title")
    }
}
