// Stand-in for youth Banner 1.x's click callback (OnBannerListener), kept under its obfuscated name.
package com.youth.banner.e;

public interface b_2 {

    /** 点击第 position 张 */
    void a(int position);
}
