/*
 * Runs a point-of-interest search through the model with a keyword, category and city name, and
 * gives the matching items to the attached view. A failure message is shown as a toast. Detaching
 * refreshes the model.
 */
package com.dralerex.drasalor.android.moudle_community.presenter.follow;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.moudle_community.i.contract.PoiContract;

import java.util.List;

public class PoiSearchPresenter extends BasePresenter<PoiContract.View2>
        implements PoiContract.Presenter{

    private PoiContract.Model model;

    public PoiSearchPresenter(PoiContract.Model model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void queryPoi(final Context context, String queryWord, String ctgr, String cityName) {
        // The Context is captured here for the failure toast.
        model.searchPoi(context, queryWord, ctgr, cityName, new HttpCallback<List<PoiItem>>() {
            // Unlike the success path, this path does not check for a view. The toast appears even
            // after detaching, using the captured Context.
            @Override
            public void onFailure(String errorMsg) {
                //显示错误信息
                ToastUtils.showShortToast(context, errorMsg);
            }

            @Override
            public void onSuccess(List<PoiItem> data) {
                // Matches are discarded if the view has detached before the search returns.
                if(getView() != null){
                    //符合条件的兴趣点列表
                    getView().onPoiFound(data);
                }
            }
        });
    }

    /**
     * View界面不存在时, Presenter释放View界面的时候, 调用此方法进行回收
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }

}
