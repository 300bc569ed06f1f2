/*
 * Base activity for pages that take or pick photos. initView delegates to the subclass's
 * initSetting. getTakePhoto creates one TakePhoto bound to this activity on first use and returns
 * the same one afterwards. The default result callbacks only log; subclasses override them to act
 * on the result.
 */
package com.jph.takephoto.app;

import android.os.Bundle;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.tencent.mars.xlog.LogUtils;

/**
 * 可拍照、选图的页面：结果回到 takeSuccess / takeCancel
 */
public abstract class BaseTakePhotoActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity<V, P>
        implements TakePhoto.TakeResultListener {

    /** 裁剪设置 */
    protected CropOptions cropOptions;
    private TakePhoto takePhoto;

    /** 页面的初始化 */
    protected abstract void initSetting();

    @Override
    protected void initView(Bundle savedInstanceState) {
        initSetting();
    }

    /**
     * Created lazily, so a page that never takes a photo never builds one.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Logs only the image list; a subclass overrides this to use the result.
        LogUtils.d(TAG, "takeSuccess " + result.getImages());
    }

    @Override
    public void takeFail(String message) {
        LogUtils.e(TAG, "takeFail " + message);
    }

    @Override
    public void takeCancel() {
        LogUtils.d(TAG, "takeCancel");
    }
}
