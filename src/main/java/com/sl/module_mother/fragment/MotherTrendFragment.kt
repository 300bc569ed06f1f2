/*
 * Hosts a two-page trend screen, with the mother page at index 0 and the baby page at index 1, in
 * a ViewPager2 that cannot be swiped and is driven by a CaterpillarIndicator. It also keeps the
 * title text and colour in step with the page being shown. Page changes go through integerLiveData
 * on the activity-scoped MainViewModel: tab clicks and the member-list observer write it, and one
 * observer moves the pager. The member observers also switch the baby tab label between the "no
 * baby" string and the baby string. onViewReady reads mMainViewModel, so onCreate must have set it
 * first.
 */
package com.sl.module_mother.fragment

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.sl.module_mother.R
import com.sl.module_mother.view.AddBabyActivity
import com.sl.module_mother.view.MYBabyHistoryActivity
import com.sl.module_mother.view.MYMotherHistoryActivity
import com.sl.module_mother.viewModel.MainViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.Vp2Adapter
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator

/**
 * A simple [Fragment] subclass.
 * Use the [MotherTrendFragment.create] factory method to
 * create an instance of this fragment.
 */
class MotherTrendFragment : BaseFragment() {

    /**
     * Taken from the activity's ViewModelProvider, so this fragment, its host activity and sibling
     * fragments share one instance; being lateinit, any read before onCreate throws.
     */
    private lateinit var mMainViewModel: MainViewModel

