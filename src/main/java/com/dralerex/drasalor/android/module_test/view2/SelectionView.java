/*
 * View callbacks to show loading, refresh data and show selected item ids.
 */
package com.dralerex.drasalor.android.module_test.view2;

import java.util.List;

public interface SelectionView {
    void showLoading();

    void refreshData();

    void showSelectedItems(List<Integer> selectedIds);
}
