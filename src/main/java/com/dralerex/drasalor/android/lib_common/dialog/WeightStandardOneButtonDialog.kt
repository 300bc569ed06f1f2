/*
 * A one-button notice dialog fragment with an optional "goto setting" text link, an optional tip
 * image and an optional auto-dismiss timer. newInstance packs texts, the countdown flag and an
 * image resource id into the arguments, and onCreate unpacks and logs them. onRootViewCreated
 * applies the non-empty texts, hides the link when it has no text, and shows the image only for a
 * positive id. onResume starts at most one timer per instance, which dismisses the dialog after
 * countDownSeconds; onDestroy disposes it. The know and setting listeners are held only in fields,
 * set through the chaining setters.
 */
package com.dralerex.drasalor.android.lib_common.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * The same keys are used by newInstance to write and by onCreate to read; countDownKey holds a
 * Boolean and tipImageKey an Int, the rest Strings.
 */
private const val contentKey = "param1"
private const val gotoSettingKey = "param2"
private const val btnKnowKey = "param3"
private const val titleKey = "param4"
private const val countDownKey = "param5"
private const val tipImageKey = "param6"

class WeightStandardOneButtonDialog : BaseDialogFragment() {

    private var contentText: String? = null
    private var gotoSettingText: String? = null
    private var btnKnowText: String? = null
    private var titleText: String? = null
    private var knowListener: OnKnowListener? = null
    private var settingListener: OnSettingListener? = null

    private var countDown = false
    /**
     * Stays non-null once a timer has been started, which is what stops onResume from starting a
     * second one.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Fixed at 5 seconds; no argument changes it.
     */
    private var countDownSeconds: Long = 5
    /**
     * -1 means no image; the value survives only if arguments is null, since a missing key makes
     * getInt return 0, which also hides the image.
     */
    private var tipImageRes = -1

    override fun getLayoutResId() = R.layout.weight_standard_one_button_dialog

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        if (!TextUtils.isEmpty(titleText)) {
            root.findViewById<TextView>(R.id.tv_title)?.apply {
                text = titleText
            }
        }
        if (!TextUtils.isEmpty(contentText)) {
            root.findViewById<TextView>(R.id.tv_content)?.apply {
                text = contentText
            }
        }
        if (!TextUtils.isEmpty(btnKnowText)) {
            root.findViewById<Button>(R.id.btn_know)?.apply {
                text = btnKnowText
            }
        }
        if (!TextUtils.isEmpty(gotoSettingText)) {
            root.findViewById<TextView>(R.id.tv_goto_setting)?.apply {
                text = gotoSettingText
            }
        } else {
            root.findViewById<TextView>(R.id.tv_goto_setting)?.apply {
                visibility = View.INVISIBLE
            }
        }
        // Only ids above zero count, so both the -1 default and the 0 from a missing key take the
        // else branch.
        if (tipImageRes > 0) {
            root.findViewById<ImageView>(R.id.tip_iv).apply {
                this.setImageResource(tipImageRes)
            }.apply {
                this.visibility = View.VISIBLE
            }
        } else {
            root.findViewById<ImageView>(R.id.tip_iv).visibility = View.INVISIBLE
        }

        // Calls the know listener if one was set, then always dismisses.
        setDebouncingClickListener(root.findViewById<Button>(R.id.btn_know), View.OnClickListener {
            knowListener?.onKnow(it)
            dismiss()
        })
        // Same pattern for the setting link: optional callback first, then dismiss.
        setDebouncingClickListener(root.findViewById<TextView>(R.id.tv_goto_setting), View.OnClickListener {
            settingListener?.onSetting(it)
            dismiss()
        })
        // No click handler is registered on the root here, so the know button, the link and the
        // timer are the dismiss paths this file sets up.
        setDebouncingClickListener(root.findViewById<View>(R.id.cl_select_dialog), EmptyClickListener)
    }

    interface OnKnowListener {
        fun onKnow(v: View)
    }

    interface OnSettingListener {
        fun onSetting(v: View)
    }

    fun withKnowListener(listener: OnKnowListener): WeightStandardOneButtonDialog {
        this.knowListener = listener
        return this
    }

    fun withSettingListener(listener: OnSettingListener): WeightStandardOneButtonDialog {
        this.settingListener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            contentText = it.getString(contentKey)
            gotoSettingText = it.getString(gotoSettingKey)
            btnKnowText = it.getString(btnKnowKey)
            titleText = it.getString(titleKey)
            // Absent keys give false and 0 here.
            countDown = it.getBoolean(countDownKey)
            tipImageRes = it.getInt(tipImageKey)
        }
        // Logs every parsed value except tipImageRes.
        LogUtils.d("qpm",
            "WeightStandardOneButtonDialog参数：titleContent:$titleText content:$contentText btnKnowContent:$btnKnowText"
                    + " gotoSettingContent:$gotoSettingText countDown:$countDown")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops a pending timer from calling dismiss after the fragment is
        // destroyed.
        timerDisposable?.dispose()
    }

    // Closes the dialog by itself after the countdown when requested
    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // Because of the null check, a pause and resume does not restart the timer; resumed at 0 s
        // and paused at 2 s, it still fires 5 s after the first resume.
        if (countDown && timerDisposable == null) {
            // The timer waits on the io scheduler and delivers on the main thread, where dismiss
            // must run.
            timerDisposable = Observable.timer(countDownSeconds, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe {
                        // The disposable is disposed but not cleared, so later onResume calls
                        // still see it as non-null and start no new timer.
                        timerDisposable?.dispose()
                        dismiss()
                    }
        }
    }

    companion object Factory {
        fun create(): WeightStandardOneButtonDialog {
            return WeightStandardOneButtonDialog()
        }

        /**
         * tipImgResourceId defaults to -1, which leaves the tip image hidden.
         */
        fun newInstance(
            content: String?, gotoSettingContent: String?,
            btnKnowContent: String?, titleContent: String?, countDownTimer: Boolean,
            tipImgResourceId: Int = -1
        ) = WeightStandardOneButtonDialog().apply {
            arguments = Bundle().apply {
                putString(contentKey, content)
                putString(gotoSettingKey, gotoSettingContent)
                putString(btnKnowKey, btnKnowContent)
                putString(titleKey, titleContent)
                putBoolean(countDownKey, countDownTimer)
                putInt(tipImageKey, tipImgResourceId)
            }
        }
    }

    /**
     * Handler that accepts the click and does nothing.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }
    }
}
