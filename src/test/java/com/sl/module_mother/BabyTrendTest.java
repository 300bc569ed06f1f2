package com.sl.module_mother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.sl.module_mother.fragment.MYTrendBabyFragment;
import com.sl.module_mother.view.BabyActivity;
import com.sl.module_mother.view.BabyReportShareActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/** B6, B7: the baby's trend shows the last record against the standard, the standard can be switched, and the growth card is shared. */
public class BabyTrendTest extends MotherTestBase {

    @Test
    public void trendFollowsTheChosenStandard() throws Exception {
        loginMother("13900000006", "小婉");
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.MONTH, -6);
        String babyId = call("userMember/saveUserBaby", "userId", String.valueOf(userId), "userType", "1", "nickName", "乐乐",
                "gender", "0", "birthday", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(birth.getTime()))
                .getAsJsonObject().get("babyId").getAsString();
        call("evalua/saveEvaluaDataForBabyHeightAndPerimeterAndWeight", "babyId", babyId, "weight", "7.4", "height", "66", "headPerimeter", "42");
        call("evalua/saveEvaluaDataForBabyHeightAndPerimeterAndWeight", "babyId", babyId, "weight", "9.0", "height", "67", "headPerimeter", "43");
        new SpUtils("identityMode").putInt("identityMode", 2);

        BabyActivity home = Robolectric.buildActivity(BabyActivity.class).setup().get();
        // the bottom bar's second tab is the trend
        clickLater(((ViewGroup) home.findViewById(R.id.mother_bottom_ll)).getChildAt(1));
        Fragment[] trend = new Fragment[1];
        await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MYTrendBabyFragment && f.getView() != null) {
                    trend[0] = f;
                }
            }
            return trend[0] != null && trend[0].getView().findViewById(R.id.tv1).getVisibility() == View.VISIBLE;
        });
        // the pager's smooth scroll to the tab runs on animation frames, which a long run in one process
        // can leave unscheduled: the page is then set at once, as the tab's handler does for a far tab
        ViewPager2 pager = home.findViewById(R.id.mother_vp2);
        if (!trend[0].getView().isAttachedToWindow()) {
            pager.setCurrentItem(1, false);
        }
        await(() -> trend[0].getView().isAttachedToWindow());
        View page = trend[0].getView();
        // the latest record is described against the national standard, the one chosen by default
        assertEquals("当前体重：9.00kg", text(page, R.id.tv1).split("，")[0]);
        assertEquals("体重评价：略高", text(page, R.id.tv1).split("，")[1]);
        assertEquals("宝宝体重处于中上水平，略高于同龄宝宝", text(page, R.id.trend_baby_table_interpretation_des));
        assertEquals("当前曲线采用中国标准。", text(page, R.id.MY_trend_title_reference_detail_tv));

        clickLater(page.findViewById(R.id.mytrend_title_reference_tv));
        Fragment[] dialog = new Fragment[1];
        await(() -> (dialog[0] = findFragment(home.getSupportFragmentManager(), "BabyTrendStandardFragment")) != null
                && dialog[0].getView() != null);
        dialog[0].getView().findViewById(R.id.international_standard_tv).performClick();
        dialog[0].getView().findViewById(R.id.standard_confirm_tv).performClick();
        await(() -> text(page, R.id.MY_trend_title_reference_detail_tv).contains("WHO"));
        assertEquals("当前曲线采用WHO标准。", text(page, R.id.MY_trend_title_reference_detail_tv));
        assertEquals(1, new SpUtils("developmentalReferenceStandard").getInt("developmentalReferenceStandard", 2));

        // B7: the share icon draws the growth card into the image the share page shows and shares
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = SHARE_MEDIA.WEIXIN.getAppPackage();
        shadowOf(app.getPackageManager()).installPackage(wechat);
        clickLater(page.findViewById(R.id.trend_baby_share_iv));
        BabyReportShareActivity share = next(BabyReportShareActivity.class);
        ViewGroup screen = (ViewGroup) share.findViewById(R.id.scrollView).getParent();
        screen.getChildAt(screen.getChildCount() - 1).performClick();
        int sharedBefore = ShareAction.getShared().size();
        fragmentView(share, "MYShareFragment").findViewById(R.id.my_share_wechat).performClick();
        await(() -> ShareAction.getShared().size() > sharedBefore);
        assertTrue(ShareAction.getShared().get(sharedBefore).image.getBitmap().getHeight() > 0);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Clicks once the click guard of the previous click has opened again. */
    private static void clickLater(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
    }
}
