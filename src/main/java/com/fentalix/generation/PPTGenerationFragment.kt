/*
 * Shows an entry card for each generation mode and launches the matching screen. onCreateView
 * inflates the binding into a nullable field, and onDestroyView clears it again. Between those two
 * calls, onViewCreated sets one shared touch listener on the four cards, adds a click listener per
 * card and builds two styled texts below them. The styled texts are SpannableStrings whose bold
 * and colored ranges come from indexOf plus fixed lengths. startGeneration maps a mode number to
 * an activity and starts it.
 */
package com.fentalix.generation

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.c_2
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.selredex.app.databinding.FragmentPptGenerationBinding
import handler.CardTouchListener
import handler.FragmentClickListener
import listener.ActivityClickListener

/**
 * PPT生成Fragment，展示各生成方式的入口卡片
 */
class PPTGenerationFragment : Fragment() {
    // ==================== 私有属性 ====================
    private var _binding: FragmentPptGenerationBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; the !! throws NullPointerException if
     * this is read outside that window.
     */
    private val viewBinding get() = _binding!!

    // ==================== Fragment生命周期 ====================
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPptGenerationBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCardInteractions()
        setupClickListeners()
        setupBottomText()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment, which can outlive its view, stops holding the destroyed view
        // hierarchy.
        _binding = null
    }

    // ==================== 初始化方法 ====================
    private fun setupCardInteractions() {
        listOf(viewBinding.cardOneSentence, viewBinding.cardTextGeneration,
            viewBinding.cardAdvanceCreate, viewBinding.cardFileGeneration).forEach {
            // The same CardTouchListener object goes on all four cards, so it serves every card
            // from one instance.
            it.setOnTouchListener(CardTouchListener)
        }
    }

    private fun setupClickListeners() {
        // Each card gets a listener built with this fragment and an integer; the two
        // FragmentClickListener cards differ only in that integer.
        viewBinding.cardOneSentence.setOnClickListener(FragmentClickListener(this, 0))
        viewBinding.cardFileGeneration.setOnClickListener(FragmentClickListener(this, 1))
        viewBinding.cardAdvanceCreate.setOnClickListener(ActivityClickListener(this, 7))
        viewBinding.cardTextGeneration.setOnClickListener(androidx.navigation.c_2(this, 9))
    }

    private fun setupBottomText() {
        viewBinding.let {
            it.tvStory.text = buildStoryText()
            it.tvHint.text = buildHintText()
        }
    }

    private fun buildStoryText(): SpannableString {
        val story = "PPT生成案例《查看案例》"
        return SpannableString(story).apply {
            // "PPT生成案例" is 7 characters, so start is 7 and start + 6 is 13, the end of the string;
            // both spans cover all of 《查看案例》, brackets included.
            val start = story.indexOf("《查看案例》")
            if (start != -1) {
                setSpan(
                    StyleSpan(android.graphics.Typeface.BOLD),
                    start, start + 6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#4CAF50")),
                    start, start + 6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    private fun buildHintText(): SpannableString {
        // Each span below uses a hand-typed length that must equal the length of its search text,
        // so edit the sentence and the lengths together or the styles land on the wrong
        // characters.
        val hint = "温馨提示：PPT生成，请开通AI创作会员,开通前请查看PPT生成案例，请确保PPT生成效果满足您的要求再开通，开通后拒绝任何形式的退款申请。"
        return SpannableString(hint).apply {
            // AI创作会员加粗
            val aiMemberStart = hint.indexOf("AI创作会员")
            if (aiMemberStart != -1) {
                setSpan(
                    android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                    aiMemberStart,
                    aiMemberStart + 6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#010101")),
                    aiMemberStart,
                    aiMemberStart + 6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // PPT生成案例加粗
            val pptCaseStart = hint.indexOf("PPT生成案例")
            if (pptCaseStart != -1) {
                setSpan(
                    android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                    pptCaseStart,
                    pptCaseStart + 7,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#010101")),
                    pptCaseStart,
                    pptCaseStart + 7,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // 拒绝任何形式的退款申请加粗
            val refuseStart = hint.indexOf("开通后拒绝任何形式的退款申请。")
            if (refuseStart != -1) {
                setSpan(
                    android.text.style.StyleSpan(android.graphics.Typeface.BOLD),
                    refuseStart,
                    refuseStart + 15,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#010101")),
                    refuseStart,
                    refuseStart + 15,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    // ==================== 页面跳转 ====================
    /**
     * 启动生成流程，type 为从1开始的生成方式编号
     */
    fun startGeneration(type: Int) {
        // Modes 1, 2 and 3 each open their own activity with no extras. Every other value, 0 and
        // negatives included, opens OneSentenceGenerationActivity3 with c_2.e(type) under
        // "generation_mode". requireContext throws IllegalStateException if the fragment is not
        // attached.
        val intent = when (type) {
            1 -> Intent(requireContext(), OneSentenceGenerationActivity::class.java)
            2 -> Intent(requireContext(), OneSentenceGenerationActivity2::class.java)
            3 -> Intent(requireContext(), DocumentGenerationActivity::class.java)
            else -> Intent(requireContext(), OneSentenceGenerationActivity3::class.java).apply {
                putExtra("generation_mode", c_2.e(type))
            }
        }
        startActivity(intent)
    }
}
