/*
 * Shows PPT categories as seven three-column grids, one grid per section. The categories come
 * either from JSON cached in SP.mPptCategory or, when that is empty, from PPTViewModel's type
 * list, whose PptCategoryBean items are copied into PptTypeInfo.Data objects. Both paths end in
 * setPPTlISTtype, which refills the seven section lists and gives each RecyclerView a new adapter
 * that reads its list by position. Tapping an item plays a click sound and opens ListPptActivity
 * with that category's id and name. initView needs rootView from onCreateView, and the grid views
 * must be looked up before any section is bound.
 */
package com.selredex.app.activity.ppt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selredex.app.R
import com.selredex.app.adapter.PptTypeListAdapter
import com.selredex.app.data.PptCategoryBean
import com.selredex.app.info.PptTypeInfo
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.common.base.BaseFragment
import com.selredex.common.base.BaseRecyclerHolder
import com.selredex.config.net.PPTViewModel

import java.util.ArrayList

class FragmentPPT : BaseFragment() {


    /**
     * One grid per section, in the same order as the seven lists below. These are lateinit, so
     * binding a section before initView has assigned them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRecyclerView00: RecyclerView
    private lateinit var mRecyclerView01: RecyclerView
    private lateinit var mRecyclerView02: RecyclerView
    private lateinit var mRecyclerView03: RecyclerView
    private lateinit var mRecyclerView04: RecyclerView
    private lateinit var mRecyclerView05: RecyclerView
    private lateinit var mRecyclerView06: RecyclerView
    /**
     * Set only by onCreateView; initView dereferences it with !!, so it must not run before the
     * view exists.
     */
    private var rootView: View? = null


    /**
     * Each list is the one that a single section's adapter indexes in onBindView. setPPTlISTtype
     * clears and refills all seven on every call.
     */
    var freeUniversalList: MutableList<PptTypeInfo.Data> = ArrayList()
    var enterpriseList: MutableList<PptTypeInfo.Data> = ArrayList()
    var educationList: MutableList<PptTypeInfo.Data> = ArrayList()
    var medicineList: MutableList<PptTypeInfo.Data> = ArrayList()
    var industryList: MutableList<PptTypeInfo.Data> = ArrayList()
    var festivalList: MutableList<PptTypeInfo.Data> = ArrayList()
    var otherList: MutableList<PptTypeInfo.Data> = ArrayList()

