/*
 * Hosts the baby-mode home screen: a ViewPager2 holding three fragments, with a bottom tab bar of
 * text and icon pairs that does all the page switching. initView builds the pages and wires
 * LiveData observers on MainViewModel and RecordDataViewModel. getViewModels must already have
 * assigned both view models, because initView uses them straight away. Refresh requests arrive
 * from record saves, global mode and update LiveData, and activity results, and are turned into
 * flag LiveData values on MainViewModel. The two observeForever observers registered in initView
 * are removed in onDestroy.
 */
package com.sl.module_mother.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View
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
import com.sl.module_mother.bean.UnitBean
import com.sl.module_mother.databinding.ActivityBabyBinding
import com.sl.module_mother.fragment.BabyTestNewFragment
import com.sl.module_mother.fragment.MYBabyTimeAlertDialogFragment
import com.sl.module_mother.fragment.MYTrendBabyFragment
import com.sl.module_mother.fragment.MotherMineFragment
import com.sl.module_mother.viewModel.MainViewModel
import com.sl.module_mother.viewModel.RecordDataViewModel
import com.tencent.mars.xlog.LogUtils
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
import com.dralerex.drasalor.android.lib_common.startup.AppInitializer
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import kotlin.math.abs

/**
 * ARouter resolves this path string to this activity, so navigation by path lands here.
 */
@Route(path = "/mother/MotherActivity")
class BabyActivity : BaseActivity() {
    /**
     * Assigned in initView, and every tab, pager and icon access after that goes through it.
     */
    private lateinit var binding: ActivityBabyBinding
    /**
     * Assigned in getViewModels, which has to run before initView, because initView writes to it
     * and observes it.
     */
    private lateinit var mainViewModel: MainViewModel
    /**
     * Created lazily on the first guest tap on the mine tab and reused on later taps, so one
     * dialog instance is shown and dismissed each time.
     */
    private var timeAlertDialog: MYBabyTimeAlertDialogFragment? = null
    private lateinit var recordViewModel: RecordDataViewModel

    // 记录当前账号是否为游客
    private var guest = false


    /**
     * Tab text colors read from resources in initView; updateTabIcons resets all three labels to
     * colorNormal and then paints only the selected one with colorSelected.
     */
    private var colorNormal = 0
    private var colorSelected = 0


