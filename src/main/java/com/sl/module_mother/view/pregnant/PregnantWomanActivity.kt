/*
 * Hosts the pregnancy-mode main screen, a three-page ViewPager2 (test, trend, mine) that changes
 * pages only through the bottom tabs, with selectPage keeping tab colours and icons in step. User
 * data flows from MotherInfoLiveData into PregnantViewModel, which loads units and recent records
 * once visitor mode is off. Saves reported by RecordDataViewModel and deletion events from
 * UpdateDataByModeLiveData set saveDone or updateDone, and observers of those flags trigger
 * reloads. The activity sets app mode 3 and finishes when that mode changes. The forever observers
 * registered in initView are removed in onDestroy.
 */
package com.sl.module_mother.view.pregnant

import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.sl.module_mother.R
import com.sl.module_mother.databinding.ActivityPregnantWomanBinding
import com.sl.module_mother.fragment.MYBabyTimeAlertDialogFragment
import com.sl.module_mother.fragment.MotherMineFragment
import com.sl.module_mother.viewModel.RecordDataViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.startup.AppInitializer
import com.dralerex.drasalor.android.lib_common.base.AgreementManager
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.Vp2Adapter
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.AppModeLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.UpdateDataByModeLiveData
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import kotlin.math.abs

/**
 * @describe  孕妇模式主界面：测评、趋势、我的三个页面
 */
@Route(path = "/mother/PregnantWomanActivity")
class PregnantWomanActivity : BaseActivity() {
    companion object {

        /**
         * Passes the user as the "motherInfo" extra; with a null context the intent is built but
         * nothing is started.
         */
        fun start(context: Context?, userBean: BaseUserBean?) {
            val intent = Intent(context, PregnantWomanActivity::class.java)
            intent.putExtra("motherInfo", userBean)
            context?.startActivity(intent)
        }
    }

    /**
     *  数据绑定
     */
    private lateinit var mBinding: ActivityPregnantWomanBinding

    /**
     * Created on the first mine-tab tap in visitor mode and reused on later taps.
     */
    private var timeAlertDialog: MYBabyTimeAlertDialogFragment? = null

    // 数据存储
    private val viewModel: PregnantViewModel by viewModels()

    /**
     * Assigned in getViewModels; initView reads it, so getViewModels must run before initView or
     * the lateinit access throws.
     */
    private lateinit var recordViewModel: RecordDataViewModel
    private var colorNormal = 0
    private var colorSelected = 0
    /**
     * Copied from UserSession at startup and cleared when the visitor confirms leaving experience
     * mode.
     */
    private var visitorMode = false
    /**
     * Time of the last back press counted by exit, 0 until the first press.
     */
    private var lastExitTime = 0L

    override fun initView(savedInstanceState: Bundle?) {
        // 初始化数据绑定
        mBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_pregnant_woman
        )
        // Since swiping is disabled, these click methods and viewModel.selectPage are what move
        // the pager.
        mBinding.click = ClickHandler()
        colorNormal = ContextCompat.getColor(this, R.color.color_999999)
        colorSelected = ContextCompat.getColor(this, R.color.color_EF80A8)

        // 设置viewpager2
        mBinding.motherVp2.adapter = Vp2Adapter(
            listOf<BaseFragment>(
                PregnantTestFragment(), // 0
                PregnantTrendFragment(), // 1
                MotherMineFragment.create(3) // 2
            ).toMutableList(), supportFragmentManager, lifecycle
        )
        // Swiping is off; pages change only through the tabs and selectPage.
        mBinding.motherVp2.isUserInputEnabled = false
        selectPage(0)
        mBinding.motherVp2.registerOnPageChangeCallback(pageChangeCallback)

        // Last user id that triggered a load, 0 until one has loaded, so a repeated emission for
        // the same user does not reload.
        var currentUserId = 0L

        visitorMode = UserSession.getInstance().isVisitorMode()
        // In visitor mode loading2 starts true, which holds back loading user data until the
        // visitor leaves that mode.
        viewModel.loading2.value = visitorMode

        // 同步用户信息
        viewModel.loading2.observe(this) {
            if (!it) {
                // A new MotherInfoLiveData observer is added each time loading2 turns false, and
                // the id check below decides whether a load runs.
                MotherInfoLiveData.getLiveData().observe(this@PregnantWomanActivity) {
                    if (null != it && currentUserId != it.currentId) {
                        // The !! assumes currentId is non-null whenever the info object itself is.
                        currentUserId = it.currentId!!
                        viewModel.loadUnitAndLastList(
                            it.currentId!!.toString(),
                            it.userType?.userType
                        )
                    }
                }
            } else {
                // While loading2 is true, the last user type is cleared instead of loaded.
                viewModel.lastUserType.value = null
            }
        }

