/*
 * Replaces the share-goal preview with layout_share_goals2 on click. It ignores fast repeat taps,
 * then removes the container's children and nulls the activity's binding. It inflates the plain
 * layout in their place and fills it via bindShareGoals2 with the goal data, gender, texts, icon
 * and unit converter given at construction. Finally it updates the scroll view reference and
 * refreshes the share view, which only makes sense after the new layout exists.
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

    internal class ShareGoalPlainClick(
        private val targetBean: TargetBean,
        private val activity: ShareGoalActivity,
        private val goalType: Int,
        private val title: String,
        private val subtitle: String,
        private val iconRes: Int,
        private val unitHelper: UnitConverter
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // An early return on a fast click leaves the current preview untouched.
            if (ClickUtils.isFastClick()) return
            activity.findViewById<FrameLayout>(R.id.shareGoalsContainer).removeAllViews()
            activity.binding = null
            // Inflating with attachToRoot true places the layout directly inside
            // shareGoalsContainer.
            LayoutInflater.from(activity.context).inflate(
                R.layout.layout_share_goals2,
                activity.findViewById<FrameLayout>(R.id.shareGoalsContainer),
                true
            )
            ShareGoalActivity.bindShareGoals2(
                activity,
                targetBean,
                activity.gender,
                title,
                subtitle,
                goalType,
                iconRes,
                unitHelper
            )

            // The scroll view is resolved after inflation, so the lookup sees the plain layout
            // just added.
            ShareGoalActivity.setScrollView(activity, activity.findViewById<NestedScrollView>(R.id.share_goals_scroll_view))
            ShareGoalActivity.refreshShareView(activity)
        }
    }
