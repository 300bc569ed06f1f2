/*
 * Declares empty View, Model and Presenter interfaces that only extend the shared base types, so
 * implementers take on nothing beyond those bases.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.IPresenter;

public class BaseContract {

    public interface View extends BaseView {

    }

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

    }

    public interface Presenter extends IPresenter {

    }
}