    /**
     * Read from the GOTOEVALUATION intent extra, defaulting to false; it only picks how the first
     * fragment is created.
     */
    private var gotoEvaluation = false
    /**
     * Timestamp of the last back-press prompt, compared against a 2000 ms window in exit().
     */
    private var lastExitTime = 0L
    override fun initView(savedInstanceState: Bundle?) {
        gotoEvaluation = intent.getBooleanExtra("GOTOEVALUATION", false)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_baby)
        binding.clickHandler = TabClickHandler()
        colorNormal = ContextCompat.getColor(this, R.color.color_999999)
        colorSelected = ContextCompat.getColor(this, R.color.color_E3818E)
        // The page order test, trend, mine fixes the tab indexes 0, 1 and 2 used by setCurrentTab
        // and updateTabIcons.
        val fragments: List<BaseFragment> = if(gotoEvaluation){
            listOf(
                BabyTestNewFragment.createInstance(true),
                MYTrendBabyFragment(),
                MotherMineFragment.create(4)
            )
        }else {
            listOf(
                BabyTestNewFragment(),
                MYTrendBabyFragment(),
                MotherMineFragment.create(4)
            )
        }
        binding.motherVp2.adapter = Vp2Adapter(fragments.toMutableList(), supportFragmentManager, lifecycle)
        // Swiping is disabled, so pages change only through setCurrentTab, which the tab click
        // handler calls.
        binding.motherVp2.isUserInputEnabled = false
        setCurrentTab(0)
        // Registered after the first setCurrentTab(0), so the initial selection is painted
        // directly and any later page change keeps the icons in sync.
        binding.motherVp2.registerOnPageChangeCallback(pageChangeCallback)
        // Restores the stored reference standard, or 2 if nothing has been saved yet.
        mainViewModel.intLiveData.value = SpUtils("developmentalReferenceStandard").getInt(
            "developmentalReferenceStandard",
            2
        )
        // Local state captured by the nested observer below, so unit data reloads only when the
        // current user id changes; for example ids arriving as 5, 5, 7 trigger loadUnitData twice,
        // for 5 and for 7.
        var lastUserId = 0L
        val session = UserSession.getInstance()
        guest = session.isVisitorMode()
        // Seeding readyLiveData before observing means the observer fires right away with the
        // current guest flag.
        mainViewModel.readyLiveData.value = guest
        mainViewModel.readyLiveData.observe(this, object: Observer<Boolean>{
            override fun onChanged(t: Boolean?) {
                guest = t!!
                if(t){
                    // A guest gets an empty member list instead of loading real members.
                    mainViewModel.userMemberListLiveData.value = ArrayList() // 如果发现当前模式为游客体验，则将全部儿童数据模拟为空列表
                }else {
                    // Only a non-guest starts listening to mother info; onConfirm in the tab
                    // handler reaches this branch by setting readyLiveData to false.
                    MotherInfoLiveData.sLiveData.observe(this@BabyActivity, object : Observer<BaseUserBean?> {
                        override fun onChanged(t: BaseUserBean?) {
                            if (t != null && (lastUserId != t.currentId)) {
                                lastUserId = t.currentId
                                mainViewModel.loadUnitData(t)
                            }
                        }
                    })
                }

            }
        })

