// Stand-in for the old Weibo SDK's exception (the 3.x SDK is not served).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
