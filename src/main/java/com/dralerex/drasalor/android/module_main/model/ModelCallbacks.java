/*
 * Declares four no-argument hooks for progress, error and completion signals.
 */
package com.dralerex.drasalor.android.module_main.model;

public interface ModelCallbacks {

    void hideProgress();

    void showProgress();

    void showError();

    void onComplete2();
}
