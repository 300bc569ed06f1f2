/*
 * Enlarges a child view's tappable area by installing a TouchDelegate on its parent, either on all
 * four sides, only horizontally or only vertically. Each public method posts a Runnable to the
 * parent. When that Runnable runs, it reads the child's hit rectangle, grows it by the pixel
 * amount and sets the delegate.
 */
package com.dralerex.drasalor.android.lib_common.baseKt

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

object TouchExpander {
    /**
     * @param view   需要扩充的View
     * @param expandTouchWidth 扩充的距离
     */
    fun expandTouchArea(view: View, expandTouchWidth: Int) {
        // The parent must be a View, because a null or non-View parent makes this cast throw; the
        // horizontal and vertical variants skip posting when the parent is null.
        val parentView = view.parent as View
        parentView.post(ExpandAllRunnable(view, expandTouchWidth, parentView))
    }

    /**
     * @param view   需要扩充的View （水平方向扩充）
     * @param expandTouchWidth 扩充的距离
     */
    fun expandTouchHorizontal(view: View?, expandTouchWidth: Int) {
        view?.parent.run {
            (this as View?)?.post(ExpandHorizontalRunnable(view, expandTouchWidth, this as View))
        }
    }

    /**
     * @param view   需要扩充的View （垂直方向扩充）
     * @param expandTouchWidth 扩充的距离
     */
    fun expandTouchVertical(view: View?, expandTouchWidth: Int) {
        view?.parent.run {
            (this as View?)?.post(ExpandVerticalRunnable(view, expandTouchWidth, this as View))
        }
    }

    private class ExpandAllRunnable constructor(private val target: View, private val offsetWidth: Int, private val parentView: View) : Runnable {
        override fun run() {
            val rect = Rect()
            // getHitRect gives the child's bounds in the parent's coordinates, read when the
            // posted Runnable runs rather than when expandTouchArea is called.
            target.getHitRect(rect)
            // Example: a hit rect (10, 20, 50, 60) grown by 12 px becomes (-2, 8, 62, 72).
            rect.top -= offsetWidth
            rect.bottom += offsetWidth
            rect.left -= offsetWidth
            rect.right += offsetWidth
            val touchDelegate = TouchDelegate(rect, target)
            // A parent holds a single TouchDelegate, so expanding a second child of the same
            // parent replaces the first child's enlarged area.
            parentView.touchDelegate = touchDelegate
        }

    }

    private class ExpandHorizontalRunnable constructor(private val target: View?, private val offsetWidth: Int, private val parentView: View) : Runnable {
        override fun run() {
            val rect = Rect()
            target?.getHitRect(rect)
            // Top and bottom keep the child's own bounds; only left and right move.
            rect.left -= offsetWidth
            rect.right += offsetWidth
            val touchDelegate = TouchDelegate(rect, target)
            parentView.touchDelegate = touchDelegate
        }
    }

    private class ExpandVerticalRunnable constructor(private val target: View?, private val offsetWidth: Int, private val parentView: View) : Runnable {
        override fun run() {
            val rect = Rect()
            target?.getHitRect(rect)
            rect.top -= offsetWidth
            rect.bottom += offsetWidth
            val touchDelegate = TouchDelegate(rect, target)
            parentView.touchDelegate = touchDelegate
        }
    }
}
