/*
 * Checks the web report of a fresh reading and the sharing of its health report. With a bound
 * scale in the measuring state, a simulated reading yields the intent for the report page, which
 * Robolectric builds directly. The test switches to the health-report URL, tries to share before
 * the page reports loading finished, and completes loading by hand through the chrome client. It
 * then builds the share sheet from the next started intent and checks that the last recorded share
 * went to WeChat with the same URL.
 */
package com.sl.module_eight_electrode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.view.ViewGroup;

import com.clj.fastble.eightelectrodeble.BleEightElectrodeLinkManager;
import com.sl.module_eight_electrode.view.EightElectrodeHealthReportShareActivity;
import com.sl.module_eight_electrode.view.EightElectrodeMainActivity;
import com.sl.module_eight_electrode.view.EightElectrodeMeasureDetailWebActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** E2: the H5 report of a reading and sharing its health report. */
public class ReportShareTest extends EightElectrodeTestBase {

    @Test
    public void reportOpensAndItsHealthReportIsShared() throws Exception {
        bindScale();
        // Registers a package under WeChat's package name in Robolectric's package manager, so
        // that a lookup for that app finds it when the share is made.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = SHARE_MEDIA.WEIXIN.getAppPackage();
        shadowOf(app.getPackageManager()).installPackage(wechat);
        EightElectrodeMainActivity main = openScale();
        await(() -> BleEightElectrodeLinkManager.Companion.getInstance().getBleStatus()
                == BleEightElectrodeLinkManager.BleStatus.MEASURING);
        // measured returns the intent that the main page starts for the reading built by frame.
        Intent page = measured(main, frame(1, 58.0, 480, 310, 305, 22, 260, 262));

        EightElectrodeMeasureDetailWebActivity web =
                Robolectric.buildActivity(EightElectrodeMeasureDetailWebActivity.class, page).setup().get();
        // The WebView is read as the first child of web_container.
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.web_container)).getChildAt(0);
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("#/bodyBasic?userMemberId="));

        web.findViewById(R.id.item_measure_health_report).performClick();
        // Kept so the shared link can be compared with exactly the URL the page loaded.
        String healthReport = shadowOf(view).getLastLoadedUrl();
        assertTrue(healthReport.contains("#/healthreport?userMemberId="));
        // sharing before the report page has loaded only asks to wait
        web.findViewById(R.id.item_measure_health_report_share).performClick();
        assertEquals("健康报告正在加载中，请稍等", ShadowToast.getTextOfLatestToast());

        // Reports 100% progress through the page's own chrome client, which marks the report as
        // loaded; after this the same share click opens the share sheet instead of the toast.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        web.findViewById(R.id.item_measure_health_report_share).performClick();
        // Robolectric records started activities but does not launch them, so the sheet is built
        // by hand from the intent taken here.
        Intent sheet = shadowOf(app).getNextStartedActivity();
        EightElectrodeHealthReportShareActivity share =
                Robolectric.buildActivity(EightElectrodeHealthReportShareActivity.class, sheet).setup().get();
        share.findViewById(R.id.share_wechat_tv).performClick();
        await(() -> !ShareAction.getShared().isEmpty());
        // Only the last recorded share is checked, since getShared keeps every share made.
        ShareAction.Shared shared = ShareAction.getShared().get(ShareAction.getShared().size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals(healthReport, shared.web.getUrl());
    }
}
