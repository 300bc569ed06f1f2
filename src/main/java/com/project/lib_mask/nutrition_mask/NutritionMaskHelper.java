/*
 * Collects the one-time guide masks for nutrition pages. Each entry point first uses up a stored
 * flag through firstShow, then, inside a post, measures the target views with rectOnScreen and
 * opens the matching mask fragment. The flag is written before anything appears, so a guide counts
 * as seen even if its later show never happens.
 */
package com.project.lib_mask.nutrition_mask;

import android.graphics.RectF;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

/**
 * 营养相关页面的引导遮罩，每个只显示一次
 */
public class NutritionMaskHelper {

    /**
     * 遮罩展示标记所用的 SharedPreferences 文件名
     */
    static final String PREFS_NAME = "NutritionMask";

    /**
     * 还没显示过时记下已显示并返回 true
     */
    static boolean firstShow(String key) {
        SpUtils spUtils = new SpUtils(PREFS_NAME);
        // A stored true means the guide already appeared; the flag is set before returning true,
        // so only the first call per key succeeds.
        if (spUtils.getBoolean(key, false)) {
            return false;
        }
        spUtils.putBoolean(key, true);
        return true;
    }

    static RectF rectOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen position plus size gives a rect in screen pixels; for example, a 40 by 30 view at
        // 10,50 yields 10,50,50,80, and a view not yet laid out yields zero size.
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * 我的页面：体质
     */
    public static void show(final View physiqueView, final FragmentManager manager) {
        if (!firstShow("isShowMineMask")) {
            return;
        }
        // Posting puts the measurement after the current message, once pending layout has had its
        // turn.
        physiqueView.post(new Runnable() {
            @Override
            public void run() {
                MineMaskFragment.newInstance(rectOnScreen(physiqueView)).show(manager, "MineMaskFragment");
            }
        });
    }

    /**
     * 餐食管理：右上角按钮与搜索框
     */
    public static void showMask(final View rightView, final View searchView, final FragmentManager manager) {
        if (!firstShow("isShowMealManagerMask")) {
            return;
        }
        // Posting on searchView delays reading both rectangles, including rightView's.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                MealManagerMaskFragment.newInstance(rectOnScreen(rightView), rectOnScreen(searchView))
                        .show(manager, "MealManagerMaskFragment");
            }
        });
    }

    /**
     * 营养计划：先把体质卡片滚到距顶部 offset 处，再标出右上角按钮与体质卡片
     */
    public static void showMask(final View rightView, final View physiqueView, final NestedScrollView scrollView,
                                final FragmentManager manager, final int offset, View showContainer, final boolean hasPhysique) {
        if (!firstShow("isShowNutritionPlanMask")) {
            return;
        }
        physiqueView.post(new Runnable() {
            @Override
            public void run() {
                int[] physiqueLocation = new int[2];
                int[] scrollLocation = new int[2];
                physiqueView.getLocationOnScreen(physiqueLocation);
                scrollView.getLocationOnScreen(scrollLocation);
                // Leaves the card offset pixels below the scroll view's top; for example, a card
                // at y 1200, a scroll view at y 200 and an offset of 100 give a scroll of 900.
                scrollView.scrollBy(0, physiqueLocation[1] - scrollLocation[1] - offset);
                // A second post reads both rectangles after the scroll, so they match where the
                // views now sit.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        NutritionPlanMaskFragment.newInstance(rectOnScreen(rightView), rectOnScreen(physiqueView), hasPhysique)
                                .show(manager, "NutritionPlanMaskFragment");
                    }
                });
            }
        });
    }
}
