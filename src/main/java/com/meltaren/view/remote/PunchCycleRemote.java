/*
 * Implements PunchCycleContract.Model with three POST requests to punchClockCycle paths. Each
 * method builds its request, enqueues it through HttpClient and returns at once. An anonymous
 * HttpCallback later forwards the error code and message, or the delivered bean, to the caller's
 * callback unchanged. saveCycle sends paramas as a JSON body, the other two as request params.
 */
package com.meltaren.view.remote;

import com.meltaren.bean.OunchClockCycleBean;
import com.meltaren.bean.PcCalendarBean;
import com.meltaren.view.contract.PunchCycleContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

public class PunchCycleRemote extends BaseModel implements PunchCycleContract.Model {
   @Override
   public void saveCycle(Map<String, String> paramas, final HttpCallback<OunchClockCycleBean> callback) {
      PostRequest request = new PostRequest("punchClockCycle/save");
      // Posts to the same path as PunchClockRemote.saveCycle and PunchCycleSaveRemote.saveCycle
      // and encodes the map the same way through GsonHolder's Gson.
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

   @Override
   public void getCalendar(Map<String, String> paramas, final HttpCallback<PcCalendarBean> callback) {
      PostRequest request = new PostRequest("punchClockCycle/getPcCalender");
      // Same path and params handling as PunchClockRemote.getCalendar; the PcCalendarBean is
      // passed on without inspection.
      HttpClient.newCall(request).params(paramas).enqueue(new HttpCallback<PcCalendarBean>() {
         @Override
         public void onError(int errCode, String errMsg) {
            callback.onError(errCode, errMsg);
         }

         @Override
         public void onSuccess(PcCalendarBean dataBean) {
            callback.onSuccess(dataBean);
         }
      });
   }

   @Override
   public void getTodayAvailability(Map<String, String> paramas, final HttpCallback<FlagBean> callback) {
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
