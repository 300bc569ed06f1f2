/*
 * Swaps the share-goal preview to layout_share_goals4 when clicked. Rapid repeat taps are ignored.
 * The container is emptied and the activity's binding cleared before the new layout is inflated
 * into it. The held goal data is then bound through bindShareGoals4, the activity's scroll view is
 * re-pointed and the shared view refreshed, in that order, so that each step works on the newly
 * inflated views.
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

    internal class ShareGoalLayoutFourClick(
        private val targetBean: TargetBean,
        private val activity: ShareGoalActivity,
        private val goalType: Int,
        private val title: String,
        private val subtitle: String,
        private val iconRes: Int,
        private val unitHelper: UnitConverter
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Drops taps that ClickUtils reports as too fast, so a double tap does not rebuild the
            // preview twice.
            if (ClickUtils.isFastClick()) return
            activity.findViewById<FrameLayout>(R.id.shareGoalsContainer).removeAllViews()
            activity.binding = null
            // attachToRoot is true, so the inflated tree is added straight into
            // shareGoalsContainer and no addView call is needed.
            LayoutInflater.from(activity.context).inflate(
                R.layout.layout_share_goals4,
                activity.findViewById<FrameLayout>(R.id.shareGoalsContainer),
                true
            )

            ShareGoalActivity.bindShareGoals4(
                activity,
                targetBean,
                activity.gender,
                title,
                subtitle,
                goalType,
                iconRes,
                unitHelper
            )

            // The scroll view is looked up only after inflation, so the lookup can resolve to the
            // freshly inflated layout.
            ShareGoalActivity.setScrollView(activity, activity.findViewById<NestedScrollView>(R.id.share_goals_scroll_view))
            ShareGoalActivity.refreshShareView(activity)
        }
    }
