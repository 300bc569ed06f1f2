/*
 * Asks the user to switch on Bluetooth before moving on. A confirm button, hidden in debug mode,
 * routes to the main activity and finishes this one. A volume icon reflects a saved speech
 * preference. When that preference is on and the API level allows, a TextToSpeech engine is
 * created in onViewReady to speak a Chinese prompt once. The engine is released in onDestroy.
 */
package com.sl.module_mother.fragment

import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.sl.module_mother.R
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import java.util.Locale

class ConfirmBluetoothFragment : BaseFragment() {

    private var textToSpeech: TextToSpeech? = null
    private lateinit var volumeIcon: ImageView
    override fun getLayoutResId(): Int {
        return R.layout.fragment_confirm_bluetooth
    }

    private fun onJumpClick() {
        // Navigation goes by ARouter path string. This activity is finished right after, so back
        // does not return here.
        ARouter.getInstance().build("/main/NewMainActivity")
            .navigation()
        activity?.finish()
    }

    override fun onViewReady(root: View, savedInstanceState: Bundle?) {
        super.onViewReady(root, savedInstanceState)
        val confirmBlue = root.findViewById<TextView>(R.id.confirm_blue)
        // INVISIBLE, rather than GONE, keeps the button's space in the layout.
        if (AppConstants.isDebugMode) {
            confirmBlue.setVisibility(View.INVISIBLE)
        } else {
            confirmBlue.setVisibility(View.VISIBLE)
        }

        setDebouncingClickListener(root.findViewById<View>(R.id.confirm_blue), View.OnClickListener {
            onJumpClick()
        })
        volumeIcon = root.findViewById(R.id.textToSpeech_volume_iv)

        // Reads the flag isTextToSpeech from the textToSpeech store; when it has never been saved
        // it counts as on.
        if (SpUtils(appContext, "textToSpeech").getBoolean("isTextToSpeech", true)) {
            // 打开语音播报
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                LogUtils.d("tts", "语音播报打开")
                volumeIcon.setImageResource(R.drawable.icon_volume)
                // Any earlier engine is shut down before a new one replaces it, in case
                // onViewReady runs again while the fragment is alive.
                textToSpeech?.shutdown()
                // Initialisation is asynchronous; the prompt is spoken only if the engine reports
                // SUCCESS and Chinese data is present and supported.
                textToSpeech = TextToSpeech(appContext) { status ->
                    if (status == TextToSpeech.SUCCESS) {
                        val result = textToSpeech?.setLanguage(Locale.CHINA)
                        // 应用选择中文
                        if ((result != TextToSpeech.LANG_MISSING_DATA)
                            && (result != TextToSpeech.LANG_NOT_SUPPORTED)
                        ) {
                            // QUEUE_FLUSH drops anything already queued, so only this prompt
                            // plays.
                            textToSpeech?.speak("请确保打开手机蓝牙", TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
            } else {
                volumeIcon.visibility = View.GONE

            }
        } else {
            // 未打开语音播报
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                LogUtils.d("tts", "语音播报关闭")
                volumeIcon.setImageResource(R.drawable.icon_mute)
            } else {
                volumeIcon.visibility = View.GONE
            }

        }


    }

    override fun onDestroy() {
        // stop halts any speech still playing, and shutdown frees the engine.
        if (textToSpeech != null) {
            textToSpeech?.stop()
            textToSpeech?.shutdown()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
