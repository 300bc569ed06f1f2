package com.dralerex.drasalor.android.module_main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dralerex.drasalor.android.JobTestBase;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.module_main.view.LoginAndRegistActivity;
import com.dralerex.drasalor.android.module_main.view.SplashActivity;

import org.robolectric.Robolectric;

/** What the module's job tests share: the login screen (from the app's start) with the agreement accepted, typing, the next screen. */
public abstract class MainJobTest extends JobTestBase {

    protected LoginAndRegistActivity openLogin() {
        new SpUtils("UpdateAgreeUserAgreement").put("UpdateAgreeUserAgreement", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        return launch(LoginAndRegistActivity.class, opens(LoginAndRegistActivity.class));
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Waits until the app opens a screen of that type and answers the intent (screens opened before it are passed). */
    protected Intent opens(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the screen an intent the app started names. */
    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
