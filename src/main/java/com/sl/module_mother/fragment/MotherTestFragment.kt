/*
 * Hosts a two-page pager, with a mother page first and a baby page second, under a tab-style
 * toolbar and a header that shows the avatar and nickname of whichever page is current. All page
 * changes go through the activity-shared MainViewModel: the toolbar side views write pageIndex,
 * and an observer moves the pager to match. The userMembers list decides whether the baby page can
 * be reached; when it is null the member list is queried, and when it is empty AddBabyActivity is
 * opened. The selectedMember and MotherInfoLiveData observers, together with the page callback,
 * keep the header in step with the visible page, and activityError is passed on to the matching
 * child page.
 */
package com.sl.module_mother.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.sl.module_mother.R
import com.sl.module_mother.view.AddBabyActivity
import com.sl.module_mother.viewModel.MainViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.Vp2Adapter
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator

class MotherTestFragment : BaseFragment() {

    override fun getLayoutResId() = R.layout.fragment_mother_test

    /**
     * Nullable and accessed with ?. throughout, so a layout without this view skips indicator
     * setup and the toolbarTitle updates rather than crashing.
     */
    private var toolbarIndicator: CaterpillarIndicator? = null
    private lateinit var vp: ViewPager2
    private lateinit var headIv: ImageView
    private lateinit var nickname: TextView
    private lateinit var nicknameTips: TextView
    /**
     * Not private, so code outside this class can reach the header that initViews assigns.
     */
    lateinit var testHeaderContainer: ConstraintLayout

    private lateinit var mMainViewModel: MainViewModel

    private fun initViews(view: View) {
        vp = view.findViewById(R.id.mother_test_vp2)
        headIv = view.findViewById(R.id.mother_head_iv)
        nickname = view.findViewById(R.id.mother_nickname)
        nicknameTips = view.findViewById(R.id.mother_nickname_tips)
        testHeaderContainer = view.findViewById(R.id.test_header_container)
        toolbarIndicator = view.findViewById<CaterpillarIndicator>(R.id.mother_test_toolbar)
        toolbarIndicator?.let {
            it.setBold(false)
        }
        // Tab order must match the adapter order set in onLayoutViewCreated: index 0 is
        // MotherTestMFragment and index 1 is MotherTestBabyFragment.
        val list = java.util.ArrayList<CaterpillarIndicator.IndicatorItem>()
        list.add(CaterpillarIndicator.IndicatorItem("宝妈"))
        list.add(CaterpillarIndicator.IndicatorItem(getString(R.string.baby)))
        toolbarIndicator?.bindViewPager(0, list, vp)

        // Takes the indicator's second child as the title label; the cast yields null if the child
        // is missing but throws if it is some other view type.
        toolbarTitle = toolbarIndicator?.getChildAt(1) as TextView?

        setDebouncingClickListener(testHeaderContainer) {
            // On the baby page, opens the member picker for the selected baby, and babyId is null
            // when nothing is selected; on any other page it opens the mode switcher.
            if (vp.currentItem == 1){
                val baby = mMainViewModel.selectedMember.value
                val f = BabyTestMemberFragment.FACTORY.create(baby?.babyId)
                f.show(childFragmentManager, BabyTestMemberFragment::class.java.simpleName)
            } else {
                val f = TestSwitchModeFragment()
                f.show(childFragmentManager, TestSwitchModeFragment::class.java.simpleName)
            }
        }
    }

