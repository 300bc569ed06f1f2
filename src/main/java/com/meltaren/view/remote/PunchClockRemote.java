/*
 * Implements PunchClockContract.Model with four POST requests through HttpClient. Each method
 * builds a PostRequest for its path, attaches paramas, enqueues it and returns at once. The result
 * arrives later through an anonymous HttpCallback that forwards onError and onSuccess to the
 * caller's callback without change. saveCycle sends the map as a JSON body built with the Gson
 * from GsonHolder, while the other three send it as request params.
 */
package com.meltaren.view.remote;

import com.meltaren.bean.OunchClockCycleBean;
import com.meltaren.bean.PcCalendarBean;
import com.meltaren.view.contract.PunchClockContract;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.PunchClockStatusBean;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

public class PunchClockRemote extends BaseModel implements PunchClockContract.Model {
   @Override
   public void saveCycle(Map<String, String> paramas, final HttpCallback<OunchClockCycleBean> callback) {
      PostRequest request = new PostRequest("punchClockCycle/save");
      // The map is serialised into the request body, so each entry becomes a member of one JSON
      // object rather than a separate value passed to params(...).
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
      // Unlike saveCycle, the map is handed to params(...) instead of being turned into a JSON
      // body.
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
   public void checkSupplement(Map<String, String> paramas, final HttpCallback<PunchClockStatusBean> callback) {
      // This path sits under punchClock, not punchClockCycle like the other three requests.
      PostRequest request = new PostRequest("punchClock/checkSupplementPc");
      HttpClient.newCall(request).params(paramas).enqueue(new HttpCallback<PunchClockStatusBean>() {
         @Override
         public void onError(int errCode, String errMsg) {
            callback.onError(errCode, errMsg);
         }

         @Override
         public void onSuccess(PunchClockStatusBean dataBean) {
            callback.onSuccess(dataBean);
         }
      });
   }

   @Override
   public void getTodayAvailability(Map<String, String> paramas, final HttpCallback<FlagBean> callback) {
      PostRequest request = new PostRequest("punchClockCycle/todayAvailability");
      // Same path and parameter handling as TodayAvailabilityRemote and
      // PunchCycleRemote.getTodayAvailability, so a change to this request may be needed in all
      // three.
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
