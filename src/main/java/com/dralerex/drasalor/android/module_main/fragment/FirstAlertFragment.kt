/*
 * Shows a centered dialog that cannot be dismissed by back press or outside tap, carrying the
 * updated privacy reminder text with tappable, colored agreement names and two buttons bound
 * through data binding to AlertActions. newInstance stores the showExit flag in the arguments,
 * onCreate reads it back, and onCreateView uses it to relabel the refuse button before wiring
 * actions and links. The primary button either finishes the host activity or hands off to
 * PrivacyAlertFragment, which can in turn reopen this dialog with the exit label, so the two
 * dialogs alternate until the user agrees. Agreeing records a preference flag and notifies
 * AgreementManager.
 */
package com.dralerex.drasalor.android.module_main.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.dralerex.drasalor.android.lib_common.base.AgreementManager
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.module_main.databinding.FragmentFirstAlertBinding
import java.lang.ref.WeakReference

private const val KEY_PARAM1 = "param1"
private const val KEY_PARAM2 = "param2"

class FirstAlertFragment : BaseDialogFragment() {
    private var binding: FragmentFirstAlertBinding? = null
    private var showExit: Boolean? = null
    private var label: String? = null

    companion object {
        @JvmStatic
        fun newInstance(
            showExit: Boolean
        ) = FirstAlertFragment().apply {
            arguments = Bundle().apply {
                putBoolean(KEY_PARAM1, showExit)
            }
        }
    }

    /**
     * Inner so its handlers can reach the fragment's binding, activity and dismiss(); an instance
     * becomes the layout's binding listener in onCreateView.
     */
    inner class AlertActions {

        fun onPrimaryClick() {
            // The branch is chosen by the button's current text rather than by showExit, so it
            // follows whatever label onCreateView applied.
            if (binding?.refuseTv?.text == getString(R.string.exit)) {
                dismiss()
                activity?.finish()
            } else {
                // With no host activity the privacy dialog is skipped, but this dialog is still
                // dismissed.
                activity?.supportFragmentManager?.let {
                    PrivacyAlertFragment().show(it, "PrivacyAlertFragment")
                }
                 dismiss()
            }
        }

        fun onAgree() {
            // The flag is written before AgreementManager is notified, so anything reacting to the
            // acceptance can already read it.
            SpUtils("UpdateAgreeUserAgreement").put("UpdateAgreeUserAgreement", true)
            AgreementManager.onAgreementAccepted()
            dismiss()
        }
    }

    override fun getHorizontalInset(): Int {
        return resources.getDimensionPixelOffset(R.dimen.dp_60)
    }

    override fun getGravity(): Int = Gravity.CENTER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The user must pick one of the buttons.
        isCancelable = false
        arguments?.let {
            showExit = it.getBoolean(KEY_PARAM1, false)
            label = it.getString(KEY_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.bind<FragmentFirstAlertBinding>(
                inflater.inflate(
                    R.layout.fragment_first_alert,
                    container,
                    false
                )
            )
        if (showExit == true) {
            binding?.refuseTv?.text = getString(R.string.exit)
        }
        // Must happen after binding exists, since the layout's click handlers call into this
        // listener.
        binding?.setListener(AlertActions())
        applyPrivacyLinks()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each span starts at the opening bracket of a name and covers six characters. For example, a
     * first user tag at index 10 gives the range 10 until 16. indexOf marks the first occurrence
     * and lastIndexOf the last, so a name present only once gets both spans on the same range. The
     * string must contain both tags, because a missing one yields -1 and setSpan rejects a
     * negative start.
     */
    private fun applyPrivacyLinks() {
        val originText = getString(R.string.privacyReminderUpdate)
        // Each agreement name appears twice; link and color both occurrences
        val startUserAgreementTag1 = originText.indexOf("「用户")
        val endUserAgreementTag1 = startUserAgreementTag1 + 6
        val startPrivacyAgreementTag1 = originText.indexOf("「隐私")
        val endPrivacyAgreementTag1 = startPrivacyAgreementTag1 + 6
        val startUserAgreementTag2 = originText.lastIndexOf("「用户")
        val endUserAgreementTag2 = startUserAgreementTag2 + 6
        val startPrivacyAgreementTag2 = originText.lastIndexOf("「隐私")
        val endPrivacyAgreementTag2 = startPrivacyAgreementTag2 + 6

        val spannableString = SpannableStringBuilder(originText)
        // Type 1 opens the user agreement page in onClick; any other value opens the privacy
        // policy page.
        val userAgreementSpannableClickable1 = PrivacyLinkSpan(this, 1)
        spannableString.setSpan(
            userAgreementSpannableClickable1,
            startUserAgreementTag1,
            endUserAgreementTag1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val privacyAgreementSpannableClickable1 = PrivacyLinkSpan(this, 0)
        spannableString.setSpan(
            privacyAgreementSpannableClickable1,
            startPrivacyAgreementTag1,
            endPrivacyAgreementTag1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val userAgreementSpannableClickable2 = PrivacyLinkSpan(this, 1)
        spannableString.setSpan(
            userAgreementSpannableClickable2,
            startUserAgreementTag2,
            endUserAgreementTag2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val privacyAgreementSpannableClickable2 = PrivacyLinkSpan(this, 0)
        spannableString.setSpan(
            privacyAgreementSpannableClickable2,
            startPrivacyAgreementTag2,
            endPrivacyAgreementTag2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Each color span reuses exactly the range of a clickable span set above.
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(getAppContext(), R.color.color_5CDA7A)),
            startUserAgreementTag1,
            endUserAgreementTag1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(getAppContext(), R.color.color_5CDA7A)),
            startUserAgreementTag2,
            endUserAgreementTag2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(getAppContext(), R.color.color_5CDA7A)),
            startPrivacyAgreementTag1,
            endPrivacyAgreementTag1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(getAppContext(), R.color.color_5CDA7A)),
            startPrivacyAgreementTag2,
            endPrivacyAgreementTag2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        binding?.contentTv?.movementMethod = LinkMovementMethod.getInstance()
        binding?.contentTv?.text = spannableString
    }

    /**
     * Nested rather than inner, holding the fragment only weakly so the spans inside the
     * TextView's text do not keep it alive; once it is collected, clicks do nothing and the custom
     * styling is skipped.
     */
    class PrivacyLinkSpan(fragment: FirstAlertFragment, private val linkType: Int) : ClickableSpan() {
        var fragmentRef: WeakReference<FirstAlertFragment>? = null

        init {
            fragmentRef = WeakReference(fragment)
        }

        override fun onClick(widget: View) {
            if (fragmentRef?.get() != null) {
                if (linkType == 1) {    // user agreement
                    // Navigation goes by ARouter path, so the target activity is resolved by the
                    // router, not referenced here.
                    val build = ARouter.getInstance().build("/mine/PrivacyAgreementActivity")
                    build.navigation()
                } else {    // privacy policy
                    val build = ARouter.getInstance().build("/mine/PrivacyPolicy1Activity")
                    build.navigation()
                }
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            if (fragmentRef?.get() != null) {
                // Underline is removed only while the fragment is reachable; otherwise the default
                // styling from super stays.
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
        }
    }
}
