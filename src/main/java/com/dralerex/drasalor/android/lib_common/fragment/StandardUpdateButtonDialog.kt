package com.dralerex.drasalor.android.lib_common.fragment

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
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * One-button notice that closes itself autoDismissSeconds after onResume. The image argument
 * chooses the battery picture, no picture, or the layout default.
 */
class StandardUpdateButtonDialog : BaseDialogFragment() {
    private var image: Int = 0
    private var content: String? = null
    private var btnText: String? = null
    private var titleText: String? = null
    /**
     * This value is read in onResume. onRootViewCreated lowers it to 3 when image is -1.
     */
    private var autoDismissSeconds = 5L
    private var autoDismissDisposable: Disposable? = null

    companion object Factory {
        fun create(): StandardUpdateButtonDialog {
            return StandardUpdateButtonDialog()
        }

        /**
         * The keys "param1" to "param4" must stay in step with the reads in onCreate. The image is
         * stored as an Int, not a String.
         */
        fun newInstance(
            image: Int,
            content: String?,
            btnContent: String?,
            titleContent: String?
        ): StandardUpdateButtonDialog {
            return StandardUpdateButtonDialog().apply {
                arguments = Bundle().apply {
                    putInt("param1", image)
                    putString("param2", content)
                    putString("param3", btnContent)
                    putString("param4", titleContent)
                }
            }
        }
    }

    interface OnButtonClickListener {
        fun onButtonClick(view: View)
    }

    private var listener: OnButtonClickListener? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_standard_update_button_dialog
    }

    fun withListener(listener: OnButtonClickListener): StandardUpdateButtonDialog {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the key is absent the default is 0, which keeps the layout's image.
            image = it.getInt("param1", 0)
            content = it.getString("param2")
            btnText = it.getString("param3")
            titleText = it.getString("param4")
        }
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        root.apply {
            // The title and content keep the layout's text when their argument is null or empty.
            titleText?.let {
                if (!TextUtils.isEmpty(titleText)) {
                    findViewById<TextView>(R.id.tv_title).text = "提示"
                    findViewById<TextView>(R.id.tv_title)?.text = titleText
                }
            }
            if (!TextUtils.isEmpty(content)) {
                findViewById<TextView>(R.id.tv_content).text = "跳绳电量较低，请尽快充电，\n避免影响您正常使用"
                findViewById<TextView>(R.id.tv_content)?.text = content
            }
            if (!TextUtils.isEmpty(btnText)) {
                findViewById<Button>(R.id.btn_know)?.text = btnText

            }
            // Only 0 and -1 are special. Any other value, for example 7, shows
            // R.mipmap.image_battery and is never used as a resource id.
            when (image) {
                0 -> {
                }

                // -1 hides the image and shortens the auto-dismiss delay
                -1 -> {
                    autoDismissSeconds = 3L
                    findViewById<ImageView>(R.id.iv_image)?.visibility = View.GONE
                }

                else -> {
                    findViewById<ImageView>(R.id.iv_image)?.setImageResource(R.mipmap.image_battery)
                }
            }
            // Only btn_know reaches the listener. Root taps and the timed close dismiss without
            // calling it.
            setDebouncingClickListener(findViewById<Button>(R.id.btn_know), object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener?.onButtonClick(view!!)
                    dismiss()
                }
            })
            // Any root tap dismisses. cl_select_devices below consumes its own taps so they don't
            // reach this listener.
            setDebouncingClickListener(this, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
            // Consumes clicks on cl_select_devices without any action
            setDebouncingClickListener(findViewById<View>(R.id.cl_select_devices), View.OnClickListener { })
        }
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // 使用定时器来控制弹窗的自动关闭
        autoDismissDisposable?.dispose()
        autoDismissDisposable = Observable.timer(autoDismissSeconds, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(aLong: Long) {
                    dismiss()
                }
            })
    }

    override fun onPause() {
        autoDismissDisposable?.dispose()
        autoDismissDisposable = null
        super.onPause()
    }
}
