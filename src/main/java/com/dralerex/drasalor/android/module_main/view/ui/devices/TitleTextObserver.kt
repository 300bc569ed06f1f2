/*
 * Copies each emitted title string into the TextView given at construction.
 */
package com.dralerex.drasalor.android.module_main.view.ui.devices

import android.widget.TextView

import androidx.lifecycle.Observer

internal class TitleTextObserver(private val view: TextView) : Observer<String?> {
    override fun onChanged(value: String?) {
        view.text = value
    }
}
