/*
 * Measures where caller-supplied views sit on screen and turns their bounds into RectF values in
 * screen pixels. It passes those rectangles to the factory of a mask fragment, then shows the
 * fragment through the caller's FragmentManager under a fixed tag. Many methods first read a
 * boolean flag through SpUtils("MaskMY") and return null when it is already true. They write the
 * flag true only after show returns, so each such mask appears once per stored flag. Some flags
 * are shared between methods, and several methods keep no flag and show on every call. Call these
 * after the target views are laid out, since an unmeasured view has zero width and height.
 */
package com.project.lib_mask.my_mask

import android.graphics.RectF
import android.view.View
import androidx.fragment.app.FragmentManager
import com.project.lib_mask.skip_mask.SkipMineMaskFragment
import com.project.lib_mask.skip_mask.SkipRecordStep4MaskFragment
import com.project.lib_mask.skip_mask.SkipRecordStep5MaskFragment
import com.dralerex.drasalor.android.lib_common.utils.SpUtils

/**
 * The class has no members of its own. Every entry point lives in the companion object, so callers
 * write MaskLauncher.showX(...) without creating an instance.
 */
class MaskLauncher {

    companion object {
        /**
         * Shows the switch-mode mask on every call with a non-null target. It checks and stores no
         * flag.
         */
        fun showSwitchMode(target: View?, manager: FragmentManager) {
            val spUtils = SpUtils("MaskMY")
            if (target == null) {
                return
            }
            val rectF = RectF()
            val location = IntArray(2)
            // getLocationOnScreen writes the view's top-left corner, in screen pixels, into
            // location[0] and location[1].
            target.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            var left = 1.0f * x
            var top: Float = y.toFloat() - 1.0f * target.paddingStart / 2.0f
            // The rectangle spans the view's full width and reaches half of paddingStart above and
            // below the view. For example, x=100, y=200, width=300, height=80 and paddingStart=40
            // give (100, 180, 400, 300).
            rectF.set(
                left,
                top,
                left + 1.0f * target.width,
                y + target.height + 1.0f * target.paddingStart / 2.0f
            )
            val fragment = PregnantSwitchModeMaskFragment.newInstance(rectF)
            fragment.show(manager, "MYSwitchModeMaskFragment")
        }

        /**
         * Returns null without showing anything when isShowAddBaby is already true, before either
         * view is looked at.
         */
        fun showAddBaby(
            target: View?,
            target2: View?,
            manager: FragmentManager
        ): MYAddBabyMaskFragment? {
            val spUtils = SpUtils("MaskMY")
            if (spUtils.getBoolean("isShowAddBaby", false)) {
                return null
            }

            if(target != null && target2 != null){
                val rectF = RectF()

                val location = IntArray(2)
                target.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                // These are the plain screen bounds of target: left and top come from
                // getLocationOnScreen, and right and bottom add width and height. For example,
                // (40, 500) with a size of 200x60 gives (40, 500, 240, 560).
                rectF.set(x.toFloat(), y.toFloat(), (x + target.width).toFloat(),
                    (y + target.height).toFloat())


                val rectF2 = RectF()

                val location2 = IntArray(2)
                target2.getLocationOnScreen(location2)
                val x2 = location2[0]
                val y2 = location2[1]
                rectF2.set(x2.toFloat(), y2.toFloat(), (x2 + target2.width).toFloat(),
                    (y2 + target2.height).toFloat())

                // Both rectangles go to the factory in this order, target's first.
                val fragment = MYAddBabyMaskFragment.create(rectF,rectF2)

                fragment.show(manager, "MYAddBabyMaskFragment")

                // The flag is written only after show returns. If show throws, for example because
                // the manager has already saved its state, the flag stays false.
                spUtils.putBoolean("isShowAddBaby",true)

                return fragment
            }

            // Reached when either view is null. Nothing is shown or stored, so a later call with
            // both views can still show the mask.
            return null

        }

        /**
         * Shows on every call with no flag and no target, and always returns the new fragment
         * despite the nullable return type. It uses the same tag as showMotherAssessment, so a
         * lookup by that tag cannot tell the two fragments apart.
         */
        fun showBabyAssessment(manager: FragmentManager): BabyAssessmentMaskFragment? {
            val fragment = BabyAssessmentMaskFragment.newInstance()
            fragment.show(manager, "MotherAssessmentMaskFragment")
            return fragment
        }

        //是否显示Baby->Measure引导页
        fun showBabyMeasure(
            target:View,
            target2:View,
            manager: FragmentManager,
        ): BabyMeasureMaskFragment? {
            val spUtils = SpUtils("MaskMY")

            // Both views are non-null parameters here, so the stored isShowBabyMeasure flag is the
            // only early exit.
            if (spUtils.getBoolean("isShowBabyMeasure", false)) {
                return null
            }

                // This is the same plain-bounds calculation as in showAddBaby, done once for each
                // of the two views.
                val rectF = RectF()

                val location = IntArray(2)
                target.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                rectF.set(x.toFloat(), y.toFloat(), (x + target.width).toFloat(),
                    (y + target.height).toFloat())


                val rectF2 = RectF()

                val location2 = IntArray(2)
                target2.getLocationOnScreen(location2)
                val x2 = location2[0]
                val y2 = location2[1]
                rectF2.set(x2.toFloat(), y2.toFloat(), (x2 + target2.width).toFloat(),
                    (y2 + target2.height).toFloat())

                val fragment = BabyMeasureMaskFragment.newInstance(rectF,rectF2)

                fragment.show(manager, "BabyMeasureMaskFragment")
                // The flag is set after show, so every later call returns null before measuring
                // anything.
                spUtils.putBoolean("isShowBabyMeasure", true)
                return fragment

        }

        /**
         * The factory takes no rectangle, so this mask needs no view. The stored
         * isShowBabyRecordStep1 flag alone decides whether it is shown.
         */
        fun showBabyRecordStep1(manager: FragmentManager): BabyRecordStep1MaskFragment? {
            val spUtils = SpUtils("MaskMY")
            //防止多次弹起
            val isShowBabyRecordStep1 =
                spUtils.getBoolean("isShowBabyRecordStep1", false)
            if (isShowBabyRecordStep1) {
                return null
            }
            val fragment = BabyRecordStep1MaskFragment.newInstance()
            fragment.show(manager, "BabyRecordStep1MaskFragment")
            spUtils.putBoolean("isShowBabyRecordStep1", true)
            return fragment
        }

        /**
         * Stores isShowBabyRecordStep2 as true after each show but never reads it here, so a
         * non-null target shows the mask on every call. A null target returns null and stores
         * nothing.
         */
        fun showBabyRecordStep2(target: View?, manager: FragmentManager): BabyRecordStep2MaskFragment? {
            val spUtils = SpUtils("MaskMY")
            if (target != null) {
                val rectF = RectF()
                val location = IntArray(2)
                target.getLocationOnScreen(location)
                val x = location[0]
                var y = location[1]
                // left is x - width/2 + width/3, which is x - width/6, and right is x + width +
                // width/6. This widens the box by a sixth of the view's width on each side.
                var left: Float =
                    (x - 0.5f * target.width) + 1.0f * target.width / 3.0f
                var top: Float = y.toFloat() - 1.0f * target.paddingTop
                val right: Float = (x + target.width) + 1.0f * target.width / 6.0f
                y += target.height
                // Worked example: x=100, y=300, width=120, height=60, paddingTop=10 and
                // paddingBottom=10 give left 80, top 290, right 240 and bottom 300+60+10+10 = 380.
                // Here y already includes the height because of the line above.
                rectF.set(
                    left,
                    top,
                    right,
                    y + target.paddingTop + 1.0f * target.paddingBottom
                )

                val fragment = BabyRecordStep2MaskFragment.newInstance(rectF)
                fragment.show(manager, "BabyRecordStep2MaskFragment")
                spUtils.putBoolean("isShowBabyRecordStep2", true)
                return fragment
            }
            return null
        }

        /**
         * Shows on every call with a non-null target, and checks and stores no flag.
         */
        fun showBabyRecordStep3(target: View?, manager: FragmentManager): BabyRecordStep3MaskFragment? {
            if (target != null) {
                val rectF = RectF()
                val location = IntArray(2)
                target.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                // Grows the view's bounds by 8 pixels on every side. For example, x=50, y=60,
                // width=100 and height=40 give (42, 52, 158, 108). The left and top subtract a
                // Float from an Int, so they are computed as Float.
                rectF.set(
                    x - 8.toFloat(), y - 8.toFloat(),
                    (x + target.width + 8).toFloat(),
                    (y + target.height + 8).toFloat()
                )
                val fragment = BabyRecordStep3MaskFragment.newInstance(rectF)
                fragment.show(manager, "BabyRecordStep3MaskFragment")
                return fragment
            }
            return null
        }

        /**
         * Checks and stores no flag. The horizontal extent matches showBabyRecordStep2, running
         * from x - width/6 to x + width + width/6.
         */
        fun showBabyRecordStep4(target: View?, manager: FragmentManager): BabyRecordStep4MaskFragment? {
            if (target != null) {
                val rectF = RectF()
                val location = IntArray(2)
                target.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                val left: Float =
                    (x - 0.5f * target.width) + 1.0f * target.width / 3.0f
                // paddingTop/2 is integer division done before the conversion, so paddingTop=15
                // moves the top up by 7, not 7.5. The bottom edge uses paddingBottom/2 the same
                // way.
                val top: Float = (y - target.paddingTop / 2).toFloat()
                val right: Float = (x + target.width) + 1.0f * target.width / 6.0f
                val bottom: Int = y + target.height
                rectF.set(
                    left,
                    top,
                    right,
                    (bottom + target.paddingBottom / 2).toFloat()
                )
                val fragment = BabyRecordStep4MaskFragment.newInstance(rectF)
                fragment.show(manager, "BabyRecordStep4MaskFragment")
                return fragment
            }
            return null
        }


        /**
         * Checks and stores no flag, and shows whenever target is non-null.
         */
        fun showBabyTestFinish(target: View?, manager: FragmentManager): BabyTestFinishMaskFragment? {
            if (target != null) {
                val rectF = RectF()
                val location = IntArray(2)
                target.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                // left is x + width/2 - width/3, which is x + width/6, and right is x + width/2 +
                // width/3, which is x + 5*width/6. The box is two thirds as wide as the view and
                // centred on it; for example, x=0 and width=300 give 50 to 250.
                val left: Float = (x * 1.0f) + 1.0f * target.width / 2.0f - (1.0f * target.width /
                        3.0f)
                val top: Float = y.toFloat()
                val right: Float = (x * 1.0f) + 1.0f * target.width / 2.0f +
                        target.width/3.0f
                // The bottom edge adds both paddingTop and paddingBottom below the view, while the
                // top stays at the view's own top edge.
                val bottom: Int = y + target.height + target.paddingTop
                rectF.set(
                    left,
                    top,
                    right,
                    bottom + 1.0f * target.paddingBottom
                )
                val fragment = BabyTestFinishMaskFragment.newInstance(rectF)
                fragment.show(manager, "BabyTestFinishMaskFragment")
                return fragment
            }
            return null
        }


        //是否显示MineMask引导页
        fun showMineMask(target: View?, manager: FragmentManager,userInfoIdentity:Int): MYMineMaskFragment? {
            val spUtils = SpUtils("MaskMY")
            // Each identity has its own flag: 2 uses isShowMotherMineMask, 3 uses
            // isShowPregnantMineMask, 4 uses isShowBabyMineMask and 5 uses isShowSkipMineMask. Any
            // other value makes firstCheck false, so the method returns null.
            var firstCheck = if (userInfoIdentity == 2){
                !spUtils.getBoolean("isShowMotherMineMask", false)
            } else if (userInfoIdentity == 3){
                !spUtils.getBoolean("isShowPregnantMineMask", false)
            } else if (userInfoIdentity == 4){
                !spUtils.getBoolean("isShowBabyMineMask", false)
            }else if (userInfoIdentity == 5){
                !spUtils.getBoolean("isShowSkipMineMask", false)
            }else{
                false
            }
            if (firstCheck) {
                // The target must also be VISIBLE. An INVISIBLE or GONE view returns null and
                // leaves the flag false, so a later call can still show the mask.
                if (target != null&&target.visibility == View.VISIBLE) {
                    val rectF = RectF()
                    val location = IntArray(2)
                    target.getLocationOnScreen(location)
                    var x = location[0]
                    var y = location[1]
                    rectF.set(
                        x.toFloat(),
                        y.toFloat(),
                        (x + target.width).toFloat(),
                        (y + target.height).toFloat()
                    )
                    val fragment = MYMineMaskFragment.create(rectF)
                    fragment.show(manager, "MYMineMaskFragment")
                    // Only identities 2 to 5 reach this point, so the else branch stands for 5.
                    // For example, identity 3 shows the mask and sets isShowPregnantMineMask,
                    // after which both this method and showSkipMineMask return null for identity
                    // 3.
                    when {
                        userInfoIdentity == 2 -> {
                            spUtils.putBoolean("isShowMotherMineMask", true)
                        }
                        userInfoIdentity == 3 -> {
                            spUtils.putBoolean("isShowPregnantMineMask",true)
                        }
                        userInfoIdentity == 4 -> {
                            spUtils.putBoolean("isShowBabyMineMask",true)
                        }
                        else -> {
                            spUtils.putBoolean("isShowSkipMineMask",true)
                        }
                    }
                    return fragment
                }
            }
            return null
        }

        /**
         * Shows on every call with a non-null target and stores no flag. It reuses the
         * MYMineMaskFragment tag that showMineMask uses.
         */
        fun showMineStep2(target: View?, manager: FragmentManager): MYMineStep2MaskFragment? {

            if (target != null) {
                var rectF = RectF()
                var location = IntArray(2)
                target.getLocationOnScreen(location)
                var x: Int = location.get(0)
                var y: Int = location.get(1)
                rectF.set(
                    x.toFloat(),
                    y.toFloat(),
                    (x + target.width).toFloat(),
                    (y + target.height).toFloat()
                )
                val fragment: MYMineStep2MaskFragment = MYMineStep2MaskFragment.create(rectF)
                fragment.show(manager, "MYMineMaskFragment")
                return fragment
            }
            return null
        }

        /**
         * Takes non-null views, keeps no flag, and always shows and returns the fragment. rectF
         * and rectF2 are the plain screen bounds of target and target2.
         */
        fun showMotherAssessment(
            target:View,
            target2:View,
            manager: FragmentManager,
        ): MotherAssessmentMaskFragment? {
            val rectF = RectF()

            val location = IntArray(2)
            target.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            rectF.set(x.toFloat(), y.toFloat(), (x + target.width).toFloat(),
                (y + target.height).toFloat())


            val rectF2 = RectF()

            val location2 = IntArray(2)
            target2.getLocationOnScreen(location2)
            val x2 = location2[0]
            val y2 = location2[1]
            rectF2.set(x2.toFloat(), y2.toFloat(), (x2 + target2.width).toFloat(),
                (y2 + target2.height).toFloat())

            val fragment = MotherAssessmentMaskFragment.create(rectF,rectF2)

            fragment.show(manager, "MotherAssessmentMaskFragment")

            return fragment

        }

        fun showMotherHistory(target: View?, manager: FragmentManager): MotherHistoryMaskFragment? {
            val spUtils = SpUtils("MaskMY")
            var isShowMotherHistory = spUtils.getBoolean("isShowMotherHistory", false)
            var isShowPregnantHistory = spUtils.getBoolean("isShowPregnantHistory", false)
            // Two flags gate this mask, and the method returns null only when both are true. If
            // either is still false, it shows the mask again and then sets whichever flag was
            // false, leaving both true.
            if (isShowMotherHistory&&isShowPregnantHistory) {
                return null
            }
            if (target != null) {
                val rectF = RectF()
                val location = IntArray(2)
                target.getLocationOnScreen(location)
                val x = location[0]
                var y = location[1]
                // This is the same rectangle as in showBabyRecordStep2. The box runs from x -
                // width/6 to x + width + width/6, and from paddingTop above the view to paddingTop
                // plus paddingBottom below it.
                var left: Float =
                    (x - 0.5f * target.width) + 1.0f * target.width / 3.0f
                var top: Float = y.toFloat() - 1.0f * target.paddingTop
                val right: Float = (x + target.width) + 1.0f * target.width / 6.0f
                y += target.height
                rectF.set(
                    left,
                    top,
                    right,
                    y + target.paddingTop + 1.0f * target.paddingBottom
                )

                val fragment = MotherHistoryMaskFragment.newInstance(rectF)
                fragment.show(manager, "MotherHistoryMaskFragment")
                if (!isShowMotherHistory) {
                    spUtils.putBoolean("isShowMotherHistory", true)
                }
                if(!isShowPregnantHistory){
                    spUtils.putBoolean("isShowPregnantHistory", true)
                }
                return fragment
            }
            return null
        }

        fun showMotherMeasure(
            target:View,
            target2:View,
            manager: FragmentManager,
        ): MotherMeasureMaskFragment? {
            val spUtils = SpUtils("MaskMY")
            val isShowMeasure = spUtils.getBoolean("isShowMotherMeasure", false)
            //已经引导过的                        话
            if (isShowMeasure) {
                return null
            }

                val rectF = RectF()

                val location = IntArray(2)
                target.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                rectF.set(x.toFloat(), y.toFloat(), (x + target.width).toFloat(),
                    (y + target.height).toFloat())


                val rectF2 = RectF()

                val location2 = IntArray(2)
                target2.getLocationOnScreen(location2)
                val x2 = location2[0]
                val y2 = location2[1]
                rectF2.set(x2.toFloat(), y2.toFloat(), (x2 + target2.width).toFloat(),
                    (y2 + target2.height).toFloat())

                val fragment = MotherMeasureMaskFragment.newInstance(rectF,rectF2)

                fragment.show(manager, "MotherMeasureMaskFragment")

                // The flag is set after show, so each later call returns null.
                spUtils.putBoolean("isShowMotherMeasure",true)
                return fragment

        }

        /**
         * Follows the same one-shot pattern as showBabyRecordStep1, keyed by
         * isShowMotherRecordStep1.
         */
        fun showMotherRecordStep1(manager: FragmentManager): MotherRecordStep1MaskFragment? {
            val spUtils = SpUtils("MaskMY")
            //防止多次弹起
            val isShowMotherRecordStep1: Boolean = spUtils.getBoolean("isShowMotherRecordStep1", false)
            if (isShowMotherRecordStep1) {
                return null
            }
            val fragment = MotherRecordStep1MaskFragment.newInstance()
            fragment.show(manager, "MotherRecordStep1MaskFragment")
            spUtils.putBoolean("isShowMotherRecordStep1", true)
            return fragment
        }

        fun showMotherRecordStep2(target: View?, manager: FragmentManager): MotherRecordStep2MaskFragment? {
            if (target != null) {
                val rectF = RectF()
                val location = IntArray(2)
                target.getLocationOnScreen(location)
                var x = location[0]
                var y = location[1]
                // Checks and stores no flag. left and top are saved before x and y are advanced by
                // width and height, which yields the plain screen bounds of target.
                val left: Int = x
                val top: Int = y
                x += target.width
                y += target.height
                rectF.set(left.toFloat(), top.toFloat(), x.toFloat(), y.toFloat())

                val fragment = MotherRecordStep2MaskFragment.newInstance(rectF)
                fragment.show(manager, "MotherRecordStep2MaskFragment")
                return fragment
            }
            return null
        }

        /**
         * Uses the same arithmetic as showBabyTestFinish: a box two thirds of the view's width,
         * centred horizontally. It runs from the view's top down to below the view by both
         * paddings.
         */
        fun showMotherTestFinish(target: View?, manager: FragmentManager): MotherTestFinishMaskFragment? {
            if (target != null) {
                val rectF = RectF()
                val location = IntArray(2)
                target.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                val left: Float = (x * 1.0f) + 1.0f * target.width / 2.0f - (1.0f * target.width /
                        3.0f)
                val top: Float = y.toFloat()
                val right: Float = (x * 1.0f) + 1.0f * target.width / 2.0f +
                        target.width/3.0f
                val bottom: Int = y + target.height + target.paddingTop
                rectF.set(
                    left,
                    top,
                    right,
                    bottom + 1.0f * target.paddingBottom
                )
                val fragment = MotherTestFinishMaskFragment.newInstance(rectF)
                fragment.show(manager, "MotherTestFinishMaskFragment")
                return fragment
            }
            return null
        }


        fun showPregnantMeasure(
            target:View,
            target2:View,
            target3:View,
            manager: FragmentManager,
        ): PregnantMeasureMaskFragment? {
            val spUtils = SpUtils("MaskMY")
            val isShowMeasure = spUtils.getBoolean("isShowPregnantMeasure", false)
            // Shows the mask only while isShowPregnantMeasure is false. Each of the three non-null
            // views is measured to its plain bounds and passed to the factory in parameter order.
            if (!isShowMeasure) {
                val rectF = RectF()

                val location = IntArray(2)
                target.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                rectF.set(x.toFloat(), y.toFloat(), (x + target.width).toFloat(),
                    (y + target.height).toFloat())


                val rectF2 = RectF()

                val location2 = IntArray(2)
                target2.getLocationOnScreen(location2)
                val x2 = location2[0]
                val y2 = location2[1]
                rectF2.set(x2.toFloat(), y2.toFloat(), (x2 + target2.width).toFloat(),
                    (y2 + target2.height).toFloat())

                val rectF3 = RectF()

                val location3 = IntArray(2)
                target3.getLocationOnScreen(location3)
                val x3 = location3[0]
                val y3 = location3[1]
                rectF3.set(x3.toFloat(), y3.toFloat(), (x3 + target3.width).toFloat(),
                    (y3 + target3.height).toFloat())



                val fragment = PregnantMeasureMaskFragment.newInstance(rectF,rectF2,rectF3)

                // Registered under the MYMeasureMaskFragment tag rather than the class name used
                // by the other measure masks.
                fragment.show(manager, "MYMeasureMaskFragment")

                spUtils.putBoolean("isShowPregnantMeasure",true)
                return fragment
            }
            return null
        }

        /**
         * A one-shot mask keyed by isShowPregnantRecordStep1. It needs no view because its factory
         * takes no rectangle.
         */
        fun showPregnantRecordStep1(manager: FragmentManager): PregnantRecordStep1MaskFragment? {
            val spUtils = SpUtils("MaskMY")
            //防止多次弹起
            val isShowPregnantRecordStep1: Boolean = spUtils.getBoolean("isShowPregnantRecordStep1", false)
            if (isShowPregnantRecordStep1) {
                return null
            }
            val fragment = PregnantRecordStep1MaskFragment.newInstance()
            fragment.show(manager, "PregnantRecordStep1MaskFragment")
            spUtils.putBoolean("isShowPregnantRecordStep1", true)
            return fragment
        }

        //是否显示MineMask引导页
        fun showSkipMineMask(target: View?, manager: FragmentManager,userInfoIdentity:Int): SkipMineMaskFragment? {
            val spUtils = SpUtils("MaskMY")
            // Reads and writes the same four flags as showMineMask. For a given identity, only the
            // first of these two methods to show its mask succeeds, and later calls to either one
            // return null.
            var isCheck = if (userInfoIdentity == 2){
                !spUtils.getBoolean("isShowMotherMineMask", false)
            } else if (userInfoIdentity == 3){
                !spUtils.getBoolean("isShowPregnantMineMask", false)
            } else if (userInfoIdentity == 4){
                !spUtils.getBoolean("isShowBabyMineMask", false)
            }else if (userInfoIdentity == 5){
                !spUtils.getBoolean("isShowSkipMineMask", false)
            }else{
                false
            }
            if (isCheck) {
                // Follows the same visibility rule as showMineMask. The bounds are the plain
                // screen bounds of target.
                if (target != null&&target.visibility == View.VISIBLE) {
                    val rectF = RectF()
                    val location = IntArray(2)
                    target.getLocationOnScreen(location)
                    var x = location[0]
                    var y = location[1]
                    val left: Int = x
                    val top: Int = y
                    x += target.width
                    y += target.height
                    rectF.set(left.toFloat(), top.toFloat(), x.toFloat(), y.toFloat())
                    val fragment = SkipMineMaskFragment.newInstance(rectF)
                    fragment.show(manager, "SkipMineMaskFragment")
                    when {
                        userInfoIdentity == 2 -> {
                            spUtils.putBoolean("isShowMotherMineMask", true)
                        }
                        userInfoIdentity == 3 -> {
                            spUtils.putBoolean("isShowPregnantMineMask",true)
                        }
                        userInfoIdentity == 4 -> {
                            spUtils.putBoolean("isShowBabyMineMask",true)
                        }
                        else -> {
                            spUtils.putBoolean("isShowSkipMineMask",true)
                        }
                    }
                    return fragment
                }
            }
            return null
        }

        /**
         * Checks and stores no flag. The rectangle is the view's bounds grown by 8 pixels per
         * side, as in showBabyRecordStep3.
         */
        fun showSkipRecordStep4(target: View?, manager: FragmentManager): SkipRecordStep4MaskFragment? {
            if (target != null) {
                val rectF = RectF()
                val location = IntArray(2)
                target.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                rectF.set(
                    x - 8.toFloat(), y - 8.toFloat(),
                    (x + target.width + 8).toFloat(),
                    (y + target.height + 8).toFloat()
                )
                val fragment = SkipRecordStep4MaskFragment.newInstance(rectF)
                fragment.show(manager, "SkipRecordStep4MaskFragment")
                return fragment
            }
            return null
        }

        /**
         * Checks and stores no flag. It uses the same 8-pixel margin on every side as
         * showSkipRecordStep4.
         */
        fun showSkipRecordStep5(target: View?, manager: FragmentManager): SkipRecordStep5MaskFragment? {
            if (target != null) {
                val rectF = RectF()
                val location = IntArray(2)
                target.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                rectF.set(
                    x - 8.toFloat(), y - 8.toFloat(),
                    (x + target.width + 8).toFloat(),
                    (y + target.height + 8).toFloat()
                )
                val fragment = SkipRecordStep5MaskFragment.newInstance(rectF)
                fragment.show(manager, "SkipRecordStep5MaskFragment")
                return fragment
            }
            return null
        }
    }
}
