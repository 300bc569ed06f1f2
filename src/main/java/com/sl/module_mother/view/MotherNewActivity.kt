/*
 * Hosts a three-tab screen on a ViewPager2 with swiping turned off, where tab clicks from the
 * data-binding handler and page-change callbacks both go through showPage, which moves the pager
 * and repaints the tab row. During setup, the visitor flag in UserSession decides whether the last
 * evaluation is loaded for the current user or an empty guest evaluation is published. Record
 * saves, activity results and data-deletion events raise refresh flags in MainViewModel, and the
 * evaluation-refresh flag reloads the evaluation. Two app-wide LiveData singletons are observed
 * forever and released in onDestroy, and an app mode other than 2 closes the screen. getViewModels
 * must run before initView, because both view model fields are lateinit.
 */
package com.sl.module_mother.view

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
import com.sl.module_mother.databinding.ActivityMotherNewBinding
import com.sl.module_mother.fragment.MYBabyTimeAlertDialogFragment
import com.sl.module_mother.fragment.MYTrendMotherFragment
import com.sl.module_mother.fragment.MotherMineFragment
import com.sl.module_mother.fragment.MotherTestMFragment
import com.sl.module_mother.viewModel.MainViewModel
import com.sl.module_mother.viewModel.RecordDataViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.AgreementManager
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.BaseViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.Vp2Adapter
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.AppModeLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.UpdateDataByModeLiveData
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.sl.module_mother.bean.LastEvaluateBean
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.startup.AppInitializer
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

@Route(path = "/mother/MotherNewActivity")
class MotherNewActivity : BaseActivity() {

    // 定义一个静态伴生对象（companion object），用于存放在类级别共享的静态方法和静态常量。
    companion object {

        /**
         * 静态方法，用于启动 BabyActivity。
         *
         * @param context 上下文对象，用于启动 Activity。
         * @param userBean 需要传递给 BabyActivity 的用户数据对象。
         */
        fun start(context: Context?, userBean: BaseUserBean?) {
            // 创建一个 Intent 对象，准备跳转到 BabyActivity。
            val intent = Intent(context, BabyActivity::class.java).apply {
                // 将传入的 userBean 对象放入 Intent 中，使用 "motherInfo" 作为键。
                putExtra("motherInfo", userBean)
            }
            // 使用传入的 context 启动 Activity。
            context?.startActivity(intent)
        }
    }

    private var lastBackPressTime: Long = 0
    private lateinit var binding: ActivityMotherNewBinding
    /**
     * Resolved from resources in initView before the first showPage call; until then it is 0,
     * which as a color int is fully transparent.
     */
    private var grayColor = 0
    private var selectedColor = 0
    private lateinit var mainViewModel: MainViewModel
    /**
     * Copied from the UserSession visitor flag in initView and cleared only by the exit dialog's
     * confirm button; it decides whether the Mine tab opens its page or the exit dialog, and
     * whether requests to refresh the evaluation are ignored.
     */
    private var experienceMode: Boolean = false
    private lateinit var recordDataViewModel: RecordDataViewModel
    /**
     * Created on the first Mine tap in experience mode and reused on later taps, so each tap
     * replaces the listener rather than building a new dialog.
     */
    private var exitDialog: MYBabyTimeAlertDialogFragment? = null

