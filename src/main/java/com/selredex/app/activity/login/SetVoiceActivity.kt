/*
 * Shows a vertical list of sound settings and lets the user switch each one on or off. Each row
 * holds an on/off flag. Tapping a row's right-hand icon flips that flag, reports the row's type
 * string to the activity, and redraws the row. The activity's callback then flips the matching
 * setting in SP. The back button plays a click sound and closes the screen.
 */
package com.selredex.app.activity.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selredex.app.R
import com.selredex.app.activity.base.BaseActivity
import com.selredex.app.databinding.ActivityVoiceSetBinding
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager

class SetVoiceActivity : BaseActivity<ActivityVoiceSetBinding>(ActivityVoiceSetBinding::inflate)  {
    /**
     * These strings are the row types passed to the click callback; the callback compares with ==,
     * so any other type changes no setting.
     */
    val VOICE_KEY =                                         "VOICE_KEY"
    val VOICE_MUSIC =                                         "VOICE_MUSIC"
    val VOICE_TOAST =                                         "VOICE_TOAST"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.back.setOnClickListener { SoundEffectManager.playClick();finish() }


        binding.rvVoice.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Toggle the stored preference that matches the clicked item's type
        binding.rvVoice.adapter = VoiceSetAdapter(this, {
            if (it == VOICE_TOAST) {
                SP.isOpenVoiceToast = !SP.isOpenVoiceToast
            }else  if (it == VOICE_KEY) {
                SP.isOpenVoiceKey = !SP.isOpenVoiceKey
            }else  if (it == VOICE_MUSIC) {
                SP.isOpenVoiceMusic = !SP.isOpenVoiceMusic
            }
        }).apply {
            // The row's flag is seeded from SP.isOpenVoiceKey. The row and the setting start
            // equal, and each tap flips both, so they stay in step. apply runs before the adapter
            // is assigned, so no notify call is needed here.
            listData.add(DataVoice(R.drawable.voice_key, "按键声音", SP.isOpenVoiceKey,VOICE_KEY))
        }
    }

    class VoiceSetAdapter(
        private val context: Context, private val itemOnClick: (String) -> Unit, private val inflater: LayoutInflater = LayoutInflater.from(context)
    ) : RecyclerView.Adapter<VoiceSetAdapter.VoiceHolder>() {

        var listData: MutableList<DataVoice> = mutableListOf()

        class VoiceHolder(
            view: View,
            val img: ImageView = view.findViewById(R.id.tag_img),
            val imgRight: ImageView = view.findViewById(R.id.right_img),
            val title: TextView = view.findViewById(R.id.title)
        ) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceHolder {
            return VoiceHolder(inflater.inflate(R.layout.item_voice_set,parent,false))
        }

        override fun onBindViewHolder(holder: VoiceHolder, position: Int) {
            holder.img.setImageResource(listData[position].img)
            holder.title.text = listData[position].title


            if (listData[position].isOpen)  {
                holder.imgRight.setImageResource(R.drawable.voice_open)
            } else {
                holder.imgRight.setImageResource(R.drawable.voice_close)
            }
            // The listener uses the position from this bind; each rebind installs a new listener.
            holder.imgRight.setOnClickListener {
                listData[position].isOpen = !listData[position].isOpen
                itemOnClick(listData[position].type)

                // Rebinds only this row, so the icon switches between voice_open and voice_close.
                notifyItemChanged(position)

            }
        }

        override fun getItemCount(): Int {
            return listData.size
        }
    }

    data class DataVoice(
        var img: Int,
        var title: String,
        var isOpen: Boolean = false,
        var type: String = "",
    )


}
