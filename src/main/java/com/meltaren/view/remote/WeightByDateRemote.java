/*
 * Implements WeightByDateContract.Model with one POST to evalua/getSingleEvaluaByUmId, sending
 * paramas as request params. The GetWeightByDateBean or the error reaches the caller's callback
 * later.
 */
package com.meltaren.view.remote;

import com.meltaren.bean.GetWeightByDateBean;
import com.meltaren.view.contract.WeightByDateContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

public class WeightByDateRemote extends BaseModel implements WeightByDateContract.Model {
   @Override
   public void getWeightByDate(Map<String, String> paramas, final HttpCallback<GetWeightByDateBean> callback) {
      PostRequest request = new PostRequest("evalua/getSingleEvaluaByUmId");
      // The method returns as soon as the call is enqueued. The anonymous callback only forwards,
      // so the result is neither checked nor changed on its way to callback.
      HttpClient.newCall(request).params(paramas).enqueue(new HttpCallback<GetWeightByDateBean>() {
         @Override
         public void onError(int errCode, String errMsg) {
            callback.onError(errCode, errMsg);
         }

         @Override
         public void onSuccess(GetWeightByDateBean dataBean) {
            callback.onSuccess(dataBean);
         }
      });
   }

}
