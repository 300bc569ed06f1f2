/*
 * Declares the achievement contract's three roles: a presenter entry taking string parameters, a
 * model load that answers with a FlagBean through an HttpCallback, and a view method that receives
 * that FlagBean.
 */
package com.gardelia.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class AchievementContract {
    public interface AchievementModel extends Refreshable {
        /**
         * Returns nothing; the FlagBean reaches the caller only through the callback.
         */
        void loadAchievement(Map<String, String> params, final HttpCallback<FlagBean> achievementCallback);

    }

    public interface AchievementView extends UserView {
        void showAchievement(FlagBean data);

    }

    public interface AchievementPresenter extends ViewMarker {
        void requestAchievement(Map<String, String> params);

    }
}
