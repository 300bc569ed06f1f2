package com.qmuiteam.qmui.e

import android.view.View
import com.qmuiteam.qmui.R
import com.qmuiteam.qmui.f.f
import com.qmuiteam.qmui.f.i

fun View.onClick(wait: Long = 200L, block: (it: View) -> Unit) {
    setOnClickListener(h(wait, block))
}

fun View.onDebounceClick(wait: Long = 200L, block: (it: View) -> Unit) {
    setOnClickListener(a(wait, block))
}

fun h(
    wait: Long = 200L,
    block: (it: View) -> Unit
) = View.OnClickListener {
    it.run {
        val current = System.currentTimeMillis()
        val lastClickTime = getTag(R.id.qmui_click_timestamp) as? Long
        if (current - (lastClickTime?: 0) > wait) {
            setTag(R.id.qmui_click_timestamp, current)
            block(this)
        }
    }
}

fun a(
    wait: Long = 200L,
    block: (it: View) -> Unit
) = View.OnClickListener {
    it.run {
        var runnable = getTag(R.id.qmui_click_debounce_action) as? a_2
        if(runnable == null){
            runnable = a_2(this, block)
            setTag(R.id.qmui_click_debounce_action, runnable)
        }else{
            runnable.block = block
        }
        removeCallbacks(runnable)
        postDelayed(runnable, wait)
    }
}

fun View.skin(block: (builder: i) -> Unit){
    val builder = i.a()
    block(builder)
    f.k(this, builder)
    builder.B()
}
