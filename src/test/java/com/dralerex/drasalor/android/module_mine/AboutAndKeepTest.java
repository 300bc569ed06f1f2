package com.dralerex.drasalor.android.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.module_mine.view.AboutUsActivity;
import com.dralerex.drasalor.android.module_mine.view.KeepSynchronizeActivity;
import com.dralerex.drasalor.android.module_mine.view.KeepWebActivity;
import com.dralerex.drasalor.android.module_mine.view.SettingActivity;

import org.junit.Test;

/** N18 and N20: the about page shows the app's version; Keep is bound through its authorisation page. */
public class AboutAndKeepTest extends MineJobTest {

    private Activity settings() throws Exception {
        login("13800000131", "小林", 0, "1990-05-01", 175);
        Fragment mine = host("/mine/baseFg");
        mine.getView().findViewById(R.id.mine_setting_tv).performClick();
        return next(SettingActivity.class);
    }

    @Test
    public void aboutShowsVersion() throws Exception {
        settings().findViewById(R.id.setting_aboutus_ll).performClick();
        Activity about = next(AboutUsActivity.class);
        TextView version = about.findViewById(R.id.about_item_version).findViewById(R.id.item_about_us_content);
        assertEquals("v" + AppUtils.getVersionName(app), version.getText().toString());
    }

    @Test
    public void bindsKeep() throws Exception {
        settings().findViewById(R.id.setting_keep_ll).performClick();
        Activity keep = next(KeepSynchronizeActivity.class);
        keep.findViewById(R.id.keep_sync_bind_tv).performClick();
        Activity web = next(KeepWebActivity.class);
        // Keep's page sends the browser back to the app's address with the authorisation code
        WebView page = (WebView) ((LinearLayout) web.findViewById(R.id.keep_web_ll)).getChildAt(0);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "https://api.example/app/keepBind/getAccessToken?code=c1&state=s1");
        assertTrue(web.isFinishing());
        returnResult(keep, web);
        TextView status = keep.findViewById(R.id.keep_sync_status_tv);
        await(() -> app.getString(R.string.keep_bound).contentEquals(status.getText()));
        assertTrue(stored("user/info").get("keepBind").getAsBoolean());
    }
}
