/*
 * Shares the Trend tab's picture through the share dialog. Without a WeChat package the tap only
 * shows the not-installed toast and adds no share. Once the package is registered and the preview
 * image is drawn, the tap records a WEIXIN share whose bitmap reaches down past the QR code. A
 * second test points the user's avatar at a file missing from the server, and the card must still
 * be drawn and shared.
 */
package com.dralerex.drasalor.android.module_trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** R6: the weight trend is shared as a picture to WeChat, once WeChat is installed. */
@Config(qualifiers = "w360dp-h1400dp")
public class TrendShareTest extends JobTestBase {

    @Test
    public void shareTrendToWechat() throws Exception {
        login("13800000071", "小周", 0, "1987-07-07", 170);
        measure(6, "70.2", "500");
        measure(2, "69.8", "502");
        Fragment trend = host("/trend2/baseFg");
        await(() -> texts(trend.getView()).contains("[69.8]"));

        // Earlier shares remain in the list, so the new share is detected by the size growing past
        // this count.
        int before = ShareAction.getShared().size();
        trend.getView().findViewById(R.id.trend_fg_share_tv).performClick();
        // A one-element array lets the polling lambda store the dialog it finds, since a local
        // captured by a lambda must be effectively final.
        DialogFragment[] dialog = new DialogFragment[1];
        await(() -> (dialog[0] = (DialogFragment) trend.getChildFragmentManager()
                .findFragmentByTag("ShareDialogByTrendFragment")) != null && dialog[0].getView() != null);
        View qr = dialog[0].getView().findViewById(R.id.trend_share_qrCode);
        // WeChat is not on the phone yet
        dialog[0].getView().findViewById(R.id.share_wechat_tv).performClick();
        assertEquals(trend.getString(R.string.softwareUndownloaded), ShadowToast.getTextOfLatestToast());
        // The unchanged count shows that the not-installed branch returns before any share is
        // made.
        assertEquals(before, ShareAction.getShared().size());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Thread.sleep(1100);
        // the picture is shared once it is shown
        ImageView preview = dialog[0].getView().findViewById(R.id.share_iv);
        // The share is only tapped once the preview holds a drawable, because the shared image
        // comes from that preview.
        await(() -> preview.getDrawable() != null);
        dialog[0].getView().findViewById(R.id.share_wechat_tv).performClick();
        await(() -> ShareAction.getShared().size() > before);
        List<ShareAction.Shared> shared = ShareAction.getShared();
        ShareAction.Shared last = shared.get(shared.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, last.platform);
        assertNotNull(last.image);
        // the picture holds the whole card under the avatar, down to the QR code
        int height = last.image.getBitmap().getHeight();
        // The QR view must have been laid out with a height, and its bottom must fall within the
        // bitmap's height, so the picture covers the card down to the code.
        assertTrue(qr.getBottom() + " > " + height, qr.getHeight() > 0 && qr.getBottom() <= height);
        await(() -> trend.getString(R.string.ShareSuccess).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareTrendWhoseAvatarDoesNotLoad() throws Exception {
        login("13800000072", "小吴", 1, "1990-09-09", 160);
        // the avatar's picture is gone from the server
        call("user/update", "userId", String.valueOf(userId), "headImg", server.baseUrl() + "files/none.png");
        UserBean user = new Gson().fromJson(call("user/info"), UserBean.class);
        // The fetched user replaces the one in the session, and the local user table is emptied
        // before the insert, so both hold the record with the missing avatar.
        UserSession.getInstance().saveUser(user);
        DaoDataBase.getInstance(app).userDao().deleteAll();
        DaoDataBase.getInstance(app).userDao().insert(user);
        measure(3, "55.2", "520");
        measure(1, "54.9", "518");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // WeChat is registered before the tab opens, so the first share tap already goes to the
        // share path.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Fragment trend = host("/trend2/baseFg");
        await(() -> texts(trend.getView()).contains("[54.9]"));

        int before = ShareAction.getShared().size();
        trend.getView().findViewById(R.id.trend_fg_share_tv).performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        await(() -> (dialog[0] = (DialogFragment) trend.getChildFragmentManager()
                .findFragmentByTag("ShareDialogByTrendFragment")) != null && dialog[0].getView() != null);
        // the card is still drawn, with the fallback avatar, and shared
        ImageView preview = dialog[0].getView().findViewById(R.id.share_iv);
        await(() -> preview.getDrawable() != null);
        dialog[0].getView().findViewById(R.id.share_wechat_tv).performClick();
        await(() -> ShareAction.getShared().size() > before);
        assertNotNull(ShareAction.getShared().get(ShareAction.getShared().size() - 1).image);
    }

    private void measure(int daysAgo, String weight, String impedance) throws Exception {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
        call("evalua/saveEvaluaDataForM2So", "userMemberId", String.valueOf(userId), "userType", "1",
                "weight", weight, "impedance", impedance, "createTime", time);
    }
}
