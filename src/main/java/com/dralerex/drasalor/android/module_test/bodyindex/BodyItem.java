/*
 * Marks an entry for a multi-item adapter; every instance reports item type 0.
 */
package com.dralerex.drasalor.android.module_test.bodyindex;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BodyItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0;
    }
}
