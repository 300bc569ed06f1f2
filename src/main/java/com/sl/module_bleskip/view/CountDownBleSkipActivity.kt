/*
 * Runs one Bluetooth jump-rope session screen in one of three modes taken from the "skip_model"
 * extra: 0 is free jumping, 1 counts a time target down in seconds, and 2 counts a jump target
 * down. The mode first goes through the view model's countLiveData observer, which sets the titles
 * and the ring. onResume then registers a single page callback on the BleSkipLinkManager
 * singleton, and that callback moves the local status from MODE_READY to MODE_STARTED and back, or
 * to DISCONNECT. The plus and minus buttons change targetCount and send it to the device. Start
 * goes through a 3-2-1-0 countdown dialog, and stopping pauses the device behind a reminder
 * dialog. When the device sends a summary, it is shown and uploaded as JSON through
 * requestSkipList. The device callbacks and the click handlers share the running totals,
 * targetCount and showCount.
 */
package com.sl.module_bleskip.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.SkipResultDataBean
import com.clj.fastble.skipble.BleSkipLinkManager
import com.clj.fastble.skipble.BleSkipCallback
import com.google.gson.Gson
import com.sl.module_bleskip.R
import com.sl.module_bleskip.databinding.ActivityCountDownBleSkipBinding
import com.sl.module_bleskip.dialog.ReminderTwoButtonDialog
import com.sl.module_bleskip.fragment.CountDownDialog
import com.sl.module_bleskip.viewModel.SkipHomeViewModel
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.dialog.SkipStandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatter
import com.dralerex.drasalor.android.lib_common.utils.SoundEffectPlayer
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import java.util.Locale

@Route(path = "/skip/CountDownBleSkipActivity")
class CountDownBleSkipActivity : BaseActivity() {
    /**
     * Assigned in initView; every UI update in the callbacks goes through it.
     */
    private lateinit var binding: ActivityCountDownBleSkipBinding
    /**
     * Created in getViewModels; initView observes it at once, so initView depends on getViewModels
     * having run first.
     */
    private lateinit var viewModel: SkipHomeViewModel

    /**
     * Total jumps in the current session. onSkipData adds to it per packet, resetViews zeroes it,
     * and applyResultData and onSummaryData overwrite it with device totals.
     */
    @Volatile
    private var skipCount = 0 //  跳绳次数
    private var heartBeat = 0 //心率（实时心率）
    /**
     * Shown through DateUtils.formatMinutesSeconds; in mode 1 it is also subtracted from the time
     * target to get the remaining seconds.
     */
    private var duration = 0 // 持续时间（多少秒） 秒（单位）
    private var calorie = 0// 热量（卡路里）
    private var heartBeatMin = 0 //心率（最低心率）
    /**
     * 0, 1 or 2 as described above. It is compared with the mode the device reports in onSportData
     * to decide whether this page or another one should take the session.
     */
    private var skipModel = 0

    private var deviceDialog: SkipStandardOneButtonDialog? = null
    private var reminderDialog: ReminderTwoButtonDialog? = null
    private var finishDialog: ReminderTwoButtonDialog? = null

    /**
     * Mode 2 holds jumps (100 to 2000 in steps of 100); mode 1 holds seconds (60 to 1800 in steps
     * of 60). The plus and minus handlers keep these bounds.
     */
    private var targetCount = 100    //目标跳数 倒计时跳数
    /**
     * Remaining amount drawn on the ring: targetCount minus jumps done (mode 2) or seconds elapsed
     * (mode 1). onSkipData clamps it at 0.
     */
    private var showCount = 100 //显示跳数
    private var spareCount = 0
    private var spareTime = 0

    private var tts: TextToSpeech? = null

    /**
     * Page-local session state, separate from the device status codes that callbacks receive.
     * Several callback parameters are also named status, which is why the code qualifies this one
     * with this@CountDownBleSkipActivity.
     */
    private var status: BleSkipLinkManager.BleSkipStatus =
        BleSkipLinkManager.BleSkipStatus.MODE_READY

    /**
     * Read from the "setting_property" preferences; when false, no sound pool or TTS is set up and
     * no jump sound plays.
     */
    private var voiceEnabled = true


