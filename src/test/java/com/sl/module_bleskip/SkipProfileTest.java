package com.sl.module_bleskip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bigkoo.pickerview.lib.WheelView;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sl.module_bleskip.fragment.SkipHomeFragment;
import com.sl.module_bleskip.fragment.SkipMineFragment;
import com.sl.module_bleskip.view.ModifyNicknameActivity;
import com.sl.module_bleskip.view.ModifyUserInfoActivity;
import com.sl.module_bleskip.view.SkipMainActivity;

import org.junit.Test;

import java.time.Duration;

/**
 * S5: a jumper without a weight is asked for height and weight on the rope home; the answer is
 * saved to the profile and the weight goes to the rope. On the profile screen a change of sex is
 * saved, and the saved profile shows that weight. The profile opens with the weight the jumper
 * logged in with; a new birthday and a new nickname reach the server and leave that weight there,
 * and the weight wheel starts from it.
 */
public class SkipProfileTest extends SkipTestBase {

    @Test
    public void heightAndWeightGoToTheProfileAndTheRopeAndTheSexIsChanged() throws Exception {
        SkipMainActivity main = openSkip();
        Fragment home = fragment(main.getSupportFragmentManager(), SkipHomeFragment.class);
        await(() -> shown(home.getChildFragmentManager(), "RecordHeightWeightFragment") != null);
        View ask = shown(home.getChildFragmentManager(), "RecordHeightWeightFragment").requireView();
        assertEquals("170cm", ((TextView) ask.findViewById(R.id.scale_heightsize_value_tv)).getText().toString());
        ask.findViewById(R.id.record_baby_confirm).performClick();

        await(() -> user().get("weight").getAsDouble() == 50.0);
        // 50 kg goes to the rope in tenths, low byte first
        await(() -> rope.lastWrite() != null && rope.lastWrite().length == 7);
        assertArrayEquals(new byte[]{0, 0, 0, 0, 0, (byte) 0xF4, 0x01}, rope.lastWrite());
        // the home's weight icon opens the sheet again, and it stays open for a new weight
        await(() -> shown(home.getChildFragmentManager(), "RecordHeightWeightFragment") == null);
        home.requireView().findViewById(R.id.iv_home_file).performClick();
        await(() -> shown(home.getChildFragmentManager(), "RecordHeightWeightFragment") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shown(home.getChildFragmentManager(), "RecordHeightWeightFragment"));

        main.findViewById(R.id.skip_mine_iv).performClick();
        fragment(main.getSupportFragmentManager(), SkipMineFragment.class).requireView()
                .findViewById(R.id.iv_home_user_img).performClick();
        ModifyUserInfoActivity profile = next(ModifyUserInfoActivity.class);
        TextView height = profile.findViewById(R.id.user_height_tv);
        await(() -> "170cm".contentEquals(height.getText()));

        TextView sex = profile.findViewById(R.id.info_sex_tv);
        sex.performClick();
        await(() -> shown(profile.getSupportFragmentManager(), "SexSelectorFragment") != null);
        shown(profile.getSupportFragmentManager(), "SexSelectorFragment").requireView()
                .findViewById(R.id.iv_female).performClick();
        await(() -> user().get("gender").getAsInt() == 1 && "女".contentEquals(sex.getText()));
        // the saved profile comes back with the weight given on the rope home
        assertEquals("50.0kg", ((TextView) profile.findViewById(R.id.user_weight_tv)).getText().toString());
    }

    @Test
    public void theStoredWeightIsShownAndKeptWhileBirthdayAndNicknameChange() throws Exception {
        // the jumper logs in with 62.5 kg on the server: login stores the server's user
        call("user/update", "userId", String.valueOf(userId), "weight", "62.5");
        UserBean stored = new Gson().fromJson(user(), UserBean.class);
        UserSession.getInstance().saveUser(stored);
        DaoDataBase.getInstance(app).userDao().deleteAll();
        DaoDataBase.getInstance(app).userDao().insert(stored);

        SkipMainActivity main = openSkip();
        main.findViewById(R.id.skip_mine_iv).performClick();
        fragment(main.getSupportFragmentManager(), SkipMineFragment.class).requireView()
                .findViewById(R.id.iv_home_user_img).performClick();
        ModifyUserInfoActivity profile = next(ModifyUserInfoActivity.class);
        TextView weight = profile.findViewById(R.id.user_weight_tv);
        await(() -> "62.5kg".contentEquals(weight.getText()));

        // the date wheels open at the stored birthday (year wheel from 1900)
        TextView birthday = profile.findViewById(R.id.user_birthday_tv);
        birthday.performClick();
        ViewGroup wheels = profile.findViewById(R.id.timepicker);
        assertEquals(90, ((WheelView) wheels.getChildAt(0)).getCurrentItem());
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(95);
        ((WheelView) wheels.getChildAt(1)).setCurrentItem(5);
        ((WheelView) wheels.getChildAt(2)).setCurrentItem(14);
        profile.findViewById(R.id.btnSubmit).performClick();
        await(() -> user().get("birthday").getAsInt() == 19950615 && "1995-06-15".contentEquals(birthday.getText()));

        profile.findViewById(R.id.user_nickname_tv).performClick();
        ModifyNicknameActivity rename = next(ModifyNicknameActivity.class);
        assertNotNull(((Toolbar) rename.findViewById(R.id.toolbar)).getNavigationIcon());
        ((EditText) rename.findViewById(R.id.modify_nickname_et)).setText("跳跳虎");
        rename.findViewById(R.id.mToolBarRightBtn).performClick();
        shadowOf(profile).receiveResult(rename.getIntent(), Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        assertEquals("跳跳虎", ((TextView) profile.findViewById(R.id.user_nickname_tv)).getText().toString());
        profile.findViewById(R.id.user_info_confirm).performClick();
        await(() -> "跳跳虎".equals(user().get("nickName").getAsString()));
        assertEquals(62.5, user().get("weight").getAsDouble(), 0);
        assertEquals(19950615, user().get("birthday").getAsInt());
        assertEquals("62.5kg", weight.getText().toString());
        assertEquals("1995-06-15", birthday.getText().toString());

        // the weight wheel (0.0 to 155.0 kg in tenths) opens at the stored weight
        weight.performClick();
        WheelView kilos = (WheelView) ((ViewGroup) profile.findViewById(R.id.optionspicker)).getChildAt(0);
        assertEquals(625, kilos.getCurrentItem());
        kilos.setCurrentItem(600);
        profile.findViewById(R.id.btnSubmit).performClick();
        await(() -> user().get("weight").getAsDouble() == 60.0 && "60.0kg".contentEquals(weight.getText()));
    }

    private static Fragment fragment(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static DialogFragment shown(FragmentManager manager, String tag) {
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(tag);
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    private JsonObject user() {
        try {
            return call("user/info").getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
