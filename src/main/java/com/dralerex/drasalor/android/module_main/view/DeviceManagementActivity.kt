/*
 * Shows the user's bound devices in a three-column grid under a rotating banner, and sends taps to
 * dialogs or other screens. initView binds the layout, sets the title and back button, and wires
 * the banner. It then builds an adapter over a list that starts empty and registers observers on
 * MainViewModel before asking it to fetch devices and banners. The device observer refills that
 * same list, and the item click handler reads it through the adapter to find the current
 * selection. The banners field is filled by the banner observer and indexed by the banner click
 * listener. Autoplay is started and stopped with the activity's visible lifecycle.
 */
package com.dralerex.drasalor.android.module_main.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jakewharton.rxbinding3.view.clicks
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.fragment.MYScaleAlertFragment
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.CustomGridLayoutManager
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.adapter.SelectDeviceNewAdapter
import com.dralerex.drasalor.android.module_main.bean.DrysalteryBanner
import com.dralerex.drasalor.android.module_main.bean.SelectDeviceBean
import com.dralerex.drasalor.android.module_main.databinding.ActivityDeviceManagementBinding
import com.dralerex.drasalor.android.module_main.viewmodel.MainViewModel
import com.youth.banner.loader.ImageLoader
import java.util.concurrent.TimeUnit

@Route(path = "/main/DeviceManagementActivity")
class DeviceManagementActivity : BaseActivity() {
    /**
     * Created directly and returned from getViewModels; its userDevicesLiveData and
     * bannersLiveData drive the grid and the banner.
     */
    private val mainViewModel = MainViewModel()
    private lateinit var mBinding: ActivityDeviceManagementBinding
    /**
     * Holds the dialog most recently created by the item click handler; each device tap replaces
     * it.
     */
    private var scaleFragment: MYScaleAlertFragment? = null
    /**
     * Last list delivered by bannersLiveData. The click listener indexes it by the position the
     * banner reports, so it has to stay in step with the URLs passed to setImages.
     */
    private var banners: List<DrysalteryBanner>? = null
    /**
     * Overwritten in initView by the identityMode extra, which defaults to 0 when absent. The
     * device observer checks the item whose id equals this value, so 0 checks nothing.
     */
    var identityMode: Int = 2

