/*
 * Shows PPT template categories as seven three-column grids, each holding the categories whose
 * typeDesc equals one fixed label. initView wires the search box, then gets the category list from
 * a JSON string cached in SP. When that string is null or empty, it loads the list from
 * PPTViewModel instead, copying each PptCategoryBean result into a PptTypeInfo.Data. Both paths
 * end in setPPTlISTtype, which refills the seven shared lists and builds a fresh adapter for each
 * grid. Tapping a category plays a click sound and opens ListPptActivity with that category's id
 * and name.
 */
package com.selredex.app.activity.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selredex.app.R
import com.selredex.app.activity.SearchActivity
import com.selredex.app.activity.ppt.ListPptActivity
import com.selredex.app.adapter.PptTypeListAdapter
import com.selredex.app.data.PptCategoryBean
import com.selredex.app.info.PptTypeInfo
import com.selredex.app.view.SP
import com.selredex.app.view.SoundEffectManager
import com.selredex.common.base.BaseFragment
import com.selredex.common.base.BaseRecyclerHolder
import com.selredex.config.net.PPTViewModel

class HomeFragmentPPT : BaseFragment() {
    /**
     * There is one grid per category bucket, and the 00 to 06 suffixes pair with the lists below
     * and the adapters built in setPPTlISTtype, in the same order. These stay null until initView
     * looks them up in rootView.
     */
    private var mRecyclerView00: RecyclerView? = null
    private var mRecyclerView01: RecyclerView? = null
    private var mRecyclerView02: RecyclerView? = null
    private var mRecyclerView03: RecyclerView? = null
    private var mRecyclerView04: RecyclerView? = null
    private var mRecyclerView05: RecyclerView? = null
    private var mRecyclerView06: RecyclerView? = null
    private var rootView: View? = null
    /**
     * setPPTlISTtype fills these buckets, and each adapter's onBindView reads them by position.
     * They are cleared and refilled in place, never reassigned, so the same list objects persist
     * across reloads.
     */
    var freeUniversalList: MutableList<PptTypeInfo.Data> = ArrayList<PptTypeInfo.Data>()
    var enterpriseList: MutableList<PptTypeInfo.Data> = ArrayList<PptTypeInfo.Data>()
    var educationList: MutableList<PptTypeInfo.Data> = ArrayList<PptTypeInfo.Data>()
    var medicineList: MutableList<PptTypeInfo.Data> = ArrayList<PptTypeInfo.Data>()
    var industryList: MutableList<PptTypeInfo.Data> = ArrayList<PptTypeInfo.Data>()
    var festivalList: MutableList<PptTypeInfo.Data> = ArrayList<PptTypeInfo.Data>()
    var otherList: MutableList<PptTypeInfo.Data> = ArrayList<PptTypeInfo.Data>()

    /**
     * This is the layout id handed to BaseFragment; the view this fragment actually returns comes
     * from onCreateView, which inflates R.layout.home_fragment_ppt.
     */
    override fun getLayoutId(): Int {
        return R.layout.frgment_home_ppt
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is kept in rootView because initView looks up every child through this field.
        rootView = inflater.inflate(R.layout.home_fragment_ppt, null, true)
        return rootView
    }

