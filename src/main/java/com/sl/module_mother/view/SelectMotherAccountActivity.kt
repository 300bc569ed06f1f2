/*
 * Screen where the user picks an existing mother account or creates a new one. It asks the view
 * model for the member list of the session's user id, then builds a ViewPager from the result:
 * only a create page when the list is empty, otherwise a select page and a create page with a
 * two-tab indicator. A load failure shows a retry button in the empty view that repeats the same
 * load. A true update flag jumps to the create page, and any non-null mother info closes the
 * screen.
 */
package com.sl.module_mother.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.sl.module_mother.R
import com.sl.module_mother.fragment.CreateMotherAccountFragment
import com.sl.module_mother.fragment.SelectMotherAccountFragment
import com.sl.module_mother.viewModel.SelectMotherAccountViewModel
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.baseKt.VpAdapter
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.observeProgress
import com.dralerex.drasalor.android.lib_common.baseKt.observeToasts
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.widget.CaterpillarIndicator

@Route(path = "/mother/SelectMotherAccountActivity")
class SelectMotherAccountActivity : BaseActivity() {

    /**
     * Assigned only in getViewModels, but read by initView and the retry listener, so
     * getViewModels must run before initView or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: SelectMotherAccountViewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_select_mother_account
    }

    override fun initView(savedInstanceState: Bundle?) {
        (findViewById<ConstraintLayout>(R.id.title_cl)).setBackgroundColor(Color.WHITE)
        findViewById<ImageView>(R.id.title_back_iv).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.title_tv).text = "选择账号"
        val viewPager = findViewById<ViewPager>(R.id.select_mother_vp)
        val emptyView = findViewById<QMUIEmptyNewView>(R.id.empty_layout)
        val caterpillarIndicator = findViewById<CaterpillarIndicator>(R.id.select_mother_cl)

        caterpillarIndicator.setBold(false)

        // The load starts before the observers below are attached; LiveData hands its latest value
        // to an observer when it becomes active, so an early result is still delivered.
        viewModel.loadUserMemberList(
            UserSession.getInstance()
                .loadUserId(this)
        )

        viewModel.failure.observe(this, ErrorObserver(emptyView))

        viewModel.userMemberListLiveData.observe(this, object : Observer<List<UserMemberBean>> {

            override fun onChanged(t: List<UserMemberBean>?) {
                viewPager.visibility = View.VISIBLE
                // With no members only the create page exists and the indicator stays hidden, so
                // page index 1 does not exist in this layout.
                if (EmptyUtils.isEmpty(t)) {
                    val fragments = ArrayList<Fragment>()
                    fragments.add(CreateMotherAccountFragment())
                    viewPager.adapter = VpAdapter(supportFragmentManager, fragments)
                    findViewById<TextView>(R.id.title_tv).text = "创建宝妈账号"
                } else {
                    findViewById<TextView>(R.id.title_tv).text = "选择账号"
                    caterpillarIndicator.visibility = View.VISIBLE
                    val tabList = ArrayList<CaterpillarIndicator.IndicatorItem>()
                    tabList.add(CaterpillarIndicator.IndicatorItem("选择宝妈账号"))
                    tabList.add(CaterpillarIndicator.IndicatorItem("创建宝妈账号"))
                    // Tab order must match the fragment order below: index 0 is select, index 1 is
                    // create.
                    caterpillarIndicator.init(0, tabList, viewPager)
                    val fragments = ArrayList<Fragment>()
                    fragments.add(SelectMotherAccountFragment())
                    fragments.add(CreateMotherAccountFragment())
                    viewPager.adapter = VpAdapter(supportFragmentManager, fragments)
                }
                // Clears any loading or failure state left by a retry once a list has arrived.
                emptyView?.reset()
            }
        })

        // Index 1 is the create page only in the two-page layout built when members exist.
        viewModel.updateFlagLiveData.observe(this, PageSwitchObserver(viewPager))

        // observeForever is not bound to the lifecycle, which is why onDestroy removes this
        // observer explicitly.
        MotherInfoLiveData.getInstance().observeForever(motherInfoObserver)
    }


    override fun onBackPressed() {
        var handled = false
        // Only the first CreateMotherAccountFragment found is asked; if none is attached or it
        // returns false, default back handling runs.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is CreateMotherAccountFragment) {
                handled = fragment.handleBackPressed()
                break
            }
        }
        if (!handled) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MotherInfoLiveData.getInstance().removeObserver(motherInfoObserver)
    }

    override fun getViewModels(): List<ViewModel>? {
        viewModel = ViewModelProvider(this).get(SelectMotherAccountViewModel::class.java)
        // Toast and progress events from the view model are wired here, right after it is created.
        observeToasts(viewModel, this)
        observeProgress(viewModel, this, this)
        return emptyList()
    }

    override fun setWindow() {
        super.setWindow()
    }

    /**
     * Any non-null mother info ends the screen; the isFinishing check keeps repeated emissions
     * from calling finish again.
     */
    private val motherInfoObserver: Observer<BaseUserBean?> = Observer { t ->
        if (t != null && !isFinishing) {
            finish()
        }
    }

    private inner class ErrorObserver(private val emptyView: QMUIEmptyNewView) : Observer<ServerException> {

        override fun onChanged(t: ServerException?) {
            if (null != t) {
                // The message comes from the exception and the button label from the retry string
                // resource.
                emptyView.showLoadFailure(false, null, t.msg, getString(R.string.retry), RetryClickListener(emptyView, t))
            }
        }

        private inner class RetryClickListener(private val emptyView: QMUIEmptyNewView, private val error: ServerException) :
            View.OnClickListener {

            /**
             * Shows loading, then repeats the initial load; the outcome returns through the
             * observers from initView, which either reset this view or show the failure again.
             */
            override fun onClick(v: View) {
                emptyView.showLoading(true)
                viewModel.loadUserMemberList(
                    UserSession.getInstance()
                        .loadUserId(this@SelectMotherAccountActivity)
                )
            }
        }
    }

    private class PageSwitchObserver(private val viewPager: ViewPager) : Observer<Boolean> {

        override fun onChanged(t: Boolean?) {
            // Comparing with Boolean.TRUE means null and false both leave the current page
            // unchanged.
            if (java.lang.Boolean.TRUE == t) {
                viewPager.currentItem = 1
            }
        }
    }
}
