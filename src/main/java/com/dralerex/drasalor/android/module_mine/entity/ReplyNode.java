/*
 * Holds one reply text and an item id as an expandable node, so it can be placed in the same node
 * tree as other BaseNode entries.
 */
package com.dralerex.drasalor.android.module_mine.entity;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ReplyNode extends BaseExpandNode {

    private List<BaseNode> childNode;
    public String replyText;
    public int itemId;

    public ReplyNode(String replyStr, int itemId) {
        this.replyText = replyStr;
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    /**
     * Null until setChildNode runs. The list is stored as given rather than copied, so later
     * changes the caller makes to it show up here.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setReplyText(String replyStr) {
        this.replyText = replyStr;
    }
}
