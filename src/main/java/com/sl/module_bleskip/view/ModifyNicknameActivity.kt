/*
 * Edits the nickname passed in under "nickName" and returns the trimmed value as a RESULT_OK
 * result when the toolbar's right button is tapped. Leaving through the back arrow sets no result.
 */
package com.sl.module_bleskip.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.sl.module_bleskip.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

/**
 * 修改昵称：新昵称以 "nickName" 带回调用页面，由调用页面保存
 */
@Route(path = "/skip/ModifyNicknameActivity")
class ModifyNicknameActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_modify_nickname

    override fun getViewModels(): List<ViewModel>? = null

    override fun initView(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.nickname)
        toolbar.setNavigationOnClickListener { finish() }
        val nicknameEt = findViewById<EditText>(R.id.modify_nickname_et)
        // A missing extra leaves the field empty.
        nicknameEt.setText(intent.getStringExtra("nickName"))
        // The click is debounced, so quick repeated taps do not set the result twice.
        setDebouncingClickListener(findViewById<View>(R.id.mToolBarRightBtn), View.OnClickListener {
            // Trimming makes an input of only spaces count as empty.
            val nickName = nicknameEt.text.toString().trim()
            // 昵称为空时提示，不返回
            if (EmptyUtils.isEmpty(nickName)) {
                ToastUtils.showShortToast(getString(R.string.NicknamesCannotBeEmpty))
            } else {
                setResult(RESULT_OK, Intent().putExtra("nickName", nickName))
                finish()
            }
        })
    }
}
