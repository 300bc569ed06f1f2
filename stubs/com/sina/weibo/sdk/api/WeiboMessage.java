// Stand-in for the old Weibo SDK's message to share (the 3.x SDK is not served).
package com.sina.weibo.sdk.api;

public class WeiboMessage {

    public ImageObject mediaObject;
}
