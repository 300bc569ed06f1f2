/*
 * Turns a failed load into a failure page: it hides the baby content, ends any pull-to-refresh and
 * shows the error message with a retry button bound to RetryMotherInfoListener, which reaches the
 * fragment back through this observer.
 */
package com.sl.module_mother.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.http.ServerException

/**
 * 宝宝信息加载失败的处理逻辑
 */
class InitViewErrorObserver<T>(val fragment: BabyTestNewFragment) : Observer<T> {
    /**
     * A null emission is ignored.
     */
    override fun onChanged(exception: T?) {
        // 隐藏内容并展示加载失败页
        val serverException = exception as ServerException?
        if(serverException != null) {
            fragment.binding?.testBabyContainer?.visibility = View.GONE
            fragment.binding?.smartRefresh?.finishRefresh()
            fragment.binding?.emptyLayout?.let {
                it.showLoadFailure(
                    false,
                    null,
                    serverException.msg,
                    fragment.getString(R.string.retry), RetryMotherInfoListener(it, serverException, this)
                )
            }
        }
    }

}
