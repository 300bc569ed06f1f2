/*
 * Shows a month grid of predicted period, ovulation and fertile days, and manages reminder
 * settings, phone-calendar events and a notification prompt. onResume calls loadCycleInfo, and the
 * result arrives in cycleInfoLiveData, whose observer stores during, interval and the period
 * start, rebuilds the grid through showCurrentMonth, fills the header texts and copies the
 * reminder fields into this activity's fields. initCalendarAdapter derives the previous, current
 * and next cycle around the displayed month, flags each of 42 cells, and puts a fresh RecyclerView
 * into calendarFlipper with a fling detector that calls showNextMonth or showPrevMonth. Saves go
 * through FemaleHealthMainViewModel, and a status of 1000 on saveStatusLiveData or
 * saveRecomindLiveData runs loadCycleInfo again. Writing calendar events needs READ_CALENDAR and
 * WRITE_CALENDAR, which are requested through the PermissionsDispatcher-generated helpers.
 */
package com.sl.module_female_health.view

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.sl.module_female_health.R
import com.sl.module_female_health.adapter.FemaleHealthCalendarAdapter
import com.sl.module_female_health.bean.FemaleHealthCalendarDay
import com.sl.module_female_health.bean.GirlInfoBean
import com.sl.module_female_health.bean.RecomindInfoBean
import com.sl.module_female_health.bean.SaveGirlCycleInfoParam
import com.sl.module_female_health.bean.SaveRecomindParam
import com.sl.module_female_health.utils.CalendarHelper
import com.sl.module_female_health.utils.DateUtils
import com.sl.module_female_health.databinding.ModuleFemaleHealthActivityMainBinding
import com.sl.module_female_health.fragment.FemaleHealthMenstrualPeriodSettingDialogFragment
import com.sl.module_female_health.viewModel.FemaleHealthMainViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.dialog.WeightStandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener
import com.dralerex.drasalor.android.lib_common.base.AppManager
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog
import java.lang.ref.WeakReference
import org.json.JSONObject
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
@Route(path = "/femaleHealth/FemaleHealthMainActivity")
class FemaleHealthMainActivity : BaseActivity() {


    /**
     * dialog，弹出弹窗
     */
    private var oneButtonDialog: WeightStandardOneButtonDialog? = null

    /**
     * dialog，弹出日历使用权限设置弹窗
     */
    private var calendarPermissionDialog: NormalCircleBtnChangeDialog? = null

    /**
     * dialog，引导用户到设置界面允许通知
     */
    private var notifySettingDialog: NormalCircleBtnChangeDialog? = null

    /**
     * dialog，引导用户到设置界面进行设置
     */
    private var neverAskDialog: NormalCircleBtnChangeDialog? = null

    /**
     * 需要重新添加手机日历
     */
    private var needRetryCalendar = false

    /**
     * Set to true in handleNotifyMessage just before the prompt appears. The observer checks it
     * before queuing another delayed prompt, so later refreshes of the cycle info do not schedule
     * the prompt again once it has been shown.
     */
    private var notifyShown = false

    /**
     * Assigned in initView, so every method that touches views relies on initView having run
     * first.
     */
    private lateinit var binding: ModuleFemaleHealthActivityMainBinding

    /**
     * The displayed year and month, with months counted 1 to 12. showCurrentMonth resets them to
     * today, and the two step methods move them by one month and wrap at the year boundary.
     */
    private var currentYear = 0
    private var currentMonth = 0

    /**
     * Assigned only in getViewModels, so that method must have run before initObserve,
     * loadCycleInfo or either post method uses this field.
     */
    private lateinit var viewModel: FemaleHealthMainViewModel

    /**
     * Created only when a fetch reports hasTarget 0. The observer checks isInitialized and isAdded
     * before building a new one, so a repeated fetch does not stack a second copy of the setup
     * dialog.
     */
    private lateinit var menstrualPeriodSettingDialog: FemaleHealthMenstrualPeriodSettingDialogFragment


    /**
     * Copied from recomindInfo.allowApp. It is compared with 0 and 1 and is sent back as bindApp
     * whenever reminder settings are posted. It stays 0 until reminder info arrives.
     */
    private var allowApp = 0

    /**
     * Copied from recomindInfo.allowCalendar. A value of 1 makes addCalendarEvents and
     * onCalendarPermissionGranted rewrite the phone-calendar events, and a value of 0 makes them
     * post bindCalander 1 instead.
     */
    private var allowCalendar = 0

    /**
     * Copied from recomindInfo.allowMem and passed through unchanged as bindNoForget.
     */
    private var allowMem = 0
    /**
     * Period length in days, taken from girlInfo. The grid uses it as during − 1 whole days after
     * a start date, so a value of 5 ends the period 4 days after its start. It stays −1 until the
     * first fetch that reports hasTarget 1.
     */
    private var during = -1
    /**
     * Cycle length in days. It is the step for moving the anchor in showNextMonth and
     * showPrevMonth, and for deriving the previous and next cycles in initCalendarAdapter.
     */
    private var interval = -1
    /**
     * Epoch milliseconds of the period start, built with DateUtils.toMillis from girlInfo.begin.
     * While it is −1, initCalendarAdapter skips all cycle maths, so the grid is drawn with no
     * markings.
     */
    private var currentStartOfPeriod = -1L
    /**
     * Date string from the reminder info. It is parsed with DateUtils.parseDate when calendar
     * events are written, and it is handed to the reminder settings screen.
     */
    private var mentDay = ""
    /**
     * Lead days for the period reminder. It starts at 3, and the observer also replaces a fetched
     * 0 with 3, so a zero lead is never posted from here.
     */
    private var mentDayBefore = 3

    /**
     * Date string for the fertile-window reminder. It is handled the same way as mentDay.
     */
    private var easyPregDay = ""
    /**
     * Lead days for the fertile-window reminder. It has the same default of 3 and the same rule
     * that a fetched 0 becomes 3.
     */
    private var easyPregDayBefore = 3

