package com.dralerex.drasalor.android.lib_common.dialog;

import android.view.View;

/**========================================================================================
 * <p/>
 * 描述： 封装的事件接口方法，用于dialog监听和判断view的点击事件
 ===========================================================================================*/

public interface DialogActionListener {
    /**
     * 主要按钮的回调方法
     *
     * @param v
     */
    void onPrimaryAction(View v);

    /**
     * 次要按钮的回调方法
     *
     * @param v
     */
    void onSecondaryAction(View v);

}
