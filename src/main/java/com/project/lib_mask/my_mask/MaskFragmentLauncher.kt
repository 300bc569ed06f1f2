/*
 * Offers one entry point for each of three masks. Each checks its own boolean in the "MaskMY"
 * preferences and returns early if it is true. Otherwise it reads the target's on-screen position,
 * builds a hole rectangle from it, shows the matching dialog with that rectangle, and sets the
 * flag. The flag is written straight after show() instead of on dismissal, so a mask counts as
 * shown as soon as it is requested. A null target, where allowed, shows nothing and leaves the
 * flag unset.
 */
package com.project.lib_mask.my_mask

import android.graphics.RectF
import android.view.View
import androidx.fragment.app.FragmentManager
import com.dralerex.drasalor.android.lib_common.utils.SpUtils

/**
 * 封装遮罩 DialogFragment 展示逻辑：
 * - 管理是否已经展示（SharedPreferences 标记映射）
 * - 提供对外简洁的静态入口，统一展示遮罩并在拉起后标记已显示
 *
 * 用法示例：
 * MaskFragmentLauncher.showAddBabyMask(targetView, parentFragmentManager)
 * MaskFragmentLauncher.showMeasureMask(targetView, parentFragmentManager)
 * MaskFragmentLauncher.showSwitchMode(targetView, parentFragmentManager)
 */
class MaskFragmentLauncher {

    companion object {

        /**
         * 展示 "添加宝宝" 遮罩（只显示一次）
         * 会在展示后将标记位标为已显示。
         */
        fun showAddBabyMask(target: View?, manager: FragmentManager): MYAddBabyMaskFragment? {
            val sp = SpUtils( "MaskMY")
            if (sp.getBoolean("isShowAddBaby", false) ) return null
            // A null target returns null without setting the flag, so a later call can still show
            // the mask.
            target?.let {
                val rect = RectF()
                val xy = IntArray(2)
                it.getLocationOnScreen(xy)
                val x = xy[0]
                val y = xy[1]
                // The hole is centred on the view and spans two thirds of its width. With x=100
                // and width=90, left is 100+45-30=115 and right is 175. The bottom adds both
                // paddings to the height.
                rect.set(
                    it.width/2f + x - it.width/3f,
                    y.toFloat(),
                    x+it.width/2f+it.width/3f,
                    (y + it.height + it.paddingTop + it.paddingBottom).toFloat()
                )
                // 展示遮罩
                val fragment = MYAddBabyMaskFragment.newInstance(rect)
                // show() commits asynchronously, so the returned fragment may not be attached yet.
                fragment.show(manager, "MYAddBabyMaskFragment")
                // 标记为已显示
                sp.putBoolean("isShowAddBaby", true)
                return fragment
            }
            return null
        }
        fun showMeasureMask(target: View, manager: FragmentManager): MYMeasureMaskFragment?{
            val sp = SpUtils( "MaskMY")
            if (sp.getBoolean("isShowMeasure", false) ) return null
            // The hole matches the view's screen bounds exactly. Before layout, width and height
            // are 0 and the rectangle is empty.
            val rect = RectF()
            val xy = IntArray(2)
            target.getLocationOnScreen(xy)
            val x = xy[0]
            val y = xy[1]
            rect.set(
                x.toFloat(),
                y.toFloat(),
                (x + target.width).toFloat(),
                (y + target.height).toFloat()
            )
            // 展示遮罩
            val fragment = MYMeasureMaskFragment.newInstance(rect)
            fragment.show(manager, "MYMeasureMaskFragment")
            // 标记为已显示
            sp.putBoolean("isShowMeasure", true)
            return fragment
        }
        fun showSwitchMode(target: View?, manager: FragmentManager) {
            val sp = SpUtils( "MaskMY")
            if (sp.getBoolean("isShowSwitchMode", false) ) return
            target?.let {
                val rect = RectF()
                val xy = IntArray(2)
                it.getLocationOnScreen(xy)
                val x = xy[0]
                val y = xy[1]
                // The width matches the view, and half of paddingStart is added above and below.
                // With y=500, height=60 and paddingStart=16, top is 492 and bottom is 568.
                rect.set(
                    x*1.0f,
                    y.toFloat() - it.paddingStart/2f,
                    x+it.width.toFloat()*1f,
                    (y + it.height + it.paddingStart/2f).toFloat()
                )
                // 展示遮罩
                val fragment = MYSwitchModeMaskFragment.newInstance(rect)
                fragment.show(manager, "MYSwitchModeMaskFragment")
                // 标记为已显示
                sp.putBoolean("isShowSwitchMode", true)
            }
        }
    }
}
