package com.qmuiteam.qmui.e

import android.view.View

class a_2(val view: View, var block: (View) -> Unit): Runnable {
    override fun run() {
        if(view.isAttachedToWindow){
            block(view)
        }
    }
}
