package com.dralerex.drasalor.android.module_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.module_test.days28.Days28Activity;
import com.dralerex.drasalor.android.module_test.days28.Days28DetailsActivity;
import com.dralerex.drasalor.android.module_test.days28.Days28UploadActivity;
import com.dralerex.drasalor.android.module_test.view2.RecommendActivitiesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * T10: the 28-day challenge, opened from the campaigns: joining from its page opens the photo
 * upload; a photo sent before signing up is refused; after signing up the day's photo is stored and
 * the progress page opens.
 * The challenge's H5 pages are played by the test through the app's JS bridges.
 */
public class ChallengeTest extends JobTestBase {

    @Test
    public void uploadTheDaysPhoto() throws Exception {
        login("13800000111", "小褚", 1, "1992-02-22", 163);
        // opened from the campaigns, as the Discover page opens them
        ARouter.getInstance().build("/test/RecommendActivitiesActivity").withInt("identityMode", 1)
                .withLong("userId", userId).withInt("userType", 1).withInt("activityMode", 1).navigation();
        RecyclerView campaigns = next(RecommendActivitiesActivity.class).findViewById(R.id.recommend_activity_list_rv);
        await(() -> campaigns.findViewHolderForAdapterPosition(0) != null);
        campaigns.findViewHolderForAdapterPosition(0).itemView.performClick();
        Days28Activity challenge = next(Days28Activity.class);
        WebView page = challenge.findViewById(R.id.days28_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        // the page's "join" button
        assertTrue(get(url).contains("onclick='AndroidWebView.redirectJoinKnowledge()'"));
        callBridge(page, "redirectJoinKnowledge");
        Days28UploadActivity upload = next(Days28UploadActivity.class);
        WebView uploadPage = upload.findViewById(R.id.webView);
        String uploadUrl = shadowOf(uploadPage).getLastLoadedUrl();
        shadowOf(uploadPage).getWebViewClient().onPageFinished(uploadPage, uploadUrl);
        // the upload page signs up, asks for the day's photo and says done, through JsBridge
        String shown = get(uploadUrl);
        assertTrue(shown, shown.contains("fetch('../fatReduction/register'") && shown.contains("WebViewJavascriptBridge.callHandler(n,d")
                && shown.contains("call('clickTuneUpCamera','')") && shown.contains("call('clickOkUp',JSON.stringify({status:1000"));

        // a photo in the album
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "day1.jpg"))) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // not signed up yet: the server refuses the photo
        pickFromAlbum(upload, uploadPage);
        Intent[] alert = new Intent[1];
        await(() -> (alert[0] = shadowOf(app).getNextStartedActivity()) != null && alert[0].hasExtra("msg"));
        assertEquals("请先报名参加活动", alert[0].getStringExtra("msg"));

        // signed up on the page, the photo is sent again and the page is told its day number
        call("fatReduction/register", "activityId", "1");
        pickFromAlbum(upload, uploadPage);
        await(() -> String.valueOf(shadowOf(uploadPage).getLastLoadedUrl()).contains("ChangeNumAndUrl"));
        assertTrue(shadowOf(uploadPage).getLastLoadedUrl().contains("orderNum"));

        // the page's "done" button, a moment later
        idle(600);
        fromPage(uploadPage, "clickOkUp", "{\\\"status\\\":1000,\\\"statusInfo\\\":\\\"\\\"}");
        Days28DetailsActivity details = next(Days28DetailsActivity.class);
        // its page shows the days done
        assertTrue(get(details.getIntent().getStringExtra("url")).contains("已报名，已打卡1天"));
        assertTrue(call("checkIn/shareThreePageParam").getAsJsonObject().get("shareTitle").getAsString().contains("坚持1天"));
    }

    /** The page asks for a photo; the album is chosen in the dialog. */
    private static void pickFromAlbum(Days28UploadActivity upload, WebView page) {
        idle(1100);
        fromPage(page, "clickTuneUpCamera", "");
        Button[] album = new Button[1];
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (album[0] = button(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                upload.getString(R.string.ChooseFromYourMobilePhoneAbum))) != null);
        album[0].performClick();
    }

    /** A message the page sends through the bridge. */
    private static void fromPage(WebView page, String handler, String data) {
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "yy://return/_fetchQueue/[{\"handlerName\":\"" + handler + "\",\"data\":\"" + data + "\"}]");
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(long millis) {
        long until = android.os.SystemClock.uptimeMillis() + millis;
        await(() -> android.os.SystemClock.uptimeMillis() >= until);
    }
}
