/*
 * Drives one baby-mode weighing session: startMeasure builds a User from the stored mother profile
 * and hands it, with the device, to a ScaleManager whose events come back through MeasureCallback.
 * Those events go to showFailure, handleError or handleEvaluation. These either draw the failure
 * state, restart the measurement, ask the host to rescan, or pass the result to the host and sync
 * the unit setting. The host is reached through bleListener from onAttach until onDetach.
 * handleError and handleEvaluation pause the measurer before acting.
 */
package com.sl.module_mother.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.clj.fastble.BleManager
import com.clj.fastble.EvaluationResultBean
import com.clj.fastble.User
import com.clj.fastble.BleMeasureListener
import com.clj.fastble.data.BleDevice
import com.clj.fastble.scale.ScaleStatusListener
import com.clj.fastble.scale.ScaleManager
import com.google.gson.Gson
import com.sl.module_mother.R
import com.sl.module_mother.databinding.FragmentBleBabyMeasureBinding
import com.sl.module_mother.viewModel.BleViewModel
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Runs a baby-mode measurement on the connected scale and switches the view between measuring and
 * failure states. The host activity must implement BleMeasureListener, or onAttach throws.
 */
class BleBabyMeasureFragment : BaseFragment() {
    /**
     * Device to measure: it is first taken from the "BleDevice" argument in onCreate, and later
     * replaced only by a non-null, different device given to startMeasure; handleError reuses it
     * to restart.
     */
    private var bleDevice: BleDevice? = null
    private var paramText: String? = null

    private var binding: FragmentBleBabyMeasureBinding? = null

    /**
     * Rebuilt on every startMeasure call that finds a connection; handleError, handleEvaluation
     * and onDestroy pause it, and onDestroy also releases it.
     */
    var measurer: ScaleManager? = null
    private var viewModel: BleViewModel? = null
    private var bleListener: BleMeasureListener? = null
    /**
     * A single callback instance, created with the fragment, is passed to every
     * ScaleManager.start, so all measurer runs report through the same weak reference.
     */
    private val callback = MeasureCallback(this)

    //获取mother 年龄
    private fun calculateAge(birthday: Int): Int {
        // 定义SimpleDateFormat来解析输入的日期字符串
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        // The Int is read as yyyyMMdd digits, and only the years are compared, so the month and
        // day never change the result.
        try {
            // 解析输入的生日字符串并赋值给固定格式的日期对象
            val birthDate = sdf.parse(birthday.toString())
            if (birthDate != null) {

                val birthCalendar = Calendar.getInstance()
                birthCalendar.time = birthDate

                val birthYear = birthCalendar[Calendar.YEAR]
                val currentYear = Calendar.getInstance()[Calendar.YEAR]
                var age = currentYear - birthYear
                LogUtils.e("measureData    getAge  = $age")
                // Clamped so a birth in the current year, or a birth year in the future, still
                // yields age 1.
                if (age < 1) {
                    age = 1
                }
                return age
            }
        } catch (e: ParseException) {
            // 处理解析异常
            e.printStackTrace()
        }
        // Reached when the digits fail to parse or parse yields null; the User then gets age 0.
        return 0
    }

    /**
     * Switches the view to the failure state, and the error string also picks the tip text and
     * image: the plate-not-installed text gives a still image, the connection-failed text gives a
     * looping Lottie animation from assets, and anything else, including null, gives a timeout
     * GIF.
     */
    fun showFailure(error: String? = null) {
        // Stops the host's measurement timeout first, since this attempt has already ended.
        bleListener?.cancelMeasureTimeout()
        binding?.diffuseView?.visibility = View.GONE
        binding?.errorButton?.visibility = View.VISIBLE
        binding?.errorTv?.visibility = View.VISIBLE
        binding?.messureTitle?.text = getString(R.string.MeasuringFailure)
        // A null or empty error hides the detail line instead of showing it blank.
        if (!EmptyUtils.isEmpty(error)) {
            binding?.measureErrorTv?.visibility = View.VISIBLE
            binding?.measureErrorTv?.text = error
        }else{
            binding?.measureErrorTv?.visibility = View.GONE
        }
        // Matching is by exact equality with the localized resource text, so only a message
        // identical to that text gets the special tip and image.
        if (getString(R.string.MYPlateNotInstalled) == error) {
            binding?.babyMeasureTips?.text = getString(R.string.lockTips1)
            binding?.errorIv?.let {
                GlideApp.with(this)
                    .load(R.drawable.measurement_failing_image_my1).into(it)
            }
        } else if (getString(R.string.FailedConnectionPleaseTryAgain) == error) {
            binding?.babyMeasureTips?.text = error
            binding?.errorIv?.let {
                it.setImageAssetsFolder("images")
                it.setAnimation("ble_wrong.json")

                // 自动播放动画
                it.loop(true)
                it.playAnimation()
            }
        } else {
            binding?.babyMeasureTips?.text = getString(R.string.lockTips)
            binding?.errorIv?.let {
                GlideApp.with(this)
                    .asGif()
                    .load(R.drawable.connection_timeout)
                    .into(it)
            }
        }
        binding?.errorTv?.text = error
        val sp = SpUtils(mContext, "my1FailureAlert")
        // The dialog shows at most once per 24 hours (86,400,000 ms), even across launches; e.g.
        // if it was last shown 23 hours ago, the gap is 82,800,000 ms and no dialog appears, while
        // a stored 0 means it was never shown.
        val lastTime = sp.getLong("time", 0)
        // 最多每天提示一次
        if (lastTime == 0L || System.currentTimeMillis() - lastTime >= 24 * 60 * 60 * 1000) {
            val dialogFragment = MYErrorAlertFragment()
            dialogFragment.show(childFragmentManager, "MYErrorAlertFragment")
            // The time is stored only when the dialog is shown, so the window counts from the last
            // display, not from the last failure.
            sp.putLong("time", System.currentTimeMillis())
        }
    }


