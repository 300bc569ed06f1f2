/*
 * Lets the signed-in user view and edit their own profile: avatar, gender display, birthday,
 * height and nickname. MotherInfoLiveData holds the shared profile. An observer here redraws the
 * screen from it, and ActionHandler receives the layout's clicks and opens the photo chooser, the
 * birthday and height pickers, or the nickname screen. Each edit calls saveUserInfo on the view
 * model with the ids from buildUserParams. When the view model publishes the saved fields on
 * updatedInfo, UserInfoObserver copies them into MotherInfoLiveData and stores them in SpUtils.
 * That change then redraws this screen through the same observer.
 */
package com.sl.module_mother.view

import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.google.gson.Gson
import com.sl.module_mother.R
import com.sl.module_mother.databinding.ActivityModifyUserInfoBinding
import com.sl.module_mother.viewModel.ModifyUserInfoViewModel
import com.sl.utakephoto.crop.CropOptions
import com.sl.utakephoto.exception.TakeException
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.Callback2
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.bean.UserType
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class ModifyUserInfoActivity : BaseActivity() {
    private lateinit var binding: ActivityModifyUserInfoBinding
    private val viewModelDelegate by viewModels<ModifyUserInfoViewModel>()
    /**
     * Both pickers are built on first open by ActionHandler and then reused, so their setup,
     * including the starting value, runs once per activity.
     */
    private var timePicker: TimePickerView? = null
    private var heightPicker: OptionsPickerView<String>? = null
    private var selectionDialog: NormalSelectionDialog? = null
    /**
     * Birthday as a yyyyMMdd number, e.g. 19900215 for 15 Feb 1990, kept so the time picker can
     * start on it.
     */
    private var birthday: Int = 0


    private fun getViewModel(): ModifyUserInfoViewModel {

        return viewModelDelegate
    }

    /**
     * Hands the view model to BaseActivity as a one-element list.
     */
    override fun getViewModels() = listOf(getViewModel())

    /**
     * Builds the id map sent with every save; it is empty when no profile is loaded yet.
     */
    private fun buildUserParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        val motherInfo= MotherInfoLiveData.instance.value
        motherInfo?.let {
            params["userId"] = it.userId.toString()
            // For any user type other than the primary account the member id is sent as well, so
            // currentId must be set for those users.
            if(UserType.TYPE_ACCOUNT_PRIMARY != it.userType){
                params["memberId"] = it.currentId!!.toString()
            }
        }
        return params
    }
    override fun initView(savedInstanceState: Bundle?) {
        // Binding must be set up before the click handler and observers below touch it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_modify_user_info)
        findViewById<ConstraintLayout>(R.id.title_cl).setBackgroundColor(Color.WHITE)


        // The layout calls ActionHandler's methods through this variable, so renaming them
        // requires matching changes in the layout.
        binding.click = ActionHandler()

        //自己的个人信息
        MotherInfoLiveData.instance.observe(this, object :Observer<BaseUserBean?>{
            // Runs on every new profile value, including the one UserInfoObserver and
            // onActivityResult set after an edit, so it redraws the whole profile each time.
            override fun onChanged(info: BaseUserBean?) {
                info?.let { userX ->
                    binding.user = userX
                    // Keeps the birthday in the field so initTimePicker can start on it later.
                    birthday = userX.birthday
                    // The avatar below is drawn as a circle with a white edge, and the placeholder
                    // stands in while loading and on failure.
                    updateGenderButtons(userX.gender)
                    // 加载用户头像
                    GlideApp.with(this@ModifyUserInfoActivity).load(userX.realHeadImg)
                        .transform(
                            GlideCircleTransform(
                                context,
                                R.dimen.dp_1,
                                Color.WHITE
                            )
                        )
                        .placeholder(R.drawable.image_moter_user)
                        .error(R.drawable.image_moter_user)
                        .into(binding.userHeadImgIv)
                }

            }

        })
         // 监听 ViewModel 中的属性变化，更新视图
        getViewModel().updatedInfo.observe(this,UserInfoObserver.instance)
    }

    /**
     * Gender 0 highlights the male button (green text, white fill, 0.5dp grey stroke) and greys
     * out the female one. Any other value, such as 1, does the reverse with pink text.
     */
    private fun updateGenderButtons(gender: Int) {
        if (gender == 0) {
            binding.addBabyMale.setTextColor(ContextCompat.getColor(this, R.color.color_63D798))
            binding.addBabyMale.setBgData(ColorStateList.valueOf(Color.WHITE))
            binding.addBabyMale.setStrokeData(resources.getDimensionPixelOffset(R.dimen.dp_0_5), ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_999999)))

            binding.addBabyFemale.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
            binding.addBabyFemale.setBgData(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.addBabyFemale.setStrokeData(resources.getDimensionPixelOffset(R.dimen.dp_0), ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_999999)))
        } else {
            binding.addBabyFemale.setTextColor(ContextCompat.getColor(this, R.color.color_E3818E))
            binding.addBabyFemale.setBgData(ColorStateList.valueOf(Color.WHITE))
            binding.addBabyFemale.setStrokeData(resources.getDimensionPixelOffset(R.dimen.dp_0_5), ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_999999)))

            binding.addBabyMale.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
            binding.addBabyMale.setBgData(ColorStateList.valueOf(Color.TRANSPARENT))
            binding.addBabyMale.setStrokeData(resources.getDimensionPixelOffset(R.dimen.dp_0), ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_999999)))
        }
    }

    /**
     * Gets the fields the view model reports as saved and writes them back into the shared
     * profile. One lazy instance is shared by every activity that observes with it.
     */
    private class UserInfoObserver : Observer<HashMap<String, String>> {

        override fun onChanged(params: HashMap<String, String>?) {
            // 更新完成后，同步本地用户信息并持久化
            params?.let {
                // The bean is changed in place. Only keys present in the map are copied, so a
                // height-only save leaves gender, avatar and birthday alone.
                val info = MotherInfoLiveData.instance.value
                it["gender"]?.let { gender ->
                    info?.gender = gender.toInt()
                }

                // A new avatar path goes to both the small and the full image fields.
                it["headImg"]?.let { headImg ->
                    info?.headImgSmall = headImg

                    info?.headImg = headImg
                }
                it["birthday"]?.let { birthday ->
                    info?.birthday = birthday.toInt()
                }
                it["height"]?.let { height ->
                    info?.height = height.toInt()
                }
                // Persists the updated profile as JSON under the key "motherInfo" so it outlives
                // the process.
                SpUtils("motherInfo").putString("motherInfo", Gson().toJson(info))
                // Setting the value again is what notifies observers, because changing the bean's
                // fields alone does not.
                MotherInfoLiveData.instance.value=info
            }

        }
        companion object{
            val instance by lazy { UserInfoObserver() }
        }

    }

    /**
     * 弹窗提示用户选择头像
     */
    private fun showAvatarDialog() {
        // The order sets the positions: camera is 0 and album is 1, which the when below relies
        // on.
        val itemList: MutableList<String> = ArrayList()
        itemList.add(getString(R.string.takepicture))
        itemList.add(getString(R.string.ChooseFromYourMobilePhoneAbum))

        selectionDialog = NormalSelectionDialog.Builder(this)
            .setTitleVisible(false)
            .setItemHeight(50)
            .setItemWidth(0.9f)
            .setItemTextColor(R.color.color_333333)
            .setItemTextSize(16)
            .setCancelText(getString(R.string.cancel))
            .setItemListener(object : ButtonBindListener {
                override fun bindButton(btn: Button?, position: Int) {
                    // Both branches use the same settings, a compressed image and an 800 by 800
                    // crop, and differ only in using the camera or the album as the source.
                    when (position) {
                        0 -> { // 拍摄照片

                            com.sl.utakephoto.manager.UTakePhoto.with(this@ModifyUserInfoActivity).openCamera()
                                .setCompressConfig(
                                    com.sl.utakephoto.config.CompressConfig.Builder().setMaxSize(300)
                                        .build()
                                )
                                .setCrop(
                                    CropOptions.Builder().setWithOwnCrop(true).setCropWidth(800).setCropHeight(800).build()
                                ) // 裁剪参数配置
                                .build(object : com.sl.utakephoto.manager.ITakePhotoResult {
                                    override fun takeCancel() {

                                    }

                                    override fun takeFailure(ex: TakeException) {
                                        ex.printStackTrace()
                                    }

                                    // Only the first returned image is uploaded. Passing a Uri
                                    // makes this an avatar save.
                                    override fun takeSuccess(uriList: List<Uri>) {
                                        getViewModel().saveUserInfo(uriList[0],buildUserParams(), MotherInfoLiveData.userType)
                                    }

                                })
                            // The dialog closes as soon as the picker is launched, not when a
                            // result comes back.
                            selectionDialog?.dismiss()
                        }
                        1 -> { // 从相册中选择图片
                            com.sl.utakephoto.manager.UTakePhoto.with(this@ModifyUserInfoActivity).openAlbum()
                                .setCompressConfig(
                                    com.sl.utakephoto.config.CompressConfig.Builder().setMaxSize(300)
                                        .build()
                                )
                                .setCrop(
                                    CropOptions.Builder().setWithOwnCrop(true).setCropWidth(800).setCropHeight(800).build()
                                ) // 裁剪参数配置
                                .build(object : com.sl.utakephoto.manager.ITakePhotoResult {
                                    override fun takeCancel() {

                                    }

                                    override fun takeFailure(ex: TakeException) {
                                        ex.printStackTrace()
                                    }

                                    override fun takeSuccess(uriList: List<Uri>) {
                                        getViewModel().saveUserInfo(uriList[0],buildUserParams(), MotherInfoLiveData.userType)

                                    }

                                })
                            selectionDialog?.dismiss()
                        }
                    }
                }
            })
            .setTouchOutside(true)
            .create()
        selectionDialog?.setItems(ArrayList(itemList))
        selectionDialog?.show()
    }

    /**
     *  显示生日选择器
     */

    private fun initTimePicker() {
        //选择出生时间(加载自定义布局)
        timePicker = TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY, R.layout.pickerview_time_mother)
        // Years range from 1900 to the current one.
        timePicker?.setRange(1900, currentYear())
        // The starting date comes from the birthday field. If it does not parse, parseBirthday
        // falls back to today.
        timePicker?.setTime(parseBirthday(birthday.toString()))
        timePicker?.setCyclic(false)
        timePicker?.setCancelable(true)
        timePicker?.setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date?) {
                //在这里写选中之后的操作
                val selectedDate = date!!.time
                val nowDate = Date().time
                val getCalendar = Calendar.getInstance()
                getCalendar.time = date
                // The years are subtracted, less one when this year's birthday has not yet come.
                // A birthday of 31 Dec 2000 counts as age 6 on 1 Jan 2007.
                val age = DateUtils.ageOn(getCalendar, Calendar.getInstance())
                // The future check runs first, so a future date gets its own message instead of
                // the age-limit one.
                if (selectedDate > nowDate) {
                    ToastUtils.showShortToast(
                        context,
                        getString(R.string.YouCantChooseTheTimeOftheFuture)
                    )
                } else if (age in 7..99) {

                    // Accepts ages 7 to 99 inclusive and sends the date as a yyyyMMdd string with
                    // no image.
                    getViewModel().saveUserInfo(null,buildUserParams(), MotherInfoLiveData.userType,formatBirthday(date))
                    } else
                {
                    ToastUtils.showShortToast(context, getString(R.string.AgeLimitIs))
                }
            }
        })
    }

    /**
     * 初始化身高选择器
     */
    private fun initHeightPicker() {
        heightPicker = OptionsPickerView(context, R.layout.pickerview_options_mother)

        //选项1
        val heightItems = ArrayList<String>()
        // Options are the strings "20" to "249", so an option's index is the height minus 20.
        for (i in 20 until 250) {
            heightItems.add("" + i.toString())
        }
        heightPicker?.setPicker(heightItems)
        // Starts on the stored height, or 170 when there is no profile: 170 − 20 = 150, the
        // position of "170".
        heightPicker?.setSelectOptions((MotherInfoLiveData.instance.value?.height ?: 170) - 20)
        heightPicker?.setCancelable(true)
        heightPicker?.setCyclic(false, false, false)
        //返回的分别是三个级别的选中位置
        heightPicker?.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            override fun onCancel() {
                //cancel
            }

            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                // Sends the chosen height string back by index, e.g. index 150 sends "170".
                getViewModel().saveUserInfo(null,buildUserParams(), MotherInfoLiveData.userType,height = heightItems[options1])

            }
        })

    }

    /**
     * 根据日期获取当前时间的年份
     */
    private fun currentYear(): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val year = calendar.get(Calendar.YEAR)
        return year
    }
    /**
     * 将日期Date格式化为“yyyyMMdd”格式的字符串。
     */
    private fun formatBirthday(date: Date): String {
        // The yyyyMMdd pattern matches the numeric birthday field and parseBirthday, so the two
        // convert each other's output.
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        return dateFormat.format(date)
    }
    /**
     * 将“yyyyMMdd”格式的字符串转化为Date格式，解析失败时返回当前时间。
     */
    private fun parseBirthday(dateStr: String): Date {
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        return try {
            // E.g. "19900215" parses to 15 Feb 1990 at local midnight.
            dateFormat.parse(dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
            // Falls back to the current time so the picker still opens on a valid date.
            Date()
        }
    }
    /**
     * Receives clicks from the layout. It is an inner class so it can reach the pickers, the
     * dialog and the activity's methods.
     */
    inner class ActionHandler : Callback2 {
        override fun execute() {
            // The execute callback closes the screen.
            finish()
        }

        fun onAvatarClick() {
            // 点击头像时弹出选择头像的对话框
            showAvatarDialog()
        }

        fun openTimePicker() {
            // 点击生日时，弹出选择时间的对话框
            if (timePicker == null) {
                // The picker is built only on first use and kept for later clicks.
                initTimePicker()
            }
            timePicker?.show()
        }

        fun openHeightPicker() {
            // 点击身高时，弹出选择身高的对话框
            if (heightPicker == null) {
                initHeightPicker()
            }
            heightPicker?.show()
        }
        fun openNicknameEditor() {
           // Sends the current nickname for the editor to start from. Request code 1 must match
           // the check in onActivityResult.
           startActivityForResult(Intent(this@ModifyUserInfoActivity,ModifyNicknameActivity::class.java).apply {
               putExtra("nickName", MotherInfoLiveData.instance.value?.nickName)
           },1)

        }
        /**
         * Both this and showUnsupported show the same message that editing is not yet supported.
         */
        fun showUnsupportedToast() {
            ToastUtils.showShortToast("暂不支持修改")
        }
        fun showUnsupported() {
            ToastUtils.showShortToast("暂不支持修改")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the nickname editor (request 1) is handled; a cancel or
        // missing extra leaves the profile unchanged.
        if(requestCode==1&&resultCode== RESULT_OK){
            data?.getStringExtra("nickName")?.let {
                val value = MotherInfoLiveData.instance.value
                value?.nickName=it
                // Setting the value again makes the profile observer redraw the new nickname. This
                // change is not written to SpUtils here.
                MotherInfoLiveData.instance.value=value
            }
        }

    }
    override fun onPause() {
        super.onPause()

        // Hides any open soft keyboard when the screen loses focus, for example after returning
        // from the nickname editor.
        KeyboardUtils.hideKeyboard(this)
    }
}
