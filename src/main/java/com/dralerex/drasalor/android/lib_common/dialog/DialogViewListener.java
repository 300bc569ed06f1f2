package com.dralerex.drasalor.android.lib_common.dialog;

import android.view.View;

/**========================================================================================
 * <p/>
 * 描述： 监听View 的 click
 ===========================================================================================*/

public interface DialogViewListener {

    //监听dialog 内部第一个view 的 click
    void onPrimaryClick(View v);

    //监听dialog 内部第二个view 的 click
    void onSecondaryClick(View v);
}
