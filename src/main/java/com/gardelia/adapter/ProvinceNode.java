/*
 * Top-level entry of the offline-map tree: it holds one OfflineMapProvince plus the child nodes
 * listed under it.
 */
package com.gardelia.adapter;

import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

//省级菜单数据
public class ProvinceNode extends BaseExpandNode {
    private OfflineMapProvince province;
    //子列表
    private List<BaseNode> childNodes;

    public ProvinceNode() {
    }

    public ProvinceNode(OfflineMapProvince province) {
        this.province = province;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Stays null until setChildNodes is called, so a province built by either constructor
        // starts with no children.
        return childNodes;
    }

    public OfflineMapProvince getProvince() {
        return province;
    }

    /**
     * The list is stored as given, so changes the caller later makes to it are seen through
     * getChildNode.
     */
    public void setChildNodes(List<BaseNode> childNodes) {
        this.childNodes = childNodes;
    }

    public void setProvince(OfflineMapProvince province) {
        this.province = province;
    }
}