    /**
     * Names the same layout that onCreateView inflates directly.
     */
    override val layoutId: Int
        get() = R.layout.frgment_home_ppt

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null parent there is nothing to attach to, so the true flag has no effect and the
        // inflated root itself is returned.
        rootView = inflater.inflate(R.layout.frgment_home_ppt, null, true)
        return rootView
    }

    override fun initView() {
        // A new PPTViewModel is built on each initView call; it is used only on the uncached path.
        val model = PPTViewModel()
        mRecyclerView00 = rootView!!.findViewById(R.id.mRecyclerView00)
        mRecyclerView01 = rootView!!.findViewById(R.id.mRecyclerView01)
        mRecyclerView02 = rootView!!.findViewById(R.id.mRecyclerView02)
        mRecyclerView03 = rootView!!.findViewById(R.id.mRecyclerView03)
        mRecyclerView04 = rootView!!.findViewById(R.id.mRecyclerView04)
        mRecyclerView05 = rootView!!.findViewById(R.id.mRecyclerView05)
        mRecyclerView06 = rootView!!.findViewById(R.id.mRecyclerView06)
        // A non-empty cached JSON string skips the network path entirely, so categories are only
        // fetched when nothing is cached.
        if (!SP.mPptCategory.isNullOrEmpty()) {
            // The TypeToken carries the generic element type, which Gson cannot recover from List
            // alone because of type erasure.
            val pptCategory: List<PptTypeInfo.Data> = Gson().fromJson<List<PptTypeInfo.Data>>(
                SP.mPptCategory,
                object : TypeToken<List<PptTypeInfo.Data>>() {}.type
            )
            setPPTlISTtype(pptCategory)
        } else {
            // Created once, outside the observer, so entries from every emission collect in this
            // same list and each setPPTlISTtype call receives all of them.
            val nPptList: MutableList<PptTypeInfo.Data> = ArrayList()
            // The request is started before the observer is attached; the LiveData delivers the
            // result to the observer whenever the fragment is at least started.
            model.getTypeList(requireActivity())
            model.mPptTypeInfo.observe(this, Observer<List<PptCategoryBean>> { obj: List<PptCategoryBean> ->
                for (bean in obj) {
                    val data = PptTypeInfo.`Data`()
                    // parentId is turned into text by concatenating with an empty string, so for
                    // example a parentId of 12 is stored as "12".
                    data.parentId = bean.parentId.toString() + ""
                    data.typeDesc = bean.typeDesc
                    data.typeId = bean.typeId
                    data.typeName = bean.typeName
                    nPptList.add(data)
                }
                // Binding runs once per emission.
                setPPTlISTtype(nPptList)
            })
        }
    }

    /**
     * No view-level listeners are set here; clicks are wired per item inside each adapter's
     * onBindView.
     */
    override fun setListener() {}
    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    // Sorts the categories into their sections by type description and binds each section.
    private fun setPPTlISTtype(list: List<PptTypeInfo.Data>) {
        // Clearing first makes the method safe to call more than once: without it, a second call
        // would append every category to its section a second time.
        freeUniversalList.clear()
        enterpriseList.clear()
        educationList.clear()
        medicineList.clear()
        industryList.clear()
        festivalList.clear()
        otherList.clear()
        // Matching is exact string equality on typeDesc, so an entry whose description matches
        // none of the seven, or is null, falls to else and is shown in no section.
        for (datum in list) {
            when (datum.typeDesc) {
                "免费通用" -> freeUniversalList.add(datum)
                "企业职场" -> enterpriseList.add(datum)
                "学校教育" -> educationList.add(datum)
                "医学医疗" -> medicineList.add(datum)
                "行业分类" -> industryList.add(datum)
                "节日分类" -> festivalList.add(datum)
                "其他分类" -> otherList.add(datum)
                else -> {}
            }
        }
        // The anonymous subclass binds by indexing freeUniversalList directly rather than the
        // adapter's own data, so the list given to updateData and the list read here must stay the
        // same size.
        val pptThematicAdapter00: PptTypeListAdapter =
            object : PptTypeListAdapter(requireActivity()) {
                override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                    // Position comes from the adapter's item count, so this stays in range only
                    // while freeUniversalList holds at least as many entries as that count.
                    val data = freeUniversalList[position]
                    val tvType = holder.getView<TextView>(R.id.tv_status_text)
                    tvType.text = data.typeName
                    tvType.setOnClickListener {
                        SoundEffectManager.playClick()
                        // typeId goes through toInt() and is then concatenated onto an empty
                        // string, so the activity receives it as integer text, for example 15 as
                        // "15". activity!! throws if the fragment is detached when the click
                        // happens.
                        ListPptActivity.launch(activity!!, "" + data.typeId.toInt(), data.typeName)
                    }
                }
            }
        pptThematicAdapter00.updateData(freeUniversalList)
        // Three columns laid out vertically; items fill the columns in a staggered order rather
        // than in fixed rows.
        mRecyclerView00.setLayoutManager(StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL))
        mRecyclerView00.setAdapter(pptThematicAdapter00)
        // Requests a full rebind of every visible item after the adapter is attached.
        pptThematicAdapter00.notifyDataSetChanged()
        // The remaining six sections repeat the same steps, each with its own list and its own
        // grid: mRecyclerView01 shows enterpriseList, 02 educationList, 03 medicineList, 04
        // industryList, 05 festivalList and 06 otherList.
        val pptThematicAdapter01: PptTypeListAdapter =
            object : PptTypeListAdapter(requireActivity()) {
                override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                    val data = enterpriseList[position]
                    val tvType = holder.getView<TextView>(R.id.tv_status_text)
                    tvType.text = data.typeName
                    tvType.setOnClickListener {
                        SoundEffectManager.playClick()
                        ListPptActivity.launch(activity!!, "" + data.typeId.toInt(), data.typeName)
                    }
                }
            }
        pptThematicAdapter01.updateData(enterpriseList)
        mRecyclerView01.setLayoutManager(StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL))
        mRecyclerView01.setAdapter(pptThematicAdapter01)
        pptThematicAdapter01.notifyDataSetChanged()
        val pptThematicAdapter02: PptTypeListAdapter =
            object : PptTypeListAdapter(requireActivity()) {
                override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                    val data = educationList[position]
                    val tvType = holder.getView<TextView>(R.id.tv_status_text)
                    tvType.text = data.typeName
                    tvType.setOnClickListener {
                        SoundEffectManager.playClick()
                        ListPptActivity.launch(activity!!, "" + data.typeId.toInt(), data.typeName)
                    }
                }
            }
        pptThematicAdapter02.updateData(educationList)
        mRecyclerView02.setLayoutManager(StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL))
        mRecyclerView02.setAdapter(pptThematicAdapter02)
        pptThematicAdapter02.notifyDataSetChanged()
        val pptThematicAdapter03: PptTypeListAdapter =
            object : PptTypeListAdapter(requireActivity()) {
                override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                    val data = medicineList[position]
                    val tvType = holder.getView<TextView>(R.id.tv_status_text)
                    tvType.text = data.typeName
                    tvType.setOnClickListener {
                        SoundEffectManager.playClick()
                        ListPptActivity.launch(activity!!, "" + data.typeId.toInt(), data.typeName)
                    }
                }
            }
        pptThematicAdapter03.updateData(medicineList)
        mRecyclerView03.setLayoutManager(StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL))
        mRecyclerView03.setAdapter(pptThematicAdapter03)
        pptThematicAdapter03.notifyDataSetChanged()
        val pptThematicAdapter04: PptTypeListAdapter =
            object : PptTypeListAdapter(requireActivity()) {
                override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                    val data = industryList[position]
                    val tvType = holder.getView<TextView>(R.id.tv_status_text)
                    tvType.text = data.typeName
                    tvType.setOnClickListener {
                        SoundEffectManager.playClick()
                        ListPptActivity.launch(activity!!, "" + data.typeId.toInt(), data.typeName)
                    }
                }
            }
        pptThematicAdapter04.updateData(industryList)
        mRecyclerView04.setLayoutManager(StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL))
        mRecyclerView04.setAdapter(pptThematicAdapter04)
        pptThematicAdapter04.notifyDataSetChanged()
        val pptThematicAdapter05: PptTypeListAdapter =
            object : PptTypeListAdapter(requireActivity()) {
                override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                    val data = festivalList[position]
                    val tvType = holder.getView<TextView>(R.id.tv_status_text)
                    tvType.text = data.typeName
                    tvType.setOnClickListener {
                        SoundEffectManager.playClick()
                        ListPptActivity.launch(activity!!, "" + data.typeId.toInt(), data.typeName)
                    }
                }
            }
        pptThematicAdapter05.updateData(festivalList)
        mRecyclerView05.setLayoutManager(StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL))
        mRecyclerView05.setAdapter(pptThematicAdapter05)
        pptThematicAdapter05.notifyDataSetChanged()
        // otherList holds only entries tagged with the seventh description, not the unmatched
        // ones, which the when block drops.
        val pptThematicAdapter06: PptTypeListAdapter =
            object : PptTypeListAdapter(requireActivity()) {
                override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                    val data = otherList[position]
                    val tvType = holder.getView<TextView>(R.id.tv_status_text)
                    tvType.text = data.typeName
                    tvType.setOnClickListener {
                        SoundEffectManager.playClick()
                        ListPptActivity.launch(activity!!, "" + data.typeId.toInt(), data.typeName)
                    }
                }
            }
        pptThematicAdapter06.updateData(otherList)
        mRecyclerView06.setLayoutManager(StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL))
        mRecyclerView06.setAdapter(pptThematicAdapter06)
        // Each call replaces every grid's adapter with a new instance, so no adapter state carries
        // over from an earlier binding.
        pptThematicAdapter06.notifyDataSetChanged()
    }
}
