/*
 * Shows and edits a menstrual cycle record: the start date, the period length and the cycle
 * interval, and whether the record belongs to the signed-in user or to another person with their
 * own avatar and nickname. initView fills the screen from intent extras and connects ClickHandler
 * to the data-bound layout. When a picker dialog in ClickHandler closes, it calls
 * saveGirlCycleInfo with only the changed field set and the other fields null. The view model
 * posts the save response to saveCycleInfoBus. A status of 1000 triggers loadGirlInfo, whose
 * result arrives on cycleInfo and refreshes the labels, the shared fields and the device calendar
 * reminders.
 */
package com.sl.module_female_health.view

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.sl.module_female_health.R
import com.sl.module_female_health.bean.GirlCycleInfoBean
import com.sl.module_female_health.bean.SaveGirlCycleInfoParam
import com.sl.module_female_health.utils.CalendarHelper
import com.sl.module_female_health.utils.DateUtils
import com.sl.module_female_health.databinding.ModuleFemaleHealthActivityMenstrualPeriodSettingBinding
import com.sl.module_female_health.fragment.FemaleHealthEditOtherDialogFragment
import com.sl.module_female_health.fragment.FemaleHealthMenstrualPeriodSettingDurationOfPeriodDialogFragment
import com.sl.module_female_health.fragment.FemaleHealthMenstrualPeriodSettingIntervalOfPeriodDialogFragment
import com.sl.module_female_health.fragment.FemaleHealthMenstrualPeriodSettingStartOfPeriodDialogFragment
import com.sl.module_female_health.fragment.FemaleHealthSelectUserDialogFragment
import com.sl.module_female_health.viewModel.FemaleHealthMenstrualPeriodSettingViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import org.json.JSONObject

/**
 * 女性健康-生理期设置界面
 */
class FemaleHealthMenstrualPeriodSettingActivity : BaseActivity() {

    /**
     * Copied from the intent and passed unchanged into every saveGirlCycleInfo call.
     */
    private var hasRecomind = 0
    /**
     * 1 means the record is the user's own and 0 means another person's (per the save KDoc). It is
     * set from the intent and then from each cycleInfo result, and the dialogs read it to decide
     * what to save and where the avatar comes from.
     */
    private var selfOrNot = 1
    /**
     * Avatar URL and nickname of the other person. Dialogs and save requests read them, and the
     * server overwrites them only while selfOrNot is 0.
     */
    private var headImg = ""
    private var nickName = ""
    /**
     * Filled only from the intent to set the start-date label; cycleInfo results update the label
     * directly and leave this field unchanged.
     */
    private var begin = ""
    /**
     * Period length and cycle interval in days. They stay at -1 until initView copies the intent
     * extras (which default to 0), and each cycleInfo result then replaces them. The picker
     * dialogs check new choices against these values.
     */
    private var during = -1
    private var interval = -1

    private lateinit var binding: ModuleFemaleHealthActivityMenstrualPeriodSettingBinding
    private lateinit var viewModel: FemaleHealthMenstrualPeriodSettingViewModel
    /**
     * Image picked in the edit-other dialog. It stays set afterwards, so every later save, from
     * any dialog, sends the same Uri to saveCycleInfo.
     */
    private var imgUri: Uri? = null

    /**
     * 查询生理期信息
     */
    private fun loadGirlInfo() {
        // Map sized for its single userId key.
        val params = HashMap<String, String>(1)
        params["userId"] = UserSession.getInstance().getUserId(mContext).toString()

        val headers: Map<String, String> = RequestContext.getInstance().getHeaders(mContext)

        // The result arrives later on viewModel.cycleInfo and is handled in observeViewModel; in
        // this class it is requested only after a successful save.
        viewModel.fetchCycleInfo(headers, params)
    }

