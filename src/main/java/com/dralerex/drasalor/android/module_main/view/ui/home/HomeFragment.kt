/*
 * Builds the home screen's device area: a horizontal gallery of the user's bound devices, "new"
 * badges on product entries, and a two-page grid of entry buttons. Every load goes through
 * loadUnionMessage, which runs on resume, on pull-to-refresh and on a subscribed event; the view
 * model's unionMessage LiveData then hands the response to UnionMessageObserver. The observer
 * keeps the bound devices, turns them into GalleryItem entries with duplicate-model marking, finds
 * the position matching the user's last tap, and rewires the entry buttons. Tapping a gallery item
 * stores its type, body fat type and uuid in fields that the next observer pass reads to stay on
 * the same device.
 */
package com.dralerex.drasalor.android.module_main.view.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.event.HomeFragmentGetUnionMessageEvent
import com.dralerex.drasalor.android.lib_common.event.Subscribe
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.bean.HomeBannerBean
import com.dralerex.drasalor.android.module_main.bean.InfoListBean
import com.dralerex.drasalor.android.module_main.bean.ProductListBean
import com.dralerex.drasalor.android.module_main.bean.UnionMessageBean
import com.dralerex.drasalor.android.module_main.databinding.FragmentHomeBinding
import com.dralerex.drasalor.android.module_main.galleryRv.GalleryItem
import com.dralerex.drasalor.android.module_main.galleryRv.PictureAdapter
import com.dralerex.drasalor.android.module_main.view.NewMainActivity

/**
 * 门户首页：已绑定设备的画廊、新品角标、设备入口两页切换。
 */
class HomeFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; every view access in this class goes through it, so nothing here
     * may run before the view is inflated.
     */
    private lateinit var mBinding: FragmentHomeBinding
    /**
     * lateinit and assigned only in getViewModels, so that must have been called before
     * onCreateView binds it to the layout.
     */
    private lateinit var homeViewModel: HomeViewModel
    /**
     * Created once with the fragment and kept across view recreations; each observer pass replaces
     * its whole list through setDataList.
     */
    private val pictureAdapter = PictureAdapter(R.layout.item_home_device_gallery)

    // 按设备类型 1~5 是否绑定过（见 UnionMessageObserver）
    private var isMember = false
    /**
     * Set during an observer pass when the bound list holds a device of type 2; isScrollLocked,
     * isRefreshing and isPlanDialogShowing below do the same for types 3, 4 and 5, and the five
     * flags together decide which layout is shown.
     */
    private var isPageActive = false
    private var isScrollLocked = false
    private var isRefreshing = false
    private var isPlanDialogShowing = false
    /**
     * Replaced by the response's full infoList on each pass, including entries whose bindStatus is
     * not 0.
     */
    private var originalInfoList = ArrayList<InfoListBean>()
    /**
     * Overwritten by every type-1 device in list order, so after a pass it holds the evaluateId of
     * the last bound type-1 device.
     */
    private var evaluateId = 0

    // 上次在画廊里选中的设备
    private var deviceTypeText = ""
    /**
     * Compared only against type-1 items in the observer's position search, as the string form of
     * bodyFatType.
     */
    private var bodyFatTypeText = ""
    /**
     * Compared only for type 4 and 5 items, and an item with a blank uuid never matches it.
     */
    private var deviceUuid4 = ""

    /**
     * Starts empty, so the banner entry clicks do nothing until the first observer pass; each pass
     * replaces it with exactly two entries, body fat first and mother-baby second, matching the
     * indices 0 and 1 the click handlers read.
     */
    private var banners = ArrayList<HomeBannerBean>()
    private var productListFromBean: ProductListBean? = null
    var productList: ProductListBean? = null
    var selectedActivityRunnable: Runnable? = null

    /**
     * Besides returning the list, this assigns homeViewModel; ViewModelProvider(this) scopes it to
     * the fragment, so the same instance is returned across view recreations.
     */
    override fun getViewModels(): List<ViewModel?> {
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        return listOf(homeViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        // Using the view's lifecycle rather than the fragment's stops binding updates once the
        // view is destroyed.
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.viewModel = homeViewModel
        // The pager only touches mBinding, so a fresh instance per inflated view is enough.
        mBinding.clickHandler = DeviceTypePager()
        mBinding.homeSelectedDeviceGrv.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mBinding.homeSelectedDeviceGrv.adapter = pictureAdapter
        // The listener passes the adapter position, which selectDevice uses directly as an index
        // into the adapter's dataList.
        pictureAdapter.setOnItemClickListener { position -> selectDevice(position) }
        // Tied to the view lifecycle, so a recreated view registers a new observer and LiveData
        // delivers the latest value to it when it becomes active.
        homeViewModel.unionMessage.observe(viewLifecycleOwner, UnionMessageObserver())
        mBinding.homeRefreshLayout.setOnRefreshListener {
            loadUnionMessage()
            // finishRefresh runs as soon as fetchUnionMessage returns, not when the observer
            // receives the response.
            it.finishRefresh()
        }
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Every resume starts a new request and, when data arrives, a full observer pass that
        // rebuilds the gallery.
        loadUnionMessage()
    }

    /**
     * Other components can post this event to force the same reload a pull-to-refresh triggers.
     */
    @Subscribe
    fun onGetUnionMessageEvent(event: HomeFragmentGetUnionMessageEvent) {
        loadUnionMessage()
    }

    /**
     * 绑定的设备与新品角标（user/getUnionMessage），和设备页一样按主帐号取。
     */
    private fun loadUnionMessage() {
        // Capacity 2 matches the two request parameters; userType is always sent as "1".
        val map = HashMap<String, String>(2)
        map["id"] = UserSession.getInstance().getUserId(mContext).toString()
        map["userType"] = "1"
        // Headers are fetched fresh for each call; the response arrives through
        // homeViewModel.unionMessage, not as a return value.
        homeViewModel.fetchUnionMessage(RequestContext.getInstance().getHeaders(mContext), map)
    }

    /**
     * Labels the first item whose device type equals the remembered type, else the first item;
     * bodyFatType and uuid are not checked here. With an empty list the return inside the elvis
     * chain leaves the name and type labels showing their previous text.
     */
    private fun updateDeviceList(list: ArrayList<GalleryItem>) {
        pictureAdapter.setDataList(list)
        val selected = list.firstOrNull { it.device.deviceType.toString() == deviceTypeText }
        showSelectedDevice(selected ?: list.firstOrNull() ?: return)
    }

    /**
     * 记下选中的设备，下次刷新画廊时停在它上面。
     */
    private fun selectDevice(position: Int) {
        // position must be a valid index into the adapter's current list.
        val item = pictureAdapter.dataList[position]
        // Stored as strings because every later comparison uses toString on the device fields.
        deviceTypeText = item.device.deviceType.toString()
        bodyFatTypeText = item.device.bodyFatType.toString()
        deviceUuid4 = item.device.deviceUuid
        showSelectedDevice(item)
        mBinding.homeSelectedDeviceGrv.smoothScrollToPosition(position)
    }

    private fun showSelectedDevice(item: GalleryItem) {
        mBinding.homeSelectedDeviceNameTv.text = item.name
        // Prefers showUuid and falls back to deviceUuid only when showUuid is null.
        mBinding.homeSelectedDeviceTypeTv.text = item.device.showUuid ?: item.device.deviceUuid
    }

    /**
     * 设备入口分两页，左右箭头切换。
     */
    inner class DeviceTypePager {
        /**
         * Page one: its dot selected, the previous arrow hidden and the next arrow shown;
         * showSecondPage is the exact mirror.
         */
        fun showFirstPage() {
            mBinding.homeDeviceTypePage1Ll.visibility = View.VISIBLE
            mBinding.homeDeviceTypePage2Ll.visibility = View.GONE
            mBinding.homeDeviceTypePage1Point.isSelected = true
            mBinding.homeDeviceTypePage2Point.isSelected = false
            mBinding.homeIconMorePreIv.visibility = View.GONE
            mBinding.homeIconMoreNextIv.visibility = View.VISIBLE
        }

        fun showSecondPage() {
            mBinding.homeDeviceTypePage1Ll.visibility = View.GONE
            mBinding.homeDeviceTypePage2Ll.visibility = View.VISIBLE
            mBinding.homeDeviceTypePage1Point.isSelected = false
            mBinding.homeDeviceTypePage2Point.isSelected = true
            mBinding.homeIconMorePreIv.visibility = View.VISIBLE
            mBinding.homeIconMoreNextIv.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the whole device area from one response; each call overwrites the flags, the
     * gallery, the banners and all entry click listeners.
     */
    private inner class UnionMessageObserver : Observer<UnionMessageBean> {
        override fun onChanged(unionMessageBean: UnionMessageBean?) {
            LogUtils.d("zjr", "首页，unionMessageBeanObserver,$unionMessageBean")
            // A null value returns before any view or field is touched, so the screen keeps the
            // previous state.
            if (unionMessageBean == null) {
                return
            }

            val list = unionMessageBean.showNewIconList
            // Badges are only ever set to VISIBLE here, so a badge shown once stays shown for the
            // life of the view; names outside the listed ones are ignored.
            if (list != null && list.isNotEmpty()) {
                for (item in list) {
                    when (item) {
                        "母婴" -> mBinding.babyScaleNewIv.visibility = View.VISIBLE
                        "跳绳" -> mBinding.skipNewIv.visibility = View.VISIBLE
                        "健康秤" -> mBinding.eightElectrodeScaleNewIv.visibility = View.VISIBLE
                        "体脂秤" -> mBinding.fatScaleNewIv.visibility = View.VISIBLE
                        "体重秤" -> mBinding.weightScaleNewIv.visibility = View.VISIBLE
                        "体测评估" -> mBinding.physicalTestNewIv.visibility = View.VISIBLE
                        "健康义诊" -> mBinding.freeHealthClinicNewIv.visibility = View.VISIBLE
                        "女性健康" -> mBinding.femaleHealthNewIv.visibility = View.VISIBLE
                    }
                }
            }
            var lastSelectDeviceUuid4 = ""
            var lastSelectDeviceType = -1
            var lastSelectDeviceBodyFatType = "1"
            val bodyFatTypeList = ArrayList<GalleryItem>()
            // Cleared before the loop so the flags describe only the devices in this response.
            isMember = false
            isPageActive = false
            isScrollLocked = false
            isRefreshing = false
            isPlanDialogShowing = false
            originalInfoList = unionMessageBean.infoList
            val boundDeviceList = ArrayList<InfoListBean>()
            if (originalInfoList.size > 0) {
                for (infoListBean in originalInfoList) {
                    // Only entries with bindStatus 0 reach the gallery; their positions in
                    // boundDeviceList become the index stored in each GalleryItem.
                    if (infoListBean.bindStatus.toInt() == 0) {
                        boundDeviceList.add(infoListBean)
                    }
                }
            }
            // Stays 0, the first gallery item, when no remembered selection matches.
            var selectedPosition = 0
            if (boundDeviceList.size > 0) {
                // 同型号出现第二台设备时，把第一台的条目替换为带标记的条目
                var bindT1 = 0
                var bindH8 = 0
                var bindM1 = 0
                var bindM1Pro = 0
                var bindM2 = 0
                var bindN1 = 0
                var firstBindT1: InfoListBean? = null
                var firstBindH8: InfoListBean? = null
                var firstBindM1: InfoListBean? = null
                var firstBindM1Pro: InfoListBean? = null
                var firstBindM2: InfoListBean? = null
                var firstBindN1: InfoListBean? = null
                // Guards the T1 branch so only the first T1 in the list writes the lastSelect
                // locals.
                var firstBindT1Bool = false
                var firstBindH8Bool = false
                // These hold positions in boundDeviceList, not gallery positions; -1 means the
                // model has not been seen yet.
                var bindT1Index = -1
                var bindH8Index = -1
                var bindM1Index = -1
                var bindM1ProIndex = -1
                var bindM2Index = -1
                var bindN1Index = -1
                for ((index, infoListBean) in boundDeviceList.withIndex()) {
                    // Logs the same remembered selection on every iteration; the fields do not
                    // change inside the loop.
                    LogUtils.d(
                        "zjr",
                        "lastSelectDeviceType:" + deviceTypeText + ",lastSelectDeviceBodyFatType:" +
                                bodyFatTypeText + ",lastSelectDeviceUuid:" + deviceUuid4
                    )

                    // Device types outside 1 to 5 add no gallery item and set no flag, so gallery
                    // positions fall behind boundDeviceList indices after them.
                    when (infoListBean.deviceType) {
                        1 -> {
                            // 体脂秤
                            isMember = true
                            // Assigned before the bodyFatType check, so even type-1 devices that
                            // add no gallery item update it.
                            evaluateId = infoListBean.evaluateId

                            // A bodyFatType outside the listed groups adds no gallery item, yet
                            // isMember is already true, so the device layout can show with an
                            // empty gallery.
                            when (infoListBean.bodyFatType) {
                                // bodyFatType 1, 8 and 9 share one M1 counter. Example: bound list
                                // [T1, M1 with type 8, M1 with type 1] gives gallery [T1, M1]; at
                                // index 2 the counter reaches 2, gallery position 1 is replaced by
                                // a flagged GalleryItem with index 1, then the new M1 is appended
                                // unflagged.
                                1, 8, 9 -> {
                                    if (bindM1 == 0) {
                                        bindM1Index = index
                                        firstBindM1 = infoListBean
                                    }
                                    // The check fires only when the counter reaches exactly 2, so
                                    // a third device of the model is appended unflagged and the
                                    // first is not replaced again.
                                    bindM1++
                                    if (bindM1 == 2) {
                                        // The replacement writes at the gallery position that
                                        // holds the first M1 item, which can differ from its
                                        // index in boundDeviceList.
                                        bodyFatTypeList[bodyFatTypeList.indexOfFirst { it.device === firstBindM1 }] = GalleryItem(
                                            bindM1Index,
                                            "M1",
                                            R.drawable.home_equ_img_m1,
                                            firstBindM1,
                                            true
                                        )
                                    }
                                    // The first device of each model is always appended when its
                                    // counter is 0, so the identity search at the second one
                                    // always finds it.
                                    bodyFatTypeList.add(
                                        GalleryItem(
                                            index,
                                            "M1",
                                            R.drawable.home_equ_img_m1,
                                            infoListBean
                                        )
                                    )
                                }

                                // bodyFatType 11 and 7 share the M1Pro counter, with the same
                                // first-item marking as M1.
                                11, 7 -> {
                                    if (bindM1Pro == 0) {
                                        bindM1ProIndex = index
                                        firstBindM1Pro = infoListBean
                                    }
                                    bindM1Pro++
                                    if (bindM1Pro == 2) {
                                        bodyFatTypeList[bodyFatTypeList.indexOfFirst { it.device === firstBindM1Pro }] = GalleryItem(
                                            bindM1ProIndex,
                                            "M1Pro",
                                            R.drawable.home_equ_img_m1pro,
                                            firstBindM1Pro,
                                            true
                                        )
                                    }
                                    bodyFatTypeList.add(
                                        GalleryItem(
                                            index,
                                            "M1Pro",
                                            R.drawable.home_equ_img_m1pro,
                                            infoListBean
                                        )
                                    )
                                }

                                // bodyFatType 10 and 6 share the M2 counter.
                                10, 6 -> {
                                    if (bindM2 == 0) {
                                        bindM2Index = index
                                        firstBindM2 = infoListBean
                                    }
                                    bindM2++
                                    if (bindM2 == 2) {
                                        bodyFatTypeList[bodyFatTypeList.indexOfFirst { it.device === firstBindM2 }] = GalleryItem(
                                            bindM2Index,
                                            "M2",
                                            R.drawable.home_equ_img_m2,
                                            firstBindM2,
                                            true
                                        )
                                    }
                                    bodyFatTypeList.add(
                                        GalleryItem(
                                            index,
                                            "M2",
                                            R.drawable.home_equ_img_m2,
                                            infoListBean
                                        )
                                    )
                                }

                                // Only bodyFatType 2 counts toward N1.
                                2 -> {
                                    if (bindN1 == 0) {
                                        bindN1Index = index
                                        firstBindN1 = infoListBean
                                    }
                                    bindN1++
                                    if (bindN1 == 2) {
                                        bodyFatTypeList[bodyFatTypeList.indexOfFirst { it.device === firstBindN1 }] = GalleryItem(
                                            bindN1Index,
                                            "N1",
                                            R.drawable.home_equ_img_n1,
                                            firstBindN1,
                                            true
                                        )
                                    }
                                    bodyFatTypeList.add(
                                        GalleryItem(
                                            index,
                                            "N1",
                                            R.drawable.home_equ_img_n1,
                                            infoListBean
                                        )
                                    )
                                }

                                // bodyFatType 0 gets an empty name and is never counted, so
                                // duplicates of it are not marked.
                                0 -> {
                                    bodyFatTypeList.add(
                                        GalleryItem(
                                            index,
                                            "",
                                            R.drawable.image_m1,
                                            infoListBean
                                        )
                                    )
                                }
                            }
                        }

                        // Type 2 devices are never counted, so several of them all appear
                        // unflagged.
                        2 -> {
                            isPageActive = true
                            bodyFatTypeList.add(
                                GalleryItem(
                                    index,
                                    "MY1",
                                    R.drawable.home_equ_img_my1,
                                    infoListBean
                                )
                            )
                        }

                        // Type 3 devices, like type 2, have no duplicate marking.
                        3 -> {
                            isScrollLocked = true
                            bodyFatTypeList.add(
                                GalleryItem(
                                    index,
                                    "S3",
                                    R.drawable.home_equ_img_s3,
                                    infoListBean
                                )
                            )
                        }

                        4 -> {
                            // Only the first T1 in list order fills the lastSelect locals.
                            if (!firstBindT1Bool) {
                                lastSelectDeviceUuid4 = infoListBean.deviceUuid
                                lastSelectDeviceType = infoListBean.deviceType
                                lastSelectDeviceBodyFatType =
                                    infoListBean.evaluaUnit.toString()
                                firstBindT1Bool = true
                            }

                            isRefreshing = true
                            // T1 devices are counted by deviceType alone, whatever their
                            // bodyFatType.
                            if (bindT1 == 0) {
                                bindT1Index = index
                                firstBindT1 = infoListBean
                            }
                            bindT1++
                            if (bindT1 == 2) {
                                bodyFatTypeList[bodyFatTypeList.indexOfFirst { it.device === firstBindT1 }] = GalleryItem(
                                    bindT1Index,
                                    "T1",
                                    R.drawable.home_equ_img_t1,
                                    firstBindT1,
                                    true
                                )
                            }
                            bodyFatTypeList.add(
                                GalleryItem(
                                    index,
                                    "T1",
                                    R.drawable.home_equ_img_t1,
                                    infoListBean
                                )
                            )
                        }

                        5 -> {
                            if (!firstBindH8Bool) {
                                infoListBean.deviceUuid
                                infoListBean.deviceType
                                infoListBean.evaluaUnit.toString()
                                infoListBean.didBindWifi
                                infoListBean.wifiAddr
                                firstBindH8Bool = true
                            }
                            // Set for every type 5 device; the H8 counter below marks the first
                            // one when a second appears.
                            isPlanDialogShowing = true
                            if (bindH8 == 0) {
                                bindH8Index = index
                                firstBindH8 = infoListBean
                            }
                            bindH8++
                            if (bindH8 == 2) {
                                bodyFatTypeList[bodyFatTypeList.indexOfFirst { it.device === firstBindH8 }] = GalleryItem(
                                    bindH8Index,
                                    "H8",
                                    R.drawable.home_equ_img_h8,
                                    firstBindH8,
                                    true
                                )
                            }
                            bodyFatTypeList.add(
                                GalleryItem(
                                    index,
                                    "H8",
                                    R.drawable.home_equ_img_h8,
                                    infoListBean
                                )
                            )
                        }
                    }
                }
            }
            LogUtils.d("绑定设备列表：$bodyFatTypeList")
            if (bodyFatTypeList.size > 0) {
                // First match wins, so with several matching items the earliest gallery position
                // is chosen.
                for ((i, bb) in bodyFatTypeList.withIndex()) {
                    // For type 1 the remembered bodyFatType must match exactly: a remembered "8"
                    // selects an item of bodyFatType 8, not one of type 1, though both show as M1;
                    // with two devices of the same bodyFatType the first is chosen, since uuid is
                    // not compared.
                    if (bb.device.deviceType == 1 &&
                        bb.device.deviceType.toString() == deviceTypeText &&
                        bb.device.bodyFatType.toString() == bodyFatTypeText
                    ) {
                        selectedPosition = i
                        break
                    } else if ((bb.device.deviceType == 2 || bb.device.deviceType == 3) &&
                        bb.device.deviceType.toString() == deviceTypeText
                    ) {
                        // Types 2 and 3 match on device type alone.
                        selectedPosition = i
                        break
                    } else if ((bb.device.deviceType == 4 || bb.device.deviceType == 5) &&
                        !bb.device.deviceUuid.isBlank() &&
                        bb.device.deviceUuid == deviceUuid4 &&
                        bb.device.deviceType.toString() == deviceTypeText
                    ) {
                        // Types 4 and 5 must also match the remembered uuid, so two T1 or H8
                        // devices are told apart.
                        selectedPosition = i
                        break
                    }
                }
            }
            // Any bound device of types 1 to 5 shows the gallery layout; otherwise the add-device
            // layout is shown and the gallery adapter keeps its old list.
            if (isMember || isPageActive || isScrollLocked || isRefreshing || isPlanDialogShowing) {
                mBinding.homeNoDeviceAddLl.visibility = View.GONE
                mBinding.homeHaveDeviceShowLl.visibility = View.VISIBLE
                mBinding.previewIndexLl.visibility = View.VISIBLE
                // 刷新设备列表
                updateDeviceList(bodyFatTypeList)
                // The scroll is posted on the RecyclerView with a 500 ms delay instead of running
                // at once, so it runs after setDataList has handed the adapter the new list.
                val delayTime = 500
                mBinding.homeSelectedDeviceGrv.postDelayed({
                    mBinding.homeSelectedDeviceGrv.smoothScrollToPosition(selectedPosition)
                }, delayTime.toLong())
            } else {
                // With no bound device the gallery, its index row and the selected-device labels
                // are hidden.
                mBinding.homeNoDeviceAddLl.visibility = View.VISIBLE
                mBinding.homeHaveDeviceShowLl.visibility = View.GONE
                mBinding.previewIndexLl.visibility = View.GONE
            }
            productListFromBean = unionMessageBean.productList
            // Both banners are built from productList every pass, so banners always holds two
            // entries after the first response.
            banners = arrayListOf(HomeBannerBean(unionMessageBean.productList.bodyFat, getString(R.string.home_fat_scale)),
                HomeBannerBean(unionMessageBean.productList.motherBaby, getString(R.string.home_baby_scale)))
            // Listeners are replaced on each pass and read banners when clicked, so a click uses
            // the latest response.
            mBinding.fatScaleLl.setOnClickListener {
                if (banners.size > 0) {
                    ARouter.getInstance().build("/main/BuyScaleActivity")
                        .withString("url", banners.get(0).contentUrl)
                        .withString("title", banners.get(0).innerContent).navigation()
                }
            }
            mBinding.babyScaleLl.setOnClickListener {
                if (banners.size >= 2) {
                    ARouter.getInstance().build("/main/BuyScaleActivity")
                        .withString("url", banners.get(1).contentUrl)
                        .withString("title", banners.get(1).innerContent).navigation()
                }
            }
            // The tutorial URL is the aha_url string resource with a fixed path appended.
            mBinding.skipLl.setOnClickListener {
                ARouter.getInstance().build("/main/BuyScaleActivity")
                    .withString("title", "AHA入门教程")
                    .withString("url", getString(R.string.aha_url) + "ee/#/tutorial")
                    .navigation()
            }
            // Records an analytics event before routing to the skip module's main screen with the
            // trend target.
            mBinding.weightScaleLl.setOnClickListener {
                uMEvent(requireContext(), UMEvent.U_HOME_TREND_ENTRANCE_CLICKS)
                ARouter.getInstance().build("/skip/MainActivity")
                        .withString("GOTOSKIP", "gotoTrend").navigation()
            }
            // The page URL is built from InitHelper.baseUrl at click time.
            mBinding.eightElectrodeScaleLl.setOnClickListener {
                ARouter.getInstance().build("/main/BuyScaleActivity")
                    .withString("url", InitHelper.baseUrl + "eeEvalua/getAdvertiseImg")
                    .withString("title", "新品来袭").navigation()
            }
            // Opens its screen with no extras.
            mBinding.freeHealthClinicLl.setOnClickListener {
                ARouter.getInstance().build("/main/YSemaActivity").navigation()
            }
            // The URL is computed by NewMainActivity.physicalTestUrl on each click.
            mBinding.physicalTestLl.setOnClickListener {
                ARouter.getInstance().build("/module_main/PhysicalTestWebActivity")
                    .withString("url", NewMainActivity.physicalTestUrl(mContext))
                    .navigation()
            }
            // Starts HealthScienceActivity directly with an Intent from the clicked view's
            // context, without ARouter.
            mBinding.femaleHealthLl.setOnClickListener {
                it.context.startActivity(Intent(it.context, HealthScienceActivity::class.java))
            }
        }
    }
}