    override fun initView() {
        // rootView is read with !!, so this method must run after onCreateView has stored a view;
        // otherwise it throws a NullPointerException.
        rootView!!.findViewById<View>(R.id.ll_sousuo).setOnClickListener { v: View? ->
            startActivity(
                Intent(
                    activity, SearchActivity::class.java
                )
            )
        }

        // The view model is constructed directly rather than through a ViewModelProvider, so it
        // lives only through the references held here and by the observer below.
        val mPPTViewModel = PPTViewModel()

        mRecyclerView00 = rootView!!.findViewById(R.id.mRecyclerView00)
        mRecyclerView01 = rootView!!.findViewById(R.id.mRecyclerView01)
        mRecyclerView02 = rootView!!.findViewById(R.id.mRecyclerView02)
        mRecyclerView03 = rootView!!.findViewById(R.id.mRecyclerView03)
        mRecyclerView04 = rootView!!.findViewById(R.id.mRecyclerView04)
        mRecyclerView05 = rootView!!.findViewById(R.id.mRecyclerView05)
        mRecyclerView06 = rootView!!.findViewById(R.id.mRecyclerView06)
        // Use the cached category list if there is one, otherwise load it
        if (!SP.mPptCategory.isNullOrEmpty()) {
            // The cached string is parsed as a JSON array of PptTypeInfo.Data. The anonymous
            // TypeToken subclass keeps the generic List type, so Gson builds Data objects rather
            // than maps. Text that is not valid JSON makes fromJson throw.
            val data: List<PptTypeInfo.Data> = Gson().fromJson<List<PptTypeInfo.Data>>(
                SP.mPptCategory,
                object : TypeToken<List<PptTypeInfo.Data?>?>() {
                }.type
            )
            setPPTlISTtype(data)
        } else {
            // The lambda adds converted categories to this accumulator and then passes the
            // accumulator on.
            val mPPTlISTtype: MutableList<PptTypeInfo.Data> = ArrayList<PptTypeInfo.Data>()

            // The request starts before the observer is attached. observe only delivers values
            // while the fragment's lifecycle is at least STARTED.
            mPPTViewModel.getTypeList(requireActivity())
            mPPTViewModel.mPptTypeInfo.observe(
                this as LifecycleOwner
            ) { data: List<PptCategoryBean> ->
                data.forEach { item1: PptCategoryBean ->
                    val item: PptTypeInfo.Data = PptTypeInfo.Data()
                    // parentId is converted with toString, so a numeric 5 becomes "5"; the other
                    // three fields are copied as they are.
                    item.parentId = item1.parentId.toString()
                    item.typeDesc = item1.typeDesc
                    item.typeId = item1.typeId
                    item.typeName = item1.typeName
                    mPPTlISTtype.add(item)
                }
                // setPPTlISTtype clears every bucket before sorting, so the grids are rebuilt from
                // this list rather than appended to.
                setPPTlISTtype(mPPTlISTtype)
            }
        }
    }

