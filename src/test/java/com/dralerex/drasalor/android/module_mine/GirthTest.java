/*
 * Drives the girth screens of the Mine tab as a user would: the latest girths list, the waist
 * trend page, the ruler entry screen and the girth history. Each screen's text and the server's
 * stored waist are checked as it goes. The first test enters a waist on the ruler and deletes it
 * with the history's delete button. The second seeds a waist on the server and deletes it through
 * the row's long-press menu. Both take the waist as the second row of the latest list and the
 * first row of the history. shownPage may find no page yet, so every check on it tests for null
 * first.
 */
package com.dralerex.drasalor.android.module_mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dralerex.drasalor.android.module_mine.view.BodyDimenDataActivity;
import com.dralerex.drasalor.android.module_mine.view.LastestBodyDimensionDataActivity;
import com.dralerex.drasalor.android.module_mine.view.RecordBodyDimActivity;
import com.dralerex.drasalor.android.module_mine.view.WriteBodyDimenActivity;

import org.junit.Test;

/** N6: a waist girth is entered on the ruler and shown in the latest girths, its trend, its history and on the server. */
public class GirthTest extends MineJobTest {

    @Test
    public void recordsWaist() throws Exception {
        login("13800000106", "小林", 0, "1990-05-01", 175);
        Fragment mine = host("/mine/baseFg");
        mine.getView().findViewById(R.id.tv_mine_body_dimension).performClick();
        Activity latest = next(LastestBodyDimensionDataActivity.class);
        ViewGroup rows = latest.findViewById(R.id.recyclerView);
        // A waist row with two dashes means no waist is stored yet for this fresh account.
        await(() -> texts(rows).contains("[腰围][--]"));
        // The child at index 1 is taken as the waist row; if the list's order changes, another
        // girth opens.
        rows.getChildAt(1).performClick();
        Activity record = next(RecordBodyDimActivity.class);
        // With no entry, the trend page offers to record a first waist, and its fl_record button
        // opens the ruler screen.
        await(() -> shownPage(record) != null && texts(shownPage(record)).contains("[暂无腰围记录，快去记录吧][记录腰围]"));
        shownPage(record).findViewById(R.id.fl_record).performClick();

        Activity write = next(WriteBodyDimenActivity.class);
        TextView value = write.findViewById(R.id.record_weight_value);
        // proposed from his height; the ruler moves in steps of 0.1
        await(() -> "82.3".contentEquals(value.getText()));
        // Twenty-five ticks of 0.1 from the proposed 82.3 give 82.3 + 2.5 = 84.8, which is read
        // straight after the drag.
        Gestures.drag(write.findViewById(R.id.record_weight_gs), 25);
        assertEquals("84.8", value.getText().toString());
        write.findViewById(R.id.btn_save).performClick();
        // The entry screen finishing signals that the save went through, so the server is read
        // only after it.
        await(write::isFinishing);

        // The member id is the user's own id with user type 1, so the waist is read back for the
        // account holder.
        assertEquals("84.8", stored("manualBodyGirth/getMbgResult", "userMemberId", String.valueOf(userId), "userType", "1")
                .getAsJsonObject("mbgResult").get("theWaist").getAsString());
        // the latest girths show it at once
        await(() -> texts(rows).contains("[腰围][84.8"));
        // the trend page opens again on the waist, now with the entry
        await(() -> shownPage(record) != null && texts(shownPage(record)).contains("84.8"));
        // and the girth history lists it
        record.findViewById(R.id.tv_share).performClick();
        // The trend page's tv_share button opens the girth history.
        BodyDimenDataActivity data = next(BodyDimenDataActivity.class);
        ViewGroup history = data.findViewById(R.id.recyclerView);
        await(() -> texts(history).contains("[84.8]"));

        // deleted from the history, it leaves the trend page too
        history.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Deleting asks first in a NormalDialogFragment, and its right-hand button confirms.
        fragmentView(data, "NormalDialogFragment").findViewById(R.id.normal_fg_right_tv).performClick();
        await(() -> !texts(history).contains("[84.8]"));
        // Closing the history returns to the trend page, which must show the empty-state text
        // again and no 84.8.
        data.finish();
        await(() -> shownPage(record) != null && texts(shownPage(record)).contains("[暂无腰围记录，快去记录吧]")
                && !texts(shownPage(record)).contains("84.8"));
    }

    @Test
    public void deletesAGirthChosenFromItsRowMenu() throws Exception {
        login("13800000148", "小林", 0, "1990-05-01", 175);
        String id = String.valueOf(userId);
        // Seeds a waist of 80.5 straight on the server, with the member id equal to the user id.
        // The later checks read this value back as theWaist, so bodyGirthType 2 is the waist here.
        call("manualBodyGirth/save", "userId", id, "userMemberId", id, "userType", "1", "bodyGirthType", "2", "bodyGirthVal", "80.5");
        Fragment mine = host("/mine/baseFg");
        mine.getView().findViewById(R.id.tv_mine_body_dimension).performClick();
        Activity latest = next(LastestBodyDimensionDataActivity.class);
        ViewGroup rows = latest.findViewById(R.id.recyclerView);
        await(() -> texts(rows).contains("[腰围][80.5"));
        rows.getChildAt(1).performClick();
        Activity record = next(RecordBodyDimActivity.class);
        await(() -> shownPage(record) != null && texts(shownPage(record)).contains("80.5"));
        record.findViewById(R.id.tv_share).performClick();
        BodyDimenDataActivity data = next(BodyDimenDataActivity.class);
        ViewGroup history = data.findViewById(R.id.recyclerView);
        await(() -> texts(history).contains("[80.5]"));

        // a long press offers 删除; confirmed, that very girth leaves the server
        history.getChildAt(0).findViewById(R.id.item_swipe_item_layout).performLongClick();
        // The long press shows a dialog whose linear layout holds the menu items as TextViews.
        Dialog menu = dialogWith(R.id.action_dialog_linearlayout);
        ViewGroup items = menu.findViewById(R.id.action_dialog_linearlayout);
        // Every item reading 删除 is clicked, because the loop does not stop at the first match.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView && "删除".contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
            }
        }
        fragmentView(data, "NormalDialogFragment").findViewById(R.id.normal_fg_right_tv).performClick();
        // Once the girth is deleted, the server reports theWaist as an empty string, not a number.
        await(() -> stored("manualBodyGirth/getMbgResult", "userMemberId", id, "userType", "1")
                .getAsJsonObject("mbgResult").get("theWaist").getAsString().isEmpty());
        await(() -> !texts(history).contains("[80.5]"));
    }

    /** The girth page the trend screen shows. */
    private static View shownPage(Activity record) {
        // The first fragment with its menu visible and a view is taken as the shown page. Null
        // comes back while no such fragment has a view.
        for (Fragment page : ((FragmentActivity) record).getSupportFragmentManager().getFragments()) {
            if (page.isMenuVisible() && page.getView() != null) {
                return page.getView();
            }
        }
        return null;
    }
}
