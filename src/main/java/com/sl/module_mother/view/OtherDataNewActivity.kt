/*
 * Shows one tab per evaluation item for the evaluation id passed in the intent. Each non-null
 * mother info emission triggers a load through the view model. A non-null result builds one page
 * per item, titles the tabs from the items and opens the page whose code matches the intent's item
 * key. A non-null failure shows a retry action that reloads with the same evaluation id.
 */
package com.sl.module_mother.view

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sl.module_mother.R
import com.sl.module_mother.adapter.OtherDataAdapter
import com.sl.module_mother.viewModel.OtherDataViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData

class OtherDataNewActivity : BaseActivity() {
    private val viewModel: OtherDataViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        //返回键处理
        findViewById<ImageView>(R.id.title_back_iv).run {
            setOnClickListener { finish() }
            setImageResource(R.drawable.icon_back_mother)
        }
        //标题处理
        findViewById<TextView>(R.id.title_tv).text = getString(R.string.otherData)
        //其他数据展示
        val tab: TabLayout = findViewById(R.id.other_data_tablayout)
        val otherDataVp2: ViewPager2 = findViewById(R.id.other_data_vp2)
        val emptyView: QMUIEmptyNewView = findViewById(R.id.qmui_empty_view)
        // Falls back to -1 when the extra is absent, and that value is passed to every load
        // unchanged.
        val bodyEvaluateId = intent.getIntExtra("bodyEvaluateId", -1)
        val itemKey = intent.getStringExtra("itemKey")

        // Every non-null emission starts a new load, so a change of current user refreshes the
        // pages.
        MotherInfoLiveData.instance.observe(this) {
            if (it != null) {
                viewModel.loadOtherData(bodyEvaluateId, it.currentId.toString(), it.userType.userType)
            }
        }
        viewModel.otherData.observe(this) {
            if (it != null) {
                emptyView.reset()
                //找到与 itemKey 匹配的页
                var pos = 0
                val mAdapterData: MutableList<Bundle> = ArrayList()
                it.otherEvaluaList.forEachIndexed { index, otherEvaluaBean ->
                    if (itemKey == otherEvaluaBean.evaluaCode) {
                        pos = index
                    }
                    // Every page receives the shared deviceType and gender from the response plus
                    // its own item.
                    mAdapterData.add(Bundle().apply {
                        putInt("deviceType", it.deviceType)
                        putInt("gender", it.gender)
                        putParcelable("otherData", otherEvaluaBean)
                    })
                }
                // A fresh adapter is set on each result, replacing any pages built from an earlier
                // one.
                otherDataVp2.adapter = OtherDataAdapter(mAdapterData, supportFragmentManager, lifecycle)
                //关联 TabLayout 和 ViewPager2
                TabLayoutMediator(tab, otherDataVp2, true, object : TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        // Tab positions line up with mAdapterData because both come from the same
                        // list in the same order.
                        tab.text = it.otherEvaluaList[position].evaluaTitle
                    }
                }).attach()
                // Passing false jumps straight to the matched page without a smooth scroll.
                otherDataVp2.setCurrentItem(pos, false)
            }
        }
        viewModel.failure.observe(this@OtherDataNewActivity) {
            if (it != null) {
                emptyView.showLoadFailure(
                    false,
                    null,
                    it.msg,
                    getString(R.string.retry)
                ) {
                    emptyView.showLoading(true)
                    viewModel.loadOtherData(bodyEvaluateId, MotherInfoLiveData.currentUserId, MotherInfoLiveData.userType)
                }
            }
        }
    }

    override fun getViewModels(): List<ViewModel>? {
        return emptyList()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mother_other_data
    }
}
