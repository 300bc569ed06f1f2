/*
 * Implements PunchCycleSaveContract.Model with one POST to punchClockCycle/save whose body is
 * paramas serialised to JSON by the Gson from GsonHolder. The method returns after enqueue, and
 * the outcome reaches the caller's callback later.
 */
package com.meltaren.view.remote;

import com.meltaren.bean.OunchClockCycleBean;
import com.meltaren.view.contract.PunchCycleSaveContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

public class PunchCycleSaveRemote extends BaseModel implements PunchCycleSaveContract.Model {
   @Override
   public void saveCycle(Map<String, String> paramas, final HttpCallback<OunchClockCycleBean> callback) {
      PostRequest request = new PostRequest("punchClockCycle/save");
      HttpClient.newCall(request.json(GsonHolder.getGson().toJson(paramas))).enqueue(new HttpCallback<OunchClockCycleBean>() {
         @Override
         public void onError(int errCode, String errMsg) {
            callback.onError(errCode, errMsg);
         }

         @Override
         public void onSuccess(OunchClockCycleBean dataBean) {
            callback.onSuccess(dataBean);
         }
      });
   }

}
