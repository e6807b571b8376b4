/*
 * Shows AI tool cards in three two-column grids (common, campus, medical) stacked inside a
 * NestedScrollView, under a banner image and a row of section tabs. onViewCreated sets the banner,
 * fills the grids and wires the tabs. After that, the scroll listener moves the tab bar, switches
 * it into its stuck style at the top, and highlights the section in view. scrollingByTab is shared
 * between tab taps and the scroll listener so a tapped tab keeps its highlight during the smooth
 * scroll. The banner image follows SVIP status and, when tapped, opens the VIP screen by login and
 * membership state.
 */
package com.fentalix.lly_ppt.http.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.lly_ppt.http.ui.AIWorkReviewActivityLLY
import com.fentalix.lly_ppt.http.ui.AiCareerPlanningActivityLLY
import com.fentalix.lly_ppt.http.ui.AiEssayActivityLLY
import com.fentalix.lly_ppt.http.ui.ElvoLiaActivityLLY
import com.fentalix.lly_ppt.http.ui.AiResumeActivityLLY
import com.fentalix.lly_ppt.http.ui.AiSpeechActivityLLY
import com.fentalix.lly_ppt.http.ui.AiTeachingDesignActivityLLY
import com.fentalix.lly_ppt.http.ui.AiThesisDefenseActivityLLY
import com.fentalix.lly_ppt.http.ui.VipActivityLLY
import com.fentalix.lly_ppt.http.ui.ai.AiExtraToolCatalog
import com.fentalix.lly_ppt.http.ui.ai.AiExtraToolInputActivity
import com.selredex.app.databinding.FragmentAiToolsBinding
import com.selredex.app.util.utils.VipManager
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import me.simple.ktx.isNotNullAndEmpty

class AiToolsFragmentLLY : Fragment() {

