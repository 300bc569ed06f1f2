// Stand-in for the mentions library's insertable item (InsertData), kept under its obfuscated name.
package com.bobomee.android.mentions.edit.a;

import com.bobomee.android.mentions.b.a_2.a_3;

public interface a_2 {

    /** 显示在输入框里的文字 */
    CharSequence charSequence();

    /** 文字颜色的资源 id */
    int color();

    a_3 formatData();

    int id();

    /** 类别，如 "user"、"topic" */
    String type();
}
