/*
 * Robolectric tests that drive the settings screens reached from the Mine tab and check each
 * change both where the app keeps it locally and in the record the test server returns through
 * stored(...). Every test starts with settings(), which logs a user in, opens the Mine fragment
 * and returns the SettingActivity it starts. From there each test taps through to the unit,
 * language, push or logout screens. A failed save is made by pointing InitHelper at an unreachable
 * address and then back. likeSwitch finds a push row by its visible title and returns null until
 * the list has bound it, which the awaits poll on.
 */
package com.dralerex.drasalor.android.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.module_main.view.MainActivity;
import com.dralerex.drasalor.android.module_main.view.NewMainActivity;
import com.dralerex.drasalor.android.module_main.view.SplashActivity;
import com.dralerex.drasalor.android.module_mine.view.PushManageActivity;
import com.dralerex.drasalor.android.module_mine.view.SettingActivity;
import com.dralerex.drasalor.android.module_mine.view.SwitchingLanguageActivity;
import com.dralerex.drasalor.android.module_mine.view.SwitchingUnitsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** N8-N11: from Settings, the unit, the language (shown at once and after a restart) and a push switch are changed and kept; logging out. */
public class SettingsTest extends MineJobTest {

    /**
     * Shared entry for every test here: it logs in a fixed user, hosts the fragment registered at
     * "/mine/baseFg", taps its settings entry and returns the SettingActivity that next(...) picks
     * up, so each test begins signed in on the settings page.
     */
    private Activity settings() throws Exception {
        login("13800000121", "小林", 0, "1990-05-01", 175);
        Fragment mine = host("/mine/baseFg");
        // Relies on host(...) returning the fragment with its view already created; otherwise
        // getView() would be null here.
        mine.getView().findViewById(R.id.mine_setting_tv).performClick();
        return next(SettingActivity.class);
    }

    @Test
    public void switchesUnitToJin() throws Exception {
        Activity settings = settings();
        // the title bar shows its back picture and the title in the middle
        assertNotNull(((Toolbar) settings.findViewById(R.id.toolbar)).getNavigationIcon());
        assertEquals("设置", ((TextView) settings.findViewById(R.id.mToolBarTitleLabel)).getText().toString());
        settings.findViewById(R.id.mine_unit_tv).performClick();
        Activity units = next(SwitchingUnitsActivity.class);
        units.findViewById(R.id.switching_jin_item).performClick();
        units.findViewById(R.id.swtich_units_save_btn).performClick();
        // The units page closing is the sign that the save finished; checking the stored value
        // before that could read the old one.
        await(units::isFinishing);
        // The chosen unit must read 2 both in the server record for this userId and in the app's
        // local unit setting.
        assertEquals(2, stored("evaluateUnit/get", "userId", String.valueOf(userId)).get("unit").getAsInt());
        assertEquals(2, UnitConverter.getUnitType(app));
    }

    @Test
    public void savesUnitAgainAfterAFailedSave() throws Exception {
        settings().findViewById(R.id.mine_unit_tv).performClick();
        Activity units = next(SwitchingUnitsActivity.class);
        units.findViewById(R.id.switching_jin_item).performClick();
        // the server cannot be reached: the save fails and the page stays
        InitHelper.setServer("http://127.0.0.1:1/");
        units.findViewById(R.id.swtich_units_save_btn).performClick();
        // Waits for the progress dialog to close, meaning the failed request has returned, before
        // the server is restored; restoring earlier could let that first request succeed.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // reached again, the next tap saves the unit
        InitHelper.setServer(server.baseUrl());
        units.findViewById(R.id.swtich_units_save_btn).performClick();
        await(units::isFinishing);
        assertEquals(2, stored("evaluateUnit/get", "userId", String.valueOf(userId)).get("unit").getAsInt());
    }

