package com.sl.module_bleskip.view

import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.google.gson.Gson
import com.sl.module_bleskip.R
import com.sl.module_bleskip.databinding.ActivityModifyUserInfoSkipBinding
import com.sl.module_bleskip.fragment.SexSelectorFragment
import com.sl.module_bleskip.viewModel.ModifyUserInfoViewModel
import com.sl.utakephoto.crop.CropOptions
import com.sl.utakephoto.exception.TakeException
import com.sl.utakephoto.manager.UTakePhoto
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.bean.UserBean
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.utils.ActivityUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Route(path = "/skip/ModifyUserInfoActivity")
class ModifyUserInfoActivity : BaseActivity() {
    private lateinit var binding: ActivityModifyUserInfoSkipBinding
    private var avatarDialog: NormalSelectionDialog? = null
    private var birthdayPicker: TimePickerView? = null
    private var heightPicker: OptionsPickerView<String>? = null
    private var weightPicker: OptionsPickerView<String>? = null
    private var birthday = 0
    private var height = 0
    private var weight = 0f
    private var pickerMode = 0
    private var avatarUri: Uri? = null
    private var gender = 0

    private val viewModelDelegate: ModifyUserInfoViewModel by viewModels()

    private var nickName: String = ""
    private var pickerStyle = 33
    private var headImg: String = ""


    inner class ClickHandler : TitleClickHandler {
        override fun onBackClick() {
            finish()
        }

        fun onAvatarClick() {
            showAvatarDialog()
        }

        fun onNicknameClick() {
            val intent = Intent(this@ModifyUserInfoActivity, ModifyNicknameActivity::class.java)
            intent.putExtra("nickName", nickName)
            // Request code 1 is checked in onActivityResult.
            startActivityForResult(intent, 1)
        }

        fun onSexClick() {
            val fragment: BaseDialogFragment = SexSelectorFragment.createWithGender(gender)
                .withClickListener(object : SexSelectorFragment.OnGenderSelectListener {
                    override fun onGenderSelected(newSex: Int) {
                        // The new gender is only sent here. The gender field and label change when
                        // the view model publishes the updated user.
                        viewModelDelegate.submitUserInfo(
                            imgPath = null,
                            userType = UserSession.getInstance().userType(mContext),
                            gender = newSex,
                            map = userParams
                        )
                    }
                })
            fragment.show(supportFragmentManager, "SexSelectorFragment")
        }

        fun onBirthdayClick() {
            // Pickers are built once, on the first click. Their initial selection reflects the
            // field value at that moment, not later updates.
            if (birthdayPicker == null) {
                buildBirthdayPicker()
            }
            birthdayPicker?.show()
        }

        override fun onSaveClick() {
            viewModelDelegate.submitUserInfo(
                imgPath = avatarUri,
                userType = UserSession.getInstance().userType(mContext),
                nickname = nickName,
                height = height.toString() + "",
                weight = weight.toString() + "",
                birthday = birthday.toString(),
                map = userParams

            )
        }

        fun onHeightClick() {
            if (heightPicker == null) {
                buildHeightPicker()
            }
            heightPicker?.show()
        }

        fun onWeightClick() {
            if (weightPicker == null) {
                // The current weight is read only when the picker is first built.
                buildWeightPicker(weight)
            }
            weightPicker?.show()
        }
    }

    /*当前用户的请求参数*/
    private val userParams: HashMap<String, String>
        get() {
            // A new map is built on every read and holds only userId as text, so a user id of 42
            // becomes "42".
            val params = HashMap<String, String>()
            val uid = UserSession.getInstance().userId(mContext)
            params["userId"] = uid.toString() + ""
            return params
        }

    /*获取当前年*/
    private fun currentYear(): Int {
        // Uses the device's default time zone and calendar.
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        return cal[Calendar.YEAR]
    }

    private fun formatChineseDate(date: Date): String {
        val fmt = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
        return fmt.format(date)
    }

    private fun formatDateCompact(date: Date): String {
        val fmt = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        return fmt.format(date)
    }