    /**
     * Bound to the layout as clickHandler. The item click handler also reaches openSelectDevices
     * through mBinding for the add tile.
     */
    inner class DeviceActionHandler {
        /**
         * Only logs for the two drawable ids listed; any other value does nothing.
         */
        fun onDeviceClick(deviceId: Int) {
            when (deviceId) {
                R.drawable.image_my1 -> { // 母婴秤
                    LogUtils.d("tag", "母婴秤！！！")
                }
                R.drawable.image_m1 -> { // 体脂秤
                    LogUtils.d("tag", "体脂秤！！！")
                }
                else -> { }
            }
        }
        fun openSelectDevices() {
            // Opens device selection with isShowTitle set to true; this activity is not finished,
            // so it stays underneath.
            ARouter.getInstance().build("/mother/SelectDevicesActivity")
                .withBoolean("isShowTitle", true).navigation()
        }
        fun onNoOp() {
            // 不执行任何操作
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_device_management)
        mBinding.clickHandler = DeviceActionHandler()
        // Read before any device result arrives, because it decides which grid item starts
        // checked.
        identityMode = intent.getIntExtra("identityMode", 0)

        val titleTv: TextView = findViewById(R.id.title_tv)
        titleTv.text = "设备管理"
        initBackButton()
        initBanner()

        // 设备列表
        val deviceList = ArrayList<SelectDeviceBean>()
        // The adapter receives deviceList once. Later updates change that list in place and call
        // notifyDataSetChanged instead of passing a new list.
        val deviceAdapter = SelectDeviceNewAdapter()
        deviceAdapter.setNewInstance(deviceList)
        // item点击
        deviceAdapter.setOnItemClickListener { _, v, pos ->
            var selectedIndex = -1
            // Finds the first checked item, or -1 if none. The index is captured now and used
            // later inside the dialog callback to clear the old selection.
            for ((index, item) in deviceAdapter.data.withIndex()) {
                if (item.check) {
                    selectedIndex = index
                    break
                }
            }
            // Tapping the device that is already selected does nothing, so a dialog only appears
            // when switching.
            if (deviceAdapter.data[pos].check) {
                return@setOnItemClickListener
            }
            // Each device drawable shows the same dialog type with a different first argument (1,
            // 2 or 5). The add tile opens device selection instead, and any other drawable is
            // ignored.
            when (deviceAdapter.data[pos].imgRes) {
                R.drawable.myscale -> { // 母婴秤
                    LogUtils.d("tag", "母婴秤！！！")
                    scaleFragment = MYScaleAlertFragment.createDialog(1, false)
                    if (scaleFragment != null && !scaleFragment!!.isVisible)
                        scaleFragment?.withListener(object : MYScaleAlertFragment.OnActionListener {
                            override fun onAction(view: View) {
                                // 弹窗点击回调
                                if (selectedIndex != -1) {
                                    deviceAdapter.data[selectedIndex].check = false
                                    deviceAdapter.notifyItemChanged(selectedIndex)
                                }
                                // The tapped item was unchecked, since checked items returned
                                // earlier, so this toggle sets it true. Example: if item 0 was
                                // checked and item 2 is tapped, item 0 becomes false and item 2
                                // true, both rows redraw, and the activity then closes.
                                deviceAdapter.data[pos].check = !deviceAdapter.data[pos].check
                                deviceAdapter.notifyItemChanged(pos)
                                finish()
                            }
                        })?.show(
                            supportFragmentManager,
                            "MYScaleAlertFragment"
                        )
                }
                R.drawable.image_m1 -> { // 体脂秤
                    LogUtils.d("tag", "体脂秤！！！")
                    scaleFragment = MYScaleAlertFragment.createDialog(2, false)
                    if (scaleFragment != null && !scaleFragment!!.isVisible)
                        scaleFragment?.withListener(object : MYScaleAlertFragment.OnActionListener {
                            override fun onAction(view: View) {
                                // 弹窗点击回调
                                if (selectedIndex != -1) {
                                    deviceAdapter.data[selectedIndex].check = false
                                    deviceAdapter.notifyItemChanged(selectedIndex)
                                }
                                deviceAdapter.data[pos].check = !deviceAdapter.data[pos].check
                                deviceAdapter.notifyItemChanged(pos)
                                finish()
                            }
                        })?.show(
                            supportFragmentManager,
                            "MYScaleAlertFragment"
                        )
                }
                R.drawable.image_s2 -> { // 蓝牙跳绳
                    LogUtils.d("tag", "蓝牙跳绳！！！")
                    scaleFragment = MYScaleAlertFragment.createDialog(5, false)
                    if (scaleFragment != null && !scaleFragment!!.isVisible)
                        scaleFragment?.withListener(object : MYScaleAlertFragment.OnActionListener {
                            override fun onAction(view: View) {
                                // 弹窗点击回调
                                if (selectedIndex != -1) {
                                    deviceAdapter.data[selectedIndex].check = false
                                    deviceAdapter.notifyItemChanged(selectedIndex)
                                }
                                deviceAdapter.data[pos].check = !deviceAdapter.data[pos].check
                                deviceAdapter.notifyItemChanged(pos)
                                finish()
                            }
                        })?.show(
                            supportFragmentManager,
                            "MYScaleAlertFragment"
                        )
                }
                R.drawable.my_device_add -> {
                    mBinding.clickHandler?.openSelectDevices()
                }
            }
        }
        // Three columns; with two bound devices plus the add tile, the grid fills exactly one row.
        mBinding.deviceRv.layoutManager = CustomGridLayoutManager(this, 3)
        mBinding.deviceRv.adapter = deviceAdapter

        // 获取用户绑定设备
        mainViewModel.userDevicesLiveData.observe(this, Observer {
            // A null or empty result changes nothing, so the no-devices view and the list keep
            // whatever state they already had.
            if (it != null && it.userDevices.isNotEmpty()) {
                mBinding.noDevicesLayout.visibility = View.GONE
                mBinding.switchDevicesTv.visibility = View.VISIBLE
                // The hint text is only replaced when there is more than one device; with one
                // device the view is shown with its existing text.
                if (it.userDevices.size > 1) {
                    mBinding.switchDevicesTv.text = "*选中设备名称即可直接切换设备。"
                }

                // Clearing first stops repeated emissions from appending duplicate items.
                deviceList.clear()
                val nameList = listOf("体脂秤", "母婴秤", "蓝牙跳绳")
                // nameList and imagesArray are parallel and indexed by id minus one, so only ids 1
                // to 3 have an entry.
                val imagesArray = arrayOf(R.drawable.image_m1, R.drawable.myscale, R.drawable.image_s2)
                for (deviceId in it.userDevices) {
                    val deviceIndex = deviceId.toInt() - 1
                    val image = imagesArray[deviceIndex]
                    val text = nameList[deviceIndex]
                    // Example: with identityMode 2, id "2" gives deviceIndex 1, so the myscale
                    // item starts checked and the others do not.
                    val isChecked = (deviceIndex == identityMode - 1)
                    deviceList.add(SelectDeviceBean(image, text, isChecked, false))
                }
                // The bind tile is always appended after the bound devices; its drawable sends the
                // click handler to openSelectDevices.
                deviceList.add(SelectDeviceBean(R.drawable.my_device_add, "绑定设备", false, true))
                deviceAdapter.notifyDataSetChanged()
            }
        })
        // The observer is registered before this call, so the result is handled whenever it
        // arrives. The user id goes as a string together with the user type from UserSession.
        mainViewModel.fetchUserDevices(
            UserSession.getInstance().getUserId(context).toString(),
            UserSession.getInstance().getUserType(context)
        )

        // 滚动广告
        mainViewModel.fetchBanners("2", "zh")
    }
    /**
     * Called from initView after mBinding is assigned. It sets the loader and the observer before
     * initView calls fetchBanners.
     */
    private fun initBanner() {
        mBinding.banner.isAutoPlay(true)
        mBinding.banner.setImageLoader(object : ImageLoader() {
            override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                val width = ScreenUtils.getScreenWidth(this@DeviceManagementActivity.context)
                // Height keeps a 750:314 ratio to the screen width; for example, 1080 px wide
                // gives 1080 * 314 / 750 = 452.16, truncated to 452.
                val height = (width * 314f / 750f).toInt()
                (path as String?)?.let {
                    ImageLoader2.loadResizedImage(it, width, height, imageView)
                }
            }
        })
        mainViewModel.bannersLiveData.observe(this, Observer {
            banners = it.drysalteryBanner
            val listUrl: MutableList<String?> = ArrayList()
            // A null banner list gives an empty URL list, and the banner is still restarted with
            // it.
            if (banners != null) {
                for (banner in banners!!) {
                    listUrl.add(banner.img)
                }
            }
            mBinding.banner.setImages(listUrl)
            mBinding.banner.start()
        })

