/*
 * Runs the mother-mode body measurement screen. When the shared view model's readyLiveData emits,
 * it switches between a visitor layout backed by MYVisitorInfoLiveData and a member layout backed
 * by MotherInfoLiveData. Evaluation results reach the view through lastEvaluateLiveData,
 * guestEvaluateLiveData and the event handler, and all of them render through refreshMeasureView
 * with weights converted to the user's unit. Layout clicks go to ClickActions. The scale flow runs
 * through activity results: request code 3 is the guide page, and its OK result launches the scale
 * page with request code 2. The binding exists only between onCreateView and onDestroyView.
 */
package com.sl.module_mother.fragment

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.project.lib_mask.my_mask.MaskLauncher
import com.project.lib_mask.my_mask.MotherAssessmentMaskFragment
import com.project.lib_mask.my_mask.MotherMeasureMaskFragment
import com.sl.module_mother.R
import com.sl.module_mother.bean.VisitorMotherBean
import com.sl.module_mother.databinding.FragmentMotherTest1Binding
import com.sl.module_mother.view.BabyActivity
import com.sl.module_mother.view.BleMeasureGuideActivity
import com.sl.module_mother.view.BleMotherActivity
import com.sl.module_mother.view.MotherMeasureDetailActivity
import com.sl.module_mother.view.pregnant.PregnantVisitorInfoFragment
import com.sl.module_mother.viewModel.MainViewModel
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MYVisitorInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.sl.module_mother.bean.LastEvaluateBean
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean
import com.dralerex.drasalor.android.lib_common.event.Subscribe
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 宝妈模式通用页
 */
class MotherTestMFragment : BaseFragment() {
    private var mParam1: String? = null
    private var mParam2: String? = null
    /**
     * Copied from UserSession in onCreateView and set back to false by the visitor back button.
     * Read by onViewCreated, the last-evaluation observer, onDetailClick and openBabyMode.
     */
    private var isGuest = false

    /**
     * Scoped to the host activity, so the activity and other fragments share the same LiveData
     * instances. It is assigned in onCreate, which runs before onCreateView first uses it.
     */
    private lateinit var mMainViewModel: MainViewModel

    /**
     * Set in onCreateView and cleared in onDestroyView. Every access goes through ?., so callbacks
     * that arrive after the view is gone change nothing.
     */
    private var binding: FragmentMotherTest1Binding? = null

    /**
     * Created on the first measure click made before the statement is accepted. It keeps its
     * confirm listener and is reused on later shows.
     */
    private var oneButtonDialog: OneButtonDialogFragment? = null

