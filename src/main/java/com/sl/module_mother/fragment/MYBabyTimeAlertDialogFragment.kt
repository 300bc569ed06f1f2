/*
 * Shows a centered dialog with a message, two buttons or one single-button footer, and an optional
 * time line. newInstance packs the options into the arguments Bundle, and onCreate reads them into
 * fields. onCreateView binds the layout, keeps the binding and fills the views through
 * bindContent. After that, setTime can update the time text at any moment, and clicks reach an
 * optional Listener through ClickHandler.
 */
package com.sl.module_mother.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sl.module_mother.R
import com.sl.module_mother.databinding.FragmentBabyTimeAlertDialogBinding
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import java.util.HashMap

/**
 * Baby 提示弹框，可显示时间
 */
class MYBabyTimeAlertDialogFragment : BaseDialogFragment() {

    private var content: String? = null
    private var leftText: String? = null
    private var rightText: String? = null

    /**
     * When true, the single-button view replaces the two-button group.
     */
    private var singleMode = false
    /**
     * When true, timeTv is shown; comes from the isTime argument.
     */
    private var timeMode = false
    /**
     * Kept so setTime can reach timeTv later; null before onCreateView, so an earlier setTime call
     * changes nothing.
     */
    private var binding: FragmentBabyTimeAlertDialogBinding? = null


    /**
     * Receives button callbacks. It is not kept in the arguments and is cleared in onDestroyView,
     * so a recreated fragment or view has none until setListener is called again.
     */
    private var listener: Listener? = null

    /**
     * Created lazily by findCachedView and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Has an effect only once the binding exists; the text is set even while timeMode keeps timeTv
     * hidden.
     */
    fun setTime(time: String?) {
        binding?.timeTv?.text = time
    }

    override fun getLayoutResId(): Int = R.layout.fragment_error_alert_layout_my

    override fun getHorizontalInset(): Int = resources.getDimensionPixelOffset(R.dimen.dp_60)

    fun bindContent(binding: FragmentBabyTimeAlertDialogBinding) {

        val content = binding.switchScaleContent
        val babyAlertSingleTv = binding.babyAlertSingleTv
        val cancel = binding.switchScaleCancel
        val confirm = binding.switchScaleConfirm
        val group = binding.bottomTwoGroup
        val timeTv = binding.timeTv
        // Each text is applied only when EmptyUtils.isEmpty says it is not empty; otherwise the
        // layout's own text stays.
        if (!EmptyUtils.isEmpty(this.content)) {
            content.setText(this.content)
        }
        if (!EmptyUtils.isEmpty(leftText)) {
            cancel.setText(this.leftText)
        }
        if (!EmptyUtils.isEmpty(rightText)) {
            confirm.setText(this.rightText)
        }
        // Exactly one footer is visible. singleMode true shows babyAlertSingleTv and hides
        // bottomTwoGroup, and false does the reverse.
        group.visibility = if (!singleMode) {
            View.VISIBLE
        } else {
            View.GONE
        }
        babyAlertSingleTv.visibility = if (singleMode) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // timeTv stays hidden unless isTime was true; for example, newInstance(content, isTime =
        // true) shows it.
        timeTv.visibility = if (!timeMode) {
            View.GONE
        } else {
            View.VISIBLE
        }

    }

    private var cancelable: Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            content = it.getString("content")
            leftText = it.getString("leftText")
            rightText = it.getString("rightText")
            cancelable = it.getBoolean("isCancelable", true)
            singleMode = it.getBoolean("isSingle", false)
            // Missing keys fall back to cancelable true and singleMode and timeMode false, the
            // same defaults newInstance uses.
            timeMode = it.getBoolean("isTime", false)
        }
        // False stops the back press and outside taps from dismissing the dialog.
        isCancelable = cancelable
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_baby_time_alert_dialog, container, false)
        // Stored in the field, not a local variable, so setTime can use it. The click variable
        // lets the layout's binding expressions call ClickHandler.
        binding = DataBindingUtil.bind<FragmentBabyTimeAlertDialogBinding>(view)
        binding?.click = ClickHandler()
        binding?.let { bindContent(it) }
        return binding?.root


    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener = null
        clearViewCache()
    }

    interface Listener {
        fun onConfirm()
        fun onCancel()
        fun onLeftClick()
        fun onRightClick()
    }

    // 供布局数据绑定调用的点击处理
    inner class ClickHandler() {
        fun onCancel() {
            listener?.onCancel()
        }

        fun onConfirm() {
            listener?.onConfirm()
        }

        fun onLeftClick() {
            listener?.onLeftClick()
        }

        fun onRightClick() {
            listener?.onRightClick()
        }
    }

    abstract class ListenerAdapter : Listener {
        override fun onCancel() {
        }

        override fun onConfirm() {
        }

        override fun onLeftClick() {
        }

        override fun onRightClick() {
        }
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Searches the current view for the id and caches only hits, so misses search again each call.
     * When the fragment has no view, the result is null.
     */
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val cached = viewCache?.get(id)
        if (cached == null) {
            val found: View? = view?.findViewById(id)
            if (found != null) {
                viewCache!![id] = found
            }
            return found
        }
        return cached
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    companion object {
        @JvmStatic
        fun newInstance(
            content: String,
            leftText: String? = null,
            rightText: String? = null,
            singleMode: Boolean = false,
            isCancelable: Boolean = true,
            isTime: Boolean = false
        ): MYBabyTimeAlertDialogFragment {
            val fragment = MYBabyTimeAlertDialogFragment()
            val args = Bundle()
            args.putString("content", content)
            args.putString("leftText", leftText)
            args.putString("rightText", rightText)
            args.putBoolean("isCancelable", isCancelable)
            args.putBoolean("isSingle", singleMode)
            args.putBoolean("isTime", isTime)
            fragment.arguments = args
            return fragment
        }
    }
}
