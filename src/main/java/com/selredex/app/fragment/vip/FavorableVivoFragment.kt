/*
 * Wires the click handling of the VIP screen once its view exists. The customer-service text
 * forwards its tap to the contact row, which opens an in-app web page with a fixed title and
 * address. Two rating controls open this app's store listing, and the overlay can be dismissed
 * from its close icon or by tapping it. The other-works cards are bound through
 * OtherWorksSection.bind. A nested RecyclerView adapter renders MineData rows and reports each
 * tapped row's type string to a callback.
 */
package com.selredex.app.fragment.vip

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selredex.app.R
import com.selredex.app.activity.base.BaseFragment
import com.selredex.app.activity.login.LoginActivity
import com.fentalix.lly_ppt.http.ui.UserInfoActivityLLY
import com.selredex.app.activity.web.H5QuestionActivity
import com.selredex.app.databinding.FragmentVivoVipBinding
import com.selredex.app.view.AppInfoUtil
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.setGone
import com.qmuiteam.qmui.kotlin.onClick

import org.greenrobot.eventbus.EventBus

class FavorableVivoFragment :
    BaseFragment<FragmentVivoVipBinding>(FragmentVivoVipBinding::inflate) {

    companion object {
        const val VIP_WORD = "VIP_WORD"
        const val VIP_PS = "VIP_PS"
        const val VIP_SCB = "VIP_SCB"
    }

    /**
     * Routes by login state: a null SP.mUserInfo plays the click sound and opens LoginActivity,
     * otherwise UserInfoActivityLLY opens without a sound.
     */
    private fun gotoUserOrLogin() {
        if (SP.mUserInfo == null) {
            SoundEffectManager.playClick()
            val intent = Intent(context, LoginActivity::class.java)
            startActivity(intent)
        } else {
            startActivity(Intent(context, UserInfoActivityLLY::class.java))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Forwards to tvWxLx with callOnClick so both controls run one action; the listener it
        // relies on is set on the next statement, before any tap can arrive.
        binding.tvCustomerService.onClick {
            binding.tvWxLx.callOnClick()
        }
        binding.tvWxLx.setOnClickListener {
            SoundEffectManager.playClick()
            val intent = Intent(context, H5QuestionActivity::class.java)
            // The page title and address travel as extras under the keys title and url.
            intent.putExtra("title", "如何领取-上万套-免费PPT模板？")
            intent.putExtra(
                "url",
                "https://mp.weixin.qq.com/s/CNsxgcc7di2leqZBpeuXTA"
            )
            startActivity(intent)
        }
        binding.ivClose.setOnClickListener {
            // Both the close icon and the overlay itself hide flXhs, so a tap anywhere on it
            // dismisses it.
            binding.flXhs.setGone()
        }
        binding.flXhs.setOnClickListener {
            binding.flXhs.setGone()
        }
        binding.rlHaoPing.setOnClickListener {
            SoundEffectManager.playClick()
            // A market URI built from this app's own package id, so the store app opens this app's
            // listing; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
            val uri =
                Uri.parse("market://details?id=" + AppInfoUtil.getPackageName(requireActivity()))
            val intent =
                Intent(
                    Intent.ACTION_VIEW,
                    uri
                )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        // Same store-listing action as rlHaoPing, reached from a second control.
        binding.ivQuHaoPing.setOnClickListener {
            SoundEffectManager.playClick()
            val uri =
                Uri.parse("market://details?id=" + AppInfoUtil.getPackageName(requireActivity()))
            val intent =
                Intent(
                    Intent.ACTION_VIEW,
                    uri
                )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        // 填充其他作品入口
        OtherWorksSection.bind(binding.includeOtherWorks)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
    }

    /**
     * Inflates item_mine for each row and fills its image and title from the MineData at that
     * position. Assigning list does not notify the adapter here.
     */
    class MineAdapter(
        private val context: Context,
        private val itemOnClick: (type: String) -> Unit,
        private val inflater: LayoutInflater = LayoutInflater.from(context)
    ) :
        RecyclerView.Adapter<MineAdapter.MineHolder>() {

        class MineHolder(
            view: View,
            val img: ImageView = view.findViewById(R.id.tag_img),
            val title: TextView = view.findViewById(R.id.title)
        ) : RecyclerView.ViewHolder(view)

        var list: List<MineData> = ArrayList()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MineHolder {
            return MineHolder(
                (inflater.inflate(
                    R.layout.item_mine,
                    parent, false
                ))
            )
        }

        override fun onBindViewHolder(
            holder: MineHolder,
            position: Int
        ) {
            holder.img.setImageResource(list[position].img)
            holder.title.text = list[position].title
            // The row is looked up from list when the tap happens, and its type is handed to
            // itemOnClick.
            holder.itemView.setOnClickListener {
                itemOnClick(list[position].type)
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }


    /**
     * When type is omitted it defaults to Optimize_settings, so rows built from only an image and
     * a title all report that type on click.
     */
    class MineData(var img: Int, var title: String, var type: String = "Optimize_settings")

}
