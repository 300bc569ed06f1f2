/*
 * Shows skip records under three tabs, today, week and month, each backed by a ViewPager2 page.
 * onCreateView binds the layout and calls setupViews. setupViews wires the tab views, the avatar
 * observer, the pager and the local user load. Clicks reach ClickActions through the binding.
 * Those actions switch pages through selectTab or forward the trend toggle to every page. Each
 * onResume may start a one-time guide overlay made of several steps.
 */
package com.sl.module_bleskip.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.project.lib_mask.my_mask.MaskLauncher
import com.project.lib_mask.skip_mask.SkipRecordMaskFragment
import com.project.lib_mask.skip_mask.SkipRecordStep4MaskFragment
import com.sl.module_bleskip.R
import com.sl.module_bleskip.databinding.FragmentSkipRecordNewBinding
import com.sl.module_bleskip.viewModel.SkipHistoryViewModel
import com.sl.module_bleskip.viewModel.SkipMineViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.Vp2Adapter
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import kotlin.math.abs

class SkipRecordFragment : BaseFragment() {
    private lateinit var binding: FragmentSkipRecordNewBinding
    private val historyViewModel: SkipHistoryViewModel by viewModels()
    private val mineViewModel: SkipMineViewModel by activityViewModels()
    /**
     * Last tab picked by a click; page swipes don't update it.
     */
    private var tabIndex = 0
    private var trendSelected = false
    /**
     * Starts as three nulls and is filled by setupViews, so selectTab has no effect on tab styles
     * before then.
     */
    private var tabViews = arrayOfNulls<TextView>(3)
    /**
     * Order matters: toggleTrend reads indices 0, 1 and 2 as the today, week and month pages.
     */
    private lateinit var pageFragments: List<BaseFragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The non-null assertion throws if the inflated layout has no data binding.
        binding =
            DataBindingUtil.bind(inflater.inflate(R.layout.fragment_skip_record_new, container, false))!!
        // The layout calls ClickActions methods through this variable, so it must be set before
        // the layout handles any click.
        binding.click = ClickActions()
        setupViews()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but the stored flag limits the guide to one showing.
        showSkipRecordGuide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adds top margin to the user view so it sits below the status bar.
        ImmersionBar.setTitleBarMarginTop(requireActivity(), view.findViewById(R.id.iv_user))

    }

    /**
     * Reads a boolean from the "NewUserGuide" preferences. It sets the flag before anything is
     * shown, so an interrupted guide is not shown again. The first mask's completion shows step 4
     * anchored on listTrend. Continuing from step 4 shows step 5 anchored on history.
     */
    fun showSkipRecordGuide() {
        val sp = SpUtils(AppUtils.getContext(), "NewUserGuide")
        val isShow = sp.getBoolean("isShowSkipRecordGuide", false)

        if (!isShow) {
            sp.putBoolean("isShowSkipRecordGuide", true)

            SkipRecordMaskFragment.create().withListener(object : SkipRecordMaskFragment.CompletionListener {
                override fun onCompleted() {
                    //弹出第4步
                    val step4Fragment = MaskLauncher.showSkipRecordStep4(
                        binding.listTrend,
                        childFragmentManager
                    )
                    // Step 5 is reached only when step 4 returned a fragment, because this call is
                    // null-safe.
                    step4Fragment?.setCallback(object :
                        SkipRecordStep4MaskFragment.Step4Listener {
                        override fun onContinue() {
                            MaskLauncher.showSkipRecordStep5(binding.history, childFragmentManager)
                        }

                    })

                }
            }).show(childFragmentManager, "SkipRecordMaskFragment")
        }
    }

    /**
     * Keeps the tab highlight in step with the page the pager reports as selected.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectTab(position)
        }
    }

    /**
     * Scrolls the pager and restyles the tabs. The selected tab gets the light text and rounded
     * dark background; the others get dark text on white.
     */
    fun selectTab(itemIndex: Int) {
        binding.viewPager.apply {
            // Moving from today (0) to month (2) gives abs(0 - 2) = 2, so the pager jumps without
            // animation; moves to a neighbouring page are animated.
            if (abs(currentItem - itemIndex) > 1) {
                setCurrentItem(itemIndex, false)
            } else {
                setCurrentItem(itemIndex)
            }
        }
        for ((index, value) in tabViews.withIndex()) {
            if (index == itemIndex) {
                // Null slots are skipped by the safe calls.
                value?.setTextColor(resources.getColor(R.color.color_FAFAFA))
                value?.setBackgroundResource(R.drawable.shape_skip_4a4a4a_corner11)
            } else {
                value?.setTextColor(resources.getColor(R.color.color_4A4A4A))
                value?.setBackgroundColor(resources.getColor(R.color.white))
            }
        }
    }

    private fun setupViews() {
        tabViews = arrayOf(
            binding.today,
            binding.week,
            binding.month
        )
        // Updates the avatar each time the activity-scoped user info changes; null values are
        // ignored.
        mineViewModel.userInfoLiveData.observe(viewLifecycleOwner, Observer { userInfoBean ->
            userInfoBean?.let {
                // Gender 0 uses the default user image; any other value uses the female image,
                // both as placeholder and on load error.
                val avatarResId = if (it.gender == 0) {
                    R.mipmap.home_image_user
                } else {
                    R.mipmap.home_image_user_female
                }
                // Loads realHeadImg into binding.user, cropped by GlideCircleTransform with
                // R.dimen.dp_1 and white.
                GlideApp.with(this@SkipRecordFragment)
                    .load(it.realHeadImg)
                    .transform(
                        GlideCircleTransform(
                            appContext,
                            R.dimen.dp_1,
                            Color.WHITE
                        )
                    )
                    .placeholder(avatarResId)
                    .error(avatarResId)
                    .into(binding.user)
            }
        })

        // Index 0, 1 and 2 match the tab views and the TabIndex values.
        pageFragments = listOf(
            RecordTodayFragment(),
            RecordWeekFragment(),
            RecordMonthFragment()
        )

        //追加fragment
        binding.viewPager.adapter = Vp2Adapter(
            pageFragments.toList(),
            childFragmentManager, lifecycle
        )
        // Swiping is off, so page changes come from tab clicks through selectTab.
        binding.viewPager.isUserInputEnabled = false
        // A limit of 3 with three pages keeps every page beside the visible one.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)

        // Called after the observer is registered, so the observer receives what this load
        // publishes to userInfoLiveData.
        mineViewModel.loadLocalUser(appContext)

    }

    /**
     * Click targets called from the layout through binding.click.
     */
    inner class ClickActions {
        fun selectToday() {
            tabIndex = 0
            selectTab(tabIndex)
        }

        fun selectWeek() {
            tabIndex = 1
            selectTab(tabIndex)
        }

        fun selectMonth() {
            tabIndex = 2
            selectTab(tabIndex)
        }

        /**
         * Flips the trend state, marks listTrend as selected to match, and passes the new state to
         * all three pages. Each type check skips a page whose class differs from the one expected
         * at that index.
         */
        fun toggleTrend() {
            trendSelected = !trendSelected
            binding.listTrend.isSelected = trendSelected
            val todayFragment = pageFragments[0]
            val weekFragment = pageFragments[1]
            val monthFragment = pageFragments[2]

            when (todayFragment) {
                is RecordTodayFragment -> {
                    todayFragment.toggleListView(trendSelected)
                }
            }

            when (weekFragment) {
                is RecordWeekFragment -> {
                    weekFragment.showList(trendSelected)
                }
            }

            when (monthFragment) {
                is RecordMonthFragment -> {
                    monthFragment.showList(trendSelected)
                }
            }

        }

        /**
         * Navigates by route path only and passes no arguments.
         */
        fun openRecordDetails() {
            ARouter.getInstance().build("/skip/RecordDetailsActivity").navigation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
