/*
 * Rebuilds the share-goal preview for a weight goal on click. The layout is chosen by comparing
 * start and target weight. A loss goal gets layout_share_goals5 and bindShareGoals5; every other
 * case gets layout_share_goals1 and bindShareGoals1. As in the other share-goal listeners, fast
 * taps are dropped and the container is emptied and the binding cleared before inflating. Scroll
 * view setup and refresh run after whichever branch ran.
 */
package com.dralerex.drasalor.android.module_mine.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils
import com.dralerex.drasalor.android.module_mine.R
import com.dralerex.drasalor.android.module_mine.bean.TargetBean

    internal class ShareGoalWeightClick(
        private val targetBean: TargetBean,
        private val activity: ShareGoalActivity,
        private val goalType: Int,
        private val title: String,
        private val subtitle: String,
        private val iconRes: Int,
        private val unitHelper: UnitConverter
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Ignoring a too-fast tap here keeps the old preview and skips all of the work below.
            if (ClickUtils.isFastClick()) return
            activity.findViewById<FrameLayout>(R.id.shareGoalsContainer).removeAllViews()
            activity.binding = null
            // 起始体重大于目标体重（减重）
            if (targetBean.startWeight - targetBean.targetWeight > 0) {
                LayoutInflater.from(activity.context).inflate(
                    R.layout.layout_share_goals5,
                    activity.findViewById<FrameLayout>(R.id.shareGoalsContainer),
                    true
                )
                ShareGoalActivity.bindShareGoals5(
                    activity,
                    targetBean,
                    activity.gender,
                    title,
                    subtitle,
                    goalType,
                    iconRes,
                    unitHelper
                )
            } else {
                // Reached for equal or rising weight; the layout is again attached straight into
                // shareGoalsContainer.
                LayoutInflater.from(activity.context).inflate(
                    R.layout.layout_share_goals1,
                    activity.findViewById<FrameLayout>(R.id.shareGoalsContainer),
                    true
                )
                ShareGoalActivity.bindShareGoals1(
                    activity,
                    targetBean,
                    activity.gender,
                    title,
                    subtitle,
                    goalType,
                    iconRes,
                    unitHelper
                )
            }

            // Runs for both branches, after inflation, so it picks up the scroll view of whichever
            // layout was added.
            ShareGoalActivity.setScrollView(activity, activity.findViewById<NestedScrollView>(R.id.share_goals_scroll_view))
            ShareGoalActivity.refreshShareView(activity)
        }
    }
