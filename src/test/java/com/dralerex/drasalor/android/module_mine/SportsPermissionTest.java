/*
 * Robolectric tests of the step-counting guide. The first test sets the phone brand before
 * anything opens and reaches the guide through Mine and Settings. It checks the keep-alive steps
 * against that brand's string array, then confirms that tapping the keep-alive entry starts the
 * battery optimisation settings and that finishing afterwards shows a restart dialog instead of
 * closing. It ends by closing the privacy permissions page. The second test starts the guide
 * directly with the extras the sports page sends, declines the restart and counts the launches of
 * the run screen.
 */
package com.dralerex.drasalor.android.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralerex.drasalor.android.module_mine.view.DevicePermissionActivity;
import com.dralerex.drasalor.android.module_mine.view.SettingActivity;
import com.dralerex.drasalor.android.module_mine.view.SportsPermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

/**
 * N19: the step-counting guide shows the steps of this phone's make and opens its battery settings;
 * the privacy permissions screen closes on its back picture.
 */
public class SportsPermissionTest extends MineJobTest {

    @Test
    public void guidesThroughKeepAliveSetting() throws Exception {
        // Set before login and navigation, so the guide reads this brand when it builds its steps.
        ShadowBuild.setBrand("xiaomi");
        login("13800000141", "小林", 0, "1990-05-01", 175);
        Fragment mine = host("/mine/baseFg");
        mine.getView().findViewById(R.id.mine_setting_tv).performClick();
        Activity settings = next(SettingActivity.class);
        settings.findViewById(R.id.setting_sport_permission).performClick();
        Activity guide = next(SportsPermissionActivity.class);

        String[] steps = app.getResources().getStringArray(R.array.KeepAlive_xiaomi);
        ViewGroup keepAlive = guide.findViewById(R.id.sport_permssion_flowlayout_keep_alive);
        // The layout holds one child between each pair of adjacent steps: 4 steps give 4 * 2 - 1 =
        // 7 children.
        assertEquals(steps.length * 2 - 1, keepAlive.getChildCount());
        assertEquals(steps[0], ((TextView) keepAlive.getChildAt(0).findViewById(R.id.sport_permission_item_tv)).getText());

        guide.findViewById(R.id.sport_permission_keepalive_tv).performClick();
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // checked once.
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // back from the system page: closing offers the restart the setting needs
        guide.finish();
        assertEquals("马上重启", ((TextView) dialogWith(R.id.dialog_round_rightbtn).findViewById(R.id.dialog_round_rightbtn)).getText().toString());
        assertFalse(guide.isFinishing());

        // 设置隐私授权 closes on its title's back picture
        settings.findViewById(R.id.setting_device_permission).performClick();
        Activity privacy = next(DevicePermissionActivity.class);
        privacy.findViewById(R.id.title_back_iv).performClick();
        await(privacy::isFinishing);
    }

    @Test
    public void opensTheRunOnceWhenTheRestartIsDeclined() throws Exception {
        login("13800000142", "小林", 0, "1990-05-01", 175);
        // the sports page sends the user here before a run
        Intent asked = new Intent(app, SportsPermissionActivity.class).putExtra("isNeedOpenRunning", true).putExtra("runType", 1);
        Activity guide = Robolectric.buildActivity(SportsPermissionActivity.class, asked).setup().get();
        guide.findViewById(R.id.sport_permission_keepalive_tv).performClick();
        guide.finish();
        // The left button declines the restart, after which the guide closes.
        dialogWith(R.id.dialog_round_leftbtn).findViewById(R.id.dialog_round_leftbtn).performClick();
        await(guide::isFinishing);
        int runs = 0;
        Intent started;
        // Drains every started intent. The null check skips intents without a component, and a
        // count of exactly 1 rules out the run screen being opened twice.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals("com.gardelia.view.OutdoorAndIndoorActivity")) {
                runs++;
            }
        }
        assertEquals(1, runs);
    }
}
