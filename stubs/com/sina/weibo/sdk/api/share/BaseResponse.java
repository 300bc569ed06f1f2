// Stand-in for the old Weibo SDK's answer to a share (the 3.x SDK is not served).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    /** One of WBConstants.ErrorCode. */
    public int errCode;
    public String errMsg;
    public String transaction;
}
