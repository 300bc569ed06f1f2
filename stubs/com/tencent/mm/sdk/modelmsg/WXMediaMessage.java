// Stand-in for the old WeChat SDK's media message (libammsdk is not served).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** What the message carries, such as an image. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
}
