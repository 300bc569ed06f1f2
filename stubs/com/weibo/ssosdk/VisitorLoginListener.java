// Stand-in for the Weibo SSO SDK's result callback (the SDK is not served).
package com.weibo.ssosdk;

public interface VisitorLoginListener {

    void handler(WeiboSsoSdk.VisitorLoginInfo response);
}
