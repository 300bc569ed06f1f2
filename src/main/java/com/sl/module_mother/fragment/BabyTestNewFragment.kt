/*
 * Drives a baby measuring screen. It shows the selected baby's latest weight, height and
 * head-circumference record against reference ranges, compares it with the previous record, and
 * saves new weights that come from a Bluetooth scale or are entered by hand. Data comes from
 * LiveData in the activity-scoped MainViewModel and RecordDataViewModel. The observers registered
 * in initObservers pass it to showEvaluationList or showSingleEvaluation, which fill the
 * data-bound views. A headless BleWeightBabyFragment, found again by a fixed tag, reports scale
 * statuses through a callback, and a successful reading opens a save dialog whose countdown ends
 * in onMeasureResult. The guest flag, the chosen baby id, the unit type and label, the open
 * dialogs and the countdown Disposable are fields that these paths share and overwrite.
 */
package com.sl.module_mother.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.clj.fastble.EvaluationResultBean
import com.gyf.immersionbar.ImmersionBar
import com.project.lib_mask.my_mask.BabyAssessmentMaskFragment
import com.project.lib_mask.my_mask.BabyMeasureMaskFragment
import com.project.lib_mask.my_mask.MaskLauncher
import com.sl.module_mother.R
import com.dralerex.drasalor.android.module_test.adapter.ArticleRecommendActivityAdapter
import com.sl.module_mother.bean.BabyLastDataBean
import com.dralerex.drasalor.android.lib_common.bean.RecommendListBean
import com.sl.module_mother.ble.BleWeightBabyCallback
import com.sl.module_mother.ble.BleWeightBabyFragment
import com.sl.module_mother.ble.BleWeightBabyFragment.BleStatus
import com.sl.module_mother.databinding.FragmentBabyTestBinding
import com.sl.module_mother.view.AddBabyActivity
import com.sl.module_mother.view.BabyBleErrorActivity
import com.sl.module_mother.view.BabyEvaluationAndRecommendationActivity
import com.sl.module_mother.view.BleMeasureGuideActivity
import com.sl.module_mother.view.MYBabyHistoryActivity
import com.sl.module_mother.view.MotherNewActivity
import com.sl.module_mother.view.pregnant.PregnantVisitorInfoFragment
import com.sl.module_mother.viewModel.MainViewModel
import com.sl.module_mother.viewModel.RecordDataViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MYVisitorInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import com.sl.module_mother.widget.formatBabyAge
import com.sl.module_mother.widget.getBabyAgeInMonths
import com.sl.module_mother.widget.getMedianCurve

/**
 * Implements TwoButtonDialogFragment.ButtonClickListener so that the Bluetooth prompt shown from
 * onStatusChanged can call back into cancel and confirm on this fragment.
 */
class BabyTestNewFragment : BaseFragment(), TwoButtonDialogFragment.ButtonClickListener {

    //即将进入评估
    private var evaluationMode = false

    /**
     * 宝宝
     */
    private var babyId = 0L
    /**
     * Both view models are fetched with the activity as the ViewModelProvider owner in onCreate,
     * so their LiveData is shared with anything else in the same activity. They must be set before
     * onCreateView registers observers on them.
     */
    private lateinit var mainViewModel: MainViewModel
    private lateinit var recordWeightViewModel: RecordDataViewModel
    /**
     * Stays null until onCreateView binds the layout. Every access uses a safe call, so work
     * arriving without a bound view, such as Bluetooth callbacks, changes nothing on screen.
     */
    private var binding: FragmentBabyTestBinding? = null
    /**
     * A single field shared by knowAdvice, knowAdvice2, allAdvice and checkNoBabyData. Each show
     * replaces the reference, so a listener dismisses whichever instance the field holds at click
     * time.
     */
    private var babyAlertDialog: MYBabyAlertDialogFragment? = null
    /**
     * Created once, on the first call to showSaveConfirm, and reused for every later measurement.
     * onMeasureResult dismisses it before saving.
     */
    private var babyTimeAlertDialog: MYBabyTimeAlertDialogFragment? = null
    /**
     * Created lazily in onStatusChanged the first time Bluetooth is found disabled. The same
     * instance is shown again on later prompts, but only while it is not already added.
     */
    private var twoButtonDialog: TwoButtonDialogFragment? = null
    /**
     * Created in onError when the callback reports type 0. onResult dismisses it and sets it back
     * to null, so the next type-0 error builds a fresh instance.
     */
    private var plateAlertFragment: MYPlateAlertFragment? = null

    /**
     * Holds the save countdown started in showSaveConfirm. Each new countdown disposes the
     * previous one, and it is also disposed by the dialog's cancel buttons and in onDestroyView.
     */
    var disposable: Disposable? = null

    /**
     * 当前蓝牙状态
     */
    private var bleStatus: BleStatus? = null

    /**
     * 单位类型
     */
    var unitType = 0

    /**
     * 游客模式
     */
    private var isGuest = false

    /**
     * Finds the BLE fragment under the same tag that initBleFragment uses. It returns null if the
     * fragment has not been added yet or if the tag belongs to another type. The add in
     * initBleFragment is committed asynchronously, so a lookup made right after it may still
     * return null.
     */
    fun getBleFragment(): BleWeightBabyFragment? {
        val fragment = childFragmentManager.findFragmentByTag("com.sl.BleWeightBabyFragment.manager")
        if (fragment != null && fragment is BleWeightBabyFragment) {
            return fragment
        }
        return null
    }

    /**
     * 权限弹窗
     */
    override fun cancel() {
        // Recording the refusal in InitHelper makes onStatusChanged skip the enable prompt from
        // then on, because that branch checks isBleRequestDeclined first.
        twoButtonDialog?.dismiss()
        InitHelper.getInstance().setBleRequestDeclined(true)
    }

    override fun confirm() {
        // Dismisses the prompt before starting the system enable request, which uses request code
        // 1313.
        twoButtonDialog?.dismiss()
        //打开蓝牙
        requestBluetoothEnable()
    }

    /**
     * 单位名称
     */
    var unitLabel: String = ""

