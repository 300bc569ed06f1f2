/*
 * Lists the family members stored for an account and removes one through the member management
 * screen. Members are seeded on the server, and the list is read through its row texts. rowOf and
 * deleteButtonOf find a row's views by the name in member_list_tv among the children attached at
 * the time. The first test cancels and then confirms a deletion, counting the members on the
 * server after each step. The second holds a row past the long-press timeout with raw touch
 * events. It then checks that a dialog offering 删除 shows and that no member page was started.
 */
package com.dralerex.drasalor.android.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dralerex.drasalor.android.lib_common.dialog.NormalDialogFragment;
import com.dralerex.drasalor.android.module_mine.view.CheckInformationActivity;
import com.dralerex.drasalor.android.module_mine.view.MemberManageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** N3: the family members of the scale are listed and one is removed. */
public class MembersTest extends MineJobTest {

    @Test
    public void removesMember() throws Exception {
        login("13800000103", "小林", 0, "1990-05-01", 175);
        // as the add-member screen (module_test) stores them
        call("userMember/save", "nickName", "妈妈", "gender", "1", "birthday", "1965-03-01", "height", "160");
        // Two members are seeded, so removing one leaves the other to check against.
        call("userMember/save", "nickName", "爸爸", "gender", "0", "birthday", "1963-08-01", "height", "172");

        Fragment mine = host("/mine/baseFg");
        mine.getView().findViewById(R.id.mine_member_tv).performClick();
        Activity members = next(MemberManageActivity.class);
        assertEquals(app.getString(R.string.memberManagement),
                ((TextView) members.findViewById(R.id.mToolBarTitleLabel)).getText().toString());
        ViewGroup list = members.findViewById(R.id.member_list_rv);
        // Both names must be listed before any delete button is looked up.
        await(() -> texts(list).contains("[妈妈]") && texts(list).contains("[爸爸]"));

        // the first tap on delete is cancelled in the confirmation
        deleteButtonOf(list, "妈妈").performClick();
        // The left-hand button of the confirmation cancels, so both members stay on the server.
        confirmation(members).getView().findViewById(R.id.normal_fg_left_tv).performClick();
        assertEquals(2, call("userMember/getByUserId").getAsJsonObject().getAsJsonArray("userMemberList").size());

        deleteButtonOf(list, "妈妈").performClick();
        // The right-hand button confirms the removal.
        confirmation(members).getView().findViewById(R.id.normal_fg_right_tv).performClick();
        await(() -> !texts(list).contains("[妈妈]"));
        // Every bracketed text that holds 删除 is stripped, so only the remaining name is left: one
        // member, 爸爸.
        assertEquals("[爸爸]", texts(list).replaceAll("\\[[^\\]]*删除[^\\]]*\\]", ""));
        assertEquals(1, call("userMember/getByUserId").getAsJsonObject().getAsJsonArray("userMemberList").size());
    }

    @Test
    public void longPressOffersDeleteOnly() throws Exception {
        login("13800000104", "小林", 0, "1990-05-01", 175);
        call("userMember/save", "nickName", "妈妈", "gender", "1", "birthday", "1965-03-01", "height", "160");
        Fragment mine = host("/mine/baseFg");
        mine.getView().findViewById(R.id.mine_member_tv).performClick();
        Activity members = next(MemberManageActivity.class);
        ViewGroup list = members.findViewById(R.id.member_list_rv);
        await(() -> texts(list).contains("[妈妈]"));
        // Drains the activities started so far, so the check after the press sees only what the
        // press started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened before the press
        }

        // a finger held on the row, then lifted
        View row = rowOf(list, "妈妈");
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the main looper 200 ms past the long-press timeout lets the pending long press
        // fire before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs the work the lift posted before the checks that follow.
        shadowOf(Looper.getMainLooper()).idle();

        // the delete menu shows, and the member's page does not open under it
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("删除"));
        Intent started;
        // Intents without a component pass; an intent naming the member information page fails,
        // with the intent's text as the message.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertTrue(started.toString(), started.getComponent() == null
                    || !CheckInformationActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    /**
     * Returns the tappable item layout of the named member's row. Only children attached now are
     * searched, and a name that is not found fails the test.
     */
    private static View rowOf(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView nameView = row.findViewById(R.id.member_list_tv);
            if (nameView != null && name.contentEquals(nameView.getText())) {
                return row.findViewById(R.id.item_member_layout);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * Does the same search as rowOf but returns the row's delete view.
     */
    private static View deleteButtonOf(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView nameView = row.findViewById(R.id.member_list_tv);
            if (nameView != null && name.contentEquals(nameView.getText())) {
                return row.findViewById(R.id.item_member_delete_tv);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static NormalDialogFragment confirmation(Activity activity) {
        // A one-element array lets the lambda keep the fragment it found.
        NormalDialogFragment[] dialog = new NormalDialogFragment[1];
        // The condition holds only once the fragment tagged NormalDialogFragment is added and has
        // made its view, since the callers look up its buttons on that view.
        await(() -> (dialog[0] = (NormalDialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("NormalDialogFragment")) != null && dialog[0].getView() != null);
        return dialog[0];
    }
}
