/*
 * Implements PunchCycleListContract.Model with two POST requests to punchClockCycle paths, each
 * sending paramas as request params. Both methods return right after enqueue. The reply reaches
 * the caller's callback later through an anonymous HttpCallback that forwards the error or the
 * delivered bean unchanged.
 */
package com.meltaren.view.remote;

import com.meltaren.bean.PunchCycleBean;
import com.meltaren.view.contract.PunchCycleListContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

public class PunchCycleListRemote extends BaseModel implements PunchCycleListContract.Model {
   @Override
   public void getCycleList(Map<String, String> paramas, final HttpCallback<PunchCycleBean> callback) {
      PostRequest request = new PostRequest("punchClockCycle/getList");
      // The request adds no keys of its own, so any filter values must already be in paramas.
      HttpClient.newCall(request).params(paramas).enqueue(new HttpCallback<PunchCycleBean>() {
         @Override
         public void onError(int errCode, String errMsg) {
            callback.onError(errCode, errMsg);
         }

         @Override
         public void onSuccess(PunchCycleBean dataBean) {
            callback.onSuccess(dataBean);
         }
      });
   }

   @Override
   public void deleteById(Map<String, String> paramas, final HttpCallback<FlagBean> callback) {
      PostRequest request = new PostRequest("punchClockCycle/deleteById");
      // The FlagBean reply is passed on as is and never inspected here, so the callback must
      // decide whether the delete took effect.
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
