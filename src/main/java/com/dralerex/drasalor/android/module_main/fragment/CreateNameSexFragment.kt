/*
 * Collects a nickname and gender as the first profile-creation step and enables Next only once
 * both are set. Tapping Next passes them in a Bundle under "name" and "sex" through the navigation
 * action to CreateBirthdayHeightFragment.
 */
package com.dralerex.drasalor.android.module_main.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.Navigation

import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.bindClick
import com.dralerex.drasalor.android.lib_common.widget.UnderLineEditText
import com.dralerex.drasalor.android.module_main.R

class CreateNameSexFragment : BaseFragment(), UnderLineEditText.OnTextCompleteListener {

    private var maleIv: ImageView? = null
    private var femaleIv: ImageView? = null
    private var nextTv: TextView? = null
    /**
     * -1 means no gender has been picked yet; the icons set 0 for male and 1 for female.
     */
    private var gender = -1
    private var nickName = ""

    override fun getLayoutResId(): Int {
        return R.layout.fragment_create_name_sex
    }

    override fun onViewReady(
        contentView: View,
        bundle: Bundle?
    ) {
        super.onViewReady(contentView, bundle)
        maleIv = contentView.findViewById(R.id.fragment_sex_male_iv)
        femaleIv = contentView.findViewById(R.id.fragment_sex_female_iv)
        nextTv = contentView.findViewById(R.id.fragment_next_tv)
        bindClick(maleIv, View.OnClickListener { setGender(0) })
        bindClick(femaleIv, View.OnClickListener { setGender(1) })
        // The tapped view is used to find the NavController that performs the move.
        bindClick(nextTv, View.OnClickListener { view ->
            navigateToBirthday(view)
        })
        val nameEditText: UnderLineEditText =
            contentView.findViewById(R.id.perfect_user_nickname)!!
        nameEditText.setOnTextChangeListener(this)
    }

    private fun navigateToBirthday(view: View) {
        val bundle = Bundle()
        // These keys have to match the ones CreateBirthdayHeightFragment.onViewReady reads.
        bundle.putString("name", nickName)
        bundle.putInt("sex", gender)
        Navigation.findNavController(view)
            .navigate(R.id.action_createNameSexFragment_to_createBirthdayHeightFragment, bundle)
    }

    private fun updateNextButton() {
        if (nickName.isNotEmpty() && gender != -1) {
            nextTv?.isEnabled = true
            nextTv?.setTextColor(resources.getColor(R.color.color_64D89E))
        } else {
            nextTv?.isEnabled = false
            nextTv?.setTextColor(resources.getColor(R.color.color_CCCCCC))
        }
    }

    /**
     * A null result leaves the previous nickname in place, while an empty string clears it and
     * disables Next.
     */
    override fun onComplete(content: String?) {
        content?.let {
            nickName = it
            updateNextButton()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setGender(gender: Int) {
        this.gender = gender
        // The chosen icon switches to its "pre" image and the other to "nor"; any other value
        // would be stored without changing either icon.
        if (this.gender == 0) {
            maleIv?.setImageResource(R.mipmap.binding_img_user_male_pre)
            femaleIv?.setImageResource(R.mipmap.binding_img_user_female_nor)
        } else if (this.gender == 1) {
            maleIv?.setImageResource(R.mipmap.binding_img_user_male_nor)
            femaleIv?.setImageResource(R.mipmap.binding_img_user_female_pre)
        }
        updateNextButton()
    }

}