    /**
     * Measures only while BleManager.getInstance().isConnected(device) is true. Otherwise, the host is told through
     * onRetryScan(false). A null device with no listener does nothing. Any exception, including a missing
     * or malformed stored profile, is logged and reported rather than thrown.
     */
    fun startMeasure(bleDevice: BleDevice?) {
        // A null argument keeps the device from the arguments, so handleError and later calls can
        // still use it.
        if (bleDevice != null && bleDevice != this.bleDevice) {
            this.bleDevice = bleDevice
        }
        try {
            if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)
            ) {
                // A fresh ScaleManager is made on each call and overwrites the field.
                measurer = ScaleManager()
                // The profile is the JSON stored under "motherInfo"; a missing or bad value throws
                // here and goes to the catch below before any measurer is started.
                val sp = SpUtils(requireContext(), "motherInfo")
                val s = sp.getString("motherInfo")
                val motherInfoBean: BaseUserBean = Gson().fromJson(s, BaseUserBean::class.java)
                // The User carries the age from calculateAge and the height and gender from the
                // stored profile, with baby mode on.
                val user = User()
                user.setAge(calculateAge(motherInfoBean.birthday))
                user.setHeight(motherInfoBean.height)
                user.setSex(motherInfoBean.gender)
                user.isBabyMode = true
                if (measurer != null) {

                    // Results and errors arrive later through callback, not as a return value.
                    measurer!!.start(bleDevice, user, callback)
                }
            } else if (bleListener != null) {
                LogUtils.e(className, "mBleDevice 未连接或者断开连接 重新搜索连接")
                bleListener?.onRetryScan(false)
            }
        } catch (e: Exception) {
            LogUtils.e(className, e)
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * The reverse of showFailure: it tells the host to rescan with true, hides the error widgets
     * and restores the progress image.
     */
    fun showMeasuring() {
        bleListener?.onRetryScan(true)
        binding?.diffuseView?.visibility = View.VISIBLE
        binding?.errorButton?.visibility = View.GONE
        binding?.errorTv?.visibility = View.GONE
        binding?.messureTitle?.text = "正在测量"
        binding?.measureErrorTv?.visibility = View.GONE
        binding?.errorIv?.let {
            GlideApp.with(this)
                .asDrawable()
                .load(R.drawable.measurement_proceed_image_my1).into(it)
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BleMeasureListener) {
            bleListener = context
        } else throw RuntimeException(
            context.toString()
                    + " must implement BleStateListener"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Arguments are read under the keys "BleDevice" and "param2".
            bleDevice = requireArguments().getParcelable("BleDevice")
            paramText = requireArguments().getString("param2")
        }

        // Scoped to the activity, so this view model instance is shared with the host and its
        // other fragments.
        viewModel = ViewModelProvider(requireActivity()).get(
            BleViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_ble_baby_measure, container, false)

        // bind attaches data binding to the view that was already inflated; the layout's click
        // variable gets a RetryHandler for the retry button.
        binding = DataBindingUtil.bind<FragmentBleBabyMeasureBinding>(view)
        if (binding != null) {
            binding!!.click = RetryHandler()
        }
        // Measurement starts as soon as the view is built; any callback that arrives while the
        // fragment is not visible is dropped by MeasureCallback.
        startMeasure(bleDevice)
        return view
    }

    /**
     * The measurer is released in onDestroy, not onDestroyView: pause() first, then release().
     */
    override fun onDestroy() {
        super.onDestroy()
        if (measurer != null) measurer!!.pause()
        if (measurer != null) measurer!!.release()

        // Once the binding is null, the binding?. calls in showFailure and showMeasuring do
        // nothing.
        binding?.unbind()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so later callbacks and button handlers no longer reach a detached host.
        bleListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class RetryHandler {
        //重试按钮
        fun retry() {
            // This only resets the view and sends onRetryScan(true) to the host. It does not call
            // startMeasure itself.
            this@BleBabyMeasureFragment.showMeasuring()
        }
    }

    /**
     * Holds the fragment weakly so a pending scale callback does not keep a destroyed fragment
     * alive; each event is dropped if the fragment is gone or not visible.
     */
    class MeasureCallback(activity: BleBabyMeasureFragment) : ScaleStatusListener {
        var fragmentRef: WeakReference<BleBabyMeasureFragment?>? =
            WeakReference(activity)

        /**
         * Errors that carry only a type code are ignored.
         */
        override fun onError(type: Int) {}
        override fun onMeasureError(erro: String) {
            val fragment = if (this.fragmentRef != null) fragmentRef!!.get() else null
            if (fragment != null && fragment.isVisible) {
                // For this one library message, a toast also tells the user to remove the battery
                // and restart the scale.
                if ("notify不支持，需要扣电池" == erro) {
                    ToastUtils.show("请您卸掉电池，重启秤")
                }
                fragment.showFailure(erro)
            }

        }

        /**
         * A failure here does not show the failure view; it goes to handleError, which may restart
         * the measurement.
         */
        override fun onFailure(erro: String) {
            val fragment = if (this.fragmentRef != null) fragmentRef!!.get() else null
            if (fragment != null && fragment.isVisible) {
                fragment.handleError(erro)
            }
        }

        override fun onResult(deviceType: Int, evaluationResultBean: EvaluationResultBean) {
            val fragment = if (this.fragmentRef != null) fragmentRef!!.get() else null
            if (fragment != null && fragment.isVisible) {
                fragment.handleEvaluation(evaluationResultBean)
            }
        }
    }

    /**
     * Pauses, then restarts with the same device if it is still connected, or else asks the host
     * to rescan with false; while the connection holds, each new failure restarts the measurement
     * again.
     */
    private fun handleError(error: String) {
        if (measurer != null) measurer!!.pause()
        LogUtils.e(error)
        if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice!!)
        ) {
            startMeasure(bleDevice)
        } else {
            bleListener?.onRetryScan(false)
        }
    }

    /**
     * Pauses the measurer and hands the result to the host first, with false as the first
     * argument; the rest only syncs the unit setting.
     */
    private fun handleEvaluation(evaluationResultBean: EvaluationResultBean?) {
        if (measurer != null) measurer!!.pause()
        bleListener?.onMeasureResult(false, evaluationResultBean)
        val unit = UnitConverter.getInstance(mContext).getUnit()
        var bleUnit = evaluationResultBean?.unit
        LogUtils.d(
            "measureSuccessful",
            "baby  measureSuccessful() returned: unit is " + unit + "bleUnit is " + bleUnit
        )
        val motherInfo = MotherInfoLiveData.getInstance().value
        // When no mother info is loaded, the unit is not synced.
        if (motherInfo != null) {
            val bodyFatParams: MutableMap<String, String?> = HashMap(8)
            bodyFatParams["channel"] =
                InitHelper.getInstance().startupState.toString()
            bodyFatParams["userMemberId"] =
                motherInfo.currentId.toString()
            bodyFatParams["userType"] = motherInfo.userType!!.userType.toString()
            bodyFatParams["impedance"] =
                evaluationResultBean?.resistance?.toInt()?.toString()
            bodyFatParams["weight"] = evaluationResultBean?.weight?.toString()
            bodyFatParams["versionCode"] = evaluationResultBean?.versionCode?.toString()
            // A null scale unit also triggers a sync that stores 0; e.g. app unit 0 and scale unit
            // 1 stores 1 and calls fetchUpdateFlag(1, currentId, userType), while equal units skip
            // both steps.
            if (bleUnit == null || bleUnit != unit) {

                UnitConverter.getInstance(mContext).setUnit(bleUnit ?: 0)
                viewModel?.fetchUpdateFlag(
                    bleUnit ?: 0,
                    motherInfo.currentId.toString(),
                    motherInfo.userType!!.userType
                )
            }
        }
    }
}
