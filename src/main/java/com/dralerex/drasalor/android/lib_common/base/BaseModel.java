/*
 * Base model that owns a CompositeDisposable; onDestroy disposes HttpClient requests and these
 * disposables and marks the model destroyed, and refresh runs the same teardown.
 */
package com.dralerex.drasalor.android.lib_common.base;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;

import io.reactivex.disposables.CompositeDisposable;

public class BaseModel
        implements Model, Refreshable {

    protected boolean destroyed = false;

    /**
     * Once disposed, a CompositeDisposable disposes anything added to it later.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        HttpClient.disposeRequests();
        LogUtils.d("Disposable =BaseModel " + getClass().hashCode());
        destroyed = true;
        disposables.dispose();
    }

    /**
     * 各 Contract 的 Model 接口（{@link Refreshable}）在页面解绑时调用，释放进行中的请求。
     */
    @Override
    public void refresh() {
        onDestroy();
    }

    protected BaseModel getSelf() {
        return this;
    }
}
