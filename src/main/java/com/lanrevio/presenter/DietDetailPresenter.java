/*
 * Loads course data for a CourseListContract.View2 screen through a FoodSelectionRemote model.
 * submitCourses and submitCourseList follow the same sequence: show progress, then pass the
 * request map unchanged to loadCourses or loadCourseList. On the reply they dismiss progress and
 * call either onFail with the error code and message or showCourses/showCourseList with the
 * DataBean. Each view call is guarded by its own null check on getView().
 */
package com.lanrevio.presenter;

import com.lanrevio.contract.CourseListContract;
import com.lanrevio.model.FoodSelectionRemote;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietDetailPresenter extends BasePresenter<CourseListContract.View2>
        implements CourseListContract.Presenter{
    /**
     * One model instance per presenter, shared by both submit methods.
     */
    private FoodSelectionRemote model = new FoodSelectionRemote();

    @Override
    public void submitCourses(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
        }
        model.loadCourses(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode,String errMsg){
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode,errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean dataBean) {
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().showCourses(dataBean);
                }
            }
        });
    }

    @Override
    public void submitCourseList(Map<String, String> paramas) {
        if(getView() != null) {
            getView().showProgress();
        }
        // Each request gets its own callback object, so a course-list reply goes to showCourseList
        // and never to showCourses, even if both requests are pending.
        model.loadCourseList(paramas, new HttpCallback<DataBean>(){
            @Override
            public void onError(int errCode,String errMsg){
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().onFail(errCode,errMsg);
                }
            }
            @Override
            public void onSuccess(DataBean dataBean) {
                if(getView() != null) {
                    getView().dismissProgress();
                    getView().showCourseList(dataBean);
                }
            }
        });
    }
}
