/*
 * Pushes every value emitted to this lifecycle observer into a TextView.
 */
package com.dralerex.drasalor.android.module_main.view.ui.personal

import android.widget.TextView

import androidx.lifecycle.Observer

internal class HotlineTextObserver(private val textView: TextView) :
    Observer<String?> {
    override fun onChanged(s: String?) {
        // A null value clears the displayed text.
        textView.text = s
    }
}
