/*
 * Hosts the four skip tabs in a ViewPager2 that cannot be swiped, so tabs change only through
 * selectTab. selectTab moves the pager and refreshes the bottom bar highlight. The page-change
 * callback refreshes the highlight again on any page change. Tab indexes 0 to 3 are home, record,
 * ranking and mine, and this order must match both the fragment list and showTab.
 */
package com.sl.module_bleskip.view

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.sl.module_bleskip.R
import com.sl.module_bleskip.databinding.ActivityMainSkipBinding
import com.sl.module_bleskip.fragment.SkipHomeFragment
import com.sl.module_bleskip.fragment.SkipMineFragment
import com.sl.module_bleskip.fragment.SkipRankingFragment
import com.sl.module_bleskip.fragment.SkipRecordFragment
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.Vp2Adapter

/**
 * 智能跳绳主页：首页、记录、排行榜、我的四个标签
 */
@Route(path = "/skip/MainActivity")
class SkipMainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainSkipBinding

    /**
     * 跳绳计数返回的名称
     */
    var skipName: String? = null
        /**
         * Public to read, but changed only through setSkipName.
         */
        private set

    override fun getViewModels(): List<ViewModel>? = null

    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_skip)
        binding.click = TabSelector()
        // The list order sets the tab indexes used by selectTab and showTab.
        binding.skipVp2.adapter = Vp2Adapter(
            listOf(SkipHomeFragment(), SkipRecordFragment(), SkipRankingFragment(), SkipMineFragment()),
            supportFragmentManager, lifecycle
        )
        // 只能点击底部标签切换
        binding.skipVp2.isUserInputEnabled = false
        // With four pages, a limit of 3 keeps all of them created, so switching tabs does not
        // rebuild fragments.
        binding.skipVp2.offscreenPageLimit = 3
        // Keeps the bottom bar in step with the pager whatever caused the page change.
        binding.skipVp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showTab(position)
            }
        })
        // 门户首页的趋势入口带 GOTOSKIP = gotoTrend：直接打开记录标签
        if (intent.getStringExtra("GOTOSKIP") == "gotoTrend") selectTab(1, false) else showTab(0)
    }

    fun setSkipName(skipName: String?) {
        this.skipName = skipName
    }

    /**
     * 切换到第 index 个标签
     */
    fun selectTab(index: Int, smoothScroll: Boolean) {
        binding.skipVp2.setCurrentItem(index, smoothScroll)
        showTab(index)
    }

    /**
     * Does the same as selectTab.
     */
    fun switchPage(index: Int, smoothScroll: Boolean) {
        selectTab(index, smoothScroll)
    }

    /**
     * Highlights exactly one icon and label pair for indexes 0 to 3. Any other index clears every
     * highlight.
     */
    private fun showTab(index: Int) {
        binding.skipHomeIv.isSelected = index == 0
        binding.skipHomeTv.isSelected = index == 0
        binding.skipRecordIv.isSelected = index == 1
        binding.skipRecordTv.isSelected = index == 1
        binding.skipRankingIv.isSelected = index == 2
        binding.skipRankingTv.isSelected = index == 2
        binding.skipMineIv.isSelected = index == 3
        binding.skipMineTv.isSelected = index == 3
    }

    /**
     * 底部标签的点击
     */
    inner class TabSelector {
        /**
         * Tab taps switch without animation.
         */
        fun selectHome() {
            selectTab(0, false)
        }

        fun selectRecord() {
            selectTab(1, false)
        }

        fun selectRanking() {
            selectTab(2, false)
        }

        fun selectMine() {
            selectTab(3, false)
        }
    }
}
