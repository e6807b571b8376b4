/*
 * Home screen for PPT generation that wires the back, about and card views to navigation. Both
 * mode cards share one click listener, which turns the clicked view into a mode number for
 * navigateByMode.
 */
package com.fentalix.generation

import android.content.Intent
import android.os.Bundle

import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityPptGenerationBinding

/**
 * 生ppt的首页
 */
class PPTGenerationActivity : BaseActivity<ActivityPptGenerationBinding>(ActivityPptGenerationBinding::inflate) {

    companion object {
        const val INITIAL_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initStatusBar()

        // 设置返回
        binding.ivBack.setOnClickListener { this.onBackPressed() }
        // 跳转智能生成ppt
        binding.cardSmartGeneration.setOnClickListener {
            this.startActivity(Intent(this@PPTGenerationActivity, PPTGenerationDetailActivity::class.java))
        }
        // 设置关于
        binding.ivAbout.setOnClickListener { this.startActivity(Intent(this@PPTGenerationActivity, AboutActivity::class.java)) }

        listOf(binding.cardModeOne, binding.cardModeTwo).forEach { card ->
            card.setOnClickListener { view ->
                val mode = if (view == binding.cardModeOne) 1 else 2
                navigateByMode(mode)
            }
        }
    }


    /**
     * Modes 1, 2 and 3 open their own one-sentence screens; any other value opens the detail
     * screen with the mode passed as the "generation_mode" extra, e.g. 4 reaches
     * PPTGenerationDetailActivity with generation_mode=4.
     */
    fun navigateByMode(mode: Int) {
        when (mode) {
            1 -> startActivity(Intent(this, OneSentenceGenerationActivity::class.java))
            2 -> startActivity(Intent(this, OneSentenceGenerationActivity2::class.java))
            3 -> startActivity(Intent(this, OneSentenceGenerationActivity3::class.java))
            else -> startActivity(
                Intent(this, PPTGenerationDetailActivity::class.java).apply {
                    putExtra("generation_mode", mode)
                }
            )
        }
    }
}