    /**
     * Holds the NoAddBaby placeholder while the member list is empty; the selectedMember observer
     * compares against that text to detect a first baby appearing.
     */
    var toolbarTitle: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every fragment that asks the same activity for MainViewModel
        // shares this instance and its LiveData.
        mMainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

    }

    override fun onDestroy() {
        super.onDestroy()
        // Released in onDestroy rather than onDestroyView, so the indicator is kept across view
        // re-creation until the fragment itself goes.
        toolbarIndicator?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pushes the header down by the status bar height so it is not drawn under the status bar.
        ImmersionBar.setTitleBarMarginTop(requireActivity(), view.findViewById<View>(R.id.test_header_container))

    }

    override fun onLayoutViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onLayoutViewCreated(view, savedInstanceState)
        // Must run first: vp and the other lateinit views are assigned inside initViews, and
        // reading them earlier throws UninitializedPropertyAccessException.
        initViews(view)
        val list = ArrayList<Fragment>()
        list.add(MotherTestMFragment())
        list.add(MotherTestBabyFragment())
        vp.setAdapter(Vp2Adapter(list, childFragmentManager, lifecycle))
        // With swiping off, the page only changes through setCurrentItem calls such as the
        // pageIndex observer.
        vp.isUserInputEnabled = false
        setDebouncingClickListener(view.findViewById(R.id.mother_test_toolbar_left_view)) {
            // 查询成员列表
            if (mMainViewModel.userMembers.value==null){
                val user = MotherInfoLiveData.instance.value
                // Only requests the list and returns; the click does not switch pages, so the user
                // has to tap again once userMembers is filled.
                mMainViewModel.queryUserMembers(user?.currentId?.toString(), user?.userType?.userType, true)
                return@setDebouncingClickListener
            }
            if (vp.currentItem == 1){
                // Starts true so a null list counts as empty; it cannot be null here, because of
                // the check above.
                var isEmpty = true
                mMainViewModel.userMembers.value?.let {
                    isEmpty = it.isEmpty()
                }

                if (isEmpty){
                    // 添加宝宝
                    if (!ClickUtils.isFastClick()) {
                        // Started from the host activity with request code 1, so the result goes
                        // to the activity's onActivityResult, not this fragment's. The launch is
                        // skipped when isFastClick reports true.
                        requireActivity().startActivityForResult(Intent(requireContext(), AddBabyActivity::class.java),
                            1
                        )
                    }
                    return@setDebouncingClickListener
                }
            }
            // Only sets the shared index; the pageIndex observer does the actual page move.
            mMainViewModel.pageIndex.value = 0
        }
        setDebouncingClickListener(view.findViewById(R.id.mother_test_toolbar_right_view)) {
            // 查询成员列表
            if (mMainViewModel.userMembers.value==null){
                val user = MotherInfoLiveData.instance.value
                mMainViewModel.queryUserMembers(user?.currentId?.toString(), user?.userType?.userType, true)
                return@setDebouncingClickListener
            }

            if (vp.currentItem == 0){
                var isEmpty = true
                mMainViewModel.userMembers.value?.let {
                    isEmpty = it.isEmpty()
                }

                if (isEmpty){
                    if (!ClickUtils.isFastClick()) {
                        requireActivity().startActivityForResult(Intent(requireContext(), AddBabyActivity::class.java),
                            1
                        )
                    }
                    return@setDebouncingClickListener
                }
            }
            mMainViewModel.pageIndex.value = 1
        }
        // Values other than 0 and 1 are ignored and leave the pager where it is.
        mMainViewModel.pageIndex.observe(viewLifecycleOwner) {
            if (it == 0) {
                vp.setCurrentItem(0, false)
            } else if (it == 1){
                vp.setCurrentItem(1, false)
            }
        }
        mMainViewModel.userMembers.observe(viewLifecycleOwner){
            if (it!=null){
                if (it.isEmpty()){
                    // An empty list forces the mother page, since there is no baby to show on page
                    // 1.
                    if (vp.currentItem!=0){
                        mMainViewModel.pageIndex.value = 0
                    }
                    toolbarTitle?.text = getString(R.string.NoAddBaby)
                } else {
                    // With no member flagged choose == 1, selectedMember becomes null, and the
                    // selectedMember observer ignores null, so the header keeps its old values.
                    val choose = it.firstOrNull {
                        it.choose == 1
                    }
                    mMainViewModel.selectedMember.value = choose

                    val value = mMainViewModel.selectedMember.value
                    if (value == null || (value.babyId == choose?.babyId)) {
                    } else {

                    }
                }
            }
        }
        mMainViewModel.selectedMember.observe(viewLifecycleOwner){
            if (it!=null){
                // Example: the list was empty, so the title read NoAddBaby; a baby is then added
                // and selected, the text matches, and the pager jumps to page 1.
                if (getString(R.string.NoAddBaby) == toolbarTitle?.text?.toString()) {
                    mMainViewModel.pageIndex.value = 1
                }
                toolbarTitle?.text = getString(R.string.baby)

                // The header is only redrawn while the baby page is current; onPageSelected fills
                // it in when the user later moves there.
                if (vp.currentItem==1){
                    GlideImageLoader.loadCircleAvatarByGender(mContext, it.headImgSmall?:it.headImg, it.gender, headIv, R.dimen.dp_1, -1
                    )
                    nickname.text = it.nickName
                    nicknameTips.text = resources.getString(R.string.TapAvatarSwitchBaby)
                }
            }
        }
        mMainViewModel.activityError.observe(viewLifecycleOwner){
            // Null errors are skipped.
            it?: return@observe
            // While visible, the error goes to the first visible child page; when hidden, the loop
            // below picks the child that matches the pager's current index instead.
            if (isVisible){
                val fragment = findVisibleChildFragment()
                if (fragment is MotherTestMFragment){
                    fragment.showError(it)
                }
                if (fragment is MotherTestBabyFragment){
                    fragment.showError(it)
                }
                return@observe
            }

            for (fragment in childFragmentManager.fragments) {
                if (vp.currentItem == 0){
                    if (fragment is MotherTestMFragment){
                        fragment.showError(it)
                    }
                } else if (vp.currentItem == 1){
                    if (fragment is MotherTestBabyFragment){
                        fragment.showError(it)
                    }
                }
            }
        }
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Page 1 shows the selected member with a gender-based circular avatar, and page 0
                // shows the mother. Each is skipped if its source value is still null.
                if (position == 1) {
                    val it = mMainViewModel.selectedMember.value
                    if (it != null) {
                        GlideImageLoader.loadCircleAvatarByGender(mContext, it.headImgSmall?:it.headImg, it.gender, headIv, R.dimen.dp_1, -1
                        )
                        nickname.text = it.nickName
                        nicknameTips.text = resources.getString(R.string.TapAvatarSwitchBaby)
                    }
                } else if (position == 0) {
                    val it = MotherInfoLiveData.instance.value
                    if (it!=null){
                        GlideImageLoader.loadAvatarDefault(mContext, it.headImgSmall?:it.headImg, it.gender, headIv, R.dimen.dp_1, -1)
                        nickname.text = it.nickName
                        nicknameTips.text = resources.getString(R.string.TapAvatarSwitchModes)
                    }
                }
            }
        })
        MotherInfoLiveData.instance.observe(viewLifecycleOwner){
            // Redraws avatar and nickname only on page 0; the tip text is left as onPageSelected
            // last set it.
            if (it!=null && vp.currentItem==0){
                GlideImageLoader.loadAvatarDefault(mContext, it.headImgSmall?:it.headImg, it.gender, headIv, R.dimen.dp_1, -1)
                nickname.text = it.nickName
            }
        }
    }

    /**
     * Returns the first visible child in the child manager's order, or null when none is visible.
     */
    private fun findVisibleChildFragment(): Fragment? {
        for (fragment in childFragmentManager.fragments) {
            if (fragment != null && fragment.isVisible) {
                return fragment
            }
        }
        return null
    }
}
