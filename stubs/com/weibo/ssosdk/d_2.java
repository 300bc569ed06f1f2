// Stand-in for the Weibo SSO SDK's result callback (obfuscated name d_2; the SDK is not served).
package com.weibo.ssosdk;

public interface d_2 {

    void handler(WeiboSsoSdk.h response);
}
