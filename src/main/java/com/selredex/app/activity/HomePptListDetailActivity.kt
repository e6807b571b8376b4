package com.selredex.app.activity

import android.os.Bundle
import android.text.Html
import androidx.appcompat.app.AppCompatActivity
import com.selredex.app.data.PptVideoRMBean
import com.selredex.app.databinding.ActivityHomeListDetailBinding
import com.selredex.common.net.http.HttpFactory
import com.selredex.common.net.http.HttpObserver
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/** One post of the home course list (the "id" extra, a String): its title and article. */
class HomePptListDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHomeListDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeListDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        HttpFactory.API_IP_1pwang(this).getApp_home_detail(intent.getStringExtra("id"))
            .compose(HttpObserver.schedulers(this))
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(HttpObserver({ bean: PptVideoRMBean ->
                val post = bean.data ?: return@HttpObserver
                binding.titleBar.centerTextView.text = post.post_title
                binding.tvTitle.text = post.post_title
                binding.tvContent.text = Html.fromHtml(post.post_content, Html.FROM_HTML_MODE_COMPACT)
            }, { }))
    }
}