    /*选择身高*/
    private fun buildHeightPicker() {
        heightPicker = OptionsPickerView(mContext, R.layout.pickerview_options_skip)
        val heights = ArrayList<String>()
        for (i in 50..255) {
            heights.add("" + i)
        }
        heightPicker!!.setPicker(heights)
        // The list starts at 50, so a height's index is height minus 50. For example, 170 is at
        // index 120.
        heightPicker!!.setSelectOptions(maxOf(height - 50, 0))
        heightPicker!!.setCancelable(true)
        heightPicker!!.setCyclic(false, false, false)

        heightPicker!!.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            // options1 indexes heights, so the value sent is the text of the height, such as
            // "170".
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                viewModelDelegate.submitUserInfo(
                    imgPath = null,
                    userType = UserSession.getInstance().userType(mContext),
                    height = heights[options1],
                    map = userParams
                )
            }

            override fun onCancel() {}
        })

    }

    /*选择体重*/
    private fun buildWeightPicker(currentWeight: Float) {
        var currentWeight = currentWeight
        currentWeight =
            UnitConverter.convertWeight(currentWeight, pickerStyle, 1, pickerMode)
        val defaultWeight =
            UnitConverter.convertWeight(0f, pickerStyle, 1, pickerMode)
        var maxWeight = 155f
        maxWeight = UnitConverter.convertWeight(maxWeight, pickerStyle, 1, pickerMode)
        val minValue: Int
        val maxValue: Int

        // Clamp the converted weight into the same converted range as the list ends, so an
        // out-of-range value is pulled to the nearest end before matching.
        if (currentWeight < defaultWeight) {
            currentWeight = defaultWeight
        } else if (currentWeight > maxWeight) {
            currentWeight = maxWeight
        }
        // The counter is bumped before each add, so it always equals the index the entry is about
        // to get.
        var currentIndex = -1  // 索引从 -1 开始比较方便
        weightPicker = OptionsPickerView(mContext, R.layout.pickerview_options_weight_skip)
        var selectedIndex = 0

        val weights = ArrayList<String>()
        // 列表范围固定为 0.0~155.0，步长 0.1
        minValue = (0f * 10).toInt()
        // The list runs from 0 to 1550 in tenths, giving 1551 entries. Entry i is i / 10, so index
        // 653 is "65.3".
        maxValue = (155f * 10).toInt()

        for (i in minValue..maxValue) {
            currentIndex++
            val number = String.format(Locale.US, "%.1f", i / 10f)
            // Only an entry whose text equals currentWeight.toString() is preselected. If no entry
            // matches, such as for a value with more than one decimal digit, selectedIndex stays
            // 0, the first entry.
            if (currentWeight.toString() == number) {
                selectedIndex = currentIndex
            }
            weights.add(number)
        }
        weightPicker!!.setPicker(weights)
        weightPicker!!.setSelectOptions(selectedIndex)
        weightPicker!!.setCancelable(true)
        weightPicker!!.setCyclic(false, false, false)

        weightPicker!!.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            // options1 indexes weights, so the value sent is one-decimal text such as "65.3".
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                viewModelDelegate.submitUserInfo(
                    imgPath = null,
                    map = userParams,
                    userType = UserSession.getInstance().userType(mContext),
                    weight = weights[options1]
                )
            }

            override fun onCancel() {}
        })

    }

    /*选择日期*/
    private fun buildBirthdayPicker() {
        birthdayPicker =
            TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY, R.layout.pickerview_time_skip)
        birthdayPicker!!.setRange(1900, currentYear())
        birthdayPicker!!.setTime(parseBirthday("$birthday"))
        birthdayPicker?.setCyclic(false)
        birthdayPicker!!.setCancelable(true)
        birthdayPicker?.setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date) {
                val currentTimeStamp = System.currentTimeMillis()
                val selectTimeStamp: Long = date.time
                // 按年份计算年龄
                val calendar = Calendar.getInstance()
                calendar.time = date
                // Age is the difference in calendar years, less one while this year's birthday is
                // still to come. Someone born in December 2017 counts as 7 in January 2025. The
                // accepted range 7 to 99 is inclusive.
                val age = DateUtils.ageOn(calendar, Calendar.getInstance())
                // A future date in the current year gives age 0 or -1. The future check runs first, so
                // the future-time toast is shown instead of the age toast.
                if (selectTimeStamp > currentTimeStamp) {
                    ToastUtils.show(
                        mContext,
                        getString(R.string.YouCantChooseTheTimeOftheFuture)
                    )
                } else {
                    if (age >= 7 && age <= 99) {
                        viewModelDelegate.submitUserInfo(
                            imgPath = null,
                            userType = UserSession.getInstance().userType(mContext),
                            birthday = formatDateCompact(date),
                            map = userParams
                        )
                    } else {
                        ToastUtils.show(
                            mContext,
                            getString(R.string.AgeLimitIs)
                        )
                    }
                }
            }


        })

    }

    private fun updateGenderText(gender: Int) {
        // Gender 0 shows the male label, and any other value shows the female label.
        val sex = if (gender == 0) {
            resources.getString(com.dralerex.drasalor.android.module_mine.R.string.man)
        } else {
            resources.getString(com.dralerex.drasalor.android.module_mine.R.string.women)
        }
        binding.infoSexTv!!.text = sex
    }

    private fun showAvatarDialog() {
        val texts: ArrayList<String> = arrayListOf(
            getString(R.string.takepicture),
            getString(R.string.ChooseFromYourMobilePhoneAbum)
        )
        avatarDialog = NormalSelectionDialog.Builder(this@ModifyUserInfoActivity)
            .setCancelable(false)
            .setItemHeight(50)
            .setItemWidth(0.9f)
            .setTitleColor(R.color.color_333333)
            .setItemTextSize(16)
            .setCancelText(getString(R.string.cancel))
            .setItemListener(object : ButtonBindListener {
                @SuppressLint("CheckResult")
                override fun bindButton(button: Button, which: Int) {
                    // which follows the order of texts: 0 is the take-picture item, 1 is the album
                    // item.
                    when (which) {
                        0 -> {
                            UTakePhoto.with(this@ModifyUserInfoActivity).openCamera()
                                .setCompressConfig(
                                    com.sl.utakephoto.config.CompressConfig.Builder().setMaxSize(300)
                                        .build()
                                )
                                .setCrop(
                                    CropOptions.Builder().setWithOwnCrop(true).setCropWidth(800).setCropHeight(800)
                                        .build()
                                ) // 设置裁剪配置选项
                                .build(object : com.sl.utakephoto.manager.ITakePhotoResult {
                                    override fun takeFailure(cause: TakeException) {
                                        cause.printStackTrace()
                                    }

                                    override fun takeSuccess(uriList: List<Uri>) {
                                        // Only the first URI is used, so the result list must hold
                                        // at least one.
                                        avatarUri = uriList[0]
                                        val context = mContext
                                        if (context != null) {
                                            GlideApp.with(context)
                                                .load(avatarUri)
                                                .transform(
                                                    GlideCircleTransform(
                                                        mContext,
                                                        R.dimen.dp_1,
                                                        Color.WHITE
                                                    )
                                                )
                                                .placeholder(if (gender == 0) R.mipmap.home_image_user else R.mipmap.home_image_user_female)
                                                .error(if (gender == 0) R.mipmap.home_image_user else R.mipmap.home_image_user_female)
                                                .into(binding.userHeadImgIv)
                                        }
                                        // The avatar is sent as soon as it is picked. avatarUri is
                                        // also kept, so onSaveClick sends it again.
                                        viewModelDelegate.submitUserInfo(
                                            imgPath = uriList[0],
                                            userType = UserSession.getInstance().userType(mContext),
                                            map = userParams
                                        )
                                    }

                                    override fun takeCancel() {}
                                })
                            // The dialog closes right after the request is started, before any
                            // result arrives.
                            avatarDialog?.dismiss()
                        }

                        1 -> {
                            UTakePhoto.with(this@ModifyUserInfoActivity)
                                .openAlbum()
                                .setCompressConfig(
                                    com.sl.utakephoto.config.CompressConfig.Builder().setMaxSize(300)
                                        .build()
                                )
                                .setCrop(
                                    CropOptions.Builder().setWithOwnCrop(true).setCropWidth(800).setCropHeight(800)
                                        .build()
                                ) // 设置裁剪配置选项
                                .build(object : com.sl.utakephoto.manager.ITakePhotoResult {
                                    override fun takeCancel() {}
                                    override fun takeFailure(e: TakeException) {
                                        e.printStackTrace()
                                    }

                                    override fun takeSuccess(list: List<Uri>) {
                                        avatarUri = list[0]
                                        val context = mContext
                                        if (context != null) {
                                            GlideApp.with(context)
                                                .load(avatarUri)
                                                .transform(
                                                    GlideCircleTransform(
                                                        mContext,
                                                        R.dimen.dp_1,
                                                        Color.WHITE
                                                    )
                                                )
                                                .placeholder(if (gender == 0) R.mipmap.home_image_user else R.mipmap.home_image_user_female)
                                                .error(if (gender == 0) R.mipmap.home_image_user else R.mipmap.home_image_user_female)
                                                .into(binding.userHeadImgIv)
                                        }
                                        viewModelDelegate.submitUserInfo(
                                            imgPath = list[0],
                                            map = userParams,
                                            userType = UserSession.getInstance().userType(mContext)
                                        )
                                    }
                                })
                            avatarDialog?.dismiss()
                        }
                    }

                }
            })
            .setTouchOutside(true)
            .create()
        avatarDialog?.setItems(texts)
        avatarDialog?.show()
    }


    /**
     * Returns the current date when the text is not in yyyyMMdd form, so the picker then opens at
     * today.
     */
    private fun parseBirthday(dateStr: String): Date {
        return try {
            val fmt = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
            fmt.parse(dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
            Date()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_modify_user_info_skip
        )
        findViewById<ConstraintLayout>(R.id.title_cl).setBackgroundColor(Color.WHITE)
        binding.setUserClick(ClickHandler())
        pickerMode = 0

        viewModelDelegate.userBeanLiveData.observe(this, object : Observer<UserBean?> {
            override fun onChanged(userBean: UserBean?) {
                if (userBean != null) {
                    val database = DaoDataBase.getInstance(mContext)
                    // The user is written to the database and to preferences before the broadcast.
                    // A receiver of "userInfo" that reloads from either store then sees the new
                    // values.
                    database.userDao()!!.updateUser(userBean)
                    SpUtils("userInfo").put("userInfo", Gson().toJson(userBean))
                    val context = mContext
                    if (context != null) {
                        LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(Intent("userInfo"))
                    }

                    // Stored as yyyyMMdd and shown as yyyy-MM-dd, so 19900115 becomes
                    // "1990-01-15". If parsing fails, the text stays empty.
                    val dt = userBean.birthday
                    var birthday = ""
                    val format = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
                    try {
                        val d = format.parse("$dt")
                        @SuppressLint("SimpleDateFormat") val formater =
                            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                        birthday = "" + formater.format(d)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    binding.userBirthdayTv!!.text = birthday
                    this@ModifyUserInfoActivity.birthday = dt
                    // These fields feed the pickers and the save request, so they must follow the
                    // server values, not only the views.
                    gender = userBean.gender
                    updateGenderText(gender)
                    height = userBean.height
                    binding.userHeightTv!!.text = "${height}cm"
                    weight = userBean.weight
                    binding.userWeightTv!!.text = "${weight}kg"
                }
            }
        })

        // Unlike userBeanLiveData, this observer also sets the avatar and the nickname. A null
        // headImg leaves the current image unchanged.
        viewModelDelegate.currentUserBus.observe(this) { user ->
            if (user != null) {
                val defResId =
                    if (user.gender == 0) R.mipmap.home_image_user else R.mipmap.home_image_user_female
                val url = user.headImg
                url?.let {
                    GlideApp.with(this@ModifyUserInfoActivity)
                        .load(it)
                        .transform(GlideCircleTransform(mContext, R.dimen.dp_1, Color.WHITE))
                        .placeholder(defResId)
                        .error(defResId)
                        .into(binding.userHeadImgIv)
                }

                user.nickName?.let {
                    nickName = it
                    binding.userNicknameTv.text = it
                }

                val dt = user.birthday
                var birthday = ""
                val format = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
                try {
                    val d = format.parse("${dt}")
                    @SuppressLint("SimpleDateFormat") val formater =
                        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    birthday = "" + formater.format(d)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                binding.userBirthdayTv.text = birthday
                this@ModifyUserInfoActivity.birthday = dt

                gender = user.gender
                updateGenderText(gender)
                height = user.height
                binding.userHeightTv.text = "${height}cm"
                weight = user.weight
                binding.userWeightTv.text = "${weight}kg"
            }
        }
        // When mContext is null, no user is loaded and the views keep their layout defaults.
        mContext?.let { viewModelDelegate.loadCurrentUser(it) }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the nickname screen. The new name is only stored locally and
        // reaches the server through onSaveClick.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            val newName = data.getStringExtra("nickName")
            if (newName != null) {
                nickName = newName
                binding.userNicknameTv!!.text = newName
            }
        }
    }

    override fun onPause() {
        super.onPause()
        ActivityUtils.release(this)
    }

    override fun getViewModels(): List<ViewModel>? {
        return listOf(viewModelDelegate)
    }
}
