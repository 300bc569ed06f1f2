/*
 * Shows a screen that waits for a device to be switched on, with an animated GIF and an optional
 * spoken prompt. onCreateView wires the skip button, sets the speaker icon from the stored speech
 * preference and, when speech is on, creates a TextToSpeech engine that speaks once it is ready.
 * onResume starts the GIF and onDestroyView clears it, while onDestroy stops and releases the
 * engine.
 */
package com.sl.module_mother.fragment

import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.sl.module_mother.R
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import java.util.Locale

class OpenDeviceFragment : BaseFragment() {
    /**
     * Kept so onDestroy can release the engine; it stays null unless speech is enabled and the API
     * level is 21 or higher.
     */
    private var tts: TextToSpeech? = null
    private var viewCreated = false
    private lateinit var volumeIv: ImageView
    /**
     * Assigned in onCreateView, which runs before onResume loads the GIF into it.
     */
    private lateinit var bleSearchIv: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val mView = inflater.inflate(R.layout.fragment_open_device, container, false)
        bleSearchIv = mView.findViewById<ImageView>(R.id.ble_search_iv)

        val jumpOverTv = mView.findViewById<TextView>(R.id.confirm_blue)
        // In debug mode the skip button is hidden with INVISIBLE, which keeps its layout space,
        // and its click listener is still attached.
        if (AppConstants.isDebugMode) {
            jumpOverTv.visibility = View.INVISIBLE
        } else {
            jumpOverTv.visibility = View.VISIBLE
        }

        //确认跳过
        setDebouncingClickListener(mView.findViewById<View>(R.id.confirm_blue), View.OnClickListener {
            // Opens the main activity by route, then finishes the host activity so it is not left
            // on the back stack.
            ARouter.getInstance().build("/main/NewMainActivity").navigation();
            activity?.finish()
        })

        volumeIv = mView.findViewById<ImageView>(R.id.textToSpeech_volume_iv)
        // The preference defaults to true, so speech is on when the key has never been stored.
        val isTextToSpeech = SpUtils(getAppContext(), "textToSpeech")
            .getBoolean("isTextToSpeech", true)
        if (isTextToSpeech) {
            // The four-argument speak overload used below needs API 21, so older versions hide the
            // icon instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                LogUtils.d("dev", "语音播报打开")
                volumeIv.setImageResource(R.drawable.icon_volume)
                // Releases any engine left from an earlier view creation before a new one replaces
                // it.
                tts?.stop()
                tts?.shutdown()
                // Initialization is asynchronous, so the listener runs after tts has been assigned
                // and can read it.
                tts = TextToSpeech(getAppContext()) { status ->
                    if (status == TextToSpeech.SUCCESS) {
                        // 使用朗读语音
                        val language = tts?.setLanguage(Locale.CHINA)
                        // Speaks only when the Chinese locale has data and is supported;
                        // QUEUE_FLUSH drops anything already queued.
                        if ((language != TextToSpeech.LANG_MISSING_DATA) && (language != TextToSpeech.LANG_NOT_SUPPORTED)) {
                            tts?.speak("请踩亮秤/或打开跳绳开关", TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
            } else {
                volumeIv.visibility = View.GONE
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                LogUtils.d("dev", "语音播报关闭")
                volumeIv.setImageResource(R.drawable.icon_mute)

            } else {
                volumeIv.visibility = View.GONE
            }
        }
        return mView
    }


    override fun onDestroy() {
        // The engine is released here rather than in onDestroyView, so it outlives a view
        // teardown.
        if (tts != null) {
            tts?.stop()
            tts?.shutdown()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Glide
            .with(this)
            .asGif()
            .load(R.drawable.open_device)
            .into(bleSearchIv)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
    }

    override fun onDestroyView() {
        // Cancels the Glide request before the view is torn down, so nothing keeps loading into a
        // detached ImageView.
        Glide.with(this).clear(bleSearchIv)
        super.onDestroyView()
    }
}
