/*
 * Shows a one-button notice dialog whose image, content, button text, title and auto-close flag
 * travel in the arguments bundle. newInstance packs these values, onCreate copies them into
 * fields, and onRootViewCreated writes them into the layout and picks the image mode. When
 * auto-close is on, onResume starts a one-shot timer that dismisses the dialog, and onDestroy
 * disposes that timer. The button passes its click to the withListener listener before dismissing.
 */
package com.dralerex.drasalor.android.lib_common.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dralerex.drasalor.android.lib_common.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers

class SkipStandardOneButtonDialog  : BaseDialogFragment() {

    /**
     * 是否启用倒计时关闭
     */
    private var countDownEnabled: Boolean = false

    /**
     * 倒计时时长 默认5秒
     */
    private var countDownSeconds: Long =5
    /**
     * Handle of the auto-close timer; it is set once and never reset to null, so at most one timer
     * runs per instance.
     */
    private var countDownSubscription: Disposable? = null

    interface OnButtonClickListener {
        fun onButtonClick(view: View)
    }

    private var imageResId: Int = 0
    private var content: String? = null
    private var buttonText: String? = null
    private var titleText: String? = null
    /**
     * Kept only in this field and never put into the arguments bundle.
     */
    private var listener: OnButtonClickListener? = null

    override fun getLayoutResId(): Int {
        return R.layout.skip_standard_one_button_dialog
    }

    fun withListener(listener: OnButtonClickListener): SkipStandardOneButtonDialog {
        this.listener = listener
        return this
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)

    // 设置标题
        if (!TextUtils.isEmpty(titleText)) {
            root.findViewById<TextView>(R.id.tv_title)?.apply {
                text = titleText
            }
        }

// 设置内容
        if (!TextUtils.isEmpty(content)) {
            root.findViewById<TextView>(R.id.tv_content)?.apply {
                text = content
            }

            root.findViewById<TextView>(R.id.tv_content_center)?.apply {
                text = content
            }
        }

// 设置按钮文本
        if (!TextUtils.isEmpty(buttonText)) {
            root.findViewById<Button>(R.id.btn_know)?.apply {
                text = buttonText
            }
        }


// 根据图片资源ID和类型设置图片和显示内容
        when (imageResId) {
            -1 -> {
                // 只显示居中文字，倒计时改为3秒
                countDownSeconds = 3
                root.findViewById<TextView>(R.id.tv_content)?.visibility = View.GONE
                root.findViewById<ImageView>(R.id.iv_image)?.visibility = View.GONE
                root.findViewById<TextView>(R.id.tv_content_center)?.visibility =
                    View.VISIBLE
            }

            0 -> {
                // 无图片资源时不做处理
            }

            else -> {
                // 设置自定义图片资源
                root.findViewById<ImageView>(R.id.iv_image)?.setImageResource(imageResId)
            }
        }

        // The button notifies the listener first, then dismisses; with no listener it only
        // dismisses.
        setDebouncingClickListener(root.findViewById(R.id.btn_know), View.OnClickListener {
            listener?.onButtonClick(it)
            dismiss()
        })
        // A tap anywhere on the root also dismisses, without notifying the listener.
        setDebouncingClickListener(root, View.OnClickListener {
            dismiss()
        })
        // cl_select_devices gets a listener that does nothing, so a tap on that panel runs no
        // dismiss of its own.
        setDebouncingClickListener(root.findViewById(R.id.cl_select_devices), NoOpClickListener)
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, as with create(), the defaults stay: imageResId 0 and auto-close off.
        arguments?.let {
            imageResId = it.getInt(PARAM_1, 0)
            content = it.getString(PARAM_2)
            buttonText = it.getString(PARAM_3)
            titleText = it.getString(PARAM_4) // 传递标题
            countDownEnabled = it.getBoolean(PARAM_5)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops a pending timer so it cannot call dismiss after the fragment is destroyed.
        countDownSubscription?.dispose()
    }


    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()

        // The null check keeps a repeated onResume from starting a second timer.
        if (countDownEnabled && countDownSubscription == null) {
            // Emits once after countDownSeconds; observing on the main thread lets dismiss touch
            // the UI.
            countDownSubscription = Observable.timer(countDownSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    override fun accept(aLong: Long) {
                        countDownSubscription?.dispose()
                        dismiss()
                    }
                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object Factory {
        fun create(): SkipStandardOneButtonDialog = SkipStandardOneButtonDialog()

        const val PARAM_1 = "param1"
        const val PARAM_2 = "param2"
        const val PARAM_3 = "param3"
        const val PARAM_4 = "param4"
        const val PARAM_5 = "param5"

        /**
         * 创建一个页面提示
         * @param image
         * @param content
         * @param btnContent
         */
        fun newInstance(
            image: Int,
            content: String?,
            btnContent: String?,
            titleContent: String?,
            countDownTimer: Boolean
        ): SkipStandardOneButtonDialog {

            val fragment =
                SkipStandardOneButtonDialog()
            // Keys must match the ones onCreate reads, with PARAM_1 the image id and PARAM_5 the
            // auto-close flag.
            val args = Bundle().apply {
                putInt(PARAM_1, image)
                putString(PARAM_2, content)
                putString(PARAM_3, btnContent)
                putString(PARAM_4, titleContent) // 传递标题
                putBoolean(PARAM_5, countDownTimer)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