        viewModel.unitData.observe(this) {
            // A null unit response falls back to unit 0.
            UnitConverter.getInstance(this).setUnit(it?.unit ?: 0)
        }

        viewModel.selectPage.observe(this) {
            it?.let {
                mBinding.motherVp2.currentItem = it
                // Reset to null after use so the page jump acts once and is not replayed when
                // observers deliver the value again.
                viewModel.selectPage.value = null
            }
        }

        // 记录保存
        recordViewModel.saveEvaluateLiveData.observe(this) {
            if (it) {
                // A successful evaluation save is forwarded as saveDone, the same signal used
                // after history data is deleted.
                viewModel.saveDone.value = true
            }
        }

        // 保存后刷新数据
        viewModel.saveDone.observe(this) {
            if (it) {
                // Reloads weeks for whichever user MotherInfoLiveData holds at this moment; both
                // arguments are null when it holds no user.
                viewModel.loadWeeks(
                    MotherInfoLiveData.getLiveData().value?.currentId?.toString(),
                    MotherInfoLiveData.getLiveData().value?.userType?.userType
                )
            }
        }

        // Mode 3 is set before observing, so the observer's first delivery is 3 and does not close
        // the screen.
        AppModeLiveData.getLiveData().value = 3
        // observeForever ignores this activity's lifecycle, which is why onDestroy removes it.
        AppModeLiveData.getLiveData().observeForever(appModeObserver)

        //同步删除后的数据
        UpdateDataByModeLiveData.getLiveData().observeForever(updateDataObserver)

