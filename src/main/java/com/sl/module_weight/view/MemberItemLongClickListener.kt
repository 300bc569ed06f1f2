/*
 * Provides the member list's long-press handler for child views of a row. It returns false for
 * every press, so the long click is never consumed and no action runs.
 */
package com.sl.module_weight.view

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener

class MemberItemLongClickListener : OnItemChildLongClickListener {
    override fun onItemChildLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
        return false
    }
}
