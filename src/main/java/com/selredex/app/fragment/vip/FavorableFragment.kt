/*
 * Shows a promotional screen built from FragmentVipBinding and wires its click handlers in
 * onViewCreated. The customer-service text and the tvWxLx view open one in-app web page. The close
 * icon and the panel itself both hide that panel. Two rating views open the app's store listing.
 * MineAdapter renders icon-and-title rows and reports each row's type string to a callback.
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
import com.selredex.app.databinding.FragmentVipBinding
import com.selredex.app.util.utils.JumpUtils
import com.selredex.app.view.AppInfoUtil
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.app.view.extend.setGone
import com.qmuiteam.qmui.kotlin.onClick
import org.greenrobot.eventbus.EventBus

class FavorableFragment : BaseFragment<FragmentVipBinding>({  inflater, container, attachToParent-> FragmentVipBinding.inflate(inflater, container, attachToParent)}) {

    companion object {
        const val VIP_WORD = "VIP_WORD"
        const val VIP_SCB = "VIP_SCB"
        const val VIP_PS = "VIP_PS"
    }


    // Picks the screen from SP.mUserInfo: null means no user is signed in, so it plays a click
    // sound and opens LoginActivity. Otherwise it opens UserInfoActivityLLY without a sound.
    private fun gotoUserOrLogin() {
        if (SP.mUserInfo == null) {
            SoundEffectManager.playClick()
            startActivity(Intent(context, LoginActivity::class.java))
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
        with(binding){
            // Forwards the tap to tvWxLx so both views share one handler. callOnClick runs
            // tvWxLx's listener at tap time, so it does not matter that the listener is attached
            // after this line.
            tvCustomerService.onClick {
                tvWxLx.callOnClick()
            }
            tvWxLx.setOnClickListener {
                SoundEffectManager.playClick()
                // H5QuestionActivity receives the page title and address as the "title" and "url"
                // extras.
                val intent = Intent(context, H5QuestionActivity::class.java)
                intent.putExtra("title","如何领取-上万套-免费PPT模板？")
                intent.putExtra("url","https://mp.weixin.qq.com/s/CNsxgcc7di2leqZBpeuXTA")
                startActivity(intent)
            }
            // Tapping either the close icon or the panel itself hides flXhs.
            ivClose.setOnClickListener {
                flXhs.setGone()
            }
            binding.flXhs.setOnClickListener {
                flXhs.setGone()
            }

            rlHaoPing.setOnClickListener {
                SoundEffectManager.playClick()
                val uri = Uri.parse("market://details?id=" + AppInfoUtil.getPackageName(requireActivity()))
                val intent = Intent("android.intent.action.VIEW", uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                JumpUtils.startSafely(requireActivity(), intent)
            }


            // Builds the same store intent as rlHaoPing, so the two views behave the same way.
            ivQuHaoPing.setOnClickListener {
                SoundEffectManager.playClick()
                val uri = Uri.parse("market://details?id=" + AppInfoUtil.getPackageName(requireActivity()))
                val intent = Intent("android.intent.action.VIEW", uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                JumpUtils.startSafely(requireActivity(), intent)
            }

            // Fills the included other-works layout through OtherWorksSection.
            OtherWorksSection.bind(includeOtherWorks)
        }
    }


    // type defaults to "Optimize_settings" and is the value passed to the adapter's click
    // callback.
    class MineData(var img: Int, var title: String, var type: String="Optimize_settings")

    // Assigning list does not notify the adapter, so the caller must refresh it after replacing
    // the data.
    class MineAdapter(private val context: Context, private val itemOnClick: (type:String) -> Unit, private val inflater: LayoutInflater = LayoutInflater.from(context)) : RecyclerView.Adapter<MineAdapter.MineHolder>() {
        var list: List<MineData> = ArrayList()

        /**
         * Each row's views are looked up once by id from item_mine, using tag_img and title.
         */
        class MineHolder(view: View, val img: ImageView = view.findViewById(R.id.tag_img), val title: TextView = view.findViewById(R.id.title)) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineHolder {
            return MineHolder(inflater.inflate(R.layout.item_mine, parent, false))
        }

        override fun onBindViewHolder(holder: MineHolder, position: Int) {
            holder.img.setImageResource(list[position].img)
            holder.title.text = list[position].title
            // The row reads its type from list when tapped and hands it to itemOnClick.
            holder.itemView.setOnClickListener {
                itemOnClick(list[position].type)
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }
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


}
