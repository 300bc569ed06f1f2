/*
 * Shows a mother's body-evaluation result as two swipeable tabs, a detail page and an analysis
 * page, each a MotherMeasureDetailFragment fed a server URL built from the launching intent's
 * extras. `start` packs those extras, and `initView` reads them back, wires the tabs to the pager
 * and asks the view model to load the report. Loading and failure LiveData drive a progress dialog
 * and toasts. The share button needs the view model's loaded report; without it, the button
 * reloads instead of opening the share screen.
 */
package com.sl.module_mother.view

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.sl.module_mother.R
import com.sl.module_mother.fragment.MotherMeasureDetailFragment
import com.sl.module_mother.viewModel.MeasureDetailViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.Vp2Adapter
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator
import java.io.Serializable

class MotherMeasureDetailActivity : BaseActivity() {

    companion object {

        /**
         * Extra keys written here must match the ones `initView` reads. The request headers are
         * stored as one Gson JSON string built from RequestContext.
         */
        fun start(context: Context, evaluateId: Int, userId: String?, userType: Int?, baseUrl: String) {
            val intent = Intent(context, MotherMeasureDetailActivity::class.java)
            intent.putExtra("bodyEvaluaId", evaluateId)
            intent.putExtra("userId", userId)
            intent.putExtra("userType", userType)
            intent.putExtra("baseUrl", baseUrl)
            intent.putExtra("header", Gson().toJson(RequestContext.getInstance().buildHeaders(context)))
            context.startActivity(intent)
        }

    }

    /**
     * The view model is created lazily and scoped to this activity, so it survives configuration
     * changes along with its loaded report.
     */
    private val viewModel: MeasureDetailViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.title_back_iv).setOnClickListener {
            finish()
        }
        val toolbar = findViewById<CaterpillarIndicator>(R.id.MY_measure_detail_toolbar)
        toolbar.setBold(false)
        val vp2 = findViewById<ViewPager2>(R.id.MY_measure_detail_vp)
        val tabs = ArrayList<CaterpillarIndicator.IndicatorItem>()
        tabs.add(CaterpillarIndicator.IndicatorItem("评估详情"))
        tabs.add(CaterpillarIndicator.IndicatorItem("深度分析"))
        // Starts on tab 0 with two labels. Label order must match the order of `fragmentList`
        // below, or tabs and pages swap.
        toolbar.bindViewPager(0, tabs, vp2)
        // Missing integer extras fall back to -1, and that value is still passed to the loader and
        // placed into the URLs.
        val bodyEvaluaId = intent.getIntExtra("bodyEvaluaId", -1)
        val userId = intent.getStringExtra("userId")
        val baseUrl = intent.getStringExtra("baseUrl")
        val userType = intent.getIntExtra("userType", -1)
        viewModel.loadMeasureDetail(userId, userType, bodyEvaluaId)
        // Each URL is plain string concatenation, so `baseUrl` must already end with the path
        // separator. The query carries member id, user type, evaluation id and a fixed `zh`
        // language.
        val summarizeUrl = baseUrl + "evalua/getEvaluateSummarize_3_1_6ForMother" + "?userMemberId=$userId" + "&userType=$userType" + "&bodyEvaluaId=$bodyEvaluaId" + "&language=zh"
        val detailUrl = baseUrl + "evalua/getEvaluaDetails_3_1_1ForMother" + "?userMemberId=$userId" + "&userType=$userType" + "&bodyEvaluaId=$bodyEvaluaId" + "&language=zh"
        val fragmentList = arrayListOf<Fragment>()
        // The second argument is the page index: 0 is the detail URL for the first tab, and 1 is
        // the summary URL for the second.
        val measureDetailFragment = MotherMeasureDetailFragment.newInstance(detailUrl, 0)
        fragmentList.add(measureDetailFragment)
        val measureAnalysisFragment = MotherMeasureDetailFragment.newInstance(summarizeUrl, 1)
        fragmentList.add(measureAnalysisFragment)
        vp2.adapter = Vp2Adapter(fragmentList, supportFragmentManager, lifecycle)
        viewModel.failure.observe(this, Observer {
            // Null failure values are ignored; only a non-null error shows its message.
            it?.let { error -> ToastUtils.showShortToast(error.msg) }
        })
        viewModel.loading.observe(this, {
            if (it) {
                showProgress()
            } else {
                dismissProgress()
            }
        })
        setDebouncingClickListener(findViewById<View>(R.id.share_iv), View.OnClickListener {
            // Sharing needs the loaded report. If it is still null, the user sees a toast and the
            // load is retried with the extra `true` flag.
            if(viewModel.healthReportLiveData.value==null){
                ToastUtils.showShortToast("获取数据失败，请稍后重试")
                viewModel.loadMeasureDetail(userId, userType, bodyEvaluaId, true)
            } else {
                val intent = Intent()
                // The target is named by a class-name string, so it resolves only if that activity
                // is in the app at runtime.
                intent.component = ComponentName(this,"com.dralerex.drasalor.android.module_test.view.ShareMeasureActivity")
                intent.putExtra("gender", MotherInfoLiveData.currentUserLiveData().value?.gender)
                // The `!!` relies on the null check above; the report is passed as a Serializable
                // extra.
                intent.putExtra("healthReportBean", viewModel.healthReportLiveData.value!! as Serializable)
                startActivity(intent)
            }

        })
        setDebouncingClickListener(findViewById<View>(R.id.measure_detail_history_tv), View.OnClickListener {
            startActivity(Intent(this, MYMotherHistoryActivity::class.java))
        })
    }

    override fun setWindow() {
        val window = window
        window.decorView.setBackgroundColor(Color.WHITE)
    }

    override fun getLayoutId() = R.layout.activity_mother_measure_detail


    /**
     * Returns null, so no view models are handed to the base class.
     */
    override fun getViewModels(): List<ViewModel>? = null
}
