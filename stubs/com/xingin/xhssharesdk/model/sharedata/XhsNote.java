// Stand-in for the Xiaohongshu share SDK's note to share (not served).
package com.xingin.xhssharesdk.model.sharedata;

public class XhsNote {

    private String title;
    private String content;
    private XhsImageInfo imageInfo;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setImageInfo(XhsImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public XhsImageInfo getImageInfo() {
        return imageInfo;
    }
}
