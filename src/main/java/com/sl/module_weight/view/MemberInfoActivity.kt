/*
 * Shows one household member's profile for the weight module and lets the user create, edit or
 * delete that member. initView reads duserMemberId and deviceUuid from the launching intent. A
 * non-empty member id puts the screen in edit mode: observeViewModel asks MemberManagerViewModel
 * for the member, and bindMemberInfo copies the reply into the labels and into the fields
 * nickname, height and gender. Click handlers bound through data binding change those fields
 * through pickers, dialogs and a nickname screen, and submit sends them to the view model. Each
 * success result observed from the view model sets RESULT_OK and finishes the activity.
 */
package com.sl.module_weight.view

import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import android.annotation.SuppressLint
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
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.sl.module_weight.R
import com.sl.module_weight.bean.UpdateMember
import com.sl.module_weight.bean.UserMemberInfo
import com.sl.module_weight.bean.WeightMemberBean
import com.sl.module_weight.databinding.ActivityMemberInfoBinding
import com.sl.module_weight.fatlevel.WeightUtils
import com.sl.module_weight.fragment.SexSelectorFragment
import com.sl.module_weight.viewModel.MemberManagerViewModel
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
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.router.IntentRouter
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Route(path = "/weight/MemberInfoActivity")
class MemberInfoActivity : BaseActivity() {
    private var selectionDialog: NormalSelectionDialog? = null
    /**
     * Set only by a successful camera or album pick. It stays null otherwise and is passed as it
     * is to both submit calls.
     */
    private var imageUri: Uri? = null
    /**
     * Editable copies of the profile. They start empty, are filled by bindMemberInfo in edit mode
     * or by the pickers, and are read by submit.
     */
    private var nickname: String? = ""
    private var height: String = ""
    /**
     * 0 shows as the male label and any other value as the female label. Because the default 0
     * looks the same as a real male choice, submit checks the label text instead of this field.
     */
    private var gender = 0
    private var birthday: String? = ""
    private var deviceUuid: String? = null
    /**
     * Non-empty means edit mode; null or empty means a new member is being created.
     */
    private var memberId: String? = null
    private lateinit var viewModel: MemberManagerViewModel
    private lateinit var binding: ActivityMemberInfoBinding
    private var deleteDialog: StandardTwoButtonTipDialog? = null
    /**
     * Both pickers are created lazily on first open, so they take their starting selection from
     * the field values at that moment.
     */
    private var heightPicker: OptionsPickerView<String>? = null
    private var birthdayPicker: TimePickerView? = null
    /**
     * Read only as the starting value for the birthday picker, passed as text to parseBirthday.
     */
    private var birthDate = 0

    private fun buildMemberParams(): HashMap<String, String?> {
        val map = HashMap<String, String?>()
        map["userId"] = UserSession.getInstance().getUserId(context).toString()
        map["duserMemberId"] = memberId
        return map
    }

    private fun getCurrentYear(): Int {
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        return cal[Calendar.YEAR]
    }

    inner class MemberInfoClickHandler : TitleClickHandler {
        override fun onLeftClick() {
        }

        override fun onCenterClick() {
        }

        override fun onRightClick() {
        }

        /**
         * Reports RESULT_OK even when nothing was saved.
         */
        override fun onBackClick() {
            val it = Intent()
            setResult(RESULT_OK, it)
            finish()
        }

        fun onAvatarClick() {
            buildPhotoPickerDialog()
        }

        fun showHeightPicker() {
            if (heightPicker == null) {
                initHeightPicker()
            }
            heightPicker?.show()
        }

        /**
         * In edit mode (memberId set), the fields are sent with duserMemberId through
         * uploadHeadImage, without the empty-field checks. In create mode, each field is checked
         * and the method returns early with a toast on the first empty one, then sends deviceUuid
         * and deviceType 4 through updateMemberWithImage. In both cases the activity closes only
         * when the matching observer in observeViewModel fires.
         */
        fun submit() {
            if (!TextUtils.isEmpty(memberId)) {
                val member = UserMemberInfo(
                    nickName = nickname!!,
                    height = height,
                    gender = gender,
                    birthday = birthday!!,
                    userId = UserSession.getInstance().getUserId(context),
                    duserMemberId = memberId!!
                )
                viewModel.uploadHeadImage(RequestContext.getInstance().getHeaders(context), imageUri, member)
            } else {
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.showToast("昵称不能为空！")
                    return
                }
                if (TextUtils.isEmpty(height)) {
                    ToastUtils.showToast("身高不能为空！")
                    return
                }
                // The gender field cannot tell "not chosen" from male, since both are 0. So the
                // test is whether the label still shows the please-select text.
                if (binding.infoSexTv.text == getString(R.string.weight_please_select)) {
                    ToastUtils.showToast("性别不能为空！")
                    return
                }
                if (TextUtils.isEmpty(birthday)) {
                    ToastUtils.showToast("生日不能为空！")
                    return
                }

                // No toast here: without deviceUuid the create request is silently skipped.
                if (TextUtils.isEmpty(deviceUuid)) return
                val member = UserMemberInfo(
                    nickName = nickname!!,
                    height = height,
                    gender = gender,
                    birthday = birthday!!,
                    userId = UserSession.getInstance().getUserId(context),
                    deviceUuid = deviceUuid!!,
                    deviceType = 4
                )
                viewModel.updateMemberWithImage(imageUri, member)
            }
        }

