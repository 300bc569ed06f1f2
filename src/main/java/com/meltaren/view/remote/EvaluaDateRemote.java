/*
 * Implements EvaluaDateContract.Model by posting the parameter map as request params to
 * evalua/getDateByExistsData and relaying the outcome to the caller's callback.
 */
package com.meltaren.view.remote;

import com.meltaren.view.contract.EvaluaDateContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

public class EvaluaDateRemote extends BaseModel implements EvaluaDateContract.Model {
   @Override
   public void getDateByExists(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
      PostRequest request = new PostRequest("evalua/getDateByExistsData");
      // The method returns once the call is enqueued, so it gives no result itself. The anonymous
      // callback passes errCode, errMsg or the DataBean to callback unchanged, so callback must be
      // non-null when the reply arrives.
      HttpClient.newCall(request).params(paramas).enqueue(new HttpCallback<DataBean>() {
         @Override
         public void onError(int errCode, String errMsg) {
            callback.onError(errCode, errMsg);
         }

         @Override
         public void onSuccess(DataBean dataBean) {
            callback.onSuccess(dataBean);
         }
      });
   }

}
