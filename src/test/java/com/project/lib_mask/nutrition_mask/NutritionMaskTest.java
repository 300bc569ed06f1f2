/*
 * Checks that NutritionMask shows its coach mark once and not again. The mask is given an image
 * nested in a layout inside a scroll view, and the fragment manager is then searched for a
 * fragment tagged NutritionMask. After show it is there, after hide it is gone, and a second show
 * adds nothing. The main looper is idled after each call so that pending fragment transactions
 * have run before the manager is queried.
 */
package com.project.lib_mask.nutrition_mask;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dralerex.drasalor.android.lib_common.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The dietary record coach mark on the home page shows the first time and not again.
 */
@RunWith(RobolectricTestRunner.class)
public class NutritionMaskTest {

    @Test
    public void theCoachMarkShowsOnceAndNotAgain() {
        AppUtils.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NestedScrollView scrollView = new NestedScrollView(activity);
        LinearLayout recordLayout = new LinearLayout(activity);
        ImageView recordImage = new ImageView(activity);
        // The image gets a fixed 60 by 60 size so the mask has a measurable target inside the
        // layout passed beside it.
        recordLayout.addView(recordImage, 60, 60);
        scrollView.addView(recordLayout);
        activity.setContentView(scrollView);
        FragmentManager manager = activity.getSupportFragmentManager();

        NutritionMask.show(recordImage, recordLayout, scrollView, manager);
        // Without idling, the fragment added by show could still be pending and findFragmentByTag
        // would return null even though the mask was requested.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.findFragmentByTag("NutritionMask"));

        NutritionMask.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.findFragmentByTag("NutritionMask"));

        // Showing again after the first hide is the case the test is about: the expected null
        // proves a shown mark is not offered a second time.
        NutritionMask.show(recordImage, recordLayout, scrollView, manager);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.findFragmentByTag("NutritionMask"));
    }
}