    /**
     * 页面Click事件
     */
    inner class ClickHandler {

        /**
         * Finishes the whole host activity, not just this fragment.
         */
        fun onBack() {
            requireActivity().finish()
        }

        /**
         * 测量引导
         */
        fun openMeasureGuide() {
            // Request code 3 pairs with onActivityResult, which scrolls the content back to the
            // top when the guide returns RESULT_OK.
            val intent = Intent(requireContext(), BleMeasureGuideActivity::class.java)
            intent.putExtra("type", com.clj.fastble.scale.FeScale.TYPE_BABY)
            startActivityForResult(intent, 3)
        }

        /**
         * 去测量
         */
        fun measureLast() {
            // The guard passes whenever the status is anything but DISCONNECT, including when no
            // BLE fragment exists, since null differs from DISCONNECT. It then reloads the current
            // baby's latest data with the extra flag true and disconnects the scale.
            val fragment = getBleFragment()
            if (fragment?.getStatus4() != BleStatus.DISCONNECT) {
                mainViewModel.userMemberLiveData.value?.babyId?.let {
                    mainViewModel.loadBabyLastData(it, true)
                }
                getBleFragment()?.disconnectBle()
            }
        }

        /**
         * 头围建议
         */
        fun knowAdvice() {
            // Builds the head-circumference advice from the first entry of babyListLiveData.
            // Standard value 2 reads the ...Do fields and 1 reads the ...In fields. Any other
            // value leaves the text empty, so no dialog opens. A status code of 0 uses the normal
            // template with the Mi1 and Pl1 values as the range; otherwise the abnormal template
            // is used only when a description exists.
            val babyListValue = mainViewModel.babyListLiveData?.value
            if (!EmptyUtils.isListEmpty(babyListValue)) {
                val dataBean = babyListValue!![0].babyLastDetailData
                if (dataBean != null) {
                    val units = getString(R.string.cm)
                    var alertText: String = ""
                    when (mainViewModel.intLiveData.value) {
                        2 -> {
                            alertText = if (dataBean.getStatusCode(dataBean.hePeValRaDo) == 0) getString(
                                R.string.babyDataNormalDes, getString(R.string.headSize),
                                dataBean.hePeDoMi1Val.toString() + units,
                                dataBean.hePeDoPl1Val.toString() + units
                            ) else if (!EmptyUtils.isTextEmpty(dataBean.hePeDescDo)) {
                                // The fourth format argument is the description's last character.
                                // For a three-character description this is substring(2), so the
                                // text must not be empty, which the isTextEmpty check just above
                                // ensures.
                                getString(
                                    R.string.babyDataAbnormalDes,
                                    getString(R.string.headSize),
                                    dataBean.hePeDescDo,
                                    dataBean.hePeDescDo.substring(dataBean.hePeDescDo.length - 1),
                                    dataBean.getHeadSizeDiff(dataBean.hePeValRaDo, 2).toString() + units,
                                    dataBean.hePeDoMi1Val.toString() + units,
                                    dataBean.hePeDoPl1Val.toString() + units
                                )
                            } else {
                                ""
                            }
                        }

                        1 -> {
                            alertText = if (dataBean.getStatusCode(dataBean.hePeValRaIn) == 0) getString(
                                R.string.babyDataNormalDes, getString(R.string.headSize),
                                dataBean.hePeInMi1Val.toString() + units,
                                dataBean.hePeInPl1Val.toString() + units
                            ) else if (!EmptyUtils.isTextEmpty(dataBean.hePeDescIn)) {
                                getString(
                                    R.string.babyDataAbnormalDes,
                                    getString(R.string.headSize),
                                    dataBean.hePeDescIn,
                                    dataBean.hePeDescIn.substring(dataBean.hePeDescIn.length - 1),
                                    dataBean.getHeadSizeDiff(dataBean.hePeValRaIn, 1).toString() + units,
                                    dataBean.hePeInMi1Val.toString() + units,
                                    dataBean.hePeInPl1Val.toString() + units
                                )
                            } else {
                                ""
                            }
                        }

                        else -> {}
                    }
                    // An empty text, from an unknown standard or an abnormal status without a
                    // description, shows nothing. Both buttons only dismiss the dialog and leave
                    // the scale connection as it was.
                    if (!EmptyUtils.isTextEmpty(alertText)) {
                        babyAlertDialog = MYBabyAlertDialogFragment.newInstance(alertText)
                        babyAlertDialog?.show(childFragmentManager, "MYBabyAlertDialogFragment")
                        babyAlertDialog?.setListener(object : MYBabyAlertDialogFragment.ListenerAdapter() {
                            override fun onLeftClick() {
                                babyAlertDialog?.dismiss()
                            }

                            override fun onRightClick() {
                                babyAlertDialog?.dismiss()
                            }
                        })
                    }
                }
            }
        }

        /**
         * 身高建议
         */
        fun knowAdvice2() {
            // Does the same as knowAdvice, but for height. It uses the he... fields and
            // getHeightDiff, and it returns early when the baby list is empty or missing.
            val babyListValue = mainViewModel.babyListLiveData?.value
            if (EmptyUtils.isListEmpty(babyListValue)) {
                return
            }
            val dataBean = babyListValue!![0].babyLastDetailData
            if (dataBean != null) {
                val units = getString(R.string.cm)
                var alertText: String = ""
                when (mainViewModel.intLiveData.value) {
                    2 -> {
                        alertText = if (dataBean.getStatusCode(dataBean.heValRaDo) == 0) getString(
                            R.string.babyDataNormalDes, getString(R.string.height),
                            dataBean.heDoMi1Val.toString() + units,
                            dataBean.heDoPl1Val.toString() + units
                        ) else if (!EmptyUtils.isTextEmpty(dataBean.heDescDo)) {
                            // The last-character argument again needs a non-empty heDescDo or
                            // heDescIn, which the surrounding isTextEmpty check guarantees.
                            getString(
                                R.string.babyDataAbnormalDes,
                                getString(R.string.height),
                                dataBean.heDescDo,
                                dataBean.heDescDo.substring(dataBean.heDescDo.length - 1),
                                dataBean.getHeightDiff(dataBean.heValRaDo, 2).toString() + units,
                                dataBean.heDoMi1Val.toString() + units,
                                dataBean.heDoPl1Val.toString() + units
                            )
                        } else {
                            ""
                        }
                    }

                    1 -> {
                        alertText = if (dataBean.getStatusCode(dataBean.heValRaIn) == 0) getString(
                            R.string.babyDataNormalDes, getString(R.string.height),
                            dataBean.heInMi1Val.toString() + units,
                            dataBean.heInPl1Val.toString() + units
                        ) else if (!EmptyUtils.isTextEmpty(dataBean.heDescIn)) {
                            getString(
                                R.string.babyDataAbnormalDes,
                                getString(R.string.height),
                                dataBean.heDescIn,
                                dataBean.heDescIn.substring(dataBean.heDescIn.length - 1),
                                dataBean.getHeightDiff(dataBean.heValRaIn, 1).toString() + units,
                                dataBean.heInMi1Val.toString() + units,
                                dataBean.heInPl1Val.toString() + units
                            )
                        } else {
                            ""
                        }
                    }

                    else -> {}
                }
                if (!EmptyUtils.isTextEmpty(alertText)) {
                    babyAlertDialog = MYBabyAlertDialogFragment.newInstance(alertText)
                    babyAlertDialog?.show(childFragmentManager, "MYBabyAlertDialogFragment")
                    babyAlertDialog?.setListener(object : MYBabyAlertDialogFragment.ListenerAdapter() {
                        override fun onLeftClick() {
                            babyAlertDialog?.dismiss()
                        }

                        override fun onRightClick() {
                            babyAlertDialog?.dismiss()
                        }
                    })
                }
            }
        }

        /**
         * 手动录入保存
         */
        fun recordWeightHand() {
            // A guest starts from an empty list, so the guest branch below is reached. Any other
            // user reads babyListLiveData with a non-null assertion, so that LiveData must already
            // hold a value.
            var babyListValue: List<BabyLastDataBean>? = ArrayList()
            if (!isGuest) babyListValue = mainViewModel.babyListLiveData.value!!

            // Falls back to standard 2 when no standard has been chosen yet.
            val standard = mainViewModel.intLiveData.value ?: 2
            val userInfo = mainViewModel.userMemberLiveData.value
            if (userInfo != null) {
                // The age in months is the index into each median curve, so every lookup below
                // uses the same month.
                val month = getBabyAgeInMonths(userInfo.birthday)
                // Standard tables 0, 1 and 2 feed weight, heightCm and headCm, each looked up by
                // month of age. weight stays null when getMedianCurve returns null.
                val weight = getMedianCurve(0, userInfo.gender, standard)?.get(month)
                //身高与头围的标准值，缺省为30
                val weightMin = getMedianCurve(1, userInfo.gender, standard)?.get(month) ?: 30f
                // "%.0f" rounds to whole centimetres, so a median of 52.6 becomes "53". A missing
                // curve gives the default 30, which formats as "30".
                val heightCm = String.format("%.0f", weightMin)
                val hePeWeightCm = getMedianCurve(2, userInfo.gender, standard)?.get(month) ?: 30f
                val headCm = String.format("%.0f", hePeWeightCm)
                // There are three ways to open the manual entry. With an existing record, it is
                // pre-filled from the last detail values, falling back to the medians. A guest
                // gets device type 1 and baby id 0. Anyone else gets device type 1 and the current
                // member's id, and nothing opens when that id is null.
                if (!EmptyUtils.isListEmpty(babyListValue)) {
                    val dataBean = babyListValue!![0]
                    val detailData = babyListValue[0].babyLastDetailData
                    // Stays null when the record has no weight and getMedianCurve also returned
                    // null, so the dialog may be opened without a weight.
                    val weightStr = detailData?.weight ?: weight
                    val heightStr = detailData?.heightStr() ?: heightCm
                    val hePeHeightStr = detailData?.headPerimeterStr() ?: headCm
                    // In every branch, the scale is disconnected right after the dialog is shown.
                    // Either button then calls checkBluetoothOnResume(true) so the scale
                    // connection is checked again.
                    RecordBabyWeightFragment.newInstance(
                        dataBean.deviceType,
                        weightStr,
                        heightStr,
                        hePeHeightStr,
                        dataBean.babyId
                    ).setClickListener(object : RecordBabyWeightFragment.ClickListener {
                        override fun confirm() {
                            getBleFragment()?.checkBluetoothOnResume(true)
                        }

                        override fun cancel() {
                            getBleFragment()?.checkBluetoothOnResume(true)
                        }
                    }).show(childFragmentManager, RecordBabyWeightFragment::class.java.name)
                    getBleFragment()?.disconnectBle()
                } else if (isGuest) {
                    RecordBabyWeightFragment.newInstance(
                        1,
                        weight,
                        heightCm,
                        headCm,
                        0L
                    ).setClickListener(object : RecordBabyWeightFragment.ClickListener {
                        override fun confirm() {
                            getBleFragment()?.checkBluetoothOnResume(true)
                        }

                        override fun cancel() {
                            getBleFragment()?.checkBluetoothOnResume(true)
                        }
                    }).show(childFragmentManager, RecordBabyWeightFragment::class.java.name)
                    getBleFragment()?.disconnectBle()
                } else {
                    // For a signed-in user with no records, the dialog opens only if the current
                    // member has a babyId.
                    mainViewModel.userMemberLiveData.value?.babyId?.let {
                        RecordBabyWeightFragment.newInstance(
                            1,
                            weight,
                            heightCm,
                            headCm,
                            it
                        ).setClickListener(object : RecordBabyWeightFragment.ClickListener {
                            override fun confirm() {
                                getBleFragment()?.checkBluetoothOnResume(true)
                            }

                            override fun cancel() {
                                getBleFragment()?.checkBluetoothOnResume(true)
                            }
                        }).show(childFragmentManager, RecordBabyWeightFragment::class.java.name)
                        getBleFragment()?.disconnectBle()
                    }
                }
            }
        }

        /**
         * 体重建议
         */
        fun allAdvice() {
            // Returns after checkNoBabyData has shown the add-baby prompt when no member is
            // selected.
            if (checkNoBabyData()) return
            val babyListValue = mainViewModel.babyListLiveData.value
            if (EmptyUtils.isListEmpty(babyListValue)) {
                return
            }
            val dataBean = babyListValue!![0]
            val detailData = dataBean.babyLastDetailData ?: return
            val alertText: String
            when (mainViewModel.intLiveData.value) {
                2 -> {
                    // Both ends of the reference range are converted with argument 1, and the
                    // difference below with argument 2, into the current unitType. The results are
                    // printed with unitLabel, which showEvaluationList or showSingleEvaluation
                    // last set.
                    val weight = UnitConverter.convertWeight(detailData.weDoMi1Val, dataBean.deviceType, 1, unitType)
                    val heihgt = UnitConverter.convertWeight(detailData.weDoPl1Val, dataBean.deviceType, 1, unitType)
                    val differ = UnitConverter.convertWeight(
                        dataBean.babyLastDetailData?.getStatusWeightDiff(detailData.weValRaDo, 2) ?: 0f,
                        dataBean.deviceType, 2, unitType
                    )
                    // Any non-zero status code uses the abnormal template and a zero code uses the
                    // normal one. Unlike the head and height advice, there is no separate check of
                    // the description here.
                    alertText = if (detailData.getStatusCode(detailData.weValRaDo) != 0) {
                        getString(
                            R.string.babyDataAbnormalDes,
                            getString(R.string.weight),
                            detailData.weDescDo,
                            detailData.weDescDo.substring(detailData.weDescDo.length - 1),
                            differ.toString() + unitLabel,
                            weight.toString() + unitLabel,
                            heihgt.toString() + unitLabel
                        )
                    } else {
                        getString(
                            R.string.babyDataNormalDes, getString(R.string.weight),
                            weight.toString() + unitLabel, heihgt.toString() + unitLabel
                        )
                    }
                }

                1 -> {
                    // The In-standard branch mirrors the Do branch field for field, using
                    // weInMi1Val, weInPl1Val and weValRaIn.
                    val weight = UnitConverter.convertWeight(detailData.weInMi1Val, dataBean.deviceType, 1, unitType)
                    val heihgt = UnitConverter.convertWeight(detailData.weInPl1Val, dataBean.deviceType, 1, unitType)
                    val differ = UnitConverter.convertWeight(
                        dataBean.babyLastDetailData?.getStatusWeightDiff(detailData.weValRaIn, 1) ?: 0f,
                        dataBean.deviceType, 2, unitType
                    )
                    alertText = if (detailData.getStatusCode(detailData.weValRaIn) != 0) {
                        getString(
                            R.string.babyDataAbnormalDes,
                            getString(R.string.weight),
                            detailData.weDescIn,
                            detailData.weDescIn.substring(detailData.weDescIn.length - 1),
                            differ.toString() + unitLabel,
                            weight.toString() + unitLabel,
                            heihgt.toString() + unitLabel
                        )
                    } else {
                        getString(
                            R.string.babyDataNormalDes, getString(R.string.weight),
                            weight.toString() + unitLabel, heihgt.toString() + unitLabel
                        )
                    }
                }

                else -> alertText = ""
            }
            // The dialog is shown even when alertText is empty. Opening it disconnects the scale,
            // and either button reconnects through checkBluetoothOnResume(true) before dismissing.
            babyAlertDialog = MYBabyAlertDialogFragment.newInstance(alertText)
            babyAlertDialog?.show(childFragmentManager, "MYBabyAlertDialogFragment")
            getBleFragment()?.disconnectBle()
            babyAlertDialog?.setListener(object : MYBabyAlertDialogFragment.ListenerAdapter() {
                override fun onLeftClick() {
                    getBleFragment()?.checkBluetoothOnResume(true)
                    babyAlertDialog?.dismiss()
                }

                override fun onRightClick() {
                    getBleFragment()?.checkBluetoothOnResume(true)
                    babyAlertDialog?.dismiss()
                }
            })
        }

        /**
         * 宝宝评估与建议
         */
        fun openEvaluation() {
            // Opens the evaluation screen with the current member, the first record and the chosen
            // standard. If the list is empty, nothing happens after the member check.
            if (checkNoBabyData()) return
            val babyListValue = mainViewModel.babyListLiveData?.value
            if (!EmptyUtils.isListEmpty(babyListValue)) {
                val dataBean = babyListValue!![0]
                val intent = Intent()
                // The casts let the nullable values pick the Parcelable and Serializable overloads
                // of putExtra, so a null member or standard is still put as an extra.
                intent.putExtra("babyInfo", mainViewModel.userMemberLiveData.value as Parcelable?)
                intent.putExtra("evaluateInfo", dataBean)
                intent.putExtra("standard", mainViewModel.intLiveData.value as Serializable?)
                val context = context
                if (context != null) {
                    intent.component = ComponentName(context, BabyEvaluationAndRecommendationActivity::class.java)
                    startActivity(intent)
                }
            }
        }

        /**
         * 历史记录
         */
        fun openHistory() {
            // History is skipped for guests and when no member is selected. Request code 4 has no
            // case in this fragment's onActivityResult.
            if (!checkNoBabyData() && !isGuest) {
                val intent = Intent()
                // The id is sent as a String, or as null when there is no member or id.
                intent.putExtra("babyId", mainViewModel.userMemberLiveData.value?.babyId?.toString())
                intent.putExtra("standard", mainViewModel.intLiveData.value as Serializable?)
                val context = context
                if (context != null) {
                    intent.component = ComponentName(context, MYBabyHistoryActivity::class.java)
                    startActivityForResult(intent, 4)
                }
            }
        }

        /**
         * 切换宝宝
         */
        fun changeMember() {
            // Guests cannot switch babies. Signed-in users get a picker that is passed the current
            // babyId, which may be null.
            if (isGuest) return
            val userInfo = mainViewModel.userMemberLiveData.value
            val fragment = BabyTestMemberFragment.newInstance(userInfo?.babyId)
            fragment.show(childFragmentManager, BabyTestMemberFragment::class.java.simpleName)
        }

        /**
         * 切换到妈妈
         */
        fun switchMother() {
            // For a guest, the shared visitor info is overwritten with fixed defaults before the
            // mother screen opens. The host activity is then finished, so back navigation does not
            // return here.
            if (isGuest) {
                MYVisitorInfoLiveData.getInstance().value?.nickName = "好妈妈"
                // The birthday is kept as an eight-digit integer. The same date is passed in
                // parsed form to setDate on the next lines.
                MYVisitorInfoLiveData.getInstance().value?.birthday = "19850101".toInt()
                MYVisitorInfoLiveData.getInstance().value?.height = 165
                MYVisitorInfoLiveData.getInstance().value?.setDate(DateUtils.parseDate("1985-01-01"))
            }
            startActivity(Intent(getContext(), MotherNewActivity::class.java))
            val activity = getActivity()
            activity?.finish()
        }

        /**
         * 重新连接蓝牙
         */
        fun reConnectBle() {
            // Starts the same system enable request as confirm, request code 1313, but without the
            // permission dialog.
            requestBluetoothEnable()
        }

        /**
         * 自动测量
         */
        fun autoMeasured() {
            // Leaves the start of a measurement entirely to the BLE fragment. Nothing happens when
            // that fragment is not found.
            getBleFragment()?.beginMeasurement()
        }

        fun pregnancyPeriod() {
        }
    }

