// Stand-in for the mentions library's insertable item (InsertData).
package com.bobomee.android.mentions.edit.listener;

import com.bobomee.android.mentions.model.FormatRange.FormatData;

public interface InsertData {

    /** 显示在输入框里的文字 */
    CharSequence charSequence();

    /** 文字颜色的资源 id */
    int color();

    FormatData formatData();

    int id();

    /** 类别，如 "user"、"topic" */
    String type();
}
