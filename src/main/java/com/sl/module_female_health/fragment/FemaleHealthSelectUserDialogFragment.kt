/*
 * Shows a centered dialog with two rows, one for the signed-in user and one for another person,
 * and reports which row was tapped. newInstance packs the preselected side and the other person's
 * head image and nickname into the arguments, onCreate reads them back, and onRootViewCreated
 * fills both rows and shows the head-image layer of the preselected row. The signed-in user's
 * image and nickname come from the "userInfo" preferences, not from the arguments. A tap is
 * reported only if withClickListener was called, because the listener lives in a field and is not
 * stored in the arguments.
 */
package com.sl.module_female_health.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.sl.module_female_health.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.glide.GlideCircleTransform
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils

class FemaleHealthSelectUserDialogFragment : BaseDialogFragment() {
    /**
     * 1 marks the user's own row and 0 the other row; any other value leaves both head-image
     * layers as the layout defines them.
     */
    private var selfOrNot: Int = 1
    private var headImg: String?=null
    private var nickName: String?=null
    private var clickListener: ClickListener? = null


    companion object {
        fun newInstance(selfOrNot: Int, headImg:String?, nickName:String?): FemaleHealthSelectUserDialogFragment {
            return FemaleHealthSelectUserDialogFragment().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones read back in onCreate.
                    putInt("param1", selfOrNot)
                    putString("param2", headImg)
                    putString("param3", nickName)
                }
            }
        }
    }


    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun withClickListener(clickListener: ClickListener): FemaleHealthSelectUserDialogFragment {
        this.clickListener = clickListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomDialogTheme)
        arguments?.let {
            // getInt falls back to 0 when the key is missing, which selects the other row.
            selfOrNot = it.getInt("param1")
            headImg = it.getString("param2")
            nickName = it.getString("param3")
        }
    }

    /**
     * A horizontal inset of 30dp, converted to pixels for the current screen density.
     */
    override fun getHorizontalInset(): Int {
        return DensityUtils.dp2px(context,30)
    }
    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getLayoutResId(): Int {
        return R.layout.module_female_health_dialog_fragment_select_user
    }

    override fun onRootViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onRootViewCreated(view, savedInstanceState)
        val oweLl=view.findViewById<LinearLayout>(R.id.module_female_health_fragment_owe_ll)
        val oweHeadImgLayer=view.findViewById<FrameLayout>(R.id.module_female_health_fragment_owe_headImg_layer)
        val oweHeadImg=view.findViewById<ImageView>(R.id.module_female_health_fragment_owe_headImg_iv)
        val oweNickName=view.findViewById<TextView>(R.id.module_female_health_fragment_owe_nickName_tv)
        val otherLl=view.findViewById<LinearLayout>(R.id.module_female_health_fragment_other_ll)
        val otherHeadImgLayer=view.findViewById<FrameLayout>(R.id.module_female_health_fragment_other_headImg_layer)
        val otherHeadImg=view.findViewById<ImageView>(R.id.module_female_health_fragment_other_headImg_iv)
        val otherNickName=view.findViewById<TextView>(R.id.module_female_health_fragment_other_nickName_tv)
        // For example, selfOrNot 1 shows the own row's layer and hides the other's; INVISIBLE
        // keeps the space, so both rows stay the same size.
        if(selfOrNot==1){
            oweHeadImgLayer.visibility = View.VISIBLE
            otherHeadImgLayer.visibility = View.INVISIBLE
        } else if (selfOrNot==0) {
            oweHeadImgLayer.visibility = View.INVISIBLE
            otherHeadImgLayer.visibility = View.VISIBLE
        }
        val spUseInfo = SpUtils("userInfo")
        // Glide is skipped for a blank value, so the layout's own image stays in place when
        // nothing is stored.
        if(spUseInfo.getString("userHeadImg") != null) {
            if(spUseInfo.getString("userHeadImg").isNotBlank()) {
                Glide.with(this)
                    .load(spUseInfo.getString("userHeadImg"))
                    .transform(GlideCircleTransform(getAppContext(), R.dimen.dp_1, Color.WHITE))
                    .placeholder(R.drawable.default_user_head_img)
                    .into(oweHeadImg)
            }
        }
        if(spUseInfo.getString("userNickName")!=null){
            if(spUseInfo.getString("userNickName").isNotBlank()){
                oweNickName.text = spUseInfo.getString("userNickName")
            }
        }

        // The other person's image comes from the arguments; the blank check keeps the layout
        // image as before.
        if(headImg!=null){
            if(headImg!!.isNotBlank())   // 不为空 空格 空
                Glide.with(this)
                    .load(headImg)
                    .transform(GlideCircleTransform(getAppContext(), R.dimen.dp_1, Color.WHITE))
                    .placeholder(R.drawable.default_user_head_img)
                    .into(otherHeadImg)
        }
        if(nickName!=null){
            if(nickName!!.isNotBlank()) {
                otherNickName.text = nickName
            }
        }

        // Clicks are debounced; with no listener set a tap does nothing, and the dialog is not
        // dismissed here.
        setDebouncingClickListener(oweLl, View.OnClickListener {
            clickListener?.onSelfClick()
        })

        setDebouncingClickListener(otherLl, View.OnClickListener {
            clickListener?.onOtherClick()
        })

    }

    interface ClickListener {
        fun onSelfClick()
        fun onOtherClick()
    }
}
