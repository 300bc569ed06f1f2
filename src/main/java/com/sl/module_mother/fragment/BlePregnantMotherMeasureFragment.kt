/*
 * Runs one weight measurement for a pregnant mother on a connected Bluetooth scale and shows its
 * progress, failure or retry state. onCreate takes the device from the arguments, reads visitor
 * mode and gets the activity-scoped BleViewModel. onCreateView binds the layout and calls
 * startMeasure, which builds a ScaleManager with the user's age, height and sex. Scale events come
 * back through BleCallbackHolder, which holds the fragment weakly. A result is reported to the
 * host activity and sent to the view model; an error either restarts on the same connection or
 * asks the host to rescan.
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
import com.sl.module_mother.databinding.FragmentBlePregnantMotherMeasureBinding
import com.sl.module_mother.viewModel.BleViewModel
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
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
import kotlin.math.max

class BlePregnantMotherMeasureFragment : BaseFragment() {
    /**
     * Set from the arguments and replaced by startMeasure when it gets a different non-null
     * device; handleError checks it to choose between restarting and rescanning.
     */
    private var bleDevice: BleDevice? = null
    private var extraParam: String? = null

    private var binding: FragmentBlePregnantMotherMeasureBinding? = null
    private var viewModel: BleViewModel? = null
    /**
     * Read once in onCreate. It picks the profile source in startMeasure and which view model
     * request onMeasureResult makes.
     */
    private var isVisitor = false
    /**
     * The host activity, set in onAttach and cleared in onDetach. Every use goes through a null
     * check, so these calls do nothing after detach.
     */
    private var stateListener: BleMeasureListener? = null
    /**
     * Created once per fragment and passed to every ScaleManager that startMeasure creates.
     */
    private val bleCallback: BleCallbackHolder = BleCallbackHolder(this)
    /**
     * Each startMeasure on a connected device replaces this with a new ScaleManager. It is paused
     * on a result or error and released in onDestroy.
     */
    var measurer: ScaleManager? = null

    // Bound to the layout; restarts the measurement
    inner class RetryListener {
        fun onRetry() {
            showMeasuring()
        }
    }

    /**
     * The weak reference lets the fragment be collected while the scale still holds the listener.
     * onResult, onMeasureError and onFailure forward only while the fragment is visible; onError
     * checks only that it still exists.
     */
    class BleCallbackHolder(activity: BlePregnantMotherMeasureFragment) : ScaleStatusListener {
        var activityRef: WeakReference<BlePregnantMotherMeasureFragment>? =
            WeakReference<BlePregnantMotherMeasureFragment>(activity)

        override fun onResult(deviceType: Int,
            evaluationResultBean: EvaluationResultBean
        ) {
            val weakActivity = activityRef?.get()
            if (weakActivity != null && weakActivity.isVisible()) {
                weakActivity.onMeasureResult(evaluationResultBean)
            }
        }

        override fun onMeasureError(erro: String) {
            val weakActivity = activityRef?.get()
            if (weakActivity != null && weakActivity.isVisible()) {
                // Matches the library's exact error text. That case adds a toast asking the user
                // to take out the batteries and restart the scale, then shows the usual failure
                // view.
                if ("notify不支持，需要扣电池" == erro) {
                    ToastUtils.show("请您卸掉电池，重启秤")
                }
                weakActivity.showFailure()
            }
        }

        override fun onFailure(erro: String) {
            val weakActivity = activityRef?.get()
            if (weakActivity != null && weakActivity.isVisible()) {
                weakActivity.handleError(erro)
            }
        }

        override fun onError(type: Int) {
            // Only type 1 is handled; every other type is ignored. This path shows a failure even
            // when the fragment is not visible.
            if (type == 1) {
                val weakFragment = activityRef?.get()
                if (weakFragment != null) {
                    weakFragment.showFailure("请移除托盘后重新称量")
                }
            }
        }
    }

    private fun onMeasureResult(evaluationResultBean: EvaluationResultBean?) {
        // Pausing first stops further readings from calling back while the result is processed.
        measurer?.pause()
        if (null != stateListener) {
            stateListener!!.onMeasureResult(false, evaluationResultBean)
        }

        // Holds the stored unit value, not a boolean. It is compared with the unit the scale
        // reports.
        val isUnitKG =
            UnitConverter.getInstance(getAppContext()).getUnit()
        val bleUnit = if (null == evaluationResultBean) null else evaluationResultBean.unit
        LogUtils.d(
            "measureSuccessful",
            "preg measureSuccessful() returned: unit is " + isUnitKG + "bleUnit is " + bleUnit
        )

        // Visitors get only an evaluation from their live-data profile, then return, with no unit
        // sync and no save.
        if (isVisitor) {
            if (viewModel != null) {
                viewModel!!.fetchPregnantEvaluate(
                    evaluationResultBean!!.weight!!,
                    MYVisitorInfoLiveData.Companion.getInstance().value!!.weightOld!!,
                    MYVisitorInfoLiveData.Companion.getInstance().value!!.height!!,
                    MYVisitorInfoLiveData.Companion.getInstance().value!!.pregnancyWeek!!,
                    MYVisitorInfoLiveData.Companion.getInstance().value!!.pregnancyDay!!,
                    MYVisitorInfoLiveData.Companion.getInstance().value!!.birthday!!
                )
            }
            return
        } else {
            val baseUserBean =
                MotherInfoLiveData.Companion.getInstance().value
            // Without a loaded mother profile the reading is dropped and nothing is saved.
            if (baseUserBean == null) {
                return
            }
            // A missing or different scale unit overwrites the stored unit, with null becoming 0,
            // and reports it via fetchUpdateFlag before saving. Example: stored 0 and scale 1 give
            // setUnit(1) and fetchUpdateFlag(1, id, type).
            if (bleUnit == null || bleUnit != isUnitKG) {
                UnitConverter.getInstance(getAppContext())
                    .setUnit(bleUnit ?: 0)
                if (viewModel != null)
                    viewModel!!.fetchUpdateFlag(
                        bleUnit ?: 0,
                        baseUserBean.currentId.toString(),
                        baseUserBean.userType.userType
                    )
            }
            if (viewModel != null) {
                // The weight goes as a string, or null when there is no result bean.
                viewModel!!.saveEvaluate(
                    if (evaluationResultBean != null) evaluationResultBean.weight.toString() else null,
                    baseUserBean.currentId.toString(), baseUserBean.userType.userType,
                    12
                )
            }
        }
    }

    /**
     * The scale is paused first so that startMeasure can build a fresh manager, or the host can
     * rescan, without the old one still reporting.
     */
    private fun handleError(erro: String) {
        measurer?.pause()
        LogUtils.e(erro)
        val bleDevice = this.bleDevice

        // 1.如果还是连接的 则重新测量
        if (null != bleDevice && BleManager.getInstance().isConnected(bleDevice)) {
            startMeasure(bleDevice)
        } else {
            // 2.设备断开 重新搜索
            if (null != stateListener) {
                stateListener!!.onRetryScan(false)
            }
        }
    }

    /**
     * Parses the number as yyyyMMdd and subtracts calendar years only, ignoring month and day. A
     * birthday in the current year gives 0, which is raised to 1; a parse failure returns 0.
     */
    fun calculateAge(birthday: Int): Int {
        val sd = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        try {
            val date = sd.parse(birthday.toString())
            date?.let {
                val age = Calendar.getInstance().apply {
                    time = date
                }.get(Calendar.YEAR)
                val newage = Calendar.getInstance().get(Calendar.YEAR) - age
                LogUtils.e("measureData    getAge  = $newage")
                return max(1.0, newage.toDouble()).toInt()
            }
            return 0
        } catch (p: ParseException) {
            p.printStackTrace()
            return 0
        }
    }


    fun showFailure(erro: String? = "测量失败") {
        // Cancels the host's measurement timeout so it cannot fire over this failure view.
        stateListener?.cancelMeasureTimeout()
        binding?.viewMeasuring?.visibility = View.GONE
        binding?.btnRetry?.visibility = View.VISIBLE
        binding?.tvMeasureState?.text = erro
        binding?.ivMeasureState?.run {
            GlideApp.with(this@BlePregnantMotherMeasureFragment).asBitmap()
                .load(R.drawable.connection_timeout).into(this)
        }

        // Show the failure alert at most once a day
        val spUtils = SpUtils(getAppContext(), "my1FailureAlert")
        val failureTime = spUtils.getLong("time", 0L)
        // Showing a dialog after the state is saved would throw, so it is skipped then.
        // 1000*60*60*24 = 86,400,000 ms, and a stored time of 0 means the alert was never shown.
        if (!isStateSaved && (failureTime == 0L || System.currentTimeMillis() - failureTime >= 1000 * 60 * 60 * 24)) {
            MYErrorAlertFragment().show(this.childFragmentManager, "MYErrorAlertFragment")
            spUtils.putLong("time", System.currentTimeMillis())
        }

    }

    fun startMeasure(bleDevice: BleDevice?) {
        // A null argument keeps the remembered device. The connection check below uses the
        // argument, though, so null leads to a rescan.
        if (null != bleDevice && bleDevice != this.bleDevice) {
            this.bleDevice = bleDevice
        }
        try {
            if (null != bleDevice && BleManager.getInstance().isConnected(bleDevice)) {
                measurer = ScaleManager()


                // For non-visitors the profile comes from the stored "motherInfo" JSON, not from
                // MotherInfoLiveData, which onMeasureResult reads.
                var data = SpUtils(requireContext(), "motherInfo").getString("motherInfo")
                var baseUserBean = Gson().fromJson(data, BaseUserBean::class.java)
                val user = User()
                if (isVisitor) {
                    user.age = calculateAge(MYVisitorInfoLiveData.Companion.getInstance().value!!.birthday!!)
                    user.height = MYVisitorInfoLiveData.Companion.getInstance().value!!.height!!
                    user.sex = MYVisitorInfoLiveData.Companion.getInstance().value!!.gender!!
                }else{
                    user.age = calculateAge(baseUserBean.birthday)
                    user.height = baseUserBean.height
                    user.sex = baseUserBean.gender
                }

                // Pregnant mode is always set, whichever profile source is used.
                user.isPregnantMode = true
                measurer?.start(bleDevice, user, bleCallback)
            } else {
                if (null != stateListener) {
                    LogUtils.e(
                        className,
                        "mBleDevice 未连接或者断开连接 重新搜索连接"
                    )
                    stateListener?.onRetryScan(false)
                }
            }
        } catch (ex: java.lang.Exception) {
            LogUtils.e(className, ex)
            CrashReport.postCatchedException(ex)
        }
    }

    /**
     * Asks the host to rescan with true and switches to the animated measuring view. Measuring
     * starts again only when the host calls startMeasure.
     */
    fun showMeasuring() {
        if (null != stateListener) {
            stateListener!!.onRetryScan(true)
        }
        binding?.viewMeasuring?.visibility = View.VISIBLE
        binding?.btnRetry?.visibility = View.GONE
        binding?.tvMeasureState?.text = "正在测量"
        binding?.ivMeasureState?.run {
            GlideApp.with(this@BlePregnantMotherMeasureFragment).asGif()
                .load(R.drawable.measurement_procedure_image_scale3).into(this)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement BleMeasureListener, or attaching throws.
        if (context is BleMeasureListener) {
            stateListener = context
        } else {
            throw RuntimeException(
                context.toString()
                        + " must implement BleStateListener"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            bleDevice = it.getParcelable<BleDevice>("BleDevice")
            extraParam = it.getString("param2")
        }
        isVisitor = UserSession.getInstance().isVisitorMode
        // Scoped to the activity, so the host and other fragments share this BleViewModel and its
        // results.
        viewModel = ViewModelProvider(requireActivity())[BleViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View =
            inflater.inflate(R.layout.fragment_ble_pregnant_mother_measure, container, false)
        // The binding is set before startMeasure so that callbacks arriving early can update the
        // view.
        binding = DataBindingUtil.bind(view)
        binding?.setClick(RetryListener())
        // Measuring starts while the view is being created, using the device from the arguments.
        startMeasure(this.bleDevice)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after onDestroyView, so the binding is already null here. Any late callback's UI
        // calls become no-ops.
        measurer?.pause()
        measurer?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        // Clearing it makes every later binding?. call a no-op instead of touching a destroyed
        // view.
        binding = null
        clearViewCache()
    }

    override fun onDetach() {
        super.onDetach()
        stateListener = null
    }

    /**
     * Created lazily by findCachedView and emptied, not dropped, in clearViewCache.
     */
    private var viewCache32: HashMap<Int?, View?>? = null

    public override fun clearViewCache() {
        if (viewCache32 != null) {
            viewCache32!!.clear()
        }
    }

    /**
     * Looks up the root view once per id and stores the result. A null lookup is stored as null,
     * so the next call searches again. With no root view it returns null and caches nothing.
     */
    public override fun findCachedView(resId: Int): View? {
        var viewCache32 = viewCache32
        if (viewCache32 == null) {
            viewCache32 = HashMap<Int?, View?>()
            this.viewCache32 = viewCache32
        }

        var v = viewCache32[resId]
        if (v == null) {
            val originView = getView()
            v = if (originView == null) {
                return null
            } else {
                originView.findViewById(resId)
            }
            viewCache32[resId] = v
        }
        return v
    }
}
