/*
 * Pairs two course loads, courses and course list, across Model, View2 and Presenter: each takes a
 * string parameter map and yields a DataBean. Because both loads share those types, the compiler
 * cannot catch a result routed to the wrong show method.
 */
package com.lanrevio.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class CourseListContract {
    public interface Model extends Refreshable {
        void loadCourses(Map<String, String> param, HttpCallback<DataBean> callback);

        void loadCourseList(Map<String, String> param, HttpCallback<DataBean> callback);
    }

    public interface View2 extends UserView {
        void showCourses(DataBean dataBean);

        void showCourseList(DataBean dataBean);
    }

    public interface Presenter extends ViewMarker {
        void submitCourses(Map<String, String> param);

        void submitCourseList(Map<String, String> param);
    }
}
