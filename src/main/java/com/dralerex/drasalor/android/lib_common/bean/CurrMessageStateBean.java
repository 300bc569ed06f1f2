/*
 * Holds four independent booleans, each read by an is-getter and written by a setter, with no
 * logic linking them.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class CurrMessageStateBean {

    private boolean showFollowPoint;

    public boolean isShowFollowPoint() {
        return showFollowPoint;
    }

    public boolean isShowLikePoint() {
        return showLikePoint;
    }

    public boolean isShowCommentPoint() {
        return showCommentPoint;
    }

    public boolean isShowReferPoint() {
        return showReferPoint;
    }

    public void setShowFollowPoint(boolean showFollowPoint) {
        this.showFollowPoint = showFollowPoint;
    }

    public void setShowLikePoint(boolean showLikePoint) {
        this.showLikePoint = showLikePoint;
    }

    public void setShowCommentPoint(boolean showCommentPoint) {
        this.showCommentPoint = showCommentPoint;
    }

    public void setShowReferPoint(boolean showReferPoint) {
        this.showReferPoint = showReferPoint;
    }

    /**
     * These are ordinary instance fields despite being declared after the accessors. All four
     * default to false until set.
     */
    private boolean showLikePoint;
    private boolean showCommentPoint;
    private boolean showReferPoint;

}
