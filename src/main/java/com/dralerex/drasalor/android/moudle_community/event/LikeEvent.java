/*
 * Immutable event carrying a first comment id, a like flag and a like count, all fixed at
 * construction.
 */
package com.dralerex.drasalor.android.moudle_community.event;

import com.dralerex.drasalor.android.lib_common.event.IEvent;

public class LikeEvent implements IEvent {

    public final static int STATE_UNLIKE = 0;
    public final static int STATE_LIKE = 1;
    private int firstCommentId;
    /**
     * Compare against STATE_LIKE or STATE_UNLIKE; the constructor stores any int it is given
     * without checking it.
     */
    private int isLike;
    private int likeNum;

    public LikeEvent(int firstCommentId, int isLike, int likeNum) {
        this.firstCommentId = firstCommentId;
        this.isLike = isLike;
        this.likeNum = likeNum;
    }

    public int getFirstCommentId() {
        return firstCommentId;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getLikeNum() {
        return likeNum;
    }
}
