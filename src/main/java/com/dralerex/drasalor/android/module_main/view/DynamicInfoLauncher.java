/*
 * Turns a JSON skip payload into an intent for the dynamic detail screen, which is started by
 * action name rather than by class. All three entry points parse the payload and fill the extras
 * the same way, and differ only in how the screen is started: a plain start, a start whose result
 * is handed to a callback through ActivityResultHelper, and a start-for-result whose result
 * returns under a request code.
 */
package com.dralerex.drasalor.android.module_main.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;

/**
 * 动态详情跳转辅助类。
 */

public class DynamicInfoLauncher {
    /**
     * Opens the dynamic detail screen through the "drasalor.DynamicInfoActivity" action. It does
     * nothing when skipData is empty or when the tap falls inside the fast-double-click window.
     */
    public static void startDynamicInfo(String skipData, Activity mContext) {
        if (!TextUtils.isEmpty(skipData)) {
            if (!ClickUtils.isFastDoubleClick()) {
                // getIntValue yields 0 for an absent key, so a payload missing any of the three
                // fields still opens the screen with that value as 0.
                JSONObject json = JSON.parseObject(skipData);
                int dynamicId = json.getIntValue("dynamicId");
                int dynamicType = json.getIntValue("dynamicType");
                int imgHeight = json.getIntValue("imgHeight");

                Intent intent = new Intent();
                intent.setAction("drasalor.DynamicInfoActivity");
                // The id and type are sent as strings but the height as an int, so the receiving
                // screen must read each with the matching getter. Example:
                // {"dynamicId":12,"dynamicType":2,"imgHeight":300} becomes extras "12", "2" and
                // 300.
                intent.putExtra("dynamicId", String.valueOf(dynamicId));
                intent.putExtra("dynamicType", String.valueOf(dynamicType));
                intent.putExtra("imgHeight", imgHeight);
                mContext.startActivity(intent);
            }
        }
    }

    public static void startDynamicInfoWithCallback(String skipData,
                                                    Activity mContext,
                                                    ActivityResultHelper.ActivityResultCallback callback) {
        // Unlike startDynamicInfo, this method and startDynamicInfoForResult return quietly for a
        // null activity.
        if (mContext == null) return;

        if (!TextUtils.isEmpty(skipData)) {
            if (!ClickUtils.isFastDoubleClick()) {
                JSONObject json = JSON.parseObject(skipData);
                int dynamicId = json.getIntValue("dynamicId");
                int dynamicType = json.getIntValue("dynamicType");
                int imgHeight = json.getIntValue("imgHeight");

                Intent intent = new Intent();
                intent.setAction("drasalor.DynamicInfoActivity");
                intent.putExtra("dynamicId", String.valueOf(dynamicId));
                intent.putExtra("dynamicType", String.valueOf(dynamicType));
                intent.putExtra("imgHeight", imgHeight);

                // Instead of being started here, the intent and the callback are handed to a new
                // ActivityResultHelper bound to mContext, one helper per call.
                ActivityResultHelper helper = new ActivityResultHelper(mContext);
                helper.startForResult(intent, callback);
            }
        }
    }

    public static void startDynamicInfoForResult(String skipData, Activity mContext, int requestCode) {
        if (mContext == null) return;

        if (!TextUtils.isEmpty(skipData)) {
            if (!ClickUtils.isFastDoubleClick()) {
                JSONObject json = JSON.parseObject(skipData);
                int dynamicId = json.getIntValue("dynamicId");
                int dynamicType = json.getIntValue("dynamicType");
                int imgHeight = json.getIntValue("imgHeight");

                Intent intent = new Intent();
                intent.setAction("drasalor.DynamicInfoActivity");
                intent.putExtra("dynamicId", String.valueOf(dynamicId));
                intent.putExtra("dynamicType", String.valueOf(dynamicType));
                intent.putExtra("imgHeight", imgHeight);
                // The outcome comes back to mContext's onActivityResult under the given
                // requestCode.
                mContext.startActivityForResult(intent, requestCode);
            }
        }
    }
}
