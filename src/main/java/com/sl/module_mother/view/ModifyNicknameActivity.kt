/*
 * Edits a nickname and saves it either for the logged-in user or for a baby, depending on whether
 * a "babyId" extra was passed in. The save button checks the field, then calls one of two view
 * models. Each view model's updatedInfo observer hides the progress indicator, returns the new
 * nickname to the caller with RESULT_OK and closes the screen. Only the user path also updates the
 * shared mother info and stores it as JSON in preferences.
 */
package com.sl.module_mother.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.sl.module_mother.R
import com.sl.module_mother.viewModel.BabyViewModel
import com.sl.module_mother.viewModel.ModifyUserInfoViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.bean.UserType
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

class ModifyNicknameActivity : BaseActivity() {

    private val modifyUserInfoViewModel by viewModels<ModifyUserInfoViewModel>()
    private val babyViewModel by viewModels<BabyViewModel>()


    /**
     * If no mother info is loaded yet, the map is returned empty and no user id is sent.
     */
    private fun buildUserParams() =
        hashMapOf<String, String>().apply {

            val curMotherInfo = MotherInfoLiveData.liveData().value

            curMotherInfo?.let {
                put("userId", it.userId.toString())

                //当登录的是"账户主"时就不需要传"评估id"参数
                if (it.userType != UserType.TYPE_ACCOUNT_PRIMARY) {
                    put("memberId", it.currentId.toString())
                }
            }
        }


    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatImageButton>(R.id.ModifyNicknameBackIv).setOnClickListener {
            finish()
        }
        val modifyNicknameEt = findViewById<TextView>(R.id.modify_nickname_et)

        // -1 means no baby id was passed. For example, opening without the extra selects
        // saveUserInfo, while babyId 7 selects updateBabyInfo(7).
        val babyId = intent.getLongExtra("babyId", -1L)

        //保存修改
        setDebouncingClickListener(findViewById<View>(R.id.title_right_tv), View.OnClickListener {
            modifyNicknameEt.text.toString().let {
                // Empty text shows a toast and returns from the listener, so no request is made.
                if (EmptyUtils.isEmpty(it)) {
                    ToastUtils.showShortToast("昵称不能为空")
                    return@OnClickListener
                }

                if (babyId == -1L)
                    modifyUserInfoViewModel.saveUserInfo(
                        null,
                        buildUserParams(),
                        MotherInfoLiveData.getUserTypeValue(),
                        nickname = it
                    )
                else
                    babyViewModel.updateBabyInfo(
                        babyId,
                        nickName = it
                    )
            }
        })

        // The field is filled after the listener is set up; if the extra is missing, the field
        // starts empty.
        modifyNicknameEt.text = intent.getStringExtra("nickName")

        modifyUserInfoViewModel.updatedInfo.observe(this) { updatedInfo ->
            updatedInfo?.let {
                dismissProgress()
                // Setting the field on the current value changes it in place without posting a new
                // value, so LiveData observers are not notified; the JSON written to preferences
                // keeps the change.
                MotherInfoLiveData.liveData().value?.apply {
                    nickName = it["nickName"]
                    SpUtils("motherInfo").put("motherInfo", Gson().toJson(this))
                }
                val intent = Intent()
                // Both paths use the key "nickName", so the caller reads the result the same way
                // either way.
                intent.putExtra("nickName", it["nickName"])
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        // Baby updates change neither the shared mother info nor the stored preferences.
        babyViewModel.updatedInfo.observe(this){updateInfo->
            updateInfo?.let {
                dismissProgress()
                val intent = Intent()
                intent.putExtra("nickName", it["nickName"])
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun getViewModels(): MutableList<ViewModel>? =
        mutableListOf(modifyUserInfoViewModel, babyViewModel)


    override fun getLayoutId(): Int = R.layout.activity_modify_nickname_my

}
