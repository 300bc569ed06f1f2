/*
 * Runs the form for adding a baby: the user picks an avatar photo from the camera or album, types
 * a nickname, and chooses a gender and a birthday, then submits everything to
 * BabyViewModel.uploadHeadImage. The chosen values are kept in the photoUri, birthday and gender
 * fields. The click handlers write them, and onSubmitClick reads them. The first gender click and
 * the first birthday click each show a WarnDialogFragment, and later clicks act directly. initView
 * reads babyViewModel, which only getViewModels assigns, so getViewModels must run first. When
 * saveSuccess turns true, the activity posts 7 to UpdateDataByModeLiveData, returns RESULT_OK and
 * finishes.
 */
package com.sl.module_mother.view

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.TimePickerView
import com.sl.module_mother.R
import com.sl.module_mother.databinding.ActivityAddBabyBinding
import com.sl.module_mother.fragment.WarnDialogFragment
import com.sl.module_mother.viewModel.BabyViewModel
import com.sl.utakephoto.config.CompressConfig
import com.sl.utakephoto.crop.CropOptions
import com.sl.utakephoto.exception.TakeException
import com.sl.utakephoto.manager.UTakePhoto
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.setUserAvatar
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.UpdateDataByModeLiveData
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.sl.module_mother.widget.getBabyAgeInMonths

@Route(path = "/mother/AddBabyActivity")
class AddBabyActivity : BaseActivity() {
    private lateinit var binding: ActivityAddBabyBinding
    /**
     * Assigned only in getViewModels, and read by initView and onSubmitClick.
     */
    private lateinit var babyViewModel: BabyViewModel

    /**
     * Built lazily by showTimePicker the first time the birthday picker is needed.
     */
    private var timePicker: TimePickerView? = null
    private var selectionDialog: NormalSelectionDialog? = null

    /**
     * Holds the first URI returned by the camera or album, and stays null until a photo is taken.
     * While it is null, choosing a gender shows the default avatar. It is passed to
     * uploadHeadImage even when null.
     */
    private var photoUri: Uri? = null
    /**
     * Submitted form of the birthday, "yyyyMMdd". Only formatBirthday sets it, and onSubmitClick
     * refuses to submit while it is empty.
     */
    private var birthday: String? = null
    /**
     * 0 means male and 1 means female, as set by selectMale and selectFemale. It stays null until
     * a gender is chosen, which blocks submission.
     */
    private var gender: Int? = null

    private var birthdayDialog: WarnDialogFragment? = null
    private var sexDialog: WarnDialogFragment? = null

    /**
     * Each flag makes its warning dialog appear only on the first click. The flag is set as soon
     * as the dialog is shown and is never reset, so every later click acts directly.
     */
    private var sexDialogShown = false
    private var birthdayDialogShown = false

