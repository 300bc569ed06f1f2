/*
 * Shows and edits one member's profile (avatar, nickname, height, sex, birthday) and creates,
 * updates or deletes that member through EightElectrodeMemberManageViewModel. The intent extras
 * choose the mode: with a duserMemberId the member is fetched and applyMemberInfo fills the
 * fields, and without one the screen starts empty and saving creates a new member for deviceUuid.
 * ClickHandler callbacks, the pickers and the dialogs write each edit into the activity's fields
 * and the matching text view, and onSaveClick builds an EightElectrodeUserMemberInfo from those
 * fields. The view-model's LiveData answers end the screen: each success sets RESULT_OK and
 * finishes, and two of them also post an EightElectrodeDUserDeleteSuccessEvent on the bus.
 */
package com.sl.module_eight_electrode.view

import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.EightElectrodeMemberBean
import com.sl.module_eight_electrode.bean.EightElectrodeUserMemberInfo
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMemberInfoBinding
import com.sl.module_eight_electrode.dialog.EightElectrodeSexSelectorFragment
import com.sl.module_eight_electrode.health.BodyInfoUtils
import com.sl.module_eight_electrode.viewModel.EightElectrodeMemberManageViewModel
import com.sl.utakephoto.config.CompressConfig
import com.sl.utakephoto.crop.CropOptions
import com.sl.utakephoto.exception.TakeException
import com.sl.utakephoto.manager.ITakePhotoResult
import com.sl.utakephoto.manager.UTakePhoto
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeDUserDeleteSuccessEvent
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 八电极-成员信息设置
 */
class EightElectrodeMemberInfoActivity : BaseActivity() {

    /**
     * Confirmation dialog for deleting the member, built again on each delete tap.
     */
    private var tipDialog: StandardTwoButtonTipDialog? = null

    private var selectionDialog: NormalSelectionDialog? = null

    /**
     * Built lazily on the first height tap and then reused, so its initial selection reflects the
     * height known at that first tap.
     */
    private var heightPicker: OptionsPickerView<String>? = null

    private var birthdayPicker: TimePickerView? = null

    /**
     * Avatar chosen from camera or album in this session; it stays null until a photo is taken and
     * is handed to the view-model on save.
     */
    private var photoUri: Uri? = null

    private var deviceUuid: String? = null

    /**
     * Decides the mode: non-empty means an existing member is edited, empty or null means a new
     * member is created on save.
     */
    private var duserMemberId: String? = null

    private var nickName: String? = ""

    /**
     * Height in centimetres as text; blank until the user picks one or the server data arrives,
     * and checked for emptiness before creating a member.
     */
    private var height: String = ""

    /**
     * 0 is shown as 男 and any other value as 女, both here and in applyMemberInfo.
     */
    private var gender = 0

    /**
     * Stored through BodyInfoUtils.formatCompactDate after picking, or as the server value's text
     * after loading, and read back by parseBirthday when the birthday picker is first built.
     */
    private var birthday: String? = ""

    /**
     * Read again on every access, so the birthday picker's upper bound is the year at the moment
     * it is built.
     */
    private val currentYear: Int
        get() {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            return calendar[Calendar.YEAR]
        }

    private var defaultBirthday = 0

    private lateinit var mBinding: ModuleEightActivityMemberInfoBinding

    /**
     * Assigned only in getViewModels, which must therefore run before initView calls
     * observeViewModel.
     */
    private lateinit var mViewModel: EightElectrodeMemberManageViewModel

