/*
 * Shows the selected baby's growth trend for weight, height or head size: a trend table, a range
 * bar and text that explains the latest measurement. The activity-scoped mainViewModel delivers
 * members, the standard choice, refresh flags, errors and a single last-data bean. The
 * fragment-scoped trendViewModel delivers a map of lists keyed by trend type. Observers registered
 * in onCreateView feed these into the cached fields gender and standard and into refreshTrend,
 * which draws from the single bean when experienceMode is true and from the map otherwise.
 * TrendActionHandler serves the layout's clicks, and a four-step mask chain starts each time a
 * member is bound.
 */
package com.sl.module_mother.fragment

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.project.lib_mask.my_mask.BabyRecordStep1MaskFragment
import com.project.lib_mask.my_mask.BabyRecordStep2MaskFragment
import com.project.lib_mask.my_mask.BabyRecordStep3MaskFragment
import com.project.lib_mask.my_mask.MaskLauncher
import com.sl.module_mother.R
import com.sl.module_mother.bean.BabyLastDataBean
import com.sl.module_mother.bean.BabyLastDetailData
import com.sl.module_mother.databinding.FragmentMYTrendBabyBinding
import com.sl.module_mother.view.AddBabyActivity
import com.sl.module_mother.view.BabyReportShareActivity
import com.sl.module_mother.view.MYBabyHistoryActivity
import com.sl.module_mother.viewModel.MYTrendViewModel
import com.sl.module_mother.viewModel.MainViewModel
import com.sl.module_mother.widget.BabyTrendTable
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MYVisitorInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.setSpannableColors
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.fragment.StandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper
import com.sl.module_mother.widget.formatBabyAge
import com.sl.module_mother.widget.getBabyAgeInMonths
import com.sl.module_mother.widget.getMedianCurve

/**
 * 我的趋势，宝宝，界面
 */
class MYTrendBabyFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; callbacks reach views through safe calls,
     * so they do nothing while no view exists.
     */
    private var binding: FragmentMYTrendBabyBinding? = null
    /**
     * Taken from the activity's ViewModelProvider, so the activity and any other fragment on it
     * share this instance; flags this fragment writes, such as flagTLiveData and
     * shareCaptureLiveData, are seen by all of them.
     */
    private lateinit var mainViewModel: MainViewModel
    /**
     * Scoped to this fragment; its babyLastLiveData map caches one list per trend type (0, 1, 2)
     * and is read again when the tab changes.
     */
    private lateinit var trendViewModel: MYTrendViewModel

    /**
     * Chooses the data source in the member observer, the radio listener, refreshTrend and
     * openHistory; set once from UserSession and then overwritten by readyLiveData.
     */
    private var experienceMode: Boolean = false

    /**
     * Stays -1 until the first non-null member arrives; it is then passed to
     * BabyTrendTable.setTrendData with every redraw.
     */
    private var gender: Int = -1
    /**
     * Stays -1 until intLiveData first delivers a value, and the standard observer uses that -1 to
     * skip its redraw on the first delivery. In the bind methods, 2 selects the Do fields and 1
     * selects the In fields.
     */
    private var standard: Int = -1

    // 分享用的截图
    var shareBitmap: Bitmap? = null

    // 更新趋势图标题的文字
    private fun updateTypeTitle(means: String) {
        // Called only from the radio listener, so the titles change only when the user switches
        // tabs, not when new data arrives.
        binding?.babyTableTypeTv?.text =
            getString(R.string.currentType, means)
        binding?.trendTypeTitleTv?.text =
            getString(R.string.babyAddStr, means)
        // The coloured span begins at offset 7 of the formatted percentileInterpretation text.
        setSpannableColors(
            binding?.trendBabyTableInterpretationTitle, getString(R.string.percentileInterpretation, means),
            ContextCompat.getColor(requireContext(), R.color.color_E3818E),
            spanStartIndex = 7
        )
        binding?.babyInterpretationTitle?.text =
            getString(R.string.babyAddStr, means)
    }

    /**
     * Handles only request code 4, which openHistory uses when it starts the history screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            4 -> {
                when (resultCode) {
                    1 -> {
                        LogUtils.d(className, "历史数据中删除数据，刷新宝宝趋势界面")
                        // Result 1 reloads only this screen's trend data. A null babyId reaches
                        // loadBabyLastData as null.
                        trendViewModel.loadBabyLastData(
                            mainViewModel.userMemberLiveData.value?.babyId?.toString()
                        )
                    }
                    // Result 2 sets the shared flag instead, so this fragment's flagT observer
                    // reloads the trend and any other observer of that flag also reacts.
                    2 -> {
                        LogUtils.d(className, "历史数据中删除数据，刷新宝宝首页和趋势界面")
                        // 同时刷新首页界面
                        mainViewModel.flagTLiveData.value = true
                    }
                }
            }
        }
    }

    /**
     * Both view models must exist before onCreateView registers observers on them; touching either
     * lateinit field earlier would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainViewModel = ViewModelProvider(
            requireActivity()
        ).get(
            MainViewModel::class.java
        )

        trendViewModel = ViewModelProvider(this).get(
            MYTrendViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container and then binds, so a null binding leaves
        // every later safe call on it doing nothing.
        binding = DataBindingUtil.bind<FragmentMYTrendBabyBinding>(
            inflater.inflate(
                R.layout.fragment_m_y_trend_baby,
                container,
                false
            )
        )

        // Layout click bindings call into this handler instance.
        binding?.setClickListener(
            TrendActionHandler()
        )

        // 判断当前是不是体验模式
        experienceMode = UserSession.getInstance().isVisitorMode

        // 监听体验模式变化
        mainViewModel.readyLiveData.observe(
            viewLifecycleOwner,
            object :
                Observer<Boolean> {
                override fun onChanged(changed: Boolean) {
                    // Only stores the mode and redraws nothing, so the new mode first takes effect
                    // on the next member, data or tab callback.
                    experienceMode = changed
                }
            })

        // 监听体验模式中宝宝信息变化
        MYVisitorInfoLiveData.getInstance().observe(
            viewLifecycleOwner,
            object :
                Observer<UserMemberBean?> {
                override fun onChanged(value: UserMemberBean?) {
                    if (value != null) {
                        // 男孩
                        if (value.gender == 0) binding?.babyTrendHeadImg?.setImageResource(R.drawable.image_boy) else binding?.babyTrendHeadImg?.setImageResource(
                            R.drawable.image_girl
                        )
                    }
                }
            })

        // 设置默认选中项
        binding?.trendBabyWeightBtn?.isChecked = true

        // The table reports the values of its last item, and these become the range of
        // babyDataProcessView; the member observer clears that range with an empty list.
        binding?.babyTrendTable?.setOnLastItemListener(
            object : BabyTrendTable.OnLastItemListener {
                override fun onLastItemValues(slidePosition: ArrayList<Float>) {
                    binding?.babyDataProcessView?.setRange(slidePosition)
                }
            })

        // 监听国内标准和国际标准的切换
        mainViewModel.intLiveData.observe(
            viewLifecycleOwner,
            object :
                Observer<Int?> {
                override fun onChanged(value: Int?) {
                    if (value != null) {
                        // The first delivery only records the standard. A later change redraws
                        // with it: for example, 2 first stores standard = 2, and a later 1 sets
                        // the table to 1 and refreshes the text for the checked tab.
                        if (standard != -1) {
                            binding?.babyTrendTable?.setBabyStandard(value)
                            standard = value
                            val checkedRadioButtonId: Int? = binding?.trendBabyTypeRg?.checkedRadioButtonId
                            // The trend type is the checked button's tag parsed as Int; a missing
                            // button, a null tag or a non-numeric tag all fall back to 0.
                            val trendType: String? =
                                checkedRadioButtonId?.let { binding?.trendBabyTypeRg?.findViewById<RadioButton>(it) }?.tag as String?
                            refreshTrend(trendType?.toIntOrNull() ?: 0)
                        }
                        standard = value
                        // Leaves before resources and requireContext are used once the fragment is
                        // detached; the standard has already been stored above.
                        if (context == null) {
                            return
                        }
                        // Value 2 uses entry 0 of the standards array for both texts, and any
                        // other value uses entry 1.
                        if (value == 2) {
                            // 国内版
                            setSpannableColors(
                                binding?.trendTitleReferenceDetailTv, this@MYTrendBabyFragment.getString(
                                    R.string.currentCurveUsage,
                                    resources.getStringArray(R.array.standards).get(0)
                                ), ContextCompat.getColor(requireContext(), R.color.color_DF6D7A),
                                spanStartIndex = 6
                            )
                            binding?.babyDataProcessDataRefer?.text =
                                this@MYTrendBabyFragment.getString(
                                    R.string.referPercentileData,
                                    resources.getStringArray(R.array.standards).get(0)
                                )
                        } else { // 国际版
                            setSpannableColors(
                                binding?.trendTitleReferenceDetailTv, this@MYTrendBabyFragment.getString(
                                    R.string.currentCurveUsage, resources.getStringArray(
                                        R.array.standards
                                    ).get(1)
                                ), ContextCompat.getColor(requireContext(), R.color.color_DF6D7A),
                                spanStartIndex = 6
                            )
                            binding?.babyDataProcessDataRefer?.text =
                                this@MYTrendBabyFragment.getString(
                                    R.string.referPercentileData,
                                    resources.getStringArray(R.array.standards).get(1)
                                )
                        }
                    }
                }
            })

        // 监听网络请求失败
        mainViewModel.requestErrorLiveData.observe(
            viewLifecycleOwner,
            object :
                Observer<ServerException?> {
                // On an error the trend content is hidden and a failure view with a retry button
                // is shown in its place.
                override fun onChanged(serverException: ServerException?) {
                    if (serverException != null) {
                        binding?.trendContainer?.visibility = View.GONE
                        binding?.qmuiEmptyView?.showLoadFailure(
                            false,
                            null,
                            serverException.msg,
                            this@MYTrendBabyFragment.getString(R.string.retry),
                            object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    // Retry shows loading and asks mainViewModel to reload members
                                    // with the ids held by MotherInfoLiveData; the view comes back
                                    // only when the member observer later gets a non-null member.
                                    binding?.qmuiEmptyView?.setLoadingShowing(true)
                                    mainViewModel.loadUserMembers(
                                        MotherInfoLiveData.currentIdString,
                                        MotherInfoLiveData.userTypeValue
                                    )
                                }
                            })
                    }
                }
            })
        // Errors on this second channel are observed but ignored.
        mainViewModel.requestErrorAltLiveData.observe(viewLifecycleOwner, NoOpServerErrorObserver)

        // 监听成员列表的变化
        mainViewModel.userMemberListLiveData.observe(
            viewLifecycleOwner,
            object :
                Observer<ArrayList<UserMemberBean>?> {
                override fun onChanged(list: ArrayList<UserMemberBean>?) {
                    // In experienceMode the member list never drives the empty state.
                    if (experienceMode) {
                        return
                    }
                    // Only an empty or null list changes the UI, replacing the trend with an
                    // add-baby prompt; a non-empty list leaves showing the trend to the
                    // userMemberLiveData observer.
                    if (EmptyUtils.isEmpty(list)) {
                        // 列表为空/null
                        binding?.trendContainer?.visibility = View.GONE
                        binding?.qmuiEmptyView?.configure(
                            false,
                            null,
                            "您还没有添加宝宝，\n快去添加宝宝查看数据吧！",
                            this@MYTrendBabyFragment.getString(R.string.addBaby),
                            R.drawable.image_404_add_baby,
                            object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    val intent =
                                        Intent(this@MYTrendBabyFragment.requireContext(), AddBabyActivity::class.java)
                                    // Started through the activity, so the result goes to the
                                    // activity's onActivityResult rather than to this fragment's.
                                    requireActivity().startActivityForResult(intent, 1)
                                }
                            })
                    }
                }
            })
        // 监听当前宝宝的变化
        mainViewModel.userMemberLiveData.observe(viewLifecycleOwner, object :
            Observer<UserMemberBean?> {
            override fun onChanged(mineInfoRespond: UserMemberBean?) {
                if (mineInfoRespond != null) {
                    // A non-null member always restores the trend container and clears any failure
                    // or empty view shown earlier.
                    binding?.trendContainer?.visibility = View.VISIBLE
                    binding?.qmuiEmptyView?.reset()
                    // 先清空趋势界面数据
                    binding?.babyDataProcessView?.setRange(ArrayList())
                    // In experienceMode the name, age, avatar and gender come from
                    // MYVisitorInfoLiveData instead of the delivered member, and no trend request
                    // is made; data is taken from babyLastDataLiveData.
                    if (experienceMode) { // 体验模式，使用假数据
                        val visitorModel = MYVisitorInfoLiveData.getInstance().value

                        binding?.babyTrendNickname?.text = visitorModel?.nickName
                        binding?.babyTrendMonth?.text = "年龄：${formatBabyAge(visitorModel?.birthday)}"
                        if (visitorModel != null && visitorModel.gender == 0) {
                            binding?.babyTrendHeadImg?.setImageResource(R.drawable.image_boy)
                        } else {
                            binding?.babyTrendHeadImg?.setImageResource(R.drawable.image_girl)
                        }
                        binding?.setMale(visitorModel != null && visitorModel.gender == 0)
                        // With no visitor model the gender falls back to 1, which matches the girl
                        // image and setMale(false) chosen above.
                        gender = visitorModel?.gender ?: 1
                    } else { // 非体验模式，数据来自服务端
                        binding?.setMale(mineInfoRespond.gender == 0)
                        gender = mineInfoRespond.gender
                        binding?.babyTrendNickname?.text = mineInfoRespond.nickName
                        // Prefers the small head image and falls back to the full one when it is
                        // null.
                        ImageLoader2.loadAvatar(
                            context,
                            mineInfoRespond.headImgSmall ?: mineInfoRespond.headImg,
                            mineInfoRespond.gender,
                            binding?.babyTrendHeadImg
                        )
                        binding?.babyTrendMonth?.text =
                            "年龄：" + formatBabyAge(mineInfoRespond.birthday)

                        // get the latest trend info
                        trendViewModel.loadBabyLastData(
                            mineInfoRespond.babyId.toString()
                        )
                    }
                    // Runs after every non-null member, in both modes.
                    showRecordMask()
                }
            }
        })

        /*
         * 监听刷新通知，重新请求当前宝宝的趋势数据
         */
        mainViewModel.flagTLiveData.observe(
            viewLifecycleOwner,
            object :
                Observer<Boolean> {
                override fun onChanged(ok: Boolean) {
                    if (ok) {
                        // Only true reloads, and only when a member with a babyId is selected;
                        // false is ignored.
                        mainViewModel.userMemberLiveData.value?.babyId?.let { babyId ->
                            trendViewModel.loadBabyLastData(babyId.toString())
                        }
                    }
                }
            })

        /*
         * 监听刷新通知，重新请求当前宝宝的趋势数据
         */
        mainViewModel.flagULiveData.observe(viewLifecycleOwner, object :
            Observer<Boolean> {
            override fun onChanged(ok: Boolean) {
                if (ok) {
                    // Behaves the same as the flagT observer, on a second flag.
                    mainViewModel.userMemberLiveData.value?.babyId?.let { babyId ->
                        trendViewModel.loadBabyLastData(babyId.toString())
                    }
                }
            }
        })

        mainViewModel.babyLastDataLiveData.observe(
            viewLifecycleOwner,
            object : Observer<BabyLastDataBean?> {
                // Wraps the single bean in a one-element list for the table and draws it for the
                // checked tab. This observer runs in both modes, though refreshTrend then reads
                // the bean only in experienceMode.
                override fun onChanged(value: BabyLastDataBean?) {
                    if (value != null) {
                        val info: List<BabyLastDataBean> = mutableListOf<BabyLastDataBean>(
                            value
                        )
                        // Scrolls back to the top so the new data is shown from the start.
                        binding?.scrollView?.scrollTo(0, 0)
                        binding?.trendBabyTypeRg?.let { group ->
                            val checkedRadioButtonId: Int = group.checkedRadioButtonId
                            // Uses the same tag-to-type rule as the standard observer: a missing
                            // or non-numeric tag gives 0.
                            val trendType: Int =
                                (binding?.trendBabyTypeRg?.findViewById<RadioButton>(checkedRadioButtonId)?.tag as String?)?.toIntOrNull() ?: 0
                            binding?.babyTrendTable?.setTrendData(
                                trendType,
                                gender,
                                standard,
                                info
                            )
                            refreshTrend(trendType)
                        }
                    }
                }
            })

        /*
         * 监听趋势表格数据请求成功的消息
         */
        trendViewModel.babyLastLiveData.observe(viewLifecycleOwner, object :
            Observer<HashMap<Int, List<BabyLastDataBean>>?> {
            // The map holds one list per trend type; the table gets the list for the checked tab,
            // which is null when that key is absent.
            override fun onChanged(hashMap: HashMap<Int, List<BabyLastDataBean>>?) {
                if (hashMap != null) {
                    binding?.scrollView?.scrollTo(0, 0)
                    binding?.trendBabyTypeRg?.let { group ->
                        val trendType: Int =
                            group.checkedRadioButtonId.let { binding?.trendBabyTypeRg?.findViewById<RadioButton>(it) }?.tag?.let { tag ->
                                (tag as String).toIntOrNull() ?: 0
                            } ?: 0
                        binding?.babyTrendTable?.setTrendData(trendType, gender, standard, hashMap.get(trendType))
                        refreshTrend(trendType)
                    }
                }
            }
        })
        binding?.trendBabyTypeRg?.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // In experienceMode every tab draws from the same single bean. When no bean has
                // arrived yet the switch is ignored, and even the titles stay unchanged.
                if (experienceMode) {
                    /*
                     * 体验模式，不请求服务端，改用本地假数据
                     */
                    val babyLastDataBean = mainViewModel.babyLastDataLiveData.value
                    if (babyLastDataBean == null) { // 体验模式的假数据
                        return
                    }
                    // The weight, height and head size buttons map to trend types 0, 1 and 2, the
                    // same keys used by the map and by refreshTrend; any other id changes nothing.
                    if (checkedId === R.id.trend_baby_weight_btn) {
                        updateTypeTitle(this@MYTrendBabyFragment.getString(R.string.weight))
                        binding?.babyTrendTable?.setTrendDataByType(
                            0,
                            mutableListOf<BabyLastDataBean>(
                                babyLastDataBean
                            )
                        )
                        refreshTrend(0)
                    } else if (checkedId === R.id.trend_baby_height_btn) {
                        updateTypeTitle(this@MYTrendBabyFragment.getString(R.string.height))
                        binding?.babyTrendTable?.setTrendDataByType(
                            1,
                            mutableListOf<BabyLastDataBean>(
                                babyLastDataBean
                            )
                        )
                        refreshTrend(1)
                    } else if (checkedId === R.id.trend_baby_headSize_btn) {
                        updateTypeTitle(this@MYTrendBabyFragment.getString(R.string.headSize))
                        binding?.babyTrendTable?.setTrendDataByType(
                            2,
                            mutableListOf<BabyLastDataBean>(
                                babyLastDataBean
                            )
                        )
                        refreshTrend(2)
                    }
                    // Keeps the experienceMode path from falling through to the map lookup below.
                    return
                }
                // 宝宝模式
                val babyAlls: HashMap<Int, List<BabyLastDataBean>>? =
                    trendViewModel.babyLastLiveData.value
                // With no cached map, for example before the first load finishes, switching tabs
                // changes nothing, titles included.
                if (babyAlls != null) {
                    // 本地缓存数据
                    if (checkedId === R.id.trend_baby_weight_btn) {
                        updateTypeTitle(this@MYTrendBabyFragment.getString(R.string.weight))
                        binding?.babyTrendTable?.setTrendDataByType(
                            0,
                            babyAlls.get(0)
                        )
                        refreshTrend(0)
                    } else if (checkedId === R.id.trend_baby_height_btn) {
                        updateTypeTitle(this@MYTrendBabyFragment.getString(R.string.height))
                        binding?.babyTrendTable?.setTrendDataByType(
                            1,
                            babyAlls.get(1)
                        )
                        refreshTrend(1)
                    } else if (checkedId === R.id.trend_baby_headSize_btn) {
                        updateTypeTitle(this@MYTrendBabyFragment.getString(R.string.headSize))
                        binding?.babyTrendTable?.setTrendDataByType(
                            2,
                            babyAlls.get(2)
                        )
                        refreshTrend(2)
                    }
                }
            }
        })
        return binding?.root
    }

    /**
     * Unbinds and drops the binding together with the view; observers tied to viewLifecycleOwner
     * stop at the same point, so none of them use this binding afterwards.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds a top margin to MY_trend_container so the content sits below the status bar area.
        ImmersionBar.setTitleBarMarginTop(
            requireActivity(), view.findViewById(R.id.MY_trend_container)
        )
    }

    /**
     * Inner class so that click handlers read this fragment's view models, binding and
     * experienceMode directly.
     */
    inner class TrendActionHandler {
        // 录入数据
        fun showRecordWeightDialog() {
            // The first element of babyListLiveData, when present, supplies the device type and
            // the prefilled values for the record dialog.
            val lastDataList: List<BabyLastDataBean>? = mainViewModel.babyListLiveData.value
            // 默认国内标准
            val currentStandard: Int = mainViewModel.intLiveData.value ?: 2
            // Nothing is shown when no member is selected.
            mainViewModel.userMemberLiveData.value?.also { member ->
                val ageIndex = getBabyAgeInMonths(member.birthday)
                // The weight default stays a nullable Float and is null when the curve is missing,
                // unlike height and head size below.
                val defaultWeight: Float? =
                    getMedianCurve(0, member.gender, currentStandard)?.get(ageIndex)
                // Height and head size become whole-number strings: a median of 49.6 gives "50",
                // and a missing curve gives "30".
                val defaultHeight = String.format(
                    "%.0f",
                    getMedianCurve(1, member.gender, currentStandard)?.get(ageIndex) ?: 30f
                )
                val defaultHeadSize = String.format(
                    "%.0f",
                    getMedianCurve(2, member.gender, currentStandard)?.get(ageIndex) ?: 30f
                )
                // With earlier data, each field prefers the last detail value and falls back to
                // its median default; without it, device type 1 and the member's babyId are used.
                if (!EmptyUtils.isEmpty(lastDataList)) {
                    val lastData = lastDataList!![0]
                    val detailData = lastDataList[0].babyLastDetailData
                    val recordFragment: BaseDialogFragment = RecordBabyWeightFragment.newInstance(
                        lastData.deviceType,
                        detailData?.weight ?: defaultWeight,
                        detailData?.heightStr() ?: defaultHeight,
                        detailData?.headPerimeterStr() ?: defaultHeadSize,
                        lastData.babyId
                    )
                    recordFragment.show(
                        this@MYTrendBabyFragment.childFragmentManager,
                        RecordBabyWeightFragment::class.java.name
                    )
                } else {
                    mainViewModel.userMemberLiveData.value?.babyId?.let { babyId ->
                        val recordFragment: BaseDialogFragment = RecordBabyWeightFragment.newInstance(
                            1,
                            defaultWeight,
                            defaultHeight,
                            defaultHeadSize,
                            babyId
                        )
                        recordFragment.show(
                            this@MYTrendBabyFragment.childFragmentManager,
                            RecordBabyWeightFragment::class.java.name
                        )
                    }
                }
            }
        }

        // 查看历史数据(体验模式不提供历史数据，而是显示提示)
        fun openHistory() {
            // experienceMode shows a notice dialog in place of the history screen and opens
            // nothing.
            if (experienceMode) {
                val standardOneButtonDialog = StandardOneButtonDialog.newInstanceWithArgs(
                    -1,
                    "抱歉，\"体验模式\"仅供用户体验APP\n内主要功能，不提供历史数据。",
                    "知道了", "声明", isAutoCancel = false
                ).withPerformOnAutoDismiss(false)
                standardOneButtonDialog.show(
                    this@MYTrendBabyFragment.childFragmentManager,
                    "StandardOneButtonDialog"
                )
                return
            }
            val fragment = this@MYTrendBabyFragment
            val intent = Intent()
            intent.putExtra(
                "babyId",
                mainViewModel.userMemberLiveData.value?.babyId?.toString()
            )
            // Passes the current standard, which is null when intLiveData has not delivered a
            // value yet.
            intent.putExtra("standard", mainViewModel.intLiveData.value)
            fragment.context?.also {
                intent.setComponent(ComponentName(it, MYBabyHistoryActivity::class.java))
                // Request code 4 is the one onActivityResult handles, so deletions in the history
                // screen refresh this screen.
                fragment.startActivityForResult(intent, 4)
            }
        }

        fun shareReport() {
            // The flag is raised before the capture and cleared at the end of the posted Runnable;
            // both happen on the main thread.
            mainViewModel.shareCaptureLiveData.value = true
            // The capture runs in a posted Runnable, so it happens after the main-thread work
            // already queued, rather than inside the click.
            binding?.babyTableCl?.post(object : Runnable {
                override fun run() {
                    // The card gets a plain white background for the image, and its drawable is
                    // restored at the end.
                    binding?.babyTableCl?.setBackgroundColor(Color.WHITE)
                    shareBitmap =
                        ShareBitmapHelper.getInstance().captureView(binding?.babyTableCl)
                    if (shareBitmap == null) {
                        ToastUtils.show(
                            this@MYTrendBabyFragment.getString(
                                R.string.ShareTheFailure
                            )
                        )
                    } else {
                        // The JPEG is saved under the fixed name "tempCacheBitmap", and the path
                        // returned is what the share screen receives.
                        val imagePath = ShareBitmapHelper.getInstance().saveJpegToAppPicturesDir(
                            shareBitmap,
                            context,
                            "tempCacheBitmap"
                        )
                        if (imagePath == null) {
                            ToastUtils.show(
                                this@MYTrendBabyFragment.getString(
                                    R.string.ShareTheFailure
                                )
                            )
                        } else {
                            val fragment = this@MYTrendBabyFragment
                            val intent = Intent()
                            intent.putExtra("tempCacheBitmap", imagePath)
                            intent.putExtra(
                                "nickName",
                                mainViewModel.userMemberLiveData.value?.nickName ?: null
                            )
                            // The "radio" extra is the card's width divided by its height: a 1080
                            // by 720 card gives 1.5.
                            intent.putExtra(
                                "radio",
                                binding!!.babyTableCl.width * 1f / binding!!.babyTableCl.height
                            )
                            fragment.context?.also {
                                intent.setComponent(
                                    ComponentName(
                                        it,
                                        BabyReportShareActivity::class.java
                                    )
                                )
                                fragment.startActivity(intent)
                            }
                        }
                    }
                    // Runs on success and on both failure paths, so the card's drawable and the
                    // flag are always reset after the attempt.
                    binding?.babyTableCl?.setBackgroundResource(R.drawable.trend_infant_card_bj)
                    mainViewModel.shareCaptureLiveData.value = false
                }
            })
        }

        fun showStandardDialog() {
            val babyTrendStandardFragment =
                BabyTrendStandardFragment()
            // Shown on childFragmentManager, so the dialog belongs to this fragment.
            babyTrendStandardFragment.show(
                this@MYTrendBabyFragment.childFragmentManager,
                "BabyTrendStandardFragment"
            )
        }
    }

    /**
     * Shows guide masks in a chain: each step appears only after the previous one reports
     * onContinue, and a null fragment from MaskLauncher ends the chain at that step.
     */
    private fun showRecordMask() {
        val step1Fragment: BabyRecordStep1MaskFragment? =
            MaskLauncher.showBabyRecordStep1(childFragmentManager)
        step1Fragment?.setRecordStep1Listener(object : BabyRecordStep1MaskFragment.RecordStep1Listener {
            override fun onContinue() {
                // Step 2 is anchored on the add-record view, step 3 on the tab group and step 4 on
                // imageView.
                val step2Fragment: BabyRecordStep2MaskFragment? =
                    MaskLauncher.showBabyRecordStep2(
                        binding?.trendBabyAddRecord!!,
                        childFragmentManager
                    )
                step2Fragment?.setRecordStep2Listener(object : BabyRecordStep2MaskFragment.RecordStep2Listener {
                    override fun onContinue() {
                        showStep3Mask()
                    }
                })
            }
        })
    }

    private fun showStep3Mask() {
        val step3Fragment: BabyRecordStep3MaskFragment? =
            MaskLauncher.showBabyRecordStep3(binding?.trendBabyTypeRg!!, childFragmentManager)
        step3Fragment?.setRecordStep3Listener(object : BabyRecordStep3MaskFragment.RecordStep3Listener {
            override fun onContinue() {
                MaskLauncher.showBabyRecordStep4(
                    binding?.imageView!!,
                    childFragmentManager
                )
            }
        })
    }

    // 按趋势类型刷新下方的描述文字。0:体重;1:身高;2:头围
    private fun refreshTrend(trendType: Int) {
        // In experienceMode the text comes from the single bean's detail regardless of the tab's
        // list; without a bean nothing changes.
        if (experienceMode) { // 体验模式，使用假数据
            mainViewModel.babyLastDataLiveData.value?.also { lastData ->
                // 绑定最后一次数据
                if (lastData.babyLastDetailData != null) {
                    // 设置下面的文字表格可见
                    binding?.trendBabyExtraTv?.visibility = View.VISIBLE
                    lastData.babyLastDetailData?.also { detailData ->
                        bindLastDetail(detailData, trendType, lastData.babyLastDetailData!!)
                    }
                } else {
                    // 设置下面的文字表格不可见
                    binding?.trendBabyExtraTv?.visibility = View.GONE
                    // With no detail, the extra text is hidden, the evaluation text shows the
                    // placeholder and the range is cleared.
                    binding?.trendBabyTableInterpretationDes?.text = "暂无评测数据"
                    // 清空数据范围
                    binding?.babyDataProcessView?.setRange(ArrayList())
                }
            }
            return
        }

        // 宝宝模式
        val babyAlls: HashMap<Int, List<BabyLastDataBean>>? =
            trendViewModel.babyLastLiveData.value
        // Outside experienceMode, a null map leaves the text as it was.
        babyAlls?.also {
            val tableModel: List<BabyLastDataBean>? = it.get(trendType)
            // An empty or missing list for the type shows the same placeholder state as the
            // experienceMode branch.
            if (EmptyUtils.isEmpty(tableModel)) {
                // 设置下面的文字表格不可见
                binding?.trendBabyExtraTv?.visibility = View.GONE
                binding?.trendBabyTableInterpretationDes?.text = "暂无评测数据"
                // 清空数据范围
                binding?.babyDataProcessView?.setRange(ArrayList())
            } else {
                // 设置下面的文字表格可见
                binding?.trendBabyExtraTv?.visibility = View.VISIBLE

                // 绑定最后一次数据
                tableModel!![tableModel.size - 1].babyLastDetailData?.also { detailData ->
                    bindLastDetailSummary(detailData, trendType, detailData)
                }
            }
        }
    }

    /**
     * Used for the map data. The weight text uses the precomputed strings weightChangeByUnit and
     * the weight SD bounds, while height and head size format numbers to one decimal inside strCm.
     * Both bounds and the description follow the standard.
     */
    private fun bindLastDetailSummary(
        detailData: BabyLastDetailData,
        trendType: Int,
        lastDetailData: BabyLastDetailData
    ) {
        var desList: Array<String>? = null
        var naValue = -1
        when (trendType) {
            0 -> {
                // naValue is set only from a positive rating; otherwise it stays -1. For example,
                // standard 2 with weValRaDo 3 gives naValue 3. A standard other than 1 or 2 also
                // gives -1, and then the text uses the non-2 branch.
                naValue = if (standard === 2 && detailData.weValRaDo > 0) {
                    detailData.weValRaDo
                } else if (standard === 1 && detailData.weValRaIn > 0) {
                    detailData.weValRaIn
                } else {
                    -1
                }
                desList = resources.getStringArray(R.array.babyWeightDes)
                binding?.trendBabyExtraTv?.text =
                    if (standard === 2) {
                        this@MYTrendBabyFragment.getString(
                            R.string.babyDataDes,
                            getString(R.string.weight),
                            (detailData?.weightChangeByUnit),
                            getString(R.string.weight),
                            detailData?.weDescDo,
                            detailData?.weightDomesticMinus1SDValue,
                            detailData?.weightDomesticPlus1SDValue
                        )
                    } else {
                        this@MYTrendBabyFragment.getString(
                            R.string.babyDataDes,
                            getString(R.string.weight),
                            (detailData?.weightChangeByUnit),
                            getString(R.string.weight),
                            detailData?.weDescIn,
                            detailData?.weightInternationalMinus1SDValue,
                            detailData?.weightInternationalPlus1SDValue
                        )
                    }
            }

            1 -> {
                // Follows the same rule as weight, with the height ratings heValRaDo and
                // heValRaIn.
                naValue = if (standard === 2 && detailData.heValRaDo > 0) {
                    detailData.heValRaDo
                } else if (standard === 1 && detailData.heValRaIn > 0) {
                    detailData.heValRaIn
                } else {
                    -1
                }
                desList = resources.getStringArray(R.array.babyHeightDes)
                binding?.trendBabyExtraTv?.text =
                    if (standard === 2) {
                        // The measured height comes from lastDetailData, and the bounds and
                        // description come from detailData.
                        this@MYTrendBabyFragment.getString(
                            R.string.babyDataDes,
                            getString(R.string.height),
                            getString(R.string.strCm, String.format("%.1f", lastDetailData.height)),
                            getString(R.string.height),
                            detailData?.heDescDo,
                            getString(R.string.strCm, String.format("%.1f", detailData?.heDoMi1Val)),
                            getString(R.string.strCm, String.format("%.1f", detailData?.heDoPl1Val))
                        )
                    } else {
                        this@MYTrendBabyFragment.getString(
                            R.string.babyDataDes,
                            getString(R.string.height),
                            getString(R.string.strCm, String.format("%.1f", lastDetailData.height)),
                            getString(R.string.height),
                            detailData?.heDescIn,
                            getString(R.string.strCm, String.format("%.1f", detailData?.heInMi1Val)),
                            getString(R.string.strCm, String.format("%.1f", detailData?.heInPl1Val))
                        )
                    }
            }

            2 -> {
                getString(R.string.headSize)
                lastDetailData.headPerimeter
                // Follows the same rule, with the head size ratings.
                naValue = if (standard === 2 && detailData.hePeValRaDo > 0) {
                    detailData.hePeValRaDo
                } else if (standard === 1 && detailData.hePeValRaIn > 0) {
                    detailData.hePeValRaIn
                } else {
                    -1
                }
                desList = resources.getStringArray(R.array.babyHeadSizeDes)
                binding?.trendBabyExtraTv?.text =
                    if (standard === 2) {
                        this@MYTrendBabyFragment.getString(
                            R.string.babyDataDes,
                            getString(R.string.headSize),
                            getString(R.string.strCm, String.format("%.1f", lastDetailData.headPerimeter)),
                            getString(R.string.headSize),
                            detailData?.hePeDescDo,
                            getString(R.string.strCm, String.format("%.1f", detailData?.hePeDoMi1Val)),
                            getString(R.string.strCm, String.format("%.1f", detailData?.hePeDoPl1Val))
                        )
                    } else {
                        this@MYTrendBabyFragment.getString(
                            R.string.babyDataDes,
                            getString(R.string.headSize),
                            getString(R.string.strCm, String.format("%.1f", lastDetailData.headPerimeter)),
                            getString(R.string.headSize),
                            detailData?.hePeDescIn,
                            getString(R.string.strCm, String.format("%.1f", detailData?.hePeInMi1Val)),
                            getString(R.string.strCm, String.format("%.1f", detailData?.hePeInPl1Val))
                        )
                    }
            }
        }

        if (naValue > -1 && desList != null) {
            if (context != null) {
                // naValue 1 (high) to 5 (low) picks desList[0] to desList[4]. When naValue stays
                // -1, the earlier evaluation text is left unchanged.
                binding?.trendBabyTableInterpretationDes?.text = desList[naValue - 1]
            }
        }
    }

    /**
     * Used only in experienceMode. It matches bindLastDetailSummary except for the weight text,
     * which uses weight and the weDo or weIn bounds turned into strings with toString instead of
     * the precomputed strings.
     */
    private fun bindLastDetail(
        detailData: BabyLastDetailData,
        trendType: Int,
        lastDetailData: BabyLastDetailData
    ) {
        var desList: Array<String>? = null
        var naValue = -1
        when (trendType) {
            0 -> {
                // A positive rating for the current standard becomes naValue; otherwise it stays
                // -1 and the earlier evaluation text is kept.
                naValue = if (standard === 2 && detailData.weValRaDo > 0) {
                    detailData.weValRaDo
                } else if (standard === 1 && detailData.weValRaIn > 0) {
                    detailData.weValRaIn
                } else {
                    -1
                }
                desList = resources.getStringArray(R.array.babyWeightDes)
                binding?.trendBabyExtraTv?.text =
                    if (standard === 2) {
                        // Each of these values is turned into text with toString, without any
                        // formatting.
                        this@MYTrendBabyFragment.getString(
                            R.string.babyDataDes,
                            getString(R.string.weight),
                            detailData?.weight.toString(),
                            getString(R.string.weight),
                            detailData?.weDescDo,
                            detailData?.weDoMi1Val.toString(),
                            detailData?.weDoPl1Val.toString()
                        )
                    } else {
                        this@MYTrendBabyFragment.getString(
                            R.string.babyDataDes,
                            getString(R.string.weight),
                            detailData?.weight.toString(),
                            getString(R.string.weight),
                            detailData?.weDescIn,
                            detailData?.weInMi1Val.toString(),
                            detailData?.weInPl1Val.toString()
                        )
                    }
            }

            1 -> {
                // Follows the same rule as weight, with the height ratings.
                naValue = if (standard === 2 && detailData.heValRaDo > 0) {
                    detailData.heValRaDo
                } else if (standard === 1 && detailData.heValRaIn > 0) {
                    detailData.heValRaIn
                } else {
                    -1
                }
                desList = resources.getStringArray(R.array.babyHeightDes)
                binding?.trendBabyExtraTv?.text =
                    if (standard === 2) {
                        this@MYTrendBabyFragment.getString(
                            R.string.babyDataDes,
                            getString(R.string.height),
                            getString(R.string.strCm, String.format("%.1f", lastDetailData.height)),
                            getString(R.string.height),
                            detailData?.heDescDo,
                            getString(R.string.strCm, String.format("%.1f", detailData?.heDoMi1Val)),
                            getString(R.string.strCm, String.format("%.1f", detailData?.heDoPl1Val))
                        )
                    } else {
                        this@MYTrendBabyFragment.getString(
                            R.string.babyDataDes,
                            getString(R.string.height),
                            getString(R.string.strCm, String.format("%.1f", lastDetailData.height)),
                            getString(R.string.height),
                            detailData?.heDescIn,
                            getString(R.string.strCm, String.format("%.1f", detailData?.heInMi1Val)),
                            getString(R.string.strCm, String.format("%.1f", detailData?.heInPl1Val))
                        )
                    }
            }

            2 -> {
                getString(R.string.headSize)
                lastDetailData.headPerimeter
                // Follows the same rule, with the head size ratings.
                naValue = if (standard === 2 && detailData.hePeValRaDo > 0) {
                    detailData.hePeValRaDo
                } else if (standard === 1 && detailData.hePeValRaIn > 0) {
                    detailData.hePeValRaIn
                } else {
                    -1
                }
                desList = resources.getStringArray(R.array.babyHeadSizeDes)
                binding?.trendBabyExtraTv?.text =
                    if (standard === 2) {
                        this@MYTrendBabyFragment.getString(
                            R.string.babyDataDes,
                            getString(R.string.headSize),
                            getString(R.string.strCm, String.format("%.1f", lastDetailData?.headPerimeter)),
                            getString(R.string.headSize),
                            detailData?.hePeDescDo,
                            getString(R.string.strCm, String.format("%.1f", detailData?.hePeDoMi1Val)),
                            getString(R.string.strCm, String.format("%.1f", detailData?.hePeDoPl1Val))
                        )
                    } else {
                        this@MYTrendBabyFragment.getString(
                            R.string.babyDataDes,
                            getString(R.string.headSize),
                            getString(R.string.strCm, String.format("%.1f", lastDetailData?.headPerimeter)),
                            getString(R.string.headSize),
                            detailData?.hePeDescIn,
                            getString(R.string.strCm, String.format("%.1f", detailData?.hePeInMi1Val)),
                            getString(R.string.strCm, String.format("%.1f", detailData?.hePeInPl1Val))
                        )
                    }
            }
        }

        if (naValue > -1 && desList != null) {
            if (context != null) {
                // This is the same lookup as in bindLastDetailSummary. For example, naValue 2
                // takes its text from desList[1].
                binding?.trendBabyTableInterpretationDes?.text = desList.get(naValue - 1)
            }
        }
    }
}
