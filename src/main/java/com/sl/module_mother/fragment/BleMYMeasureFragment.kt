/*
 * Runs one body-fat scale measurement for a host Activity that implements BleMeasureListener. When
 * the view is created, it checks that the device is connected, builds a User from either visitor
 * live data or the saved mother profile, and starts a ScaleManager with a weakly held callback.
 * Scale events come back through WeakBleListener: failures retry or ask the host to rescan,
 * measure errors show the failure screen, and results pause the task, sync the weight unit and
 * upload through the Activity-scoped BleViewModel.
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
import com.sl.module_mother.bean.VisitorMotherUpload
import com.sl.module_mother.databinding.FragmentBleMyMeasureBinding
import com.sl.module_mother.viewModel.BleViewModel
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MYVisitorInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * 功能描述: 脂肪秤
 */
class BleMYMeasureFragment : BaseFragment() {

    /**
     * Filled from the "BleDevice" argument in onCreate, and replaced by startMeasure only when a
     * different non-null device is passed.
     */
    private var bleDevice: BleDevice? = null
    private var param: String? = null

    /**
     * Exists only between onCreateView and onDestroyView, and every UI update uses binding?., so
     * callbacks arriving without a view change nothing on screen.
     */
    private var binding: FragmentBleMyMeasureBinding? = null

    //蓝牙称量的task
    private var measureTask: ScaleManager? = null

    /**
     * Scoped to requireActivity(), so the Activity and any fragment asking the same way share this
     * instance.
     */
    private var viewModel: BleViewModel? = null

    /**
     * Read once in onCreate, it decides both where the User profile comes from and which upload
     * path handleMeasureResult takes.
     */
    private var isVisitorMode: Boolean = false

    /**
     * Set in onAttach and cleared in onDetach, so each host call is skipped while the fragment is
     * detached.
     */
    private var stateListener: BleMeasureListener? = null

    /**
     * One listener per fragment, handed to every ScaleManager that startMeasure creates.
     */
    private val bleCallback: WeakBleListener =
        WeakBleListener(this)

    /**
     * Keeps the fragment only through a WeakReference, so a scale task that still holds this
     * listener does not keep the fragment alive; onFailure, onMeasureError and onResult act only
     * while the fragment exists and is visible.
     */
    class WeakBleListener(activity: BleMYMeasureFragment) : ScaleStatusListener {
        var fragmentRef: WeakReference<BleMYMeasureFragment>? = WeakReference(activity)
        override fun onFailure(erro: String) {
            val fragment = fragmentRef?.get()
            if (fragment != null && fragment.isVisible) {
                fragment.handleMeasureError(erro)
            }
        }

        // Unlike onFailure there is no automatic retry; the failure screen is shown, with an extra
        // toast asking the user to remove the battery and restart the scale for that one message.
        override fun onMeasureError(erro: String) {
            val fragment = fragmentRef?.get()
            if (fragment != null && fragment.isVisible) {
                if ("notify不支持，需要扣电池" == erro) {
                    ToastUtils.show("请您卸掉电池，重启秤");
                }
                fragment.showFailure(erro)
            }
        }

        override fun onResult(deviceType: Int,
            evaluationResultBean: EvaluationResultBean
        ) {
            val fragment = fragmentRef?.get()
            if (fragment != null && fragment.isVisible) {
                fragment.handleMeasureResult(evaluationResultBean)
            }
        }

