package com.dralerex.drasalor.android.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.lib.WheelView;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.module_main.view.MainActivity;
import com.dralerex.drasalor.android.module_mine.view.AddClockActivity;
import com.dralerex.drasalor.android.module_mine.view.PushManageActivity;
import com.dralerex.drasalor.android.module_mine.view.SettingActivity;
import com.dralerex.drasalor.android.module_mine.view.TestRemindActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * N7: a weighing reminder for today at 23:59 is added, then switched off; the scale space, open all
 * along, sets its alarm and takes it back.
 */
public class RemindersTest extends MineJobTest {

    @Test
    public void addsAndSwitchesOffReminder() throws Exception {
        // a reminder at 23:59 needs the day's last minutes left: near midnight, the test waits for the next day
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.HOUR_OF_DAY) == 23 && now.get(Calendar.MINUTE) >= 57) {
            Thread.sleep((60 - now.get(Calendar.MINUTE)) * 60_000L + 1_000L);
        }
        login("13800000107", "小林", 0, "1990-05-01", 175);
        // the scale space is open behind the settings
        new SpUtils(app, "userInfo").putBoolean("isNeedUpdate", false);
        new SpUtils("UpdateAgreeUserAgreement").put("UpdateAgreeUserAgreement", true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Fragment mine = host("/mine/baseFg");
        mine.getView().findViewById(R.id.mine_setting_tv).performClick();
        next(SettingActivity.class).findViewById(R.id.setting_msg_tv).performClick();
        Thread.sleep(1100); // the entry takes one tap a second (on the clock Rx reads)
        Activity push = next(PushManageActivity.class);
        assertEquals("消息通知", ((TextView) push.findViewById(R.id.mToolBarTitleLabel)).getText().toString());
        push.findViewById(R.id.push_manage_remind).performClick();
        Activity reminders = next(TestRemindActivity.class);
        reminders.findViewById(R.id.mToolBarRightIv).performClick();
        Activity clock = next(AddClockActivity.class);
        // the hour and minute, drawn white, sit on a dark block
        View behind = clock.findViewById(R.id.clock_wl1);
        while (!(behind.getBackground() instanceof ColorDrawable)) {
            behind = (View) behind.getParent();
        }
        assertTrue(Color.luminance(((ColorDrawable) behind.getBackground()).getColor()) < 0.5f);

        // a new reminder has every day ticked; with none left it is refused
        int[] days = {R.id.clock_table_MON_tv, R.id.clock_table_TUE_tv, R.id.clock_table_WED_tv,
                R.id.clock_table_THU_tv, R.id.clock_table_FRI_tv, R.id.clock_table_SAT_tv, R.id.clock_table_SUN_tv};
        for (int day : days) {
            clock.findViewById(day).performClick();
        }
        clock.findViewById(R.id.add_clock_save_btn).performClick();
        assertEquals(app.getString(R.string.remindTheDateOne), ShadowToast.getTextOfLatestToast());

        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // Monday = 1
        clock.findViewById(days[today - 1]).performClick();
        Gestures.spin(clock.findViewById(R.id.clock_wl1), 23);
        Gestures.spin(clock.findViewById(R.id.clock_wl2), 59);
        clock.findViewById(R.id.add_clock_save_btn).performClick();
        await(clock::isFinishing);
        JsonObject remind = stored("evaluateRemind/getByUserId").getAsJsonArray("remindList").get(0).getAsJsonObject();
        assertEquals("[" + today + "]", remind.get("remindDate").toString());
        assertEquals("23:59", remind.get("remindTime").getAsString());
        assertEquals(0, remind.get("status").getAsInt()); // on
        await(() -> alarms.peekNextScheduledAlarm() != null);

        // back on the list it shows on, and is switched off there
        backTo(reminders);
        ViewGroup list = reminders.findViewById(R.id.test_remind_list_rv);
        String day = app.getResources().getStringArray(R.array.clock_week2)[today - 1];
        await(() -> texts(list).contains("[23:59]") && texts(list).contains("[" + day + "]"));
        list.getChildAt(0).findViewById(R.id.remind_switch_btn).performClick();
        await(() -> stored("evaluateRemind/getByUserId").getAsJsonArray("remindList").get(0).getAsJsonObject()
                .get("status").getAsInt() == 1);
        await(() -> texts(list).contains("[" + app.getString(R.string.Unopened) + "]"));
        // and its alarm is gone: no 到测量时间了 tonight
        await(() -> alarms.peekNextScheduledAlarm() == null);
    }
}
