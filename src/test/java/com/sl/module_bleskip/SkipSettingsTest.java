/*
 * Drives the rope's settings screens against the simulated rope set up by the base class. Each
 * test starts in mine(), which opens the rope space, waits for the link, switches to the mine tab
 * and clicks one entry. The heart-rate tests watch the rope's last write and the limit label. The
 * FAQ test reads the list until the server's questions have loaded.
 */
package com.sl.module_bleskip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sl.module_bleskip.fragment.SkipMineFragment;
import com.sl.module_bleskip.view.FAQActivity;
import com.sl.module_bleskip.view.SettingActivity;
import com.sl.module_bleskip.view.SettingHeartRateActivity;
import com.sl.module_bleskip.view.SkipMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * S6: the heart-rate warning set in the rope settings is kept and sent to the rope with the
 * targets; the limit chosen afterwards replaces it on the rope. The FAQ lists the server's questions.
 */
public class SkipSettingsTest extends SkipTestBase {

    @Test
    public void theHeartRateWarningIsKeptAndSentToTheRope() {
        mine(R.id.tv_mine_settings);
        SettingActivity settings = next(SettingActivity.class);
        settings.findViewById(R.id.setting_about_heart_rate).performClick();
        SettingHeartRateActivity heart = next(SettingHeartRateActivity.class);

        heart.findViewById(R.id.heart_rate_shake).performClick();
        // The write carrying the limit is 10 bytes long, with the limit at index 9. & 0xFF reads
        // that byte unsigned: 150 stored in a byte is -106, so without the mask it would never
        // equal 150.
        await(() -> rope.lastWrite() != null && rope.lastWrite().length == 10 && (rope.lastWrite()[9] & 0xFF) == 150);

        heart.findViewById(R.id.setting_target).performClick();
        // The dialog can be found by its tag before its view exists, so the test waits for the
        // fragment first and then for getView() before calling requireView().
        await(() -> heart.getSupportFragmentManager().findFragmentByTag("HeartRateTargetFragment") != null);
        DialogFragment target = (DialogFragment) heart.getSupportFragmentManager().findFragmentByTag("HeartRateTargetFragment");
        await(() -> target.getView() != null);
        NumberPicker picker = target.requireView().findViewById(R.id.num_picker);
        // the jumper turns the wheel from 150 to 170
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 5, 7);

        // Once the listener is called with index 7, the rope must get a new write with 170 at
        // index 9, and the label must show 170 as well.
        await(() -> (rope.lastWrite()[9] & 0xFF) == 170);
        assertEquals("170", ((TextView) heart.findViewById(R.id.tv_rate)).getText().toString());
        // the screen opens again with the kept values
        heart.finish();
        // This is a new instance, built after the first one finished. It can only show 170 if the
        // limit was stored rather than held by the finished activity.
        SettingHeartRateActivity again = Robolectric.buildActivity(SettingHeartRateActivity.class).setup().get();
        assertEquals("170", ((TextView) again.findViewById(R.id.tv_rate)).getText().toString());
    }

    @Test
    public void theHeartRateWheelOpensAtTheLimitKept() {
        mine(R.id.tv_mine_settings);
        next(SettingActivity.class).findViewById(R.id.setting_about_heart_rate).performClick();
        SettingHeartRateActivity heart = next(SettingHeartRateActivity.class);
        NumberPicker picker = heartRateWheel(heart);
        // Moves the wheel from index 5 to 7 as the first test does. The dialog is then dismissed
        // so that heartRateWheel() can open it again.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 5, 7);
        ((DialogFragment) heart.getSupportFragmentManager().findFragmentByTag("HeartRateTargetFragment")).dismiss();
        await(() -> heart.getSupportFragmentManager().findFragmentByTag("HeartRateTargetFragment") == null);
        // the limit's row takes a tap again 400 ms after the last one
        long ready = System.currentTimeMillis() + 500;
        // Busy-waits 100 ms past the row's tap guard so the reopening tap in heartRateWheel() is
        // taken.
        await(() -> System.currentTimeMillis() > ready);

        // the wheel opens again at 170, not at 150
        assertEquals(7, heartRateWheel(heart).getValue());
    }

    @Test
    public void theFaqListsTheServersQuestionsForTheRope() throws Exception {
        mine(R.id.tv_mine_problem);
        FAQActivity faq = next(FAQActivity.class);
        RecyclerView list = faq.findViewById(R.id.common_problem_list_rv);
        // A rope question must arrive from the server, and a question from another device mode
        // must be left out of this list.
        await(() -> texts(list).contains("跳绳计数不准怎么办？"));
        assertFalse(texts(list).contains("母婴模式如何称宝宝体重？"));
    }

    /** Taps the heart-rate limit and gives the wheel it opens. */
    private static NumberPicker heartRateWheel(SettingHeartRateActivity heart) {
        heart.findViewById(R.id.setting_target).performClick();
        // Both conditions share one wait because the fragment is registered under its tag before
        // its view is inflated, and requireView() throws until the view exists.
        await(() -> heart.getSupportFragmentManager().findFragmentByTag("HeartRateTargetFragment") != null
                && heart.getSupportFragmentManager().findFragmentByTag("HeartRateTargetFragment").getView() != null);
        return heart.getSupportFragmentManager().findFragmentByTag("HeartRateTargetFragment").requireView()
                .findViewById(R.id.num_picker);
    }

    /** Clicks an entry of the rope's mine tab. */
    private void mine(int entry) {
        SkipMainActivity main = openSkip();
        main.findViewById(R.id.skip_mine_iv).performClick();
        // Only the SkipMineFragment gets the click. If that fragment is not attached, nothing is
        // clicked.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SkipMineFragment) {
                f.requireView().findViewById(entry).performClick();
            }
        }
    }
}
