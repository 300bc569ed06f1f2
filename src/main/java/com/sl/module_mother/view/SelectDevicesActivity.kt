/*
 * Shows a list of devices built from a string array and matching images, with the first one
 * preselected, and routes onward on confirm. Choosing the last device asks
 * SelectMotherAccountViewModel for the primary account's user page. Any other choice, or none,
 * sets app mode 1 and opens the main screen. The user page result, observed on userPageLiveData,
 * decides the next route. Without user info it falls back to the baby type or mother account
 * screens; with it, the mother profile is cached and the page value picks pregnant mode 3 or
 * mother mode 2. Every route finishes this activity.
 */
package com.sl.module_mother.view

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.sl.module_mother.R
import com.sl.module_mother.adapter.SelectDeviceAdapter
import com.sl.module_mother.bean.SelectDeviceBean
import com.sl.module_mother.viewModel.SelectMotherAccountViewModel
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.initActivity
import com.dralerex.drasalor.android.lib_common.baseKt.logClick
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.AppModeLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.bean.UserPageBean
import com.dralerex.drasalor.android.lib_common.bean.UserType
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager

@Route(path = "/mother/SelectDevicesActivity")
class SelectDevicesActivity: BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_select_devices

    private val viewModel: SelectMotherAccountViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        initActivity(activity)
        // Images are matched to names by index, so the string array must hold no more than five
        // entries or imageArray[index] throws.
        val deviceArray = resources.getStringArray(R.array.deviceArray)
        val imageArray = arrayOf(R.drawable.image_m1, R.drawable.image_m1pro, R.drawable.image_m2, R.drawable.image_n1, R.drawable.image_my1)
        val list = arrayListOf<SelectDeviceBean>()
        // Only index 0 starts checked.
        deviceArray.forEachIndexed { index, name ->
            list.add(SelectDeviceBean(imageArray[index], name, index == 0))
        }
        val adapter = SelectDeviceAdapter()
        adapter.setNewInstance(list)
        adapter.setOnItemClickListener(DeviceItemClickListener(adapter))
        findViewById<RecyclerView>(R.id.select_device_rv).also {
            it.layoutManager = CustomLayoutManager(this@SelectDevicesActivity)
            it.adapter = adapter
        }

        setDebouncingClickListener(findViewById<View>(R.id.select_device_confirm_btn), View.OnClickListener {
            logClick(activity)
            // Stops at the first checked item; -1 remains when nothing is checked, which falls to
            // the else branch.
            var selectIndex = -1
            run loop@{
                adapter.data.forEachIndexed { index, data ->
                    if (data.check) {
                        selectIndex = index
                        return@loop
                    }
                }
            }
            // Only the last entry leads to the account lookup, e.g. with five devices index 4
            // loads the page while indexes 0 to 3 go to the main screen.
            if (selectIndex > -1 && selectIndex == adapter.data.size - 1) {
                viewModel.loadUserPage(UserSession.getInstance().getUserId(this@SelectDevicesActivity).toString(), UserType.TYPE_ACCOUNT_PRIMARY.userType)
            } else {
                //更新app 模式
                AppModeLiveData.getInstance().setValue(1)
                //更新当前app模式
                SpUtils("identityMode").putInt("identityMode", 1)
                ARouter.getInstance()
                    .build("/main/MainActivity")
                    .navigation()
                finish()
            }
        })

        // Read once here and captured by the observer below.
        val motherAccountInfoBean = intent.getParcelableExtra<BaseUserBean>("baseUserBean")
        viewModel.userPageLiveData.observe(this, object : Observer<UserPageBean> {
            override fun onChanged(t: UserPageBean?) {
                // A null result also lands here. A mother bean with non-zero gender goes on to
                // pick the baby type; otherwise an account must be chosen first.
                if (t?.userInfo == null) {
                    if (motherAccountInfoBean != null && motherAccountInfoBean.gender != 0) {
                        ARouter.getInstance()
                            .build("/mother/SelectBabyTypeActivity")
                            .withParcelable("motherInfo", motherAccountInfoBean)
                            .navigation()
                        finish()
                    } else {
                        ARouter.getInstance()
                            .build("/mother/SelectMotherAccountActivity")
                            .navigation()
                        finish()
                    }
                } else {
                    val userPageBean = t
                    val userInfo = userPageBean.userInfo
                    if (userInfo == null) {
                        ARouter.getInstance()
                            .build("/mother/SelectMotherAccountActivity")
                            .navigation()
                        finish()
                    } else {
                        // Rebuilds the mother record from the page: userId is the session user,
                        // currentId is the id of the returned profile, and userType 2 maps to
                        // member while anything else maps to primary. It is stored as JSON under
                        // motherInfo and published on MotherInfoLiveData.
                        val motherBean = BaseUserBean()
                        val spUtils = SpUtils("motherInfo")
                        motherBean.userId = UserSession.getInstance().getUserId(context)
                        motherBean.gender = userInfo.gender
                        motherBean.headImgSmall = userInfo.headImgSmall
                        motherBean.headImg = userInfo.headImg
                        motherBean.birthday = userInfo.birthday
                        motherBean.height = userInfo.height
                        motherBean.nickName = userInfo.nickName
                        motherBean.currentId = userInfo.userId.toLong()
                        motherBean.userType = if (userPageBean.userType?.toInt() == 2) UserType.TYPE_ACCOUNT_MEMBER else UserType.TYPE_ACCOUNT_PRIMARY
                        spUtils.putString("motherInfo", Gson().toJson(motherBean))
                        MotherInfoLiveData.getInstance().value = motherBean
                    }
                    // Only a userPage of exactly 3 counts as pregnant; null or any other value
                    // selects mode 2 and MotherActivity. The stored mode is written before
                    // navigating, the live mode after.
                    val isPregnant = userPageBean.userPage != null && 3 == userPageBean.userPage
                    if (isPregnant) {
                        //更新当前app模式
                        SpUtils("identityMode").putInt("identityMode", 3)
                        ARouter.getInstance()
                            .build("/mother/PregnantWomanActivity")
                            .navigation()
                        AppModeLiveData.getInstance().setValue(3)
                        finish()
                    } else {
                        //更新当前app模式
                        SpUtils("identityMode").putInt("identityMode", 2)
                        ARouter.getInstance()
                            .build("/mother/MotherActivity")
                            .navigation()
                        AppModeLiveData.getInstance().setValue(2)
                        finish()
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Returns the view model created by the viewModels delegate.
     */
    override fun getViewModels(): List<ViewModel>? = listOf(viewModel)
}
