/*
 * Parses a JSON link string and opens DynamicInfoActivity with dynamicId, dynamicType and
 * imgHeight as extras. It offers three launch styles: plain start, start through
 * ActivityResultHelper with a callback, or startActivityForResult with a request code. Each method
 * does nothing when the link is empty or ClickUtils.isFastClick() returns true.
 */
package com.dralerex.drasalor.android.moudle_community.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.moudle_community.view.DynamicInfoActivity;

public class DynamicInfoLauncher {
    public static void startDynamicInfo(String link, Activity mContext) {
        if (!TextUtils.isEmpty(link)) {
            if (ClickUtils.isFastClick())
                return;
            // Malformed JSON makes the parse throw, and nothing here catches it, so the exception
            // reaches the caller.
            JSONObject jsonObj = JSON.parseObject(link);

            // fastjson's getIntValue gives 0 for a missing key. For example, {"dynamicId":12}
            // yields dynamicId 12, dynamicType 0 and imgHeight 0.
            int dynamicId = jsonObj.getIntValue("dynamicId");
            int dynamicType = jsonObj.getIntValue("dynamicType");
            int imgHeight = jsonObj.getIntValue("imgHeight");

            Intent intent = new Intent();
            intent.setClass(mContext, DynamicInfoActivity.class);
            // The ids are sent as String extras but imgHeight as an int, so the receiving activity
            // must read each with the matching getter.
            intent.putExtra("dynamicId", String.valueOf(dynamicId));
            intent.putExtra("dynamicType", String.valueOf(dynamicType));
            intent.putExtra("imgHeight", imgHeight);
            mContext.startActivity(intent);
        }
    }
    public static void startDynamicInfoWithCallback(String link, Activity mContext, ActivityResultHelper.ActivityResultCallback callback) {
        // Unlike startDynamicInfo, this method returns silently when the activity is null.
        if (mContext == null)  return;
        if (!TextUtils.isEmpty(link)) {
            if (ClickUtils.isFastClick())
                return;
            JSONObject jsonObj = JSON.parseObject(link);

            int dynamicId = jsonObj.getIntValue("dynamicId");
            int dynamicType = jsonObj.getIntValue("dynamicType");
            int imgHeight = jsonObj.getIntValue("imgHeight");

            Intent intent = new Intent();
            intent.setClass(mContext, DynamicInfoActivity.class);
            intent.putExtra("dynamicId", String.valueOf(dynamicId));
            intent.putExtra("dynamicType", String.valueOf(dynamicType));
            intent.putExtra("imgHeight", imgHeight);
            // The result goes to the given callback through ActivityResultHelper rather than
            // through this activity's own result handling.
            new ActivityResultHelper(mContext).startForResult(intent, callback);
        }
    }
    public static void startDynamicInfoForResult(String link, Activity mContext, int requestCode) {
        if (mContext == null)  return;
        if (!TextUtils.isEmpty(link)) {
            if (ClickUtils.isFastClick())
                return;
            JSONObject jsonObj = JSON.parseObject(link);

            int dynamicId = jsonObj.getIntValue("dynamicId");
            int dynamicType = jsonObj.getIntValue("dynamicType");
            int imgHeight = jsonObj.getIntValue("imgHeight");

            Intent intent = new Intent();
            intent.setClass(mContext, DynamicInfoActivity.class);
            intent.putExtra("dynamicId", String.valueOf(dynamicId));
            intent.putExtra("dynamicType", String.valueOf(dynamicType));
            intent.putExtra("imgHeight", imgHeight);
            // The result comes back to this activity's onActivityResult, tagged with requestCode.
            mContext.startActivityForResult(intent, requestCode);
        }
    }
}
