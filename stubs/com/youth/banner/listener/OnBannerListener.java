// Stand-in for youth Banner 1.x's click callback.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** 点击第 position 张 */
    void OnBannerClick(int position);
}
