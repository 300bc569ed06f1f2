/*
 * Collects a mother's profile (avatar photo, nickname, birthday, height and consent to the
 * agreement) and hands it on to SelectBabyTypeActivity. Layout events arrive through the inner
 * ClickHandler, which is set on the data binding. It opens a photo source dialog and two pickers
 * built on first use, and their callbacks write imageUri, height and birthday and update the bound
 * views. submitProfile then reads those fields, the nickname and the check box tag, checks them in
 * order, packs a BaseUserBean and finishes the host activity. The binding exists only from
 * onCreateView to onDestroyView, so every view access goes through a null-safe call.
 */
package com.sl.module_mother.fragment

import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.sl.module_mother.R
import com.sl.module_mother.databinding.FragmentCreatMotherAccountBinding
import com.sl.module_mother.view.SelectBabyTypeActivity
import com.sl.module_mother.viewModel.SelectMotherAccountViewModel
import com.sl.utakephoto.crop.CropOptions
import com.sl.utakephoto.exception.TakeException
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 创建妈妈帐号
 */
class CreateMotherAccountFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so photo or picker callbacks that arrive
     * after the view is gone do nothing.
     */
    private var binding: FragmentCreatMotherAccountBinding? = null

    /**
     * Rebuilt on every openPhotoPicker call, so this always holds the most recently created
     * dialog, which handleBackPressed dismisses.
     */
    private var selectionDialog: NormalSelectionDialog? = null

    /**
     * Both pickers are built once, on first use, and then reused, so their options, range and
     * listener stay fixed for the life of the fragment.
     */
    private var timePicker: TimePickerView? = null
    private var heightPicker: OptionsPickerView<String>? = null
    /**
     * Set by the take-photo callbacks and read in submitProfile; while it is null the profile is
     * sent without a head image.
     */
    private var imageUri: Uri? = null
    /**
     * Holds the date as yyyyMMdd digits, for example "19850101". Only formatBirthday writes it,
     * and only for a date that passed the age check.
     */
    private var birthday: String? = null
    /**
     * Holds only the digits chosen in the height picker, for example "160"; the "cm" suffix is
     * added only to the displayed text.
     */
    private var height: String? = null

    /**
     * Scoped to the host activity, so fragments of the same activity get the same instance.
     */
    private val viewModel: SelectMotherAccountViewModel by activityViewModels()
    private var firstParam: String? = null
    private var secondParam: String? = null


    /**
     * Pass the arguments through this factory so they are saved in the Bundle and read back in
     * onCreate.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String): CreateMotherAccountFragment {
            val fragment = CreateMotherAccountFragment()
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shows a two-item dialog. Position 0 opens the camera and position 1 opens the album,
     * matching the order in which the items are added below.
     */
    private fun createPhotoDialog() {
        // 顶部标题、底部按钮可选是否显示
        val items = ArrayList<String>()
        items.add(getString(R.string.takepicture))
        items.add(getString(R.string.ChooseFromYourMobilePhoneAbum))

        selectionDialog = NormalSelectionDialog.Builder(requireContext())
            .setTitleVisible(false)
            .setItemHeight(50)
            .setItemWidth(0.90f)
            .setItemTextColor(R.color.color_333333)
            .setItemTextSize(16)
            .setCancelText(getString(R.string.cancel))
            .setItemListener(object : ButtonBindListener {
                // Called with the index of the tapped item; any index other than 0 or 1 does
                // nothing.
                override fun bindButton(text: Button?, pos: Int) {
                    when (pos) {
                        // The photo is compressed with a max size of 300 and cropped to 800 by 800
                        // with the library's own cropper before takeSuccess runs.
                        0 -> {
                            // 拍照
                            com.sl.utakephoto.manager.UTakePhoto.with(hostActivity).openCamera()
                                .setCompressConfig(
                                    com.sl.utakephoto.config.CompressConfig.Builder().setMaxSize(300).build()
                                )
                                .setCrop(
                                    CropOptions.Builder().setWithOwnCrop(true).setCropWidth(800).setCropHeight(800)
                                        .build()
                                )
                                .build(object : com.sl.utakephoto.manager.ITakePhotoResult {
                                    override fun takeFailure(ex: TakeException) {
                                        ex.printStackTrace()
                                    }

                                    override fun takeSuccess(uriList: List<Uri>) {
                                        // Only the first returned URI is kept, and it replaces any
                                        // earlier choice.
                                        imageUri = uriList [0]
                                        GlideImageLoader.loadUriCircle(
                                            mContext,
                                            imageUri,
                                            binding?.motherAccountHeadimg
                                        )
                                    }

                                    override fun takeCancel() {
                                    }

                                })
                            // Runs right after the request is built, so the dialog closes before
                            // the camera result arrives.
                            selectionDialog?.dismiss()
                        }

                        // Uses the same compression, crop settings and result handling as the
                        // camera branch, with the album as the source.
                        1 -> {
                            // 本地相册
                            com.sl.utakephoto.manager.UTakePhoto.with(hostActivity).openAlbum()
                                .setCompressConfig(
                                    com.sl.utakephoto.config.CompressConfig.Builder().setMaxSize(300).build()
                                )
                                .setCrop(
                                    CropOptions.Builder().setWithOwnCrop(true).setCropWidth(800).setCropHeight(800)
                                        .build()
                                )
                                .build(object : com.sl.utakephoto.manager.ITakePhotoResult {
                                    override fun takeFailure(ex: TakeException) {
                                        ex.printStackTrace()
                                    }

                                    override fun takeSuccess(uriList: List<Uri>) {
                                        imageUri = uriList [0]
                                        GlideImageLoader.loadUriCircle(
                                            mContext,
                                            imageUri,
                                            binding?.motherAccountHeadimg
                                        )
                                    }

                                    override fun takeCancel() {
                                    }

                                })
                            selectionDialog?.dismiss()
                        }

                    }
                }

            })
            .setTouchOutside(true)
            .create()
        selectionDialog?.setItems(items)
        selectionDialog?.show()
    }

    /**
     * Precondition: the string resource must contain "《" and have at least 8 characters from the
     * first one and 6 from the last one. The first "《" anchors the agreement link and the last one
     * anchors the policy link, so with only one "《" both spans would start at the same index.
     */
    private fun setupAgreementText(userAgreeTv: TextView?) {
        val fullText = getString(R.string.IHaveReadAndAgreedTot)
        val agreementStart = fullText.indexOf("《")
        val policyStart = fullText.lastIndexOf("《")
        val spannableString = SpannableStringBuilder(fullText)
        // The click span and the colour span below cover the same range, so the tappable part and
        // the coloured part always line up.
        val agreementSpan: ClickableSpan = PrivacyAgreementSpan()
        spannableString.setSpan(
            agreementSpan,
            agreementStart,
            agreementStart + 8,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val policySpan: ClickableSpan = PrivacyPolicySpan()
        spannableString.setSpan(
            policySpan,
            policyStart,
            policyStart + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val linkColor = ContextCompat.getColor(mContext, R.color.color_5CDA7A)
        spannableString.setSpan(
            ForegroundColorSpan(linkColor),
            agreementStart,
            agreementStart + 8,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(linkColor),
            policyStart,
            policyStart + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpans, so the
        // links would not respond.
        userAgreeTv?.setMovementMethod(LinkMovementMethod.getInstance())
        userAgreeTv?.setText(spannableString)
    }

    /**
     * Static nested class, so it keeps no reference to the fragment and can only route to the
     * agreement screen.
     */
    class PrivacyAgreementSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            // 跳转到用户协议
            ARouter.getInstance().build("/mine/PrivacyAgreementActivity").navigation()
        }

        /**
         * Colours the text with the paint's link colour and removes the default underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.setColor(ds.linkColor)
            ds.setUnderlineText(false)
        }
    }

    class PrivacyPolicySpan : ClickableSpan() {
        override fun onClick(widget: View) {
            // 跳转到隐私政策
            ARouter.getInstance().build("/mine/PrivacyPolicy1Activity").navigation()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.setColor(ds.linkColor)
            ds.setUnderlineText(false)

        }
    }

    /**
     * Used as the upper bound of the birthday picker's year range.
     */
    private fun getCurrentYear(): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        return calendar[Calendar.YEAR]
    }

    /**
     * Has a side effect: it stores the yyyyMMdd form in birthday and returns the display form. For
     * 1 Jan 1985 it stores "19850101" and returns "1985年01月01日".
     */
    private fun formatBirthday(date: Date): String {
        val dateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
        birthday = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date)
        return dateFormat.format(date)
    }

    /**
     * If the text does not match yyyyMMdd, the ParseException is caught and the current date is
     * returned instead.
     */
    private fun parseBirthday(date: String?): Date {
        return try {
            SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            Date()
        }
    }

    /**
     * Offers heights 20 to 249 (230 entries). Index i maps to the value i plus 20, so the default
     * selection 140 shows 160.
     */
    private fun createHeightPicker() {
        val heightOptions1Items: MutableList<String> = ArrayList()
        heightPicker = OptionsPickerView(mContext, R.layout.pickerview_options_mother)
        for (i in 20..249) {
            heightOptions1Items.add("" + i.toString())
        }

        heightPicker!!.setPicker(heightOptions1Items)
        heightPicker!!.setSelectOptions(140)
        heightPicker!!.setCancelable(true)
        heightPicker!!.setCyclic(false, false, false)
        heightPicker!!.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                binding?.motherAccountHeight?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_333333
                    )
                )
                // The option index is looked up in the same list the picker was filled with, so
                // height is always one of the listed numbers.
                height = heightOptions1Items[options1]
                binding?.motherAccountHeight?.text = height + "cm"
            }

            override fun onCancel() {

            }
        })
    }

    /**
     * Years run from 1900 to the current year, and the wheel opens on 1 Jan 1985.
     */
    private fun createTimePicker() {
        timePicker = TimePickerView(
            requireContext(),
            TimePickerView.Type.YEAR_MONTH_DAY,
            R.layout.pickerview_time_mother
        )
        timePicker!!.setRange(1900, getCurrentYear())
        timePicker!!.setTime(parseBirthday("19850101"))
        timePicker!!.setCyclic(false)
        timePicker!!.setCancelable(true)
        timePicker!!.setOnTimeSelectListener(object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date) {
                val selectedMillis = date.time
                val currentMillis = Date().time
                val calendar = Calendar.getInstance()
                calendar.time = date
                // Age counts calendar years, less one while this year's birthday is still to come.
                // Picking 31 Dec 2000 during 2025 gives 24 until 31 Dec, picking 1 Jan 2000 gives 25.
                val age = DateUtils.ageOn(calendar, Calendar.getInstance())
                // The future-date check comes before the age check. A rejected pick leaves the
                // earlier birthday and its displayed text unchanged.
                if (selectedMillis > currentMillis) {
                    // 选择了未来的时间
                    ToastUtils.showShortToast(mContext,getString(R.string.YouCantChooseTheTimeOftheFuture))
                } else if (age >= 7 && age <= 99) {
                    binding?.motherAccountBirthday?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_333333
                        )
                    )
                    // formatBirthday also stores the yyyyMMdd value that submitProfile later
                    // reads.
                    binding?.motherAccountBirthday?.setText(formatBirthday(date))
                } else {
                    // 年龄不符合条件
                    ToastUtils.showShortToast(mContext,getString(R.string.AgeLimitIs))
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments Bundle, both parameters stay null.
        arguments?.let {
            firstParam = it.getString("param1")
            secondParam = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.bind(
            inflater.inflate(
                R.layout.fragment_creat_mother_account,
                container,
                false
            )
        )
        // Gives the layout's event bindings access to ClickHandler; this must happen before the
        // root view is returned.
        binding?.click = ClickHandler()

        setupAgreementText(binding?.selectMotherUserAgreeTv)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes whichever of the dialog or pickers is found showing first. The Boolean result is
        // not used here.
        this.handleBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideKeyboard(activity);
    }

    /**
     * Checks the photo dialog, then the birthday picker, then the height picker, and dismisses
     * only the first one that is showing. It returns true if something was dismissed and false if
     * nothing was open.
     */
    fun handleBackPressed(): Boolean {
        if (selectionDialog != null) {
            if (selectionDialog!!.isShowing) {
                selectionDialog!!.dismiss()
                return true
            }
        }

        if (timePicker != null) {
            if (timePicker!!.isShowing()) {
                timePicker!!.dismiss()
                return true
            }
        }

        if (heightPicker != null) {
            if (heightPicker!!.isShowing()) {
                heightPicker!!.dismiss()
                return true
            }
        }
        return false
    }

    /**
     * An inner class so its methods can read and write the fragment's fields and binding. Each
     * opener hides the soft keyboard first so it does not cover the popup.
     */
    inner class ClickHandler {
        fun openPhotoPicker(){
            KeyboardUtils.hideKeyboard(activity);
            createPhotoDialog()
        }

        fun openHeightPicker(){
            KeyboardUtils.hideKeyboard(activity);
            // The picker is built only once, so its options and listener are set up a single time.
            if (heightPicker == null) {
                createHeightPicker()
            }
            heightPicker?.show()
        }
        fun showBirthdayPicker(){
            KeyboardUtils.hideKeyboard(activity);
            if (timePicker == null) {
                createTimePicker()
            }
            timePicker?.show()
        }

        fun hideKeyboard(){
            KeyboardUtils.hideKeyboard(activity);
        }

        /**
         * The ImageView's tag stores the state: "1" means agreed, and any other tag, including
         * none, counts as not agreed. So the first tap on an untagged box checks it, and
         * submitProfile looks for the same "1".
         */
        fun toggleAgreement(v: View?) {
            if (v is ImageView) {
                val view = v
                if (view.tag == "1") {
                    view.setImageResource(R.drawable.icon_check_box_agree_no)
                    view.tag = "0"
                } else {
                    view.setImageResource(R.drawable.icon_check_box_agree_yes)
                    view.tag = "1"
                }
            }
        }

        /**
         * Checks run in the order nickname, birthday, height, agreement, and the first failure
         * shows a toast and stops. If all pass, it builds the profile, opens the next screen and
         * finishes the host activity, so this screen cannot be returned to with Back.
         */
        fun submitProfile(){
            val nickname = binding?.motherAccountNickname?.text?.toString();
            if (EmptyUtils.isEmpty(nickname)) {
                ToastUtils.showShortToast("昵称不能为空")
                return
            }
            if (EmptyUtils.isEmpty(birthday)) {
                ToastUtils.showShortToast("请选择生日")
                return
            }
            if (EmptyUtils.isEmpty(height)) {
                ToastUtils.showShortToast("请选择身高")
                return
            }
            if(binding?.selectMotherCheckIv?.tag != "1"){
                ToastUtils.showShortToast(getString(R.string.agreeAlert))
                return;
            }
            val motherInfo = BaseUserBean()
            motherInfo.userId = UserSession.getInstance().loadUserId(mContext)
            // Every account created here is given gender 1.
            motherInfo.gender = 1
            // height holds only picker digits, so the fallback of 0 applies only if height is not
            // a number.
            motherInfo.height = height?.toIntOrNull() ?: 0
            motherInfo.nickName = nickname
            // Stored as an int such as 19850101 for 1 Jan 1985.
            motherInfo.birthday = birthday?.toIntOrNull() ?: 0
            if (imageUri != null) {
                // Stores the string form of the local URI that the photo callback produced.
                motherInfo.headImg = imageUri!!.toString()
            }
            motherInfo.currentId = null
            val intent = Intent(context, SelectBabyTypeActivity::class.java)
            // The next screen reads the profile under the key "motherInfo".
            intent.putExtra("motherInfo", motherInfo)
            startActivity(intent)
            activity?.finish()
        }
    }
}