    private var _binding: FragmentAiToolsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException from the !! operator.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance() = AiToolsFragmentLLY()
    }

    /**
     * A card with iconRes shows that drawable; without it, the adapter draws the first title
     * character in an oval filled with colorHex. action runs after the click sound.
     */
    data class ToolCard(
        val title: String,
        val subtitle: String,
        val iconRes: Int? = null,
        val colorHex: String? = null,
        val action: () -> Unit
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentAiToolsBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyBanner()
        bindSections()
        // Must follow bindSections and applyBanner, because the posted callback inside reads the
        // banner height and the tab views.
        setupStickyTabs()
        binding.ivBg.setOnClickListener { onBannerClick() }
    }

    override fun onResume() {
        super.onResume()
        // Re-run on every resume so a change in SVIP status shows the matching banner when the
        // fragment returns to the foreground.
        applyBanner()
    }

    private fun applyBanner() {
        binding.ivBg.setImageResource(
            if (VipManager.getInstance().isSVIP_LLY()) com.selredex.app.R.mipmap.bg_ai_tool_2
            else com.selredex.app.R.mipmap.bg_ai_tool_1,
        )
    }

    private fun onBannerClick() {
        // With no token, or with a token but no member flag, the user gets
        // launchWithDefaultSelect(…, 3, true). A member without SVIP gets a plain launch. An SVIP
        // member first gets a yes/no upgrade dialog.
        if (SP.mToken.isNotNullAndEmpty()) {
            if (SP.mMember) {
                if (!VipManager.getInstance().isSVIP_LLY()) {
                    VipActivityLLY.launch(requireActivity())
                } else {
                    AlertDialog.Builder(requireContext()).setTitle("提示").setMessage("您已经开通了会员，是否再次升级会员？")
                        .setPositiveButton("是") { _, _ -> VipActivityLLY.launch(requireActivity()) }
                        .setNegativeButton("否", null).show()
                }
            } else VipActivityLLY.launchWithDefaultSelect(requireActivity(), 3, true)
        } else VipActivityLLY.launchWithDefaultSelect(requireActivity(), 3, true)
    }

    // ── 分区数据 ──

    private fun bindSections() {
        // Eight built-in cards with icons come first, followed by catalog extras that have no icon
        // and so show the letter fallback.
        val common = builtInTools() + AiExtraToolCatalog.commonExtras.map { spec ->
            ToolCard(spec.cardTitle, spec.cardSubtitle, colorHex = spec.colorHex) {
                AiExtraToolInputActivity.launch(requireContext(), spec.id)
            }
        }

        val campus = AiExtraToolCatalog.campus.map { spec ->
            ToolCard(spec.cardTitle, spec.cardSubtitle, colorHex = spec.colorHex) {
                AiExtraToolInputActivity.launch(requireContext(), spec.id)
            }
        }

        val medical = AiExtraToolCatalog.medical.map { spec ->
            ToolCard(spec.cardTitle, spec.cardSubtitle, colorHex = spec.colorHex) {
                AiExtraToolInputActivity.launch(requireContext(), spec.id)
            }
        }

        bindGrid(binding.rvCommon, common)
        bindGrid(binding.rvCampus, campus)
        bindGrid(binding.rvMedical, medical)
    }

    private fun builtInTools(): List<ToolCard> = listOf(
        ToolCard("PPT大纲", "PPT大纲生成", com.selredex.app.R.drawable.ic_ai_tool_1) {
            startActivity(Intent(requireContext(), ElvoLiaActivityLLY::class.java))
        },
        ToolCard("简历生成", "简历一键生成", com.selredex.app.R.drawable.ic_ai_tool_2) {
            startActivity(Intent(requireContext(), AiResumeActivityLLY::class.java))
        },
        ToolCard("教案设计", "教学设计一键生成", com.selredex.app.R.drawable.ic_ai_tool_3) {
            startActivity(Intent(requireContext(), AiTeachingDesignActivityLLY::class.java))
        },
        ToolCard("职业规划", "职业规划一键生成", com.selredex.app.R.drawable.ic_ai_tool_4) {
            startActivity(Intent(requireContext(), AiCareerPlanningActivityLLY::class.java))
        },
        ToolCard("论文答辩", "论文答辩生成", com.selredex.app.R.drawable.ic_ai_tool_5) {
            startActivity(Intent(requireContext(), AiThesisDefenseActivityLLY::class.java))
        },
        ToolCard("学生作文", "学生作文一键生成", com.selredex.app.R.drawable.ic_ai_tool_6) {
            startActivity(Intent(requireContext(), AiEssayActivityLLY::class.java))
        },
        ToolCard("演讲稿", "英文演讲稿生成", com.selredex.app.R.drawable.ic_ai_tool_7) {
            startActivity(Intent(requireContext(), AiSpeechActivityLLY::class.java))
        },
        ToolCard("工作总结", "日报/月报/年报", com.selredex.app.R.drawable.ic_ai_tool_8) {
            startActivity(Intent(requireContext(), AIWorkReviewActivityLLY::class.java))
        },
    )

    private fun bindGrid(rv: RecyclerView, items: List<ToolCard>) {
        // Each grid has two columns. Nested scrolling is off so the outer NestedScrollView does
        // the scrolling, and its scrollY drives the tab logic.
        rv.layoutManager = GridLayoutManager(requireContext(), 2)
        rv.isNestedScrollingEnabled = false
        // The click sound plays before the card's own action.
        rv.adapter = ToolAdapter(items) { t -> SoundEffectManager.playClick(); t.action() }
    }

    // ── 粘性标签栏 ──

    private var selectedSection = 0
    /**
     * True while a tab-started smooth scroll runs, so scroll events don't overwrite the tapped
     * selection. It is cleared 400 ms after the scroll starts.
     */
    private var scrollingByTab = false
    /**
     * null means "not yet applied", so the first applyStickyChrome call always styles the bar
     * whichever state it gets.
     */
    private var stickyApplied: Boolean? = null

    private fun statusBarHeight(): Int {
        // Looks up the system status bar dimension by name and falls back to 0 when the id isn't
        // found.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    private fun stickyOccupyHeight(): Int {
        // The sticky area is the status bar plus a 48dp tab row. At density 3, 48dp is 144 px.
        val tabH = (48 * resources.displayMetrics.density).toInt()
        return statusBarHeight() + tabH
    }

    private fun setupStickyTabs() {
        binding.tabCommon.setOnClickListener { scrollToSection(0) }
        binding.tabCampus.setOnClickListener { scrollToSection(1) }
        binding.tabMedical.setOnClickListener { scrollToSection(2) }

        binding.nsvAiTools.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            updateStickyOffset(scrollY)
            if (!scrollingByTab) updateSelectedByScroll(scrollY)
        })

        // Posted so ivBg has been measured. Before layout its height is 0, and updateStickyOffset
        // would return without doing anything.
        binding.ivBg.post {
            updateStickyOffset(binding.nsvAiTools.scrollY)
            selectSection(0)
        }
    }

    private fun updateStickyOffset(scrollY: Int) {
        val banner = binding.ivBg.height
        if (banner <= 0) return
        val dp = resources.displayMetrics.density
        val sb = statusBarHeight()
        val tab = (48 * dp).toInt()
        // The bar rests 40dp above the banner's bottom edge and rises with scroll until it reaches
        // 0. With a 600 px banner at density 3 and scrollY 200, ty = 600 − 120 − 200 = 280. At
        // scrollY 480 or more, ty is 0 and the bar is stuck.
        val ty = (banner - (40 * dp).toInt() - scrollY).coerceAtLeast(0)
        binding.llSectionTabs.translationY = ty.toFloat()
        applyStickyChrome(ty == 0, sb, tab)
    }

    /** 吸顶时紧贴屏顶（0）并向内下移 statusBarHeight */
    private fun applyStickyChrome(stuck: Boolean, statusH: Int, tabH: Int) {
        // Returns early when the state hasn't changed, so layout is redone only on a stuck/unstuck
        // transition and not on every scroll event.
        if (stickyApplied == stuck) return; stickyApplied = stuck
        val bar = binding.llSectionTabs; val l = bar.paddingLeft; val r = bar.paddingRight
        if (stuck) {
            // When stuck at the screen top, the bar grows by the status bar height, and top
            // padding pushes the tabs below the status bar.
            bar.setPadding(l, statusH, r, 0)
            val lp = bar.layoutParams
            lp.height = tabH + statusH
            bar.layoutParams = lp
            bar.setBackgroundColor(0xFFF8F6F7.toInt())
            bar.elevation = 6f
        } else {
            bar.setPadding(l, 0, r, 0)
            val lp = bar.layoutParams
            lp.height = tabH
            bar.layoutParams = lp
            bar.setBackgroundColor(0)
            bar.elevation = 0f
        }
        bar.requestLayout()
    }

    private fun scrollToSection(index: Int) {
        scrollingByTab = true
        selectSection(index)
        // Any index other than 1 or 2 scrolls to the common section.
        val target = when (index) { 1 -> binding.markerCampus; 2 -> binding.markerMedical; else -> binding.markerCommon }
        // Posted so on-screen positions are read after the pending layout pass.
        binding.nsvAiTools.post {
            val loc1 = IntArray(2); val loc2 = IntArray(2)
            target.getLocationOnScreen(loc1)
            binding.nsvAiTools.getLocationOnScreen(loc2)
            // Scrolls so the marker lands just under the stuck bar. A marker at screen y 900, a
            // scroll view at y 100 and a sticky height of 200 give dy = 600.
            val dy = loc1[1] - loc2[1] - stickyOccupyHeight()
            binding.nsvAiTools.smoothScrollBy(0, dy)
            // If the smooth scroll lasts longer than 400 ms, later scroll events can change the
            // selection again.
            binding.nsvAiTools.postDelayed({ scrollingByTab = false }, 400)
        }
    }

    private fun updateSelectedByScroll(scrollY: Int) {
        val campusTop = binding.markerCampus.top; val medicalTop = binding.markerMedical.top
        // The probe line sits 20 px below the sticky area and is compared with the marker tops.
        // With sticky 200 and scrollY 1000, s is 1220. With campusTop 1100 and medicalTop 2000,
        // that selects campus (1).
        val s = scrollY + stickyOccupyHeight() + 20
        // Medical is tested first so the lowest section already passed wins.
        val sel = when { s >= medicalTop -> 2; s >= campusTop -> 1; else -> 0 }
        if (sel != selectedSection) selectSection(sel)
    }

    private fun selectSection(index: Int) {
        selectedSection = index
        styleTab(binding.tvTabCommon, binding.indCommon, index == 0)
        styleTab(binding.tvTabCampus, binding.indCampus, index == 1)
        styleTab(binding.tvTabMedical, binding.indMedical, index == 2)
    }

    private fun styleTab(tv: TextView, ind: View, on: Boolean) {
        tv.setTextColor(if (on) 0xFFF24C4C.toInt() else 0xFF666666.toInt())
        tv.setTypeface(null, if (on) Typeface.BOLD else Typeface.NORMAL)
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab text doesn't shift
        // when the selection changes.
        ind.visibility = if (on) View.VISIBLE else View.INVISIBLE
    }

    /**
     * stickyApplied is reset so a recreated view gets its bar styled. _binding is cleared so views
     * aren't used after destruction.
     */
    override fun onDestroyView() { super.onDestroyView(); stickyApplied = null; _binding = null }

    // ── 通用工具卡 Adapter ──

    private class ToolAdapter(
        private val items: List<ToolCard>,
        private val onClick: (ToolCard) -> Unit,
    ) : RecyclerView.Adapter<ToolAdapter.Holder>() {

        /**
         * Looks up the card's child views once per holder so binding doesn't search the view tree
         * again.
         */
        class Holder(v: View) : RecyclerView.ViewHolder(v) {
            val icon: ImageView = v.findViewById(com.selredex.app.R.id.iv_icon)
            val fallback: TextView = v.findViewById(com.selredex.app.R.id.tv_icon_fallback)
            val title: TextView = v.findViewById(com.selredex.app.R.id.tv_title)
            val desc: TextView = v.findViewById(com.selredex.app.R.id.tv_desc)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val v = LayoutInflater.from(parent.context)
                .inflate(com.selredex.app.R.layout.item_ai_tool_card, parent, false)
            return Holder(v)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val tool = items[position]
            holder.title.text = tool.title
            holder.desc.text = tool.subtitle

            // Both views get their visibility set on every bind, because a recycled holder may
            // still hold the other variant's state.
            if (tool.iconRes != null) {
                holder.icon.visibility = View.VISIBLE
                holder.fallback.visibility = View.GONE
                holder.icon.setImageResource(tool.iconRes)
            } else {
                holder.icon.visibility = View.GONE
                holder.fallback.visibility = View.VISIBLE
                holder.fallback.text = tool.title.take(1)
                val bg = android.graphics.drawable.GradientDrawable().apply {
                    shape = android.graphics.drawable.GradientDrawable.OVAL
                    // colorHex is expected without a leading '#'. null falls back to F24C4C, and a
                    // malformed value makes Color.parseColor throw IllegalArgumentException.
                    setColor(Color.parseColor("#${tool.colorHex ?: "F24C4C"}"))
                }
                holder.fallback.background = bg
            }

            // The listener is replaced on every bind so a recycled holder fires the card now at
            // this position.
            holder.itemView.setOnClickListener { onClick(tool) }
        }
    }
}
