/*
 * Starts the guide screen, skips it by its jump link and starts the log-in screen it opens,
 * printing each screen's visible texts through screen().
 */
package cn.com.drasalor.mybody.legacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.activity.GuideActivity;
import cn.com.drasalor.mybody.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the legacy program: its Application, then its first screen, the guide. Prints the screens reached.
 */
public class LegacyStartTest extends LegacyTest {

    @Test
    public void guideLeadsToLogin() {
        // setup() takes the guide through create, start and resume so its views exist and are laid
        // out.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        System.out.println(screen(guide));

        guide.findViewById(R.id.guide_jump_tv).performClick();

        // The jump link must have started LoginActivity; that intent starts the log-in screen.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        System.out.println(screen(login));
    }
}
