/*
 * Shows a warning dialog whose message is picked by index and whose single confirm button hands
 * the stored sex value to an optional SexSelectListener before dismissing. The index survives
 * recreation through the saved instance state, while the caller must set sex and the listener
 * again.
 */
package com.sl.module_mother.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener

class WarnDialogFragment(var index: Int = -1) : BaseDialogFragment() {
    var contentText: TextView? = null
    var sex = 0
    private var clickListener: SexSelectListener? = null

    override fun getHorizontalInset(): Int {
        return resources.getDimensionPixelOffset(R.dimen.dp_60)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated fragment is built with the default index of -1, so the saved value is
        // restored here, falling back to the current index if the key is absent.
        savedInstanceState?.let { index = it.getInt("index", index) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("index", index)
    }

    fun setClickListener(clickListener: SexSelectListener?) {
        this.clickListener = clickListener
    }

    fun setSexValue(sex: Int?) {
        this.sex = sex ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(com.sl.module_mother.R.layout.fragment_warn_dialog, container, false)
        contentText = root?.findViewById(com.sl.module_mother.R.id.warn_dialog_content_tv)
        // Index 0 shows the birthday warning and 1 the gender warning; any other value, such as
        // -1, keeps the text from the layout.
        if (index == 0) {
            contentText?.text = "宝宝生日不支持修改，请认真选择。"
        } else if (index == 1) {
            contentText?.text = "宝宝性别不支持修改，请认真选择。"
        }
        setDebouncingClickListener(root?.findViewById<View>(com.sl.module_mother.R.id.standard_confirm_tv), View.OnClickListener {
            LogUtils.d("WarnDialogFragment", "点击了！！！！！")
            clickListener?.onSexSelected(sex)
            dismiss()
        })
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        clickListener?.let {
            clickListener = null
        }
    }

    interface SexSelectListener {
        fun onSexSelected(sex: Int)
    }
}
