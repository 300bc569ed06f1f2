/*
 * Drives the mine module's settings screens under Robolectric to check the about page's version
 * text, the agreement, terms and privacy contents, which measurement feeds the home card, and
 * binding through a web authorisation page. Each test begins with settings(), which logs a user
 * in, hosts the mine fragment, stores it in the mine field and clicks through to SettingActivity.
 * Later pages are reached by clicks from those two screens. Results are checked against the views
 * and against server state read back through call and stored.
 */
package com.dralerex.drasalor.android.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.module_mine.view.AboutUsActivity;
import com.dralerex.drasalor.android.module_mine.view.HelpActivity;
import com.dralerex.drasalor.android.module_mine.view.KeepSynchronizeActivity;
import com.dralerex.drasalor.android.module_mine.view.KeepWebActivity;
import com.dralerex.drasalor.android.module_mine.view.PrivacyAgreementActivity;
import com.dralerex.drasalor.android.module_mine.view.PrivacyPolicy1Activity;
import com.dralerex.drasalor.android.module_mine.view.SelectDataActivity;
import com.dralerex.drasalor.android.module_mine.view.SettingActivity;
import com.dralerex.drasalor.android.module_mine.view.TermsOfServiceActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** N18 and N20: the about page shows the app's version, the agreement, terms and privacy pages their texts; the home card's measurement is chosen; Keep is bound. */
public class AboutAndKeepTest extends MineJobTest {

    /**
     * Set by settings(); agreementTermsAndPrivacyShowTheirTexts reuses it to open the help page,
     * so settings() must run before that use.
     */
    private Fragment mine;

    /**
     * Each test calls this once, first; it returns the SettingActivity that next yields after the
     * setting entry is tapped.
     */
    private Activity settings() throws Exception {
        login("13800000131", "小林", 0, "1990-05-01", 175);
        mine = host("/mine/baseFg");
        mine.getView().findViewById(R.id.mine_setting_tv).performClick();
        return next(SettingActivity.class);
    }

    @Test
    public void aboutShowsVersion() throws Exception {
        settings().findViewById(R.id.setting_aboutus_ll).performClick();
        Activity about = next(AboutUsActivity.class);
        // The version row is an included item layout, so its content text is looked up inside
        // about_item_version instead of directly on the activity.
        TextView version = about.findViewById(R.id.about_item_version).findViewById(R.id.item_about_us_content);
        // The shown text is the version name with a leading v; for example, version name 1.2.0
        // must show v1.2.0.
        assertEquals("v" + AppUtils.getVersionName(app), version.getText().toString());
    }

    @Test
    public void agreementTermsAndPrivacyShowTheirTexts() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.setting_protocol_ll).performClick();
        assertTrue(texts(next(PrivacyAgreementActivity.class).findViewById(R.id.article_info_tv)).startsWith("[用户协议"));
        settings.findViewById(R.id.setting_privacy_policy_ll).performClick();
        // The privacy page is a WebView, so its shadow reports the last URL loaded instead of any
        // rendered text.
        String page = shadowOf((WebView) next(PrivacyPolicy1Activity.class).findViewById(R.id.privacyWebview)).getLastLoadedUrl();
        try (InputStream in = app.getAssets().open(page.replace("file:///android_asset/", ""))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>隐私政策</h3>"));
        }
        // the after-sales terms, from the help page
        mine.getView().findViewById(R.id.mine_help_ll).performClick();
        next(HelpActivity.class).findViewById(R.id.help_service_ll).performClick();
        assertTrue(texts(next(TermsOfServiceActivity.class).findViewById(R.id.terms_of_service_tv)).startsWith("[售后服务条款"));
    }

    @Test
    public void choosesMeasurementForHomeCard() throws Exception {
        Activity settings = settings();
        // Two manual weights are saved, 72 and then 70, so 70 is the latest; the first response is
        // kept for its bodyEvaluaId.
        JsonObject older = call("evalua/saveEvaluaDataForManual", "userMemberId", String.valueOf(userId), "userType", "1",
                "weight", "72").getAsJsonObject();
        call("evalua/saveEvaluaDataForManual", "userMemberId", String.valueOf(userId), "userType", "1", "weight", "70");
        settings.findViewById(R.id.setting_select_data_ll).performClick();
        Activity select = next(SelectDataActivity.class);
        ViewGroup list = select.findViewById(R.id.select_data_rv);
        // The list fills asynchronously, so the test polls until a row for 72 exists before
        // tapping it.
        await(() -> row(list, "72") != null);
        row(list, "72").performClick();
        // The choice only takes effect once the dialog's right button confirms it.
        dialogWith(R.id.dialog_round_rightbtn).findViewById(R.id.dialog_round_rightbtn).performClick();
        // The test waits until the server marks a measurement as checked, then requires its
        // evaluateId to equal the older save's id. This shows the chosen record won over the newer
        // one.
        await(() -> stored("evalua/getLastMore", "userMemberId", String.valueOf(userId), "userType", "1")
                .get("isCheckedData").getAsBoolean());
        assertEquals(older.get("bodyEvaluaId").getAsLong(), stored("evalua/getLastMore", "userMemberId",
                String.valueOf(userId), "userType", "1").get("evaluateId").getAsLong());
    }

    /** The row (of the list or of the list in its header) whose weight starts so. */
    private static View row(ViewGroup list, String weight) {
        // The scan runs over direct children in order, and the first child whose weight text
        // starts with the prefix wins. If that child holds a nested select_max_data_rv, the search
        // recurses into it and returns that result, even when it is null. A prefix match means 72
        // also matches 72.5 or 720.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView value = child.findViewById(R.id.item_date_weight_value);
            if (value != null && value.getText().toString().startsWith(weight)) {
                ViewGroup nested = child.findViewById(R.id.select_max_data_rv);
                return nested == null ? child : row(nested, weight);
            }
        }
        // A null result lets the await loop keep polling until the row appears.
        return null;
    }

    @Test
    public void bindsKeep() throws Exception {
        settings().findViewById(R.id.setting_keep_ll).performClick();
        Activity keep = next(KeepSynchronizeActivity.class);
        keep.findViewById(R.id.keep_sync_bind_tv).performClick();
        Activity web = next(KeepWebActivity.class);
        // Keep's page sends the browser back to the app's address with the authorisation code
        WebView page = (WebView) ((LinearLayout) web.findViewById(R.id.keep_web_ll)).getChildAt(0);
        // Passing the redirect straight to the installed WebViewClient makes the activity handle
        // it without loading anything. The activity is then expected to finish itself.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "https://api.example/app/keepBind/getAccessToken?code=c1&state=s1");
        assertTrue(web.isFinishing());
        // The finished web activity's result is handed back to the sync activity, which then
        // updates its status view asynchronously.
        returnResult(keep, web);
        TextView status = keep.findViewById(R.id.keep_sync_status_tv);
        await(() -> app.getString(R.string.keep_bound).contentEquals(status.getText()));
        // The bound state must also be recorded on the server's user info, not only shown.
        assertTrue(stored("user/info").get("keepBind").getAsBoolean());
    }
}
