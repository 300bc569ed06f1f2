/*
 * Declares three round trips around diet records: a single record, an update-state check and a
 * record list. The record and list paths both deliver the app's DietRecordBean, the update check
 * delivers a NeedUpdateDietRecord from the shared library, and every request parameter is a string
 * map.
 */
package com.lanrevio.contract;

import com.lanrevio.bean.DietRecordBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.NeedUpdateDietRecord;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietRecordSyncContract {
    public interface Model extends Refreshable {
        void loadRecord(Map<String, String> param, HttpCallback<DietRecordBean> callback);

        /**
         * Its callback type matches showUpdateState's parameter, not the DietRecordBean taken by
         * the other two show methods.
         */
        void loadUpdateState(Map<String, String> param, HttpCallback<NeedUpdateDietRecord> callback);

        void loadRecordList(Map<String, String> param, HttpCallback<DietRecordBean> callback);
    }

    public interface View2 extends UserView {
        void showRecord(DietRecordBean dietRecordBean);

        void showUpdateState(NeedUpdateDietRecord dietRecordBean);

        void showRecordList(DietRecordBean dietRecordBean);
    }

    public interface Presenter extends ViewMarker {
        void submitRecord(Map<String, String> param);

        void submitUpdate(Map<String, String> param);

        void submitRecordList(Map<String, String> param);
    }
}
