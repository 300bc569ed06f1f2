/*
 * Opens a stored measurement's report by route, reaches the share screen through a share button,
 * and checks what is drawn and shared. The first test checks the fat value and standard range
 * drawn on the card. It then checks that sharing to a platform whose app is missing only raises a
 * toast, and that once the shadowed package manager lists the needed package, ShareAction records
 * a picture share. The second test checks that the share button placed beside the pager, rather
 * than the one inside a page, starts the share screen with the report attached.
 */
package com.dralerex.drasalor.android.module_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.module_test.view.ShareMeasureActivity;
import com.dralerex.drasalor.android.module_test.view2.MeasureDetailsActivity2;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** T5: a measurement's report is shared as a picture, first to Weibo (not installed), then to WeChat Moments. */
public class ShareReportTest extends JobTestBase {

    @Test
    public void shareTheReport() throws Exception {
        login("13800000081", "小吴", 1, "1996-06-16", 165);
        // Stores a measurement directly through the backend; its bodyEvaluaId and createTime are
        // the extras the report route reads.
        JsonObject saved = call("evalua/saveEvaluaDataForM2So", "userMemberId", String.valueOf(userId), "userType", "1",
                "weight", "60.3", "impedance", "540").getAsJsonObject();
        // the report is opened from the trend page's list of the day's records
        ARouter.getInstance().build("/test/MeasureDetailsActivity2").withBoolean("isNoNeedMainUpdate", true)
                .withInt("evaluateId", saved.get("bodyEvaluaId").getAsInt())
                .withString("createTime", saved.get("createTime").getAsString()).navigation();
        MeasureDetailsActivity2 details = next(MeasureDetailsActivity2.class);
        // Taps the share button in whichever fragment has it on each poll, until an activity start
        // is recorded, since the button may be absent or not yet start anything.
        await(() -> {
            for (Fragment page : details.getSupportFragmentManager().getFragments()) {
                if (page.getView() != null && page.getView().findViewById(R.id.measure_detail_share_btn) != null) {
                    page.getView().findViewById(R.id.measure_detail_share_btn).performClick();
                }
            }
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        ShareMeasureActivity share = next(ShareMeasureActivity.class);
        // Picks the second card style; the share dialog then appears as a fragment.
        share.findViewById(R.id.shareMeasureStyleIv2).performClick();
        View dialog = dialog(share);
        // the card draws the fat rate and a woman's standard range in percent
        JsonObject last = call("evalua/getLastMore", "id", String.valueOf(userId), "userType", "1").getAsJsonObject();
        // Converts the stored fraction to percent and formats it through the same converter, so
        // the string matches the card's wording.
        String fat = UnitConverter.getInstance(app).formatFloatOne(last.get("fatPercentage").getAsFloat() * 100f);
        // drawn() returns the text drawn on the window with each piece in brackets, so each
        // containment check matches a whole piece: the fat value and the 21.0% and 31.0% bounds.
        String card = drawn(share.getWindow().getDecorView());
        assertTrue(card, card.contains("[" + fat + "]") && card.contains("[21.0%]") && card.contains("[31.0%]"));
        // Counts the shares recorded so far, so the wait below looks only for a new one.
        int before = ShareAction.getShared().size();

        // No package for this platform is installed in the shadowed manager, so the tap must end
        // in the not-installed toast.
        dialog.findViewById(R.id.share_weibo_tv).performClick();
        assertEquals(share.getString(R.string.softwareUndownloaded), ShadowToast.getTextOfLatestToast());

        // Registers a bare package under this name, so the shadowed package manager reports it as
        // installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Thread.sleep(1100);
        dialog.findViewById(R.id.share_wechatmoments_tv).performClick();
        // The share is not recorded during the click itself, so the test waits for ShareAction's
        // recorded list to grow.
        await(() -> ShareAction.getShared().size() > before);
        List<ShareAction.Shared> shared = ShareAction.getShared();
        // The newest record's platform is WEIXIN_CIRCLE, and it carries an image.
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.get(shared.size() - 1).platform);
        assertNotNull(shared.get(shared.size() - 1).image);
        assertTrue(texts(share.getWindow().getDecorView()).contains("小吴"));
    }

    @Test
    public void theReportScreensShareButtonOpensTheShareScreen() throws Exception {
        login("13800000082", "小郑", 0, "1990-02-20", 172);
        JsonObject saved = call("evalua/saveEvaluaDataForM2So", "userMemberId", String.valueOf(userId), "userType", "1",
                "weight", "68.2", "impedance", "500").getAsJsonObject();
        ARouter.getInstance().build("/test/MeasureDetailsActivity2").withBoolean("isNoNeedMainUpdate", true)
                .withInt("evaluateId", saved.get("bodyEvaluaId").getAsInt())
                .withString("createTime", saved.get("createTime").getAsString()).navigation();
        MeasureDetailsActivity2 details = next(MeasureDetailsActivity2.class);
        // the button under the pages, not the one inside a page
        ViewGroup screen = (ViewGroup) details.findViewById(R.id.measure_detail_vp).getParent();
        View button = null;
        // This button and the buttons inside the pages share one id, so findViewById could return
        // either; scanning only the direct children of the pager's parent finds the outer button.
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.measure_detail_share_btn) {
                button = screen.getChildAt(i);
            }
        }
        // An effectively final copy that the lambda can capture.
        View share = button;
        // Taps again on each poll until an activity start is recorded, since the report may not be
        // ready when the first tap lands.
        await(() -> {
            share.performClick();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        ShareMeasureActivity shareScreen = next(ShareMeasureActivity.class);
        // The share screen receives the report as a serializable extra named healthReportBean.
        assertNotNull(shareScreen.getIntent().getSerializableExtra("healthReportBean"));
    }

    /**
     * Waits until the share dialog fragment is added under its tag and has a view, then returns
     * that view so the test can reach its buttons.
     */
    private static View dialog(ShareMeasureActivity share) {
        await(() -> share.getSupportFragmentManager().findFragmentByTag("ShareDialogByActionFragment1") != null
                && share.getSupportFragmentManager().findFragmentByTag("ShareDialogByActionFragment1").getView() != null);
        return share.getSupportFragmentManager().findFragmentByTag("ShareDialogByActionFragment1").getView();
    }
}
