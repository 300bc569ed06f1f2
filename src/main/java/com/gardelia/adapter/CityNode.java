/*
 * Leaf entry of the offline-map tree: it wraps one OfflineMapCity for the node-based
 * BaseQuickAdapter and reports no children.
 */
package com.gardelia.adapter;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

//因为城市为一级列表的最后一层节点，所以不需要设置子列表，只需要传递城市信息
public class CityNode extends BaseExpandNode {
    /**
     * 城市信息
     */
    private OfflineMapCity offlineMapCity;
    /**
     * 因为城市为一级列表的最后一层节点，所以不需要设置子列表
     * @return 返回null
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Returning null tells the node tree that this city has no child nodes.
        return null;
    }

    /**
     * Leaves the city null until setOfflineMapCity is called.
     */
    public CityNode(){}

    public CityNode(OfflineMapCity offlineMapCity) {
        this.offlineMapCity = offlineMapCity;
    }

    public OfflineMapCity getOfflineMapCity() {
        return offlineMapCity;
    }

    public void setOfflineMapCity(OfflineMapCity offlineMapCity) {
        this.offlineMapCity = offlineMapCity;
    }
}
