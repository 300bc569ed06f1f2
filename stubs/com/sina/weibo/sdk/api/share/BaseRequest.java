// Stand-in for the old Weibo SDK's request base (the 3.x SDK is not served).
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    /** Tags the request; Weibo hands it back with the answer. */
    public String transaction;
}
