/*
 * Observer for click streams that forwards each emitted Unit down a fixed chain. The chain runs
 * onClick, onClicked, onViewClick, onResult, onClickEvent, onEvent and finally accept, whose
 * default does nothing.
 */
package com.dralerex.drasalor.android.lib_common.rx;

import com.tencent.mars.xlog.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

/**
 * 订阅 RxView.clicks(view)（常配合 throttleFirst 防重复点击），每次点击回调 onClick。
 * onClick 的几个别名（onClicked、onViewClick、onResult、onClickEvent、onEvent、accept）依次转发，
 * 子类实现其中任意一个即可。类型参数只用于 ClickObserver&lt;Unit&gt; 的写法。
 */
public class ClickObserver<T> implements Observer<Unit> {

    /**
     * The Disposable is not kept, so this observer cannot dispose its own subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Unit unit) {
        onClick(unit);
    }

    public void onClick(Unit unit) {
        onClicked(unit);
    }

    public void onClicked(Unit unit) {
        onViewClick(unit);
    }

    public void onViewClick(Unit unit) {
        onResult(unit);
    }

    public void onResult(Unit unit) {
        onClickEvent(unit);
    }

    public void onClickEvent(Unit unit) {
        onEvent(unit);
    }

    public void onEvent(Unit unit) {
        accept(unit);
    }

    public void accept(Unit unit) {
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged under the tag "ClickObserver". The stream still terminates, so no
        // further clicks arrive after an error.
        LogUtils.e("ClickObserver", String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }
}
