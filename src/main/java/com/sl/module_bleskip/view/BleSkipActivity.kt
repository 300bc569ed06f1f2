package com.sl.module_bleskip.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.SkipResultDataBean
import com.clj.fastble.skipble.BleSkipLinkManager
import com.clj.fastble.skipble.BleSkipLinkManager.BleSkipStatus
import com.clj.fastble.skipble.BleSkipCallback
import com.google.gson.Gson
import com.sl.module_bleskip.R
import com.sl.module_bleskip.databinding.ActivityBleSkipBinding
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
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers

/**
 * 蓝牙跳绳界面
 */
@Route(path = "/skip/BleSkipActivity")
class BleSkipActivity : BaseActivity() {
    private var timerDisposable: Disposable? = null
    private lateinit var binding: ActivityBleSkipBinding
    private var skipCount = 0   // 跳绳的个数
    private var heartBeat = 0   // 心率最大值
    private var duration = 0     // 跳绳的时间
    private var calorie = 0   // 卡路里
    private var heartBeatMin = 0  // 心率最小值
    private var reminderDialog: ReminderTwoButtonDialog? = null
    private var finishDialog: ReminderTwoButtonDialog? = null    // 结束的时候弹出框
    private var status: BleSkipStatus = BleSkipStatus.MODE_READY
    private lateinit var viewModel: SkipHomeViewModel
    var skipModel: Int = 0         // 跳绳的模式 0 - 自由跳
    private var tts: TextToSpeech? = null
    private var voiceEnabled = true
    private var disconnectDialog: SkipStandardOneButtonDialog? = null
    private var released = false

    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ble_skip)
        binding.click = BackPressHandler()
        skipModel = intent.getIntExtra("skip_model", 0)
        if (skipModel == 0) {
            binding.titleName = "自由跳模式"
            binding.ivLost.visibility = View.GONE
            binding.ivAdd.visibility = View.GONE
            binding.skipCircularRing.setMaxValue(100)
            binding.skipCircularRing.setValue(100)
            binding.skipCircularRing.text = "0"
        }
        // Needs viewModel already assigned in getViewModels, otherwise the lateinit access throws.
        viewModel.listLiveData.observe(this, Observer<String> {
            if (it != null) {
                val updateIntent = Intent("skipDate")
                LocalBroadcastManager.getInstance(this).sendBroadcast(updateIntent)
            }
        })
    }

    /**
     * 跳绳进行中圆环闪烁
     */
    fun startTimer() {
        // Without this guard a second call would start another interval and both would blink the
        // ring; every stop path sets the field back to null so a later start works.
        if (timerDisposable != null) return // 已经开始，不重复计时
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map(TickIncrementer)
            .subscribe {
                // interval(0, 1s) emits 0, 1, 2… and TickIncrementer adds 1, so the first tick is
                // 1 and shows the half-alpha colour, then it alternates with the opaque one each
                // second.
                if (it % 2 == 0L) {
                    binding.skipCircularRing.setmRingPaintColor(android.graphics.Color.parseColor("#FFF19C38"))
                } else {
                    binding.skipCircularRing.setmRingPaintColor(android.graphics.Color.parseColor("#80F19C38"))
                }
            }
    }

    /**
     * 开始跳绳
     */
    fun showStarted() {
        startTimer()
        binding.ivStartStop.isSelected = true
        binding.tvStartStop.text = "结束"
    }

    /**
     * 结束跳绳
     */
    fun showStopped() {
        timerDisposable?.dispose()
        timerDisposable = null
        binding.ivStartStop.isSelected = false
        binding.tvStartStop.text = "开始"
        binding.skipCircularRing.setmRingPaintColor(android.graphics.Color.parseColor("#FFC1C1C3"))
        refreshViews()
        saveSkipData()
    }

    /**
     * 资源销毁
     */
    override fun onDestroy() {
        super.onDestroy()
        timerDisposable?.dispose()
        timerDisposable = null
        if (!released) {
            releaseTts()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is routed to the same handler as the title bar; returning true consumes the key
            // so the system does not finish the activity on its own.
            binding.click?.onBackClick()
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A non-null getPageCallback() skips both the setPageCallback setup and queryStatus() below.
        if (BleSkipLinkManager.getInstance().getPageCallback() != null) {
            return
        }
        BleSkipLinkManager.getInstance().setPageCallback(object : BleSkipCallback {
            override fun onSportData(mode: Int, status: Int, dataBea: SkipResultDataBean) {
                if (mode == skipModel) {
                    // A device start is accepted from READY, DISCONNECT or STARTED, so a resume or
                    // reconnect mid-session resyncs instead of being ignored.
                    if (status == BleSkipStatus.MODE_STARTED.code && (this@BleSkipActivity.status.code == BleSkipStatus.MODE_READY.code|| this@BleSkipActivity.status.code == BleSkipStatus.DISCONNECT.code ||this@BleSkipActivity.status.code == BleSkipStatus.MODE_STARTED.code)) {
                        // Reset runs first so that bindResult then overwrites the zeros with the
                        // device's running totals.
                        resetMeasure()
                        showStarted()
                        // 设备端已在跳绳，同步已有的数据
                        bindResult(dataBea)
                        this@BleSkipActivity.status = BleSkipStatus.MODE_STARTED
                    }
                } else {  // 模式不一致，跳转到倒计时界面
                    // Only a started session in another mode switches screens; callbacks are
                    // detached and sounds released before this activity finishes.
                    if (status == BleSkipStatus.MODE_STARTED.code) {
                        ARouter.getInstance().build("/skip/CountDownBleSkipActivity")
                            .withInt("skip_model", mode).navigation()
                        releaseTts()
                        this@BleSkipActivity.finish()
                    }
                }
            }

            override fun onInfo(info: String?) {}
            override fun onStatusChanged(status: BleSkipStatus) {
                if (BleSkipStatus.DISCONNECT == status) {
                    // Mirrors showStopped but skips refreshViews and saveSkipData, so nothing is
                    // uploaded on disconnect.
                    timerDisposable?.dispose()
                    timerDisposable = null
                    showDisconnectDialog()
                    this@BleSkipActivity.status = BleSkipStatus.DISCONNECT
                    binding.ivStartStop.isSelected = false
                    binding.tvStartStop.text = "开始"
                    binding.skipCircularRing.setmRingPaintColor(android.graphics.Color.parseColor("#FFC1C1C3"))
                }
            }

            override fun onSportSummary(deviceType: Int, dataBean: SkipResultDataBean?, surplusCount: Int) {}

            override fun onLowBattery(mode: Int) {}

            override fun onSummaryData(dataBea: SkipResultDataBean?) {
                // Status goes to READY before the upload, so a repeated onSummaryData() for the same session
                // does nothing.
                if (dataBea != null && status.code == BleSkipStatus.MODE_STARTED.code) {
                    status = BleSkipStatus.MODE_READY
                    // Final totals replace the counters, unlike onSkipData(), which adds deltas.
                    duration = dataBea.duratio
                    skipCount = dataBea.skipNum
                    heartBeat = dataBea.heartBeat
                    heartBeatMin = dataBea.heartBeatMin
                    if (skipCount == 0) {
                        dataBea.calorie = 0
                    }
                    calorie = dataBea.calorie
                    showStopped()
                }
            }

            /**
             * 成功收到数据
             */
            override fun onSkipData(
                deviceType: Int,
                dataBean: SkipResultDataBean?
            ) {
                // 未在跳绳状态时不处理收到的数据
                if (status.code != BleSkipStatus.MODE_STARTED.code) {
                    // Any packet outside a session, including while DISCONNECT, leaves status at
                    // MODE_READY.
                    status = BleSkipStatus.MODE_READY
                    Log.e(getTag(), "skipSuccess 的数据不会执行！！！" )
                    return
                }
                if (dataBean != null) {
                    // 还没有跳绳个数的话，卡路里返回零
                    if (skipCount == 0) {
                        dataBean.calorie = 0
                    }
                    // Packets carry deltas: with skipCount 10, a packet with skipNum 3 gives 13;
                    // duration accumulates the same way.
                    skipCount += dataBean.skipNum
                    // 更新运动时间
                    duration += dataBean.duratio
                    // Heart rate and calorie are replaced, not summed.
                    heartBeat = dataBean.heartBeat
                    calorie = dataBean.calorie
                    if (dataBean.skipNum != 0 && voiceEnabled) {   //说明有跳动
                        SoundEffectPlayer.instance.playSkipSound()
                    }
                }

                if (skipModel == 0) {
                    binding.skipCircularRing.text = skipCount.toString()
                    binding.tvTime.text = DateUtils.formatMinutesSeconds(duration)
                    binding.tvHeat.text = NumberFormatter.formatCalorie(calorie)
                    // Only the "s3" device shows heart rate; during a session just the latest
                    // value is shown, refreshViews shows min-max.
                    if ("s3" == BleSkipLinkManager.getInstance().getRopeModel()) {
                        binding.tvHeart.text = heartBeat.toString()
                    }
                }
            }

            override fun onCountResult(dataBea: SkipResultDataBean?, skipName: String?) {}
            override fun onUpgradeStatus(status: Int) {}

            override fun onCountData(countDown: Int, timeDown: Int, heartRatePreset: Int) {}

            override fun onError(erroInfo: String?) {}
        })
        BleSkipLinkManager.getInstance().queryStatus()
    }

    /**
     * 开始测量之前的重置状态
     */
    fun resetMeasure() {
        duration = 0    // 跳绳的时间
        skipCount = 0    // 跳绳的个数
        calorie = 0    // 卡路里
        heartBeat = 0
        heartBeatMin = 0
        binding.tvTime.text = "--"
        binding.tvHeat.text = "--"
        binding.tvHeart.text = "--"
        // A full ring (100 of 100) with "0" is the idle look; "--" marks values not yet received.
        binding.skipCircularRing.setMaxValue(100)
        binding.skipCircularRing.setValue(100)
        binding.skipCircularRing.text = "0"
        binding.skipCircularRing.setmRingPaintColor(Color.parseColor("#FFF19C38"))
    }

    /**
     * 刷新界面更新
     */
    fun refreshViews() {
        binding.skipCircularRing.text = skipCount.toString()
        binding.tvTime.text = DateUtils.formatMinutesSeconds(duration)
        binding.tvHeat.text = NumberFormatter.formatCalorie(calorie)
        if ("s3" == BleSkipLinkManager.getInstance().getRopeModel()) {
            binding.tvHeart.text = "$heartBeatMin-$heartBeat"
        }
    }

    /**
     * 弹框提示
     */
    fun showDisconnectDialog() {
        // One dialog instance is reused; the isAdded/isVisible check prevents show() on a fragment
        // that is already added.
        if (disconnectDialog == null) {
            disconnectDialog = SkipStandardOneButtonDialog.newInstance(
                -1, "检测到您的跳绳设备已关机，请重新开启。", "知道了", "提示", false
            )
        }
        if (disconnectDialog != null && !disconnectDialog!!.isAdded
            && !disconnectDialog!!.isVisible
        ) {
            disconnectDialog?.show(supportFragmentManager, "SkipDevicesDialog")
        }
        // The listener is attached on every call, after show().
        disconnectDialog?.withListener(OneButtonClickListener())
    }

    /**
     * 显示倒计时弹窗
     */
    fun showCountDownDialog() {
        CountDownDialog.newInstance().setListener(object :
            CountDownDialog.TickListener {
            override fun onTick(time: Long) {
                // The countdown drives the device at 3 (setSkipModel, setSportTarget, querySportData) and 1 (startSport); at 0 the session
                // counts as started, and onSportData() from the device resyncs it.
                if (time == 3L) {
                    BleSkipLinkManager.getInstance().run {
                        setSkipModel(skipModel)
                        setSportTarget(100, 60, getHeartRatePreset())
                        querySportData()
                    }
                    SoundEffectPlayer.instance.playSound(0, 0)
                } else if (time == 2L) {
                    SoundEffectPlayer.instance.playSound(1, 0)
                } else if (time == 1L) {
                    BleSkipLinkManager.getInstance().startSport(skipModel)
                    SoundEffectPlayer.instance.playSound(2, 0)
                } else if (time == 0L) {
                    SoundEffectPlayer.instance.playSound(3, 0)
                    startTimer()
                }
                // At 0 the button switches to "结束" and the ring starts blinking.
                if (time == 0L) {
                    this@BleSkipActivity.status = BleSkipStatus.MODE_STARTED
                    binding.ivStartStop.isSelected = true
                    binding.tvStartStop.text = "结束"
                }
            }
        }).show(supportFragmentManager, "CountDownDialog")
    }

    /**
     * 显示结束跳绳的提醒弹窗
     */
    fun showReminderDialog() {
        if (reminderDialog == null) {
            reminderDialog =
                ReminderTwoButtonDialog.newInstance(isCancelable = true, singleMode = true)
        }
        // The listener is reattached on every call because the dialog instance is reused.
        reminderDialog?.setListener(object : ReminderTwoButtonDialog.ActionListener {
            override fun onCancel() {
                // Cancel only stops blinking; status stays as it is.
                timerDisposable?.dispose()
                timerDisposable = null
                reminderDialog?.dismiss()
                BleSkipLinkManager.getInstance().querySportData()
            }

            override fun onConfirm() {
                BleSkipLinkManager.getInstance().resume()
                reminderDialog?.dismiss()
            }
        })
        // pause() is sent before the dialog shows; resume() on confirm follows it.
        BleSkipLinkManager.getInstance().pause()
        if (reminderDialog != null && !reminderDialog!!.isAdded && !reminderDialog!!.isVisible) {
            reminderDialog?.show(supportFragmentManager, "ReminderTwoButtonDialog")
        }
    }

    override fun getViewModels(): List<ViewModel>? {
        // With voice off, sounds are not initialised and tts stays null, so every later tts?. call
        // is a no-op.
        voiceEnabled = SpUtils("setting_property").getBoolean("voice_play", true)
        if (voiceEnabled) {
            SoundEffectPlayer.instance.initSkipSound()
            SoundEffectPlayer.instance.initSounds()
        }
        if (voiceEnabled) // 打开语音的话
            tts = TextToSpeech(InitHelper.appContext) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    tts?.setLanguage(Locale.CHINA)
                    tts?.setPitch(1f)
                    tts?.setSpeechRate(1f)
                }
            }
        // initView reads this field, so it must be assigned here.
        viewModel =
            ViewModelProvider(this).get(SkipHomeViewModel::class.java)
        return listOf(viewModel)
    }

    /**
     * 资源的释放工作
     */
    private fun releaseTts() {
        // Every finish() in this class is preceded by this call; it also passes null to setPageCallback.
        released = true
        BleSkipLinkManager.getInstance().setPageCallback(null)
        SoundEffectPlayer.instance.stopSkipSound()
        SoundEffectPlayer.instance.release()
        tts?.stop()
        tts?.shutdown()
        tts = null
    }

    /**
     * 上传跳绳的数据
     */
    fun saveSkipData() {
        SoundEffectPlayer.instance.stopSkipSound()  // 尝试让之前的音效结束
        // QUEUE_FLUSH drops any speech still queued.
        tts?.speak("结束运动，跳了${skipCount}个", TextToSpeech.QUEUE_FLUSH, null)
        // Only free-jump results are uploaded; the spoken summary plays in every mode.
        if (skipModel == 0) {
            val resultDataBeanList: MutableList<SkipResultDataBean> = ArrayList()
            val skipResultDataBean = SkipResultDataBean(
                duration,
                skipCount,
                heartBeat,
                calorie,
                skipModel,
                "",
                heartBeatMin,
                1
            )
            resultDataBeanList.add(skipResultDataBean)
            // The upload body is a JSON array holding one result.
            val tojson = Gson().toJson(resultDataBeanList)
            viewModel.requestSkipList(
                UserSession.instance.getUserId(context).toString(),
                UserSession.instance.getUserType(context),
                tojson
            )
        }
    }

    private fun bindResult(dataBea: SkipResultDataBean?) {
        // Caller must pass a non-null bean; the !! throws otherwise.
        skipCount = dataBea!!.skipNum
        duration = dataBea.duratio
        heartBeat = dataBea.heartBeat
        calorie = dataBea.calorie
        heartBeatMin = dataBea.heartBeatMin
        refreshViews()
    }

    /**
     * 界面控件的点击事件
     */
    inner class BackPressHandler : TitleClickHandler {
        fun onStartStopClick() {
            // The start/stop button acts by status: disconnected shows the dialog, ready runs the
            // countdown, started asks before stopping.
            if (status.code == BleSkipStatus.DISCONNECT.code) {
                showDisconnectDialog()
            } else if (status.code == BleSkipStatus.MODE_READY.code) {
                //立即测量
                resetMeasure()
                showCountDownDialog()
            } else if (status.code == BleSkipStatus.MODE_STARTED.code) {
                // 暂停跳绳的进度
                showReminderDialog()
            }
        }

        override fun onBackClick() {
            // Leaving mid-session asks first; cancel stops the device with querySportData and finishes,
            // confirm calls resume() and stays.
            if (status.code == BleSkipStatus.MODE_STARTED.code) {
                if (finishDialog == null) {
                    finishDialog =
                        ReminderTwoButtonDialog.newInstance(isCancelable = true, singleMode = true)
                }
                finishDialog?.setListener(object : ReminderTwoButtonDialog.ActionListener {
                    override fun onCancel() {
                        finishDialog?.dismiss()
                        BleSkipLinkManager.getInstance().querySportData()
                        releaseTts()
                        finish()
                    }

                    override fun onConfirm() {
                        BleSkipLinkManager.getInstance().resume()
                        finishDialog?.dismiss()
                    }
                })
                BleSkipLinkManager.getInstance().pause()
                if (finishDialog != null && !finishDialog!!.isAdded && !finishDialog!!.isVisible) {
                    finishDialog?.show(supportFragmentManager, "FinishReminderTwoButtonDialog")
                }
            } else {
                // Outside a session the screen is left at once.
                releaseTts()
                finish()
            }
        }

        override fun onDismiss() {}
    }
}