    /**
     * 观察ViewModel
     */
    private fun observeViewModel() {
        // Fires once per save response. The payload is cast to JSONObject, so a value of any other
        // type throws ClassCastException.
        viewModel.saveCycleInfoBus.observe(this) {
            // Only status 1000 triggers a reload; any other status leaves the screen as it was and
            // shows no message.
            if (1000 == (it as JSONObject).getInt("status")) {
                LogUtils.d("abc", "${resources.getString(R.string.female_health)}——>女性健康设置,新增或修改关注对象")
                loadGirlInfo()
            }
        }

        // Refreshes the labels and the during, interval and selfOrNot fields from the server, so
        // later dialog checks compare against the saved values rather than the intent extras.
        viewModel.cycleInfo.observe(this) {
            it as GirlCycleInfoBean
            LogUtils.d("abc", "${resources.getString(R.string.female_health)}——>女性健康设置页面,查询信息---$it")
            val cycleInfo = it.girlInfo
            binding.moduleFemaleHealthMenstrualPeriodSettingStartOfPeriodDateTv.text = cycleInfo.begin
            // For example, during 5 shows as "5天".
            binding.moduleFemaleHealthMenstrualPeriodSettingDurationOfPeriodDateTv.text = "${cycleInfo.during}天"
            binding.moduleFemaleHealthMenstrualPeriodSettingIntervalOfPeriodDateTv.text = "${cycleInfo.interval}天"
            during = cycleInfo.during
            interval = cycleInfo.interval
            selfOrNot = cycleInfo.selfOrNot

            // For another person, the avatar and nickname come from the server. Appending "" makes
            // them non-null Strings, and a null value becomes the text null.
            if (selfOrNot == 0) {
                headImg = cycleInfo.headImg + ""
                nickName = cycleInfo.nickName + ""
                Glide.with(this).load(headImg)
                    .transform(
                        GlideCircleTransform(
                            mContext,
                            R.dimen.dp_1,
                            Color.WHITE
                        )
                    ).placeholder(R.drawable.default_user_head_img)
                    .into(binding.moduleFemaleHealthMenstrualPeriodSettingHeadImg)
            }

            // For the user's own record, the avatar comes from the locally stored userHeadImg in
            // the userInfo preferences. If that value is null or blank, the ImageView keeps what
            // it already showed.
            if (selfOrNot == 1) {
                val headImgSp = SpUtils("userInfo")
                // The preference is read up to three times; the null check must run before
                // isNotBlank.
                if (null != headImgSp.getString("userHeadImg") && headImgSp.getString("userHeadImg")
                        .isNotBlank()
                ) {
                    Glide.with(this).load(headImgSp.getString("userHeadImg"))
                        .transform(
                            GlideCircleTransform(
                                mContext,
                                R.dimen.dp_1,
                                Color.WHITE
                            )
                        ).placeholder(R.drawable.default_user_head_img)
                        .into(binding.moduleFemaleHealthMenstrualPeriodSettingHeadImg)
                }
            }

            val remind = it.recomindInfo
            // Calendar events are left untouched when recomindInfo is null.
            if (null != remind) {
                // Calendar writes happen only when allowCalendar is 1. The old events are deleted
                // by their three titles before the new ones are added, so repeated refreshes
                // replace the events instead of piling up copies.
                if (remind.allowCalendar == 1) {
                    // 删除之前添加的特定标题的事件
                    CalendarHelper.deleteEventsByTitle(
                        this,
                        resources.getString(R.string.start_of_period_calendar_title)
                    )
                    CalendarHelper.deleteEventsByTitle(
                        this,
                        resources.getString(R.string.ovulation_title)
                    )
                    CalendarHelper.deleteEventsByTitle(
                        this,
                        resources.getString(R.string.easy_pregnancy_title)
                    )

                    // 从提醒信息中获取各个事件的信息
                    val ment_day = remind.recomindMentDay
                    val ment_day_before = remind.recomindMentDayBefore
                    val ov_day = remind.recomindOvDay
                    val ov_day_before = remind.recomindOvDayBefore
                    val pregnancy_day = remind.recomindEasyPragDay
                    val pregnancy_day_before = remind.recomindEasyPragBefore

                    // 添加并设置月经开始日历提醒
                    val menstrualStartTitle = resources.getString(R.string.start_of_period_calendar_title)
                    val menstrualStartDescription = resources.getString(R.string.start_of_period_calendar_description)
                    // parseDate is called three times on the same date string, and its first,
                    // second and third parts become the arguments to toMillis. Adding 9 hours adds
                    // 32,400,000 ms, and the end time is 1,800,000 ms (30 minutes) later. If
                    // toMillis returns the start of that day, the event runs from 09:00 to 09:30.
                    val menstrualStartTimeMillis = DateUtils.toMillis(
                        DateUtils.parseDate(ment_day).first,
                        DateUtils.parseDate(ment_day).second,
                        DateUtils.parseDate(ment_day).third
                    ) + 9 * 60 * 60 * 1000 // 加上9小时的毫秒数
                    val menstrualStartEndTimeMillis = menstrualStartTimeMillis + 30 * 60 * 1000 // 加上30分钟的毫秒数

                    CalendarHelper.addEvent(
                        this,
                        menstrualStartTitle,
                        menstrualStartDescription,
                        menstrualStartTimeMillis,
                        menstrualStartEndTimeMillis
                    )

                    // 添加并设置排卵期开始日历提醒
                    val ovulationStartTitle = resources.getString(R.string.ovulation_title)
                    val ovulationStartDescription = resources.getString(R.string.ovulation_description)
                    // Same timing scheme as the period reminder, applied to ov_day: start is
                    // toMillis plus 9 hours, and the end is 30 minutes later.
                    val ovulationStartTimeMillis = DateUtils.toMillis(
                        DateUtils.parseDate(ov_day).first,
                        DateUtils.parseDate(ov_day).second,
                        DateUtils.parseDate(ov_day).third
                    ) + 9 * 60 * 60 * 1000 // 加上9小时的毫秒数
                    val ovulationStartEndTimeMillis = ovulationStartTimeMillis + 30 * 60 * 1000 // 加上30分钟的毫秒数

                    CalendarHelper.addEvent(
                        this,
                        ovulationStartTitle,
                        ovulationStartDescription,
                        ovulationStartTimeMillis,
                        ovulationStartEndTimeMillis
                    )

                    // 添加并设置易孕期开始日历提醒
                    val pregnancyStartTitle = resources.getString(R.string.easy_pregnancy_title)
                    val pregnancyStartDescription = resources.getString(R.string.easy_pregnancy_description)
                    // Same timing scheme again, applied to pregnancy_day. It produces the third of
                    // the three events that are deleted by title at the next refresh.
                    val pregnancyStartTimeMillis = DateUtils.toMillis(
                        DateUtils.parseDate(pregnancy_day).first,
                        DateUtils.parseDate(pregnancy_day).second,
                        DateUtils.parseDate(pregnancy_day).third
                    ) + 9 * 60 * 60 * 1000 // 加上9小时的毫秒数
                    val pregnancyStartEndTimeMillis = pregnancyStartTimeMillis + 30 * 60 * 1000 // 加上30分钟的毫秒数

                    CalendarHelper.addEvent(
                        this,
                        pregnancyStartTitle,
                        pregnancyStartDescription,
                        pregnancyStartTimeMillis,
                        pregnancyStartEndTimeMillis
                    )
                }
            }
        }
    }