        AgreementManager.checkAgreement()
    }

    /**
     * Any mode other than 3, or null, finishes this screen with no transition animation.
     */
    private val appModeObserver =
        Observer<Int> { appMode ->
            if (appMode == null || appMode != 3) {
                finish()
                overridePendingTransition(0, 0)
            }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 4 with RESULT_OK reloads units and the last list for the current user, then
        // sets updateDone.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            viewModel.loadUnitAndLastList(
                MotherInfoLiveData.getCurrentUserId(),
                MotherInfoLiveData.getCurrentUserType()
            )
            viewModel.updateDone.value = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 灰色主题
        if (SpUtils(AppUtils.context, "splashInfo").getInt("grayIf") == 1) {
            val paint = Paint()
            val grayColorMatrix = ColorMatrix()
            // Saturation 0 removes all colour, and the hardware-layer paint applies the filter to
            // everything under the decor view.
            grayColorMatrix.setSaturation(0f)
            val grayColorFilter = ColorMatrixColorFilter(grayColorMatrix)
            paint.colorFilter = grayColorFilter
            window.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registrations from initView; the forever observers would otherwise keep
        // referencing this activity after destruction.
        mBinding.motherVp2.unregisterOnPageChangeCallback(pageChangeCallback)
        AppModeLiveData.getLiveData().removeObserver(appModeObserver)
        UpdateDataByModeLiveData.getLiveData().removeObserver(updateDataObserver)
    }

    override fun setStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.4f)
            .navigationBarColor(com.dralerex.drasalor.android.lib_common.R.color.white)
            .autoNavigationBarDarkModeEnable(true)
            .init()
    }

    /**
     *  布局中底部栏的点击处理
     */
    inner class ClickHandler {
        /**
         * In visitor mode the mine tab does not open page 2 but asks whether to leave experience
         * mode.
         */
        fun onMineClick() {
            if (visitorMode) {
                if (timeAlertDialog == null) {
                   timeAlertDialog =  MYBabyTimeAlertDialogFragment.newInstance(
                        "是否退出当前体验模式？",
                        "取消",
                        "退出",
                        false,
                        isCancelable = false,
                        isTime = false
                    )
                }
                // Showing only when the dialog is neither added nor visible keeps rapid taps from
                // adding the same fragment twice.
                if (timeAlertDialog != null && !timeAlertDialog!!.isAdded && timeAlertDialog != null && !timeAlertDialog!!.isVisible) {
                    timeAlertDialog?.show(
                        supportFragmentManager,
                        "MYBabyAlertDialogFragment"
                    )
                }
                // The listener is set again on every tap, after the show call.
                timeAlertDialog?.setListener(object : MYBabyTimeAlertDialogFragment.ListenerAdapter() {
                    override fun onConfirm() {
                        // Clears visitor mode locally and in UserSession, then sets loading2 false
                        // so the observer in initView starts loading the current user's data.
                        visitorMode = false
                        UserSession.getInstance().setVisitorMode(visitorMode)
                        viewModel.loading2.value = false
                        timeAlertDialog?.dismiss()
                        // 退出体验模式
                        ARouter.getInstance().build("/mother/MotherActivity").navigation()
                    }

                    override fun onCancel() {
                        timeAlertDialog?.dismiss()
                    }

                    override fun onRightClick() {
                        timeAlertDialog?.dismiss()
                    }
                })
            } else {
                selectPage(2)
            }


        }

        fun onTestClick() {
            selectPage(0)
        }

        fun onTrendClick() {
            selectPage(1)
        }
    }

    /**
     *  修改模块，点击时改变，颜色字体和图标
     */
    private fun selectPage(index: Int) {
        val vp2 = mBinding.motherVp2
        // Pages more than one apart switch without animation, e.g. from 0 to 2 the difference is 2
        // > 1, while adjacent pages animate.
        if (abs(vp2.currentItem - index) > 1) {
            mBinding.motherVp2.setCurrentItem(index, false)
        } else {
            mBinding.motherVp2.setCurrentItem(index)
        }
        // Runs here and again through onPageSelected, which calls selectPage with the same index;
        // by then the pager is already on that page.
        updateTabIcons(index)
    }

    /**
     *  更新底部栏的文字颜色和图标
     */
    private fun updateTabIcons(index: Int) {
        // All three tabs are reset to normal first so only the one chosen below is highlighted; an
        // index outside 0..2 leaves all three normal.
        mBinding.motherTestTv.setTextColor(colorNormal)
        mBinding.motherTrendTv.setTextColor(colorNormal)
        mBinding.motherMineTv.setTextColor(colorNormal)
        GlideApp.with(this).load(R.drawable.icon_mother_test_normal)
            .into(mBinding.motherTestIv)
        GlideApp.with(this).load(R.drawable.icon_mother_trend_normal)
            .into(mBinding.motherTrendIv)
        GlideApp.with(this).load(R.drawable.icon_mother_mine_normal)
            .into(mBinding.motherMineIv)
        when (index) {
            0 -> {
                mBinding.motherTestTv.setTextColor(colorSelected)
                GlideApp.with(this).load(R.drawable.tab_icon_evaluating_test_pre)
                    .into(mBinding.motherTestIv)
            }
            1 -> {
                mBinding.motherTrendTv.setTextColor(colorSelected)
                GlideApp.with(this).load(R.drawable.tab_icon_trend_trend_pre)
                    .into(mBinding.motherTrendIv)
            }
            2 -> {
                mBinding.motherMineTv.setTextColor(colorSelected)
                GlideApp.with(this).load(R.drawable.tab_icon_me_pink_mine_pre)
                    .into(mBinding.motherMineIv)
            }
        }
    }

    /**
     *  页面切换时同步底部栏
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Keeps tab styling in step with page changes, including those made through
        // viewModel.selectPage.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectPage(position)
        }
    }

    private val updateDataObserver = Observer<Int> {
        // Value 3 refreshes both test and trend through saveDone, 4 refreshes only trend through
        // updateDone, and any other value is ignored.
        if (it == 3) {
            LogUtils.d(getTag(), "历史数据删除，刷新孕妇评测和趋势")
            viewModel.saveDone.value = true
        } else if (it != null && it == 4) {
            LogUtils.d(getTag(), "历史数据删除，刷新孕妇趋势")
            viewModel.updateDone.value = true
        }
    }


    // 两次间隔超过2秒时提示，否则退出
    fun exit() {
        // Example: a press at t=10000 shows the toast and stores 10000; a press at 11500, 1500 ms
        // later, exits, while one at 12500 would toast again.
        if (System.currentTimeMillis() - lastExitTime > 2000) {
            ToastUtils.show(
                mContext!!.applicationContext,
                R.string.PressTheExitProcedureAgain
            )
            lastExitTime = System.currentTimeMillis()
        } else {
            // Cancels the AppInitializer task, if any, before finishing every activity below this
            // one in the task.
            if (AppInitializer.getTask() != null) {
                AppInitializer.getTask().cancel()
            }
            finishAffinity()
        }
    }

    /**
     * recordViewModel is created here and returned together with viewModel.
     */
    override fun getViewModels(): MutableList<ViewModel>? {
        recordViewModel = ViewModelProvider(this).get(RecordDataViewModel::class.java)
        return mutableListOf(viewModel, recordViewModel)
    }
}