    /**
     * The same date is shown in one form and sent in the other, e.g. 5 March 2020 displays as
     * "2020年03月05日" and is sent as "20200305".
     */
    val displayDateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
    val apiDateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)

    /**
     *获得当前年
     */
    private val currentYear: Int
        get() {
            // A new Calendar is made on each read, so the picker's upper year bound follows the
            // current clock.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            return calendar[Calendar.YEAR]
        }

    /**
     * Both forms come from one Date, so the text on screen and the stored birthday field always
     * match.
     */
    private fun formatBirthday(date: Date): String {
        birthday = apiDateFormat.format(date)
        return displayDateFormat.format(date)
    }

    /**
     * 初始化时间选择器
     */
    private fun initTimePicker() {
        timePicker = TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY, R.layout.pickerview_time_mother)
        // Years run from 2019 through the current year, and the wheels start at 1 January 2020.
        timePicker?.setRange(2019, currentYear)
        timePicker?.setTime(parseDate("20200101"))
        timePicker?.setCyclic(false)
        timePicker?.setCancelable(true)
        timePicker?.setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date) {
                val customTime = date.time
                val currentTime = Date().time

                val dateStr = apiDateFormat.format(date)
                // Turns the chosen date into an integer, e.g. "20200305" becomes 20200305, and
                // passes it to getBabyAgeInMonths.
                val currentMonth: Int = getBabyAgeInMonths(dateStr.toInt()) // 宝宝当前时间 月

                // A future date is rejected first, and only then is the over-24-months limit
                // checked. A rejected pick leaves the earlier birthday and text unchanged.
                if (customTime > currentTime) {
                    ToastUtils.showWithContext(context, getString(R.string.YouCantChooseTheTimeOftheFuture))
                } else if (currentMonth > 24) {
                    ToastUtils.showWithContext(context, getString(R.string.babyAgeLimitIs))
                } else {
                    // Switches the text from its placeholder colour to the normal colour once a
                    // valid date is picked.
                    binding.motherAccountBirthday.setTextColor(ContextCompat.getColor(this@AddBabyActivity, R.color.color_333333))
                    binding.motherAccountBirthday.text = formatBirthday(date)
                }

            }
        })
    }

    private fun showPhotoDialog(){
        // Item order matters: index 0 opens the camera and index 1 opens the album, matching the
        // when branches in bindButton.
        var choices: ArrayList<String> = ArrayList()

        choices.add(getString(R.string.takepicture))
        choices.add(getString(R.string.ChooseFromYourMobilePhoneAbum))

        selectionDialog =
            NormalSelectionDialog.Builder(this).setTitleVisible(false).setItemHeight(50).setItemWidth(0.9f)
                .setItemTextColor(R.color.color_333333)
                .setItemTextSize(16).setCancelText(getString(R.string.cancel))
                .setItemListener(object : ButtonBindListener {
                    override fun bindButton(button: Button, index: Int) {
                        when (index) {
                            0 -> {
                                // Compression is capped at 300 and the crop is 800 by 800 using
                                // the library's own cropper. The album branch uses the same
                                // settings.
                                UTakePhoto.with(this@AddBabyActivity).openCamera().setCompressConfig(
                                    CompressConfig.Builder().setMaxSize(300).build()
                                )
                                    .setCrop(CropOptions.Builder().setWithOwnCrop(true).setCropWidth(800).setCropHeight(800).build())
                                    .build(object : com.sl.utakephoto.manager.ITakePhotoResult {
                                        // A failure is only logged, so photoUri and the avatar
                                        // keep their earlier values.
                                        override fun takeFailure(ex: TakeException) {
                                            ex.printStackTrace()
                                        }

                                        override fun takeSuccess(uriList: List<Uri>) {
                                            // Only the first returned URI is kept, and it replaces
                                            // any earlier photo.
                                            photoUri = uriList[0]
                                            ImageLoader2.loadImage(context, photoUri, binding.motherAccountHead)
                                        }

                                        override fun takeCancel() {
                                        }
                                    })
                                // The dialog is closed right after the request starts, without
                                // waiting for the photo result.
                                selectionDialog?.dismiss()
                            }
                            1 -> {
                                UTakePhoto.with(this@AddBabyActivity).openAlbum().setCompressConfig(
                                    CompressConfig.Builder().setMaxSize(300).build()
                                )
                                    .setCrop(CropOptions.Builder().setWithOwnCrop(true).setCropWidth(800).setCropHeight(800).build())
                                    .build(object : com.sl.utakephoto.manager.ITakePhotoResult {
                                        override fun takeFailure(ex: TakeException) {
                                            ex.printStackTrace()
                                        }

                                        override fun takeSuccess(uriList: List<Uri>) {
                                            photoUri = uriList[0]
                                            ImageLoader2.loadImage(context, photoUri, binding.motherAccountHead)
                                        }

                                        override fun takeCancel() {
                                        }
                                    })
                                selectionDialog?.dismiss()
                            }
                        }
                    }
                }).setTouchOutside(true).create()
        selectionDialog?.setItems(choices)
        selectionDialog?.show()
    }

    /**
     * Uses a new SimpleDateFormat on each call. If the text cannot be parsed, it returns the
     * current date instead of failing.
     */
    private fun parseDate(date: String?): Date? {
        return try {
            val pattern = "yyyyMMdd"
            val dateFormat = SimpleDateFormat(pattern, Locale.CHINA)
            dateFormat.parse(date)
        } catch (e1: ParseException) {
            e1.printStackTrace()
            Date()
        }
    }

    /**
     * Highlights the female button and greys the male one. The default female avatar is applied
     * only while no photo is chosen, so a picked photo is never replaced.
     */
    fun selectFemale(){
        gender = 1
        binding.addBabyFemale.setTextColor(ContextCompat.getColor(this, R.color.color_E3818E))
        binding.addBabyFemale.setBackgroundResource(R.drawable.bg_select_gender)
        binding.addBabyMale.background = null
        binding.addBabyMale.setTextColor(ContextCompat.getColor(this, R.color.color_999999))

        // 头像选择头像
       if (photoUri == null) {
           setUserAvatar(binding.motherAccountHead, 1, "")
       }
    }

    /**
     * Mirror of selectFemale, storing 0 and showing the male highlight and default avatar.
     */
    fun selectMale(){
        gender = 0
        binding.addBabyMale.setTextColor(ContextCompat.getColor(this, R.color.color_63D798))
        binding.addBabyMale.setBackgroundResource(R.drawable.bg_select_gender)
        binding.addBabyFemale.background = null
        binding.addBabyFemale.setTextColor(ContextCompat.getColor(this, R.color.color_999999))

        // 头像选择头像
        if (photoUri == null) {
            setUserAvatar(binding.motherAccountHead, 0, "")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_baby)

        // 状态栏
        binding.titleContainer.titleCl.setBackgroundColor(Color.WHITE)

        // ClickHandler is the binding's click target, so the layout's clicks reach the methods
        // below.
        binding.setClickHandler(ClickHandler())

        // Only a true value acts. A false or null value leaves the form open for another try.
        babyViewModel.saveSuccess.observe(this, Observer { saved ->
            if (saved == true) {
                UpdateDataByModeLiveData.getInstance().setValue(7)
                // The intent that started this activity becomes the result for the caller.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

        // 弹窗
        if (birthdayDialog == null) {
            birthdayDialog = WarnDialogFragment(0).apply {
                setClickListener(object : WarnDialogFragment.SexSelectListener {
                    // Any confirmation of the birthday warning opens the picker. The sex argument
                    // is ignored here.
                    override fun onSexSelected(sex: Int) {
                        showTimePicker()
                    }
                })
            }
        }

        if (sexDialog == null) {
            sexDialog = WarnDialogFragment(1).apply {
                setClickListener(object : WarnDialogFragment.SexSelectListener {
                    override fun onSexSelected(sex: Int) {
                        // 0 selects male, and any other value selects female.
                        if (sex == 0){
                            selectMale()
                        } else {
                            selectFemale()
                        }
                    }
                })
            }
        }
    }

    fun showTimePicker(){
        // Hides the keyboard so it does not cover the picker, and builds the picker on first use.
        KeyboardUtils.hideSoftInput(this)
        if (timePicker == null){
            initTimePicker()
        }
        timePicker?.show()
    }

    override fun onBackPressed() {
        // Back closes an open picker first. Only a second press leaves the screen.
        if (timePicker != null && timePicker!!.isShowing()) {
            timePicker?.dismiss()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any picker or photo dialog that is still showing when the activity is destroyed.
        if (timePicker != null && timePicker!!.isShowing()) {
            timePicker?.dismiss()
        }
        if (selectionDialog != null && selectionDialog!!.isShowing()) {
            selectionDialog?.dismiss()
        }
    }

    override fun getViewModels(): List<ViewModel>? {
        // ViewModelProvider gives the same instance across configuration changes. Assigning the
        // field here is what makes babyViewModel usable in initView.
        babyViewModel = ViewModelProvider(this).get(BabyViewModel::class.java)
        return listOf(babyViewModel)
    }

    inner class ClickHandler: TitleClickHandler {
        fun onAvatarClick() {
            showPhotoDialog()
        }

        fun onMaleClick(){
            if (!sexDialogShown){
                // Preselects the clicked sex in the dialog before showing it. The flag is set
                // whether or not the user confirms.
                sexDialog?.sex = 0
                sexDialog?.run {
                    show(supportFragmentManager,"sexDialog")
                }
                sexDialogShown = true
            } else {
                selectMale()
            }
        }

        fun onFemaleClick() {
            if (!sexDialogShown){
                sexDialog?.sex = 1
                sexDialog?.run {
                    show(supportFragmentManager,"sexDialog")
                }
                sexDialogShown = true
            } else {
                selectFemale()
            }
        }

        fun onBirthdayClick() {
            // Shows the birthday warning once. After that, clicks open the time picker directly.
            if (!birthdayDialogShown) {
                birthdayDialog?.run {
                    show(supportFragmentManager,"WarnDialogFragment")
                }
                birthdayDialogShown = true
            } else {
                showTimePicker()
            }
        }

        fun hideKeyboard() {
            KeyboardUtils.hideSoftInput(this@AddBabyActivity)
        }

        fun onSubmitClick() {
            val nickName = binding.motherAccountNickname.text?.toString()
            // Checks run in order: nickname, then birthday, then gender. The first failure shows a
            // toast and stops the submit.
            when {
                EmptyUtils.isEmpty(nickName) -> ToastUtils.show("昵称不能为空")
                EmptyUtils.isEmpty(birthday) -> ToastUtils.show("请选择生日")
                gender == null -> ToastUtils.show("请选择性别")
                else -> {
                    // gender, userId and userType may be null here. The map type allows null
                    // values.
                    val params: MutableMap<String, String?> = HashMap<String, String?>().apply {
                        set("gender", gender?.toString())
                        set("nickName", nickName)
                        set("birthday", birthday)
                        set("userId", MotherInfoLiveData.currentIdString)
                        set("userType", MotherInfoLiveData.userTypeValue?.toString())
                    }

                    // The map is cast to non-null values before upload, and photoUri may still be
                    // null.
                    babyViewModel.uploadHeadImage(params as MutableMap<String, String>, photoUri)
                }
            }
        }

        /**
         * Leaving through the title's back button finishes without setting a result.
         */
        override fun onBackClick() {
            finish()
        }
    }
}
