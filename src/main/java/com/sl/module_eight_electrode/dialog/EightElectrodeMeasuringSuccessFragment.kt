/*
 * Shows a full-screen summary after a successful eight-electrode measurement. newInstance stores
 * the caller's result bundle inside the arguments, onCreate unpacks it into mBundle, and
 * onRootViewCreated fills obesity, fat percentage, score and weight from it. Weight is converted
 * to the unit saved in shared preferences. Tapping the main container opens a web page for the
 * evaluation through ARouter, using a URL whose member id depends on whether the user is a
 * visitor. "Measure again" and "check more" both dismiss the dialog before calling the
 * MeasuringSuccessListener.
 */
package com.sl.module_eight_electrode.dialog

import android.os.Bundle
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.sl.module_eight_electrode.R
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.utils.SpUtils

class EightElectrodeMeasuringSuccessFragment : BaseDialogFragment() {

    private var listener: MeasuringSuccessListener? = null

    override fun getLayoutResId(): Int =
        R.layout.module_eight_fragment_measuring_success

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)

        // The unit falls back to "0", the kilogram branch below, when nothing has been stored.
        val spUtils: SpUtils = SpUtils(appContext, "eightElectrodeUsersInfoSP")
        val deviceUnit =
            spUtils.getString("eightElectrodeCurrentDeviceUnit", "0")

        setDebouncingClickListener(root.findViewById<View>(R.id.back_iv), View.OnClickListener {
            dismiss()
        })

        // The values are shown as received; a missing fatPercentage key turns into the text
        // "null%" through Kotlin's nullable string concatenation.
        root.findViewById<TextView>(R.id.obesity_tv).text = mBundle.getString("obesity")
        root.findViewById<TextView>(R.id.fatPercentage_tv).text =
            mBundle.getString("fatPercentage") + "%"
        root.findViewById<TextView>(R.id.score_tv).text = mBundle.getString("score") + "分"

        val weightUnitTV = root.findViewById<TextView>(R.id.weight_unit_tv)
        val weightValueTV = root.findViewById<TextView>(R.id.weight_value_tv)
        val weightValue: String
        // toInt throws on a non-numeric stored unit. For weight "60": unit 0 gives "60.0" kg, unit
        // 1 gives 60 × 2.2046 = "132.28" lb, and any other unit gives 60 × 2 = "120.00" 斤. The
        // last two branches throw on a missing weight because of !!.
        if (deviceUnit.toInt() == 0) {
            weightUnitTV.text = "kg"
            weightValue = String.format("%.1f", mBundle.getString("weight")?.toFloat())
        } else if (deviceUnit.toInt() == 1) {
            weightUnitTV.text = "lb"
            weightValue = String.format("%.2f", mBundle.getString("weight")?.toFloat()!! * 2.2046f)
        } else {
            weightUnitTV.text = "斤"
            weightValue = String.format("%.2f", mBundle.getString("weight")?.toFloat()!! * 2)
        }
        weightValueTV.text = weightValue

        // Dismisses first, so the listener runs after this dialog is already on its way out.
        setDebouncingClickListener(root.findViewById<TextView>(R.id.measure_again_tv), View.OnClickListener {
            dismiss()
            listener?.onMeasureAgain()
        })

        setDebouncingClickListener(root.findViewById<TextView>(R.id.check_more_tv), View.OnClickListener {
            dismiss()
            listener?.onCheckMore()
        })

        // The URL is built once, when the view is created. The query always carries userMemberId,
        // bodyEvaluaId from mqttEvaluaId, and deviceUuid.
        var mEvaluationWebUrl = ""
        //是否是游客
        if (mBundle.getBoolean("isVisitor")) {
            // Visitors cannot use "check more", and their URL uses userMemberId=0. Members use the
            // stored id, which also defaults to 0.
            root.findViewById<TextView>(R.id.check_more_tv).visibility = View.INVISIBLE

            //游客测完需要传用户ID userMemberId
            mEvaluationWebUrl =
                AppConstants.phyWebUrl + "bodyBasic?userMemberId=0&bodyEvaluaId=" + mBundle.getString(
                    "mqttEvaluaId"
                ) + "&deviceUuid=" + mBundle.getString("deviceUuid")
        } else {
            mEvaluationWebUrl =
                AppConstants.phyWebUrl + "bodyBasic?userMemberId=" + spUtils.getInt(
                    "eightElectrodeCurrentDUserMemberId",
                    0
                ) + "&bodyEvaluaId=" + mBundle.getString(
                    "mqttEvaluaId"
                ) + "&deviceUuid=" + mBundle.getString("deviceUuid")
        }
        // A tap on the whole result container opens the detail page and passes on the visitor flag
        // with the URL.
        setDebouncingClickListener(root.findViewById<View>(R.id.measuring_success_cl), View.OnClickListener {
            dismiss()
            LogUtils.d("八电极评估详情地址：" + mEvaluationWebUrl)
            ARouter.getInstance()
                .build("/eightElectrode/EightElectrodeMeasureDetailWebActivity")
                .withString("ReadTitle", "身体评估")
                .withBoolean("isVisitor", mBundle.getBoolean("isVisitor"))
                .withString("url", mEvaluationWebUrl)
                .navigation()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.fullScreenDialogTheme)

        if (arguments != null) {
            // Without arguments mBundle stays uninitialized and onRootViewCreated throws, so the
            // dialog must be made with newInstance. Arguments that lack the nested bundle throw
            // right here through !!.
            mBundle = requireArguments().getBundle(ARG_PARAM1)!!
            LogUtils.d("八电极测量成功弹窗mBundle:" + mBundle)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setBackgroundDrawable(ColorDrawable(0));
        }
    }

    fun withListener(clickListener: MeasuringSuccessListener): EightElectrodeMeasuringSuccessFragment {
        listener = clickListener;
        return this
    }

    /**
     * Value read by BaseDialogFragment; this dialog asks for top gravity and no horizontal inset.
     */
    override fun getGravity(): Int {
        return Gravity.TOP
    }

    override fun getHorizontalInset(): Int {
        return 0
    }

    /**
     * The result bundle from newInstance, assigned in onCreate and read in onRootViewCreated.
     */
    lateinit var mBundle: Bundle

    interface MeasuringSuccessListener {
        fun onMeasureAgain();
        fun onCheckMore();
    }

    companion object {

        private const val ARG_PARAM1 = "param1"

        /**
         * Nests the caller's bundle under ARG_PARAM1, the only key onCreate reads back.
         */
        fun newInstance(bundle: Bundle) =
            EightElectrodeMeasuringSuccessFragment().apply {
                arguments = Bundle().apply {
                    putBundle(ARG_PARAM1, bundle)
                }
            }
    }

}