    /**
     * 保存生理期信息
     * @param ifSelf -- int -- 是否为自己 0--否  1--是
     * @param headImg -- String -- 用户头像
     * @param nickName -- String -- 用户昵称
     * @param begin -- String -- 生理期开始日期
     * @param during -- int -- 经期持续时长,单位：天
     * @param interval -- int -- 生理期间隔,单位：天
     */
    private fun saveGirlCycleInfo(
        ifSelf: Int,
        headImg: String?,
        nickName: String?,
        hasRecomind: Int,
        begin: String?,
        during: Int?,
        interval: Int?
    ) {
        // The userId always comes from the session, not from the caller.
        val userId = UserSession.getInstance().getUserId(mContext).toString()
        // nickName and headImg pass through string templates, so a null value is sent as the text
        // null. begin, during and interval stay null when the caller has not changed them.
        val param = SaveGirlCycleInfoParam(
            userId,
            "$nickName",
            "$headImg",
            begin,
            during,
            interval,
            ifSelf
        )

        val headers: Map<String, String> = RequestContext.getInstance().getHeaders(mContext)

        // imgUri is the activity field, which is null until an edit-other confirm sets it.
        viewModel.saveCycleInfo(headers, imgUri, param)
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Inflates the layout and sets it as the content view; every later binding access depends
        // on this running first.
        binding = DataBindingUtil.setContentView<ModuleFemaleHealthActivityMenstrualPeriodSettingBinding>(
            this,
            R.layout.module_female_health_activity_menstrual_period_setting
        )

        // The layout's click bindings call methods on this ClickHandler instance.
        binding.setClickHandler(ClickHandler())

        // Missing extras default to selfOrNot 1, during 0, interval 0 and hasRecomind 0.
        selfOrNot = intent.getIntExtra("selfOrNot", 1)
        // Appending "" makes these non-null, and a missing string extra becomes the text null.
        headImg = intent.getStringExtra("headImg") + ""
        nickName = intent.getStringExtra("nickName") + ""
        begin = intent.getStringExtra("begin") + ""
        during = intent.getIntExtra("during", 0)
        interval = intent.getIntExtra("interval", 0)
        hasRecomind = intent.getIntExtra("hasRecomind", 0)


        binding.moduleFemaleHealthMenstrualPeriodSettingStartOfPeriodDateTv.text = begin
        binding.moduleFemaleHealthMenstrualPeriodSettingDurationOfPeriodDateTv.text = "${during}天"
        binding.moduleFemaleHealthMenstrualPeriodSettingIntervalOfPeriodDateTv.text = "${interval}天"

        // For the user's own record, the avatar comes from local preferences. For another person,
        // it comes from the headImg extra, and the Glide load is skipped when that value is blank.
        if (selfOrNot == 1) {
            val headImgSp = SpUtils("userInfo")
            if (null != headImgSp.getString("userHeadImg") && headImgSp.getString("userHeadImg")
                    .isNotBlank()
            ) {
                Glide.with(this).load(headImgSp.getString("userHeadImg"))
                    .transform(
                        GlideCircleTransform(
                            mContext,
                            R.dimen.dp_1,
                            Color.WHITE
                        )
                    ).placeholder(R.drawable.default_user_head_img)
                    .into(binding.moduleFemaleHealthMenstrualPeriodSettingHeadImg)
            }
        } else {
            if (headImg.isNotBlank()) {
                Glide.with(this).load(headImg)
                    .transform(
                        GlideCircleTransform(
                            mContext,
                            R.dimen.dp_1,
                            Color.WHITE
                        )
                    ).placeholder(R.drawable.default_user_head_img)
                    .into(binding.moduleFemaleHealthMenstrualPeriodSettingHeadImg)
            }
        }

        // Registered after the binding exists; this also depends on viewModel having been assigned
        // in getViewModels.
        observeViewModel()
    }

