/*
 * Shows a centered dialog with a message and either two buttons or one single-button footer.
 * newInstance stores every option in the arguments Bundle, and onCreate copies them into fields.
 * onCreateView then binds the layout, attaches ClickHandler and calls bindContent to fill the
 * views. Clicks reach an optional Listener.
 */
package com.sl.module_mother.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sl.module_mother.R
import com.sl.module_mother.databinding.FragmentBabyAlertDialogBinding
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import java.util.HashMap

class MYBabyAlertDialogFragment : BaseDialogFragment() {

    /**
     * Message and button labels from the arguments; null when newInstance was given null.
     */
    private var content: String? = null
    private var leftText: String? = null
    private var rightText: String? = null
    /**
     * When true, the single-button view is shown in place of the two-button group.
     */
    private var singleMode = false
    /**
     * Receives button callbacks. It is not stored in the arguments and is cleared in
     * onDestroyView, so a recreated fragment or view gets no callbacks until setListener runs
     * again.
     */
    private var listener: Listener? = null

    /**
     * Created lazily by findCachedView and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun getLayoutResId(): Int = R.layout.fragment_error_alert_layout_my

    override fun getHorizontalInset(): Int = resources.getDimensionPixelOffset(R.dimen.dp_60)

    fun bindContent(binding: FragmentBabyAlertDialogBinding) {

        val content = binding.switchScaleContent
        val babyAlertSingleTv = binding.babyAlertSingleTv
        val cancel = binding.switchScaleCancel
        val confirm = binding.switchScaleConfirm
        val group = binding.bottomTwoGroup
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
        // Exactly one footer is visible. singleMode true hides bottomTwoGroup and shows
        // babyAlertSingleTv, and false does the reverse.
        group.visibility = if (!singleMode) {
            View.VISIBLE
        } else {
            View.GONE
        }
        babyAlertSingleTv.visibility = if (!singleMode) {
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
            // Missing keys fall back to cancelable true and singleMode false, the same defaults
            // newInstance uses.
            cancelable = it.getBoolean("isCancelable", true)
            singleMode = it.getBoolean("isSingle", false)
        }
        // Set after the arguments are read; false stops the back press and outside taps from
        // dismissing the dialog.
        isCancelable = cancelable
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_baby_alert_dialog, container, false)
        val binding = DataBindingUtil.bind<FragmentBabyAlertDialogBinding>(view)
        // The click variable lets the layout's binding expressions call ClickHandler, and
        // bindContent then fills texts and visibility. If bind returns null, no view is returned.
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
     * Before a view exists, or after it is destroyed, the result is null.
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
            isCancelable: Boolean = true
        ): MYBabyAlertDialogFragment {
            val fragment = MYBabyAlertDialogFragment()
            val args = Bundle()
            args.putString("content", content)
            args.putString("leftText", leftText)
            args.putString("rightText", rightText)
            args.putBoolean("isCancelable", isCancelable)
            args.putBoolean("isSingle", singleMode)
            fragment.arguments = args
            return fragment
        }
    }
}