    /**
     * These three lifecycle overrides only call the BaseFragment implementations and add no
     * behavior of their own.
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

    /**
     * Buckets are cleared first so a second call does not stack entries on top of an earlier one.
     * when compares with equals, so an item goes to a bucket only if its typeDesc matches that
     * label character for character. An item whose typeDesc matches none of the labels, including
     * null, is dropped. Input order is kept within each bucket: for example, A(label1), B(label2),
     * C(label1) gives the first bucket A, C and the second bucket B.
     */
    private fun setPPTlISTtype(data: List<PptTypeInfo.Data>) {
        freeUniversalList.clear()
        enterpriseList.clear()
        educationList.clear()
        medicineList.clear()
        industryList.clear()
        festivalList.clear()
        otherList.clear()
        for (item in data) {
            when (item.typeDesc) {
                "免费通用" -> freeUniversalList.add(item)
                "企业职场" -> enterpriseList.add(item)
                "学校教育" -> educationList.add(item)
                "医学医疗" -> medicineList.add(item)
                "行业分类" -> industryList.add(item)
                "节日分类" -> festivalList.add(item)
                "其他分类" -> otherList.add(item)
            }
        }

        // All seven adapters share this binding code and differ only in which bucket onBindView
        // indexes. The list passed to updateData must be the same list indexed here, so that every
        // position the adapter reports exists in it.
        val mPptTypeListAdapter00 = object : PptTypeListAdapter(
            requireActivity()
        ) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val bean: PptTypeInfo.Data = freeUniversalList[position]
                val tvStatusText = holder.getView<TextView>(R.id.tv_status_text)
                tvStatusText.text = bean.typeName
                // Binding a recycled holder replaces its click listener, so a tap always uses the
                // bean at the current position. The fragment must still be attached to an activity
                // when the tap runs, because of activity!!.
                tvStatusText.setOnClickListener(View.OnClickListener { v: View? ->
                    SoundEffectManager.playClick()
                    ListPptActivity.launch(
                        activity!!,
                        "" + bean.typeId,
                        bean.typeName
                    )
                })
            }
        }
        mPptTypeListAdapter00.updateData(freeUniversalList)
        // The grid has three vertical columns, and LinearLayoutManager.VERTICAL has the same value
        // as the staggered grid's own VERTICAL. For example, a bucket of 8 categories fills rows
        // of 3, 3 and 2.
        mRecyclerView00!!.layoutManager = StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL)
        mRecyclerView00!!.adapter = mPptTypeListAdapter00
        // updateData ran before the adapter was attached; this call makes the RecyclerView rebind
        // every row from the current bucket.
        mPptTypeListAdapter00.notifyDataSetChanged()

        val mPptTypeListAdapter01 = object : PptTypeListAdapter(
            requireActivity()
        ) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val bean: PptTypeInfo.Data = enterpriseList[position]
                val tvStatusText = holder.getView<TextView>(R.id.tv_status_text)
                tvStatusText.text = bean.typeName
                tvStatusText.setOnClickListener(View.OnClickListener { v: View? ->
                    SoundEffectManager.playClick()
                    ListPptActivity.launch(
                        activity!!,
                        "" + bean.typeId,
                        bean.typeName
                    )
                })
            }
        }
        mPptTypeListAdapter01.updateData(enterpriseList)
        mRecyclerView01!!.layoutManager = StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL)
        mRecyclerView01!!.adapter = mPptTypeListAdapter01
        mPptTypeListAdapter01.notifyDataSetChanged()

        val mPptTypeListAdapter02 = object : PptTypeListAdapter(
            requireActivity()
        ) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val bean: PptTypeInfo.Data = educationList[position]
                val tvStatusText = holder.getView<TextView>(R.id.tv_status_text)
                tvStatusText.text = bean.typeName
                tvStatusText.setOnClickListener(View.OnClickListener { v: View? ->
                    SoundEffectManager.playClick()
                    ListPptActivity.launch(
                        activity!!,
                        "" + bean.typeId,
                        bean.typeName
                    )
                })
            }
        }
        mPptTypeListAdapter02.updateData(educationList)
        mRecyclerView02!!.layoutManager = StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL)
        mRecyclerView02!!.adapter = mPptTypeListAdapter02
        mPptTypeListAdapter02.notifyDataSetChanged()

        val mPptTypeListAdapter03 = object : PptTypeListAdapter(
            requireActivity()
        ) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val bean: PptTypeInfo.Data = medicineList[position]
                val tvStatusText = holder.getView<TextView>(R.id.tv_status_text)
                tvStatusText.text = bean.typeName
                tvStatusText.setOnClickListener(View.OnClickListener { v: View? ->
                    SoundEffectManager.playClick()
                    ListPptActivity.launch(
                        activity!!,
                        "" + bean.typeId,
                        bean.typeName
                    )
                })
            }
        }
        mPptTypeListAdapter03.updateData(medicineList)
        mRecyclerView03!!.layoutManager = StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL)
        mRecyclerView03!!.adapter = mPptTypeListAdapter03
        mPptTypeListAdapter03.notifyDataSetChanged()

        val mPptTypeListAdapter04 = object : PptTypeListAdapter(
            requireActivity()
        ) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val bean: PptTypeInfo.Data = industryList[position]
                val tvStatusText = holder.getView<TextView>(R.id.tv_status_text)
                tvStatusText.text = bean.typeName
                tvStatusText.setOnClickListener(View.OnClickListener { v: View? ->
                    SoundEffectManager.playClick()
                    ListPptActivity.launch(
                        activity!!,
                        "" + bean.typeId,
                        bean.typeName
                    )
                })
            }
        }
        mPptTypeListAdapter04.updateData(industryList)
        mRecyclerView04!!.layoutManager = StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL)
        mRecyclerView04!!.adapter = mPptTypeListAdapter04
        mPptTypeListAdapter04.notifyDataSetChanged()

        val mPptTypeListAdapter05 = object : PptTypeListAdapter(
            requireActivity()
        ) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val bean: PptTypeInfo.Data = festivalList[position]
                val tvStatusText = holder.getView<TextView>(R.id.tv_status_text)
                tvStatusText.text = bean.typeName
                tvStatusText.setOnClickListener(View.OnClickListener { v: View? ->
                    SoundEffectManager.playClick()
                    ListPptActivity.launch(
                        activity!!,
                        "" + bean.typeId,
                        bean.typeName
                    )
                })
            }
        }
        mPptTypeListAdapter05.updateData(festivalList)
        mRecyclerView05!!.layoutManager = StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL)
        mRecyclerView05!!.adapter = mPptTypeListAdapter05
        mPptTypeListAdapter05.notifyDataSetChanged()

        val mPptTypeListAdapter06 = object : PptTypeListAdapter(
            requireActivity()
        ) {
            override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
                val bean: PptTypeInfo.Data = otherList[position]
                val tvStatusText = holder.getView<TextView>(R.id.tv_status_text)
                tvStatusText.text = bean.typeName
                tvStatusText.setOnClickListener(View.OnClickListener { v: View? ->
                    SoundEffectManager.playClick()
                    ListPptActivity.launch(
                        activity!!,
                        "" + bean.typeId,
                        bean.typeName
                    )
                })
            }
        }
        // Like the other six, this last grid gets its own adapter and layout manager even when its
        // bucket is empty.
        mPptTypeListAdapter06.updateData(otherList)
        mRecyclerView06!!.layoutManager = StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL)
        mRecyclerView06!!.adapter = mPptTypeListAdapter06
        mPptTypeListAdapter06.notifyDataSetChanged()
    }

    /**
     * Nothing is set here, because initView attaches the search click and each category's click is
     * attached when its row is bound.
     */
    override fun setListener() {
    }
}