    @Test
    public void switchesLanguageToEnglish() throws Exception {
        settings().findViewById(R.id.setting_language_ll).performClick();
        Activity language = next(SwitchingLanguageActivity.class);
        RecyclerView list = language.findViewById(R.id.language_rv);
        // The second row of the language list is the one whose choice is stored as languageType 1
        // and switches the locale to English, as the next two checks assert.
        list.getChildAt(1).performClick();
        language.findViewById(R.id.swtich_language_save_btn).performClick();
        assertEquals(1, app.getSharedPreferences("languageSP", 0).getInt("languageType", 0));
        assertEquals(Locale.ENGLISH, language.getResources().getConfiguration().locale);
        // the main screen starts again, in English
        String shown = texts(next(MainActivity.class).getWindow().getDecorView());
        assertTrue(shown, shown.contains("Main account"));
        // and so does the portal at the next start, on a phone set to Chinese
        RuntimeEnvironment.setQualifiers("zh-rCN");
        // setup() runs a fresh SplashActivity through its lifecycle as a new launch would; it is
        // expected to go on to NewMainActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shown = texts(next(NewMainActivity.class).getWindow().getDecorView());
        assertTrue(shown, shown.contains("Home"));
    }

    @Test
    public void turnsOffLikeMessages() throws Exception {
        settings().findViewById(R.id.setting_msg_tv).performClick();
        Activity push = next(PushManageActivity.class);
        // nothing kept on this phone yet: shown off until turned on
        await(() -> likeSwitch(push) != null);
        likeSwitch(push).setChecked(true);
        // Turning the switch on is checked only locally: the LIKE key must become true.
        await(() -> app.getSharedPreferences("messagePushSp", 0).getBoolean("LIKE", false));
        likeSwitch(push).setChecked(false);
        // After switching off, the server record for this user must read 1 for LIKE and the local
        // key must read false; the default of true makes an absent key keep the wait going rather
        // than pass it.
        await(() -> stored("messageSwitch/get", "userId", String.valueOf(userId)).get("LIKE").getAsInt() == 1);
        await(() -> !app.getSharedPreferences("messagePushSp", 0).getBoolean("LIKE", true));
    }

    @Test
    public void logsOutAfterConfirming() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.setting_logout_btn).performClick();
        // The left dialog button backs out, so the session still holds the same userId.
        dialogWith(R.id.dialog_round_leftbtn_mine).findViewById(R.id.dialog_round_leftbtn_mine).performClick();
        assertEquals(userId, UserSession.getInstance().getUserId(app));

        settings.findViewById(R.id.setting_logout_btn).performClick();
        // The right button confirms: the session's userId changes and the local user table is
        // emptied.
        dialogWith(R.id.dialog_round_rightbtn_mine).findViewById(R.id.dialog_round_rightbtn_mine).performClick();
        assertNotEquals(userId, UserSession.getInstance().getUserId(app));
        assertEquals(0, DaoDataBase.getInstance(app).userDao().getAll().size());
    }

    @Test
    public void likeMessagesStayOffWithoutNotifications() throws Exception {
        Activity settings = settings();
        // the phone lets the app post no notifications
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        settings.findViewById(R.id.setting_msg_tv).performClick();
        Activity push = next(PushManageActivity.class);
        await(() -> likeSwitch(push) != null);
        // Removing the key means the contains(...) wait below passes only once tapping the switch
        // writes LIKE again.
        app.getSharedPreferences("messagePushSp", 0).edit().remove("LIKE").commit();
        // turning a type on leads to the system settings and leaves it off, here and on the server
        likeSwitch(push).setChecked(true);
        await(() -> app.getSharedPreferences("messagePushSp", 0).contains("LIKE"));
        // With notifications blocked, the switch is put back off and the server record still reads
        // 1 for LIKE.
        assertFalse(likeSwitch(push).isChecked());
        assertEquals(1, stored("messageSwitch/get", "userId", String.valueOf(userId)).get("LIKE").getAsInt());
    }

    /** The switch in the row titled "赞". */
    private static CompoundButton likeSwitch(Activity push) {
        // Scans only the rows the list currently holds as children, so a row that is not laid out
        // is not found; null is returned in that case and when no title matches.
        ViewGroup list = push.findViewById(R.id.push_manage_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.item_push_tv);
            // contentEquals compares against any CharSequence, so a styled title still matches.
            if (title != null && "赞".contentEquals(title.getText())) {
                return row.findViewById(R.id.item_push_switch);
            }
        }
        return null;
    }

    @Test
    public void saveButtonKeepsItsTextColour() throws Exception {
        settings().findViewById(R.id.mine_unit_tv).performClick();
        Activity units = next(SwitchingUnitsActivity.class);
        TextView save = units.findViewById(R.id.swtich_units_save_btn);
        // the button sets no text colour: once drawn it reads in the theme's, not white on its white
        drawn(save);
        assertNotEquals(Color.WHITE, save.getCurrentTextColor());
    }
}
