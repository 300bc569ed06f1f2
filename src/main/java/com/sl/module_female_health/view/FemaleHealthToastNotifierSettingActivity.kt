/*
 * Lets the user choose how many days ahead to be reminded of a period, the ovulation day and the
 * easy-pregnancy window, and switch app push, phone-calendar and 不忘计划 reminders on or off.
 * Starting values come from the launching intent. Every tap sends one full settings object through
 * saveRecomindSettings to the ViewModel. A reply with status 1000 triggers requestRecomindInfo.
 * The cycleInfo observer then copies the server values back into the fields, redraws the switches
 * and rebuilds or clears the phone calendar events. Calendar access goes through
 * PermissionsDispatcher, whose generated functions call the annotated methods at the end of the
 * class.
 */
package com.sl.module_female_health.view

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sl.module_female_health.R
import com.sl.module_female_health.bean.GirlCycleInfoBean
import com.sl.module_female_health.bean.SaveRecomindParam
import com.sl.module_female_health.utils.CalendarHelper
import com.sl.module_female_health.utils.DateUtils
import com.sl.module_female_health.databinding.ModuleFemaleHealthActivityToastNotifierSettingBinding
import com.sl.module_female_health.fragment.FemaleHealthToastNotifierSettingNotifyDayDialogFragment
import com.sl.module_female_health.viewModel.FemaleHealthToastNotifierSettingViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import org.json.JSONObject
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

/**
 * 通知提醒设置
 */
@RuntimePermissions
class FemaleHealthToastNotifierSettingActivity : BaseActivity() {

    /**
     * These date strings are set only from the intent and are read only by addCalendarEvents
     * through DateUtils.parseDate. Server refreshes never change them.
     */
    private var recomindMentDay: String = ""//经期日
    private var recomindEasyPragDay: String = ""//易孕期日
    private var recomindOvDay: String = ""//排卵日

    /**
     * These hold the number of days before each event. Every save sends all three, so changing one
     * setting keeps the other two at their current values.
     */
    private var recomindMentDayBefore: Int = 0//经期提醒前几天
    private var recomindEasyPragBefore: Int = 0//易孕期提醒前几天
    private var recomindOvDayBefore: Int = 0//排卵日提醒前几天

    /**
     * Each flag is 0 or 1. The handlers branch on them, but a save never changes them directly.
     * They change only when the cycleInfo observer applies the server reply, so the switches show
     * the last confirmed state.
     */
    private var allowApp: Int = 0//0不允许app发出推送 1允许app推送
    private var allowCalendar: Int = 0//0不允许手机中添加经期日历提醒 1允许手机中添加经期日历提醒
    private var allowMem: Int = 0//0不允许启动不忘计划 1允许启动不忘计划

    private lateinit var mBinding: ModuleFemaleHealthActivityToastNotifierSettingBinding

    /**
     * This is assigned in getViewModels. initView, saveRecomindSettings and requestRecomindInfo
     * all use it, so getViewModels must run before any of them.
     */
    private lateinit var femaleHealthToastNotifierSettingViewModel: FemaleHealthToastNotifierSettingViewModel

