/*
 * Opens the full recommended activities screen for the current mother, passing identity mode 3,
 * activity mode 2, the user type and the current id as a long.
 */
package com.sl.module_mother.view.pregnant

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData

// 推荐 + 更多点击事件
class RecommendClickListener : View.OnClickListener {
    /**
     * Throws if the user type or id has not been loaded, or if the id is not numeric.
     */
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/test/RecommendActivitiesActivity")
            .withInt("identityMode", 3)
            .withInt("userType", MotherInfoLiveData.userTypeValue!!)
            .withLong(
                "userId",
                MotherInfoLiveData.currentIdString!!.toLong()
            )
            .withInt("activityMode", 2)
            .navigation()
    }
}
