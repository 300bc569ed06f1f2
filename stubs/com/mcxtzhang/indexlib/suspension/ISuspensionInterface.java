// Stand-in for indexlib's item with a group title.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {

    /** 是否需要分组标题 */
    boolean isShowSuspension();

    /** 分组标题，如 "A" */
    String getSuspensionTag();
}
