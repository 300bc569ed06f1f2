package com.dralerex.drasalor.android.module_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.module_test.days28.Days28Activity;
import com.dralerex.drasalor.android.module_test.days28.Days28DetailsActivity;
import com.dralerex.drasalor.android.module_test.days28.Days28UploadActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * T10: the 28-day challenge: joining from its page opens the photo upload; a photo sent before
 * signing up is refused; after signing up the day's photo is stored and the progress page opens.
 * The challenge's H5 pages are played by the test through the app's JS bridges.
 */
public class ChallengeTest extends JobTestBase {

    @Test
    public void uploadTheDaysPhoto() throws Exception {
        login("13800000111", "小褚", 1, "1992-02-22", 163);
        String url = server.baseUrl() + "app/checkIn/onePage?activityId=1&language=zh&userId=" + userId;
        ARouter.getInstance().build("/test/Days28Activity").withString("URL", url).withInt("activityId", 1)
                .withString("title", "28天减脂挑战").withInt("identityMode", 1).withInt("userType", 1)
                .withLong("currentUserId", userId).navigation();
        Days28Activity challenge = next(Days28Activity.class);
        WebView page = challenge.findViewById(R.id.days28_webview);
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        // the page's "join" button
        callBridge(page, "redirectJoinKnowledge");
        Days28UploadActivity upload = next(Days28UploadActivity.class);
        WebView uploadPage = upload.findViewById(R.id.webView);
        shadowOf(uploadPage).getWebViewClient().onPageFinished(uploadPage, upload.getIntent().getStringExtra("url"));
        assertTrue(upload.getIntent().getStringExtra("url").contains("twoPage"));

        // a photo in the album
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "day1.jpg"))) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // not signed up yet: the server refuses the photo
        pickFromAlbum(upload, uploadPage);
        Intent[] alert = new Intent[1];
        await(() -> (alert[0] = shadowOf(app).getNextStartedActivity()) != null);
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
        assertTrue(details.getIntent().getStringExtra("url").contains("threePage"));
        assertTrue(call("checkIn/shareThreePageParam").getAsJsonObject().get("shareTitle").getAsString().contains("坚持1天"));
    }

    /** The page asks for a photo; the album is chosen in the dialog. */
    private static void pickFromAlbum(Days28UploadActivity upload, WebView page) {
        idle(1100);
        fromPage(page, "clickTuneUpCamera", "");
        Dialog choose = ShadowDialog.getLatestDialog();
        button(choose.getWindow().getDecorView(), upload.getString(R.string.ChooseFromYourMobilePhoneAbum)).performClick();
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
