/*
 * Shows the user's bound devices, a banner of shop products and entry points to diet, female
 * health and sports screens, and routes device taps to screens chosen by device type. Requests go
 * out through DevicesViewModel and CheckModeViewModel, and the results come back through LiveData
 * observers registered in onCreateView, which rebuild the list, the banner and its dots. The
 * device list is fetched again on resume while visible, on DevicesFragmentGetUnionMessageEvent,
 * and after a delete succeeds. A main-thread Handler drives banner auto-advance: it starts in
 * onResume, stops in onPause and while the user drags, and is rescheduled when the pager settles.
 * Opening sports may first ask for ACTIVITY_RECOGNITION, and PermissiondDialogFragment callbacks
 * then decide whether to ask again, open settings or continue without it.
 */
package com.dralerex.drasalor.android.module_main.view.ui.devices

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.google.gson.Gson
import com.project.lib_mask.main_mask.MainDevicesMaskFragment
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.CheckModeViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.AppModeLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.bean.UserPageBean
import com.dralerex.drasalor.android.lib_common.bean.UserType
import com.dralerex.drasalor.android.lib_common.dialog.PermissiondDialogFragment
import com.dralerex.drasalor.android.lib_common.dialog.WeightCancelButtonDialog
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.DevicesFragmentGetUnionMessageEvent
import com.dralerex.drasalor.android.lib_common.event.ShowDevicesFragmentNewHandGuideEvent
import com.dralerex.drasalor.android.lib_common.event.Subscribe
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.router.IntentRouter
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.adapter.DevicesBindingAdapter
import com.dralerex.drasalor.android.module_main.adapter.DevicesHealthEquipAdapter
import com.dralerex.drasalor.android.module_main.adapter.InfinitePagerAdapter
import com.dralerex.drasalor.android.module_main.bean.EquipList
import com.dralerex.drasalor.android.module_main.bean.InfoListBean
import com.dralerex.drasalor.android.module_main.bean.Product
import com.dralerex.drasalor.android.module_main.bean.ProductX
import com.dralerex.drasalor.android.module_main.bean.UnionMessageBean
import com.dralerex.drasalor.android.module_main.databinding.FragmentDevicesBinding
import com.dralerex.drasalor.android.module_main.view.NewMainActivity

import java.util.ArrayList
import java.util.HashMap

import permissions.dispatcher.PermissionUtils

class DevicesFragment : BaseFragment(), PermissiondDialogFragment.PermissionListener {
    private lateinit var devicesViewModel: DevicesViewModel
    private lateinit var mBinding: FragmentDevicesBinding
    private lateinit var devicesBindingAdapter: DevicesBindingAdapter
    private lateinit var devicesHealthEquipAdapter: DevicesHealthEquipAdapter
    private lateinit var checkViewModel: CheckModeViewModel
    private var permissionDialog: PermissiondDialogFragment? = null
    /**
     * Sports index chosen in onSportsSelected, kept so that startSportsActivity can still pass it
     * after an asynchronous permission result.
     */
    private var selectedIndex = 0
    /**
     * Set from the latest device list result (true when it is empty) and read by showGuideMask, so
     * it must be set before the guide event is posted.
     */
    private var isNewUser = false
    /**
     * Real image index (0 until image count) of the selected banner page, read by the more icon's
     * click to pick buyUrl.
     */
    private var currentBannerPosition = 0


    /**
     * Indicator dots in the same order as the banner images, so index i is the dot for image i.
     */
    private val dotViews = ArrayList<View>()

