/*
 * Lets the user say whether the baby is already born or still expected, then saves that choice for
 * the mother record passed in the intent. Tapping an option flips the born flag and the two check
 * icons. Confirming in a one-button dialog sends an update through SelectMotherAccountViewModel,
 * with page 2 for born or 3 for unborn. When the view model publishes the resulting user on
 * baseUserLiveData, the user is cached as JSON and pushed to MotherInfoLiveData, the app mode is
 * set to the same 2 or 3, and the matching screen opens. That MotherInfoLiveData update also
 * reaches motherInfoObserver, which closes this screen.
 */
package com.sl.module_mother.view

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.sl.module_mother.R
import com.sl.module_mother.databinding.ActivitySelectBabyTypeBinding
import com.sl.module_mother.fragment.OneButtonDialogFragment
import com.sl.module_mother.view.pregnant.PregnantWomanActivity
import com.sl.module_mother.viewModel.SelectMotherAccountViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.AppModeLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils

@Route(path = "/mother/SelectBabyTypeActivity")
class SelectBabyTypeActivity : BaseActivity() {

    /**
     * Assigned only in getViewModels, so that must have run before initView subscribes to
     * baseUserLiveData, or the lateinit access throws.
     */
    private lateinit var viewModel: SelectMotherAccountViewModel
    private lateinit var binding: ActivitySelectBabyTypeBinding

    /**
     * Current choice, read when the dialog is confirmed and again when the result arrives; it
     * starts as born and is changed only by selectBorn and selectUnborn.
     */
    private var born: Boolean = true
    override fun getLayoutId(): Int {
        return R.layout.activity_select_baby_type
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(
            this, getLayoutId()
        )
        binding.titleBar.titleCl.setBackgroundColor(Color.WHITE)
        binding.apply {
            setClick(BabyTypeClickHandler())
        }
        // The first two characters of each label are drawn at 16dp and bold; setSpan needs the
        // string to have at least two characters or it throws.
        val spannableStringBuilder = SpannableString(getString(R.string.born))
        val absoluteSizeSpan1 = AbsoluteSizeSpan(16, true)
        spannableStringBuilder.setSpan(absoluteSizeSpan1, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.babyTypeBorn.text = spannableStringBuilder
        val spannableStringBuilder2 = SpannableString(getString(R.string.unborn))
        val absoluteSizeSpan2 = AbsoluteSizeSpan(16, true)
        spannableStringBuilder2.setSpan(absoluteSizeSpan2, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder2.setSpan(StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.babyTypeUnborn.text = spannableStringBuilder2

        // observeForever is not tied to this activity's lifecycle, so onDestroy must remove this
        // same observer instance or the activity stays referenced.
        MotherInfoLiveData.getInstance().observeForever(motherInfoObserver)

        // Null results are ignored. Setting MotherInfoLiveData below also fires
        // motherInfoObserver, which finishes this screen after the next one has been started.
        viewModel.baseUserLiveData.observe(this, object :
            Observer<BaseUserBean> {
            override fun onChanged(userBean: BaseUserBean?) {
                if (userBean != null) {
                    val spUtils = SpUtils(this@SelectBabyTypeActivity, "motherInfo")
                    spUtils.putString("motherInfo", Gson().toJson(userBean))
                    MotherInfoLiveData.getInstance().value = userBean
                    // Uses the flag as it is when the result arrives: born true gives mode 2 and
                    // BabyActivity, false gives mode 3 and PregnantWomanActivity.
                    if (born) {
                        //更新app 模式
                        AppModeLiveData.getInstance().setValue(2)
                        //更新当前app模式
                        SpUtils("identityMode").putInt("identityMode", 2)
                        //母婴模式
                        BabyActivity.start(
                            this@SelectBabyTypeActivity,
                            userBean
                        )
                    } else {
                        //更新app 模式
                        AppModeLiveData.getInstance().setValue(3)
                        //更新当前app模式
                        SpUtils("identityMode").putInt("identityMode", 3)
                        //孕妈模式
                        startActivity(
                            Intent(
                                this@SelectBabyTypeActivity,
                                PregnantWomanActivity::class.java
                            )
                        )
                    }
                }
            }
        })
    }

    /**
     * Built on the first confirm request and reused afterwards, so the confirm listener is
     * attached only once.
     */
    private var dialogFragment: OneButtonDialogFragment? = null

    override fun onDestroy() {
        super.onDestroy()
        MotherInfoLiveData.getInstance().removeObserver(motherInfoObserver)
    }

    /**
     * Any non-null mother info, whether set here or elsewhere, closes the screen; the isFinishing
     * check avoids calling finish twice.
     */
    private val motherInfoObserver: Observer<BaseUserBean?> = Observer<BaseUserBean?> { t ->
        if (t != null) {
            if (!isFinishing) {
                finish()
            }
        }
    }


    override fun getViewModels(): List<ViewModel>? {
        viewModel = ViewModelProvider(this)[SelectMotherAccountViewModel::class.java]
        return listOf(viewModel)
    }


    /**
     * Passed to the binding as its click variable; the select methods keep the born flag and the
     * two check icons in step.
     */
    inner class BabyTypeClickHandler : TitleClickHandler {
        override fun onBackClick() {
            finish()
        }

        fun selectBorn() {
            born = true
            binding.babyTypeBornCheck.setImageResource(R.drawable.icon_check_box_yes_pink)
            binding.babyTypeUnbornCheck.setImageResource(R.drawable.icon_check_box_no_pink)
        }

        fun selectUnborn() {
            born = false
            binding.babyTypeBornCheck.setImageResource(R.drawable.icon_check_box_no_pink)
            binding.babyTypeUnbornCheck.setImageResource(R.drawable.icon_check_box_yes_pink)
        }

        fun showConfirmDialog() {
            if (dialogFragment == null) {
                dialogFragment = OneButtonDialogFragment()
                dialogFragment?.setConfirmListener(object :
                    OneButtonDialogFragment.ConfirmListener {
                    override fun confirm() {
                        // Read at confirm time; without a motherInfo extra nothing is sent.
                        val userBean = intent.getParcelableExtra<BaseUserBean>("motherInfo")
                        if (userBean != null) {
                            // A positive currentId means an existing account is updated with the
                            // chosen page, e.g. currentId 12 with born false sends userId "12" and
                            // page "3"; otherwise a new member is created from the profile fields
                            // with mother set to "1".
                            if (userBean.currentId != null && userBean.currentId!! > 0L) {
                                val map = HashMap<String, Any?>()
                                map["userId"] = userBean.currentId?.toString()
                                map["userType"] = userBean.userType?.userType?.toString()
                                map["page"] = if (!born) "3" else "2"
                                viewModel.updateUserInfo(map as MutableMap<String, String>, userBean)
                            } else {
                                val map = HashMap<String, Any?>()
                                map["userId"] = userBean.userId.toString()
                                map["gender"] = userBean.gender.toString()
                                map["height"] = userBean.height.toString()
                                map["nickName"] = userBean.nickName
                                map["birthday"] = userBean.birthday.toString()
                                map["mother"] = "1"
                                map["page"] = if (!born) "3" else "2"
                                // headImg is parsed as a Uri only when it is not empty; otherwise
                                // null is passed as the image.
                                viewModel.updateMemberWithImage(
                                    map as MutableMap<String, String>,
                                    if (!EmptyUtils.isEmpty(userBean.headImg)) Uri.parse(userBean.headImg) else null
                                )
                            }
                        }
                    }
                })
            }
            // Shown again on each confirm tap, reusing the same instance.
            dialogFragment?.show(supportFragmentManager, "OneButtonDialogFragment")
        }
    }
}