    /**
     * Date string for the ovulation reminder. It is handled the same way as mentDay.
     */
    private var ovDay = ""
    /**
     * Lead days for the ovulation reminder. It has the same default of 3 and the same rule that a
     * fetched 0 becomes 3.
     */
    private var ovDayBefore = 3
    /**
     * Entry point for calendar binding from the observer. Without both permissions it only shows a
     * prompt whose confirm button goes through the generated permission check to
     * onCalendarPermissionGranted. With both permissions it runs the same body as that method.
     * When allowCalendar is 0 it posts bindCalander 1; a successful save reloads the info, and the
     * next pass of the observer sees allowCalendar 1 and writes the events.
     */
    private fun addCalendarEvents() {
        // Both permissions must be held. If either is missing, the code takes the prompt branch.
        if (!PermissionUtils.hasSelfPermissions(
                getContext(),
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            )
        ) {
            // The dialog is built once and then reused. Its click lambdas read the field rather
            // than a local, so dismiss acts on this same instance.
            if (calendarPermissionDialog == null) {
                calendarPermissionDialog = NormalCircleBtnChangeDialog.Builder(getContext())
                    .setWidth(0.7f)
                    .setCancelable(false)
                    .setContentText(resources.getString(R.string.needCalendarPermissionMsg))
                    .setLeftButtonText(resources.getString(R.string.cancel))
                    .setRightButtonText("允许")
                    .setLeftClickListener(View.OnClickListener {
                        calendarPermissionDialog?.dismiss()
                    })
                    .setRightClickListener(View.OnClickListener {
                        // The generated wrapper calls onCalendarPermissionGranted at once if
                        // access is already granted. Otherwise it requests the permissions, and
                        // the result comes back through onRequestPermissionsResult to the granted,
                        // denied or never-ask handler.
                        onCalendarPermissionGrantedWithPermissionCheck()
                        calendarPermissionDialog?.dismiss()
                    })
                    .create()
            }
            calendarPermissionDialog?.show()
        }else{
            // Each title is passed to deleteEventsByTitle before the matching addEvent. This path
            // runs on every refresh while allowCalendar is 1, so this order keeps repeated
            // refreshes from adding a new set each time.
            if (allowCalendar == 1) {
                val startOfPeriodTitle =
                    resources.getString(R.string.start_of_period_calendar_title)
                CalendarHelper.deleteEventsByTitle(
                    this, startOfPeriodTitle
                )
                val ovulationTitle = resources.getString(R.string.ovulation_title)
                CalendarHelper.deleteEventsByTitle(
                    this, ovulationTitle
                )
                val easyPregnancyTitle = resources.getString(R.string.easy_pregnancy_title)
                CalendarHelper.deleteEventsByTitle(
                    this, easyPregnancyTitle
                )
                val startOfPeriodDescription =
                    resources.getString(R.string.start_of_period_calendar_description)
                // Offsets from the day value are 9 hours, which is 32,400,000 ms, for the start,
                // and a 30-minute length, which is 1,800,000 ms. Each event therefore runs from
                // day + 9 h to day + 9 h 30 min.
                val startTime = 9 * 60 * 60 * 1000L
                val endTime = 30 * 60 * 1000L
                // parseDate yields (year, month, day) in the order toMillis takes them, so the
                // triple is passed straight through.
                val mentDayDate: Triple<Int, Int, Int> =
                    DateUtils.parseDate(mentDay)
                val mentDayMillis = DateUtils.toMillis(
                    mentDayDate.first,
                    mentDayDate.second,
                    mentDayDate.third
                )
                CalendarHelper.addEvent(
                    this, startOfPeriodTitle, startOfPeriodDescription,
                    mentDayMillis + startTime, mentDayMillis + startTime + endTime
                )


                val ovulationDescription =
                    resources.getString(R.string.ovulation_description)
                val ovDayDate: Triple<Int, Int, Int> =
                    DateUtils.parseDate(ovDay)
                val ovDayMillis = DateUtils.toMillis(
                    ovDayDate.first,
                    ovDayDate.second,
                    ovDayDate.third
                )
                // The ovulation event uses the same 9:00 to 9:30 window, built from ovDay.
                CalendarHelper.addEvent(
                    this, ovulationTitle, ovulationDescription,
                    ovDayMillis + startTime, ovDayMillis + startTime + endTime
                )


                val easyPregnancyDescription =
                    resources.getString(R.string.easy_pregnancy_description)
                val easyPregDayDate: Triple<Int, Int, Int> =
                    DateUtils.parseDate(easyPregDay)
                val easyPregDayMillis = DateUtils.toMillis(
                    easyPregDayDate.first,
                    easyPregDayDate.second,
                    easyPregDayDate.third
                )
                // The fertile-window event uses the same window, built from easyPregDay.
                CalendarHelper.addEvent(
                    this, easyPregnancyTitle, easyPregnancyDescription,
                    easyPregDayMillis + startTime, easyPregDayMillis + startTime + endTime
                )

            }
            // The permissions are held but the saved record says the calendar is not bound. Only
            // bindCalander is set to 1; the lead days and the other two flags are resent as they
            // are.
            if (allowCalendar == 0) {
                postRecomindInfo(
                    recomindmentDay = mentDayBefore,
                    recomindEasyPreg = easyPregDayBefore,
                    recomindOv = ovDayBefore,
                    bindApp = allowApp,
                    bindCalander = 1,
                    bindNoForget = allowMem
                )
            }
        }

    }


    /**
     * Steps forward one month and rolls month 13 over to January of the next year. The anchor
     * passed on is moved forward one interval; for example, interval 28 adds 2,419,200,000 ms.
     * initCalendarAdapter then pulls the anchor into the new month. initCalendarAdapter has
     * already replaced the flipper's only child before showNext runs.
     */
    private fun showNextMonth(currentStartOfPeriod: Long) {
        currentMonth += 1
        // After the increment, month 13 is the only value that is out of range.
        if (currentMonth == 13) {
            currentYear += 1
            currentMonth = 1
        }
        binding.selectedMonthText.text = "${currentYear}年${currentMonth}月"
        initCalendarAdapter(
            currentYear,
            currentMonth,
            currentStartOfPeriod + interval * 24 * 60 * 60 * 1000L
        )
        binding.calendarFlipper.setInAnimation(this, R.anim.right_in)
        binding.calendarFlipper.setOutAnimation(this, R.anim.right_out)
        binding.calendarFlipper.showNext()
    }

    /**
     * Mirror of showNextMonth. Month 0 becomes December of the previous year, the anchor moves
     * back one interval, and left-side animations are used.
     */
    private fun showPrevMonth(currentStartOfPeriod: Long) {
        currentMonth -= 1
        if (currentMonth == 0) {
            currentYear -= 1
            currentMonth = 12
        }
        binding.selectedMonthText.text = "${currentYear}年${currentMonth}月"
        initCalendarAdapter(
            currentYear,
            currentMonth,
            currentStartOfPeriod - interval * 24 * 60 * 60 * 1000L
        )
        binding.calendarFlipper.setInAnimation(this, R.anim.left_in)
        binding.calendarFlipper.setOutAnimation(this, R.anim.left_out)
        binding.calendarFlipper.showPrevious()
    }

    /**
     * Sends the user id in a one-entry condition map together with the request headers. The answer
     * is handled by the cycleInfoLiveData observer. It is called from onResume and after any save
     * that returns status 1000.
     */
    private fun loadCycleInfo() {
        val mConditions =
            HashMap<String, String>(1)
        mConditions["userId"] =
            (UserSession.getInstance().getUserId(getContext())).toString()
        val header = RequestContext.getInstance().getHeaders(getContext())
        viewModel.fetchGirlCycleInfo(header, mConditions)
    }

    /**
     * Created as a field initializer while the activity is being constructed, so the no-argument
     * Handler binds to that thread's looper. onDestroy clears its queue.
     */
    private val handler = ActivityHandler(this)
    /**
     * Message code for the delayed notification prompt, queued 2000 ms after a fetch.
     */
    private val notifyWhat = 1

