/*
 * Implements TodayAvailabilityContract.Model with one POST to punchClockCycle/todayAvailability,
 * sending paramas as request params and relaying the FlagBean or the error to the caller's
 * callback once HttpClient answers.
 */
package com.meltaren.view.remote;

import com.meltaren.view.contract.TodayAvailabilityContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

public class TodayAvailabilityRemote extends BaseModel implements TodayAvailabilityContract.Model {
   @Override
   public void getTodayAvailability(Map<String, String> paramas, final HttpCallback<FlagBean> callback) {
      // The same path and params handling appear in PunchClockRemote and PunchCycleRemote, so a
      // change to this request's parameters touches all three classes.
      PostRequest request = new PostRequest("punchClockCycle/todayAvailability");
      HttpClient.newCall(request).params(paramas).enqueue(new HttpCallback<FlagBean>() {
         @Override
         public void onError(int errCode, String errMsg) {
            callback.onError(errCode, errMsg);
         }

         @Override
         public void onSuccess(FlagBean dataBean) {
            callback.onSuccess(dataBean);
         }
      });
   }

}