    /**
     * 标签页点击处理类
     */
    inner class TabClickHandler {
        /**
         * 测试页面按钮点击事件
         */
        fun onTestClick() {
            showPage(0)
        }

        /**
         * 趋势页面按钮点击事件
         */
        fun onTrendClick() {
            showPage(1)
        }

        /**
         * 我的页面按钮点击事件
         */
        fun onMineClick() {
            // 如果当前处于体验模式（experienceMode 为 true）
            if (experienceMode) {
                // 初始化或复用退出弹窗（MYBabyTimeAlertDialogFragment）
                if (exitDialog == null) {
                    exitDialog = MYBabyTimeAlertDialogFragment.newInstance("是否退出当前体验模式？", "取消", "退出", false, false, false)
                }

                // 判断退出弹窗是否未被添加且不可见，避免重复添加或显示
                if (exitDialog != null && !exitDialog!!.isAdded && exitDialog != null && !exitDialog!!.isVisible) {
                    // 显示弹窗
                    exitDialog?.show(supportFragmentManager, "MYBabyAlertDialogFragment")
                }

                // 设置退出弹窗的点击监听
                exitDialog?.setListener(object : MYBabyTimeAlertDialogFragment.ListenerAdapter() {

                    // 退出当前体验模式，并跳转到 MotherActivity
                    override fun onConfirm() {
                        // Once this is cleared, later Mine taps go straight to page 2; setting
                        // readyLiveData to false below makes the initView observer start watching
                        // MotherInfoLiveData for a real user.
                        experienceMode = false // 退出体验模式
                        // 保存非访客模式状态
                        UserSession.getInstance().setVisitorMode(false)
                        // 更新 mainViewModel 的 readyLiveData 状态为 false，表示当前不处于体验模式
                        mainViewModel.readyLiveData.value = false
                        // 关闭退出弹窗
                        exitDialog?.dismiss()
                        // 使用 ARouter 跳转到 MotherActivity
                        ARouter.getInstance().build("/mother/MotherActivity").navigation()

                    }

                    // 关闭退出弹窗
                    override fun onCancel() {
                        exitDialog?.dismiss() // 关闭退出弹窗
                    }

                    // 关闭退出弹窗
                    override fun onLeftClick() {
                        exitDialog?.dismiss() // 关闭退出弹窗
                    }
                })
            } else {
                // 如果没有处于体验模式，则直接跳转到我的页面（索引 2）
                showPage(2)
            }
        }

    }

    /**
     * 显示指定页面，并更新标签页图标状态
     * @param position 页面索引（0:测试，1:趋势，2:我的）
     */
    private fun showPage(position: Int) {
        // 判断当前页面与目标页面的差距，是否超出一个页面
        if (kotlin.math.abs(binding.motherVp2.currentItem - position) > 1) {
            // A jump of more than one page, e.g. from 0 to 2 (difference 2), skips the animation
            // so the middle page is not scrolled through; 0 to 1 or 2 to 1 (difference 1) animate.
            binding.motherVp2.setCurrentItem(
                position,
                false  // 不使用切换动画
            )
        } else {
            binding.motherVp2.setCurrentItem(position) // 使用默认切换动画，平滑切换
        }
        // This also runs from pageChangeCallback, so the tab row is repainted whether the change
        // came from a tab click or from setCurrentItem elsewhere, such as onNewIntent.
        updateTabIcons(position) // 更新底部TAB栏的图标和字体颜色
    }

    /**
     * 更新底部TAB栏的图标和文字颜色
     * @param selectedIndex 当前选中的页面索引
     */
    private fun updateTabIcons(selectedIndex: Int) {
        // 设置所有 TAB 的文字颜色为未选中状态
        binding.motherTestTv.setTextColor(grayColor)
        binding.motherTrendTv.setTextColor(grayColor)
        binding.motherMineTv.setTextColor(grayColor)

        // 设置所有 TAB 的图标为未选中状态
        GlideApp.with(this).load(R.drawable.icon_mother_test_normal).into(binding.motherTestIv)
        GlideApp.with(this).load(R.drawable.icon_mother_trend_normal).into(binding.motherTrendIv)
        GlideApp.with(this).load(R.drawable.icon_mother_mine_normal).into(binding.motherMineIv)

        // 根据当前选中的索引，更新对应 TAB 的文字颜色和图标为选中状态
        when (selectedIndex) {
            // Because all tabs are reset first, exactly one tab is highlighted for indexes 0 to 2,
            // and any other index leaves all three gray.
            0 -> {
                binding.motherTestTv.setTextColor(selectedColor) // 选中的文字颜色
                GlideApp.with(this).load(R.drawable.icon_mother_test_select)
                    .into(binding.motherTestIv) // 选中的图标
            }
            1 -> {
                binding.motherTrendTv.setTextColor(selectedColor)
                GlideApp.with(this).load(R.drawable.icon_mother_trend_select)
                    .into(binding.motherTrendIv)
            }
            2 -> {
                binding.motherMineTv.setTextColor(selectedColor)
                GlideApp.with(this).load(R.drawable.icon_mother_mine_select)
                    .into(binding.motherMineIv)
            }
        }
    }

    /**
     * Reads mainViewModel and recordDataViewModel, which are lateinit and assigned only in
     * getViewModels, so that method must already have run or this throws
     * UninitializedPropertyAccessException.
     */
    override fun initView(savedInstanceState: Bundle?) {

        // 数据绑定布局
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_mother_new)

        // 绑定TAB点击处理类
        binding.setClick(TabClickHandler())

