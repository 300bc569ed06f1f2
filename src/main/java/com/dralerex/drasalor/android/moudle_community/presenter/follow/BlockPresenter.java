/*
 * Sends the notice query through the model's fetchNotice and hands the data or error to the view,
 * dropping it when no view is attached. Detaching also calls the model's refresh.
 */
package com.dralerex.drasalor.android.moudle_community.presenter.follow;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.i.contract.NoticeContract;

import java.util.Map;

public class BlockPresenter extends BasePresenter<NoticeContract.View2> implements NoticeContract.Presenter {

    private NoticeContract.Model model;

    public BlockPresenter(NoticeContract.Model model) {
        this.model = model;
        this.mModel = model;
    }

    /**
     * View界面不存在时, Presenter释放View界面的时候, 调用此方法进行回收
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        // The model is refreshed on every detach, after the base class's own detach logic.
        model.refresh();
    }

    @Override
    public void queryNotice(Map<String, String> map, final Context mContext) {
        // Both callbacks check getView() at reply time, because the reply can arrive after the
        // view has detached; in that case the data or error is discarded.
        model.fetchNotice(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null)
                    getView().onNotice(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null)
                    getView().onFail(throwable);
            }
        });
    }

}