    val autoScrollDelay = 5000L
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Advances the pager by one page and reposts itself every autoScrollDelay ms. Each smooth
     * scroll then settles into SCROLL_STATE_IDLE, and scheduleAutoScroll replaces that repost, so
     * in practice the next advance comes 10 s after the page settles.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            mBinding.cardContainerVp.setCurrentItem(mBinding.cardContainerVp.currentItem + 1, true)
            handler.postDelayed(this, autoScrollDelay)
        }
    }

    companion object {
        /**
         * Ties the requestPermissions calls to the branch in onRequestPermissionsResult.
         */
        private const val REQUEST_CODE_ACTIVITY_RECOGNITION = 1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both ViewModels are scoped to this fragment, so they outlive view recreation but are not
        // shared with the activity.
        devicesViewModel = ViewModelProvider(this)[DevicesViewModel::class.java]
        checkViewModel = ViewModelProvider(this)[CheckModeViewModel::class.java]
        val root = inflater.inflate(R.layout.fragment_devices, container, false)
        // The layout must be a data binding layout; bind returns null otherwise, and the !! then
        // throws.
        mBinding = DataBindingUtil.bind(root)!!
        //绑定点击处理
        mBinding.click = DevicesClickHandler()
        val textView = root.findViewById<TextView>(R.id.devices_title)
        devicesViewModel.title.observe(viewLifecycleOwner, TitleTextObserver(textView))
        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // registered again on the next onCreateView.
        observeViewModels()
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("xyz", "门户设备列表---DevicesFragment---onResume")
        LogUtils.d("xyz", "DevicesFragment-isVisible1:" + mBinding.root.isVisible)
        /*每次重新回到devices界面的时候初始化一遍设备列表*/
        if (mBinding.root.isVisible) {
            loadDevices()
        }
        // Called on every resume; startAutoScroll removes any pending runnable first, so resumes
        // never stack duplicate scrolls.
        startAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        stopAutoScroll()
    }

    /*获取设备列表的信息*/
    private fun loadDevices() {
        // Sends the current user id with a fixed userType of 1; the result arrives asynchronously
        // through devicesViewModel.unionMessage and is handled in observeUnionMessage.
        val map = HashMap<String, String>(2)
        map["id"] =
            UserSession.getInstance().getUserId(mContext).toString()
        map["userType"] = "1"
        val headers = RequestContext.getInstance().getHeaders(mContext)
        devicesViewModel.loadUnionMessages(headers, map)
    }

    // 设置特定point的颜色
    private fun setDotColor(position: Int, newColor: Int) {
        // Out-of-range positions do nothing, so calls made before addDots has run, or with no
        // dots, have no effect.
        if (position in 0 until dotViews.size) {
            val dotView = dotViews[position]
            (dotView.background as? GradientDrawable)?.let { drawable ->
                drawable.setColor(newColor)
                dotView.invalidate() // 触发视图重绘
            }
        }
    }

    //  添加圆点指示器
    private fun addDots(imageUrls: List<String>) {
        // Removes any earlier dots, then appends one dot per image to both dotViews and the
        // container.
        for (old in dotViews) {
            (old.parent as? ViewGroup)?.removeView(old)
        }
        dotViews.clear()
        // Each dot gets its own GradientDrawable, so setDotColor can recolor one dot without
        // changing the others.
        for (i in imageUrls.indices) {
            val dot = View(mContext)
            val shape = GradientDrawable().apply {
                setShape(GradientDrawable.OVAL)
                // All dots start in the unselected gray; updateDots then colors the selected one.
                setColor(resources.getColor(R.color.color_D8D8D8))
                setSize(
                    DensityUtils.dp2px(mContext, 5),
                    DensityUtils.dp2px(mContext, 5)
                )
            }
            dot.background = shape

            val layoutParams = LinearLayout.LayoutParams(
                DensityUtils.dp2px(mContext, 5),
                DensityUtils.dp2px(mContext, 5)
            ).apply {
                // Margins are raw pixels, unlike the 5 dp size, which is converted with dp2px.
                setMargins(10, 0, 10, 0)
            }
            mBinding.smallPointLl.addView(dot, layoutParams)
            dotViews.add(dot)
        }
    }

    /**
     * Bus subscriber that fetches the device list again on demand, without the visibility check
     * that onResume applies.
     */
    @Subscribe
    fun onGetUnionMessageEvent(event: DevicesFragmentGetUnionMessageEvent) {
        LogUtils.d("xyz", "切换到门户设备列表-devicesFragmentGetUnionMessageEvent")
        loadDevices()
    }

    private fun observeViewModels() {
        observeUnionMessage()

        // Each equipment list result rebuilds the banner; a null result is ignored.
        devicesViewModel.equipList.observe(viewLifecycleOwner, Observer { bean: EquipList? ->
            bean?.let {
                showBanner(it.productList)
            }
        })

        // Fetches the equipment list once per view creation, with a fixed "zh" language parameter.
        devicesViewModel.loadEquipList(
            RequestContext.getInstance().getHeaders(mContext),
            "zh"
        )
        // Receives the user page requested when a type-2 device is tapped in handleDeviceClick;
        // without user info, it sends the user to pick an account.
        checkViewModel.getUserPageLiveData().observe(viewLifecycleOwner, Observer { bean: UserPageBean? ->
            if (bean?.userInfo == null) {
                ARouter.getInstance().build("/mother/SelectMotherAccountActivity").navigation()
            } else {
                val userInfo = bean.userInfo
                if (userInfo == null) {
                    ARouter.getInstance().build("/mother/SelectMotherAccountActivity").navigation()
                } else {
                    // Builds the mother profile from the response, saves it as JSON in the
                    // "motherInfo" preferences and publishes it on MotherInfoLiveData.
                    val mBaseUserBean = BaseUserBean()
                    val mSettingSP = SpUtils("motherInfo")
                    mBaseUserBean.setUserId(
                        UserSession.getInstance().getUserId(mContext)
                    )
                    mBaseUserBean.setGender(userInfo.gender)
                    mBaseUserBean.setHeadImgSmall(userInfo.headImgSmall)
                    mBaseUserBean.setHeadImg(userInfo.headImg)
                    mBaseUserBean.setBirthday(userInfo.birthday)
                    mBaseUserBean.setHeight(userInfo.height)
                    mBaseUserBean.setNickName(userInfo.nickName)
                    mBaseUserBean.setCurrentId(userInfo.userId.toLong())
                    // A response userType of 2 maps to a member account; any other value maps to
                    // the primary account.
                    mBaseUserBean.setUserType(
                        if (2 == bean.userType) {
                            (UserType.TYPE_ACCOUNT_MEMBER) // 子账号
                        } else {
                            (UserType.TYPE_ACCOUNT_PRIMARY) // 主账号
                        }
                    )
                    mSettingSP.putString("motherInfo", Gson().toJson(mBaseUserBean))
                    MotherInfoLiveData.getInstance().value = (mBaseUserBean)
                }
                // userPage 3 selects identity mode 3 and the pregnancy screen; any other value
                // selects mode 2 and the mother screen, and the mode is saved to preferences and
                // posted to AppModeLiveData.
                if (3 == bean.userPage) {
                    SpUtils("identityMode").putInt(
                        "identityMode",
                        3
                    )
                    ARouter.getInstance().build("/mother/PregnantWomanActivity").navigation()
                    AppModeLiveData.getInstance().value = (3)
                } else {
                    SpUtils("identityMode").putInt(
                        "identityMode",
                        2
                    )
                    ARouter.getInstance().build("/mother/MotherActivity").navigation()
                    AppModeLiveData.getInstance().value = (2)
                }
            }
        })

        // Code 1000 from queryStatus, the delete request, confirms the removal and reloads the
        // list; other codes are ignored here.
        devicesViewModel.statusCode.observe(viewLifecycleOwner, Observer { code: Int? ->
            if (code != null && code == 1000) {
                ToastUtils.show("设备删除成功")
                loadDevices()
            }
        })
    }

    private fun observeUnionMessage() {
        devicesViewModel.unionMessage.observe(viewLifecycleOwner, Observer { bean: UnionMessageBean? ->
            LogUtils.d("xyz", "设备，unionMessageBeanObserver,$bean")
            // Null results are ignored and leave isNewUser and the visible layout unchanged.
            if (bean != null) {
                if (bean.infoList.isEmpty()) {
                    showAddDeviceLayout()
                    isNewUser = true
                } else {
                    showDeviceList(bean.infoList)
                    isNewUser = false
                }
                // 门户显示设备页时的新手引导（是否新用户已在上面确定）
                if (isVisible) {
                    // Posted only while visible, after isNewUser is set; onNewHandGuideEvent
                    // checks isVisible again before showing the mask.
                    BusManager.getBus().post(ShowDevicesFragmentNewHandGuideEvent())
                }
            }
        })
    }

    /*没有绑定设备时显示添加设备的布局*/
    private fun showAddDeviceLayout() {
        mBinding.devicesRv.visibility = View.GONE
        // The ViewStub inflates only once, and the click listener is attached on that first
        // inflation; later calls only make the inflated view visible again.
        if (!mBinding.devicesAddEquipmentsViewStub.isInflated) {
            mBinding.devicesAddEquipmentsViewStub.viewStub?.inflate()
            mBinding.root.findViewById<ConstraintLayout>(R.id.devices_add_equipments_viewStub)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onAddDeviceClicked()
                    }
                })
        } else {
            mBinding.root.findViewById<ConstraintLayout>(R.id.devices_add_equipments_viewStub)
                .visibility = View.VISIBLE
        }
    }

    // 注册监听器
    private fun showDeviceList(devicesList: ArrayList<InfoListBean>) {
        // Hides the add-device view only if it was ever inflated; otherwise there is nothing to
        // hide.
        if (mBinding.devicesAddEquipmentsViewStub.isInflated) {
            val root = mBinding.root.findViewById<ConstraintLayout>(R.id.devices_add_equipments_viewStub)
            root.visibility = View.GONE
        }
        mBinding.devicesRv.visibility = View.VISIBLE
        // A fresh adapter and header are created for every result, so the listeners below are
        // bound again each time and earlier adapter state is dropped.
        devicesBindingAdapter = DevicesBindingAdapter()
        mBinding.devicesRv.adapter = devicesBindingAdapter
        val headView =
            LayoutInflater.from(mContext).inflate(R.layout.devices_binding_add_layout, null)
        // The header row works as the add-device button; its tap is wired to onAddDeviceClicked
        // below.
        devicesBindingAdapter.addHeaderView(headView)
        devicesBindingAdapter.setNewInstance(devicesList)
        devicesBindingAdapter.setOnItemClickListener(OnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            handleDeviceClick(
                position
            )
        })
        devicesBindingAdapter.headerLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onAddDeviceClicked()
            }
        })
        // Only device types 4 and 5 reveal the delete icon and consume the long press by returning
        // true; other types return false, so the press is not consumed.
        devicesBindingAdapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ): Boolean {
                val b = adapter.data[position] as InfoListBean
                //只允许设备类型4、5的设备删除
                return if (b.deviceType == 4 || b.deviceType == 5) {
                    view.findViewById<ImageView>(R.id.devices_delete_iv).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.devices_delete_iv)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Confirming the dialog sends userId, deviceType and deviceUuid to
                                // queryStatus, and the outcome arrives through the statusCode
                                // observer.
                                val deleteDialog = WeightCancelButtonDialog
                                    .newInstance(
                                        "删除该设备后，将清空相关的所有\n留存数据且不可恢复。确定要删除吗？",
                                        "取消",
                                        "确定",
                                        "提示"
                                    )
                                    .withListener(object : WeightCancelButtonDialog.OnActionListener {
                                        override fun onAction(btView: View) {
                                            val map = HashMap<String, String>(3)
                                            map["userId"] =
                                                UserSession.getInstance().getUserId(mContext)
                                                    .toString()
                                            map["deviceType"] = b.deviceType.toString()
                                            map["deviceUuid"] = b.deviceUuid.toString()
                                            devicesViewModel.queryStatus(
                                                RequestContext.getInstance().getHeaders(mContext),
                                                map
                                            )
                                        }
                                    }
                                    )
                                deleteDialog.show(childFragmentManager, "WeightCancelButtonDialog")
                                // 使用 findViewById 来获取 ImageView
                                if (view.findViewById<View>(R.id.devices_delete_iv) != null) {
                                    //将删除按钮隐藏
                                    val deleteImg =
                                        view.findViewById<ImageView>(R.id.devices_delete_iv)
                                    // The icon is hidden as soon as the dialog opens, whichever
                                    // button is pressed next, so deleting again needs another long
                                    // press.
                                    deleteImg.visibility = View.INVISIBLE
                                }
                            }
                        })
                    true
                } else {
                    false
                }
            }
        })

    }

    /*点击设备，按设备类型跳转*/
    private fun handleDeviceClick(position: Int) {
        if (devicesBindingAdapter.data.isNotEmpty()) {
            // isNeedUpdate defaults to true, so until the key is stored as false, every device tap
            // opens CreateFileActivity instead of the device screen.
            if (SpUtils(AppUtils.getContext(), "userInfo").getBoolean("isNeedUpdate", true)) {
                ARouter.getInstance().build("/main/CreateFileActivity").navigation()
            } else {
                val bean = devicesBindingAdapter.data[position] as InfoListBean
                // Device types 1 to 5 each route to their own screen, and any other type does
                // nothing. Type 2 navigates only after getUserPage returns, through the user page
                // observer.
                when (bean.deviceType) {
                    1 -> ARouter.getInstance().build("/main/MainActivity").navigation()
                    2 -> checkViewModel.getUserPage(
                        UserSession.getInstance().getUserId(mContext).toString(),
                        UserType.TYPE_ACCOUNT_PRIMARY.userType
                    )
                    3 -> ARouter.getInstance().build("/skip/MainActivity").navigation()
                    4 -> {
                        // Saves the selected scale's type, uuid, unit and bind status under
                        // "weightUsersInfo" before opening the weight screen.
                        val spUtils = SpUtils(mContext, "weightUsersInfo")
                        spUtils.putInt("deviceType", bean.deviceType)
                        spUtils.putString("deviceUuid", bean.deviceUuid)
                        spUtils.putString("weightUnit", bean.evaluaUnit.toString())
                        spUtils.putInt("status", bean.bindStatus.toInt())
                        LogUtils.d("xyz", "体重秤选择的设备信息---$bean")
                        ARouter.getInstance().build("/weight/WeightMainActivity").navigation()
                    }
                    5 -> {
                        // Type 5 is saved the same way under separate eightElectrode keys, which
                        // also hold the WiFi binding flag and address.
                        val spUtils = SpUtils(mContext, "eightElectrodeUsersInfoSP")
                        spUtils.putInt("eightElectrodeCurrentDeviceType", bean.deviceType)
                        spUtils.putString("eightElectrodeCurrentDeviceUuid", bean.deviceUuid)
                        spUtils.putInt("eightElectrodeStatus", bean.bindStatus.toInt())
                        spUtils.putInt("eightElectrodeCurrentDeviceDidBindWifi", bean.didBindWifi)
                        spUtils.putString("eightElectrodeCurrentDeviceWifiAddr", bean.wifiAddr)
                        LogUtils.d("xyz", "八电极秤选择的设备信息---$bean")
                        ARouter.getInstance().build("/eightElectrode/EightElectrodeMainActivity")
                            .navigation()
                    }
                }
            }
        }
    }

    private fun showHealthEquipList(list: List<Product>) {
        if (list.isNotEmpty()) {
            // Flattens the grouped products into one ProductX list and skips groups with no
            // products; for example, groups of sizes 2, 0 and 3 give a list of 5.
            val listFilter = ArrayList<Product>()
            for (product in list) {
                if (product.productList.isNotEmpty()) {
                    listFilter.add(product)
                }
            }
            val productList = ArrayList<ProductX>()
            for (product in listFilter) {
                productList.addAll(product.productList)
            }
            devicesHealthEquipAdapter = DevicesHealthEquipAdapter()
            mBinding.devicesHealthEquipmentRv.adapter = devicesHealthEquipAdapter
            devicesHealthEquipAdapter.setNewInstance(productList)
            // The listener holds the same list given to the adapter, so click positions map to the
            // entries shown.
            val listener: OnItemClickListener = BuyScaleItemClickListener(productList)
            devicesHealthEquipAdapter.setOnItemClickListener(listener)
        }
    }

    private fun stopAutoScroll() {
        handler.removeCallbacks(autoScrollRunnable)
    }

    /*自动滚动下一页*/
    private fun startAutoScroll() {
        // Removing first keeps at most one pending runnable, so repeated calls do not make
        // scrolling faster.
        handler.removeCallbacks(autoScrollRunnable)
        handler.postDelayed(autoScrollRunnable, autoScrollDelay)
    }

    /*延迟一段时间后重新开始自动滚动*/
    private fun scheduleAutoScroll(delay: Long) {
        // The scroll chain itself is queued, so removeCallbacks(autoScrollRunnable) cancels it.
        // After an idle with 5000 ms, the first scroll comes at 10 s.
        handler.removeCallbacks(autoScrollRunnable)
        handler.postDelayed(autoScrollRunnable, delay + autoScrollDelay)
    }

    /*显示广告*/
    private fun showBanner(productList: List<Product>) {
        val viewpager2CardContainer = mBinding.cardContainerVp
        val imageList = ArrayList<String>()
        var tempList = ArrayList<ProductX>()
        // Same flattening as showHealthEquipList; imageList then holds each coverImg in tempList
        // order, so one index addresses both lists.
        if (productList.isNotEmpty()) {
            val listFilter = ArrayList<Product>()
            for (product in productList) {
                if (product.productList.isNotEmpty()) {
                    listFilter.add(product)
                }
            }

            val productListTemp = ArrayList<ProductX>()
            for (product in listFilter) {
                productListTemp.addAll(product.productList)
            }
            tempList = productListTemp

            if (tempList.isNotEmpty()) {
                for (value in tempList) {
                    imageList.add(value.coverImg)
                }

            }
        }

        // With no products, the pager keeps its previous adapter and callbacks unchanged.
        if (tempList.isNotEmpty()) {
            /*-----------  卡片下方banner  -----------*/
            // 初始化适配器
            val infinitePagerAdapter = InfinitePagerAdapter(mContext, imageList)
            viewpager2CardContainer.adapter = infinitePagerAdapter

            // 初始位置设为中间
            viewpager2CardContainer.setCurrentItem(Int.MAX_VALUE / 2 / imageList.size * imageList.size, false)


            viewpager2CardContainer.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Maps the pager position back to a real index; for example, 1073741821 % 4 =
                    // 1 is the second image. The small cover, the name and the dots follow it.
                    val actualPosition = position % imageList.size
                    LogUtils.d("广告viewpager当前选中位置：,  " + actualPosition)
                    currentBannerPosition = actualPosition
                    Glide.with(mContext).load(
                        tempList[actualPosition].coverImgSmall
                    ).into(
                        mBinding.coverImgSmallIv
                    )// 设置图片加载或适配器更新等
                    mBinding.nameZhTv.text = tempList[actualPosition].nameZh
                    updateDots(actualPosition, resources.getColor(R.color.color_999999))

                }

                override fun onPageScrollStateChanged(state: Int) {
                    // Only IDLE and DRAGGING are handled; SETTLING leaves any pending post in
                    // place.
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> { // 滚动停止后，重新启动自动滚动
                            scheduleAutoScroll(autoScrollDelay)
                        }

                        // A drag removes the queued page-advance runnable.
                        ViewPager2.SCROLL_STATE_DRAGGING -> { // 当用户拖动ViewPager2时，停止自动滚动
                            stopAutoScroll()
                        }
                    }
                }
            })
            /*如果只有一张图不支持左右滑动，就没有自动滑动，如果是多张就可以滑动*/
            if (imageList.size <= 1) {
                stopAutoScroll()
                viewpager2CardContainer.isUserInputEnabled = false
            }
            // Dots are rebuilt for the new image list before the first one is highlighted.
            addDots(imageList)      // 实现圆点指示器

            updateDots(0, resources.getColor(R.color.color_999999))

            // The callback was registered after setCurrentItem, so the first product's cover and
            // name are set here directly.
            Glide.with(mContext)
                .load(tempList[0].coverImgSmall)
                .into(mBinding.coverImgSmallIv)
            mBinding.nameZhTv.text = tempList[0].nameZh

            // Opens the buy page of the currently selected banner product, tracked by
            // currentBannerPosition.
            mBinding.iconMoreWhiteTwoIv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ARouter.getInstance().build("/main/BuyScaleActivity")
                        .withString("url", tempList[currentBannerPosition].buyUrl).navigation()
                }
            })
        }

    }

    /*添加设备点击*/
    fun onAddDeviceClicked() {
        val spUtils = SpUtils(AppUtils.getContext(), "userInfo")
        // 判断mobilePhone字段是否为空
        val mobilePhone = spUtils.getString("mobilePhone")
        // A missing or empty stored phone number sends the user to bind a phone before binding a
        // device.
        if (mobilePhone.isNullOrEmpty()) {
            ARouter.getInstance().build("/mine/BindingPhoneActivity").navigation()
        } else {
            // 页面跳转
            ARouter.getInstance().build("/mother/BindingDevicesActivity").navigation()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant goes straight to sports. On denial, if a rationale may be shown, the dialog
        // offers to ask again; otherwise, as after a permanent denial, the dialog points to
        // settings.
        if (requestCode == REQUEST_CODE_ACTIVITY_RECOGNITION) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startSportsActivity()
            } else {
                if (PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        "android.permission.ACTIVITY_RECOGNITION"
                    )
                ) {
                    permissionDialog =
                        PermissiondDialogFragment.newInstance(
                            getString(R.string.warmPrompt),
                            getString(R.string.RejectionWillNotBeSavedStep)
                        )
                    permissionDialog?.show(childFragmentManager, "sdPermissionFragment")
                    // The two dialogs are told apart later by comparing msg in onPositiveClick and
                    // onNegativeClick with their message strings.
                    permissionDialog?.setListener(this@DevicesFragment)
                } else {
                    permissionDialog =
                        PermissiondDialogFragment.newInstance(
                            getString(R.string.warmPrompt),
                            getString(R.string.stepAlert)
                        )
                    permissionDialog?.show(childFragmentManager, "sdPermissionFragment")
                    permissionDialog?.setListener(this@DevicesFragment)
                }
            }
        }
    }

    override fun onPositiveClick(msg: String?) {
        permissionDialog?.dismiss()
        // Only the settings-prompt dialog opens app settings on confirm, and a failure to open
        // them falls back to a toast.
        if (msg == getString(R.string.stepAlert)) {
            try {
                AppSettingsOpener(hostActivity).openSettings()
            } catch (e: Exception) {
                ToastUtils.showInContext(
                    mContext,
                    "自动跳转失败，请您前往设置界面，开启健身运动权限"
                )
            }
        }
    }

    override fun onNegativeClick(msg: String?) {
        permissionDialog?.dismiss()
        // Declining the rationale dialog asks for the permission again; declining the settings
        // prompt starts sports without it.
        if (getString(R.string.RejectionWillNotBeSavedStep) == msg) {
            requestPermissions(
                arrayOf("android.permission.ACTIVITY_RECOGNITION"),
                REQUEST_CODE_ACTIVITY_RECOGNITION
            )
        } else {
            startSportsActivity()
        }
    }

    /**
     * Requires the host to be NewMainActivity, whose stepCount is passed on with selectedIndex;
     * any other host makes the cast throw ClassCastException.
     */
    private fun startSportsActivity() {
        val postcard =
            ARouter.getInstance().build("/sports/SportsActivity").withInt(
                "currentStep", (activity as NewMainActivity).stepCount
            ).withInt("index", selectedIndex)
        startActivity(IntentRouter.getInstance().buildIntent(postcard, mContext))
    }


    /**
     * Bound as the layout's click variable in onCreateView; it is inner so it can set
     * selectedIndex and request permissions.
     */
    inner class DevicesClickHandler {
        fun onDietRecordClicked() {
            ARouter.getInstance().build("/nutrition/DietRecordActivity").navigation()
        }

        fun onFemaleHealthClicked() {
            ARouter.getInstance().build("/femaleHealth/FemaleHealthMainActivity").navigation()
        }

        fun onSportsSelected(index: Int) {
            selectedIndex = index
            // ACTIVITY_RECOGNITION is a runtime permission from Android 10 (Q) on; older versions
            // start sports without asking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (PermissionUtils.hasSelfPermissions(
                        mContext,
                        "android.permission.ACTIVITY_RECOGNITION"
                    )
                ) {
                    startSportsActivity()
                } else {
                    requestPermissions(
                        arrayOf("android.permission.ACTIVITY_RECOGNITION"),
                        REQUEST_CODE_ACTIVITY_RECOGNITION
                    )
                }
            } else {
                startSportsActivity()
            }
        }
    }

    /*---------------  轮播图  ---------------*/
    // 统一更新所有圆点的颜色
    private fun updateDots(selectedIndex: Int, newColor: Int) {
        // 遍历所有 View，并设置颜色
        for (i in 0 until dotViews.size) {
            // Every dot is reset to gray first, so only the selected one keeps newColor; an
            // out-of-range selectedIndex leaves them all gray.
            setDotColor(i, resources.getColor(R.color.color_D8D8D8))
        }

        // 设置选中
        setDotColor(selectedIndex, newColor)
    }

    /**
     * Received after observeUnionMessage posts the guide event, and shows scene 1 only while the
     * fragment is visible.
     */
    @Subscribe
    fun onNewHandGuideEvent(event: ShowDevicesFragmentNewHandGuideEvent) {
        LogUtils.d("xyz", "门户新手引导—设备")
        if (isVisible) {
            /*设备_1   是否新注册的用户，即没有绑定设备*/
            showGuideMask(1)
        }
    }

    private fun showGuideMask(scene: Int) {
        LogUtils.d("xyz", "是否新注册的用户，即没有绑定设备---$isNewUser---$scene")
        /*判断该用户是否已经显示过*/
        val userSpUtils = SpUtils(AppUtils.getContext(), "MainNewUserGuide")
        // The flag is written before the mask is shown, so the guide appears at most once; scene
        // is only logged.
        val isShowDeviceGuide = userSpUtils.getBoolean("isShowDeviceGuide", false)
        if (!isShowDeviceGuide) {
            userSpUtils.putBoolean("isShowDeviceGuide", true)
            // 接口回调
            val devicesMaskFragment =
                MainDevicesMaskFragment.newInstance(isNewUser)
                    .setListener(MaskCompletionListener())
            devicesMaskFragment.show(childFragmentManager, "MainDevicesMaskFragment")
        }
    }
}
