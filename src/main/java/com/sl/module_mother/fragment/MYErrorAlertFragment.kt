/*
 * Shows a centered dialog with a fixed error image, loaded through Glide into my_error_iv, and one
 * button that closes it. findCachedView keeps a lazily built map from id to view, and
 * onDestroyView empties it.
 */
package com.sl.module_mother.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.glide.GlideApp
import java.util.HashMap

class MYErrorAlertFragment : BaseDialogFragment() {
    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        GlideApp.with(this).load(R.drawable.measurement_procedure_image_error)
            .into(root.findViewById<ImageView>(R.id.my_error_iv))
        // Tapping my_error_tv dismisses the dialog.
        setDebouncingClickListener(root.findViewById<View>(R.id.my_error_tv), View.OnClickListener {
            dismiss()
        })
    }

    override fun getLayoutResId(): Int = R.layout.fragment_m_y_error_alert

    override fun getHorizontalInset(): Int = resources.getDimensionPixelSize(R.dimen.dp_50)

    /**
     * Created on the first findCachedView call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Caches only non-null lookups; returns null when the fragment has no view.
     */
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val cached = viewCache?.get(id)
        if (cached == null) {
            val found: View? = view?.findViewById(id)
            if (found != null) {
                viewCache!![id] = found
            }
            return found
        }
        return cached
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied so no view from the destroyed hierarchy is returned later.
        clearViewCache()
    }
}
