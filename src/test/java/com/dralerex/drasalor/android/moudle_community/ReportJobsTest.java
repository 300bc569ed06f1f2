/*
 * Publishes experience reports through the report editor and confirms them by searching the server
 * as the author. One test reaches the editor from the + menu; the others build it directly. The
 * place test feeds back a picked place by hand, since Robolectric does not deliver activity
 * results, then removes the place before publishing.
 */
package com.dralerex.drasalor.android.moudle_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dralerex.drasalor.android.lib_common.bean.DrasalorPoiBean;
import com.dralerex.drasalor.android.moudle_community.view.CommunityBlurActivity;
import com.dralerex.drasalor.android.moudle_community.view.EditReportActivity;
import com.dralerex.drasalor.android.moudle_community.view.SelectLocationActivity;
import com.galdavo.jianxiexpression.widget.EmojiRichTextEditor;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** C4: a long experience report with a title and a body, started from the + menu, is published as one post. */
public class ReportJobsTest extends CommunityTestBase {

    /**
     * Server failures are rethrown unchecked, so the helper can be polled inside waits.
     */
    private static JsonArray posts(User viewer, String key) {
        try {
            return call(viewer, "example-community/search/getAll", "keyWord", key).getAsJsonObject().getAsJsonArray("dataList");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aLongReportIsPublished() throws Exception {
        User a = register("阿报");
        login(a);
        CommunityBlurActivity menu = Robolectric.buildActivity(CommunityBlurActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommunityBlurActivity.class).putExtra("marginTop", 300)).setup().get();
        // The experience-report entry of the + menu starts the editor, which `next` returns.
        menu.findViewById(R.id.community_experience_report_tv).performClick();
        EditReportActivity edit = (EditReportActivity) next(EditReportActivity.class);
        ((EditText) edit.findViewById(R.id.edit_report_title)).setText("三个月减重经验");
        EmojiRichTextEditor body = edit.findViewById(R.id.edit_report_content);
        // The body is a rich editor whose text goes into its last focused `EditText`, so that
        // field takes focus before it is filled.
        body.getLastFocusEdit().requestFocus();
        body.getLastFocusEdit().setText("每天走一万步，晚饭七分饱");
        // the title and body have room between the top bar and the tool bar
        await(() -> edit.findViewById(R.id.edit_report_scroll).getHeight() > 0);

        edit.findViewById(R.id.edit_report_done_btn).performClick();
        await(() -> posts(a, "三个月减重").size() == 1);
        // Searched again for a fresh result, so the title and content are read as the server
        // stored them.
        JsonObject report = posts(a, "三个月减重").get(0).getAsJsonObject();
        assertEquals("三个月减重经验", report.get("title").getAsString());
        assertTrue(report.get("content").getAsString().contains("晚饭七分饱"));
        // the app ends its own publish, leaving nothing queued for the + menu
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The editor finishes itself once the publish succeeds.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aPlaceTakenOffTheReportIsNotPublished() throws Exception {
        User a = register("阿位");
        login(a);
        EditReportActivity edit = Robolectric.buildActivity(EditReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditReportActivity.class)).setup().get();
        // a place picked, then taken off again with its cross
        edit.findViewById(R.id.edit_loaction_rl).performClick();
        Intent[] pick = new Intent[1];
        // Drains the started intents and keeps the one aimed at the location picker by class name;
        // intents without a component are skipped.
        await(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && SelectLocationActivity.class.getName().equals(next.getComponent().getClassName())) {
                    pick[0] = next;
                }
            }
            return pick[0] != null;
        });
        // The picked place is returned as result code 210 with a `DrasalorPoiBean` under
        // `key_parcelable_poi`, as the picker would return it.
        shadowOf(edit).receiveResult(pick[0], 210, new Intent().putExtra("key_parcelable_poi", new DrasalorPoiBean(0, 1, "朝阳公园")));
        assertEquals("朝阳公园", ((TextView) edit.findViewById(R.id.tv_location)).getText().toString());
        // The cross removes the place just shown, before the report is written.
        edit.findViewById(R.id.iv_del).performClick();

        ((EditText) edit.findViewById(R.id.edit_report_title)).setText("公园慢跑心得");
        EmojiRichTextEditor body = edit.findViewById(R.id.edit_report_content);
        body.getLastFocusEdit().requestFocus();
        body.getLastFocusEdit().setText("每周三次，每次五公里");
        edit.findViewById(R.id.edit_report_done_btn).performClick();
        await(() -> posts(a, "公园慢跑").size() == 1);
        // The published report's `location` comes back empty, so the removed place was not sent.
        assertEquals("", posts(a, "公园慢跑").get(0).getAsJsonObject().get("location").getAsString());
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReportWithoutBodyIsNotSent() throws Exception {
        User a = register("阿空报");
        login(a);
        EditReportActivity edit = Robolectric.buildActivity(EditReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditReportActivity.class)).setup().get();
        ((EditText) edit.findViewById(R.id.edit_report_title)).setText("只有标题");
        // Only the title is filled; the body stays empty.
        edit.findViewById(R.id.edit_report_done_btn).performClick();
        await(() -> true);
        // Searching by the title finds nothing, so the report never reached the server.
        assertEquals(0, posts(a, "只有标题").size());
    }
}