        // 获取TAB未选中时的灰色颜色
        grayColor = ContextCompat.getColor(
            this,
            R.color.color_999999
        )

        // 获取TAB选中时的颜色
        selectedColor = ContextCompat.getColor(
            this,
            R.color.color_E3818E
        )

        // 初始化Fragment列表
        val fragments = listOf<BaseFragment>(
            MotherTestMFragment(),
            MYTrendMotherFragment(),    //趋势
            MotherMineFragment.create(2),       //我的
        )

        // 为ViewPager2设置适配器
        binding.motherVp2.adapter =
            Vp2Adapter(
                fragments.toMutableList(),
                supportFragmentManager,
                lifecycle
            )

        // 禁用ViewPager2的滑动功能
        binding.motherVp2.isUserInputEnabled = false

        // 默认显示第0页
        showPage(0)

        // 注册页面切换回调，页面变化时更新TAB状态
        binding.motherVp2.registerOnPageChangeCallback(pageChangeCallback)

        // 读取发育参考标准设置
        mainViewModel.intLiveData.value = SpUtils("developmentalReferenceStandard").getInt(
            "developmentalReferenceStandard",
            2
        )

        // The nested observer below captures this to skip reloading when MotherInfoLiveData
        // re-emits the same user; starting at 0 means the first non-null user triggers a load
        // unless its currentId is also 0.
        var lastUserId = 0L
        experienceMode = UserSession.getInstance().isVisitorMode
        // Seeding readyLiveData here fires the observer below once the activity is started, and
        // that observer picks between the real evaluation and the guest evaluation.
        mainViewModel.readyLiveData.setValue(experienceMode)

        // 观察体验模式状态
        mainViewModel.readyLiveData.observe(this, Observer {
            if (!it) {
                // Bound to this activity as lifecycle owner, so this registration ends when the
                // activity is destroyed.
                MotherInfoLiveData.getLiveData().observe(this, Observer { userBean ->
                    if (userBean != null) {
                        if (lastUserId != userBean.currentId) {
                            lastUserId = userBean.currentId
                            mainViewModel.loadLastEvaluate(
                                userBean.currentId.toString(),
                                userBean.userType.userType
                            )
                        }
                    }
                })
            } else {
                // Guests get no loaded evaluation; an empty LastEvaluateBean with evaluateId 0 is
                // published to guestEvaluateLiveData instead.
                val lastEvaluate = LastEvaluateBean()
                lastEvaluate.evaluateId = 0
                mainViewModel.guestEvaluateLiveData.value = lastEvaluate
            }
        })
        // 观察单位数据的变化
        mainViewModel.unitDataLiveData.observe(this, Observer {
            // If the unit bean or its unit field is null, the unit falls back to 0.
            UnitConverter.getInstance(this@MotherNewActivity).setUnit(it?.unit ?: 0)
        })

        // 观察刷新宝妈评测的标志位
        mainViewModel.flagRLiveData.observe(this, Observer {
            // Refresh requests are dropped in experience mode; otherwise the user id and type are
            // read when the request arrives, and either may be null when MotherInfoLiveData holds
            // no value.
            if (experienceMode) return@Observer
            if (it) {
                mainViewModel.loadLastEvaluate(
                    MotherInfoLiveData.getLiveData().value?.currentId?.toString(),
                    MotherInfoLiveData.getLiveData().value?.userType?.userType
                )
            }
        })

        // A successful record save raises flagRLiveData, which the observer above turns into a
        // reload of the last evaluation.
        recordDataViewModel.saveRecordLiveData.observe(this, Observer { success ->
            if (success) {
                mainViewModel.flagRLiveData.value = true
            }
        })

        mainViewModel.flagHLiveData.observe(this, Observer { })

        // observeForever is not tied to the lifecycle, so the matching removeObserver in onDestroy
        // is what releases this activity.
        AppModeLiveData.getInstance().observeForever(appModeObserver)

        // 更新数据模式变化监听
        UpdateDataByModeLiveData.getInstance().observeForever(
            updateDataObserver
        )

