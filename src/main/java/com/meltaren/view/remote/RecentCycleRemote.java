/*
 * Implements RecentCycleContract.Model with one POST to punchClockCycle/getRecentCycle, sending
 * paramas as request params.
 */
package com.meltaren.view.remote;

import com.meltaren.bean.PunchBean;
import com.meltaren.view.contract.RecentCycleContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

public class RecentCycleRemote extends BaseModel implements RecentCycleContract.Model {
   @Override
   public void getRecentCycle(Map<String, String> paramas, final HttpCallback<PunchBean> callback) {
      PostRequest request = new PostRequest("punchClockCycle/getRecentCycle");
      // enqueue hands off the request and returns, so getRecentCycle itself yields nothing. The
      // anonymous callback then forwards the error or the PunchBean to callback without change.
      HttpClient.newCall(request).params(paramas).enqueue(new HttpCallback<PunchBean>() {
         @Override
         public void onError(int errCode, String errMsg) {
            callback.onError(errCode, errMsg);
         }

         @Override
         public void onSuccess(PunchBean dataBean) {
            callback.onSuccess(dataBean);
         }
      });
   }

}