        /**
         * Deletion needs an existing member. The request is sent only after the user confirms, and
         * the stringResult observer closes the screen when the reply matches the success text.
         */
        fun confirmDelete() {
            if (TextUtils.isEmpty(memberId)) return
            deleteDialog = StandardTwoButtonTipDialog.newInstance("删除成员$nickname，其数据将清空。\n确定要删除吗？")
            deleteDialog?.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener {
                override fun onButtonClick(view: View) {
                    val deleteMap: MutableMap<String, String> = HashMap(4)
                    deleteMap["deviceUuid"] = deviceUuid!!
                    deleteMap["deviceType"] = "4"
                    deleteMap["userId"] = UserSession.getInstance().getUserId(context).toString()
                    deleteMap["duserMemberId"] = memberId!!
                    viewModel.requestString(RequestContext.getInstance().getHeaders(context), deleteMap)
                }
            })
            // This guard stops a second tap from showing the same dialog twice.
            deleteDialog?.let {
                if (!it.isVisible) {
                    it.show(supportFragmentManager, "mStandardCancelButtonDialog")
                }
            }
        }

        fun editNickname() {
            // The "update" flag and the current nickname are passed to the nickname screen. A
            // RESULT_OK reply carries the new name in the "nickName" extra.
            val postcard = ARouter.getInstance().build("/skip/ModifyNicknameActivity").withBoolean("update", true).withString("nickName", nickname)
            getActivity()?.let { activity ->
                val intent = IntentRouter.getInstance().buildIntent(
                    postcard, activity
                )
                ActivityResultHelper(activity).launch(intent) { resultCode: Int, data: Intent ->
                    if (resultCode == RESULT_OK) {
                        nickname = data.getStringExtra("nickName")
                        binding.infoNicknameTv.text = nickname
                    }
                }
            }
        }

        fun showSexSelector() {
            // The selector opens on the current gender, and its callback writes both the field and
            // the label.
            val sexSelectorFragment = SexSelectorFragment.newInstance(gender)
                    .withClickListener(object : SexSelectorFragment.OnGenderSelectedListener {
                        override fun onGenderSelected(gender: Int) {
                            this@MemberInfoActivity.gender = gender
                            binding.infoSexTv.text = if (gender == 0) "男" else "女"
                        }
                    })
            sexSelectorFragment.show(supportFragmentManager, "SexSelectorFragment")
        }

        fun showBirthdayPicker() {
            if (birthdayPicker == null) {
                initBirthdayPicker()
            }
            birthdayPicker?.show()
        }
    }

    /**
     * The list has 206 items, "50" to "255", so item index = height − 50. With height "172" the
     * wheel opens at index 122; with no height yet, it opens at index 110, which is 160.
     */
    private fun initHeightPicker() {
        heightPicker = OptionsPickerView(context, R.layout.pickerview_options_weight)
        val dataItems = ArrayList<String>()
        for (i in 50..255) {
            dataItems.add("" + i)
        }
        heightPicker?.setPicker(dataItems)
        heightPicker?.setSelectOptions(if (height.isNotBlank()) height.toInt() - 50 else 110)
        heightPicker?.setCancelable(true)
        heightPicker?.setCyclic(false, false, false)

        heightPicker?.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                // The stored height is the text of the chosen item, without the "cm" suffix that
                // the label adds.
                height = dataItems[options1]
                binding.infoHightTv.text = "$height" + "cm"
            }
            override fun onCancel() {
            }
        })

    }

    private fun initBirthdayPicker() {
        birthdayPicker = TimePickerView(this@MemberInfoActivity, TimePickerView.Type.YEAR_MONTH_DAY, R.layout.pickerview_time_weight)
        // The year range runs from 1900 up to the current year.
        birthdayPicker?.setRange(1900, getCurrentYear())
        // parseBirthday falls back to the current time when the text does not parse.
        birthdayPicker?.setTime(parseBirthday(birthDate.toString()))
        birthdayPicker?.setCyclic(false)
        birthdayPicker?.setCancelable(true)

        birthdayPicker?.setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date) {
                val selectedMillis = date.time
                val currentTimeMillis = java.util.Date().time
                val cal = Calendar.getInstance()
                cal.time = date
                // Age compares calendar years, less one while this year's birthday is still to
                // come. A birthday late in a year counts as one year older only from that day.
                val age = DateUtils.ageOn(cal, Calendar.getInstance())

                // The future check comes first so that a future date gets its own message rather
                // than the age one. For example, a date five years ago gives age 5 and is rejected
                // as outside 7..99, while any age from 7 to 99 inclusive is accepted.
                when {
                    selectedMillis > currentTimeMillis -> {
                        ToastUtils.showToast(context, getString(R.string.YouCantChooseTheTimeOftheFuture))
                    }
                    age !in 7..99 -> {
                        ToastUtils.showToast(context, getString(R.string.AgeLimitIs))
                    }
                    else -> {
                        // The label and the stored birthday use separate formats; only birthday is
                        // sent by submit.
                        binding.infoBirthdayTv.text = WeightUtils.formatChineseDate(date)
                        birthday = WeightUtils.formatCompactDate(date)
                    }
                }
            }
        })
    }

    /**
     * Both items open UTakePhoto with the same compression (max size 300) and an 800×800 own crop,
     * differing only in camera versus album. The first returned URI becomes imageUri and is drawn
     * as a circular avatar with a white border. Cancel leaves imageUri unchanged, and failure only
     * prints the stack trace.
     */
    private fun buildPhotoPickerDialog() {
        val entryList = ArrayList<String>()
        entryList.add(getString(R.string.takepicture))
        entryList.add(getString(R.string.ChooseFromYourMobilePhoneAbum))

        selectionDialog = NormalSelectionDialog.Builder(this)
            .setTitleVisible(false)
            .setItemHeight(50)
            .setItemWidth(0.9f)
            .setItemTextColor(R.color.color_333333)
            .setItemTextSize(16)
            .setCancelText(getString(R.string.cancel))
            .setItemListener { v: Button?, position: Int ->
                when (position) {
                    0 -> {
                        // 拍照
                        UTakePhoto.with(this@MemberInfoActivity)
                                .openCamera()
                                .setCompressConfig(
                                        CompressConfig.Builder()
                                                .setMaxSize(300)
                                                .build()
                                )
                                .setCrop(
                                        CropOptions.Builder().setWithOwnCrop(true).setCropWidth(800).setCropHeight(800).build()
                                )
                                .build(object : ITakePhotoResult {
                                    override fun takeFailure(ex: TakeException) {
                                        ex.printStackTrace()
                                    }
                                    override fun takeSuccess(uriList: List<Uri>) {
                                        imageUri = uriList[0]
                                        context?.let {
                                            val placeholder = if (gender == 0) R.mipmap.weight_img_head else R.mipmap.weight_img_head
                                            GlideApp.with(it)
                                                    .load(imageUri)
                                                    .transform(GlideCircleTransform(context, R.dimen.dp_1, Color.WHITE))
                                                    .error(placeholder)
                                                    .placeholder(placeholder)
                                                    .into(binding.infoHeadIv)
                                        }
                                    }
                                    override fun takeCancel() {}
                                })
                        // The dialog is dismissed right after the request starts, not after the
                        // photo result arrives.
                        selectionDialog?.dismiss()
                    }
                    1 -> {
                        // 打开相册
                        UTakePhoto.with(this@MemberInfoActivity)
                                .openAlbum()
                                .setCompressConfig(
                                        CompressConfig.Builder()
                                                .setMaxSize(300)
                                                .build()
                                )
                                .setCrop(
                                        CropOptions.Builder().setWithOwnCrop(true).setCropWidth(800).setCropHeight(800).build()
                                )
                                .build(object : ITakePhotoResult {
                                    override fun takeFailure(ex: TakeException) {
                                        ex.printStackTrace()
                                    }
                                    override fun takeSuccess(uriList: List<Uri>) {
                                        imageUri = uriList[0]
                                        context?.let {
                                            val placeholder = if (gender == 0) R.mipmap.weight_img_head else R.mipmap.weight_img_head
                                            GlideApp.with(it)
                                                    .load(imageUri)
                                                    .transform(GlideCircleTransform(context, R.dimen.dp_1, Color.WHITE))
                                                    .error(placeholder)
                                                    .placeholder(placeholder)
                                                    .into(binding.infoHeadIv)
                                        }
                                    }
                                    override fun takeCancel() {}
                                })
                        selectionDialog?.dismiss()
                    }
                }
            }
            .setTouchOutside(true).create()
        // Item order must match the position cases above: 0 takes a picture, 1 opens the album.
        selectionDialog?.setItems(entryList)
        selectionDialog?.show()
    }

    override fun getViewModels(): List<ViewModel> {
        // Assigns the lateinit viewModel, so this must run before observeViewModel uses it.
        viewModel = ViewModelProvider(this).get(MemberManagerViewModel::class.java)
        return listOf<ViewModel>(viewModel)
    }

    private fun observeViewModel() {
        // Server errors go to the shared ServerErrorObserver, which shows a toast for only one
        // error code.
        viewModel.error.observe(this, ServerErrorObserver)
        val mWeightMemberObserver: Observer<WeightMemberBean> = Observer { weightMemberBean ->
            weightMemberBean?.let {
                bindMemberInfo(weightMemberBean)
                LogUtils.d("jdoe", "成员信息---$weightMemberBean")
            }
        }
        viewModel.weightMember.observe(this, mWeightMemberObserver)

        // Relies on memberId and deviceUuid already being read in initView. In edit mode the
        // member is fetched with deviceUuid, duserMemberId and userId. Without a member id there
        // is nothing to delete, so the delete button is made unclickable.
        if (!TextUtils.isEmpty(memberId)) {
            val map: MutableMap<String, String> = HashMap(3)
            map["deviceUuid"] = deviceUuid!!
            map["duserMemberId"] = memberId!!
            map["userId"] = UserSession.getInstance().getUserId(context).toString()
            val header = RequestContext.getInstance().getHeaders(context)
            viewModel.requestWeightMember(header, map)
        } else {
            binding.cancelButton.isClickable = false
        }
        // Each success LiveData ends the screen with RESULT_OK: the upload after an edit, the
        // update after a create, and the delete below.
        viewModel.uploadUpdateResult.observe(this) { uploadUpdate: UpdateMember? ->
            if (uploadUpdate != null) {
                val it = Intent()
                setResult(RESULT_OK, it)
                finish()
            }
        }
        viewModel.updateMemberResult.observe(this) { updateMember: UpdateMember? ->
            if (updateMember != null) {
                val it = Intent()
                setResult(RESULT_OK, it)
                finish()
            }
        }
        viewModel.stringResult.observe(this) { result: String? ->
            if (result != null) {
                // Any other string reply leaves the screen open.
                if ("删除成功" == result) {
                    val it = Intent()
                    setResult(RESULT_OK, it)
                    finish()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindMemberInfo(weightMembersBean: WeightMemberBean) {
        val userMember = weightMembersBean.userMember
        getActivity()?.let {
            val placeholder = R.mipmap.weight_img_head
            GlideApp.with(it)
                    .load(userMember.headImg)
                    .transform(GlideCircleTransform(context, R.dimen.dp_1, Color.WHITE))
                    .error(placeholder)
                    .placeholder(placeholder)
                    .into(binding.infoHeadIv)
        }
        binding.infoNicknameTv.text = userMember.nickName
        nickname = userMember.nickName
        binding.infoHightTv.text = "${userMember.height}cm"
        height = userMember.height.toString()
        gender = userMember.gender!!
        binding.infoSexTv.text = if (gender == 0) "男" else "女"
        binding.infoBirthdayTv.text = WeightUtils.formatBirthday(userMember.birthday!!.toLong())
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The binding must exist before the click handler and the observers that touch its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_member_info)
        binding.setClickHandler(MemberInfoClickHandler())
        val placeholder = R.mipmap.weight_img_head
        getActivity()?.let {
            // imageUri is still null at this point, so the placeholder avatar shows until a member
            // or a photo is loaded.
            GlideApp.with(it)
                    .load(imageUri)
                    .transform(GlideCircleTransform(context, R.dimen.dp_1, Color.WHITE))
                    .error(placeholder)
                    .placeholder(placeholder)
                    .into(binding.infoHeadIv)
        }
        // These extras must be read before observeViewModel, which chooses edit or create mode
        // from memberId.
        memberId = intent.getStringExtra("duserMemberId")
        deviceUuid = intent.getStringExtra("deviceUuid")
        observeViewModel()
    }

    /**
     * Parses yyyyMMdd text in the CHINA locale. On a ParseException it prints the stack trace and
     * returns the current date instead.
     */
    private fun parseBirthday(date: String): Date {
        var strings = Date()
        try {
            val format = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
            strings = format.parse(date)!!
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return strings
    }

    companion object {
        const val REQUEST_CODE = 200
    }
}
