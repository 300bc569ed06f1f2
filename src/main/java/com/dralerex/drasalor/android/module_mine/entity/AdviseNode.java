/*
 * Holds one advice entry as an expandable node in a tree-style list built on the
 * BaseRecyclerViewAdapterHelper node classes. It carries the advice text, its id, an item id and
 * the isReply flag, and gives the adapter its children through getChildNode.
 */
package com.dralerex.drasalor.android.module_mine.entity;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AdviseNode extends BaseExpandNode {

    private List<BaseNode> childNode;
    public boolean reply;
    public String advise;
    public int adviseId;
    public int itemId;

    public AdviseNode(String userAdvise, int userAdviseId, int itemId, boolean isReply) {
        this.advise = userAdvise;
        this.adviseId = userAdviseId;
        this.itemId = itemId;
        this.reply = isReply;
    }

    public int getItemId() {
        return itemId;
    }

    public String getAdvise() {
        return advise;
    }

    public int getAdviseId() {
        return adviseId;
    }

    public boolean isReply() {
        return reply;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    /**
     * Returns the list last passed to setChildNode, or null before any call. The adapter reads it
     * to find the nodes shown under this one when it is expanded.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    public void setAdvise(String userAdvise) {
        this.advise = userAdvise;
    }

    public void setAdviseId(int userAdviseId) {
        this.adviseId = userAdviseId;
    }
}
