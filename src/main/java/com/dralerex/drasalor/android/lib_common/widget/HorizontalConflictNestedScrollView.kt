/*
 * A NestedScrollView that stops intercepting touches while the current gesture has moved further
 * sideways than up or down, so children that scroll horizontally keep such drags. Each ACTION_DOWN
 * resets the distance totals, and each ACTION_MOVE adds to them before the decision is made. A
 * lazily created id-to-view map caches findViewById lookups.
 */
package com.dralerex.drasalor.android.lib_common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.widget.NestedScrollView

import kotlin.jvm.JvmOverloads
import kotlin.math.abs

class HorizontalConflictNestedScrollView : NestedScrollView {
    var lastX = 0f
    var lastY = 0f
    var xDistance = 0f
    var yDistance = 0f

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    // Leaves mostly horizontal drags to the children
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                yDistance = 0.0f
                xDistance = yDistance
                lastX = ev.x
                lastY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val curX = ev.x
                val curY = ev.y
                // Absolute step lengths are summed, so back-and-forth sideways motion keeps adding
                // up; moves of (+10, +3) then (-10, +3) give x 20 and y 6, which the parent does
                // not intercept.
                xDistance += abs(curX - lastX)
                yDistance += abs(curY - lastY)
                lastX = curX
                lastY = curY
                // A tie, such as a move with no displacement at all, falls through to the normal
                // NestedScrollView check.
                if (xDistance > yDistance) return false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedViewById(viewId: Int): View? {
        viewCache = viewCache ?: HashMap()

        var result = viewCache?.get(viewId)
        // A missing view is cached as null, which reads back as a miss, so it is searched for
        // again on every call.
        if (result == null) {
            result = findViewById(viewId)
            viewCache!![viewId] = result
        }
        return result
    }
}