        // 检查协议
        AgreementManager.checkAgreement()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 reloads the user members, and request code 4 raises both flag R and flag
        // T; any other code, or a result other than RESULT_OK, does nothing beyond the super call.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mainViewModel.loadUserMembers(
                MotherInfoLiveData.getBabyIdAsString(),
                MotherInfoLiveData.getUserTypeValue(),
                true,
                true
            )
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            mainViewModel.flagRLiveData.value = true
            mainViewModel.flagTLiveData.value = true
        }

    }

    /**
     * Property initializers run during construction, so this is assigned before initView passes it
     * to observeForever. It maps each change code to one refresh flag: 2 sets R, 1 sets S, 5 sets
     * T and 6 sets U, and null or any other code is ignored.
     */
    private val updateDataObserver =
        Observer<Int> { pair ->
            if (pair != null) {
                if (pair == 2) {
                    LogUtils.d(
                        getTag(),
                        "宝妈历史数据删除，刷新宝妈评测和趋势"
                    )
                    mainViewModel.flagRLiveData.setValue(true)
                } else if (pair == 1) {
                    LogUtils.d(getTag(), "宝妈历史数据删除，刷新宝妈趋势")
                    mainViewModel.flagSLiveData.setValue(true)
                } else if (pair == 5) {
                    LogUtils.d(
                        getTag(),
                        "宝宝历史数据删除，刷新评测和趋势"
                    )
                    mainViewModel.flagTLiveData.setValue(true)
                } else if (pair == 6) {
                    LogUtils.d(getTag(), "宝宝历史数据删除，刷新趋势")
                    mainViewModel.flagULiveData.setValue(true)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //是否需要全屏变灰
        val grayIf = SpUtils(
            AppUtils.context,
            "splashInfo"
        ).getInt("grayIf")
        // Grayscale turns on only when the stored value is 1: a color matrix with saturation 0
        // becomes the paint of a hardware layer on the decor view, so every child view is drawn
        // without color.
        if (grayIf == 1) {
            val paint = Paint()
            val colorMatrix = ColorMatrix()
            colorMatrix.setSaturation(0.0f)
            val filter =
                ColorMatrixColorFilter(colorMatrix)
            paint.colorFilter = filter
            window.decorView.setLayerType(
                View.LAYER_TYPE_HARDWARE,
                paint
            ) // 全局变灰
        }
    }

    // 应用模式不是 2 时关闭当前页面
    private val appModeObserver =
        Observer<Int> { value ->
            if (value != 2) {
                // Any app mode other than 2, for example 1, closes this screen, and the overridden
                // finish below closes it without a transition.
                this@MotherNewActivity.finish()
            }
        }

    // 定义页面切换的回调函数，继承自 OnPageChangeCallback
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        /**
         * 当页面被选中时调用该方法
         * @param position 当前选中的页面位置（索引），0-开始
         */
        override fun onPageSelected(position: Int) {
            // 调用父类的方法，确保默认的行为得以执行
            super.onPageSelected(position)
            // 调用 showPage 方法，显示对应的页面
            showPage(position)
        }
    }

    private fun exit() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) { // 如果距离上次按返回键超过2秒
            ToastUtils.show(
                context!!.applicationContext,
                R.string.PressTheExitProcedureAgain
            )
            lastBackPressTime = System.currentTimeMillis()
        } else { // 两次点击返回键时间小于2秒
            if (AppInitializer.getTask() != null) {
                AppInitializer.getTask().cancel()
            }
            finishAffinity()
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish, so every close path, including the app mode observer,
        // suppresses the exit transition.
        overridePendingTransition(0, 0) //取消动画
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.d(getTag(), "onNewIntent()")
        // A new intent always resets the pager to the first tab; pageChangeCallback then repaints
        // the tab icons if the page actually changes.
        binding.motherVp2.currentItem = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the pager callback and both forever observers registered in initView; the
        // observers bound to the lifecycle need no manual removal.
        binding.motherVp2.unregisterOnPageChangeCallback(pageChangeCallback)
        AppModeLiveData.getInstance().removeObserver(appModeObserver)
        UpdateDataByModeLiveData.getInstance().removeObserver(
            updateDataObserver
        )
    }


    override fun setStatusBar() {
        // Dark status bar text; ImmersionBar applies the 0.4f alpha to the status bar on devices
        // that cannot draw dark status text.
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.4f)
            .navigationBarColor(com.dralerex.drasalor.android.lib_common.R.color.white)
            .autoNavigationBarDarkModeEnable(true)
            .init()
    }

    override fun getViewModels(): List<ViewModel>? {
        // A ViewModelProvider scoped to this activity returns the same instances after a
        // configuration change, and initView depends on the lateinit fields being assigned here.
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        recordDataViewModel = ViewModelProvider(this).get(RecordDataViewModel::class.java)
        return listOf<BaseViewModel>(mainViewModel, recordDataViewModel)
    }
}
