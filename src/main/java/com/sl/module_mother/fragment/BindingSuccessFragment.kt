/*
 * Shows the binding-success screen. It inflates the layout, replays an animated GIF on every
 * resume and wires the next button. The "isNeedUpdate" preference, read once in onViewCreated,
 * decides whether the button opens CreateFileActivity or finishes the activity and posts a
 * StepEvent. When the "isTextToSpeech" preference is on and the device runs Lollipop or later, a
 * TextToSpeech engine is created and speaks a fixed Chinese phrase once it has initialised.
 * onDestroy stops and shuts down that engine, and below Lollipop the volume icon is hidden.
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
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.StepEvent
import com.dralerex.drasalor.android.lib_common.utils.AppUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import java.util.Locale

class BindingSuccessFragment : BaseFragment() {
    /**
     * Stays null unless speech is enabled on Lollipop or later, which is why onDestroy checks it
     * before releasing it.
     */
    private var textToSpeech: TextToSpeech? = null
    /**
     * These views are assigned in onCreateView, and any access before that throws.
     */
    private lateinit var bindingSuccessImage: ImageView
    private lateinit var nextText: TextView
    private lateinit var volumeIcon: ImageView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_bindong_success, container, false)
        bindingSuccessImage = view.findViewById<ImageView>(R.id.binding_success_iv)
        nextText = view.findViewById<TextView>(R.id.binding_success_next_tv)
        volumeIcon = view.findViewById<ImageView>(R.id.textToSpeech_volume_iv)
        return view
    }

    override fun onDestroy() {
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
        // Loading in onResume rather than once restarts the GIF each time the fragment returns to
        // the foreground.
        Glide.with(appContext)
            .asGif()
            .load(R.drawable.binding_success)
            .into(bindingSuccessImage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The default of true means a missing key routes to CreateFileActivity. Because the value
        // is captured here, later preference changes do not reach the click listener.
        val b =
            SpUtils(AppUtils.getContext(), "userInfo")
                .getBoolean("isNeedUpdate", true)
        nextText.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (b){
                    ARouter.getInstance().build("/main/CreateFileActivity").navigation()
                    // Finishing after navigating means pressing back does not return to this
                    // screen.
                    activity?.finish()
                }else{
                    activity?.finish()
                    val stepEvent =  StepEvent()
                    // Subscribers on BusManager receive the update-table flag after this activity
                    // has been closed.
                    stepEvent.setUpdateTable(true)
                    BusManager.getBus().post(stepEvent)
                }

            }

        })
        val isTextToSpeech= SpUtils(appContext, "textToSpeech").getBoolean("isTextToSpeech", true)
        if (isTextToSpeech){
            // The four-argument speak overload used below needs API 21, so the engine is only
            // created on Lollipop and later.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                LogUtils.d("BindingSuccess","语音播报打开")
                volumeIcon.setImageResource(R.drawable.icon_volume)
                textToSpeech = TextToSpeech(appContext, object : TextToSpeech.OnInitListener {
                    override fun onInit(status: Int) {
                        if (status == TextToSpeech.SUCCESS) {
                            val language: Int? = textToSpeech?.setLanguage(Locale.CHINA)
                            // Only the missing-data and not-supported results stop the phrase; any
                            // other result still lets it speak.
                            if ((language != TextToSpeech.LANG_MISSING_DATA)&& (language != TextToSpeech.LANG_NOT_SUPPORTED)) {
                                // QUEUE_FLUSH drops any utterance still queued before speaking
                                // this one.
                                textToSpeech?.speak("绑定成功", TextToSpeech.QUEUE_FLUSH, null, null)
                            }
                        }
                    }
                })
            }else{
                volumeIcon.visibility = View.GONE
            }

        }else{
            // With speech disabled, only the mute icon is shown and no engine is created.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                LogUtils.d("BindingSuccess","语音播报关闭")
                volumeIcon.setImageResource(R.drawable.icon_mute)
            }else{
                volumeIcon.visibility = View.GONE
            }

        }
    }
}