        mainViewModel.unitDataLiveData.observe(this, object : Observer<UnitBean> {
            override fun onChanged(t: UnitBean?) {
                // A null bean or a null unit falls back to unit 0.
                UnitConverter.getInstance(this@BabyActivity).setUnit(
                    t?.unit ?: 0
                )
            }
        })
        // A successful record save is forwarded as flagTLiveData, so the same refresh path runs as
        // for external update code 5.
        recordViewModel.saveRecordLiveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean?) {
                if (value!!) {
                    mainViewModel.flagTLiveData.value = true
                }
            }
        })
        mainViewModel.flagTLiveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean?) {
                if (value!!) {
                    // Guests have no real baby data, so no reload happens, and nothing loads while
                    // no member is selected.
                    if (guest) return
                    val bean = mainViewModel.userMemberLiveData.value
                    bean?.let { mainViewModel.loadBabyLastData(it.babyId, true) }
                }
            }
        })
        // The mode is set to 2 before observing, because observeForever delivers the current value
        // at once and appModeObserver finishes on anything other than 2.
        AppModeLiveData.getModeLiveData().value = 2
        AppModeLiveData.getModeLiveData().observeForever(appModeObserver)
        UpdateDataByModeLiveData.getUpdateLiveData().observeForever(updateDataObserver)
        AgreementManager.checkAgreement()
    }

    companion object {
        fun start(context: Context?,userBean: BaseUserBean?) {
            val intent = Intent(
                context,
                BabyActivity::class.java
            )
            intent.putExtra("motherInfo", userBean)
            context?.startActivity(intent)
        }
    }

    /**
     * Selection changes made with setCurrentItem also come through here, keeping icons and page
     * aligned.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        /**
         * This method will be invoked when a new page becomes selected.
         */
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            setCurrentTab(position)
        }

    }

    inner class TabClickHandler {
        fun onTrendClick() {
            setCurrentTab(1)
        }

        fun onTestClick() {
            setCurrentTab(0)
        }

        fun onMineClick() {
            // In guest mode the mine tab does not open; it asks whether to leave the visitor
            // experience.
            if (guest) {
                if (timeAlertDialog == null) timeAlertDialog =
                    MYBabyTimeAlertDialogFragment.newInstance(
                        "是否退出当前体验模式？",
                        "取消",
                        "退出",
                        false,
                        false,
                        false
                    )
                // Guards against showing a dialog fragment that is already added, which the
                // fragment manager would reject.
                if (timeAlertDialog?.isAdded == false && timeAlertDialog?.isVisible == false) {
                    timeAlertDialog?.show(supportFragmentManager, "MYBabyAlertDialogFragment")
                }

                // The listener is replaced on every tap, so only the latest one handles clicks.
                timeAlertDialog?.setListener(object :
                    MYBabyTimeAlertDialogFragment.ListenerAdapter() {
                    override fun onLeftClick() {
                        timeAlertDialog?.dismiss()
                    }

                    // 取消
                    override fun onCancel() {
                        timeAlertDialog?.dismiss()
                    }

                    // Leaving visitor mode updates the session and pushes false into
                    // readyLiveData, which starts the mother-info observer; it does not move to
                    // tab 2.
                    override fun onConfirm() {
                        guest = false
                        val loginBean = UserSession.getInstance()
                        loginBean.setVisitorMode(false)
                        mainViewModel.readyLiveData.value = false
                        timeAlertDialog?.dismiss()
                    }
                })
            } else {
                setCurrentTab(2)
            }
        }
    }

    // 设置当前页面
    private fun setCurrentTab(position: Int) {
        // 切换超过一页时，取消动画
        if (abs(binding.motherVp2.currentItem - position) > 1) {
            binding.motherVp2.setCurrentItem(position, false)
        }else {
            binding.motherVp2.currentItem = position
        }
        updateTabIcons(position)
    }

    /**
     * 更新tab的文字颜色和图标状态
     */
    private fun updateTabIcons(selectedPosition: Int) {
        binding.motherTestTv.setTextColor(colorNormal)
        binding.motherTrendTv.setTextColor(colorNormal)
        binding.motherMineTv.setTextColor(colorNormal)
        // All three icons are first reset to their normal drawables, so only the matched branch
        // below shows a selected icon.
        GlideApp.with(this)
            .load(R.drawable.icon_mother_test_normal)
            .into(binding.motherTestIv)
        GlideApp.with(this)
            .load(R.drawable.icon_mother_trend_normal)
            .into(binding.motherTrendIv)
        GlideApp.with(this)
            .load(R.drawable.icon_mother_mine_normal)
            .into(binding.motherMineIv)

        when (selectedPosition) {
            0 -> {
                binding.motherTestTv.setTextColor(colorSelected)
                GlideApp.with(this)
                    .load(R.drawable.icon_mother_test_select)
                    .into(binding.motherTestIv)
            }

            1 -> {
                binding.motherTrendTv.setTextColor(colorSelected)
                GlideApp.with(this)
                    .load(R.drawable.icon_mother_trend_select)
                    .into(binding.motherTrendIv)
            }

            2 -> {
                binding.motherMineTv.setTextColor(colorSelected)
                GlideApp.with(this)
                    .load(R.drawable.icon_mother_mine_select)
                    .into(binding.motherMineIv)
            }

            else -> Unit
        }
    }

    /**
     * Closes this screen as soon as the global app mode changes away from 2, which also covers a
     * null value.
     */
    private val appModeObserver: Observer<Int> = object : Observer<Int> {
        override fun onChanged(t: Int?) {
            if (t != 2) {
                finish()
            }
        }
    }

    private val updateDataObserver: Observer<Int> = object : Observer<Int> {
        override fun onChanged(t: Int?) {
            // Maps update codes to refresh flags: 2 sets flagR, 1 sets flagS, 5 sets flagT, which
            // reloads the last baby data, 6 sets flagU, and 7 reloads the member list; every other
            // code is ignored.
            when (t) {
                2 -> {
                    LogUtils.d(getTag(), "宝妈历史数据删除，刷新宝妈评测和趋势")
                    mainViewModel.flagRLiveData.value = true
                }
                1 -> {
                    LogUtils.d(getTag(), "宝妈历史数据删除，刷新宝妈趋势")
                    mainViewModel.flagSLiveData.value = true
                }
                5 -> {
                    LogUtils.d(getTag(), "宝宝历史数据删除，刷新评测和趋势")
                    mainViewModel.flagTLiveData.value = true
                }
                6 -> {
                    LogUtils.d(getTag(), "宝宝历史数据删除，刷新趋势")
                    mainViewModel.flagULiveData.value = true
                }
                7 -> {
                    LogUtils.d(getTag(), "宝宝成员数量变化，刷新宝宝页面")
                    mainViewModel.loadUserMembers(
                        MotherInfoLiveData.getCurrentIdString(), MotherInfoLiveData.getUserTypeValue(),
                        true,
                        true
                    )
                }
            }
        }
    }

    override fun setStatusBar() {
        // 创建一个沉浸式栏的初始化配置
        ImmersionBar.with(this)
            //设置状态栏深色字体
            .statusBarDarkFont(true, 0.4f)
            //设置底部导航栏颜色
            .navigationBarColor(com.dralerex.drasalor.android.lib_common.R.color.white)
            .autoNavigationBarDarkModeEnable(true)
            .init()
    }

    override fun getViewModels(): List<ViewModel> {
        // Both view models are scoped to this activity, so fragments asking the same provider for
        // the activity get the same instances.
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        recordViewModel = ViewModelProvider(this).get(RecordDataViewModel::class.java)
        return listOf(mainViewModel, recordViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the isNeedUpdate flag is true, or was never stored, the user is sent to the
        // file-creation route and this activity finishes at once.
        if (SpUtils(AppUtils.context, "userInfo").getBoolean(
                "isNeedUpdate",
                true
            )
        ) {
            ARouter.getInstance().build("/main/CreateFileActivity").navigation()
            finish()
            return
        }

        // 根据 grayIf 标识将界面设为灰度
        if (SpUtils(AppUtils.context, "splashInfo").getInt("grayIf") == 1) {
            // A ColorMatrix with saturation 0 maps every color to gray, and setting it as the
            // paint of a hardware layer on the decor view turns the whole window gray.
            val (bm, sat) = Paint() to ColorMatrix()
            sat.setSaturation(0f)
            bm.colorFilter = ColorMatrixColorFilter(sat)
            window.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, bm)
        }
    }

    // 处理返回通知
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 1 reloads the member list for the current id and user type; code 4 raises
        // both flagR and flagT.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK){
            mainViewModel.loadUserMembers(MotherInfoLiveData.getCurrentIdString(), MotherInfoLiveData.getUserTypeValue(),
                true,
                true
            )
        }else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            mainViewModel.flagRLiveData.value = true
            mainViewModel.flagTLiveData.value = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.motherVp2.unregisterOnPageChangeCallback(pageChangeCallback)
        // 解绑
        AppModeLiveData.getModeLiveData().removeObserver(appModeObserver)
        UpdateDataByModeLiveData.getUpdateLiveData().removeObserver(updateDataObserver)
    }

    // 退出
    private fun exit() {
        // The first press, or a press more than 2000 ms after the last prompt, only shows a toast
        // and records the time; a second press inside the window cancels any pending startup task
        // and closes every activity in the task.
        if ((System.currentTimeMillis() - lastExitTime) > 2000) {
            ToastUtils.show(context!!.applicationContext, R.string.PressTheExitProcedureAgain)
            lastExitTime = System.currentTimeMillis()
        } else {
            if (AppInitializer.getTask() != null) {
                AppInitializer.getTask().cancel()
            }
            finishAffinity()
        }
    }

    override fun finish() {
        super.finish()
        // Disables the exit animation for every finish path, including the one triggered by
        // appModeObserver.
        overridePendingTransition(0, 0);
    }
}
