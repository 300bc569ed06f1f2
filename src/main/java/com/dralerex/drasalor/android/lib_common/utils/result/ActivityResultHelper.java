/*
 * Starts activities for result and hands each result to the callback given at launch. The
 * constructor finds or adds a headless ResultFragment under a fixed tag in the FragmentActivity's
 * support FragmentManager. Every start variant goes to the fragment's start. start gives the
 * launch a request code, stores the callback under that code, and launches from the fragment. The
 * fragment's onActivityResult looks up that code, removes the entry and calls the callback. The
 * Kotlin lambda overloads are first wrapped into ActivityResultCallback.
 */
package com.dralerex.drasalor.android.lib_common.utils.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 启动页面并直接在回调里拿到返回结果，不用在宿主的 onActivityResult 里按请求码分发。
 * 结果经由一个不带界面的 Fragment 转交。
 */
public class ActivityResultHelper {

    private static final String TAG = "ActivityResultHelper";

    /**
     * 页面返回时回调，实现 onActivityResult 或 onResult 其一即可。
     */
    public interface ActivityResultCallback {
        /**
         * Overriding this skips onResult entirely. Overriding only onResult still receives results
         * through this default. Overriding neither makes the callback a no-op.
         */
        default void onActivityResult(int resultCode, Intent data) {
            onResult(resultCode, data);
        }

        default void onResult(int resultCode, Intent data) {
        }
    }

    private final ResultFragment fragment;

    public ActivityResultHelper(Context activity) {
        // The Context must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        // Lookup by tag means every helper made on one activity shares a single fragment, callback
        // map and request-code counter.
        ResultFragment existing = (ResultFragment) manager.findFragmentByTag(TAG);
        if (existing == null) {
            existing = new ResultFragment();
            // commitNow attaches the fragment at once, so a later constructor finds it and a
            // launch right after construction has an attached fragment. It throws
            // IllegalStateException once the activity has saved its state.
            manager.beginTransaction().add(existing, TAG).commitNow();
        }
        fragment = existing;
    }

    public void startForResult(Intent intent, ActivityResultCallback callback) {
        fragment.start(intent, callback);
    }

    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        startForResult(intent, callback);
    }

    public void launch(Intent intent, ActivityResultCallback callback) {
        startForResult(intent, callback);
    }

    public void start(Intent intent, ActivityResultCallback callback) {
        startForResult(intent, callback);
    }

    // ---- Kotlin lambdas: { resultCode, data -> ... }

    public void startForResult(Intent intent, final kotlin.jvm.functions.Function2<? super Integer, ? super Intent, kotlin.Unit> block) {
        // These overloads take a Kotlin (resultCode, data) lambda. Each one is adapted by wrap and
        // then follows the same path as a callback.
        startForResult(intent, wrap(block));
    }

    public void launch(Intent intent, final kotlin.jvm.functions.Function2<? super Integer, ? super Intent, kotlin.Unit> block) {
        startForResult(intent, wrap(block));
    }

    public void start(Intent intent, final kotlin.jvm.functions.Function2<? super Integer, ? super Intent, kotlin.Unit> block) {
        startForResult(intent, wrap(block));
    }

    /**
     * The adapter overrides onActivityResult, so onResult is never reached. The resultCode is
     * boxed to Integer for the lambda.
     */
    private static ActivityResultCallback wrap(final kotlin.jvm.functions.Function2<? super Integer, ? super Intent, kotlin.Unit> block) {
        return new ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                block.invoke(resultCode, data);
            }
        };
    }

    public static class ResultFragment extends Fragment {

        /**
         * Holds the callbacks still waiting for a result, keyed by request code. An entry is
         * removed when its result is delivered.
         */
        private final SparseArray<ActivityResultCallback> callbacks = new SparseArray<>();
        private int nextRequestCode = 1;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained instance keeps the pending callbacks and the counter across a
            // configuration change. A fragment recreated after process death starts with an empty
            // map, so its results find no callback and are dropped.
            setRetainInstance(true);
        }

        void start(Intent intent, ActivityResultCallback callback) {
            // Fragment request codes must fit in the low 16 bits. The counter is masked, so launch
            // 65,536 gets code 0 and the next gets 1 again.
            int requestCode = nextRequestCode++ & 0xFFFF;
            callbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Getting and then removing means each callback fires at most once. Codes with no
            // entry are ignored.
            ActivityResultCallback callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(resultCode, data);
            }
        }
    }
}
