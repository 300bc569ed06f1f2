package com.sl.module_bleskip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.sl.module_bleskip.fragment.SkipHomeFragment;
import com.sl.module_bleskip.fragment.SkipMineFragment;
import com.sl.module_bleskip.view.ModifyUserInfoActivity;
import com.sl.module_bleskip.view.SkipMainActivity;

import org.junit.Test;

/**
 * S5: a jumper without a weight is asked for height and weight on the rope home; the answer is
 * saved to the profile and the weight goes to the rope. On the profile screen a change of sex is
 * saved, and the saved profile shows that weight.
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
