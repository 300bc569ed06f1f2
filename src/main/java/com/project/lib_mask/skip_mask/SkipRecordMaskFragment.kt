/*
 * A full-screen dialog with no dim that runs a three-panel guide for a record screen. The continue
 * button, through ContinueClickListener, swaps group1 for group2 and hides the close-guide button.
 * The open button then keeps its own step counter. On its first press it shows group3 and brings
 * back the close-guide button; on its second press it dismisses the dialog and notifies the
 * CompletionListener. Both close icons only dismiss. onResume lifts the record image and the open
 * button above the navigation bar offset.
 */
package com.project.lib_mask.skip_mask

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.gyf.immersionbar.ImmersionBar
import com.project.lib_mask.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.dpToPx

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class SkipRecordMaskFragment : BaseDialogFragment() {

    private var maskRect: RectF? = null
    private var label: String? = null
    private var openButton: ImageView? = null
    private var recordView: ImageView? = null
    private var listener: CompletionListener? = null
    /**
     * Counts open-button presses only, starting at 1. Continue clicks do not change it.
     */
    private var step = 1

    interface CompletionListener {
        fun onCompleted()
    }

    companion object Factory {
        fun create(): SkipRecordMaskFragment = SkipRecordMaskFragment()
    }

    /**
     * Returns this fragment, so a listener can be chained after Factory.create().
     */
    fun withListener(listener: CompletionListener) = apply {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
        arguments?.let {
            maskRect = it.getParcelable(ARG_PARAM1)
            label = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_skip_record_mask, container, false)
        val group1: Group = view.findViewById(R.id.group1)
        val group2: Group = view.findViewById(R.id.group2)
        val group3: Group = view.findViewById(R.id.group3)

        openButton = view.findViewById<ImageView>(R.id.iv_open)
        val closeGuideButton = view.findViewById<ImageView>(R.id.iv_close_guide)
        val closeLeftButton = view.findViewById<ImageView>(R.id.iv_close_left)
        recordView = view.findViewById<ImageView>(R.id.iv_record)
        val continueButton = view.findViewById<ImageView>(R.id.iv_continue)
        // This shared handler does the first change of panel outside this class. It also hides
        // closeGuideButton until the open step makes it visible again.
        continueButton.setOnClickListener(ContinueClickListener(group1, group2, closeGuideButton))
        openButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The counter is raised before the when, so the first press is step 2 and the
                // second press is step 3.
                step++
                when (step) {
                    2 -> {
                        group2.visibility = View.INVISIBLE
                        group3.visibility = View.VISIBLE
                        closeGuideButton.visibility = View.VISIBLE
                    }
                    // Dismiss comes first, then the listener runs. A third press, if one arrives,
                    // matches no case.
                    3 -> {
                        dismiss()
                        listener?.onCompleted()
                    }
                }
            }
        })
        closeGuideButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        closeLeftButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        return view
    }

    override fun onResume() {
        super.onResume()
        // Both bottom margins are worked out again on each resume as the navigation bar offset
        // plus 8 dp. recordView and openButton must already be set by onCreateView.
        val offset = getNavBarOffset(getAppContext())
        val layoutParams = recordView?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = dpToPx(getAppContext(), 8f).toInt() + offset
        recordView?.layoutParams = layoutParams

        val openLayoutParams = openButton?.layoutParams as ConstraintLayout.LayoutParams
        openLayoutParams.bottomMargin = offset +
                dpToPx(getAppContext(), 8f).toInt()
        openButton?.layoutParams = openLayoutParams
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this)
            .transparentBar()
            .init()
    }

    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDimAmount() = 0f
}
