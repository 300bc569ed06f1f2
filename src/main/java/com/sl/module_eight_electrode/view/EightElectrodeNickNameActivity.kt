/*
 * Lets the user edit a nickname and sends it back to the caller. The field is filled from the
 * incoming "nickName" extra and takes focus. The debounced title-right tap checks the text: empty
 * input shows a toast and keeps the screen open, otherwise the text goes back as the "nickName"
 * extra with RESULT_OK. The back button finishes with no result set.
 */
package com.sl.module_eight_electrode.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModel
import com.sl.module_eight_electrode.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

class EightElectrodeNickNameActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.module_eight_activity_nickname
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatImageButton>(R.id.ModifyNicknameBackIv)
            .setOnClickListener {
                finish()
            }

        val editText = findViewById<TextView>(R.id.modify_nickname_et)
        editText.requestFocus()

        // Debounced so that quick repeat taps cannot post the result twice.
        setDebouncingClickListener(findViewById<View>(R.id.title_right_tv),
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Stored in the field, which is written only here and read only within this
                    // click.
                    nickName = editText.text.toString()
                    if (EmptyUtils.isEmpty(nickName)) {
                        ToastUtils.show("昵称不能为空")
                        return
                    }
                    val intent = Intent()
                    intent.putExtra("nickName", nickName)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        )
        // 当前用户名
        val name = intent.getStringExtra("nickName")
        editText.text = name
    }


    override fun getViewModels(): MutableList<ViewModel>? {
        // Needs no view model; all state lives in the edit field.
        return null
    }

    private var nickName: String? = null

}
