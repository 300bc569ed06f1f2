/*
 * Drafts move through three nested interfaces: Fetch reads drafts in two differently shaped calls,
 * Submit saves one draft or clears them, and Callback2 receives the draft list and a save result
 * as DataBean.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class DraftContract {

    public interface Fetch extends Refreshable {
        /**
         * Takes no parameter map or Context, unlike fetchDraft, and reports through HttpCallback.
         */
        void loadDrafts(HttpCallback<DataBean> callback);
        void fetchDraft(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        void saveDraft(Map<String, String> params, Context context);
        /**
         * Takes no arguments, not even a map or a Context, so an implementation has to clear
         * drafts without any request parameters from the caller.
         */
        void clearDrafts();
    }

    public interface Callback2 extends UserView {
        void onDrafts(DataBean data);
        void onDraftSaved(DataBean data);
    }
}