    /**
     * Keeps only a weak reference to the activity, so a queued message does not keep a finished
     * activity reachable. A message that arrives after the activity has been collected is dropped.
     */
    class ActivityHandler(activity: FemaleHealthMainActivity) : Handler() {
        var activityRef: WeakReference<FemaleHealthMainActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            val activity = activityRef.get()
            if (activity != null) {
                activity.handleNotifyMessage(msg, activity)
            }
        }
    }

    /**
     * Only messages with what equal to notifyWhat are handled. notifyShown is set before the
     * dialog is shown.
     */
    private fun handleNotifyMessage(msg: Message, activity: FemaleHealthMainActivity) {
        if (msg.what == notifyWhat) {
            LogUtils.d(
                "zjr",
                "打开推送提示弹窗"
            )
            notifyShown = true
            showNotifyDialog()
        }
    }

    /**
     * Builds a 42-cell grid for the given month and flags cells from a period-start anchor. When
     * the anchor is positive, it is moved into the displayed month and three cycles are derived
     * from it. Example with during 5, interval 28 and a start on day 0: end on day 4, next start
     * on day 28, ovulation on day 14 with an area from day 9 to day 18, previous start on day −28,
     * previous ovulation on day −14, next ovulation on day 42. Cells match by exact millisecond
     * equality with toMillis, using whole 24-hour steps.
     */
    private fun initCalendarAdapter(year: Int, month: Int, currentMonthStartOfPeriodTimestamp: Long) {
        // 当期经期
        var currentStartOfPeriodTimestamp = currentMonthStartOfPeriodTimestamp
        // All derived values start at −1. When the anchor is not positive they stay at −1, every
        // equality and range test in the marking loop fails for dates after 1970, and no cell is
        // flagged.
        var currentEndOfPeriodTimestamp = -1L
        var ovulationTimestamp = -1L
        var ovulationAreaStartTimestamp = -1L
        var ovulationAreaEndTimestamp = -1L

        //上期经期
        var previousStartOfPeriodTimestamp = -1L
        var previousEndOfPeriodTimestamp = -1L
        var previousOvulationTimestamp = -1L
        var previousOvulationAreaStartTimestamp = -1L
        var previousOvulationAreaEndTimestamp = -1L

        //下期经期
        var nextStartOfPeriodTimestamp = -1L
        var nextEndOfPeriodTimestamp = -1L
        var nextOvulationTimestamp = -1L
        var nextOvulationAreaStartTimestamp = -1L
        var nextOvulationAreaEndTimestamp = -1L

        if (currentMonthStartOfPeriodTimestamp > 0) {
            //计算当期经期的数据，先把经期开始日校正到所显示的月份
            val tempCurrentStartOfPeriod =
                DateUtils.parseDate(DateUtils.formatDate(currentMonthStartOfPeriodTimestamp))
            // The stored start can lie in a different month from the one shown. One interval is
            // added when its month is before the displayed month, and at 305 one is taken off when
            // it is after, so the start moves by at most one cycle each way. Example: with
            // interval 28, a start 10 days before the displayed month begins moves to 18 days into it.
            if (tempCurrentStartOfPeriod.first * 12 + tempCurrentStartOfPeriod.second < year * 12 + month) {
                // Months are compared as one index, year × 12 + month; for example, year 10 month
                // 12 gives 132 and year 11 month 1 gives 133. This step moves the anchor forward
                // by at most one interval.
                currentStartOfPeriodTimestamp += interval * 24 * 60 * 60 * 1000L
            }

            // The date is parsed again after the forward step, so a start that has overshot into a
            // later month is moved back by one interval.
            val tempReviseCurrentStartOfPeriod =
                DateUtils.parseDate(DateUtils.formatDate(currentStartOfPeriodTimestamp))
            if (tempReviseCurrentStartOfPeriod.first * 12 + tempReviseCurrentStartOfPeriod.second > year * 12 + month) {
                currentStartOfPeriodTimestamp -= interval * 24 * 60 * 60 * 1000L
            }

            // The start day counts as day one, so during − 1 days are added; during 5 gives an end
            // 4 days after the start.
            currentEndOfPeriodTimestamp =
                currentStartOfPeriodTimestamp + (during - 1) * 24 * 60 * 60 * 1000L
            // The next cycle starts exactly one interval after the corrected current start.
            nextStartOfPeriodTimestamp =
                currentStartOfPeriodTimestamp + interval * 24 * 60 * 60 * 1000L
            nextEndOfPeriodTimestamp =
                nextStartOfPeriodTimestamp + (during - 1) * 24 * 60 * 60 * 1000L
            // Ovulation is counted 14 days back from the next start. With interval 28 it falls 14
            // days after the current start; with interval 30 it falls 16 days after.
            ovulationTimestamp =
                nextStartOfPeriodTimestamp - 14 * 24 * 60 * 60 * 1000L
            // The fertile area runs from 5 days before ovulation to 4 days after it, both ends
            // included, which gives 10 days.
            ovulationAreaStartTimestamp =
                ovulationTimestamp - 5 * 24 * 60 * 60 * 1000L
            ovulationAreaEndTimestamp = ovulationTimestamp + 4 * 24 * 60 * 60 * 1000L
            // The previous cycle is one interval before the current one, and its end uses the same
            // during − 1 rule.
            previousStartOfPeriodTimestamp =
                currentStartOfPeriodTimestamp - interval * 24 * 60 * 60 * 1000L
            previousEndOfPeriodTimestamp =
                previousStartOfPeriodTimestamp + (during - 1) * 24 * 60 * 60 * 1000L
            // The previous ovulation is 14 days before the current start, which is the next start
            // of the previous cycle.
            previousOvulationTimestamp =
                currentStartOfPeriodTimestamp - 14 * 24 * 60 * 60 * 1000L
            previousOvulationAreaStartTimestamp =
                previousOvulationTimestamp - 5 * 24 * 60 * 60 * 1000L
            previousOvulationAreaEndTimestamp =
                previousOvulationTimestamp + 4 * 24 * 60 * 60 * 1000L
            // Two intervals forward minus 14 days is the ovulation 14 days before the cycle after
            // next; with interval 28 it falls on day 42.
            nextOvulationTimestamp =
                currentStartOfPeriodTimestamp + interval * 2 * 24 * 60 * 60 * 1000L - 14 * 24 * 60 * 60 * 1000L
            nextOvulationAreaStartTimestamp =
                nextOvulationTimestamp - 5 * 24 * 60 * 60 * 1000L
            nextOvulationAreaEndTimestamp =
                nextOvulationTimestamp + 4 * 24 * 60 * 60 * 1000L
            // Logging only. It prints every derived date for the displayed month.
            LogUtils.d(
                "zjr",
                resources.getString(R.string.female_health) + "——>计算一番的数据：year:$year,month:$month,当前经期开始日:${DateUtils.formatDate(
                    currentStartOfPeriodTimestamp
                )},当前经期结束日:${DateUtils.formatDate(currentEndOfPeriodTimestamp)},下个经期开始日:${
                    DateUtils.formatDate(
                        nextStartOfPeriodTimestamp
                    )
                },下个经期结束日:${DateUtils.formatDate(nextEndOfPeriodTimestamp)},上个经期开始日:${
                    DateUtils.formatDate(
                        previousStartOfPeriodTimestamp
                    )
                },上个经期结束日:${DateUtils.formatDate(previousEndOfPeriodTimestamp)},当前排卵日:${
                    DateUtils.formatDate(
                        ovulationTimestamp
                    )
                },当前排卵日开始:${DateUtils.formatDate(ovulationAreaStartTimestamp)},当前排卵日结束:${
                    DateUtils.formatDate(
                        ovulationAreaEndTimestamp
                    )
                },下次排卵日:${DateUtils.formatDate(nextOvulationTimestamp)},下次排卵日开始:${
                    DateUtils.formatDate(
                        nextOvulationAreaStartTimestamp
                    )
                },下次排卵日结束:${DateUtils.formatDate(nextOvulationAreaEndTimestamp)}上次排卵日:${
                    DateUtils.formatDate(
                        previousOvulationTimestamp
                    )
                },上次排卵日开始:${DateUtils.formatDate(previousOvulationAreaStartTimestamp)},上次排卵日结束:${
                    DateUtils.formatDate(
                        previousOvulationAreaEndTimestamp
                    )
                },"
            )
        }


        // The first value is used as the number of days in the month. The second is used as a
        // 1-based column, so firstDayOfWeek − 1 leading cells come before day 1, and a value of 1
        // puts day 1 in the first column.
        val tempMonthInfoList = DateUtils.getMonthInfo(year, month)
        val daysInMonth = tempMonthInfoList.first
        val firstDayOfWeek = tempMonthInfoList.second


        val elements = ArrayList<FemaleHealthCalendarDay>()

        // 1) 添加上个月buffer
        if (firstDayOfWeek <= 7) {
            // For January, the leading cells come from December of year − 1.
            if (month == 1) {
                val tempYear = year - 1
                val tempDayIndex = 12
                val tempMonthInfoList: Pair<Int, Int> = DateUtils.getMonthInfo(
                    tempYear,
                    tempDayIndex
                )
                val tempDaysInMonth = tempMonthInfoList.first
                // Runs firstDayOfWeek − 1 times and produces the last days of the previous month
                // in ascending order. Example: a previous month of 31 days with firstDayOfWeek 4
                // gives j = 1..3, which produces days 29, 30 and 31.
                for (j in 1 until firstDayOfWeek) {
                    val tempDay = tempDaysInMonth - firstDayOfWeek + j + 1
                    val tempDayObj =
                        FemaleHealthCalendarDay(
                            false,
                            tempYear,
                            12,
                            tempDay
                        )
                    elements.add(tempDayObj)
                }
            } else {
                // The same fill as the January branch, but from month − 1 of the same year.
                val tempMonthInfoList: Pair<Int, Int> =
                    DateUtils.getMonthInfo(year, month - 1)
                val tempDaysInMonth = tempMonthInfoList.first
                for (j in 1 until firstDayOfWeek) {
                    val tempDay = tempDaysInMonth - firstDayOfWeek + j + 1
                    val tempDayObj =
                        FemaleHealthCalendarDay(
                            false,
                            year,
                            month - 1,
                            tempDay
                        )
                    elements.add(tempDayObj)
                }
            }

        }

        // 2) 当前月份
        for (i in 1..daysInMonth) {
            val dayObj =
                FemaleHealthCalendarDay(
                    true,
                    year,
                    month,
                    i
                )
            elements.add(dayObj)
        }

        // 日历固定 42 格（6 行 x 7 列）
        if (month == 12) {
            //3)下个月buffer
            for (j in 1..42 - (firstDayOfWeek - 1 + daysInMonth)) {
                // Trailing cells fill the grid up to 42, which is 42 − (firstDayOfWeek − 1 +
                // daysInMonth). With 3 leading cells and 31 days this gives 8 trailing cells. In
                // December they are numbered from 1 in January of year + 1. An empty range adds
                // nothing.
                val dayObj =
                    FemaleHealthCalendarDay(
                        false,
                        year + 1,
                        1,
                        j
                    )
                elements.add(dayObj)
            }


        } else {
            //3)下个月buffer
            for (j in 1..42 - (firstDayOfWeek - 1 + daysInMonth)) {
                // The same trailing fill for the other months, using month + 1 of the same year.
                val dayObj =
                    FemaleHealthCalendarDay(
                        false,
                        year,
                        month + 1,
                        j
                    )
                elements.add(dayObj)
            }
        }

        LogUtils.d(
            "zjr",
            resources.getString(R.string.female_health) + "——>日历填充日期：year:$year,month:$month,daysInMonth:$daysInMonth,firstDayOfWeek:$firstDayOfWeek"
        )
        // Each flag is tested on its own, so one cell can carry several flags, such as both
        // isOvulation and isInOvulation.
        for (element in elements) {
            val tempCurrentDayTimestamp =
                DateUtils.toMillis(element.year, element.month, element.day)
            // A start flag requires exact equality with one of the three starts, so the cell's
            // toMillis value must land on the same millisecond.
            if (tempCurrentDayTimestamp == currentStartOfPeriodTimestamp || tempCurrentDayTimestamp == previousStartOfPeriodTimestamp || tempCurrentDayTimestamp == nextStartOfPeriodTimestamp) {
                element.isStartOfPeriod = true
            }
            // The bounds are strict, so the start and end days get only their own flags and
            // isInPeriod covers the interior days. With during 5 these are the 3 days between
            // start and end, and with during 2 there are none.
            if (tempCurrentDayTimestamp > currentStartOfPeriodTimestamp && tempCurrentDayTimestamp < currentEndOfPeriodTimestamp || tempCurrentDayTimestamp > previousStartOfPeriodTimestamp && tempCurrentDayTimestamp < previousEndOfPeriodTimestamp || tempCurrentDayTimestamp > nextStartOfPeriodTimestamp && tempCurrentDayTimestamp < nextEndOfPeriodTimestamp) {
                element.isInPeriod = true
            }
            // The end flag is set when the cell equals one of the three end dates.
            if (tempCurrentDayTimestamp == currentEndOfPeriodTimestamp || tempCurrentDayTimestamp == previousEndOfPeriodTimestamp || tempCurrentDayTimestamp == nextEndOfPeriodTimestamp) {
                element.isEndOfPeriod = true
            }
            // The ovulation flag is set when the cell equals one of the three ovulation dates.
            if (tempCurrentDayTimestamp == ovulationTimestamp || tempCurrentDayTimestamp == previousOvulationTimestamp || tempCurrentDayTimestamp == nextOvulationTimestamp) {
                element.isOvulation = true
            }
            // Both ends of the area are included, so the ovulation day itself is also flagged
            // isInOvulation.
            if (ovulationAreaStartTimestamp <= tempCurrentDayTimestamp && ovulationAreaEndTimestamp >= tempCurrentDayTimestamp || previousOvulationAreaStartTimestamp <= tempCurrentDayTimestamp && previousOvulationAreaEndTimestamp >= tempCurrentDayTimestamp || nextOvulationAreaStartTimestamp <= tempCurrentDayTimestamp && nextOvulationAreaEndTimestamp >= tempCurrentDayTimestamp) {
                element.isInOvulation = true
            }
        }


        //创建日历列表
        val tempRecyclerView = RecyclerView(this)
        // Seven columns over 42 cells give 6 rows.
        tempRecyclerView.layoutManager = GridLayoutManager(
            this,
            7
        )

        val adapter = FemaleHealthCalendarAdapter(
            this,
            elements
        )
        tempRecyclerView.adapter = adapter

        // Clearing the flipper first leaves exactly one child, so each call replaces the grid
        // instead of stacking grids.
        binding.calendarFlipper.removeAllViews()
        binding.calendarFlipper.addView(tempRecyclerView)


        // A new detector is made for each grid. Its callback captures this call's corrected
        // anchor, which becomes the anchor passed to the month step methods.
        val detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                LogUtils.d(
                    "zjr",
                    "flipper滑动，e1:" + e1?.x + ",e2:" + e2?.x
                )
                // A horizontal travel of more than 120 px to the left goes to the next month.
                // Example: a fling from x 400 to x 250 travels 150 px, so the next month is shown.
                // Travel of more than 120 px to the right goes back a month. Anything shorter
                // returns false.
                if (e1?.x!! - e2?.x!! > 120) {
                    LogUtils.d("zjr", "向⬅️滑动，" + (e1.x - e2.x))
                    showNextMonth(currentStartOfPeriodTimestamp)
                    return true
                } else if (e1.x - e2.x < -120) {
                    LogUtils.d("zjr", "向➡️滑动，" + (e1.x - e2.x))
                    showPrevMonth(currentStartOfPeriodTimestamp)
                    return true
                }
                return false
            }
        })
        tempRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Interception follows the detector, so only a recognised fling is taken from the
                // cells, and taps still reach the adapter.
                return detector.onTouchEvent(e)
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // Selecting a date only toggles the back-to-today icon.
        adapter.setListener(object :
            FemaleHealthCalendarAdapter.OnDateSelectedListener {
            override fun onDateSelected(
                timeInMillis: Long,
                year: Int,
                month: Int,
                day: Int,
                position: Int
            ) {
                LogUtils.d(
                    "zjr",
                    resources.getString(R.string.female_health) + "——>点击的日期：timeInMillis:$timeInMillis,year:$year,month:$month,day:$day"
                )
                // Today's (year, month, day) is compared field by field with the tapped cell. A
                // match hides the icon and any other date shows it.
                val currentDate = DateUtils.getTodayDate()
                if (year == currentDate.first && month == currentDate.second && day == currentDate.third) {
                    binding.backTodayImage.visibility = View.INVISIBLE
                } else {
                    binding.backTodayImage.visibility = View.VISIBLE
                }
            }
        })


    }

    @OnPermissionDenied(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR
    )
    /**
     * Runs when the user refuses the permissions through the generated request, and shows only a
     * toast.
     */
    fun onCalendarPermissionDenied() {
        ToastUtils.show(
            getContext(),
            R.string.rejectionCalendarPermissionMsg
        )
    }

    @NeedsPermission(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR
    )
    /**
     * Runs once both permissions are held, either directly or after the request succeeds. Its body
     * matches the granted branch of addCalendarEvents: with allowCalendar 1 it rewrites the three
     * events, and with 0 it posts bindCalander 1.
     */
    fun onCalendarPermissionGranted() {
        if (allowCalendar == 1) {
            val startOfPeriodTitle = resources.getString(R.string.start_of_period_calendar_title)
            CalendarHelper.deleteEventsByTitle(
                this, startOfPeriodTitle
            )
            val ovulationTitle = resources.getString(R.string.ovulation_title)
            CalendarHelper.deleteEventsByTitle(
                this, ovulationTitle
            )
            val easyPregnancyTitle = resources.getString(R.string.easy_pregnancy_title)
            CalendarHelper.deleteEventsByTitle(
                this, easyPregnancyTitle
            )
            val startOfPeriodDescription =
                resources.getString(R.string.start_of_period_calendar_description)
            val startTime = 9 * 60 * 60 * 1000L
            val endTime = 30 * 60 * 1000L
            val mentDayDate: Triple<Int, Int, Int> = DateUtils.parseDate(mentDay)
            val mentDayMillis = DateUtils.toMillis(
                mentDayDate.first,
                mentDayDate.second,
                mentDayDate.third
            )
            CalendarHelper.addEvent(
                this, startOfPeriodTitle, startOfPeriodDescription,
                mentDayMillis + startTime, mentDayMillis + startTime + endTime
            )


            val ovulationDescription =
                resources.getString(R.string.ovulation_description)
            val ovDayDate: Triple<Int, Int, Int> =
                DateUtils.parseDate(ovDay)
            val ovDayMillis = DateUtils.toMillis(
                ovDayDate.first,
                ovDayDate.second,
                ovDayDate.third
            )
            CalendarHelper.addEvent(
                this, ovulationTitle, ovulationDescription,
                ovDayMillis + startTime, ovDayMillis + startTime + endTime
            )


            val easyPregnancyDescription =
                resources.getString(R.string.easy_pregnancy_description)
            val easyPregDayDate: Triple<Int, Int, Int> =
                DateUtils.parseDate(easyPregDay)
            val easyPregDayMillis = DateUtils.toMillis(
                easyPregDayDate.first,
                easyPregDayDate.second,
                easyPregDayDate.third
            )
            CalendarHelper.addEvent(
                this, easyPregnancyTitle, easyPregnancyDescription,
                easyPregDayMillis + startTime, easyPregDayMillis + startTime + endTime
            )
        }
        if (allowCalendar == 0) {
            postRecomindInfo(
                recomindmentDay = mentDayBefore,
                recomindEasyPreg = easyPregDayBefore,
                recomindOv = ovDayBefore,
                bindApp = allowApp,
                bindCalander = 1,
                bindNoForget = allowMem
            )
        }
    }

    @OnNeverAskAgain(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR
    )
    /**
     * Runs when the system will no longer show the permission prompt. The dialog is built once and
     * offers the app settings page instead.
     */
    fun onCalendarPermissionNeverAskAgain() {

        if (neverAskDialog == null) {
            neverAskDialog =
                NormalCircleBtnChangeDialog.Builder(getContext())
                    .setWidth(0.7f)
                    .setCancelable(false)
                    .setContentText(resources.getString(R.string.needCalendarPermissionMsg))
                    .setLeftButtonText(resources.getString(R.string.cancel))
                    .setRightButtonText("立即前往")
                    .setLeftClickListener(View.OnClickListener {
                        neverAskDialog?.dismiss()
                    })
                    .setRightClickListener(View.OnClickListener {
                        // After the settings page returns, onResume reloads the info, and the
                        // observer then decides whether calendar work runs again.
                        AppSettingsOpener(getActivity()).openSettings()
                        neverAskDialog?.dismiss()
                    })
                    .create()
        }
        neverAskDialog?.show()
    }


    /**
     * Always resets the displayed month to today, whatever month was shown, and updates both
     * header texts before rebuilding the grid from the given anchor. It is used by initView, by
     * every successful fetch and by backToCurrentMonth.
     */
    private fun showCurrentMonth(currentMonthStartOfPeriodTimestamp: Long) {
        val currentDate = DateUtils.getTodayDate()
        val mYear = currentDate.first
        val mMonth = currentDate.second
        currentYear = mYear
        currentMonth = mMonth
        binding.forecastNewestText.text = currentYear.toString() +
                "年" + currentMonth + "月最新预测"
        binding.selectedMonthText.text = "${currentYear}年${currentMonth}月"
        initCalendarAdapter(currentYear, currentMonth, currentMonthStartOfPeriodTimestamp)


        binding.calendarFlipper.setInAnimation(this, R.anim.right_in)
        binding.calendarFlipper.setOutAnimation(this, R.anim.right_out)
        binding.calendarFlipper.showNext()
    }

    /**
     * The binding must exist before anything else. The first grid is drawn with
     * currentStartOfPeriod still −1, so it shows no markings until onResume's fetch reaches the
     * observer.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView<ModuleFemaleHealthActivityMainBinding>(
            this,
            R.layout.module_female_health_activity_main
        )
        // A ViewActions instance serves as the click target for the layout's bindings.
        binding.setClick(ViewActions())
        showCurrentMonth(currentStartOfPeriod)
        initObserve()

    }

    /**
     * Registers three observers tied to this activity's lifecycle: reminder saves, cycle info and
     * cycle saves.
     */
    private fun initObserve() {

        viewModel.saveRecomindLiveData.observe(this, object : Observer<Any?> {
            override fun onChanged(t: Any?) {
                // The value is read as a JSONObject with an integer status. Only 1000 triggers a
                // reload; any other status is ignored.
                val jsonObject = t as JSONObject
                val status = jsonObject.getInt("status")
                if (1000 == status) {
                    LogUtils.d("zjr", resources.getString(R.string.female_health) + "——>新增或者更新经期提醒时间")
                    loadCycleInfo()
                }
            }
        })
        viewModel.cycleInfoLiveData.observe(this, androidx.lifecycle.Observer {
            LogUtils.d("zjr", resources.getString(R.string.female_health) + "——>女性健康进入首页后查询信息---" + it)
            val girlInfo: GirlInfoBean = it.girlInfo
            val hasTarget = girlInfo.hasTarget
            val selfOrNot = girlInfo.selfOrNot
            // The setup dialog is shown only when no target exists and no setup dialog is
            // currently added. It cannot be cancelled, and both back and cancel close the
            // activity.
            if (hasTarget == 0 && !(this::menstrualPeriodSettingDialog.isInitialized && menstrualPeriodSettingDialog.isAdded)) {
                LogUtils.d("zjr", resources.getString(R.string.female_health) + "——>没有关注对象，弹框进行设置")
                menstrualPeriodSettingDialog =
                    FemaleHealthMenstrualPeriodSettingDialogFragment.newInstance()
                menstrualPeriodSettingDialog.setCancelable(false)
                menstrualPeriodSettingDialog.setClickListener(object :
                    FemaleHealthMenstrualPeriodSettingDialogFragment.PeriodSettingListener {
                    override fun onBackClick() {
                        finish()
                    }

                    override fun onConfirm(
                        selectedStartOfPeriodDate: String,
                        selectedDurationOfPeriodNumber: Int,
                        selectedIntervalOfPeriodNumber: Int
                    ) {
                        // Confirmation posts the chosen start, length and interval. A status of
                        // 1000 on saveStatusLiveData later dismisses the dialog and reloads.
                        this@FemaleHealthMainActivity.postCycleInfo(
                            UserSession.getInstance().getUserId(getContext()).toString(),
                            selectedStartOfPeriodDate,
                            selectedDurationOfPeriodNumber,
                            selectedIntervalOfPeriodNumber
                        )
                    }

                    override fun cancel() {
                        finish()
                    }
                })
                menstrualPeriodSettingDialog.show(
                    supportFragmentManager,
                    "FemaleHealthMenstrualPeriodSettingFragment"
                )
            }
            // Everything below, including the header texts, click targets and reminder state, is
            // filled only when a target exists.
            if (1 == hasTarget) {
                during = it.girlInfo.during
                interval = it.girlInfo.interval
                val tempCurrentStartOfPeriod =
                    DateUtils.parseDate(it.girlInfo.begin)
                // The anchor is built through the same parseDate and toMillis path as the grid
                // cells, which the exact-equality matching in initCalendarAdapter depends on.
                currentStartOfPeriod =
                    DateUtils.toMillis(
                        tempCurrentStartOfPeriod.first,
                        tempCurrentStartOfPeriod.second,
                        tempCurrentStartOfPeriod.third
                    )
                // The grid is redrawn on every fetch, which also moves the view back to today's
                // month.
                showCurrentMonth(currentStartOfPeriod)
                // When selfOrNot is 1, the name and avatar come from the local userInfo
                // preferences. Otherwise they come from girlInfo.
                if (selfOrNot == 1) {
                    val spUtils = SpUtils("userInfo")
                    // A missing or blank stored nickname leaves the name text as it already is.
                    if (spUtils.getString("userNickName") != null && !spUtils.getString("userNickName").isNullOrBlank()) {
                        binding.userNameText.text = spUtils.getString("userNickName")
                    }
                    if (spUtils.getString("userHeadImg") != null && !spUtils.getString("userHeadImg").isNullOrBlank()) {
                        Glide.with(this@FemaleHealthMainActivity)
                            .load(spUtils.getString("userHeadImg"))
                            .transform(
                                GlideCircleTransform(
                                    getContext(),
                                    R.dimen.dp_1,
                                    Color.WHITE
                                )
                            )
                            .placeholder(R.drawable.default_user_head_img)
                            .into(binding.userHeadImage)
                    }
                } else {
                    binding.userNameText.text = girlInfo.nickName
                    val headImg = girlInfo.headImg
                    if (!headImg.isNullOrBlank()) {
                        Glide.with(this@FemaleHealthMainActivity)
                            .load(girlInfo.headImg)
                            .transform(
                                GlideCircleTransform(
                                    getContext(),
                                    R.dimen.dp_1,
                                    Color.WHITE
                                )
                            )
                            .placeholder(R.drawable.default_user_head_img)
                            .into(binding.userHeadImage)
                    } else {
                        // Without a head image, the placeholder drawable is loaded through the
                        // same circle transform, so the default avatar gets the same white border.
                        val placeholderRes = R.drawable.default_user_head_img
                        Glide.with(this@FemaleHealthMainActivity)
                            .load(placeholderRes)
                            .transform(
                                GlideCircleTransform(
                                    getContext(),
                                    R.dimen.dp_1,
                                    Color.WHITE
                                )
                            )
                            .placeholder(placeholderRes)
                            .into(binding.userHeadImage)
                    }
                }

                // The server's predictionDuringDay and predictionOvulation values are wrapped in
                // the day-count label, and currentOvulation is shown as given.
                binding.forecastPeriodText.text = "第" + it.girlInfo.predictionDuringDay + "天"
                binding.ovulationDateText.text = it.girlInfo.currentOvulation
                binding.easyPregnancyText.text = "第" + it.girlInfo.predictionOvulation + "天"
                // Shared by both settings entry points. The handler captures this fetch's girlInfo
                // and is assigned again on every fetch, so the settings screen always receives the
                // latest values as extras.
                val girlInfoClick = View.OnClickListener {
                    LogUtils.d(
                        resources.getString(R.string.female_health) + "——>主页生理期设置"
                    )
                    val bundle = Bundle()
                    bundle.putInt("selfOrNot", girlInfo.selfOrNot)
                    bundle.putString("headImg", girlInfo.headImg)
                    bundle.putString("nickName", girlInfo.nickName)
                    bundle.putString("begin", girlInfo.begin)
                    bundle.putInt("during", girlInfo.during)
                    bundle.putInt("interval", girlInfo.interval)
                    bundle.putInt("hasRecomind", girlInfo.hasRecomind)
                    LogUtils.d(
                        "zjr", resources.getString(R.string.female_health) + "——>主页生理期设置传参：" + bundle
                    )
                    startActivity(
                        Intent(
                            getContext(),
                            FemaleHealthMenstrualPeriodSettingActivity::class.java
                        )
                            .putExtras(bundle)
                    )
                }
                binding.menstrualSettingLayout.setOnClickListener(girlInfoClick)
                binding.calibrateText.setOnClickListener(girlInfoClick)

                val recomindInfo: RecomindInfoBean? =
                    it.recomindInfo
                // A null recomindInfo means no reminder record exists, so the settings screen
                // opens without extras.
                if (recomindInfo == null) {
                    binding.toastSettingLayout.setOnClickListener {
                        startActivity(
                            Intent(
                                getContext(),
                                FemaleHealthToastNotifierSettingActivity::class.java
                            )
                        )
                    }
                    // The prompt is queued 2000 ms later unless it has already been shown.
                    if (!notifyShown) {
                        handler.sendEmptyMessageDelayed(notifyWhat, 2000)
                    }
                }
                if (recomindInfo != null) {
                    binding.toastSettingLayout.setOnClickListener {
                        LogUtils.d(
                            resources.getString(R.string.female_health) + "——>主页通知提醒设置"
                        )
                        val bundle = Bundle()
                        bundle.putString(
                            "recomindMentDay",
                            recomindInfo.recomindMentDay
                        )
                        bundle.putInt(
                            "recomindMentDayBefore",
                            recomindInfo.recomindMentDayBefore
                        )
                        bundle.putString(
                            "recomindEasyPragDay",
                            recomindInfo.recomindEasyPragDay
                        )
                        bundle.putInt(
                            "recomindEasyPragBefore",
                            recomindInfo.recomindEasyPragBefore
                        )
                        bundle.putString(
                            "recomindOvDay",
                            recomindInfo.recomindOvDay
                        )
                        bundle.putInt(
                            "recomindOvDayBefore",
                            recomindInfo.recomindOvDayBefore
                        )
                        bundle.putInt("allowApp", recomindInfo.allowApp)
                        bundle.putInt("allowCalendar", recomindInfo.allowCalendar)
                        bundle.putInt("allowMem", recomindInfo.allowMem)
                        LogUtils.d(
                            "zjr",
                            resources.getString(R.string.female_health) + "——>主页通知提醒设置传参：" + bundle
                        )
                        startActivity(
                            Intent(
                                getContext(),
                                FemaleHealthToastNotifierSettingActivity::class.java
                            )
                                .putExtras(bundle)
                        )
                    }
                    // Copies the reminder record into the fields that addCalendarEvents,
                    // postRecomindInfo and the prompt's settings button read later.
                    mentDay = recomindInfo.recomindMentDay
                    mentDayBefore = recomindInfo.recomindMentDayBefore
                    if (mentDayBefore == 0) {
                        mentDayBefore = 3
                    }
                    easyPregDay = recomindInfo.recomindEasyPragDay
                    easyPregDayBefore = recomindInfo.recomindEasyPragBefore
                    if (easyPregDayBefore == 0) {
                        easyPregDayBefore = 3
                    }
                    ovDay = recomindInfo.recomindOvDay
                    ovDayBefore = recomindInfo.recomindOvDayBefore
                    if (ovDayBefore == 0) {
                        ovDayBefore = 3
                    }

                    allowApp = recomindInfo.allowApp
                    allowCalendar = recomindInfo.allowCalendar
                    allowMem = recomindInfo.allowMem
                    // The prompt is also scheduled when both app and calendar reminders are off.
                    if (recomindInfo.allowApp == 0 && recomindInfo.allowCalendar == 0 && !notifyShown) {
                        handler.sendEmptyMessageDelayed(notifyWhat, 2000)
                    }
                    // needRetryCalendar is set by the prompt's confirm button. When a later fetch
                    // shows app reminders on but the calendar unbound, the flag is cleared and
                    // addCalendarEvents either requests the permissions or posts bindCalander 1.
                    if (needRetryCalendar) {
                        if (allowApp == 1 && allowCalendar == 0) {
                            needRetryCalendar = false
                            addCalendarEvents()
                        }
                    }
                    // While calendar binding is on, the three events are rewritten on every fetch.
                    if (allowCalendar == 1) {
                        addCalendarEvents()
                    }
                }
            }
        })
        // Reports the result of postCycleInfo. A null value is ignored.
        viewModel.saveStatusLiveData.observe(this, object : Observer<Int?> {
            override fun onChanged(it: Int?) {
                if (it != null) {
                    LogUtils.d("zjr", resources.getString(R.string.female_health) + "——>女性健康首页新增或修改关注对象status---" + it!!)
                    if (it!! == 1000) {
                        // The setup dialog is dismissed only if it is visible, then the reload
                        // runs the hasTarget 1 path.
                        if (menstrualPeriodSettingDialog.isVisible()) {
                            menstrualPeriodSettingDialog.dismiss()
                        }
                        loadCycleInfo()
                    }
                }
            }
        })
    }

    /**
     * Wraps the setup choices into SaveGirlCycleInfoParam with the current headers. The result
     * comes back through saveStatusLiveData.
     */
    private fun postCycleInfo(
        userId: String,
        selectedStartOfPeriodDate: String,
        selectedDurationOfPeriodNumber: Int,
        selectedIntervalOfPeriodNumber: Int
    ) {
        val param = SaveGirlCycleInfoParam(
            userId = userId,
            begin = selectedStartOfPeriodDate,
            during = selectedDurationOfPeriodNumber,
            interval = selectedIntervalOfPeriodNumber
        )
        val header = RequestContext.getInstance().getHeaders(getContext())
        viewModel.saveGirlCycleInfo(header, param)
    }


    /**
     * ViewModelProvider(this) scopes the view model to this activity, so the same instance is
     * returned across configuration changes. The instance is stored in the field before the list
     * is returned.
     */
    override fun getViewModels(): List<ViewModel> {

        viewModel =
            ViewModelProvider(this).get(FemaleHealthMainViewModel::class.java)
        return listOf<ViewModel>(viewModel)
    }

    /**
     * The positional order of SaveRecomindParam is the user id, the three lead-day counts, then
     * the app, calendar and memo flags. The result comes back through saveRecomindLiveData, where
     * status 1000 reloads.
     */
    private fun postRecomindInfo(
        recomindmentDay: Int,
        recomindEasyPreg: Int,
        recomindOv: Int,
        bindApp: Int,
        bindCalander: Int,
        bindNoForget: Int
    ) {
        val param =
            SaveRecomindParam(
                UserSession.getInstance().getUserId(getContext()).toString(),
                recomindmentDay,
                recomindEasyPreg,
                recomindOv,
                bindApp,
                bindCalander,
                bindNoForget
            )
        val header = RequestContext.getInstance().getHeaders(getContext())
        viewModel.saveRecomind(header, param)
    }

    /**
     * The dialog is created once and shown only when it is neither added nor visible. Its
     * cancelable flag and both listeners are set again on every call.
     */
    private fun showNotifyDialog() {
        if (oneButtonDialog == null) {
            oneButtonDialog = WeightStandardOneButtonDialog.Factory.newInstance(
                "是否允许打开APP推送提醒，同时\n绑定手机日历？ ",
                "去设置",
                "订阅提醒", "提示", false
            )
        }
        if (oneButtonDialog != null && !oneButtonDialog!!.isAdded && !oneButtonDialog!!.isVisible) {
            val activityManager = AppManager.getInstance()
            val activity = activityManager.getCurrentActivity()
            oneButtonDialog?.let {
                // The dialog is shown on the fragment manager of the activity AppManager reports
                // as current. If there is none, this activity's manager is used.
                val manager = activity?.supportFragmentManager ?: supportFragmentManager
                it.show(manager, "WeightStandardOneButtonDialog")
            }
        }
        oneButtonDialog?.let {
            it.setCancelable(true)
            it.withKnowListener(object :
                WeightStandardOneButtonDialog.OnKnowListener {
                // If notifications are enabled, bindApp 1 is posted and the other values are kept.
                // If not, a dialog points to system settings. In both cases needRetryCalendar is
                // set, so a later fetch with app reminders on and the calendar unbound moves on to
                // calendar binding.
                override fun onKnow(view: View) {
                    oneButtonDialog?.dismiss()
                    if (AppSettingsOpener(getActivity()).areNotificationsEnabled()) {
                        postRecomindInfo(
                            recomindmentDay = mentDayBefore,
                            recomindEasyPreg = easyPregDayBefore,
                            recomindOv = ovDayBefore,
                            bindApp = 1,
                            bindCalander = allowCalendar,
                            bindNoForget = allowMem
                        )
                    }else {
                        if (notifySettingDialog == null) {
                            notifySettingDialog = NormalCircleBtnChangeDialog.Builder(getContext())
                                .setWidth(0.7f)
                                .setCancelable(false)
                                .setContentText("请在设置页面允许通知。")
                                .setLeftButtonText(resources.getString(R.string.cancel))
                                .setRightButtonText("允许")
                                .setLeftClickListener(View.OnClickListener {
                                    notifySettingDialog?.dismiss()
                                })
                                .setRightClickListener(View.OnClickListener {
                                    AppSettingsOpener(getActivity()).openSettings()
                                    notifySettingDialog?.dismiss()
                                })
                                .create()
                        }
                        notifySettingDialog?.show()
                    }
                    needRetryCalendar = true
                }
            })
            it.withSettingListener(object :
                WeightStandardOneButtonDialog.OnSettingListener {
                // Opens the reminder settings with the current field values, using the same extra
                // keys as the observer's reminder click handler.
                override fun onSetting(view: View) {
                    LogUtils.d(
                        resources.getString(R.string.female_health) + "——>主页通知提醒goto设置"
                    )
                    val bundle = Bundle()
                    bundle.putString(
                        "recomindMentDay",
                        mentDay
                    )
                    bundle.putInt(
                        "recomindMentDayBefore",
                        mentDayBefore
                    )
                    bundle.putString(
                        "recomindEasyPragDay",
                        easyPregDay
                    )
                    bundle.putInt(
                        "recomindEasyPragBefore",
                        easyPregDayBefore
                    )
                    bundle.putString(
                        "recomindOvDay",
                        ovDay
                    )
                    bundle.putInt(
                        "recomindOvDayBefore",
                        ovDayBefore
                    )
                    bundle.putInt("allowApp", allowApp)
                    bundle.putInt("allowCalendar", allowCalendar)
                    bundle.putInt("allowMem", allowMem)
                    LogUtils.d(
                        "zjr",
                        resources.getString(R.string.female_health) + "——>主页通知提醒设置传参：" + bundle
                    )
                    startActivity(
                        Intent(
                            getContext(),
                            FemaleHealthToastNotifierSettingActivity::class.java
                        ).putExtras(bundle)
                    )
                }
            })
        }
    }


    /**
     * Bound to the layout through binding.setClick, and its methods are the click targets.
     */
    inner class ViewActions {
        /**
         * Rebuilds today's month from the stored anchor. Today is then visible again, so the
         * back-to-today icon is hidden.
         */
        fun backToCurrentMonth() {
            showCurrentMonth(currentStartOfPeriod)
            binding.backTodayImage.visibility = View.INVISIBLE
        }

        fun openParaphrase() {
            LogUtils.d(
                resources.getString(R.string.female_health) + "——>主页释义"
            )
            startActivity(
                Intent(
                    getContext(),
                    FemaleHealthParaphraseActivity::class.java
                )
            )
        }

        /**
         * Closes the screen with finish.
         */
        fun goBack() {
            LogUtils.d(resources.getString(R.string.female_health) + "——>主页返回")
            finish()
        }
    }

    /**
     * Pending prompt messages are removed, so a queued prompt cannot fire after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The generated two-argument overload routes the request result to the granted, denied or
        // never-ask handler.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()

        // Fetching on every resume means the grid and reminders reflect anything changed on the
        // settings screens started from here.
        loadCycleInfo()

    }
}