    /**
     * Cached second indicator child; its text doubles as state, since the NoAddBaby label marks
     * that the member list was last seen empty.
     */
    private var babyTab: TextView? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_mother_trend
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewReady(root: View, savedInstanceState: Bundle?) {
        super.onViewReady(root, savedInstanceState)

        val trendTitleTv = root.findViewById<TextView>(R.id.MY_trend_title_tv)
        val vp = root.findViewById<ViewPager2>(R.id.MY_trend_vp)
        val catIndicator = root.findViewById<CaterpillarIndicator>(R.id.MY_trend_toolbar)

        // On page 0 this opens the mother history. Otherwise it opens the baby history for result
        // with request code 4, passing the current member's babyId as a string (null when no
        // member is selected) and intLiveData's value as "standard".
        setDebouncingClickListener(root.findViewById<TextView>(R.id.MY_trend_history), View.OnClickListener {
            if (vp.currentItem == 0) {
                startActivity(Intent(context, MYMotherHistoryActivity::class.java))
            } else {
                context?.let {
                    val intent = Intent()
                    intent.putExtra("babyId", mMainViewModel.userMemberLiveData.value?.babyId?.toString())
                    intent.putExtra("standard", mMainViewModel.intLiveData.value)
                    intent.setComponent(ComponentName(it, MYBabyHistoryActivity::class.java))
                    startActivityForResult(intent, 4)
                }

            }
        })

        val data = ArrayList<CaterpillarIndicator.IndicatorItem>()
        data.add(CaterpillarIndicator.IndicatorItem("宝妈"))
        data.add(CaterpillarIndicator.IndicatorItem("宝宝"))

        // Binds starting at position 0; the tab order here must match the fragment order in frags
        // below.
        catIndicator.bindViewPager(0, data, vp)
        // The nullable cast tolerates a missing child, but it would throw if child 1 is not a
        // TextView.
        babyTab = catIndicator.getChildAt(1) as TextView?

        val frags = ArrayList<Fragment>()
        frags.add(MYTrendMotherFragment())
        frags.add(MYTrendBabyFragment())

        vp.adapter = Vp2Adapter(frags, childFragmentManager, lifecycle)
        // With swiping off, pages change only through integerLiveData, so the empty-list guard in
        // the tab listener cannot be bypassed.
        vp.isUserInputEnabled = false

        catIndicator.setOnTabClickListener(object : CaterpillarIndicator.OnTabClickListener {
            override fun onTabClick(position: Int) {
                // If the member list has not loaded yet, the tap only starts a load with the
                // mother's currentId and userType and does not switch pages; the user must tap
                // again once the list arrives.
                if (mMainViewModel.userMemberListLiveData.value == null) {
                    mMainViewModel.loadUserMembers(MotherInfoLiveData.liveData.value?.currentId?.toString(), MotherInfoLiveData.liveData.value?.userType?.userType, true)
                } else {
                    // Tapping the baby tab with an empty list opens AddBabyActivity instead of
                    // switching pages. isFastClick filters repeated taps, and the activity, not
                    // this fragment, receives the result for request code 1.
                    if (position == 1 && mMainViewModel.userMemberListLiveData.value?.isEmpty() == true) {
                        if (!ClickUtils.isFastClick()) {
                            val intent = Intent(requireContext(), AddBabyActivity::class.java)
                            requireActivity().startActivityForResult(intent, 1)
                        }
                        return
                    }
                    mMainViewModel.integerLiveData.value = position
                }
            }
        })

        // The single place that moves the pager; every page switch is a write to integerLiveData.
        mMainViewModel.integerLiveData.observe(viewLifecycleOwner, Observer<Int> { vp.currentItem = it })

        // 观察宝宝数量
        mMainViewModel.userMemberListLiveData.observe(viewLifecycleOwner, object : Observer<ArrayList<UserMemberBean>?> {
            override fun onChanged(t: ArrayList<UserMemberBean>?) {
                t?.let {
                    // An empty list sends the pager back to the mother page and relabels the baby
                    // tab, which the current-member observer later detects.
                    if (it.isEmpty()) {
                        if (vp.currentItem != 0) {
                            mMainViewModel.integerLiveData.value = 0
                        }
                        babyTab?.text = getString(R.string.NoAddBaby)

                    } else {
                        // Picks the last member only when none is selected, so an existing choice
                        // survives list refreshes; for example, a three-item list with no
                        // selection picks it[2].
                        if (null == mMainViewModel.userMemberLiveData.value)
                            mMainViewModel.userMemberLiveData.value = it[it.size -1]
                    }
                }
            }
        })

        // 当前操作成员
        mMainViewModel.userMemberLiveData.observe(viewLifecycleOwner, object : Observer<UserMemberBean?> {
            override fun onChanged(t: UserMemberBean?) {
                t?.let {
                    // A NoAddBaby label means a member has just appeared after an empty list, so
                    // the baby page is opened before the label is restored.
                    if (getString(R.string.NoAddBaby) == babyTab?.text?.toString() ) {
                        mMainViewModel.integerLiveData.value = 1
                    }
                    babyTab?.text = getString(R.string.baby)
                    if (vp.currentItem == 1) {
                        trendTitleTv?.text = getString(R.string.MYTrend, it.nickName)
                        // A gender of 0 takes the male colour; any other value takes the female
                        // colour.
                        if (it.gender == 0)
                            trendTitleTv.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_baby_male))
                        else
                            trendTitleTv.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_baby_female))
                    }
                }
            }
        })

        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            // The title is recomputed on every page change, because the observers update it only
            // for the page already showing. A missing baby or mother bean leaves the title
            // unchanged.
            override fun onPageSelected(position: Int) {
                if (position == 1) {
                    val babyBean = mMainViewModel.userMemberLiveData.value
                    babyBean?.let {
                        trendTitleTv?.text = getString(R.string.MYTrend, babyBean.nickName)
                        if (it.gender == 0)
                            trendTitleTv.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_baby_male))
                        else
                            trendTitleTv.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_baby_female))
                    }
                } else if (position == 0) {
                    val userBean = MotherInfoLiveData.liveData.value
                    userBean?.let {
                        trendTitleTv?.text = getString(R.string.MYTrend, userBean.nickName)
                        trendTitleTv.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_E59DA4))
                    }
                }
            }
        })

        // Mother info changes retitle only while page 0 shows; the title colour is set only on
        // page selection.
        MotherInfoLiveData.liveData.observe(viewLifecycleOwner, object : Observer<BaseUserBean?> {
            override fun onChanged(t: BaseUserBean?) {
                t?.let {
                    if (vp.currentItem == 0) {
                        trendTitleTv?.text = getString(R.string.MYTrend, it.nickName)
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pushes the title container below the status bar.
        ImmersionBar.setTitleBarMarginTop(requireActivity(), view.findViewById(R.id.MY_trend_title_cl))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MotherTrendFragment.
         */
        @JvmStatic
        fun create(param1: String, param2: String) =
            MotherTrendFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
