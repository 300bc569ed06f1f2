/*
 * Shows a baby's profile, passed in as a parcelable, and lets the user change its avatar, birthday
 * or nickname. Avatar and birthday edits go through BabyViewModel.updateBabyInfo, keyed by babyId.
 * Nickname edits go through ModifyNicknameActivity, which is started for a result. When a new
 * avatar or nickname comes back, babyInfo is changed in place, rebound to the layout and stored as
 * the activity result under "babyItem", so the caller gets the edited copy once this screen
 * finishes. The height picker is built on its first click and then reused.
 */
package com.sl.module_mother.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.sl.module_mother.R
import com.sl.module_mother.databinding.ActivityModifyBabyInfoBinding
import com.sl.module_mother.viewModel.BabyViewModel
import com.sl.utakephoto.config.CompressConfig
import com.sl.utakephoto.crop.CropOptions
import com.sl.utakephoto.exception.TakeException
import com.sl.utakephoto.manager.UTakePhoto
import com.sl.utakephoto.manager.ITakePhotoResult
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.Callback2
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ModifyBabyInfoActivity : BaseActivity() {
    override fun getViewModels(): List<ViewModel> = listOf(babyViewModel)

    private lateinit var mBinding: ActivityModifyBabyInfoBinding
    
    private var timePicker: TimePickerView? = null
    private var optionsPicker: OptionsPickerView<String>? = null
    private var selectionDialog: NormalSelectionDialog? = null
    private var indexOfItemClick = 0
    
    private var babyInfo: UserMemberBean? = null
    /**
     * Copied from babyInfo once in initView. It is the key for every updateBabyInfo call and is
     * also sent to the nickname screen.
     */
    private var babyId: Long? = null

    private val babyViewModel: BabyViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_modify_baby_info)
        mBinding.click = ClickHandler()

        // If the extra is missing, babyInfo and babyId stay null, and the null babyId is still
        // passed to updateBabyInfo.
        babyInfo = intent.getParcelableExtra("babyItem")
        mBinding.bean = babyInfo
        babyId = babyInfo?.babyId

        // The update result arrives as a map. Only a "headImg" entry is acted on here; a null body
        // or a map without that key changes nothing.
        babyViewModel.updatedInfo.observe(this, Observer { body ->
            body?.let {
                val headImage = it["headImg"]
                if (headImage != null) {
                    babyInfo?.headImg = headImage
                    // The same URL is written to both the full and the small image fields, so both
                    // show the new avatar.
                    babyInfo?.headImgSmall = headImage
                    mBinding.bean = babyInfo

                    val intent = Intent()
                    intent.putExtra("babyItem", babyInfo)
                    // This only records the result; the caller receives it when finish runs, as in
                    // ClickHandler.execute.
                    setResult(RESULT_OK, intent)
                }
            }
        })
    }

    private fun setupHeightPicker() {
        optionsPicker = OptionsPickerView<String>(
            context,
            R.layout.pickerview_options_mother
        )

        val hSets = arrayListOf<String>()
        // The range is inclusive, giving 230 labels, "20" through "249", at indexes 0 to 229.
        for (i in 20..249) {
            hSets.add("$i")
        }

        val height = MotherInfoLiveData.instance.value?.height ?: 170
        optionsPicker!!.setPicker(hSets)
        // Index = height − 20; with the default 170 the picker starts at index 150, which is the
        // label "170". The default comes from MotherInfoLiveData, not from babyInfo.
        optionsPicker!!.setSelectOptions(height - 20)
        optionsPicker!!.setCancelable(true)
        optionsPicker!!.setCyclic(false, false, false)
        optionsPicker!!.setOnoptionsSelectListener(OptionsSelectListener())
    }

    private fun getCurrentYear(): Int {
        val calendar = Calendar.getInstance()
        // Reads the year from the device clock in the default time zone. It is used as the upper
        // bound of the birthday picker.
        calendar.timeInMillis = System.currentTimeMillis()
        return calendar.get(Calendar.YEAR)
    }

    private fun setupBirthdayPicker() {
        timePicker = TimePickerView(
            this@ModifyBabyInfoActivity,
            TimePickerView.Type.YEAR_MONTH_DAY,
            R.layout.pickerview_time_mother
        )
        timePicker?.setRange(2019, getCurrentYear())
        // If parsing fails, parseDate returns the current time, so the picker opens on today.
        timePicker?.setTime(parseDate("20200808"))
        timePicker?.setCyclic(false)
        timePicker?.setCancelable(true)
        timePicker?.setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date) {
                val selectTime = date.time
                val nowTime = Date().time
                val getCalendar = Calendar.getInstance()
                getCalendar.time = date

                val birthday = getCalendar.get(Calendar.YEAR)
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                // Age is a plain difference of calendar years. Month and day are ignored, so a
                // birthday on the last day of the year counts as age 1 on the next New Year's Day.
                val age = currentYear - birthday

                // The future check runs first, so a future date always gets that toast and never
                // the age toast.
                if (selectTime > nowTime) {
                    ToastUtils.showShortToast(context, getString(R.string.YouCantChooseTheTimeOftheFuture))
                    return
                }

                // With the current year at Y, a birth year of Y−3 gives age 3 and is rejected. A
                // birth year of Y−2 gives age 2 and passes, even if the child is nearly three.
                if (age > 2) {
                    ToastUtils.showShortToast(context, getString(R.string.babyAgeLimitIs))
                    return
                }

                // The date is sent as an eight-digit yyyyMMdd string, the same format parseDate
                // reads.
                babyViewModel.updateBabyInfo(babyId, birthday = dandFormatDate(date))
            }
        })
    }

    private fun showPhotoSelectionDialog() {
        val dataList = arrayListOf<String>()
        dataList.add(getString(R.string.takepicture))
        dataList.add(getString(R.string.ChooseFromYourMobilePhoneAbum))
        selectionDialog = NormalSelectionDialog.Builder(this@ModifyBabyInfoActivity)
            .setTitleVisible(false)
            .setItemHeight(50)
            .setItemWidth(0.9f)
            .setItemTextColor(R.color.color_333333)
            .setItemTextSize(16)
            .setCancelText(getString(R.string.cancel))
            .setItemListener(object : ButtonBindListener {
                override fun bindButton(button: Button?, index: Int) {
                    when(index) {
                        0 -> {
                            // Index 0 matches the first entry of dataList, the camera. The photo
                            // is compressed to a max size of 300 and cropped to 800×800 by the
                            // library's own cropper.
                            UTakePhoto.with(this@ModifyBabyInfoActivity)
                                .openCamera()
                                .setCompressConfig(CompressConfig.Builder().setMaxSize(300).build())
                                .setCrop(CropOptions.Builder().setWithOwnCrop(true).setCropWidth(800).setCropHeight(800).build())
                                .build(object : ITakePhotoResult {
                                    override fun takeSuccess(uriList: List<Uri>) {
                                        // Only the first URI is uploaded. Any further ones
                                        // returned are ignored.
                                        babyViewModel.updateBabyInfo(babyId, imgPath = uriList[0])
                                    }
                                    override fun takeFailure(ex: TakeException) {
                                        ex.printStackTrace()
                                    }
                                    override fun takeCancel() {}
                                })
                            // The dialog closes as soon as the camera is launched, without waiting
                            // for the photo result.
                            selectionDialog?.dismiss()
                        }
                        1 -> {
                            // Index 1 is the album entry, with the same compression and crop
                            // settings as the camera.
                            UTakePhoto.with(this@ModifyBabyInfoActivity)
                                .openAlbum()
                                .setCompressConfig(CompressConfig.Builder().setMaxSize(300).build())
                                .setCrop(CropOptions.Builder().setWithOwnCrop(true).setCropWidth(800).setCropHeight(800).build())
                                .build(object : ITakePhotoResult {
                                    override fun takeSuccess(uriList: List<Uri>) {
                                        babyViewModel.updateBabyInfo(babyId, imgPath = uriList[0])
                                    }
                                    override fun takeFailure(ex: TakeException) {
                                        ex.printStackTrace()
                                    }
                                    override fun takeCancel() {}
                                })
                            selectionDialog?.dismiss()
                        }
                    }
                }
            }).setTouchOutside(true)
                .create()
        selectionDialog?.setItems(dataList)
        selectionDialog?.show()
    }
    
    private fun dandFormatDate(date: Date): String {
        // The pattern matches parseDate's, so the two methods convert back and forth without loss
        // at day precision.
        val format = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        return format.format(date)
    }
    
    private fun parseDate(str: String): Date {
        var date: Date
        try {
            val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
            date = dateFormat.parse(str)
        } catch (e: ParseException) {
            e.printStackTrace()
            // Falls back to the current time, so callers always get a Date.
            date = Date()
        }
        return date
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one used by onNicknameClick. Other codes, a cancelled result or
        // missing data leave the screen unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            val nickName = data.getStringExtra("nickName")
            if (nickName != null) {
                // The text view is set directly as well as on babyInfo, because changing the
                // bean's field alone may not refresh the bound layout.
                mBinding.babyNicknameTv.text = nickName
                babyInfo?.nickName = nickName
                
                val intent = Intent()
                intent.putExtra("babyItem", babyInfo)
                setResult(RESULT_OK, intent)
            }
        }
    }

    inner class ClickHandler : Callback2 {
        override fun execute() {
            // Finishing here delivers whatever result was last set by an avatar or nickname
            // change. If neither happened, no result was set.
            finish()
        }

        fun onHeightClick() {
            if (optionsPicker == null) {
                setupHeightPicker()
            }
            optionsPicker?.show()
        }

        fun showUnsupportedToast() {
            ToastUtils.showShortToast("暂不支持修改")
        }

        fun showUnsupportedToastAlt() {
            ToastUtils.showShortToast("暂不支持修改")
        }

        fun showUnsupportedToastOther() {
            ToastUtils.showShortToast("暂不支持修改")
        }

        // 跳转到修改昵称页面
        fun onNicknameClick() {
            val intent = Intent(this@ModifyBabyInfoActivity, ModifyNicknameActivity::class.java)
            intent.putExtra("nickName", babyInfo?.nickName)
            intent.putExtra("babyId", babyId)
            // The reply is handled in onActivityResult under request code 1.
            startActivityForResult(intent, 1)
        }

        fun onAvatarClick() {
            showPhotoSelectionDialog()
        }
    }

    class OptionsSelectListener : OptionsPickerView.OnOptionsSelectListener {
        override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {}
        override fun onCancel() {}
    }
}