    private fun createHeightPicker() {
        heightPicker = OptionsPickerView<String>(
            context,
            R.layout.module_eight_pickerview_options_height
        )
        val options1Items = ArrayList<String>()
        // 206 entries from 50 to 255, so an entry's index is its height minus 50.
        for (i in 50..255) {
            options1Items.add("" + i.toString())
        }
        heightPicker?.apply {
            setPicker(options1Items)
            // Maps the current height to its index, e.g. "175" selects index 125; with no height
            // yet, index 110 preselects 160 cm.
            setSelectOptions(if (height.isBlank()) 110 else height.toInt() - 50)
            setCancelable(true)
            setCyclic(false, false, false)
            setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {

                override fun onCancel() {}

                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                    // Reads the chosen text back from the same list, keeping height within
                    // 50..255.
                    height = options1Items[options1]
                    mBinding.infoHeightTv.text = "$height" + "cm"
                }
            })
        }
    }

    private fun createBirthdayPicker() {

        birthdayPicker = TimePickerView(
            this@EightElectrodeMemberInfoActivity,
            TimePickerView.Type.YEAR_MONTH_DAY,
            R.layout.module_eight_pickerview_options_time
        )
        // The picker only offers years 1900 through the current year; the age rule below narrows
        // the choice further.
        birthdayPicker?.setRange(1900, currentYear)
        // The picker is built once, so this initial date is the birthday held at the first tap;
        // text that does not parse as yyyyMMdd falls back to today in parseBirthday.
        birthdayPicker?.setTime(parseBirthday(birthday ?: ""))

        birthdayPicker?.setCyclic(false)
        birthdayPicker?.setCancelable(true)
        birthdayPicker?.setOnTimeSelectListener(object :
            TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date) {
                val selectDate = date.time
                val currentTime = Date().time
                val calendar = Calendar.getInstance()
                calendar.time = date
                // Age is the difference of calendar years, less one while this year's birthday is
                // still to come. A birth year Y counts as age 7 in year Y+7 from the birthday on.
                val ageDiff = DateUtils.ageOn(calendar, Calendar.getInstance())
                // The future check runs first, so a future date shows its own message and is never
                // tested against the age rule.
                if (selectDate > currentTime) {
                    ToastUtils.showToast(
                        context, getString(
                            R.string.YouCantChooseTheTimeOftheFuture
                        )
                    )
                } else if (ageDiff in 7..99) {  // 年龄限制在7-99岁
                    // Only an accepted date updates the label and the birthday field; a rejected
                    // one leaves both unchanged while the toast is shown.
                    mBinding.infoBirthdayTv.text = BodyInfoUtils.formatChineseDate(date)
                    birthday = BodyInfoUtils.formatCompactDate(date)
                } else {
                    ToastUtils.showToast(
                        context, getString(
                            R.string.AgeLimitIs
                        )
                    )
                }
            }
        })
    }

    private fun observeViewModel() {
        mViewModel.errorData.observe(this, Observer { serverException ->
            if (serverException != null && serverException.code == 1002) {
                ToastUtils.showToast(serverException.msg)
            }
        })
        mViewModel.memberData.observe(this, Observer { eightElectrodeMemberBean ->
            eightElectrodeMemberBean?.let {
                // Fills the fields and views from the fetched member, which is also what later
                // reaches onSaveClick in edit mode.
                applyMemberInfo(it)
                LogUtils.d("devlog", "成员信息---" + it)
            }
        })
        // The fetch starts only in edit mode; deviceUuid is force-unwrapped here, so edit mode
        // needs both extras.
        if (!TextUtils.isEmpty(duserMemberId)) {
            val params = HashMap<String, String>(3)
            params["deviceUuid"] = deviceUuid !!
            params["duserMemberId"] = duserMemberId !!
            params["userId"] = UserSession.getInstance().getUserId(context).toString()
            val headers = RequestContext.getInstance().getHeaders(context)
            mViewModel.fetchMember(headers, params)
        } else {
            // In create mode there is nothing to delete yet, so this button is made non-clickable;
            // onDeleteClick also returns early in that case.
            mBinding.cancelButton.isClickable = false
        }
        mViewModel.updateMemberData.observe(this, Observer {
            if (it != null) {
                // Listeners on the bus are told a member changed before this screen returns
                // RESULT_OK and closes.
                BusManager.getBus().post(EightElectrodeDUserDeleteSuccessEvent())
                val intent = Intent()
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        // Success of this call only returns RESULT_OK and closes, without posting a bus event.
        mViewModel.updateResultData.observe(this, Observer {
            if (it != null) {
                val intent = Intent()
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        mViewModel.statusData.observe(this, Observer { status ->
            if (status != null) {
                // Only the status value 1000 counts as success here; any other status leaves the
                // screen open.
                if (1000 == status) {
                    BusManager.getBus().post(EightElectrodeDUserDeleteSuccessEvent())
                    val intent = Intent()
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })
    }

    /**
     * Bound to the layout as its click variable in initView, so its public methods are the targets
     * of the screen's buttons.
     */
    inner class ClickHandler : TitleClickHandler {

        /**
         * Back always reports RESULT_OK, even when nothing was saved, so the caller cannot tell a
         * save from a plain exit by result code.
         */
        override fun onBackClick() {
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        override fun onRightClick() {

        }

        override fun onTitleClick() {

        }

        override fun onMenuClick() {

        }

        fun onAvatarClick() {
            showPhotoDialog()
        }

        fun onNicknameClick() {
            val intent = Intent(
                this@EightElectrodeMemberInfoActivity,
                EightElectrodeNickNameActivity::class.java
            )
            intent.putExtra("nickName", nickName)
            // Opens the nickname editor with the current value and waits for its result through
            // ActivityResultHelper.
            ActivityResultHelper(activity).startForResult(
                intent,
                object :
                    ActivityResultHelper.ActivityResultCallback {
                    override fun onResult(resultCode: Int, intent: Intent?) {
                        if (resultCode == Activity.RESULT_OK) {
                            // A RESULT_OK answer must carry an intent; the new nickname replaces
                            // both the field and the label.
                            nickName = intent!!.getStringExtra("nickName")
                            mBinding.infoNicknameTv.text = nickName
                        }
                    }
                })
        }

        fun onSexClick() {
            // The selector opens with the current gender, and the chosen value is copied back into
            // the activity's field, not into the local parameter of the same name.
            EightElectrodeSexSelectorFragment.createWithSex(gender)
                .setOnGenderSelectedListener(object :
                    EightElectrodeSexSelectorFragment.OnGenderSelectedListener {
                    override fun onGenderSelected(gender: Int) {
                        this@EightElectrodeMemberInfoActivity.gender = gender
                        mBinding.infoSexTv.text = if (gender == 0) "男" else "女"
                    }
                })
                .show(supportFragmentManager, "SexSelectorFragment")
        }

        fun onHeightClick() {
            if (null == heightPicker) {
                createHeightPicker()
            }

            heightPicker?.show()
        }

        fun onBirthdayClick() {
            if (null == birthdayPicker) {
                createBirthdayPicker()
            }
            birthdayPicker?.show()
        }

        fun onDeleteClick() {
            // Deleting needs a saved member; in create mode the tap does nothing.
            if (TextUtils.isEmpty(duserMemberId)) {
                return
            }
            tipDialog = StandardTwoButtonTipDialog.newInstance("删除成员" + nickName + "，其数据将清空。\n确定要删除吗？")
            tipDialog?.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener {
                override fun onButtonClick(view: View) {
                    val params = HashMap<String, String>(4)
                    params["deviceUuid"] = deviceUuid !!
                    // Same device type value 5 that onSaveClick passes when creating a member.
                    params["deviceType"] = "5"
                    params["userId"] = UserSession.getInstance().getUserId(context).toString()
                    params["duserMemberId"] = duserMemberId !!
                    val headers = RequestContext.getInstance().getHeaders(context)
                    // The answer arrives in statusData, where status 1000 posts the bus event and
                    // closes the screen.
                    mViewModel.fetchStatus(headers, params)
                }
            })
            if (null != tipDialog) {
                // Skips showing when the dialog is already visible, so a repeated tap does not add
                // it twice.
                if (!tipDialog !!.isVisible) {
                    tipDialog !!.show(supportFragmentManager, "mStandardCancelButtonDialog")
                }
            }
        }

        override fun onSaveClick() {
            // Edit mode sends the held values with no field checks; nickName and birthday are
            // force-unwrapped and come from applyMemberInfo or the user's edits.
            if (!TextUtils.isEmpty(duserMemberId)) {
                val nickname = nickName!!
                val height = height
                val gender = gender
                val birthday = birthday!!
                val userId = UserSession.getInstance().getUserId(context)
                val duserMemberId = duserMemberId!!
                val info = EightElectrodeUserMemberInfo(
                    null,
                    null,
                    birthday,
                    null,
                    null,
                    null,
                    duserMemberId,
                    gender,
                    null,
                    height,
                    null,
                    null,
                    null,
                    nickname,
                    null,
                    null,
                    userId
                )
                val headers = RequestContext.getInstance().getHeaders(context)
                // Photo, request headers and profile go to the view-model together; its answer
                // comes back through updateResultData.
                mViewModel.saveMember(headers, photoUri, info)
            } else {
                // Create mode checks each required field in turn and stops at the first missing
                // one with its own toast.
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.showToast("昵称不能为空！")
                    return
                }
                if (TextUtils.isEmpty(height)) {
                    ToastUtils.showToast("身高不能为空！")
                    return
                }
                // Sex is checked by the label text, since the gender field starts at 0 and cannot
                // show that nothing was chosen.
                if (mBinding.infoSexTv.text == getString(R.string.eight_please_select)) {
                    ToastUtils.showToast("性别不能为空！")
                    return
                }
                if (TextUtils.isEmpty(birthday)) {
                    ToastUtils.showToast("生日不能为空！")
                    return
                }
                // Without a device there is nothing to attach the member to, so saving stops
                // without a message.
                if (TextUtils.isEmpty(deviceUuid)) {
                    return
                }
                val nickname = nickName!!
                val height = height
                val gender = gender
                val birthday = birthday!!
                val userId = UserSession.getInstance().getUserId(context)
                val deviceUuid = deviceUuid!!
                // Compared with the edit call, the fifth and sixth arguments carry 5 and
                // deviceUuid and the seventh is null, since no duserMemberId exists yet.
                val info = EightElectrodeUserMemberInfo(
                    null,
                    null,
                    birthday,
                    null,
                    5,
                    deviceUuid,
                    null,
                    gender,
                    null,
                    height,
                    null,
                    null,
                    null,
                    nickname,
                    null,
                    null,
                    userId
                )
                // Creation goes through a different view-model call that takes no request headers.
                mViewModel.saveMemberAvatar(photoUri, info)
            }
        }
    }

    private fun showPhotoDialog() {
        val items = ArrayList<String>()
        items.add(getString(R.string.takepicture))
        items.add(getString(R.string.ChooseFromYourMobilePhoneAbum))
        // Not cancelable by touching outside, so it closes only through its cancel text or once a
        // source is chosen.
        selectionDialog = NormalSelectionDialog.Builder(this@EightElectrodeMemberInfoActivity)
            .setCancelable(false)
            .setItemHeight(50)
            .setItemWidth(0.9f)
            .setItemTextColor(R.color.color_333333)
            .setItemTextSize(16)
            .setCancelText(getString(R.string.cancel))
            .setItemListener(object : ButtonBindListener {
                override fun bindButton(button: Button?, position: Int) {
                    // The position follows the order the items were added above: 0 opens the
                    // camera, 1 opens the album.
                    when (position) {
                        0 -> {
                            // Both sources compress the photo with a maximum size of 300 and crop
                            // it to 800 by 800 with the library's own crop screen.
                            UTakePhoto.with(this@EightElectrodeMemberInfoActivity).openCamera()
                                .setCompressConfig(
                                    CompressConfig.Builder()
                                        .setMaxSize(300)
                                        .build()
                                )
                                .setCrop(
                                    CropOptions.Builder().setWithOwnCrop(true).setCropWidth(
                                        800
                                    ).setCropHeight(800).build()
                                )
                                .build(object : ITakePhotoResult {
                                    override fun takeFailure(ex: TakeException) {
                                        ex.printStackTrace()
                                    }

                                    override fun takeSuccess(uriList: List<Uri>) {
                                        // Only the first returned image is kept; it is shown as a
                                        // circle at once and uploaded only when the user saves.
                                        photoUri = uriList[0]
                                        context?.let {
                                            GlideApp.with(it).load(photoUri)
                                                .transform(GlideCircleTransform(context, R.dimen.dp_1, Color.WHITE))
                                                .error(if (gender == 0) R.drawable.eight_img_head else R.drawable.eight_img_head)
                                                .placeholder(if (gender == 0) R.drawable.eight_img_head else R.drawable.eight_img_head)
                                                .into(mBinding.infoHeadIv)

                                        }
                                    }

                                    override fun takeCancel() {}
                                })
                            // The dialog closes right after the photo flow starts, not after it
                            // finishes.
                            selectionDialog?.dismiss()
                        }

                        1 -> {
                            UTakePhoto.with(this@EightElectrodeMemberInfoActivity).openAlbum()
                                .setCompressConfig(
                                    CompressConfig.Builder()
                                        .setMaxSize(300)
                                        .build()
                                )
                                .setCrop(
                                    CropOptions.Builder().setWithOwnCrop(true).setCropWidth(
                                        800
                                    ).setCropHeight(800).build()
                                )
                                .build(object : ITakePhotoResult {
                                    override fun takeFailure(ex: TakeException) {
                                        ex.printStackTrace()
                                    }

                                    override fun takeSuccess(uriList: List<Uri>) {
                                        photoUri = uriList[0]
                                        context?.let { it ->
                                            GlideApp.with(it).load(photoUri)
                                                .transform(GlideCircleTransform(context, R.dimen.dp_1, Color.WHITE))
                                                .error(if (gender == 0) R.drawable.eight_img_head else R.drawable.eight_img_head)
                                                .placeholder(if (gender == 0) R.drawable.eight_img_head else R.drawable.eight_img_head)
                                                .into(mBinding.infoHeadIv)

                                        }
                                    }

                                    override fun takeCancel() {}
                                })
                            selectionDialog?.dismiss()
                        }

                    }
                }
            })
            .create()
        selectionDialog?.setItems(items)
        selectionDialog?.show()
    }

    /**
     * Copies the fetched member into both the views and the fields that onSaveClick reads, so an
     * untouched edit saves the server values back.
     */
    private fun applyMemberInfo(eightElectrodeMemberBean: EightElectrodeMemberBean) {
        val eightElectrodeUserMember = eightElectrodeMemberBean.userMember
        activity ?.let {
            GlideApp.with(it)
                .load(eightElectrodeUserMember.headImg)
                .transform(GlideCircleTransform(context, R.dimen.dp_1, Color.WHITE))
                .error(if (gender == 0) R.drawable.eight_img_head else R.drawable.eight_img_head)
                .placeholder(if (gender == 0) R.drawable.eight_img_head else R.drawable.eight_img_head)
                .into(mBinding.infoHeadIv)
        }
        mBinding.infoNicknameTv.text = eightElectrodeUserMember.nickName
        nickName = eightElectrodeUserMember.nickName

        // 高度
        mBinding.infoHeightTv.text = "${eightElectrodeUserMember.height}cm"
        height = eightElectrodeUserMember.height.toString()

        // 性别
        gender = eightElectrodeUserMember.gender!!
        mBinding.infoSexTv.text = if (eightElectrodeUserMember.gender == 0) "男" else "女"

        // 生日
        mBinding.infoBirthdayTv.text = BodyInfoUtils
            .formatBirthday(eightElectrodeUserMember.birthday!!.toLong())
        // The server birthday is numeric (converted with toLong above), and its text form becomes
        // the field that is saved and parsed.
        birthday = eightElectrodeUserMember.birthday!!.toString()

    }

    /**
     * Reads birthday text in yyyyMMdd form; on a ParseException it logs the error and returns the
     * current date, so the picker always opens on a date.
     */
    private fun parseBirthday(date: String): Date? {
        return try {
            val formatter = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
            formatter.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            Date()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(
            this@EightElectrodeMemberInfoActivity,
            R.layout.module_eight_activity_member_info
        )
        mBinding.click = ClickHandler()

        // photoUri is still null here, so the head view shows the default head drawable set as
        // error and placeholder.
        activity ?.let {
            GlideApp.with(it)
                .load(photoUri)
                .transform(GlideCircleTransform(context, R.dimen.dp_1, Color.WHITE))
                .error(if (gender == 0) R.drawable.eight_img_head else R.drawable.eight_img_head)
                .placeholder(if (gender == 0) R.drawable.eight_img_head else R.drawable.eight_img_head)
                .into(mBinding.infoHeadIv)
        }

        // The extras must be read before observeViewModel, which uses them to choose between
        // fetching a member and create mode.
        duserMemberId = intent.getStringExtra("duserMemberId")
        deviceUuid = intent.getStringExtra("deviceUuid")
        observeViewModel()
    }

    override fun onBackPressed() {
        // The system back button takes the same path as the title back button and also returns
        // RESULT_OK.
        ClickHandler().onBackClick()
    }

    override fun getViewModels(): List<ViewModel>? {
        mViewModel = ViewModelProvider(this).get(
            EightElectrodeMemberManageViewModel::class.java
        )
        // The activity's ViewModelProvider keeps the same view-model across configuration changes,
        // and it is returned so the base activity can work with it.
        return listOf(mViewModel)
    }

}
