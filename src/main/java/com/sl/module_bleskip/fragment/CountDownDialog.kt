package com.sl.module_bleskip.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.sl.module_bleskip.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class CountDownDialog : BaseDialogFragment() {
    override fun getLayoutResId(): Int = R.layout.fragment_count_down_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private lateinit var countTextView: TextView
    private var disposable: Disposable? = null
    private var countDownSeconds = 4L

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        countTextView = root.findViewById(R.id.tv_count_down)
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        disposable?.dispose()
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                return@map countDownSeconds - it
            }
            .subscribe(object : Consumer<Long?> {
                override fun accept(t: Long?) {
                    val s = "it is = ${t}"
                    tickListener?.onTick(t!!.toLong() - 1L)
                    if (t == 1L) {
                        countTextView.setText("GO!")
                    } else if (t == 0L) {
                        disposable?.dispose()
                        dismiss()
                    } else {
                        countTextView.setText((t!!.toLong() - 1L).toString())
                    }
                }
            })
    }

    interface TickListener {
        fun onTick(time: Long)
    }

    private var tickListener: TickListener? = null
    fun setListener(listener: TickListener): CountDownDialog {
        tickListener = listener
        return this
    }

    companion object {
        fun newInstance(): CountDownDialog {
            return CountDownDialog()
        }
    }

    private var viewCache3: HashMap<Int, View?>? = null
    override fun clearViewCache() {
        viewCache3?.clear()
    }

    override fun findCachedView(id: Int): View? {
        val map = viewCache3 ?: HashMap<Int, View?>().also { viewCache3 = it }
        var view = map[id]
        if (view == null) {
            val root: View = getView() ?: return null
            view = root.findViewById(id)
            map[id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        clearViewCache()
    }

}