    override fun getViewModels(): List<ViewModel>? {
        // The only place viewModel is assigned. The lateinit reads in observeViewModel,
        // loadGirlInfo and saveGirlCycleInfo throw if those methods run before this one.
        viewModel =
            ViewModelProvider(this).get(FemaleHealthMenstrualPeriodSettingViewModel::class.java)
        return listOf(viewModel)
    }

    /**
     * 生理期设置-点击处理
     */
    inner class ClickHandler {
        /**
         * 显示选择用户弹窗
         */
        fun showSelectUserDialog() {
            // The dialog opens with the current owner flag and the other person's avatar and
            // nickname.
            val dialogFragment =
                FemaleHealthSelectUserDialogFragment.newInstance(selfOrNot, headImg, nickName)
            dialogFragment.withClickListener(object :
                FemaleHealthSelectUserDialogFragment.ClickListener {
                override fun onSelfClick() {
                    LogUtils.d("abc", "${resources.getString(R.string.female_health)}——>选择自己")
                    dialogFragment.dismiss()
                    // Choosing self saves only when the record currently belongs to another
                    // person. The three cycle fields are sent as null, and choosing self while
                    // already self only closes the dialog.
                    if (selfOrNot == 0) {
                        saveGirlCycleInfo(1, headImg, nickName, hasRecomind, null, null, null)
                    }
                }

                override fun onOtherClick() {
                    LogUtils.d("abc", "${resources.getString(R.string.female_health)}——>选择别人:$headImg,nickName:$nickName")
                    dialogFragment.dismiss()
                    val fragment =
                        FemaleHealthEditOtherDialogFragment.newInstance(headImg, nickName)
                    fragment.setCallback(object :
                        FemaleHealthEditOtherDialogFragment.EditCallback {
                        // Inside this callback, nickName is the parameter typed in the dialog,
                        // while headImg is still the activity field.
                        override fun onConfirm(imgUri: Uri?, nickName: String) {
                            LogUtils.d(
                                "abc",
                                "${resources.getString(R.string.female_health)}——>选择别人的headImg:$headImg,nickName:$nickName"
                            )
                            fragment.dismiss()
                            // Must happen before saveGirlCycleInfo, because that method reads the
                            // imgUri field rather than a parameter.
                            this@FemaleHealthMenstrualPeriodSettingActivity.imgUri = imgUri
                            saveGirlCycleInfo(0, headImg, nickName, hasRecomind, null, null, null)

                        }

                        override fun cancel() {
                            fragment.dismiss()
                        }
                    })
                    fragment.show(
                        supportFragmentManager,
                        "FemaleHealthEditOtherDialogFragment"
                    )
                }
            })
            dialogFragment.show(
                supportFragmentManager,
                "FemaleHealthSelectUserDialogFragment"
            )
        }

        fun onBack() {
            LogUtils.d("${resources.getString(R.string.female_health)}——>生理期设置返回")
            // Closes the screen without saving anything.
            finish()
        }

        fun showDurationOfPeriodDialog() {
            // Holds the last picked value; the listener may fire several times before the dialog
            // closes.
            var selectedDuration = -1
            val dialogFragment =
                FemaleHealthMenstrualPeriodSettingDurationOfPeriodDialogFragment.newInstance()
            dialogFragment.setClickListener(object :
                FemaleHealthMenstrualPeriodSettingDurationOfPeriodDialogFragment.DurationSelectedListener {
                override fun onDurationSelected(date: Int) {
                    LogUtils.d(
                        "abc",
                        "${resources.getString(R.string.female_health)}——>生理期设置，选择的经期持续时长：$date"
                    )
                    selectedDuration = date
                }
            })
            // The check runs only when the dialog closes, against the current interval field. The
            // period length must be shorter than the interval. For example, interval 28 with
            // duration 7 saves, while duration 28 or more shows the toast and saves nothing.
            dialogFragment.setOnMyDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onDismiss() {
                    if (interval <= selectedDuration) {
                        ToastUtils.show(
                            mContext,
                            "您选择的经期持续时长与间隔时长有冲突，请重新选择。",
                            4000
                        )
                    } else {
                        // Only the new duration is sent. begin and interval are null, and the
                        // owner, avatar and nickname come from the current fields.
                        saveGirlCycleInfo(
                            selfOrNot,
                            headImg,
                            nickName,
                            hasRecomind,
                            null,
                            selectedDuration,
                            null
                        )
                    }
                }
            })
            dialogFragment.show(
                supportFragmentManager,
                "FemaleHealthMenstrualPeriodSettingDurationOfPeriodDialogFragment"
            )
        }

        fun showIntervalOfPeriodDialog() {
            // Holds the last interval picked before the dialog closes.
            var selectedInterval = -1
            val dialogFragment =
                FemaleHealthMenstrualPeriodSettingIntervalOfPeriodDialogFragment.newInstance()
            dialogFragment.withClickListener(object :
                FemaleHealthMenstrualPeriodSettingIntervalOfPeriodDialogFragment.OnDurationChangeListener {
                override fun onDurationChanged(date: Int) {
                    LogUtils.d(
                        "abc",
                        "${resources.getString(R.string.female_health)}——>生理期设置，选择的经期间隔时长：$date"
                    )
                    selectedInterval = date
                }
            })
            dialogFragment.setOnMyDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onDismiss() {
                    // The interval must be longer than the current period length. For example,
                    // with during 5, an interval of 5 shows the toast and 6 is saved.
                    if (selectedInterval <= during) {
                        ToastUtils.show(
                            mContext,
                            "您选择的经期持续时长与间隔时长有冲突，请重新选择。",
                            4000
                        )
                    } else {
                        // Only the new interval is sent; begin and during stay null.
                        saveGirlCycleInfo(
                            selfOrNot,
                            headImg,
                            nickName,
                            hasRecomind,
                            null,
                            null,
                            selectedInterval
                        )
                    }
                }
            })
            dialogFragment.show(
                supportFragmentManager,
                "FemaleHealthMenstrualPeriodSettingIntervalOfPeriodDialogFragment"
            )
        }

        fun showStartOfPeriodDialog() {
            // Overwritten by each date the picker reports; the last value before dismiss is the
            // one saved.
            var selectedDate = ""
            val dialogFragment =
                FemaleHealthMenstrualPeriodSettingStartOfPeriodDialogFragment.newInstance()
            dialogFragment.withDateListener(object :
                FemaleHealthMenstrualPeriodSettingStartOfPeriodDialogFragment.OnDateSelectedListener {
                override fun onDateSelected(date: String) {
                    LogUtils.d(
                        "abc",
                        "${resources.getString(R.string.female_health)}——>生理期设置，选择经期的日期：$date"
                    )
                    selectedDate = date
                }
            })
            // Unlike the duration and interval dialogs, this one checks nothing on dismiss: it
            // always saves selectedDate as begin, with during and interval set to null.
            dialogFragment.setOnMyDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onDismiss() {
                    saveGirlCycleInfo(
                        selfOrNot,
                        headImg,
                        nickName,
                        hasRecomind,
                        selectedDate,
                        null,
                        null
                    )
                }
            })
            dialogFragment.show(
                supportFragmentManager,
                "FemaleHealthMenstrualPeriodSettingStartOfPeriodDialogFragment"
            )
        }
    }
}