    /**
     * Besides supplying the view model, reads the mode and the voice setting and prepares sounds
     * and TTS, since all of these are needed before the views are built.
     */
    override fun getViewModels(): List<ViewModel> {
        skipModel = intent.getIntExtra("skip_model", 0)
        voiceEnabled = SpUtils("setting_property").getBoolean("voice_play", true)

        if (voiceEnabled) {
            SoundEffectPlayer.getInstance().initSkipSound()
            SoundEffectPlayer.getInstance().initSounds()
        }

        if (voiceEnabled) {
            // Built on the application context; language, pitch and rate are only applied if the
            // engine reports SUCCESS. uploadResult speaks through it with a safe call, so a null
            // tts is skipped.
            tts = TextToSpeech(
                InitHelper.appContext
            ) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    tts?.language = Locale.CHINA
                    tts?.setPitch(1.0f) //设置发音语调
                    tts?.setSpeechRate(1.0f) //设置发音语速
                }
            }
        }
        viewModel =
            ViewModelProvider(this).get(SkipHomeViewModel::class.java)
        return listOf<ViewModel>(viewModel)
    }

    /**
     * Inflates the data-bound layout and wires the click handler and both LiveData observers; it
     * does no device work.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_count_down_ble_skip
            )
        // The layout binds its buttons to this handler, and onKeyDown also uses it to route the
        // back key.
        binding.click = ControlClickListener()

        // Sets up the ring and title for the mode it receives. Values other than 0, 1 and 2 leave
        // the layout as it is. Example: for mode 1, the target becomes 60 s and the ring reads 60
        // of 60.
        viewModel.countLiveData.observe(this, object : Observer<Int> {
            override fun onChanged(integer: Int?) {
                if (integer != null) {
                    val value = integer
                    binding.skipCircularRing.skipModel = value
                    when (value) {
                        0 -> {
                            binding.titleName = "自由跳模式"
                            binding.ivLost.setVisibility(View.GONE)
                            binding.ivAdd.setVisibility(View.GONE)
                            // Free mode has no target, so the ring is simply full and shows the
                            // jump text "0"; the plus and minus buttons are hidden.
                            binding.skipCircularRing.maxValue = 100
                            binding.skipCircularRing.value = 100
                            binding.skipCircularRing.setText("0")
                        }
                        1 -> {
                            binding.ivCirTip.setImageResource(R.mipmap.home_icon_count_down2)
                            binding.titleName = "倒计时模式"
                            binding.skipCircularRing.setmRingPaintColor(Color.parseColor("#FFFAFAFA"))

                            // These defaults are replaced by initTargetFromSettings when onResume
                            // registers the page callback.
                            targetCount = 60
                            showCount = targetCount
                            binding.skipCircularRing.maxValue = targetCount
                            binding.skipCircularRing.value = showCount

                            binding.skipCircularRing.setAsRatio(true)

                            updateModelUi(value)
                        }
                        2 -> {
                            binding.ivCirTip.setImageResource(R.mipmap.home_icon_count_down1)
                            binding.titleName = "倒计数模式"

                            binding.skipCircularRing.setmRingPaintColor(Color.parseColor("#FFFAFAFA"))
                            targetCount = 100
                            showCount = targetCount
                            binding.skipCircularRing.maxValue = targetCount
                            binding.skipCircularRing.value = showCount
                            binding.skipCircularRing.setText(targetCount.toString())
                            binding.skipCircularRing.setAsRatio(true)
                            updateModelUi(value)
                        }
                    }
                }
            }
        })
        // Feeding the intent mode into countLiveData is what makes the observer above run.
        viewModel.countLiveData.setValue(skipModel)
        // Any non-null string on listLiveData sends a local broadcast with action "skipDate"; the
        // string itself is not passed on.
        viewModel.listLiveData.observe(this, object : Observer<String> {
            override fun onChanged(s: String?) {
                if (s != null) {
                    LocalBroadcastManager.getInstance(this@CountDownBleSkipActivity)
                        .sendBroadcast(Intent("skipDate"))
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Only one page callback can be set on the manager. If one is already present, this page
        // registers nothing and skips queryStatus and initTargetFromSettings. That also happens
        // when the page resumes with its own callback still in place.
        if (BleSkipLinkManager.getInstance().getPageCallback() != null) {
            return
        }

        BleSkipLinkManager.getInstance().setPageCallback(object : BleSkipCallback {
            // mode and status come from the device. For this page's own mode, only a device
            // MODE_STARTED is acted on, and only when the local state is MODE_READY or DISCONNECT.
            // In that case the page adopts the session already running on the device, for example
            // after a reconnect or a start from the rope itself.
            override fun onSportData(mode: Int, status: Int, dataBea: SkipResultDataBean) {
                when (mode) {
                    skipModel -> {
                        if (status == BleSkipLinkManager.BleSkipStatus.MODE_STARTED.code) {
                            // A local MODE_STARTED returns early, so the MODE_STARTED report that
                            // follows the countdown dialog's startSport does not reset the
                            // session.
                            if (this@CountDownBleSkipActivity.status.code == BleSkipLinkManager.BleSkipStatus.MODE_READY.code || this@CountDownBleSkipActivity.status.code == BleSkipLinkManager.BleSkipStatus.DISCONNECT.code || this@CountDownBleSkipActivity.status.code == BleSkipLinkManager.BleSkipStatus.MODE_STARTED.code) {
                                if (this@CountDownBleSkipActivity.status == BleSkipLinkManager.BleSkipStatus.MODE_STARTED) {
                                    return
                                }
                            } else {
                                return
                            }
                        } else {
                            return
                        }

                        // Mode 1 takes the device time target and mode 2 the count target; mode 0
                        // keeps targetCount unchanged.
                        val mShowCount = BleSkipLinkManager.getInstance().getTargetCount()
                        val timeDown = BleSkipLinkManager.getInstance().getTargetTime()

                        when (getSkipModel()) {
                            1 -> {
                                targetCount = timeDown
                                showCount = targetCount
                            }
                            2 -> {
                                targetCount = mShowCount

                                showCount = targetCount

                            }
                        }

                        // Order matters. resetViews zeroes the totals and fills the ring to
                        // targetCount; applyResultData then overwrites the totals with device
                        // values and recomputes showCount. Example: a 120 s target with 30 s
                        // already done gives showCount 90.
                        resetViews()

                        updateModelUi(mode)

                        showRunningState()

                        applyResultData(dataBea)
                        this@CountDownBleSkipActivity.status =
                            BleSkipLinkManager.BleSkipStatus.MODE_STARTED
                    }
                    else -> {
                        if (status == BleSkipLinkManager.BleSkipStatus.MODE_STARTED.code) {
                            if (mode == 0) {
                                ARouter.getInstance().build("/skip/BleSkipActivity")
                                    .withInt("skip_model", mode)
                                    .navigation();
                                releaseSkipResources()
                                finish()
                            } else {
                                ARouter.getInstance().build("/skip/CountDownBleSkipActivity")
                                    .withInt("skip_model", mode)
                                    .navigation();
                                releaseSkipResources()
                                finish()

                            }
                        } else {
                            return
                        }
                    }
                }
            }

            override fun onInfo(info: String?) {

            }

            // Only DISCONNECT is handled. The ring is greyed only if a session was running, and
            // the start button and the target buttons are put back to their idle state.
            override fun onStatusChanged(status: BleSkipLinkManager.BleSkipStatus) {
                if (BleSkipLinkManager.BleSkipStatus.DISCONNECT == status) {
                    showDeviceOffDialog()
                    if (this@CountDownBleSkipActivity.status.code == BleSkipLinkManager.BleSkipStatus.MODE_STARTED.code) {
                        binding.skipCircularRing.setmRingPaintColor(Color.parseColor("#FFC1C1C3"))
                    }

                    this@CountDownBleSkipActivity.status = BleSkipLinkManager.BleSkipStatus.DISCONNECT

                    binding.ivStartStop.setSelected(false)
                    binding.tvStartStop.setText("开始")

                    binding.ivAdd.setEnabled(true)
                    binding.ivLost.setEnabled(true)
                }
            }

            override fun onSportSummary(
                deviceType: Int,
                dataBean: SkipResultDataBean?,
                surplusCount: Int
            ) {
            }

            override fun onLowBattery(mode: Int) {

            }

            // Ends the session, but only while the local state is MODE_STARTED. The state is set
            // to MODE_READY first, so a repeated summary fails the guard. The remaining value is
            // target minus total: for example, target 300 with skipNum 280 gives showCount 20.
            override fun onSummaryData(dataBea: SkipResultDataBean?) {
                if (dataBea != null && this@CountDownBleSkipActivity.status.code == BleSkipLinkManager.BleSkipStatus.MODE_STARTED.code) {
                    this@CountDownBleSkipActivity.status =
                        BleSkipLinkManager.BleSkipStatus.MODE_READY

                    if (getSkipModel() == 2) {
                        showCount = targetCount - dataBea.skipNum
                    } else if (getSkipModel() == 1) {
                        showCount = targetCount - dataBea.duratio
                    }

                    skipCount = dataBea.skipNum
                    // With no jumps recorded, the calories are forced to 0 before the bean is
                    // copied and uploaded.
                    if (skipCount == 0) {
                        dataBea.calorie = 0
                    }
                    duration = dataBea.duratio
                    calorie = dataBea.calorie
                    heartBeat = dataBea.heartBeat
                    heartBeatMin = dataBea.heartBeatMin
                    // Shows the final figures and uploads this same bean.
                    showFinishedState(dataBea)

                }
            }

            // Per-packet data during a session; packets that arrive outside MODE_STARTED are
            // logged and dropped. This unqualified status resolves to the activity field, because
            // the anonymous callback object has no property of that name.
            override fun onSkipData(deviceType: Int, dataBean: SkipResultDataBean?) {

                if (status.code != BleSkipLinkManager.BleSkipStatus.MODE_STARTED.code) {

                    Log.e(
                        getTag(),
                        "mCurrentStatus.code =" + status.code
                    )
                    Log.e(
                        getTag(),
                        "skipSuccess 的数据不会执行！！！"
                    )
                    return
                }
                if (dataBean != null) {

                    // Calories are zeroed only while no jump has been counted yet, that is, on
                    // packets before the first jump.
                    if (skipCount == 0) {
                        dataBean.calorie = 0
                    }

                    // skipNum and duratio are added as increments, while heartBeat and calorie
                    // replace the previous values.
                    skipCount += dataBean.skipNum
                    duration += dataBean.duratio

                    heartBeat = dataBean.heartBeat
                    calorie = dataBean.calorie

                    if (dataBean.skipNum != 0) {
                        if (voiceEnabled) {
                            SoundEffectPlayer.getInstance().playSkipSound()
                        }
                    }

                    // Example for mode 2: showCount 100 and a packet with skipNum 3 gives 97. A
                    // packet that would go below zero leaves 0. Mode 1 does the same with seconds.
                    when (getSkipModel()) {
                        1 -> {
                            showCount -= dataBean.duratio
                            if (showCount <= 0) {
                                showCount = 0
                            }
                            binding.skipCircularRing.value = showCount
                        }


                        2 -> {
                            showCount -= dataBean.skipNum
                            if (showCount <= 0) {
                                showCount = 0
                            }
                            binding.skipCircularRing.value = showCount
                        }
                    }

                    binding.tvCount.setText(NumberFormatter.formatThousands(skipCount.toLong()))
                    binding.tvTime.setText(DateUtils.formatMinutesSeconds(duration))
                    binding.tvHeat.setText(NumberFormatter.formatThousands(calorie.toLong()))
                    // The heart rate field is only updated for the rope model "s3".
                    if ("s3" == BleSkipLinkManager.getInstance().getRopeModel()) {
                        binding.tvHeart.setText(heartBeat.toString())
                    }
                }
            }

            override fun onCountResult(
                dataBea: SkipResultDataBean?,
                skipName: String?
            ) {

            }

            override fun onUpgradeStatus(status: Int) {

            }

            // The device reports its current targets; the page adopts the one that matches its
            // mode and redraws the ring and tip. Unlike initTargetFromSettings, no minimum is
            // applied here.
            override fun onCountData(countDown: Int, timeDown: Int, heartRatePreset: Int) {
                if (getSkipModel() == 2) {
                    targetCount = countDown
                    showCount = targetCount
                } else if (getSkipModel() == 1) {
                    targetCount = timeDown
                    showCount = targetCount
                }
                binding.skipCircularRing.value = showCount
                binding.skipCircularRing.maxValue = targetCount
                updateModelUi(getSkipModel())
            }

            override fun onError(erroInfo: String?) {

            }
        })



        // The callback is registered before the query, so any callback the query leads to reaches
        // this page's handler.
        BleSkipLinkManager.getInstance().queryStatus()

        initTargetFromSettings()

    }


    /**
     * Loads the stored device target with a lower bound only. Mode 2 counts below 100 become 100
     * and mode 1 times below 60 s become 60; for example, a stored 30 s shows as "倒计时1分钟". Mode 0
     * keeps targetCount only to fill the ring.
     */
    private fun initTargetFromSettings() {
        when (skipModel) {
            2 -> {
                val count: Int = BleSkipLinkManager.getInstance().getTargetCount()
                targetCount = if (count < 100) 100 else count

            }
            1 -> {
                val duration: Int = BleSkipLinkManager.getInstance().getTargetTime()
                targetCount = if (duration < 60) 60 else duration
            }
            else -> {
                // 自由跳不需要设置目标值
            }
        }
        showCount = targetCount
        binding.skipCircularRing.value = showCount
        binding.skipCircularRing.maxValue = targetCount
        updateModelUi(skipModel)
    }


    /**
     * 跳绳结束
     */
    fun showFinishedState(dataBean: SkipResultDataBean) {
        // Draws the remaining amount in grey and returns the controls to idle. The result views
        // are refreshed before the upload, which also speaks the summary.
        binding.skipCircularRing.value = showCount
        binding.skipCircularRing.setmRingPaintColor(Color.parseColor("#FFC1C1C3"))

        status = BleSkipLinkManager.BleSkipStatus.MODE_READY

        binding.ivStartStop.setSelected(false)
        binding.tvStartStop.setText("开始")

        binding.ivAdd.setEnabled(true)
        binding.ivLost.setEnabled(true)
        refreshResultViews()
        uploadResult(dataBean)
    }

    /**
     * 跳绳进行中
     */
    fun showRunningState() {
        binding.ivStartStop.setSelected(true)
        binding.tvStartStop.setText("结束")



        binding.ivAdd.setEnabled(false)
        binding.ivLost.setEnabled(false)
    }

    fun getSkipModel(): Int {
        return skipModel
    }

    /**
     * Resources are released here only when the activity is not finishing; each finish() call in
     * this class calls releaseSkipResources first.
     */
    override fun onDestroy() {
        if (!isFinishing) {
            releaseSkipResources()
        }
        super.onDestroy()
    }

    /**
     * The back key always goes through onBackClick, so a running session asks before leaving.
     * Other keys return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            binding.click?.onBackClick()
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
    }


    /**
     * Zeroes every running total and resets the labels to "--"; tvCount keeps its text. showCount
     * goes back to targetCount, so the ring is full again and uses the active colour.
     */
    fun resetViews() {
        duration = 0
        calorie = 0
        heartBeat = 0
        skipCount = 0
        heartBeatMin = 0
        binding.tvTime.setText("--")
        binding.tvHeat.setText("--")
        binding.tvHeart.setText("--")

        binding.ivStartStop.setSelected(false)
        binding.tvStartStop.setText("开始")
        showCount = targetCount

        binding.skipCircularRing.maxValue = targetCount
        binding.skipCircularRing.value = showCount
        binding.skipCircularRing.setmRingPaintColor(Color.parseColor("#FFF19C38"))
    }

    /**
     * Changes only the field; nothing is redrawn and the device is not told.
     */
    fun setSkipModel(skipModel: Int) {
        this.skipModel = skipModel
    }

    /**
     * Builds the ring tip and enables the plus and minus buttons at the bounds. The checks use
     * equality, so only exact bound values disable a button. Mode 0 produces empty text, which
     * clears the tip.
     */
    fun updateModelUi(skipModel: Int) {
        var text = ""
        if (skipModel == 2) {
            text = "倒计数" + targetCount + "个"
            if (targetCount == 100) {
                binding.ivLost.setEnabled(false)
                binding.ivAdd.setEnabled(true)
            } else if (targetCount == 2000) {
                binding.ivAdd.setEnabled(false)
                binding.ivLost.setEnabled(true)
            } else {
                binding.ivAdd.setEnabled(true)
                binding.ivLost.setEnabled(true)
            }
        } else if (skipModel == 1) {
            // Integer division rounds down: 150 s reads as "倒计时2分钟".
            text = "倒计时" + targetCount / 60 + "分钟"

            if (targetCount == 60) {
                binding.ivLost.setEnabled(false)
                binding.ivAdd.setEnabled(true)
            } else if (targetCount == 30 * 60) {
                binding.ivAdd.setEnabled(false)
                binding.ivLost.setEnabled(true)
            } else {
                binding.ivAdd.setEnabled(true)
                binding.ivLost.setEnabled(true)
            }
        }
        val ssb = SpannableStringBuilder(text)
        val foregroundColorSpan_orange = ForegroundColorSpan(
            ContextCompat.getColor(this, R.color.color_FF19C38)
        )
        // Colours only the number. In "倒计数300个", the span runs from just after "数" up to "个",
        // which covers "300".
        if (skipModel == 2) {
            ssb.setSpan(
                foregroundColorSpan_orange,
                text.indexOf("数") + 1,
                text.indexOf("个"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (skipModel == 1) {
            ssb.setSpan(
                foregroundColorSpan_orange,
                text.indexOf("时") + 1,
                text.indexOf("分"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvCirTip.setText(ssb)
    }

    /**
     * Redraws count, time and calories from the fields. For "s3" ropes, the heart rate shows
     * heartBeatMin and heartBeat joined by a hyphen, such as "85-142".
     */
    fun refreshResultViews() {
        binding.tvCount.setText(NumberFormatter.formatThousands(skipCount.toLong()))
        binding.tvTime.setText(DateUtils.formatMinutesSeconds(duration))
        binding.tvHeat.setText(NumberFormatter.formatThousands(calorie.toLong()))
        if ("s3" == BleSkipLinkManager.getInstance().getRopeModel()) {
            binding.tvHeart
                .setText("$heartBeatMin-$heartBeat")
        }
    }

    /**
     * Clearing the page callback first stops any further device events from reaching this page.
     * The TTS engine is shut down and nulled, so later speak calls are skipped.
     */
    private fun releaseSkipResources() {
        BleSkipLinkManager.getInstance().setPageCallback(null)
        SoundEffectPlayer.getInstance().stopSkipSound()
        SoundEffectPlayer.getInstance().release()
        tts?.stop()
        tts?.shutdown()
        tts = null
    }

    /**
     * Replaces the totals with device values and recomputes the remaining amount for modes 1 and
     * 2, without clamping; the ring value itself is not touched here.
     */
    private fun applyResultData(dataBea: SkipResultDataBean) {
        skipCount = dataBea.skipNum
        duration = dataBea.duratio
        heartBeat = dataBea.heartBeat
        calorie = dataBea.calorie
        heartBeatMin = dataBea.heartBeatMin
        if (skipModel == 1) {
            showCount = targetCount - duration
        } else if (skipModel == 2) {
            showCount = targetCount - skipCount
        }
        refreshResultViews()
    }

    /**
     * Speaks the jump count, with QUEUE_FLUSH dropping any pending speech, then uploads a
     * one-element JSON list with the user id and type. Mode 0 builds a new bean from the activity
     * totals, while modes 1 and 2 send the device bean unchanged. Other modes upload nothing.
     */
    fun uploadResult(dataBea: SkipResultDataBean) {
        SoundEffectPlayer.getInstance().stopSkipSound()
        tts?.speak("结束运动，跳了" + dataBea.skipNum + "个", TextToSpeech.QUEUE_FLUSH, null)

        when (skipModel) {
            0 -> {
                val list = mutableListOf(
                    SkipResultDataBean(
                        duration, skipCount, heartBeat,
                        calorie, skipModel, "", heartBeatMin, 1
                    )
                )
                val gson = Gson()
                val tojson = gson.toJson(list)
                viewModel.requestSkipList(
                    UserSession.getInstance().getUserId(getContext())
                        .toString(),
                    UserSession.getInstance()
                        .getUserType(getContext()), tojson
                )
            }

            1 -> {
                val list = mutableListOf(dataBea)
                val gson = Gson()
                val tojson = gson.toJson(list)
                viewModel.requestSkipList(
                    UserSession.getInstance().getUserId(getContext())
                        .toString(),
                    UserSession.getInstance()
                        .getUserType(getContext()), tojson
                )
            }

            2 -> {
                val list = mutableListOf(dataBea)
                val gson = Gson()
                val tojson = gson.toJson(list)
                viewModel.requestSkipList(
                    UserSession.getInstance().getUserId(getContext())
                        .toString(),
                    UserSession.getInstance()
                        .getUserType(getContext()), tojson
                )
            }
        }
    }

    class OneButtonClickListener internal constructor() :
        SkipStandardOneButtonDialog.OnButtonClickListener {
        override fun onButtonClick(view: View) {}

    }


    /**
     * Bound to the layout through binding.click; handles the back, target and start/stop buttons,
     * and reads and writes the activity's session fields.
     */
    inner class ControlClickListener : TitleClickHandler {
        override fun onBackClick() {
            // In a running session the device is paused behind a dialog. Cancel asks the device
            // for sport data, releases everything and leaves; confirm resumes and stays.
            if (status.code == BleSkipLinkManager.BleSkipStatus.MODE_STARTED.code) {
                if (finishDialog == null) {
                    finishDialog =
                        ReminderTwoButtonDialog.newInstance(isCancelable = true)
                }
                // The listener is set again on each press, even when the dialog instance is
                // reused.
                finishDialog?.setListener(object : ReminderTwoButtonDialog.ActionListener {
                    override fun onCancel() {
                        finishDialog?.dismiss()
                        BleSkipLinkManager.getInstance().querySportData()
                        releaseSkipResources()
                        finish()
                    }

                    override fun onConfirm() {
                        BleSkipLinkManager.getInstance().resume()
                        finishDialog?.dismiss()
                    }
                })
                BleSkipLinkManager.getInstance().pause()
                // The isAdded check avoids showing the same fragment twice, which the fragment
                // manager rejects.
                if (finishDialog != null && !finishDialog!!.isAdded && !finishDialog!!.isVisible) {
                    finishDialog?.show(
                        supportFragmentManager,
                        "FinishReminderTwoButtonDialog"
                    )
                }
            } else {
                releaseSkipResources()
                finish()
            }
        }

        fun onNoop() {}

        /**
         * Steps the target up by 100 jumps or 60 s. Going past the maximum clamps it, disables
         * plus and returns before anything is sent to the device. Example: 1900 becomes 2000,
         * which is sent, and then updateModelUi disables plus.
         */
        fun onAddClick() {
            if (!binding.ivLost.isEnabled) {
                binding.ivLost.setEnabled(true)
            }

            if (getSkipModel() == 2) {
                targetCount += 100
                if (targetCount > 2000) {
                    binding.ivAdd.setEnabled(false)
                    targetCount = 2000
                    return
                }
            } else if (getSkipModel() == 1) {
                targetCount += 60
                if (targetCount > 30 * 60) {
                    binding.ivAdd.setEnabled(false)
                    targetCount = 30 * 60
                    return
                }
            }
            showCount = targetCount
            binding.skipCircularRing.maxValue = targetCount
            binding.skipCircularRing.value = showCount

            updateModelUi(getSkipModel())

            // setSportTarget receives the time target as its second argument in mode 1 and the
            // count as its first in mode 2, with 0 in the other slot; the heart-rate preset is
            // kept.
            BleSkipLinkManager.getInstance().setSkipModel(getSkipModel())
            if (getSkipModel() == 1) {
                BleSkipLinkManager.getInstance().setSportTarget(
                    0,
                    targetCount,
                    BleSkipLinkManager.getInstance().getHeartRatePreset()
                )
            } else if (getSkipModel() == 2) {
                BleSkipLinkManager.getInstance().setSportTarget(
                    targetCount,
                    0,
                    BleSkipLinkManager.getInstance().getHeartRatePreset()
                )
            }
        }

        /**
         * Mirror of onAddClick: 100 minus 100 gives 0, which is raised back to 100; minus is then
         * disabled and nothing is sent.
         */
        fun onMinusClick() {
            if (!binding.ivAdd.isEnabled) {
                binding.ivAdd.setEnabled(true)
            }
            if (getSkipModel() == 2) {
                targetCount -= 100
                if (targetCount < 100) {
                    binding.ivLost.setEnabled(false)
                    targetCount = 100
                    return
                }
            } else if (getSkipModel() == 1) {
                targetCount -= 60
                if (targetCount < 60) {
                    binding.ivLost.setEnabled(false)
                    targetCount = 60
                    return
                }
            }
            showCount = targetCount
            binding.skipCircularRing.maxValue = targetCount
            binding.skipCircularRing.value = showCount

            updateModelUi(getSkipModel())
            BleSkipLinkManager.getInstance().setSkipModel(getSkipModel())
            if (getSkipModel() == 1) {
                BleSkipLinkManager.getInstance().setSportTarget(
                    0,
                    targetCount,
                    BleSkipLinkManager.getInstance().getHeartRatePreset()
                )
            } else if (getSkipModel() == 2) {
                BleSkipLinkManager.getInstance().setSportTarget(
                    targetCount,
                    0,
                    BleSkipLinkManager.getInstance().getHeartRatePreset()
                )
            }
        }

        /**
         * Acts on the local state: disconnected shows the device dialog, ready clears the totals
         * and starts the countdown, and running asks whether to stop.
         */
        fun onStartStopClick() {

            if (status.code == BleSkipLinkManager.BleSkipStatus.DISCONNECT.code) {
                showDeviceOffDialog()
            } else if (status.code == BleSkipLinkManager.BleSkipStatus.MODE_READY.code) {
                resetViews()
                showCountDownDialog()
            } else if (status.code == BleSkipLinkManager.BleSkipStatus.MODE_STARTED.code) {
                showReminderDialog()
            }
        }



    }

    /**
     * Built once and reused; it is shown only when not already added, and its listener is attached
     * after show.
     */
    fun showDeviceOffDialog() {
        if (deviceDialog == null) {
            deviceDialog = SkipStandardOneButtonDialog.newInstance(
                -1,
                "检测到您的跳绳设备已关机，请重新开启。",
                "知道了"
                ,"提示", false
            )
        }
        deviceDialog?.let {
            if (!it.isAdded && !it.isVisible) {
                deviceDialog?.show(supportFragmentManager, "SkipDevicesDialog")
            }
        }
        deviceDialog?.withListener(OneButtonClickListener())
    }



    /**
     * Sends the mode to the device, then runs a new countdown dialog. At tick 3 it sends the
     * target and queries sport data, ticks 3 to 0 each play a sound, and tick 0 starts the device
     * session. The local state becomes MODE_STARTED only at 0, so the device's start report is
     * then ignored by onSportData.
     */
    fun showCountDownDialog() {
        BleSkipLinkManager.getInstance().setSkipModel(skipModel)
        CountDownDialog.newInstance().setListener(object : CountDownDialog.TickListener {
            override fun onTick(time: Long) {
                if (time == 3L) {
                    SoundEffectPlayer.getInstance().playSound(0, 0)

                    if (getSkipModel() == 1) {
                        BleSkipLinkManager.getInstance().setSportTarget(
                            0,
                            targetCount,
                            BleSkipLinkManager.getInstance().getHeartRatePreset()
                        )
                    } else if (getSkipModel() == 2) {
                        BleSkipLinkManager.getInstance().setSportTarget(
                            targetCount,
                            0,
                            BleSkipLinkManager.getInstance().getHeartRatePreset()
                        )
                    }
                    BleSkipLinkManager.getInstance().querySportData()
                } else if (time == 2L) {
                    SoundEffectPlayer.getInstance().playSound(1, 0)

                } else if (time == 1L) {
                    SoundEffectPlayer.getInstance().playSound(2, 0)

                } else if (time == 0L) {
                    SoundEffectPlayer.getInstance().playSound(3, 0)
                    BleSkipLinkManager.getInstance().startSport(getSkipModel())
                    if (getSkipModel() == 1) {
                        binding.skipCircularRing.setmRingPaintColor(Color.parseColor("#FFF19C38"))
                    }
                }
                if (time == 0L) {
                    status = BleSkipLinkManager.BleSkipStatus.MODE_STARTED
                    binding.ivStartStop.setSelected(true)
                    binding.tvStartStop.setText("结束")

                    binding.ivAdd.setEnabled(false)
                    binding.ivLost.setEnabled(false)
                }
            }
        })
            .show(supportFragmentManager, "CountDownDialog")
    }

    /**
     * Pauses the device and asks the user. Cancel queries sport data but keeps the page, so the
     * state stays MODE_STARTED until onSummaryData handles a summary; confirm resumes.
     */
    fun showReminderDialog() {
        if (reminderDialog == null) {
            reminderDialog = ReminderTwoButtonDialog.newInstance(isCancelable = true)
        }
        reminderDialog?.setListener(object : ReminderTwoButtonDialog.ActionListener {
            override fun onCancel() {
                reminderDialog?.dismiss()
                BleSkipLinkManager.getInstance().querySportData()

            }

            override fun onConfirm() {
                BleSkipLinkManager.getInstance().resume()
                reminderDialog?.dismiss()
            }
        })
        BleSkipLinkManager.getInstance().pause()
        if (reminderDialog != null && !reminderDialog!!.isAdded && !reminderDialog!!.isVisible) {
            reminderDialog?.show(supportFragmentManager, "ReminderTwoButtonDialog")
        }
    }

}
