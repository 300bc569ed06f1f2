/*
 * Declares view, model and presenter interfaces that add no methods to UserView, Refreshable and
 * ViewMarker, so an implementation carries only those base contracts.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;

public class EmptyContract {
    public interface View extends UserView{
    }

    public interface Model extends Refreshable {
    }

    public interface Presenter extends ViewMarker {
    }
}