    override fun getViewModels(): List<ViewModel>? {
        femaleHealthToastNotifierSettingViewModel = ViewModelProvider(this).get(FemaleHealthToastNotifierSettingViewModel::class.java)
        return listOf(femaleHealthToastNotifierSettingViewModel)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(
            this, R.layout.module_female_health_activity_toast_notifier_setting
        )
        mBinding.setClickHandler(ReminderClickHandler())

        // A missing extra gives a null String?, and Kotlin's concatenation turns it into the text
        // "null" rather than an empty string.
        recomindMentDay = intent.getStringExtra("recomindMentDay") + ""
        // Both a missing extra and an explicit 0 become 3. For example, an extra of 5 stays 5,
        // while 0 or a missing extra gives 3.
        recomindMentDayBefore = if(intent.getIntExtra("recomindMentDayBefore", 3) == 0){
            3 //如果返回值为0，默认3天
        } else{
            intent.getIntExtra("recomindMentDayBefore", 3)
        }

        recomindEasyPragDay = intent.getStringExtra("recomindEasyPragDay") + ""
        recomindEasyPragBefore = if(intent.getIntExtra("recomindEasyPragBefore", 3) == 0){
            3
        } else{
            intent.getIntExtra("recomindEasyPragBefore", 3)
        }

        recomindOvDay = intent.getStringExtra("recomindOvDay") + ""
        recomindOvDayBefore = if(intent.getIntExtra("recomindOvDayBefore", 3) == 0){
            3
        } else{
            intent.getIntExtra("recomindOvDayBefore", 3)
        }

        allowApp = intent.getIntExtra("allowApp", 0)
        allowCalendar = intent.getIntExtra("allowCalendar", 0)
        allowMem = intent.getIntExtra("allowMem", 0)

        // These labels show the days-before values, so a value of 3 reads "3天前".
        mBinding.startOfPeriodDateTv.text = "${recomindMentDayBefore}天前"
        mBinding.ovulationDateTv.text = "${recomindOvDayBefore}天前"
        mBinding.easyPregnancyDateTv.text = "${recomindEasyPragBefore}天前"

        if (allowApp == 1){
            mBinding.appReminderSwitchIv.setImageDrawable(resources.getDrawable(R.drawable.module_female_health_selector_on_bg))
        }else{
            mBinding.appReminderSwitchIv.setImageDrawable(resources.getDrawable(R.drawable.module_female_health_selector_off_bg))
        }

        // If calendar reminders are on but the permission has since been revoked, the icon is not
        // set here. Instead a save with bindCalander 0 is sent, and once the server confirms it,
        // the refresh clears the events and shows the switch as off.
        if (allowCalendar == 1){
            if (PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR)){
                mBinding.calendarReminderSwitchIv.setImageDrawable(resources.getDrawable(R.drawable.module_female_health_selector_on_bg))
            }else{
                saveRecomindSettings(recomindMentDayBefore, recomindEasyPragBefore, recomindOvDayBefore, allowApp, 0, allowMem)
            }

        }else{
            mBinding.calendarReminderSwitchIv.setImageDrawable(resources.getDrawable(R.drawable.module_female_health_selector_off_bg))
        }

        if (allowMem == 1){
            mBinding.memReminderSwitchIv.setImageDrawable(resources.getDrawable(R.drawable.module_female_health_selector_on_bg))
        }else{
            mBinding.memReminderSwitchIv.setImageDrawable(resources.getDrawable(R.drawable.module_female_health_selector_off_bg))
        }

        // The observers are registered last and no fetch is made here. cycleInfo is only requested
        // after a save succeeds.
        observeViewModel()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // After super, the PermissionsDispatcher-generated function checks the grant result. It
        // calls onCalendarPermissionGranted, onCalendarPermissionDenied or
        // onCalendarPermissionNeverAskAgain to match the outcome.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 交给权限框架生成的分发函数处理
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Each of the three dialogs is built on first use and then reused, so repeated taps show the
     * same instance instead of stacking new ones.
     */
    private var notifyDialog: NormalCircleBtnChangeDialog? = null

    private var calendarPermissionDialog: NormalCircleBtnChangeDialog? = null

    private var neverAskDialog: NormalCircleBtnChangeDialog? = null