    /**
     * Holds the latest guest evaluation, written by the guest observer and by
     * onVisitorMotherEvent. It is sent as a parcelable to the guest detail page and stays null
     * until guest data arrives.
     */
    private var lastEvaluate: LastEvaluateBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString("param1")
            mParam2 = it.getString("param2")
        }
        // ViewModelProvider with requireActivity() returns the activity's existing MainViewModel
        // instance rather than one owned by this fragment.
        mMainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container and wraps the result in the generated data
        // binding.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_mother_test1, container, false))
        // The layout's click expressions call methods on this ClickActions instance.
        binding?.click = ClickActions()
        isGuest = UserSession.instance.isVisitorMode
        // Observed with viewLifecycleOwner, so the registration ends with each view and is made
        // again for a new one. On re-registration LiveData delivers the current value again. True
        // builds the visitor header; false subscribes to member profile data.
        mMainViewModel.readyLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(guest: Boolean) {
                if (guest) {
                    binding?.visitor?.visibility = View.VISIBLE
                    (binding?.visitor?.findViewById<View>(R.id.tv_title_visitor) as TextView).text = "宝妈体验模式"

                    // A null visitor value leaves the nickname text empty.
                    binding?.motherNickname?.text = MYVisitorInfoLiveData.instance.value?.nickName
                    binding?.visitor?.findViewById<ImageView>(R.id.iv_back_visitor)?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Leaves visitor mode by clearing both the local and session flags
                            // before routing to "/mother/MotherActivity" and finishing the host.
                            isGuest = false
                            UserSession.instance.isVisitorMode = false

                            // Setting false re-runs this observer while the view is alive, which
                            // takes the member branch and registers the MotherInfoLiveData
                            // observer.
                            mMainViewModel.readyLiveData.value = false

                            ARouter.getInstance().build("/mother/MotherActivity").navigation()
                            hostActivity.finish()
                        }
                    })
                    binding?.visitor?.findViewById<ImageView>(R.id.iv_delete_visitor)?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Resets the visitor profile fields on the current LiveData value,
                            // then reopens the info dialog. Mutating the object in place does not
                            // notify MYVisitorInfoLiveData observers. If the value is null, every
                            // assignment is skipped but the dialog still opens.
                            MYVisitorInfoLiveData.instance.value?.nickName = "好妈妈"
                            // Parses to the int 19850101, the compact form of the date set two
                            // lines below.
                            MYVisitorInfoLiveData.instance.value?.birthday = "19850101".toInt()
                            MYVisitorInfoLiveData.instance.value?.height = 165
                            MYVisitorInfoLiveData.instance.value?.date = DateUtils.parseDate("1985-01-01")
                            showVisitorInfo()
                        }

                    })

                    // The visitor info dialog opens when readyLiveData emits true, unless it is already showing.
                    if (childFragmentManager.findFragmentByTag("PregnantVisitorInfoFragment") == null) {
                        // The tag check stops a second copy of the dialog from stacking when
                        // readyLiveData re-emits true or the view is recreated.
                        showVisitorInfo()
                    }
                } else {
                    // Each non-null profile updates the avatar and nickname; a null profile leaves
                    // the previous values on screen.
                    MotherInfoLiveData.liveData.observe(viewLifecycleOwner, object : Observer<BaseUserBean?> {
                        override fun onChanged(bean: BaseUserBean?) {
                            if (bean != null) {

                                binding?.motherHeadIv?.let {
                                    // Glide is bound to this fragment's lifecycle, which ends the
                                    // request with the fragment. It crops the image to a circle
                                    // with a white border of dp_1 width. Placeholder and error use
                                    // the same drawable, so a missing or failing image shows the
                                    // default avatar.
                                    GlideApp.with(this@MotherTestMFragment)
                                        .load(bean.realHeadImg)
                                        .transform(
                                            GlideCircleTransform(
                                                appContext, R.dimen.dp_1, Color.WHITE
                                            )
                                        ).placeholder(R.drawable.image_moter_user)
                                        .error(R.drawable.image_moter_user).into(it)
                                }

                                binding?.motherNickname?.text = bean.nickName
                            }
                        }
                    })
                }
            }
        })

        // Pull-to-refresh reloads the last evaluation for the current member id and user type. The
        // spinner is stopped by refreshMeasureView, by the error observer, or by the guest early
        // return in the last-evaluation observer.
        binding?.smartRefresh?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                mMainViewModel.loadLastEvaluate(MotherInfoLiveData.currentIdString, MotherInfoLiveData.userTypeValue)
            }
        })

        // On a request error, stops the spinner, hides the results and shows a failure page with a
        // retry button in the empty view inside emptyLayout. Retry shows loading and reloads the
        // last evaluation. A later successful render calls emptyLayout.reset() to clear the
        // failure page.
        mMainViewModel.requestErrorLiveData.observe(viewLifecycleOwner, object : Observer<ServerException> {
            override fun onChanged(error: ServerException?) {
                if (error != null) {
                    binding?.smartRefresh?.finishRefresh()
                    binding?.testMotherContainer?.visibility = View.GONE
                    binding?.emptyLayout?.findViewById<QMUIEmptyNewView>(R.id.empty_layout)?.let { emptyView ->
                        emptyView.showLoadFailure(
                            false,
                            null,
                            error.msg,
                            getString(R.string.retry),
                            object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    emptyView.showLoading(true)
                                    mMainViewModel.loadLastEvaluate(MotherInfoLiveData.currentIdString, MotherInfoLiveData.userTypeValue)
                                }
                            })
                    }
                }
            }
        })

        //访客数据
        mMainViewModel.guestEvaluateLiveData.observe(viewLifecycleOwner, object : Observer<LastEvaluateBean> {
            // Dismisses the progress dialog only when the host is a BaseActivity. A non-null bean
            // is stored for the detail page and rendered. onVisitorMotherEvent feeds this
            // LiveData.
            override fun onChanged(bean: LastEvaluateBean?) {
                (activity as? BaseActivity)?.dismissProgress()
                if (bean != null) {
                    lastEvaluate = bean
                    refreshMeasureView(bean, bean)
                }
            }
        })

        mMainViewModel.lastEvaluateLiveData.observe(viewLifecycleOwner, object : Observer<LastEvaluateBean> {
            override fun onChanged(bean: LastEvaluateBean?) {
                // In visitor mode, member results only stop the spinner. This keeps them from
                // overwriting the guest data shown from guestEvaluateLiveData.
                if (isGuest) {
                    binding?.smartRefresh?.finishRefresh()
                    return
                }

                if (bean != null) {
                    refreshMeasureView(bean, bean)
                }
            }
        })

        // Returns null if binding failed, in which case none of the listeners above were attached.
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // After unbind and nulling, posted runnables and late observers find no binding and do
        // nothing.
        binding?.unbind()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Visitors skip the margin; members get the header pushed below the status bar by
        // ImmersionBar.
        if (isGuest) return

        ImmersionBar.setTitleBarMarginTop(requireActivity(), view.findViewById<View>(R.id.test_header_container))
    }

    /**
     * Maps a state code to a trend arrow: 1 gives the down icon, 2 the up icon, and any other code
     * gives null, so that row shows no arrow. Example: proteinWeightStateCode 2 puts the up arrow
     * on the protein row.
     */
    private fun getWeightStateDrawable(code: Int): Drawable? {
        when (code) {
            1 -> {
                //下降
                val down = ContextCompat.getDrawable(appContext, R.drawable.my1_icon_weight_down)
                return down
            }

            2 -> {
                //上升
                val up = ContextCompat.getDrawable(appContext, R.drawable.my1_icon_weight_up)
                return up
            }

            else -> {
                return null
            }
        }
    }


    /**
     * The flag is stored under "MYMeasureGuideMother" and defaults to -1 when absent. The first
     * call writes 1 and opens the guide with request code 3. onActivityResult then launches the
     * scale page only on RESULT_OK. Because the flag is written before launch, the guide appears
     * once even if the user backs out. Later calls open BleMotherActivity directly with request
     * code 2.
     */
    fun openBleMeasure() {
        val guide = SpUtils("MYMeasureGuide")
        if (guide.getInt("MYMeasureGuideMother", -1) == -1) {
            //                首次弹出指导页
            guide.putInt("MYMeasureGuideMother", 1)
            val intent = Intent(requireContext(), BleMeasureGuideActivity::class.java)
            intent.putExtra("type", com.clj.fastble.scale.FeScale.TYPE_BODY)
            startActivityForResult(intent, 3)
        } else {
            val intent2 = Intent()
            intent2.putExtra("type", com.clj.fastble.scale.FeScale.TYPE_BODY)

            // With no context, as when the fragment is detached, nothing is launched.
            if (context != null) {
                intent2.setComponent(
                    ComponentName(
                        context!!,
                        BleMotherActivity::class.java
                    )
                )
                startActivityForResult(intent2, 2)
            }
        }
    }

    private fun showVisitorInfo() {
        val fragment = PregnantVisitorInfoFragment.newInstance(2)
        // Shown in childFragmentManager under the tag that the readyLiveData observer checks
        // before opening it again.
        fragment.show(childFragmentManager, "PregnantVisitorInfoFragment")
    }

    /**
     * Stores the guest evaluation and pushes it into guestEvaluateLiveData, whose observer renders
     * it. LiveData's value setter must be called on the main thread, so this handler has to be
     * delivered there.
     */
    @Subscribe
    fun onVisitorMotherEvent(event: VisitorMotherBean?) {
        if (event != null) {
            (activity as? BaseActivity)?.dismissProgress()
            lastEvaluate = event.guestEvaluaData
            mMainViewModel.guestEvaluateLiveData.value = event.guestEvaluaData
        }
    }

    /**
     * Same failure handling as the error observer, except that it calls showLoadFailure on
     * emptyLayout itself and the retry reloads the user member list rather than the last
     * evaluation.
     */
    fun handleRequestError(e: ServerException) {
        binding?.smartRefresh?.finishRefresh()
        binding?.testMotherContainer?.visibility = View.GONE
        binding?.emptyLayout?.let { emptyView ->
            emptyView.showLoadFailure(
                false,
                null,
                e.msg,
                getString(R.string.retry),
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        emptyView.showLoading(true)
                        mMainViewModel.loadUserMembers(MotherInfoLiveData.currentIdString, MotherInfoLiveData.userTypeValue)
                    }
                })
        }
    }

    /**
     * Clears any failure page, shows the results, stops the spinner and queues the mask guides. It
     * then reads the saved unit flag and its symbol. The second argument's evaluateId chooses
     * between real values and "--" placeholders; every caller passes the same bean twice. The
     * weight gauge uses 2 decimals, and the reference range and result rows use 1.
     */
    private fun refreshMeasureView(dataBean: LastEvaluateBean, it: LastEvaluateBean) {
        binding?.emptyLayout?.reset()
        binding?.testMotherContainer?.visibility = View.VISIBLE
        binding?.smartRefresh?.finishRefresh()

        // Runs on every render, so each refresh or new result asks MaskLauncher to show the guides
        // again.
        showMaskGuides()

        val unitCode = UnitConverter.readUnitFlag(requireContext())
        val unitStr = UnitConverter.getUnitSymbolFor(unitCode)
        val deviceType = dataBean.deviceType
        binding?.let { viewBinding ->
            if (it.evaluateId > 0) {
                // The constant 150f goes through the same conversion as the measured values, so
                // all gauge arguments are in one unit.
                viewBinding.weightView.setWeightData(
                    UnitConverter.convertWeight((dataBean.weight), deviceType, 2, unitCode),
                    UnitConverter.convertWeight((150f), deviceType, 2, unitCode),
                    UnitConverter.convertWeight(dataBean.swMin, deviceType, 2, unitCode),
                    UnitConverter.convertWeight(dataBean.swMax, deviceType, 2, unitCode),
                    dataBean.weightState,
                    dataBean.weightStateCode,
                    UnitConverter.convertWeight(dataBean.differWeight, deviceType, 2, unitCode),
                    false,
                    unitStr
                )
                viewBinding.weightReferenceRangeTv.setText(
                    getString(
                        R.string.referenceRange,
                        UnitConverter.formatInUnit(dataBean.swMin, deviceType, 1, unitCode),
                        UnitConverter.formatInUnit(dataBean.swMax, deviceType, 1, unitCode),
                        unitStr
                    )
                )

                //体脂率
                viewBinding.motherTestBodyFatRateTv.setResultData(
                    deviceType,
                    UnitConverter.roundToString(dataBean.fatPercentage * 100f, 1), "%", null
                )
                //评分
                viewBinding.motherTestScoreTv.setResultData(deviceType, dataBean.score.toString(), getString(R.string.testGoal), null)
                //水分
                viewBinding.testFgWater.setResultData(deviceType, UnitConverter.formatInUnit(dataBean.waterWeight, deviceType, 1, unitCode), unitStr, getWeightStateDrawable(dataBean.waterWeightStateCode))
                //脂肪等级
                viewBinding.testFgFatLevel.setResultCenter(dataBean.fatLevelState, true)
                //蛋白质
                viewBinding.testFgProteinWeight.setResultData(
                    deviceType,
                    UnitConverter.formatInUnit(dataBean.proteinWeight, deviceType, 1, unitCode),
                    unitStr,
                    getWeightStateDrawable(dataBean.proteinWeightStateCode.toInt())
                )
                //bmi
                viewBinding.testFgBMI.setResultLableDrawableCenter(UnitConverter.roundToString(dataBean.bmi, 1), "", getWeightStateDrawable(dataBean.bmiStateCode), true)
                //肌肉
                viewBinding.testFgMuscleWeight.setResultData(
                    deviceType,
                    UnitConverter.formatInUnit(dataBean.muscleWeight, deviceType, 1, unitCode),
                    unitStr, getWeightStateDrawable(dataBean.muscleWeightStateCode.toInt())
                )
                //内脏脂肪等级
                viewBinding.testFgVisceralFatPercentage.setResultData(
                    deviceType,
                    dataBean.visceralFatPercentage.toString(), "", getWeightStateDrawable(dataBean.visceralFatPercentageStateCode.toInt())
                )
            } else {
                // Resets the gauge with the current unit symbol. BMI and visceral fat get an empty
                // label because they have no weight unit.
                viewBinding.weightView.reset(unitStr)
                viewBinding.weightReferenceRangeTv.setText("")
                viewBinding.motherTestBodyFatRateTv.setResultStr("--")
                viewBinding.motherTestScoreTv.setResultStr("--")
                viewBinding.testFgWater.setResultLableDrawable("--", unitStr, null)
                viewBinding.testFgFatLevel.setResultStr("--")
                viewBinding.testFgProteinWeight.setResultLableDrawable("--", unitStr, null)
                viewBinding.testFgBMI.setResultLableDrawable("--", "", null)
                viewBinding.testFgMuscleWeight.setResultLableDrawable("--", unitStr, null)
                viewBinding.testFgVisceralFatPercentage.setResultLableDrawable("--", "", null)
            }
        }
    }

    private fun showMaskGuides() {
        // Posting delays the masks until after the next layout pass, when the anchor views have
        // positions. The view may be destroyed before the runnable runs, hence the null check.
        // Each mask's continue callback shows the next one in order: measure, then assessment,
        // then the finish mask. A null return from MaskLauncher ends the chain.
        binding?.motherTestTv?.post(Runnable {
            if (binding == null) return@Runnable
            MaskLauncher.showMotherMeasure(binding?.motherTestTv!!, binding?.motherManualRecordTv!!, childFragmentManager)?.setListener(object : MotherMeasureMaskFragment.ContinueListener {
                override fun onContinue() {
                    MaskLauncher.showMotherAssessment(binding?.motherHeadIv!!, binding?.clAssessment!!, childFragmentManager)?.setListener(object : MotherAssessmentMaskFragment.ContinueListener {
                        override fun onContinue() {
                            MaskLauncher.showMotherTestFinish(binding?.llSwitchBaby!!, childFragmentManager)
                        }
                    })
                }
            })
        })
    }

    /**
     * Follows refreshMeasureView step by step with two differences. Water is rounded from the raw
     * value without unit conversion. The empty branch labels the BMI and visceral-fat rows with
     * the unit symbol.
     */
    private fun applyMeasureView(dataBean: LastEvaluateBean, it: LastEvaluateBean) {
        binding?.emptyLayout?.reset()
        binding?.testMotherContainer?.visibility = View.VISIBLE
        binding?.smartRefresh?.finishRefresh()

        showMaskGuides()

        val unitCode = UnitConverter.readUnitFlag(requireContext())
        val unitStr = UnitConverter.getUnitSymbolFor(unitCode)
        val deviceType = dataBean.deviceType
        binding?.let { viewBinding ->
            if (it.evaluateId > 0) {
                viewBinding.weightView.setWeightData(
                    UnitConverter.convertWeight((dataBean.weight), deviceType, 2, unitCode),
                    UnitConverter.convertWeight((150f), deviceType, 2, unitCode),
                    UnitConverter.convertWeight(dataBean.swMin, deviceType, 2, unitCode),
                    UnitConverter.convertWeight(dataBean.swMax, deviceType, 2, unitCode),
                    dataBean.weightState,
                    dataBean.weightStateCode,
                    UnitConverter.convertWeight(dataBean.differWeight, deviceType, 2, unitCode),
                    false,
                    unitStr
                )
                viewBinding.weightReferenceRangeTv.setText(
                    getString(
                        R.string.referenceRange,
                        UnitConverter.formatInUnit(dataBean.swMin, deviceType, 1, unitCode),
                        UnitConverter.formatInUnit(dataBean.swMax, deviceType, 1, unitCode),
                        unitStr
                    )
                )

                //体脂率
                viewBinding.motherTestBodyFatRateTv.setResultData(
                    deviceType,
                    UnitConverter.roundToString(dataBean.fatPercentage * 100f, 1), "%", null
                )
                //评分
                viewBinding.motherTestScoreTv.setResultData(deviceType, dataBean.score.toString(), getString(R.string.testGoal), null)
                //水分
                viewBinding.testFgWater.setResultData(deviceType, UnitConverter.roundToString(dataBean.waterWeight, 1), unitStr, getWeightStateDrawable(dataBean.waterWeightStateCode))
                //脂肪等级
                viewBinding.testFgFatLevel.setResultCenter(dataBean.fatLevelState, true)
                //蛋白质
                viewBinding.testFgProteinWeight.setResultData(
                    deviceType,
                    UnitConverter.formatInUnit(dataBean.proteinWeight, deviceType, 1, unitCode),
                    unitStr,
                    getWeightStateDrawable(dataBean.proteinWeightStateCode.toInt())
                )
                //bmi
                viewBinding.testFgBMI.setResultLableDrawableCenter(UnitConverter.roundToString(dataBean.bmi, 1), "", getWeightStateDrawable(dataBean.bmiStateCode), true)
                //肌肉
                viewBinding.testFgMuscleWeight.setResultData(
                    deviceType,
                    UnitConverter.formatInUnit(dataBean.muscleWeight, deviceType, 1, unitCode),
                    unitStr, getWeightStateDrawable(dataBean.muscleWeightStateCode.toInt())
                )
                //内脏脂肪等级
                viewBinding.testFgVisceralFatPercentage.setResultData(
                    deviceType,
                    dataBean.visceralFatPercentage.toString(), "", getWeightStateDrawable(dataBean.visceralFatPercentageStateCode.toInt())
                )
            } else {
                viewBinding.weightView.reset(unitStr)
                viewBinding.weightReferenceRangeTv.setText("")
                viewBinding.motherTestBodyFatRateTv.setResultStr("--")
                viewBinding.motherTestScoreTv.setResultStr("--")
                viewBinding.testFgWater.setResultLableDrawable("--", unitStr, null)
                viewBinding.testFgFatLevel.setResultStr("--")
                viewBinding.testFgProteinWeight.setResultLableDrawable("--", unitStr, null)
                viewBinding.testFgBMI.setResultLableDrawable("--", unitStr, null)
                viewBinding.testFgMuscleWeight.setResultLableDrawable("--", unitStr, null)
                viewBinding.testFgVisceralFatPercentage.setResultLableDrawable("--", unitStr, null)
            }
        }
    }

    /**
     * Inner class, so the layout-bound handlers can read the fragment's binding, view model and
     * flags.
     */
    inner class ClickActions {
        fun onMeasureClick() {
            // Before the statement is accepted, shows the one-button dialog, and confirming opens
            // the scale flow. The session flag is set as soon as the dialog is shown, whether or
            // not it is confirmed, so the next click goes straight to openBleMeasure.
            if (!UserSession.instance.isStatementAccepted) {
                if (oneButtonDialog == null) {
                    oneButtonDialog = OneButtonDialogFragment()
                    oneButtonDialog?.setConfirmListener(object : OneButtonDialogFragment.ConfirmListener {
                        override fun confirm() {
                            openBleMeasure()
                        }
                    })
                }
                if (oneButtonDialog != null) {
                    oneButtonDialog!!.show(childFragmentManager, "OneButtonDialogFragment")
                }
                UserSession.instance.isStatementAccepted = true
            } else {
                openBleMeasure()
            }
        }

        fun onDetailClick() {
            // Visitors have no server record, so the detail page gets the stored guest evaluation,
            // a guest flag and the current time. The time is formatted as "yyyy-MM-dd HH:mm:ss" in
            // the China locale.
            if (isGuest) {
                val createTime = Date()
                val localSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                val dateStr = localSimpleDateFormat.format(createTime)
                ARouter.getInstance().build("/test/MeasureDetailsActivity2")
                    .withBoolean("isGuestMother", true)
                    .withParcelable("guestEvaluaDataMother", lastEvaluate)
                    .withString("createTime", dateStr)
                    .navigation()
                return
            }

            // For members this does nothing until an evaluation has loaded, and it opens details
            // only when evaluateId is positive.
            val value = mMainViewModel.lastEvaluateLiveData.value ?: return
            if (value.evaluateId > 0) {
                MotherMeasureDetailActivity.start(
                    requireContext(),
                    value.evaluateId,
                    MotherInfoLiveData.currentIdString,
                    MotherInfoLiveData.userTypeValue,
                    InitHelper.baseUrl
                )
            }
        }

        fun openSwitchMode() {
            val testSwitchModeFragment = TestSwitchModeFragment()
            testSwitchModeFragment.show(childFragmentManager, TestSwitchModeFragment::class.java.simpleName)
        }

        /**
         * Without a loaded evaluation, the device type falls back to 1. A null or zero weight
         * falls back to 50f before convertForDevice, so a fresh user opens the dialog at 50
         * converted for device type 1.
         */
        fun openWeightRecord() {
            val dialog = RecordWeightFragment.newInstance(
                mMainViewModel.lastEvaluateLiveData.value?.deviceType ?: 1,
                UnitConverter.getInstance(appContext).convertForDevice((mMainViewModel.lastEvaluateLiveData.value?.weight.let { if (it == null || it == 0f) 50f else it }), 1)
            )
            dialog.show(childFragmentManager, RecordWeightFragment::class.java.name)
        }

        fun finishActivity() {
            requireActivity().finish()
        }

        /**
         * Always shows the guide with showAlert set and request code 3, so an OK result continues
         * into the scale page just as the first-run flow does.
         */
        fun openMeasureGuide() {
            val intent = Intent(requireContext(), BleMeasureGuideActivity::class.java)
            intent.putExtra("type", com.clj.fastble.scale.FeScale.TYPE_BODY)
            intent.putExtra("showAlert", true)
            startActivityForResult(intent, 3)
        }

        /**
         * For visitors, replaces the shared visitor value with a default baby profile. Its
         * birthday is today's compact date as an int, and its babyId is 0. Both visitors and
         * members then open BabyActivity and finish the host.
         */
        fun openBabyMode() {
            if(isGuest)
            {
                val userMemberBean = UserMemberBean()
                userMemberBean.nickName = "好好宝贝"
                userMemberBean.birthday = DateUtils.formatCompactDate(Date()).toInt()
                userMemberBean.height = 50
                userMemberBean.gender = 1
                userMemberBean.babyId = 0
                MYVisitorInfoLiveData.instance.value = userMemberBean
            }

            startActivity(Intent(context, BabyActivity::class.java))
            activity?.finish()
        }
    }

    /**
     * Request 2 (scale page) with RESULT_OK sets flagRLiveData to true for its observers. Request
     * 3 (guide page) with RESULT_OK launches the scale page as request 2. Canceled results and
     * other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // returned from the BLE measure page
            2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    mMainViewModel.flagRLiveData.value = true
                }
            }

            // returned from the measure guide page
            3 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val intent2 = Intent()
                    intent2.putExtra("type", com.clj.fastble.scale.FeScale.TYPE_BODY)
                    if (context != null) {
                        intent2.setComponent(
                            ComponentName(
                                context!!,
                                BleMotherActivity::class.java
                            )
                        )
                        startActivityForResult(intent2, 2)
                    }
                }
            }
        }
    }
}
