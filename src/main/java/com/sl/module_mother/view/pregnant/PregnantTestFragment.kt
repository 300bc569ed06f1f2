/*
 * Shows the pregnant user's latest weight evaluation along with entry points for measuring, manual
 * recording and recommended activities, all driven by the activity-scoped PregnantViewModel.
 * onCreateView binds the layout, installs ClickActions as the click handler and registers the
 * observers. loading2 switches between the visitor title bar and the signed-in avatar and
 * nickname. lastList and evaluationData both fill the weight gauge and reference texts,
 * requestError shows a retry page, and activityData inflates the recommendation strip once.
 * onResume starts the header rotation and reloads week data while it is absent or has a
 * non-positive id, and onDestroyView releases the binding and the animator. Measurement results
 * come back through onActivityResult, and pushed weight events arrive through onWeightEvent.
 */
package com.sl.module_mother.view.pregnant

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.project.lib_mask.my_mask.MaskLauncher
import com.project.lib_mask.my_mask.PregnantMeasureMaskFragment
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.sl.module_mother.R
import com.dralerex.drasalor.android.module_test.adapter.ArticleRecommendActivityAdapter
import com.sl.module_mother.bean.PregnantWomanLastListBean
import com.dralerex.drasalor.android.lib_common.bean.RecommendListBean
import com.sl.module_mother.databinding.FragmentPregnantTestBinding
import com.sl.module_mother.fragment.RecordWeightFragment
import com.sl.module_mother.fragment.TestSwitchModeFragment
import com.sl.module_mother.view.BleMeasureGuideActivity
import com.sl.module_mother.view.BleMotherActivity
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MYVisitorInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.event.Subscribe
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2
import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

/**
 * The binding exists only between onCreateView and onDestroyView, so every view access below goes
 * through safe calls and tolerates a null binding.
 */
class PregnantTestFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so it outlives this fragment's view and is the same instance
     * that any other fragment of that activity gets through activityViewModels.
     */
    private val viewModel: PregnantViewModel by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView; observers and posted runnables must cope
     * with it being null.
     */
    private var binding: FragmentPregnantTestBinding? = null

    /**
     * Read from UserSession once per view creation and cleared by the visitor back button. It
     * suppresses the forced weeks dialog, lastList rendering, the weeks dialog button and the
     * status bar margin.
     */
    private var visitorMode = false

    /**
     * Rotates the weight background forever; it is started in onResume, paused in onPause, and
     * cancelled and dropped in onDestroyView.
     */
    var animator: ObjectAnimator? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = DataBindingUtil.bind(
            inflater.inflate(R.layout.fragment_pregnant_test, container, false)
        )
        // The layout's click expressions call the ClickActions methods defined at the end of this
        // class.
        binding?.setClickHandler(ClickActions())
        binding?.preWeightBgFl?.apply {
            // Animates the view's rotation property from 0 to 360 degrees; a duration of 1000 * 60
            // ms makes one full turn last a minute.
            animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f)
            animator?.duration = 1000 * 60
            animator?.repeatCount = ObjectAnimator.INFINITE
        }
        // Captured before the observers are registered, so their first callbacks already see the
        // session value.
        visitorMode = UserSession.getInstance().isVisitorMode

        // A true value builds the visitor UI; a false value shows the real mother profile instead.
        viewModel.loading2.observe(viewLifecycleOwner) {
            if (it) {
                //访客模式
                binding?.visitorTitleBar?.visibility = View.VISIBLE
                //标题
                (binding?.visitorTitleBar?.findViewById<View>(R.id.tv_title_visitor) as TextView).text =
                    "孕妇体验模式"
                // Visitors see a fixed placeholder nickname instead of profile data.
                binding?.pregnantNickname?.text = "好妈妈"
                // Leaving visitor mode clears the local flag, the session flag and loading2 before
                // routing to MotherActivity and finishing this activity, so the next screen starts
                // in normal mode.
                binding?.visitorTitleBar?.findViewById<ImageView>(R.id.iv_back_visitor)
                    ?.setOnClickListener {
                        visitorMode = false
                        UserSession.getInstance().setVisitorMode(false)
                        viewModel.loading2.value = false
                        ARouter.getInstance().build("/mother/MotherActivity").navigation()
                        mActivity.finish()
                    }
                // Resets the shared visitor profile to fixed sample values by changing fields on
                // the current value object, then opens the info dialog. If the LiveData holds no
                // value, each assignment is skipped. Assigning fields this way does not notify the
                // LiveData's observers.
                binding?.visitorTitleBar?.findViewById<ImageView>(R.id.iv_delete_visitor)
                    ?.setOnClickListener {

                        MYVisitorInfoLiveData.getInstance().value?.nickName =
                            "好妈妈"
                        MYVisitorInfoLiveData.getInstance().value?.birthday =
                            "19850101".toInt()
                        MYVisitorInfoLiveData.getInstance().value?.height = 165
                        MYVisitorInfoLiveData.getInstance().value?.date =
                            DateUtils.parseDate("1985-01-01")
                        MYVisitorInfoLiveData.getInstance().value?.weightOld =
                            52.8f
                        MYVisitorInfoLiveData.getInstance().value?.pregnancyWeek =
                            40
                        MYVisitorInfoLiveData.getInstance().value?.pregnancyDay = 5
                        showVisitorInfoDialog()
                    }
                // The dialog is shown only when none with this tag is attached, so repeated true
                // emissions do not stack dialogs; the delete button above opens one
                // unconditionally.
                if (childFragmentManager.findFragmentByTag("PregnantVisitorInfoFragment") == null) {
                    showVisitorInfoDialog()
                }
            } else {
                // Avatar and nickname follow the profile LiveData for the rest of the view's life;
                // a null profile leaves them unchanged.
                MotherInfoLiveData.getInstance().observe(viewLifecycleOwner) {
                    if (it != null) {
                        // Prefers the small head image and falls back to the full one when it is
                        // null; the avatar gets a white border sized by dp_1.
                        ImageLoader2.loadAvatar(
                            appContext,
                            it.headImgSmall ?: it.headImg, it.gender,
                            binding?.pregnantHeadIv, R.dimen.dp_1, Color.WHITE
                        )
                        binding?.pregnantNickname?.text = it.nickName

                    }
                }
            }
        }

        // A week record with id <= 0 is treated as not yet filled in, so the weeks dialog is
        // forced open outside visitor mode; a null value opens nothing.
        viewModel.weeksData.observe(viewLifecycleOwner, Observer {
            if (it != null && it.id <= 0L && !visitorMode) {
                PregnantWeeksFragment().apply {
                    show(this@PregnantTestFragment.childFragmentManager, "PregnanrWeeksFragment")
                    setOnMyDismissListener(object : BaseDialogFragment.OnDismissListener {
                        override fun onDismiss() {
                            // recordSaved is read from the shared view model when the dialog
                            // closes, not when it opens.
                            if (this@PregnantTestFragment.viewModel.recordSaved.value != true) {
                                LogUtils.d(
                                    this@PregnantTestFragment.className,
                                    "孕前数据修改成功！！！"
                                )
                            }
                        }
                    })
                }
            }
        })


        // onWeightEvent also sets evaluationData, so a pushed measurement redraws the gauge
        // without reloading lastList.
        viewModel.evaluationData.observe(viewLifecycleOwner, Observer {
            updateWeightInfo(it)
        })

        // Main refresh path: it clears any error page, shows the content, ends pull-to-refresh and
        // checks the measure guide mask. Visitor mode and null values skip all of this.
        viewModel.lastList.observe(viewLifecycleOwner, Observer {
            if (!visitorMode && it != null) {
                binding?.emptyLayout?.reset()
                binding?.pregnantTestContainer?.visibility = View.VISIBLE
                binding?.smartRefresh?.finishRefresh()
                //是否显示测量步骤蒙板
                showMeasureMask()
                // The unit is read on each emission, so a changed unit setting applies on the next
                // refresh.
                val userUnit = UnitConverter.getUserUnit(requireContext())
                val unitString = UnitConverter.getUnitString(userUnit)
                binding?.apply {

                    // An empty list means there is no measurement yet: the gauge is reset and "--"
                    // placeholders are shown for the last weight and BMI.
                    if (it.isEmpty()) {
                        pregnantWeightView.reset(unitString)
                        pregnantTestLastWeightTv.setResultAndLable("--", unitString)
                        pregnantTestLastBmiTv.setResultStr("--")
                        weightReferenceRangeTv.text = ""
                    } else {
                        // Element 0 drives the gauge and reference texts; the previous-weight row
                        // further down uses the final element.
                        val bean = it[0]
                        val item = bean.itemBean
                        val deviceType = bean.deviceType
                        // Reference range and status are only computed when the record has a
                        // positive BMI; otherwise the gauge shows the bare weight.
                        if (item.bmiNow > 0) {
                            weightReferenceRangeTv.visibility = View.VISIBLE

                            val weightNow = UnitConverter.convertWeight(
                                item.weightNow, deviceType, 2, userUnit
                            )
                            // The fixed 150.0f goes through the same device type and user unit as
                            // the reading, so the gauge's upper value is in the same unit.
                            val exTop = UnitConverter.convertWeight(
                                150.0f,
                                deviceType, 2,
                                userUnit
                            )

                            val status: String
                            val weightRange: Float
                            val statusCode: Int
                            // Compares the unconverted values against the week's window. For
                            // example, with min 50 and max 55, weightNow 48 gives statusCode 2 and
                            // a gap of 2.0, 57 gives statusCode 1 and a gap of 2.0, and 52 gives 0
                            // and 0.0. A value equal to either bound counts as normal.
                            when {
                                item.weightNow < item.weekWeightUpMin -> {
                                    status = "偏低"
                                    weightRange =
                                        item.weekWeightUpMin - item.weightNow
                                    statusCode = 2
                                }
                                item.weightNow > item.weekWeightUpMax -> {
                                    status = "偏高"
                                    weightRange =
                                        item.weightNow - item.weekWeightUpMax
                                    statusCode = 1
                                }
                                else -> {
                                    status = "正常"
                                    weightRange = 0.0f
                                    statusCode = 0
                                }
                            }
                            // Only the gap and bounds are converted for display, so the
                            // classification above does not depend on the user's unit.
                            val weightRangeConvert =
                                UnitConverter.convertWeight(
                                    weightRange, deviceType, 2, userUnit
                                )

                            val weightMinConvert =
                                UnitConverter.convertWeight(
                                    item.weekWeightUpMin, deviceType, 2, userUnit
                                )

                            val weightMaxConvert =
                                UnitConverter.convertWeight(
                                    item.weekWeightUpMax, deviceType, 2, userUnit
                                )

                            // Produces text such as "status:2.0" followed by the unit string,
                            // using the converted gap.
                            weightReferenceDiffTv.text = "$status:${weightRangeConvert}${unitString}"
                            weightReferenceRangeTv.text =
                                "参考范围：${weightMinConvert}${unitString} " +
                                        "- ${weightMaxConvert}${unitString}"
                            // Passes the converted current weight, top value and bounds together
                            // with the status and code, so the gauge can draw the reference
                            // window.
                            pregnantWeightView.setWeightData(weightNow, exTop, weightMinConvert,
                                weightMaxConvert, status, statusCode, 0.0f, false, unitString)
                        } else {
                            // Without a BMI, the range line is hidden and the diff text is
                            // cleared, so values from an earlier record do not stay on screen.
                            weightReferenceRangeTv.visibility = View.GONE
                            val weightNow = UnitConverter.convertWeight(
                                item.weightNow, deviceType, 2, userUnit
                            )
                            val exTop = UnitConverter.convertWeight(
                                150.0f,
                                deviceType, 2,
                                userUnit
                            )
                            pregnantWeightView.setWeight(weightNow, exTop, false, unitString)
                            weightReferenceDiffTv.text = ""
                        }
                        // The previous-weight and BMI rows are only refreshed when there are at
                        // least two records; with exactly one, they are not touched here.
                        if (it.size > 1) {
                            val lastItem =
                                it[it.size - 1]
                            val lastWeight = lastItem.itemBean
                            val lastDeviceType = lastItem.deviceType

                            // The arrow icon follows the same low/high rules as the status above;
                            // a normal weight or a missing BMI gives no icon.
                            val icon = if (lastWeight.bmiNow > 0) {
                                when {
                                    (lastWeight.weightNow < lastWeight.weekWeightUpMin) -> {
                                        ContextCompat.getDrawable(
                                            appContext, R.drawable.my1_icon_weight_down
                                        )
                                    }
                                    (lastWeight.weightNow > lastWeight.weekWeightUpMax) -> {
                                        ContextCompat.getDrawable(
                                            appContext, R.drawable.my1_icon_weight_up
                                        )
                                    }
                                    else -> {
                                        null
                                    }
                                }
                            } else {
                                null
                            }
                            val lastWeightConvert =
                                UnitConverter.formatWeight(lastWeight.weightNow, lastDeviceType, 2, userUnit)
                            // Shows the last record's weight with its unit and icon; its BMI is
                            // then rounded to two decimals by keepDecimals.
                            pregnantTestLastWeightTv.setResultLableDrawable(lastWeightConvert, unitString, icon)
                            //上次BMI
                            pregnantTestLastBmiTv.setResultStr(
                                UnitConverter.keepDecimals(lastWeight.bmiNow, 2).toString()
                            )
                        }
                    }
                }
            }
        })

        // Any load error hides the content and ends the refresh. The retry button reloads
        // lastList, and a successful load resets this error page through the lastList observer.
        viewModel.requestError.observe(viewLifecycleOwner) { e ->
            if (e != null) {
                binding?.smartRefresh?.finishRefresh()
                binding?.pregnantTestContainer?.visibility = View.GONE
                binding?.emptyLayout?.apply {
                    configure(
                        false,
                        null,
                        e.msg,
                        this@PregnantTestFragment.getString(R.string.retry),
                        R.drawable.image_404_fail_to_load,
                        //点击重试逻辑
                        View.OnClickListener {
                            // The loading indicator covers the retry until lastList or
                            // requestError emits again.
                            showLoading(true)
                            viewModel.loadLastList(
                                MotherInfoLiveData.currentIdString,
                                MotherInfoLiveData.userTypeValue
                            )
                        }
                    )
                }
            }
        }

        // Pull-to-refresh reloads only lastList; the spinner is stopped in the lastList and
        // requestError observers and in updateWeightInfo.
        binding?.smartRefresh?.setOnRefreshListener(OnRefreshListener {
            viewModel.loadLastList(
                MotherInfoLiveData.currentIdString,
                MotherInfoLiveData.userTypeValue
            )
        })

        // Requested before the observer below is registered; LiveData still delivers its latest
        // value to an observer that starts late.
        viewModel.loadActivity(
            MotherInfoLiveData.currentIdString,
            MotherInfoLiveData.userTypeValue
        )

        viewModel.activityData.observe(viewLifecycleOwner,
            Observer returnMepg@{
                val recommendList = it?.recommendList
                // A null or empty recommendation list leaves the stub uninflated.
                if (recommendList == null || recommendList.isEmpty()) return@returnMepg
                showRecommendProducts(recommendList)
            })

        return binding?.root
    }

    /**
     * Runs only while the stub is not yet inflated, so later activityData emissions neither
     * replace nor update the list; the adapter gets its own copy of the first list.
     */
    private fun showRecommendProducts(list: List<RecommendListBean>) {
        if (binding?.recommendProductsStub?.isInflated == false) {
            binding?.recommendProductsStub?.viewStub?.inflate()
            val adapterData = mutableListOf<RecommendListBean>()
            adapterData.addAll(list)
            // The RecyclerView lives inside the stub layout, so it can only be found after
            // inflate() above.
            val productsRv: RecyclerView? =
                binding?.root?.findViewById(R.id.test_fg_recommend_products_rv)
            productsRv!!.apply {
                // Nested scrolling and focus are turned off for the horizontal list inside the
                // page.
                isNestedScrollingEnabled = false
                isFocusable = false
                layoutManager =
                    LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false)
                val mAdapter =
                    ArticleRecommendActivityAdapter(
                        R.layout.module_mother_item_article_recommend_products_layout,
                        adapterData
                    )
                adapter = mAdapter
                mAdapter.setOnItemClickListener { _, _, position ->
                    val mAdapterData: MutableList<RecommendListBean> = mAdapter.data
                    // Reads the adapter's current data at click time and ignores clicks while it
                    // is empty.
                    if (!EmptyUtils.isEmpty(mAdapterData)) {
                        val item = mAdapterData[position]
                        // activityType zeroByte items are routed by item.type: 0 opens the in-app
                        // web page with query parameters appended, and 1 hands the URL to whatever
                        // app handles a VIEW intent; other types do nothing.
                        if (item.activityType == AppConstants.zeroByte) {
                            if (item.type == 0) {
                                val activityId = item.activityId
                                val mUrl = item.url
                                var url: String? = mUrl
                                // Produces url?activityId=…&language=zh&userId=<current id> from
                                // the item URL and the current mother id.
                                url = String.format(
                                    "%s?activityId=%s&language=%s&userId=%s",
                                    url, activityId, "zh",
                                    MotherInfoLiveData.currentIdString
                                )
                                ARouter.getInstance().build("/main/WebActivity")
                                    .withString("URL", url)
                                    .withInt("type", item.type)
                                    .withInt("activityId", activityId)
                                    .withString("title", item.title)
                                    .withString("shareContent", item.shareContent)
                                    .withString("shareImg", item.shareImgUrl)
                                    .withString("shareTitle", item.shareTitle)
                                    .navigation()
                            } else if (1 == item.type) {
                                // startActivity throws when no app can handle the URI; that case
                                // shows the install prompt and logs the exception.
                                try {
                                    val mIntent =
                                        Intent().apply {
                                            action = "android.intent.action.VIEW"
                                            data = Uri.parse(item.url)
                                        }
                                    startActivity(mIntent)
                                } catch (e: Exception) {
                                    ToastUtils.showToast(
                                        this@PregnantTestFragment.resources.getString(R.string.pleaseInstallAppFirst)
                                    )
                                    LogUtils.d(e)
                                }
                            }
                        } else {
                            // oneByte items open Days28Activity with a longer query string and
                            // extra identity extras; any other activityType is ignored.
                            if (AppConstants.oneByte == item.activityType) {
                                val activityId = item.activityId
                                val mUrl = item.url
                                val lang = "zh"
                                // The master user id is taken from the session and appended as
                                // text to the query.
                                val masterUserId =
                                    UserSession.getInstance().getMasterUserId(appContext)
                                val userType = MotherInfoLiveData.userTypeValue
                                var url: String? = mUrl
                                url = String.format(
                                    "%s?activityId=%s&language=%s&userId=%s&activityDevice=3&userType=%s&masterUserId=%s",
                                    url,
                                    activityId,
                                    lang,
                                    MotherInfoLiveData.currentIdString,
                                    userType,
                                    masterUserId.toString()
                                )
                                ARouter.getInstance().build("/test/Days28Activity")
                                    .withString("URL", url)
                                    .withInt("type", item.type)
                                    .withInt("activityId", activityId)
                                    .withString("title", item.title)
                                    .withString("shareContent", item.shareContent)
                                    .withString("shareImg", item.shareImgUrl)
                                    .withString("shareTitle", item.shareTitle)
                                    .withInt("identityMode", 3)
                                    .withInt("userType", MotherInfoLiveData.userTypeValue!!)
                                    .withLong(
                                        "currentUserId",
                                        MotherInfoLiveData.currentIdString!!.toLong()
                                    )
                                    .navigation()
                            }
                        }
                    }
                }
            }
            // The "more" row opens the full recommendation list through RecommendClickListener.
            binding?.root?.findViewById<LinearLayout?>(
                R.id.test_fg_recommend_products_ll
            )?.setOnClickListener(RecommendClickListener())
        }
    }

    /**
     * Request code 2 belongs to the BLE measurement screen, started by openBleDevice or by the
     * code 3 branch below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful measurement is signalled by setting saveDone on the shared view model.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            //刷新最新的体重测量记录
            viewModel.saveDone.value = true
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // A successful code 3 result chains into BleMotherActivity with TYPE_BODY under
            // request code 2, so its result lands in the branch above; this is skipped while the
            // fragment is detached.
            context?.let {
                val mIntent = Intent().apply {
                    putExtra(
                        "type",
                        com.clj.fastble.scale.FeScale.TYPE_BODY
                    )
                    component =
                        ComponentName(
                            it,
                            BleMotherActivity::class.java
                        )
                }
                startActivityForResult(mIntent, 2)
            }
        }
    }

    /**
     * Renders one pushed evaluation. It mirrors the lastList observer, but always converts with
     * device type 12 and leaves the previous-weight row alone.
     */
    private fun updateWeightInfo(it: PregnantWomanLastListBean?) {

        val userUnit = UnitConverter.getUserUnit(requireContext())
        val unitString = UnitConverter.getUnitString(userUnit)
        // A null evaluation resets the page the same way as an empty lastList, including the
        // measure mask check.
        if (it == null) {
            binding?.emptyLayout?.reset()
            binding?.pregnantTestContainer?.visibility = View.VISIBLE
            binding?.smartRefresh?.finishRefresh()
            //是否显示测量步骤蒙板
            showMeasureMask()
            binding?.apply {

                pregnantWeightView.reset(unitString)

                pregnantTestLastWeightTv.setResultAndLable("--", unitString)

                pregnantTestLastBmiTv.setResultStr("--")

                weightReferenceRangeTv.text = ""
            }
        }
        if (it != null) {
            binding?.emptyLayout?.reset()
            binding?.pregnantTestContainer?.visibility = View.VISIBLE
            binding?.smartRefresh?.finishRefresh()//结束下拉
            binding?.apply {
                // itemBean is asserted non-null, so a pushed event without it throws here.
                val item = it.itemBean!!
                if (item.bmiNow > 0) {
                    weightReferenceRangeTv.visibility = View.VISIBLE
                    val deviceType = 12
                    val exTop = UnitConverter.convertWeight(
                        150.0f,
                        deviceType, 2,
                        userUnit
                    )

                    val status: String
                    val weightRange: Float
                    val statusCode: Int
                    // Same classification as in the lastList observer: statusCode 2 below the
                    // minimum, 1 above the maximum, 0 otherwise, with bounds counting as normal.
                    when {
                        item.weightNow < item.weekWeightUpMin -> {
                            status = "偏低"
                            weightRange = item.weekWeightUpMin - item.weightNow
                            statusCode = 2
                        }
                        (item.weightNow > item.weekWeightUpMax) -> {
                            status = "偏高"
                            weightRange = item.weightNow - item.weekWeightUpMax
                            statusCode = 1
                        }
                        else -> {
                            status = "正常"
                            weightRange = 0.0f
                            statusCode = 0
                        }
                    }
                    val weightRangeConvert = UnitConverter.convertWeight(weightRange, deviceType, 2, userUnit)
                    val weightNowConvert = UnitConverter.convertWeight(
                        item.weightNow, deviceType, 2, userUnit
                    )
                    val weightMinConvert =
                        UnitConverter.convertWeight(
                            item.weekWeightUpMin, deviceType, 2, userUnit
                        )

                    val weightMaxConvert = UnitConverter.convertWeight(
                        item.weekWeightUpMax, deviceType, 2, userUnit
                    )
                    weightReferenceDiffTv.text = "$status:${weightRangeConvert}${unitString}"
                    weightReferenceRangeTv.text = "参考范围：${weightMinConvert}${unitString} " +
                            "- ${weightMaxConvert}${unitString}"
                    pregnantWeightView.setWeightData(weightNowConvert, exTop, weightMinConvert,
                        weightMaxConvert, status, statusCode, 0.0f, false, unitString
                    )
                } else {
                    val weightNow = UnitConverter.convertWeight(
                        item.weightNow, 12, 2, userUnit
                    )
                    val exTop = UnitConverter.convertWeight(
                        150.0f,
                        12, 2,
                        userUnit
                    )
                    // Without a BMI, the range line is hidden and the diff text cleared, matching
                    // the lastList path.
                    weightReferenceRangeTv.visibility = View.GONE
                    pregnantWeightView.setWeight(weightNow, exTop, false, unitString)
                    weightReferenceDiffTv.text = ""
                }
            }
        }
    }


    /**
     * Posted so the masks are placed after the anchor views are laid out; the null check covers a
     * view destroyed before the runnable runs.
     */
    private fun showMeasureMask() {
        binding?.pregnantTestTv?.post {
            if (binding == null) return@post
            // The pregnancy measure mask is anchored on the test button and the manual record
            // button. If showPregnantMeasure returns null, no listener is set and the switch-mode
            // mask never follows; otherwise completing it opens that mask on the avatar.
            MaskLauncher.showPregnantMeasure(
                binding?.pregnantTestTv!!,
                binding?.pregnantManualRecordTv!!,
                binding?.pregnantManualRecordTv!!,
                childFragmentManager
            )?.setListener(object : PregnantMeasureMaskFragment.CompleteListener {
                override fun onComplete() {
                    MaskLauncher.showSwitchMode(
                        binding?.pregnantHeadIv,
                        childFragmentManager
                    )
                }
            })
        }
    }

    /**
     * The tag matches the lookup in onCreateView that prevents a duplicate dialog.
     */
    private fun showVisitorInfoDialog() {
        PregnantVisitorInfoFragment.newInstance(3).show(
            childFragmentManager, "PregnantVisitorInfoFragment"
        )
    }

    /**
     * Event bus entry point: non-null events replace evaluationData, whose observer calls
     * updateWeightInfo. Assigning value directly requires the main thread.
     */
    @Subscribe
    fun onWeightEvent(event: PregnantWomanLastListBean?) {
        if (event != null) {
            viewModel.evaluationData.value = event
        }
    }

    /**
     * The binding is cleared so posted runnables and late callbacks see null; the animator is
     * cancelled and dropped because onCreateView builds a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
        animator?.cancel()
        animator = null
    }

    override fun onPause() {
        super.onPause()
        // Pausing keeps the current angle, so the rotation continues from there in onResume.
        animator?.pause()
    }

    override fun onResume() {
        super.onResume()

        // start() on an existing animator restarts it from the beginning.
        animator?.start()

        // Week data is reloaded on every resume until a record with a positive id exists;
        // currentId is asserted non-null, and the user type may be passed as null.
        val userInfo =
            MotherInfoLiveData.getInstance().value
        if (userInfo != null
            && (viewModel.weeksData.value == null
                    || viewModel.weeksData.value!!.id <= 0)
        ) {
            viewModel.loadWeeksOnly(
                userInfo.currentId!!.toString(),
                userInfo.userType?.userType
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In visitor mode the status bar margin is skipped, because the visitor title bar is shown
        // instead.
        if (visitorMode) {
            return
        }
        ImmersionBar.setTitleBarMarginTop(
            requireActivity(),
            view.findViewById(R.id.test_header_container)
        )
    }


    /**
     * Installed as the layout's click handler; it is an inner class so each method reaches the
     * fragment's view model, child fragment manager and context.
     */
    inner class ClickActions {
        fun openBleGuide() {
            // Opens the measurement guide for the pregnancy scale type with the alert flag set.
            val mIntent = Intent(
                requireContext(),
                BleMeasureGuideActivity::class.java
            ).apply {
                putExtra("type", com.clj.fastble.scale.FeScale.TYPE_PREGNANT)
                putExtra("showAlert", true)
            }
            startActivity(mIntent)
        }

        fun openSwitchMode() {
            TestSwitchModeFragment().show(
                childFragmentManager, TestSwitchModeFragment::class.java.simpleName
            )
        }

        /**
         * Prefills manual entry from the first lastList record, or from 50.0f and device type 1
         * when there is none; the weight goes through convertWeight(weightNow, 1) before being
         * passed on.
         */
        fun openWeightRecord() {
            val list = viewModel.lastList.value
            val deviceType: Int
            val weightNow: Float
            if (!list.isNullOrEmpty()) {
                val pregnantWomanLastListBean = list[0]
                deviceType = pregnantWomanLastListBean.deviceType
                weightNow = pregnantWomanLastListBean.itemBean.weightNow
            } else {
                weightNow = 50.0f
                deviceType = 1
            }

            val weightRecordFragment: BaseDialogFragment =
                RecordWeightFragment.newInstance(
                    deviceType,
                    UnitConverter.getInstance(appContext)
                        .convertWeight(weightNow, 1),
                    1
                )
            weightRecordFragment.show(
                childFragmentManager, RecordWeightFragment::class.java.name
            )
        }

        /**
         * Started for a result with request code 2, so onActivityResult can flag a new
         * measurement; nothing happens while the fragment is detached.
         */
        fun openBleDevice() {
            val mIntent =
                Intent().apply {
                    putExtra(
                        "type",
                        com.clj.fastble.scale.FeScale.TYPE_PREGNANT
                    )
                }
            context?.let {
                mIntent.component =
                    ComponentName(
                        it,
                        BleMotherActivity::class.java
                    )
                this@PregnantTestFragment.startActivityForResult(mIntent, 2)
            }
        }

        /**
         * Same dialog as the forced open in onCreateView and with the same tag, but reachable at
         * any time outside visitor mode.
         */
        fun openWeeksDialog() {
            if (visitorMode) {
                return
            }
            PregnantWeeksFragment().apply {
                show(this@PregnantTestFragment.childFragmentManager, "PregnanrWeeksFragment")
                setOnMyDismissListener(object : BaseDialogFragment.OnDismissListener {
                    override fun onDismiss() {
                        if (this@PregnantTestFragment.viewModel.recordSaved.value != true) {
                            LogUtils.d(this@PregnantTestFragment.className, "没有保存孕前数据！！！")
                        }
                    }
                })
            }
        }

        /**
         * Closes the host activity rather than popping this fragment.
         */
        fun finishActivity() {
            requireActivity().finish()
        }
    }

}
