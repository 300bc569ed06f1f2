/*
 * Callbacks for start, completion, and a loaded list of integer achievements.
 */
package com.dralerex.drasalor.android.module_test.view;

import java.util.List;

public interface ProfileView {
    void onStart();

    void onComplete();

    void onListLoaded(List<Integer> achievements);

}