    companion object {
        /**
         * @param evaluation  进入页面就评估
         */
        @JvmStatic
        fun createInstance(evaluation: Boolean): BabyTestNewFragment {
            // The "Evaluation" flag is read back in onCreate. When it is true, initObservers opens
            // the evaluation screen as soon as the observers are set up.
            val fragment = BabyTestNewFragment()
            val args = Bundle()
            args.putBoolean("Evaluation", evaluation)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Reads the evaluation flag and creates both view models. This has to run before onCreateView,
     * which registers observers on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            evaluationMode = requireArguments().getBoolean("Evaluation")
        }
        // Using requireActivity() as the owner means both view models outlive this fragment's view
        // and are shared within the activity.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        recordWeightViewModel =
            ViewModelProvider(requireActivity()).get(RecordDataViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container and binds the result. The binding stays null
        // if the layout has no data binding.
        binding = DataBindingUtil.bind(
            inflater.inflate(R.layout.fragment_baby_test, container, false)
        )
        // The layout's click variable receives a new ClickHandler, whose methods reach this
        // fragment's fields because it is an inner class.
        binding?.click = ClickHandler()
        // Observers are registered with viewLifecycleOwner, so they stop when the view is
        // destroyed and are registered again the next time a view is created.
        initObservers()
        return binding?.root
    }

    /**
     * The order matters. The BLE fragment is added first so status callbacks can arrive. isGuest
     * is then seeded from the session, and the observers are registered. The evaluation shortcut
     * runs last.
     */
    private fun initObservers() {
        //初始化Ble测量
        initBleFragment()
        SpUtils(getAppContext(), "VisitorPattern")
        // This is only the starting value; each readyLiveData emission below overwrites isGuest.
        isGuest = UserSession.getInstance().isVisitorMode()

        // Keeps isGuest in step with readyLiveData. It adjusts the title-bar margin only for
        // non-guests, because guests see the separate visitor header.
        mainViewModel.readyLiveData.observe(viewLifecycleOwner) {
            isGuest = it
            className
            val guestLog = "mguest = $isGuest , it =$it"
            //游客模式下不做标题栏适配
            if (!it) ImmersionBar.setTitleBarMarginTop(
                requireActivity(), view?.findViewById<View>(R.id.test_header_container)
            )
        }

        // Pull-to-refresh reloads the member list when no member is chosen. Otherwise it reloads
        // that baby's latest data and may recheck Bluetooth.
        binding?.smartRefresh?.setOnRefreshListener {
            val userMember = mainViewModel.userMemberLiveData.value
            if (userMember == null) {
                mainViewModel.loadUserMembers(
                    MotherInfoLiveData.getCurrentIdString(),
                    MotherInfoLiveData.getUserTypeValue(), true, true
                )
            } else {
                babyId = userMember.babyId
                //获取宝宝最近的数据
                mainViewModel.loadBabyLastData(userMember.babyId)
                // The recheck runs only for an even status code. A null status gives -1, and in
                // Kotlin -1 % 2 is -1, so no check happens; a code of 4 gives 0 and the check
                // runs.
                if ((bleStatus?.code ?: -1) % 2 == 0) {
                    val fragment = getBleFragment()
                    fragment?.checkBluetoothOnResume(true)
                }
            }
        }

        // Guests and null lists are ignored. A non-empty list hides the empty-add box and selects
        // the chosen baby. An empty list resets the screen to its empty state.
        mainViewModel.userMemberListLiveData.observe(viewLifecycleOwner) { list ->
            className
            if (isGuest) {
                className
                val guestLog = "1$isGuest"
            } else if (list != null) {
                className
                val listLog = "2$isGuest"
                // 检索是否有宝宝
                if (!list.isEmpty()) {
                    className
                    val chosenLog = "4$isGuest"
                    (binding?.root?.findViewById<TextView>(R.id.item_baby_empty_add)?.parent as ViewGroup?)
                        ?.visibility = View.GONE
                    binding?.testBabyContainer?.visibility = View.VISIBLE
                    //存在宝宝的情况 - 取选中的宝宝
                    val baby = list.firstOrNull { it.choose == 1 }!!
                    babyId = baby.babyId
                    //存储当前人
                    mainViewModel.userMemberLiveData.value = baby
                } else {
                    className
                    val emptyLog = "3$isGuest"
                    // The empty state restores the default boy avatar and name, clears the age and
                    // all values, and hides the result status group.
                    binding?.babyHeadIv?.setImageResource(R.drawable.image_boy)
                    binding?.babyNickname?.text = "宝宝"
                    binding?.motherNicknameTips?.text = ""
                    binding?.smartRefresh?.finishRefresh()
                    binding?.emptyLayout?.reset()
                    binding?.scrollView?.visibility = View.VISIBLE
                    //没有数据展示默认状态
                    binding?.testBabyContainer?.visibility = View.INVISIBLE
                    binding?.let {
                        it.weightView.reset(unitLabel)
                        it.testBabyEvaluateTimeTv.text = ""
                        it.testBabyWeightValue.text = "--"
                        it.testBabyHeightValue.text = "--"
                        it.testBabyHeadSizeValue.text = "--"
                        resetEvaluationUi()
                        it.babyEvaluateResultStatusGroup.visibility = View.GONE
                    }
                    // The empty view stub is inflated only once. The first time, the add button
                    // gets its click handler. Later times just show the box's parent again and
                    // push an empty list, which sends showEvaluationList down its empty path.
                    val emptyBaby = binding?.emptyViewStub
                    if (emptyBaby != null && !emptyBaby.isInflated) {
                        binding?.emptyViewStub?.viewStub?.inflate()
                        setDebouncingClickListener(binding?.root?.findViewById<TextView>(R.id.item_baby_empty_add),
                            View.OnClickListener {
                                val intent = Intent(requireContext(), AddBabyActivity::class.java)
                                // The activity, not this fragment, starts AddBabyActivity, so the
                                // result with request code 1 goes to the activity's
                                // onActivityResult.
                                requireActivity().startActivityForResult(intent, 1)
                            })
                    } else {
                        (binding?.root?.findViewById<TextView>(R.id.item_baby_empty_add)?.parent as ViewGroup?)
                            ?.visibility = View.VISIBLE
                        mainViewModel.babyListLiveData.value = emptyList()
                    }
                    // The add-baby mask guide is posted to run after layout, and it needs the add
                    // button that was just inflated or made visible.
                    showEmptyAddMask()
                }
            }
        }

        //当前宝宝
        mainViewModel.userMemberLiveData.observe(viewLifecycleOwner) {
            // Each newly selected member refreshes the avatar, preferring the small image, as well
            // as the nickname and age line. It also requests that baby's latest data, which
            // reaches the screen through the data observers.
            if (it != null) {
                //宝宝头像
                ImageLoader2.loadAvatar(
                    getAppContext(),
                    it.headImgSmall ?: it.headImg,
                    it.gender, binding?.babyHeadIv,
                    R.dimen.dp_1, -1
                )
                binding?.babyNickname?.text = it.nickName
                //获取宝宝最近的数据
                mainViewModel.loadBabyLastData(it.babyId)
                //宝宝年龄的展示
                binding?.motherNicknameTips?.text = "宝宝" + formatBabyAge(it.birthday)
            }
        }
        //全局错误
        mainViewModel.requestErrorLiveData.observe(viewLifecycleOwner) {
            // A server error replaces the content with the failure view. Its retry button triggers
            // the refresh listener above.
            if (it != null) {
                showLoadError(it)
            }
        }
        mainViewModel.flagTLiveData.observe(viewLifecycleOwner) {
        }
        //最近的信息
        mainViewModel.babyLastDataLiveData.observe(viewLifecycleOwner) {
            // A single latest record is wrapped in a one-item list. showEvaluationList therefore
            // takes its single-record path and clears the comparison row.
            className
            if (it != null) {
                showEvaluationList(mutableListOf(it))
            }
        }
        recordWeightViewModel.saveRecordLiveData.observe(viewLifecycleOwner) {
        }
        //标准切换
        mainViewModel.intLiveData.observe(viewLifecycleOwner) {
            // Changing the standard redraws the current records, so ranges and status texts switch
            // between the Do and In fields. Nothing happens if babyListLiveData holds no list yet.
            if (it != null) {
                mainViewModel.babyListLiveData?.value?.let { dataBean ->
                    showEvaluationList(dataBean)
                }
            }
        }
        // The main path for displaying records. The first entry is the newest, and a second entry,
        // if present, fills the comparison row.
        mainViewModel.babyListLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                showEvaluationList(it)
            }
        }
        // A record returned after saving shows alone, without a comparison row.
        recordWeightViewModel.babyLastLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                showSingleEvaluation(it)
            }
        }
        mainViewModel.refreshLiveData.observe(viewLifecycleOwner, Observer {
        })
        mainViewModel.updateLiveData.observe(viewLifecycleOwner) {
        }
        //游客模式
        mainViewModel.readyLiveData.observe(viewLifecycleOwner) { guest ->
            if (guest) {
                // In guest mode, the back icon leaves visitor mode and sets readyLiveData to
                // false. That emission runs the else branch below, which loads the real members.
                binding?.visitorHeader?.visibility = View.VISIBLE
                binding?.visitorHeader?.findViewById<ImageView>(R.id.iv_back_visitor)?.setOnClickListener {
                    isGuest = false
                    UserSession.getInstance().setVisitorMode(false)
                    mainViewModel.readyLiveData.value = false
                }
                binding?.visitorHeader?.findViewById<ImageView>(R.id.iv_delete_visitor)?.setOnClickListener {
                    // The delete icon replaces the visitor data with a fixed default baby born
                    // today, then asks for visitor details again.
                    val bean = UserMemberBean()
                    bean.nickName = "好好宝贝"
                    // Today's date becomes the same compact integer form that the other birthday
                    // fields use.
                    bean.birthday = DateUtils.formatCompactDate(Date()).toInt()
                    bean.height = 50
                    bean.gender = 1
                    bean.babyId = 0L
                    MYVisitorInfoLiveData.getInstance().value = bean
                    showVisitorInfoDialog()
                }
                // The visitor baby becomes the current member. That triggers the member observer,
                // which also requests its latest data.
                val babyBean = MYVisitorInfoLiveData.getInstance().value
                if (babyBean != null) {
                    babyBean.nickName
                    mainViewModel.userMemberLiveData.value = babyBean
                    binding?.babyNickname?.text = babyBean.nickName
                    binding?.motherNicknameTips?.text = "宝宝" + formatBabyAge(babyBean.birthday)
                }
                // The tag check keeps the visitor dialog from stacking when readyLiveData emits
                // true again.
                if (childFragmentManager.findFragmentByTag("PregnantVisitorInfoFragment") == null) {
                    showVisitorInfoDialog()
                }
            } else {
                binding?.visitorHeader?.visibility = View.GONE
                // Non-guests hide the visitor header and reload the members. The member-list
                // observer then picks the chosen baby.
                mainViewModel.loadUserMembers(
                    MotherInfoLiveData.getCurrentIdString(),
                    MotherInfoLiveData.getUserTypeValue()
                )
            }
        }
        //推荐活动
        mainViewModel.activityListLiveData.observe(viewLifecycleOwner) {
            // Recommendations appear only when the list is non-empty. showRecommendList builds its
            // view once and ignores later lists.
            if (it != null) {
                val recommendList = it.recommendList
                if (recommendList != null && !recommendList.isEmpty()) {
                    showRecommendList(recommendList)
                }
            }
        }
        // If no member is set yet at this point, openEvaluation's checkNoBabyData shows the
        // add-baby prompt instead of opening the screen.
        if (evaluationMode) {
            LogUtils.d("dev", "直接进入宝宝评估与建议")
            ClickHandler().openEvaluation()
        }
    }

    /**
     * Uses the isGuest value known at this moment, from the session or an early readyLiveData
     * emission, to skip the title-bar margin for guests.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isGuest) {
            return
        }
        ImmersionBar.setTitleBarMarginTop(requireActivity(), view.findViewById<View>(R.id.test_header_container))
    }

    override fun onDestroyView() {
        // Disposing here stops the countdown before the binding goes away, so it cannot reach
        // onMeasureResult after the view is destroyed.
        disposable?.dispose()
        super.onDestroyView()
    }

    /**
     * Reuses a BLE fragment already registered under the tag, for example one restored by the
     * fragment manager, so only one exists. The status listener is attached again every time, so
     * callbacks reach the current view.
     */
    private fun initBleFragment() {
        var bleFragmentBaby =
            childFragmentManager.findFragmentByTag("com.sl.BleWeightBabyFragment.manager")
        if (bleFragmentBaby == null) {
            bleFragmentBaby = BleWeightBabyFragment()
            childFragmentManager.beginTransaction()
                .add(bleFragmentBaby, "com.sl.BleWeightBabyFragment.manager")
                .commitAllowingStateLoss()
        }
        // A tag taken by another fragment type gets no listener at all.
        if (bleFragmentBaby is BleWeightBabyFragment) {
            bleFragmentBaby.setStatusListener(object : BleWeightBabyCallback {

                // The error text is always shown first. A matching off_ble string shows the
                // Bluetooth error strip. The overload string is logged and opens the error screen,
                // and any other non-null text also opens that screen. A null error only clears the
                // text.
                override fun onMeasureError(erro: String?) {
                    binding?.weightErrorTv?.text = erro
                    when {
                        erro == getString(R.string.off_ble) -> {
                            //蓝牙没有打开
                            setBleErrorVisible(true)
                        }
                        erro == getString(R.string.measure_overload) -> {
                            LogUtils.d("FEScale", erro)
                            //超重
                            showBleError(erro!!)
                        }
                        erro != null -> {
                            showBleError(erro)
                        }
                        else -> {
                        }
                    }
                }

                override fun onResult(symbol: Int, bean: EvaluationResultBean?) {
                    // The result weight is converted using the bean's own unit, defaulting to 0.
                    // The bean is kept as the weight view's tag, and a visible plate alert is
                    // closed.
                    binding?.weightErrorTv?.text = "测量成功"
                    val i = bean?.unit ?: 0
                    binding?.weightView?.let {
                        // Both the reading and the fixed 20 reference pass through the same
                        // conversion, so the scale view draws them in one unit.
                        it.setWeight(
                            UnitConverter.convertWeight(bean?.weight ?: 0f, 12, 2, i),
                            UnitConverter.convertWeight(20f, 12, 2, i),
                            false,
                            UnitConverter.getUnit(i)
                        )
                    }
                    binding?.weightView?.tag = bean
                    val plateAlertFragmentValue = plateAlertFragment
                    if (plateAlertFragmentValue != null && plateAlertFragmentValue.isVisible) {
                        plateAlertFragment?.dismiss()
                        plateAlertFragment = null
                    }
                }

                // Only type 0 is handled. showNow adds the dialog synchronously, so isAdded is
                // already true when the next type-0 error arrives, and the dialog is not stacked.
                override fun onError(type: Int) {
                    if (type == 0) {
                        binding?.weightErrorTv?.text = "请您插入托盘后测量"
                        if (plateAlertFragment == null) {
                            plateAlertFragment = MYPlateAlertFragment()
                        }
                        plateAlertFragment?.let {
                            if (!it.isAdded && !it.isVisible) {
                                it.showNow(childFragmentManager, "MYPlateAlertFragment")
                            }
                        }
                    }
                }

                // Informational text is shown as is. The off_ble message also shows the Bluetooth
                // error strip, as in onMeasureError.
                override fun onInfo(info: String?) {
                    binding?.weightErrorTv?.text = info
                    if (getString(R.string.off_ble) == info) {
                        setBleErrorVisible(true)
                    }
                }

                // The status is stored for the refresh check. A disabled adapter, when not already
                // declined, shows the error strip and the enable prompt. MEASURE_SUCCESS asks
                // about saving only while the baby container is visible, meaning a baby exists.
                // Every other status just hides the error strip.
                override fun onStatusChanged(c: BleStatus) {
                    //记录状态
                    bleStatus = c
                    if (!InitHelper.getInstance().isBleRequestDeclined()
                        && c.code == BleStatus.BLE_NOT_ENABLE.code
                    ) {//蓝牙没有打开
                        setBleErrorVisible(true)
                        if (twoButtonDialog == null) {
                            twoButtonDialog = TwoButtonDialogFragment()
                        }
                        // The listener is set again on each prompt, so a newly created dialog also
                        // calls back into this fragment.
                        twoButtonDialog?.setClickListener(this@BabyTestNewFragment)
                        twoButtonDialog?.let {
                            if (!it.isAdded && !it.isVisible) {
                                //弹窗提示
                                it.show(childFragmentManager, "PermissionFragment")
                            }
                        }
                    } else if (c.code == BleStatus.MEASURE_SUCCESS.code) {
                        setBleErrorVisible(false)
                        if (binding?.testBabyContainer?.visibility == View.VISIBLE) {
                            showSaveConfirm(c)
                        }
                    } else if (c.code == BleStatus.MEASURE_SUCCESS_EMPTY.code) {
                        setBleErrorVisible(false)
                    } else if (c.code == BleStatus.MEASURE_SUCCESS_NO_SAVE.code) {
                        setBleErrorVisible(false)
                    } else {
                        setBleErrorVisible(false)
                    }
                }
            })
        }
    }

    /**
     * Saves a finished reading. It closes the save dialog first and returns quietly when the
     * weight is missing or not above zero. Height and head circumference come from the latest
     * stored record, not from the scale.
     */
    private fun onMeasureResult(c: BleStatus) {
        babyTimeAlertDialog?.dismiss()

        val weight = c.value?.weight ?: 0f
        if (weight > 0) {
            val babyHeightData = mainViewModel.babyListLiveData?.value
            var height: Float? = null
            var headPerimeter: Float? = null
            if (!EmptyUtils.isListEmpty(babyHeightData)) {
                val detailData = babyHeightData!![0].babyLastDetailData
                if (detailData != null) {
                    height = detailData.height
                    headPerimeter = detailData.headPerimeter
                }
            }

            // Guests upload an evaluation built from the visitor info. Its birthday, gender and
            // height are asserted non-null, so visitor info must be set before a guest measures.
            if (isGuest) {
                mainViewModel.uploadVisitorEvaluate(
                    null,
                    MYVisitorInfoLiveData.getInstance().value?.birthday!!,
                    MYVisitorInfoLiveData.getInstance().value?.gender!!,
                    12,
                    headPerimeter,
                    MYVisitorInfoLiveData.getInstance().value?.height!!.toFloat(),
                    weight
                )
            } else {
                // Locale.US keeps a dot as the decimal mark whatever the device language, and
                // 3.456 becomes "3.46".
                val weightStr = String.format(Locale.US, "%.2f", weight)
                val babyId = mainViewModel.userMemberLiveData.value?.babyId?.toString()
                // When there is no earlier record, these become the text "null", because toString
                // on a null Float? returns that.
                val heightStr = height.toString()
                val headCircumStr = headPerimeter.toString()

                recordWeightViewModel.saveRecord(
                    weightStr,
                    babyId,
                    heightStr,
                    headCircumStr,
                    12,
                    unit = c.value?.unit
                )
            }
        }
    }

    /**
     * 状态对应的文字颜色和背景颜色
     */
    private fun getStatusColors(status: Int): IntArray {
        // Index 0 is the text colour and index 1 the background. Status 0 is transparent for both.
        // Statuses 1 and 5 use -1, which is opaque white as an ARGB int, on color_E3818E. Statuses
        // 2 and 4 use color_E3818E on color_F8E1E4. Anything else, such as 3, uses white on
        // color_A7E8DD.
        val colors = IntArray(2)
        when (status) {
            0 -> {
                colors[0] = ContextCompat.getColor(requireContext(), R.color.transparent)
                colors[1] = ContextCompat.getColor(requireContext(), R.color.transparent)
            }
            1, 5 -> {
                colors[0] = -1
                colors[1] = ContextCompat.getColor(requireContext(), R.color.color_E3818E)
            }
            2, 4 -> {
                colors[0] = ContextCompat.getColor(requireContext(), R.color.color_E3818E)
                colors[1] = ContextCompat.getColor(requireContext(), R.color.color_F8E1E4)
            }
            else -> {
                colors[0] = ContextCompat.getColor(requireContext(), R.color.white)
                colors[1] = ContextCompat.getColor(requireContext(), R.color.color_A7E8DD)
            }
        }
        return colors
    }

    /**
     * Clears only the comparison row: its time and the three differences.
     */
    private fun resetEvaluationUi() {
        binding?.run {
            testBabyEvaluateTimeTv1.text = ""
            testBabyWeightValue1.text = "--"
            testBabyHeightValue1.text = "--"
            testBabyHeadSizeValue1.text = "--"
        }
    }

    //检查是否有宝宝
    private fun checkNoBabyData(): Boolean {
        // Returns true and shows a prompt when no member is selected; callers then stop. The right
        // button starts AddBabyActivity from the activity with request code 1.
        if (mainViewModel.userMemberLiveData.value == null) {
            babyAlertDialog = MYBabyAlertDialogFragment.newInstance(
                "还没有数据，请先添加宝宝",
                isCancelable = true
            )
            babyAlertDialog?.show(childFragmentManager, "MYBabyAlertDialogFragment")
            babyAlertDialog?.setListener(object : MYBabyAlertDialogFragment.ListenerAdapter() {
                override fun onLeftClick() {
                    babyAlertDialog?.dismiss()
                }

                override fun onRightClick() {
                    val intent = Intent(requireContext(), AddBabyActivity::class.java)
                    requireActivity().startActivityForResult(intent, 1)
                    babyAlertDialog?.dismiss()
                }
            })
            return true
        }
        return false
    }

    //手动打开蓝牙
    private fun requestBluetoothEnable() {
        // Request code 1313 has no case in this fragment's onActivityResult.
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(intent, 1313)
    }

    /**
     * Only request code 2, which reloads the current baby's latest data, and request code 3, which
     * scrolls to the top, are acted on, and only with RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            val babyId = mainViewModel.userMemberLiveData.value

            // The reload is skipped when there is no member or the member has no babyId.
            if (babyId?.babyId != null)
                mainViewModel.loadBabyLastData(babyId.babyId!!)
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            binding?.scrollView?.scrollTo(0, 0)
        }
    }

    /**
     * Opens the visitor info dialog with the value 4. The selected gender sets the avatar: 0 gives
     * the boy image and any other value gives the girl image.
     */
    private fun showVisitorInfoDialog() {
        PregnantVisitorInfoFragment.newInstance(4).apply {
            setListener(object : PregnantVisitorInfoFragment.GenderListener {
                override fun onGenderSelected(gender: Int) {
                    if (gender == 0) {
                        binding?.babyHeadIv?.setImageResource(R.drawable.image_boy)
                    } else {
                        binding?.babyHeadIv?.setImageResource(R.drawable.image_girl)
                    }
                }
            })
        }.show(childFragmentManager, "PregnantVisitorInfoFragment")
    }

    /**
     * 推荐活动列表
     */
    private fun showRecommendList(list: List<RecommendListBean>) {
        // The stub can be inflated only once, so only the first non-empty list builds the
        // carousel, and later calls do nothing. The list is copied so the adapter owns its own
        // list.
        val recommendStub = binding?.recommendViewStub
        if (recommendStub != null && !recommendStub.isInflated) {
            binding?.recommendViewStub?.viewStub?.inflate()
            val recommendList: MutableList<RecommendListBean> = ArrayList()
            recommendList.addAll(list)
            val recyclerView =
                binding?.root?.findViewById<RecyclerView>(R.id.test_fg_recommend_products_rv)!!
            // Nested scrolling and focus are turned off on the horizontal carousel, so it can sit
            // inside the page's scroll view.
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.isFocusable = false
            recyclerView.layoutManager =
                LinearLayoutManager(getAppContext(), LinearLayoutManager.HORIZONTAL, false)
            val recommendAdapter = ArticleRecommendActivityAdapter(
                R.layout.module_mother_item_article_recommend_products_layout,
                recommendList
            )
            recyclerView.adapter = recommendAdapter
            recommendAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Clicks on an empty adapter are ignored. Otherwise the item at the clicked
                    // position decides where to go.
                    val data = recommendAdapter.data
                    if (EmptyUtils.isListEmpty(data)) return
                    val recommend = data[position]
                    // A web activity of type 0 opens WebActivity with the activity id, the
                    // language "zh" and the current user id added to the query. For a base URL and
                    // id 7 this gives base?activityId=7&language=zh&userId= followed by the
                    // current id.
                    if (recommend.activityType == AppConstants.ACTIVITY_TYPE_WEB) {
                        if (recommend.type == 0) {
                            val activityId = recommend.activityId
                            val url = String.format(
                                "%s?activityId=%s&language=%s&userId=%s",
                                recommend.url, activityId, "zh", MotherInfoLiveData.getCurrentIdString()
                            )
                            ARouter.getInstance().build("/main/WebActivity").withString("URL", url)
                                .withInt("type", recommend.type).withInt("activityId", activityId)
                                .withString("title", recommend.title)
                                .withString("shareContent", recommend.shareContent)
                                .withString("shareImg", recommend.shareImgUrl)
                                .withString("shareTitle", recommend.shareTitle).navigation()
                        } else if (1 == recommend.type) {
                            // Type 1 hands the URL to any app that can view it. If starting the
                            // activity throws, the user sees the install-app toast and the
                            // exception is logged.
                            try {
                                val intent = Intent()
                                intent.action = Intent.ACTION_VIEW
                                intent.data = Uri.parse(recommend.url)
                                startActivity(intent)
                            } catch (e: Exception) {
                                ToastUtils.show(resources.getString(R.string.pleaseInstallAppFirst))
                                LogUtils.d(e)
                            }
                        }
                    } else if (recommend.activityType == AppConstants.ACTIVITY_TYPE_DAYS_28) {
                        // Uses the babyId field, which holds the last baby loaded through the
                        // refresh listener or member list, as both the URL's userId and
                        // currentUserId.
                        val activityId = recommend.activityId
                        val url = String.format(
                            "%s?activityId=%s&language=%s&userId=%s&activityDevice=2&userType=3&masterUserId=%s",
                            recommend.url, activityId, "zh", babyId,
                            UserSession.getInstance().getMasterUserId(getAppContext()).toString()
                        )
                        ARouter.getInstance().build("/test/Days28Activity").withString("URL", url)
                            .withInt("type", recommend.type).withInt("activityId", activityId)
                            .withString("title", recommend.title)
                            .withString("shareContent", recommend.shareContent)
                            .withString("shareImg", recommend.shareImgUrl)
                            .withString("shareTitle", recommend.shareTitle)
                            .withInt("identityMode", 4).withInt("userType", 3)
                            .withLong("currentUserId", babyId)
                            .navigation()
                    }
                }
            })
            val recommendLayout =
                binding?.root?.findViewById<LinearLayout>(R.id.test_fg_recommend_products_ll)
            // The section header opens the full recommendation list for the same babyId.
            recommendLayout?.setOnClickListener {
                ARouter.getInstance().build("/test/RecommendActivitiesActivity").withInt("identityMode", 4)
                    .withLong("userId", babyId)
                    .withInt("userType", 3).withInt("activityMode", 2).navigation()
            }
        }
    }

    /**
     * Ends any refresh and shows the content. It recomputes units, fills the newest record,
     * applies standard-specific ranges and colours, and then either clears or fills the comparison
     * row from the second entry.
     */
    private fun showEvaluationList(babyList: List<BabyLastDataBean>) {
        binding?.smartRefresh?.finishRefresh()
        //切换到内容展示
        binding?.emptyLayout?.reset()
        binding?.scrollView?.visibility = View.VISIBLE
        // The step-by-step mask guide starts only while the baby container is visible, so it does
        // not run in the empty state.
        if (binding?.testBabyContainer?.visibility == View.VISIBLE) {
            showRecordMaskGuide()
        }
        //计算单位
        unitType = UnitConverter.getUnitType(requireContext())
        // The unit is read again on every redraw, so a changed unit setting shows up here. The
        // advice dialogs use the values last set here.
        unitLabel = UnitConverter.getUnit(unitType)

        if (babyList.isNotEmpty()) {
            binding?.let { viewBinding ->
                viewBinding.babyEvaluateResultStatusGroup.visibility = View.VISIBLE
                val dataBean = babyList[0]
                // The status text is cleared unless Bluetooth is reported as not enabled, so the
                // Bluetooth-off message stays on screen.
                if (getBleFragment()?.getStatus4() != BleStatus.BLE_NOT_ENABLE) {
                    viewBinding.weightErrorTv.text = ""
                }
                val weight = dataBean.babyLastDetailData?.weight ?: 0f
                // A missing weight is drawn as 0. The conversion uses the same fixed arguments as
                // the scale result in onResult.
                val weightNum = UnitConverter.convertWeight(weight, 12, 2, unitType)
                viewBinding.testBabyWeightLabel.text = "体重（$unitLabel）"
                viewBinding.testBabyWeightLabel1.text = "体重（$unitLabel）"
                //设置记录时间
                viewBinding.testBabyEvaluateTimeTv.text = dataBean.recordTime

                val string = dataBean.babyLastDetailData?.heightStr() ?: "--"
                val stringHead = dataBean.babyLastDetailData?.headPerimeterStr() ?: "--"
                // For a weight of 3.5, weightAvg is "3.50", and the dot index taken from "3.5" is
                // 1, so ".50" is drawn at 15dp.
                val weightAvg = String.format("%.2f", weightNum)
                //体重
                setSpannedText(
                    viewBinding.testBabyWeightValue, weightAvg, 15,
                    weightNum.toString().indexOf(".")
                )
                //身高
                setSpannedText(viewBinding.testBabyHeightValue, string, 15, string.indexOf("."))
                //头围
                setSpannedText(viewBinding.testBabyHeadSizeValue, stringHead, 15, stringHead.indexOf("."))

                // Only standards 1 and 2 update the weight view and status labels. Any other value
                // leaves them as they were.
                dataBean.babyLastDetailData?.let { babyLastDetailData ->
                    when (mainViewModel.intLiveData.value) {
                        2 -> {
                            val inWeightDo = UnitConverter.convertWeight(
                                babyLastDetailData.weDoMi1Val, dataBean.deviceType, 1, unitType
                            )
                            val paWeightDo = UnitConverter.convertWeight(
                                babyLastDetailData.weDoPl1Val, dataBean.deviceType, 1, unitType
                            )
                            val diffWeightDo = UnitConverter.convertWeight(
                                dataBean.babyLastDetailData?.getStatusWeightDiff(babyLastDetailData.weValRaDo, 2)
                                    ?: 0f,
                                dataBean.deviceType, 2, unitType
                            )
                            // Passes the value, the converted fixed 20, the converted range ends,
                            // the description, the status code and the difference to the weight
                            // view.
                            viewBinding.weightView.setWeightData(
                                weightNum,
                                UnitConverter.convertWeight(20f, dataBean.deviceType, 1, unitType),
                                inWeightDo,
                                paWeightDo,
                                babyLastDetailData.weDescDo,
                                babyLastDetailData.getStatusCode(babyLastDetailData.weValRaDo),
                                diffWeightDo, true, unitLabel
                            )
                            //设置体重的颜色
                            val weightInColor = getStatusColors(babyLastDetailData.weValRaDo)
                            // The background comes from index 1 and the text colour from index 0,
                            // as set up in getStatusColors.
                            viewBinding.testBabyWeightStatus.setBgData(ColorStateList.valueOf(weightInColor[1]))
                            viewBinding.testBabyWeightStatus.setTextColor(weightInColor[0])
                            //设置身高的颜色
                            val heightInColor = getStatusColors(babyLastDetailData.heValRaDo)
                            viewBinding.testBabyHeightStatus.setBgData(ColorStateList.valueOf(heightInColor[1]))
                            viewBinding.testBabyHeightStatus.setTextColor(heightInColor[0])
                            //设置头围的颜色
                            val headInColor = getStatusColors(babyLastDetailData.hePeValRaDo)
                            viewBinding.testBabyHeadSizeStatus.setBgData(ColorStateList.valueOf(headInColor[1]))
                            viewBinding.testBabyHeadSizeStatus.setTextColor(headInColor[0])
                            //显示结果
                            viewBinding.testBabyWeightStatus.text = babyLastDetailData.weDescDo
                            // The height and head status labels are hidden when their description
                            // is empty. The weight label is always shown.
                            viewBinding.testBabyHeightStatus.isVisible =
                                !(EmptyUtils.isTextEmpty(babyLastDetailData.heDescDo))
                            viewBinding.testBabyHeightStatus.text = babyLastDetailData.heDescDo
                            viewBinding.testBabyHeadSizeStatus.text = babyLastDetailData.hePeDescDo
                            viewBinding.testBabyHeadSizeStatus.isVisible =
                                !(EmptyUtils.isTextEmpty(babyLastDetailData.hePeDescDo))
                        }

                        1 -> {
                            // The In branch mirrors the Do branch, using the ...In fields and
                            // passing 1 to getStatusWeightDiff.
                            val inWeightIn = UnitConverter.convertWeight(
                                babyLastDetailData.weInMi1Val, dataBean.deviceType, 1, unitType
                            )
                            val paWeightIn = UnitConverter.convertWeight(
                                babyLastDetailData.weInPl1Val, dataBean.deviceType, 1, unitType
                            )
                            val diffWeightIn = UnitConverter.convertWeight(
                                dataBean.babyLastDetailData?.getStatusWeightDiff(babyLastDetailData.weValRaIn, 1)
                                    ?: 0f,
                                dataBean.deviceType, 2, unitType
                            )
                            viewBinding.weightView.setWeightData(
                                weightNum,
                                UnitConverter.convertWeight(20f, dataBean.deviceType, 1, unitType),
                                inWeightIn,
                                paWeightIn,
                                babyLastDetailData.weDescIn,
                                babyLastDetailData.getStatusCode(babyLastDetailData.weValRaIn),
                                diffWeightIn, true, unitLabel
                            )
                            //设置体重的颜色
                            val weightInColor = getStatusColors(babyLastDetailData.weValRaIn)
                            viewBinding.testBabyWeightStatus.setBgData(ColorStateList.valueOf(weightInColor[1]))
                            viewBinding.testBabyWeightStatus.setTextColor(weightInColor[0])
                            //设置身高的颜色
                            val heightInColor = getStatusColors(babyLastDetailData.heValRaIn)
                            viewBinding.testBabyHeightStatus.setBgData(ColorStateList.valueOf(heightInColor[1]))
                            viewBinding.testBabyHeightStatus.setTextColor(heightInColor[0])
                            //设置头围的颜色
                            val headInColor = getStatusColors(babyLastDetailData.hePeValRaIn)
                            viewBinding.testBabyHeadSizeStatus.setBgData(ColorStateList.valueOf(headInColor[1]))
                            viewBinding.testBabyHeadSizeStatus.setTextColor(headInColor[0])
                            //显示结果
                            viewBinding.testBabyWeightStatus.text = babyLastDetailData.weDescIn
                            viewBinding.testBabyHeightStatus.isVisible =
                                !(EmptyUtils.isTextEmpty(babyLastDetailData.heDescIn))
                            viewBinding.testBabyHeightStatus.text = babyLastDetailData.heDescIn
                            viewBinding.testBabyHeadSizeStatus.text = babyLastDetailData.hePeDescIn
                            viewBinding.testBabyHeadSizeStatus.isVisible =
                                !(EmptyUtils.isTextEmpty(babyLastDetailData.hePeDescIn))
                        }
                    }
                }
                //设置第二组数据
                if (babyList.size == 1) {
                    // With only one record there is nothing to compare, so the comparison row is
                    // reset.
                    resetEvaluationUi()
                } else {
                    // Compares the newest record with the one before it. A newest weight of 3.80
                    // against 3.50 gives 0.30, labelled as a gain and shown as "0.30".
                    val item2 = babyList[1]
                    //与上一次的体重比较
                    val langulFloat = weightNum - UnitConverter.convertWeight(
                        item2.babyLastDetailData?.weight ?: 0f, 12, 2, unitType
                    )
                    // A difference of zero counts as a gain.
                    if (langulFloat >= 0) {
                        viewBinding.testBabyWeightDiffStatus.text = getString(R.string.WeightGain)
                    } else {
                        viewBinding.testBabyWeightDiffStatus.text = getString(R.string.WeightLoss)
                    }
                    val weightAvg1 = String.format("%.2f", Math.abs(langulFloat))
                    viewBinding.testBabyEvaluateTimeTv1.text = item2.recordTime

                    //身高前后数据
                    val height1 = dataBean.babyLastDetailData?.height
                    val height2 = item2.babyLastDetailData?.height
                    // If either height is missing, the difference stays 0. The label then reads as
                    // an increase while the value stays "--".
                    var subLangulFloat: Float = 0f
                    if (height1 != null && height2 != null) {
                        subLangulFloat = height1 - height2
                    }
                    if (subLangulFloat >= 0) {
                        viewBinding.testBabyHeightDiffStatus.text = getString(R.string.IncreaseHeight)
                    } else {
                        viewBinding.testBabyHeightDiffStatus.text = getString(R.string.DecreaseHeight)
                    }
                    var weightAvg2: String = "--"
                    if (height1 != null && height2 != null) {
                        // Height and head differences use one decimal place, unlike weight, which
                        // uses two.
                        weightAvg2 = String.format("%.1f", Math.abs(subLangulFloat))
                    }

                    //头围的差值
                    val headPerimeter1 = dataBean.babyLastDetailData?.headPerimeter
                    val headPerimeter2 = item2.babyLastDetailData?.headPerimeter
                    var headPerimeter: Float = 0f
                    if (headPerimeter1 != null && headPerimeter2 != null) {
                        headPerimeter = headPerimeter1 - headPerimeter2
                    }
                    if (headPerimeter >= 0) {
                        viewBinding.testBabyHeadSizeDiffStatus.text = getString(R.string.IncreaseHeadSize)
                    } else {
                        viewBinding.testBabyHeadSizeDiffStatus.text = getString(R.string.DecreaseHeadSize)
                    }
                    var weightAvg3 = "--"
                    if (headPerimeter1 != null && headPerimeter2 != null) {
                        weightAvg3 = String.format("%.1f", Math.abs(headPerimeter))
                    }
                    // Each value is styled from its decimal point. "--" has no point, so indexOf
                    // gives -1 and the text is set without spans.
                    setSpannedText(viewBinding.testBabyWeightValue1, weightAvg1, 15, weightAvg1.indexOf("."))
                    setSpannedText(viewBinding.testBabyHeightValue1, weightAvg2, 15, weightAvg2.indexOf("."))
                    setSpannedText(viewBinding.testBabyHeadSizeValue1, weightAvg3, 15, weightAvg3.indexOf("."))
                }
            }
        } else {
            //无相关数据
            binding?.let { viewBinding ->
                viewBinding.weightView.reset(unitLabel)
                // With no records, the screen shows placeholders and the result status group is
                // hidden.
                viewBinding.testBabyEvaluateTimeTv.text = ""
                viewBinding.testBabyWeightValue.text = "--"
                viewBinding.testBabyHeightValue.text = "--"
                viewBinding.testBabyHeadSizeValue.text = "--"
                resetEvaluationUi()
                viewBinding.babyEvaluateResultStatusGroup.visibility = View.GONE
            }
        }
    }

    // 显示最近的记录
    private fun showSingleEvaluation(dataBean: BabyLastDataBean) {
        // Shows one record, the one returned after saving. The steps match the first part of
        // showEvaluationList, and the comparison row is always cleared at the end.
        binding?.smartRefresh?.finishRefresh()
        binding?.emptyLayout?.reset()
        binding?.scrollView?.visibility = View.VISIBLE
        //重新识别最新单位
        unitType = UnitConverter.getUnitType(requireContext())
        unitLabel = UnitConverter.getUnit(unitType)
        binding?.let { viewBinding ->
            viewBinding.babyEvaluateResultStatusGroup.visibility = View.VISIBLE

            // As in showEvaluationList, the Bluetooth-off message is not cleared.
            if (getBleFragment()?.getStatus4() != BleStatus.BLE_NOT_ENABLE) {
                viewBinding.weightErrorTv.text = ""
            }
            val weight = dataBean.babyLastDetailData?.weight

            // The weight is converted with the same fixed arguments as in showEvaluationList, so
            // both paths show the same number for the same record.
            val weightNew = UnitConverter.convertWeight(weight ?: 0f, 12, 2, unitType)
            viewBinding.testBabyWeightLabel.text = "体重（$unitLabel）"
            viewBinding.testBabyWeightLabel1.text = "体重（$unitLabel）"
            //设置时间
            viewBinding.testBabyEvaluateTimeTv.text = dataBean.recordTime
            val string = dataBean.babyLastDetailData?.heightStr() ?: "--"
            val stringHd = dataBean.babyLastDetailData?.headPerimeterStr() ?: "--"

            val weightAvg = String.format("%.2f", weightNew)
            //体重
            setSpannedText(
                viewBinding.testBabyWeightValue, weightAvg, 15,
                weightNew.toString().indexOf(".")
            )
            //身高
            setSpannedText(viewBinding.testBabyHeightValue, string, 15, string.indexOf("."))
            //头围
            setSpannedText(viewBinding.testBabyHeadSizeValue, stringHd, 15, stringHd.indexOf("."))
            dataBean.babyLastDetailData?.let {
                when (mainViewModel.intLiveData.value) {
                    // Standards 1 and 2 fill the ranges, colours and status labels exactly as
                    // showEvaluationList does. Other values leave them unchanged.
                    2 -> {
                        val inWeightDo = UnitConverter.convertWeight(it.weDoMi1Val, dataBean.deviceType, 1, unitType)
                        val paWeightDo = UnitConverter.convertWeight(it.weDoPl1Val, dataBean.deviceType, 1, unitType)
                        val diffWeightDo = UnitConverter.convertWeight(
                            dataBean.babyLastDetailData?.getStatusWeightDiff(it.weValRaDo, 2) ?: 0f,
                            dataBean.deviceType, 2, unitType
                        )

                        viewBinding.weightView.setWeightData(
                            weightNew,
                            UnitConverter.convertWeight(20f, dataBean.deviceType, 1, unitType),
                            inWeightDo, paWeightDo, it.weDescDo,
                            it.getStatusCode(it.weValRaDo), diffWeightDo, true, unitLabel
                        )

                        //设置体重的颜色
                        val weightInColor = getStatusColors(it.weValRaDo)
                        viewBinding.testBabyWeightStatus.setBgData(ColorStateList.valueOf(weightInColor[1]))
                        viewBinding.testBabyWeightStatus.setTextColor(weightInColor[0])
                        //设置身高的颜色
                        val heightInColor = getStatusColors(it.heValRaDo)
                        viewBinding.testBabyHeightStatus.setBgData(ColorStateList.valueOf(heightInColor[1]))
                        viewBinding.testBabyHeightStatus.setTextColor(heightInColor[0])
                        //设置头围的颜色
                        val headInColor = getStatusColors(it.hePeValRaDo)
                        viewBinding.testBabyHeadSizeStatus.setBgData(ColorStateList.valueOf(headInColor[1]))
                        viewBinding.testBabyHeadSizeStatus.setTextColor(headInColor[0])
                        //显示结果
                        viewBinding.testBabyWeightStatus.text = it.weDescDo
                        viewBinding.testBabyHeightStatus.isVisible = !(EmptyUtils.isTextEmpty(it.heDescDo))
                        viewBinding.testBabyHeightStatus.text = it.heDescDo
                        viewBinding.testBabyHeadSizeStatus.text = it.hePeDescDo
                        viewBinding.testBabyHeadSizeStatus.isVisible = !(EmptyUtils.isTextEmpty(it.hePeDescDo))
                    }

                    1 -> {
                        val inWeightIn = UnitConverter.convertWeight(it.weInMi1Val, dataBean.deviceType, 1, unitType)
                        val paWeightIn = UnitConverter.convertWeight(it.weInPl1Val, dataBean.deviceType, 1, unitType)
                        val diffWeightIn = UnitConverter.convertWeight(
                            dataBean.babyLastDetailData?.getStatusWeightDiff(it.weValRaIn, 1) ?: 0f,
                            dataBean.deviceType, 2, unitType
                        )

                        viewBinding.weightView.setWeightData(
                            weightNew,
                            UnitConverter.convertWeight(20f, dataBean.deviceType, 1, unitType),
                            inWeightIn, paWeightIn, it.weDescIn,
                            it.getStatusCode(it.weValRaIn), diffWeightIn, true, unitLabel
                        )

                        //设置体重的颜色
                        val weightInColor = getStatusColors(it.weValRaIn)
                        viewBinding.testBabyWeightStatus.setBgData(ColorStateList.valueOf(weightInColor[1]))
                        viewBinding.testBabyWeightStatus.setTextColor(weightInColor[0])
                        //设置身高的颜色
                        val heightInColor = getStatusColors(it.heValRaIn)
                        viewBinding.testBabyHeightStatus.setBgData(ColorStateList.valueOf(heightInColor[1]))
                        viewBinding.testBabyHeightStatus.setTextColor(heightInColor[0])
                        //设置头围的颜色
                        val headInColor = getStatusColors(it.hePeValRaIn)
                        viewBinding.testBabyHeadSizeStatus.setBgData(ColorStateList.valueOf(headInColor[1]))
                        viewBinding.testBabyHeadSizeStatus.setTextColor(headInColor[0])
                        //显示结果
                        viewBinding.testBabyWeightStatus.text = it.weDescIn
                        viewBinding.testBabyHeightStatus.isVisible = !(EmptyUtils.isTextEmpty(it.heDescIn))
                        viewBinding.testBabyHeightStatus.text = it.heDescIn
                        viewBinding.testBabyHeadSizeStatus.text = it.hePeDescIn
                        viewBinding.testBabyHeadSizeStatus.isVisible = !(EmptyUtils.isTextEmpty(it.hePeDescIn))
                    }
                }
            }
            //单条记录时清空对比数据
            resetEvaluationUi()
        }
    }

    /**
     * Does nothing when the view or text is null. A null or negative index sets plain text.
     * Otherwise the characters from the index to the end are set to spanSize in dip units and
     * normal style, so for "52.3" with index 2, ".3" is drawn at 15dp.
     */
    private fun setSpannedText(tv: TextView?, s: String?, spanSize: Int, spanStartIndex: Int?) {
        if (tv != null && s != null) {
            val string = SpannableString(s)
            spanStartIndex?.let {
                if (it > -1) {
                    string.setSpan(AbsoluteSizeSpan(spanSize, true), it, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    string.setSpan(StyleSpan(Typeface.NORMAL), it, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            tv.text = string
        }
    }

    /**
     * Ends the refresh and hides the main content behind the failure view. Retry calls
     * autoRefresh, which runs the refresh listener in initObservers.
     */
    private fun showLoadError(error: ServerException) {
        binding?.smartRefresh?.finishRefresh()
        //出现错误不展示主数据
        binding?.scrollView?.visibility = View.GONE
        binding?.emptyLayout?.let {
            it.showLoadFailure(
                false, null, error.msg, getString(R.string.retry),
                View.OnClickListener {
                    binding?.smartRefresh?.autoRefresh()
                }
            )
        }
    }

    /**
     * The error text is passed to BabyBleErrorActivity as the "error" extra and shown on its own
     * screen.
     */
    fun showBleError(errorInfo: String) {
        val intent = Intent(getAppContext(), BabyBleErrorActivity::class.java)
        intent.putExtra("error", errorInfo)
        startActivity(intent)
    }

    //测量成功后询问是否保存，倒计时结束自动保存
    @SuppressLint("CheckResult")
    private fun showSaveConfirm(c: BleStatus) {
        // open is shared by the dialog listener and the countdown. Confirm sets it to false and
        // saves at once, but leaves the countdown running; when the countdown reaches zero, it
        // sees false and does not save again. Cancel and the left button also dispose the
        // countdown and close the dialog.
        var open = true
        ContextCompat.getColor(requireContext(), R.color.color_FFC1C1C3)
        if (babyTimeAlertDialog == null) {
            babyTimeAlertDialog = MYBabyTimeAlertDialogFragment.newInstance(
                "宝宝体重记录没有保存，是否保存？",
                "重新测量", "保存", false, false, true
            )
        }
        // The reused dialog is shown only when it is not already added, so a second success while
        // it is open only restarts the countdown.
        babyTimeAlertDialog?.takeIf { !it.isAdded && !it.isVisible }?.also {
            babyTimeAlertDialog?.show(childFragmentManager, "MYBabyAlertDialogFragment")
        }
        // The listener is replaced on every call, so the buttons act on the newest reading and its
        // own open flag.
        babyTimeAlertDialog?.setListener(object :
            MYBabyTimeAlertDialogFragment.ListenerAdapter() {
            override fun onConfirm() {
                open = false
                onMeasureResult(c)
            }

            override fun onCancel() {
                open = false
                disposable?.dispose()
                babyTimeAlertDialog?.dismiss()
            }

            override fun onLeftClick() {
                open = false
                disposable?.dispose()
                babyTimeAlertDialog?.dismiss()
            }
        })
        // The countdown emits 0, 1, 2 … once a second, starting at once. The map turns these into
        // 5, 4, 3, 2, 1, 0, so the automatic save fires about five seconds after the dialog opens.
        // Each call disposes and replaces the previous countdown, so only the newest one runs.
        disposable?.dispose()
        disposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { second -> 5L - second }
            .subscribe { second ->
                babyTimeAlertDialog?.setTime("${second}s后自动保存")
                // At zero the subscription disposes itself, so the dialog's countdown text stops
                // at "0s".
                if (second != null && second == 0L) {
                    disposable?.dispose()
                    //已手动保存时不再自动保存
                    if (open) {
                        onMeasureResult(c)
                    }
                }
            }
    }

    /**
     * The error strip and the zero area are switched as a pair. Each change happens only when the
     * view being shown is currently GONE, so repeated calls with the same flag do nothing.
     */
    private fun setBleErrorVisible(isErrorVisible: Boolean) {
        if (isErrorVisible) {
            if (binding?.babyBleErrorLl?.visibility == View.GONE) {
                binding?.babyScaleZero?.visibility = View.GONE
                binding?.babyBleErrorLl?.visibility = View.VISIBLE
            }
        } else {
            if (binding?.babyScaleZero?.visibility == View.GONE) {
                binding?.babyScaleZero?.visibility = View.VISIBLE
                binding?.babyBleErrorLl?.visibility = View.GONE
            }
        }
    }

    // 显示添加宝宝引导
    private fun showEmptyAddMask() {
        // Posting waits until the avatar is laid out. Both views are asserted non-null, so the add
        // button must already be inflated, which the empty-list branch does before calling this.
        binding?.babyHeadIv?.post {
            MaskLauncher.showAddBaby(
                binding?.babyHeadIv!!,
                binding?.root?.findViewById<TextView>(R.id.item_baby_empty_add)!!,
                childFragmentManager
            )
        }
    }

    // 一步步引导
    private fun showRecordMaskGuide() {
        // The guide runs in three steps, each started from the previous step's continue callback:
        // measuring, then evaluation, then switching babies. A step is skipped, and the chain
        // stops there, when MaskLauncher returns null.
        binding?.babyManualRecordLl?.post {
            // 1. 引导测量
            MaskLauncher.showBabyMeasure(
                binding?.babyManualRecordLl!!,
                binding?.babyScaleZero!!,
                childFragmentManager
            )?.let { fragment ->
                fragment.setListener(object : BabyMeasureMaskFragment.MeasureListener {
                    override fun onContinue() {
                        // 2. 进入评估引导
                        MaskLauncher.showBabyAssessment(childFragmentManager)?.let { assessmentFragment ->
                            assessmentFragment.setListener(object : BabyAssessmentMaskFragment.AssessmentListener {
                                override fun onContinue() {
                                    // 3. 切换宝宝引导
                                    MaskLauncher.showBabyTestFinish(
                                        binding?.llSwitchBaby!!,
                                        childFragmentManager
                                    )
                                }
                            })
                        }
                    }
                })
            }
        }
    }
}
