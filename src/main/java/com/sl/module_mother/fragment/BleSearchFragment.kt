/*
 * Shows a Bluetooth search screen whose only dynamic content is an animated GIF, loaded into
 * ble_search_iv once the base class reports the view is ready.
 */
package com.sl.module_mother.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.glide.GlideApp

class BleSearchFragment : BaseFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_ble_search
    }

    override fun onViewReady(root: View, savedInstanceState: Bundle?) {
        super.onViewReady(root, savedInstanceState)
        val iv = root.findViewById<ImageView>(R.id.ble_search_iv)
        // Tying the Glide request to this fragment means the load follows the fragment's
        // lifecycle.
        GlideApp.with(this)
            .asGif()
            .load(R.drawable.search_bluetooth)
            .into(iv)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
