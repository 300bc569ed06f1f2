package com.dralerex.drasalor.android.lib_common.dialog;

import android.widget.Button;

/**========================================================================================
 * <p/>
 * 描述： 监听dialog的button的绑定
 ===========================================================================================*/

public interface ButtonBindListener {

    /**
     * 绑定dialog内部的button
     *
     * @param button
     */
    void bindButton(Button button, int index);
}