        // it is the tapped position. Lookups go through the banners field, so while that field is
        // null the type is null and no branch runs.
        mBinding.banner.setOnBannerListener {
            val type: Int? = banners?.get(it)?.redirectType
            val position: Int? = banners?.get(it)?.redirectId
            // redirectType picks the target. 0 opens redirectUrl with an ACTION_VIEW intent. 1, 2
            // and 4 open DynamicInfoActivity with redirectId and a fixed dynamicType. 3 opens
            // WebActivity, 5 opens ExperienceReportActivity, and any other value does nothing.
            if (type == 0) {
                try {
                    val viewIntent = Intent()
                    viewIntent.action = "android.intent.action.VIEW"
                    val uri: Uri = Uri.parse(banners?.get(it)?.redirectUrl)
                    viewIntent.data = uri
                    startActivity(viewIntent)
                } catch (e: Exception) {
                    // Any failure to parse the URL or start the intent, such as no app handling
                    // it, shows a toast and a log entry instead of crashing.
                    ToastUtils.showToast(resources.getString(R.string.pleaseInstallAppFirst))
                    LogUtils.d(e)
                }
            } else if (type == 1) {
                ARouter.getInstance().build("/community/DynamicInfoActivity")
                    .withString("dynamicId", position.toString())
                    .withString("dynamicType", "1")
                    .navigation()
            } else if (type == 2) {
                ARouter.getInstance().build("/community/DynamicInfoActivity")
                    .withString("dynamicId", position.toString())
                    .withString("dynamicType", "6")
                    .navigation()
            } else if (type == 3) {
                val activityId = banners?.get(it)?.redirectId
                ARouter.getInstance().build("/main/WebActivity").withInt("activityId", activityId!!)
                    .navigation()
            } else if (type == 4) {
                ARouter.getInstance().build("/community/DynamicInfoActivity")
                    .withString("dynamicId", position.toString())
                    .withString("dynamicType", "0")
                    .navigation()
            } else if (type == 5) {
                ARouter.getInstance().build("/community/ExperienceReportActivity").navigation()
            }
        }
    }
    private fun initBackButton() {
        val back = findViewById<ImageView>(R.id.title_back_iv)
        // throttleFirst lets through only the first click in each 500 ms window, so a quick double
        // tap calls finish once.
        back.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)?.subscribe(
            object : ClickObserver<Unit>() {
                override fun onClick(value: Unit) {
                    finish()
                }
            })
    }

    /**
     * mBinding is lateinit, so initView must already have assigned it when this runs.
     */
    override fun onStart() {
        super.onStart()
        // 开始轮播
        mBinding.banner.startAutoPlay()
    }

    /**
     * Pairs with onStart, so the banner does not rotate while the activity is stopped.
     */
    override fun onStop() {
        super.onStop()
        // 停止轮播
        mBinding.banner.stopAutoPlay()
    }
    /**
     * Hands mainViewModel to BaseActivity.
     */
    override fun getViewModels(): List<ViewModel> {
        return listOf(mainViewModel)
    }
}
