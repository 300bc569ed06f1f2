// Stand-in for indexlib's item with a group title (ISuspensionInterface), kept under its obfuscated name.
package com.mcxtzhang.indexlib.suspension;

public interface a_2 {

    /** 是否需要分组标题 */
    boolean isShowSuspension();

    /** 分组标题，如 "A" */
    String getSuspensionTag();
}
