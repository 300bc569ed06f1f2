/*
 * Checks the measurement history screen against records saved on the server. Three weighings are
 * saved at set days in the past, and the history list is loaded. Compare mode is used to pick two
 * rows, and the contrast page is checked in its WebView. The comparison card is shared to WeChat
 * once a WeChat package is registered with the shadow package manager. The test then leaves
 * compare mode and deletes a row. The adapter and the server's record list must both drop to two
 * entries.
 */
package com.dralerex.drasalor.android.module_trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.module_trend.view.EvaluateContrastActivity;
import com.dralerex.drasalor.android.module_trend.view.HistoryRecord2Activity;
import com.dralerex.drasalor.android.module_trend.view.ShareComparedActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** R2, R3: the measurement history lists the records; two are compared, the comparison shared, and one is deleted. */
@Config(qualifiers = "w360dp-h1400dp")
public class HistoryCompareTest extends JobTestBase {

    @Test
    public void compareTwoRecordsAndDeleteOne() throws Exception {
        login("13800000022", "小赵", 1, "1992-09-09", 163);
        // The weights rise as the dates get newer: 61.0 three days back, 61.9 two days back and
        // 62.8 today. This gives three rows, and the oldest and newest records differ by 1.8 kg.
        measure(3, "61.0");
        measure(2, "61.9");
        measure(0, "62.8");

        ARouter.getInstance().build("/trend/HistoryRecord2Activity").navigation();
        HistoryRecord2Activity history = next(HistoryRecord2Activity.class);
        RecyclerView list = history.findViewById(R.id.history_record_rv);
        BaseQuickAdapter<?, ?> records = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The list fills asynchronously, so the row lookups below wait until all three saved
        // records are in the adapter.
        await(() -> records.getData().size() == 3);

        // The same button is tapped again before the deletion at the end, to leave compare mode,
        // so that a row tap there does not add to the selection.
        history.findViewById(R.id.trend_calendar_compares_tv).performClick();
        // Row 0 is the newest record, the 62.8 one, since row 2 is the oldest.
        row(list, 0).findViewById(R.id.item_record_container).performClick();
        // a comparison needs two records
        history.findViewById(R.id.history_record_compare_nub_tv).performClick();
        await(() -> "请选择两条记录进行对比".equals(ShadowToast.getTextOfLatestToast()));
        // Row 2 is the oldest record, 61.0, so the pair spans the whole 1.8 kg rise.
        row(list, 2).findViewById(R.id.item_record_container).performClick();
        Thread.sleep(600);
        history.findViewById(R.id.history_record_compare_nub_tv).performClick();
        EvaluateContrastActivity contrast = next(EvaluateContrastActivity.class);
        ViewGroup page = contrast.findViewById(R.id.measure_share_ll);
        // The contrast page's WebView is the last child of the share container; the page is
        // fetched from its last loaded URL so its HTML can be searched.
        String url = shadowOf((WebView) page.getChildAt(page.getChildCount() - 1)).getLastLoadedUrl();
        String shown = get(url);
        // The older weight comes first with no unit, and the newer one follows with "kg" attached.
        assertTrue(shown, shown.contains("<td>体重</td><td>61.0</td><td>62.8kg</td>"));

        // the comparison card is drawn into the picture shared to WeChat
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The share path checks for this package, so it is registered before the share button is
        // tapped.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        contrast.findViewById(R.id.evaluate_constrast_share).performClick();
        ShareComparedActivity share = next(ShareComparedActivity.class);
        // Shares made earlier in the run stay in the list, so the count is taken here and the new
        // share is read at index before.
        int before = ShareAction.getShared().size();
        share.findViewById(R.id.shareMeasureStyleIv1).performClick();
        // the weight rose, so the card's fat row points up and gives its change in percent
        View fat = row(share.findViewById(R.id.data_compare_rv), 3);
        ImageView arrow = fat.findViewById(R.id.share_percentage_result_iv);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals(R.drawable.share_compare_rising, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        String percent = ((TextView) fat.findViewById(R.id.share_percentage_result_tv)).getText().toString();
        // The regex accepts values such as "2%" or "1.45%", but not a sign or a missing percent
        // mark.
        assertTrue(percent, percent.matches("\\d+(\\.\\d+)?%"));
        await(() -> share.getSupportFragmentManager().findFragmentByTag("ShareDialogByActionFragment1"))
                .findViewById(R.id.share_wechat_tv).performClick();
        await(() -> ShareAction.getShared().size() > before);
        assertNotNull(ShareAction.getShared().get(before).image);

        // out of compare mode, the oldest record is deleted
        history.findViewById(R.id.trend_calendar_compares_tv).performClick();
        row(list, 2).findViewById(R.id.item_record_delete_iv).performClick();
        // The delete icon opens a confirmation dialog, and the deletion goes through only after
        // its right button is tapped.
        View dialog = await(() -> history.getSupportFragmentManager().findFragmentByTag("NormalDialogFragment"));
        dialog.findViewById(R.id.normal_fg_right_tv).performClick();
        await(() -> records.getData().size() == 2);
        // A second check against the server shows that the deletion was stored there and not only
        // removed from the adapter.
        assertEquals(2, call("evalua/getSingleEvaluaByUmId", "userMemberId", String.valueOf(userId), "userType", "1")
                .getAsJsonObject().getAsJsonArray("dataList").size());
    }

    private void measure(int daysAgo, String weight) throws Exception {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
        call("evalua/saveEvaluaDataForM2So", "userMemberId", String.valueOf(userId), "userType", "1",
                "weight", weight, "impedance", "530", "createTime", time);
    }

    private static View row(RecyclerView list, int position) {
        // A view holder exists only once its row has been laid out, so the next line would fail on
        // a null holder without this wait.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits until the fragment found by the supplier exists and has created its view, then returns
     * that view. The supplier is evaluated again on each check because the fragment is added only
     * after the tap that opens it.
     */
    private static View await(java.util.function.Supplier<androidx.fragment.app.Fragment> fragment) {
        await(() -> fragment.get() != null && fragment.get().getView() != null);
        return fragment.get().getView();
    }
}
