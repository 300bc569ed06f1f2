// Stand-in for the Xiaohongshu share SDK's image list of a note (not served).
package com.xingin.xhssharesdk.model.sharedata;

import java.util.ArrayList;
import java.util.List;

public class XhsImageInfo {

    private final List<XhsImageResourceBean> images;

    public XhsImageInfo(List<XhsImageResourceBean> images) {
        this.images = new ArrayList<>(images);
    }

    public List<XhsImageResourceBean> getImages() {
        return images;
    }
}