        // Only type 1 is handled, and here the check is just that the fragment still exists, not
        // that it is visible.
        override fun onError(type: Int) {
            if (type == 1){
                fragmentRef?.get()?.showFailure("请移除托盘后重新称量")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement BleMeasureListener, and attaching to any other context fails at once.
        if (context is BleMeasureListener) {
            stateListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement BleStateListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            bleDevice = it.getParcelable("BleDevice")
            param = it.getString("param2")
        }
        isVisitorMode = UserSession.getInstance().isVisitorMode
        // The ViewModel is fetched here, before any result can arrive, because handleMeasureResult
        // uploads through it.
        viewModel = ViewModelProvider(requireActivity())[BleViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_ble_my_measure, container, false)
        binding = DataBindingUtil.bind(view)
        binding?.apply {
            click = RetryHandler()
        }
        // Measuring starts as soon as the layout is inflated, so the argument device and the
        // stored user profile must already be available.
        startMeasure(bleDevice)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The task is paused before it is released.
        measureTask?.pause()
        measureTask?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        stateListener = null
    }

    /**
     * The getter and setter let the host read or replace the current task.
     */
    fun getMeasureTask(): ScaleManager? {
        return measureTask
    }

    fun setMeasureTask(measureTask: ScaleManager?) {
        this.measureTask = measureTask
    }

    fun startMeasure(bleDevice: BleDevice?) {
        // The rest of the method uses the parameter, not the field, so a null argument goes to the
        // rescan branch even when a device is stored.
        if (bleDevice != null && bleDevice != this.bleDevice) {
            this.bleDevice = bleDevice
        }
        try {
            if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
                // Each call creates a new ScaleManager and overwrites the field.
                this.measureTask = ScaleManager()
                // The saved profile is JSON stored in the "motherInfo" SharedPreferences file
                // under the key of the same name.
                val baseUserBean = Gson().fromJson(
                    SpUtils(requireContext(), "motherInfo")
                        .getString("motherInfo"), BaseUserBean::class.java
                )
                val user = User()
                if (isVisitorMode) {
                    val visitorInfoLiveData =
                        MYVisitorInfoLiveData.getInstance()
                    // Visitor fields are force-unwrapped; missing visitor info throws, the catch
                    // below logs and reports it, and no measurement starts.
                    user.age = calculateAge(visitorInfoLiveData.value?.birthday!!)
                    user.height = visitorInfoLiveData.value?.height!!
                    user.sex = visitorInfoLiveData.value?.gender!!
                } else {
                    user.age = calculateAge(baseUserBean.birthday)
                    user.height = baseUserBean.height
                    user.sex = baseUserBean.gender
                }
                measureTask?.start(bleDevice, user, bleCallback)
            } else {
                // Without a connected device, the host is asked to rescan with false.
                if (stateListener != null) {
                    LogUtils.e(
                        className,
                        "mBleDevice 未连接或者断开连接 重新搜索连接"
                    )
                    stateListener?.onRetryScan(false)
                }
            }
        } catch (e: Exception) {
            // Any exception in setup, including JSON or null errors, is logged and reported rather
            // than crashing.
            LogUtils.e(className, e)
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * Only the year counts: a birthday of 20000615 in 2024 gives 2024 - 2000 = 24, whatever the
     * month.
     */
    fun calculateAge(birthday: Int): Int {
        val df = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        try {
            val date = df.parse(birthday.toString())
            if (date != null) {
                val cal = Calendar.getInstance()
                cal.time = date
                val year = cal[Calendar.YEAR]
                val currentDate = Calendar.getInstance()
                val currentYear = currentDate[Calendar.YEAR]
                val age = currentYear - year
                LogUtils.e("measureData    getAge  = $age")
                // A birthday in the current year or later gives 0 or less, which is raised to 1.
                return if (age >= 1) {
                    age
                } else {
                    1
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // 0 is returned only when parsing throws ParseException.
        return 0;
    }

    /**
     * Switches the screen to the measuring state and tells the host onRetryScan(true); it does not
     * call startMeasure itself.
     */
    fun showMeasuring() {
        stateListener?.onRetryScan(true)
        binding?.apply {
            measureLayout.visibility = View.VISIBLE
            retryButton.visibility = View.GONE
            hintText.visibility = View.GONE
            statusText.text = "正在测量"
            GlideApp.with(this@BleMYMeasureFragment).asGif()
                .load(R.drawable.measurement_procedure_image_scale3).into(animationView)
        }
    }

    /**
     * It retries while the link is still up, since startMeasure builds a fresh task; once
     * disconnected, the host is asked to rescan.
     */
    private fun handleMeasureError(erro: String) {
        measureTask?.pause()
        LogUtils.e(erro)
        if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
            startMeasure(bleDevice)
        } else {
            stateListener?.onRetryScan(false)
        }
    }

    /**
     * The default text applies only when the argument is omitted, so passing null leaves the hint
     * empty.
     */
    fun showFailure(erro: String? = "测量失败") {
        // Cancels the host's timeout so it cannot fire after the failure screen is already shown.
        stateListener?.cancelMeasureTimeout()
        binding?.apply {
            measureLayout.visibility = View.GONE
            retryButton.visibility = View.VISIBLE
            hintText.visibility = View.VISIBLE
            statusText.text = resources.getText(R.string.MeasuringFailure)
            animationView.setImageAssetsFolder("images")
            animationView.setAnimation("ble_wrong.json")
            animationView.loop(true)
            animationView.playAnimation()
            hintText.text = erro
        }
        // The last time the alert was shown is kept in the "my1FailureAlert" preferences file.
        val spUtils = SpUtils(getAppContext(), "my1FailureAlert")
        val time =
            spUtils.getLong("time", 0L)
        // the failure alert is shown at most once a day
        if (!isStateSaved && (time == 0L || (System.currentTimeMillis() - time >= 24 * 60 * 60 * 1000))) {
            val dialog = MYErrorAlertFragment()
            dialog.show(getChildFragmentManager(), "MYErrorAlertFragment")
            // The time is stored only when the dialog is actually shown.
            spUtils.putLong("time", System.currentTimeMillis())
        }
    }

    private fun handleMeasureResult(evaluationResultBean: EvaluationResultBean?) {
        measureTask?.pause()
        // The host gets the result first, before any unit change or upload.
        stateListener?.onMeasureResult(false, evaluationResultBean)
        val localUnit: Int = UnitConverter.getInstance(getAppContext()).unit
        val bleUnit: Int? = evaluationResultBean?.unit
        LogUtils.d(
            "measureSuccessful",
            "MY measureSuccessful() returned: unit is " + localUnit + "bleUnit is " + bleUnit
        )
        //保存蓝牙秤的单位
        if (bleUnit == null || bleUnit != localUnit) {
            // A null scale unit is stored as 0; for example, local 1 and scale 0 makes the app
            // unit 0.
            UnitConverter.getInstance(getAppContext()).setUnit(bleUnit ?: 0)
        }
        if (isVisitorMode) {
            // Force-unwraps a null result or missing visitor info here, and this method has no
            // catch.
            val weight = evaluationResultBean?.weight!!
            val height = MYVisitorInfoLiveData.getInstance().value?.height!!
            // Resistance is truncated toward zero by toInt, both here and in the member map.
            val impedance = evaluationResultBean!!.resistance.toInt()
            val birthday = MYVisitorInfoLiveData.getInstance().value?.birthday!!

            // Besides the measured values and birthday, the upload always passes the constants 1
            // and "4".
            val visitorMotherUpload = VisitorMotherUpload(
                weight,
                height,
                impedance,
                birthday,
                1,
                "4"
            )
            viewModel?.uploadVisitorMother(visitorMotherUpload)
        } else {
            // With no current mother info nothing is uploaded, though the host was already
            // notified and the unit saved.
            val bean = MotherInfoLiveData.currentLiveData().value
            if (bean != null) {
                val map = HashMap<String, String?>(8)
                map["channel"] = InitHelper.getInstance().startupState.toString()
                map["userMemberId"] = bean.currentId.toString()
                map["userType"] = "${bean.userType.userType}"
                map["impedance"] = evaluationResultBean?.resistance?.toInt()?.toString()
                map["weight"] = evaluationResultBean?.let { it.weight.toString() }
                map["versionCode"] = evaluationResultBean?.let { it.versionCode.toString() }

                // This compares the values captured before the unit was set above, so a mismatch
                // still triggers fetchUpdateFlag for the current member.
                if (bleUnit == null || bleUnit != localUnit) {
                    UnitConverter.getInstance(getAppContext()).setUnit(bleUnit ?: 0)
                    viewModel?.fetchUpdateFlag(
                        bleUnit ?: 0,
                        bean.currentId.toString(),
                        bean.userType.userType
                    )
                }

                // The cast is unchecked, so null entries from a null result stay in the map.
                viewModel?.uploadDeviceEvaluate(map as HashMap<String, String>, 1)
            }
        }
    }

    /**
     * Bound to the layout's click variable in onCreateView, so the retry button on the failure
     * screen calls onRetry.
     */
    inner class RetryHandler {
        fun onRetry() {
            showMeasuring()
        }
    }
}
