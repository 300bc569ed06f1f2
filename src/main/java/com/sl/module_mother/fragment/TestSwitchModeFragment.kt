/*
 * Shows a top-anchored dialog with three entries that switch the app's identity mode, stored as an
 * int under identityMode through SpUtils. When the view is built, the stored mode decides which of
 * the mother and pregnant entries is shown. Each click writes the new mode and may seed visitor
 * data in MYVisitorInfoLiveData. It then routes to a destination with ARouter and dismisses the
 * dialog.
 */
package com.sl.module_mother.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MYVisitorInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean
import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import java.util.Date

class TestSwitchModeFragment : BaseDialogFragment() {
    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        val normalMotherModeLayout = root.findViewById<LinearLayout>(R.id.normal_mother_mode_ll)
        val motherModeLayout = root.findViewById<LinearLayout>(R.id.item_mother_mode_ll)
        val pregnantMotherModeLayout = root.findViewById<LinearLayout>(R.id.item_pregnant_mother_ll)
        // Read once when the view is built, so all three click handlers use this snapshot even if
        // the session changes while the dialog is open.
        val isVisitor = UserSession.getInstance().isVisitorMode()
        val identityMode = SpUtils("identityMode").getInt("identityMode")
        // Exactly one of the two items is visible: mode 2 shows the pregnant item and hides the
        // mother item, while any other value, such as 1 or 3, does the reverse.
        motherModeLayout.visibility =
            if (identityMode != 2) View.VISIBLE else View.GONE
        pregnantMotherModeLayout.visibility =
            if (identityMode != 2) View.GONE else View.VISIBLE
        setDebouncingClickListener(normalMotherModeLayout, View.OnClickListener {
            // The mother info is cleared before mode 1 is written, so the main screen, opened with
            // position 0, starts with no mother info value.
            MotherInfoLiveData.getInstance().value = null
            SpUtils("identityMode").putInt("identityMode", 1)
            ARouter.getInstance().build("/main/MainActivity").withInt("position", 0)
                .navigation()
            dismiss()
        })
        setDebouncingClickListener(pregnantMotherModeLayout, View.OnClickListener {
            // Visitor fields are changed in place on the current value through safe calls, so
            // nothing is set when the LiveData holds null, and observers are not notified because
            // value is never reassigned.
            if (isVisitor) {
                MYVisitorInfoLiveData.getInstance().value?.nickName = "好妈妈"
                MYVisitorInfoLiveData.getInstance().value?.birthday = 19850101
                MYVisitorInfoLiveData.getInstance().value?.height = 165
                MYVisitorInfoLiveData.getInstance().value?.date = DateUtils.parseDate("1985-01-01")
                MYVisitorInfoLiveData.getInstance().value?.weightOld = 52.8F
                MYVisitorInfoLiveData.getInstance().value?.pregnancyWeek = 40
                MYVisitorInfoLiveData.getInstance().value?.pregnancyDay = 5
            }
            SpUtils("identityMode").putInt("identityMode", 3)
            // 跳转妈妈状态界面
            ARouter.getInstance().build("/mother/PregnantWomanActivity").navigation()
            dismiss()
        })
        setDebouncingClickListener(motherModeLayout, View.OnClickListener {
            if (isVisitor) {
                val bean = UserMemberBean()
                bean.nickName = "好好宝贝"
                bean.birthday = DateUtils.formatCompactDate(Date()).toInt()
                bean.height = 50
                bean.gender = 1
                bean.babyId = 0L
                MYVisitorInfoLiveData.getInstance().value = bean
            }
            SpUtils("identityMode").putInt("identityMode", 2)
            // 跳转妈妈状态界面
            ARouter.getInstance().build("/mother/MotherActivity").navigation()
            dismiss()
        })
    }
    override fun getLayoutResId(): Int {
        return R.layout.fragment_test_switch_mode
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }
}
