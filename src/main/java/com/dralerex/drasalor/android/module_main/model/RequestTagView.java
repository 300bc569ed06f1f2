/*
 * Declares loading, error and request-tag display hooks for a view.
 */
package com.dralerex.drasalor.android.module_main.model;

public interface RequestTagView {
    void showLoading();
    void hideLoading();
    void getRequestTag();
    void showError();
}