    /**
     * This handler is bound to the layout through setClickHandler. Each method reads the
     * activity's current fields and saves them with a single value changed.
     */
    inner class ReminderClickHandler{
        /**
         * 返回
         */
        fun closePage(){
            LogUtils.d("${resources.getString(R.string.female_health)}——>通知提醒设置返回")
            finish()
        }

        /**
         * app提醒 不允许：0 允许：1
         */
        fun toggleAppReminder(){
            // Because saveRecomindSettings leaves allowApp untouched, at most one of these two ifs
            // runs per tap. A value other than 0 or 1 does nothing.
            if (allowApp == 1){
                //关闭App提醒
                saveRecomindSettings(recomindMentDayBefore, recomindEasyPragBefore, recomindOvDayBefore, 0, allowCalendar, allowMem)
            }
            if (allowApp == 0){
                //开启App提醒
                if (AppSettingsOpener(mActivity).areNotificationsEnabled()) {
                    saveRecomindSettings(recomindMentDayBefore, recomindEasyPragBefore, recomindOvDayBefore, 1, allowCalendar, allowMem)
                } else {
                    notifyDialog ?: run {
                        notifyDialog = NormalCircleBtnChangeDialog.Builder(mContext)
                            .setWidth(0.7f)
                            .setCancelable(false)
                            .setContentText("请在设置页面允许通知。")
                            .setLeftButtonText(resources.getString(R.string.cancel))
                            .setRightButtonText("允许")
                            .setLeftClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    notifyDialog?.dismiss()
                                }
                            })
                            .setRightClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // This only opens the system settings. The user has to tap the
                                    // switch again after coming back for the change to be saved.
                                    AppSettingsOpener(mActivity).openAppSettings()
                                    notifyDialog?.dismiss()

                                }
                            })
                            .create()
                    }
                    notifyDialog?.show()

                }

            }

        }

        /**
         * 手机日历
         */
        fun onCalendarToggle(){
            // The calendar switch always goes through the permission check first, because the
            // refresh it triggers writes to the calendar.
            checkCalendarPermission()
        }

        /**
         * 不忘提醒
         */
        fun toggleMemReminder(){
            // This works like toggleAppReminder but needs no system check. It sends the opposite
            // of the current allowMem value.
            if (allowMem == 1){
                //关闭不忘计划提醒
                saveRecomindSettings(recomindMentDayBefore, recomindEasyPragBefore, recomindOvDayBefore, allowApp, allowCalendar, 0)
            }
            if (allowMem == 0){
                //开启不忘计划提醒
                saveRecomindSettings(recomindMentDayBefore, recomindEasyPragBefore, recomindOvDayBefore, allowApp, allowCalendar, 1)
            }
        }

        /**
         * 排卵期提醒
         */
        fun pickOvulationDay(){
            // The value starts at -1 and is captured by both listeners. onDaySelected overwrites
            // it, and onDismiss saves whatever it holds at that moment.
            var ovulationDay=-1
            val dialog = FemaleHealthToastNotifierSettingNotifyDayDialogFragment.newInstance()
            dialog.withClickListener(object : FemaleHealthToastNotifierSettingNotifyDayDialogFragment.DaySelectListener{
                override fun onDaySelected(date: Int) {
                    LogUtils.d("xyq", "${resources.getString(R.string.female_health)}——通知提醒，选择经期的日期：$date")
                    ovulationDay = date
                }
            })
            // The save runs on every dismiss. If no day was picked, -1 is sent as the ovulation
            // days-before value.
            dialog.setOnMyDismissListener(object : BaseDialogFragment.OnDismissListener{
                override fun onDismiss() {
                    saveRecomindSettings(recomindMentDayBefore, recomindEasyPragBefore, ovulationDay, allowApp, allowCalendar, allowMem)
                }

            })
            dialog.show(supportFragmentManager, "FemaleHealthToastNotifierSettingNotifyDayDialogFragment")
        }

        /**
         * 易受孕期提醒
         */
        fun pickEasyPregnancyDay(){
            // This is the same pattern as pickOvulationDay, but the chosen value goes into the
            // recomindEasyPreg slot. Dismissing without a pick sends -1.
            var easyPregnancyDay=-1
            val dialog = FemaleHealthToastNotifierSettingNotifyDayDialogFragment.newInstance()
            dialog.withClickListener(object : FemaleHealthToastNotifierSettingNotifyDayDialogFragment.DaySelectListener{
                override fun onDaySelected(date: Int) {
                    LogUtils.d("xyq", "${resources.getString(R.string.female_health)}——通知提醒，选择经期的日期：$date")
                    easyPregnancyDay = date
                }
            })
            dialog.setOnMyDismissListener(object : BaseDialogFragment.OnDismissListener{
                override fun onDismiss() {
                    saveRecomindSettings(recomindMentDayBefore, easyPregnancyDay, recomindOvDayBefore, allowApp, allowCalendar, allowMem)
                }

            })
            dialog.show(supportFragmentManager, "FemaleHealthToastNotifierSettingNotifyDayDialogFragment")
        }

        /**
         * 经期提醒
         */
        fun pickPeriodDay(){
            // This is the same pattern again, with the value sent in the recomindmentDay slot.
            var periodDay=-1
            val dialog = FemaleHealthToastNotifierSettingNotifyDayDialogFragment.newInstance()
            dialog.withClickListener(object : FemaleHealthToastNotifierSettingNotifyDayDialogFragment.DaySelectListener{
                override fun onDaySelected(date: Int) {
                    LogUtils.d("xyq", "${resources.getString(R.string.female_health)}——通知提醒，选择经期的日期：$date")
                    periodDay = date
                }
            })
            dialog.setOnMyDismissListener(object : BaseDialogFragment.OnDismissListener{
                override fun onDismiss() {
                    saveRecomindSettings(periodDay, recomindEasyPragBefore, recomindOvDayBefore, allowApp, allowCalendar, allowMem)
                }

            })
            dialog.show(supportFragmentManager, "FemaleHealthToastNotifierSettingNotifyDayDialogFragment")
        }

    }

    /**
     * 检查日历权限
     */
    private fun checkCalendarPermission(){
        // Both READ_CALENDAR and WRITE_CALENDAR must already be granted. Only then does the switch
        // toggle right away, sending the opposite of allowCalendar.
        if (PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR)){
            if (allowCalendar == 1){
                //关闭手机日历提醒
                saveRecomindSettings(recomindMentDayBefore, recomindEasyPragBefore, recomindOvDayBefore, allowApp, 0, allowMem)
            }

            if (allowCalendar == 0){
                //开启手机日历提醒
                saveRecomindSettings(recomindMentDayBefore, recomindEasyPragBefore, recomindOvDayBefore, allowApp, 1, allowMem)
            }

        }else{
                // Without the permissions, nothing is saved here. The explanation dialog is shown
                // instead, and the actual request starts only from its right button.
                calendarPermissionDialog ?: run {
                    calendarPermissionDialog = NormalCircleBtnChangeDialog.Builder(mContext)
                        .setWidth(0.7f)
                        .setCancelable(false)
                        .setContentText(resources.getString(R.string.needCalendarPermissionMsg))
                        .setLeftButtonText(resources.getString(R.string.cancel))
                        .setRightButtonText("允许")
                        .setLeftClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                calendarPermissionDialog?.dismiss()
                            }
                        })
                        .setRightClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // The generated WithPermissionCheck function requests both
                                // permissions. onCalendarPermissionGranted runs only after they
                                // are granted, either at once or through
                                // onRequestPermissionsResult.
                                this@FemaleHealthToastNotifierSettingActivity.onCalendarPermissionGrantedWithPermissionCheck()
                                calendarPermissionDialog?.dismiss()
                            }
                        })
                        .create()
                }
                calendarPermissionDialog?.show()
        }

    }


    /**
     * 设置提醒信息
     */
    private fun saveRecomindSettings(
        recomindmentDay: Int,
        recomindEasyPreg: Int,
        recomindOv: Int,
        bindApp: Int,
        bindCalander: Int,
        bindNoForget: Int
    ){
        // The user id comes from the session on each call, so the request uses whichever user is
        // logged in at save time.
        val recomindParam = SaveRecomindParam(
            userId = UserSession.getInstance().getUserId(mContext).toString(),
            recomindmentDay = recomindmentDay,
            recomindEasyPreg = recomindEasyPreg,
            recomindOv = recomindOv,
            bindApp = bindApp,
            bindCalander = bindCalander,
            bindNoForget = bindNoForget
        )
        // The result arrives later on saveRecomindBus, and this method changes no fields or views.
        femaleHealthToastNotifierSettingViewModel.saveRecomind(RequestContext.getInstance().getHeaders(mContext), recomindParam)
    }

    private fun observeViewModel(){
        // JSONObject.getInt throws if "status" is missing or not a number. Any status other than
        // 1000 is ignored, so the switches keep their previous state.
        femaleHealthToastNotifierSettingViewModel.saveRecomindBus.observe(this, {
            val jsonObject = it as JSONObject
            if (1000 == jsonObject.getInt("status")){
                LogUtils.d("xyq", "${resources.getString(R.string.female_health)}——>女性健康设置,新增或者更新经期提醒时间")
                requestRecomindInfo()
            }

        })

        // This is the only place that writes the fields after initView. It runs after each
        // successful save followed by a fetch.
        femaleHealthToastNotifierSettingViewModel.cycleInfo.observe(this, {
            val girlCycleInfoBean = it as GirlCycleInfoBean
            LogUtils.d("xyq", "${resources.getString(R.string.female_health)}——>女性健康通知设置页面,查询信息---$girlCycleInfoBean")

            // If recomindInfo is null, the fields, labels and calendar all stay unchanged.
            girlCycleInfoBean.recomindInfo?.let {
                recomindMentDayBefore = it.recomindMentDayBefore
                recomindOvDayBefore = it.recomindOvDayBefore
                recomindEasyPragBefore = it.recomindEasyPragBefore

                allowApp = it.allowApp
                allowCalendar = it.allowCalendar
                allowMem = it.allowMem

                mBinding.startOfPeriodDateTv.text = "${it.recomindMentDayBefore}天前"
                mBinding.ovulationDateTv.text = "${it.recomindOvDayBefore}天前"
                mBinding.easyPregnancyDateTv.text = "${it.recomindEasyPragBefore}天前"

                if (allowApp == 1){
                    mBinding.appReminderSwitchIv.setImageDrawable(resources.getDrawable(R.drawable.module_female_health_selector_on_bg))
                }else{
                    mBinding.appReminderSwitchIv.setImageDrawable(resources.getDrawable(R.drawable.module_female_health_selector_off_bg))
                }

                // The calendar is synced on every refresh, not only when this switch is tapped.
                // Any save with allowCalendar = 1 removes the events and adds them again. The date
                // strings come only from the launching intent and are never refreshed here.
                if (allowCalendar == 1){
                    // removeCalendarEvents sets the icon to off, and addCalendarEvents sets it
                    // back to on. This order leaves the icon on, and removing first clears events
                    // with the same titles before they are added again.
                    removeCalendarEvents()
                    addCalendarEvents()
                }else{
                    removeCalendarEvents()
                }

                if (allowMem == 1){
                    mBinding.memReminderSwitchIv.setImageDrawable(resources.getDrawable(R.drawable.module_female_health_selector_on_bg))
                }else{
                    mBinding.memReminderSwitchIv.setImageDrawable(resources.getDrawable(R.drawable.module_female_health_selector_off_bg))
                }

            }
        })
    }

    private fun requestRecomindInfo(){
        // The map holds only userId, so its initial capacity is 1.
        val param=HashMap<String,String>(1)
        param["userId"] = UserSession.getInstance().getUserId(mContext).toString()

        femaleHealthToastNotifierSettingViewModel.fetchCycleInfo(RequestContext.getInstance().getHeaders(mContext), param)
    }

    /**
     * 增加日历中提醒事项
     */
    private fun addCalendarEvents(){
        // The icon is set here rather than by the caller. Because of that, whichever of add or
        // remove runs last decides the icon.
        mBinding.calendarReminderSwitchIv.setImageDrawable(resources.getDrawable(R.drawable.module_female_health_selector_on_bg))

        val startPeriodTitle = resources.getString(R.string.start_of_period_calendar_title)
        val startPeriodDescription = resources.getString(R.string.start_of_period_calendar_description)

        // Each event starts 9 hours after DateUtils.toMillis for the parsed date and lasts 30
        // minutes. For a base B, the start is B + 32,400,000 ms and the end is B + 34,200,000 ms.
        // parseDate runs three times per timestamp, once for each Triple component.
        CalendarHelper.addEvent(
            this@FemaleHealthToastNotifierSettingActivity,
            title = startPeriodTitle,
            description = startPeriodDescription,
            reminderTime = DateUtils.toMillis(
                DateUtils.parseDate(recomindMentDay).first,
                DateUtils.parseDate(recomindMentDay).second,
                DateUtils.parseDate(recomindMentDay).third
            ) + 1000L * 60 * 60 * 9,
            endTime = DateUtils.toMillis(
                DateUtils.parseDate(recomindMentDay).first,
                DateUtils.parseDate(recomindMentDay).second,
                DateUtils.parseDate(recomindMentDay).third
            ) + 1000L * 60 * 60 * 9 + 1000L * 30 * 60
        )

        val ovulationTitle = resources.getString(R.string.ovulation_title)
        val ovulationDescription = resources.getString(R.string.ovulation_description)

        CalendarHelper.addEvent(
            this@FemaleHealthToastNotifierSettingActivity,
            title = ovulationTitle,
            description = ovulationDescription,
            reminderTime = DateUtils.toMillis(
                DateUtils.parseDate(recomindOvDay).first,
                DateUtils.parseDate(recomindOvDay).second,
                DateUtils.parseDate(recomindOvDay).third
            ) + 1000L * 60 * 60 * 9,
            endTime = DateUtils.toMillis(
                DateUtils.parseDate(recomindOvDay).first,
                DateUtils.parseDate(recomindOvDay).second,
                DateUtils.parseDate(recomindOvDay).third
            ) + 1000L * 60 * 60 * 9 + 1000L * 30 * 60
        )

        val easyPregnancyTitle = resources.getString(R.string.easy_pregnancy_title)
        val easyPregnancyDescription = resources.getString(R.string.easy_pregnancy_description)

        CalendarHelper.addEvent(
            this@FemaleHealthToastNotifierSettingActivity,
            title = easyPregnancyTitle,
            description = easyPregnancyDescription,
            reminderTime = DateUtils.toMillis(
                DateUtils.parseDate(recomindEasyPragDay).first,
                DateUtils.parseDate(recomindEasyPragDay).second,
                DateUtils.parseDate(recomindEasyPragDay).third
            ) + 1000L * 60 * 60 * 9,
            endTime = DateUtils.toMillis(
                DateUtils.parseDate(recomindEasyPragDay).first,
                DateUtils.parseDate(recomindEasyPragDay).second,
                DateUtils.parseDate(recomindEasyPragDay).third
            ) + 1000L * 60 * 60 * 9 + 1000L * 30 * 60
        )


    }

    /**
     * 移除日历中提醒事项
     */
    private fun removeCalendarEvents(){
        // The icon changes to off before the deletions, whatever their outcome.
        mBinding.calendarReminderSwitchIv.setImageDrawable(resources.getDrawable(R.drawable.module_female_health_selector_off_bg))

        val startPeriodTitle = resources.getString(R.string.start_of_period_calendar_title)
        // Deletion uses the same three title resources as addCalendarEvents. If a title string
        // changes, events created under the old title are no longer matched.
        CalendarHelper.deleteEventsByTitle(this, startPeriodTitle)
        val ovulationTitle = resources.getString(R.string.ovulation_title)
        CalendarHelper.deleteEventsByTitle(this, ovulationTitle)
        val easyPregnancyTitle = resources.getString(R.string.easy_pregnancy_title)
        CalendarHelper.deleteEventsByTitle(this, easyPregnancyTitle)

    }


    //日历权限回调
    @NeedsPermission(Manifest.permission.READ_CALENDAR,  Manifest.permission.WRITE_CALENDAR)
    fun onCalendarPermissionGranted(){
        // This applies the same toggle as the permission-granted branch of
        // checkCalendarPermission, sending the opposite of allowCalendar.
        if (allowCalendar == 1){
            //关闭手机日历提醒
            saveRecomindSettings(recomindMentDayBefore, recomindEasyPragBefore, recomindOvDayBefore, allowApp, 0, allowMem)
        }

        if (allowCalendar == 0){
            //开启手机日历提醒
            saveRecomindSettings(recomindMentDayBefore, recomindEasyPragBefore, recomindOvDayBefore, allowApp, 1, allowMem)
        }

    }


    @OnPermissionDenied(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    fun onCalendarPermissionDenied(){
        // Only a toast is shown here. No save is sent, so the calendar switch keeps its current
        // value.
        ToastUtils.showToast(mContext, R.string.rejectionCalendarPermissionMsg)
    }

    @OnNeverAskAgain(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    fun onCalendarPermissionNeverAskAgain(){
        // Once the system stops asking, the app settings page is the only way left to grant the
        // permission. This dialog offers that and, like the others, is built only once.
        neverAskDialog ?: run {
            neverAskDialog = NormalCircleBtnChangeDialog.Builder(mContext)
                .setWidth(0.7f)
                .setCancelable(false)
                .setContentText(resources.getString(R.string.needCalendarPermissionMsg))
                .setLeftButtonText(resources.getString(R.string.cancel))
                .setRightButtonText("立即前往")
                .setLeftClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        neverAskDialog?.dismiss()
                    }
                })
                .setRightClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // No save follows. The user must tap the calendar switch again after
                        // granting access in settings.
                        AppSettingsOpener(mActivity).openAppSettings()
                        neverAskDialog?.dismiss()

                    }
                })
                .create()
        }
        neverAskDialog?.show()
    }
}
