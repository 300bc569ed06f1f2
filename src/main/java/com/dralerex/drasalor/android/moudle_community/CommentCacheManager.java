/*
 * Holds one process-wide list of CommentCacheBean entries, reached through getInstance. Callers
 * read and replace that same list, and getComments hands out the live list rather than a copy.
 */
package com.dralerex.drasalor.android.moudle_community;

import com.dralerex.drasalor.android.moudle_community.bean.CommentCacheBean;

import java.util.ArrayList;

public class CommentCacheManager {
    private static final CommentCacheManager instance = new CommentCacheManager();

    private ArrayList<CommentCacheBean> comments = new ArrayList<>();

    private CommentCacheManager() {
    }


    public static CommentCacheManager getInstance() {
        return instance;
    }


    public ArrayList<CommentCacheBean> getComments() {
        return comments;
    }

    /**
     * Replaces the reference outright, so anyone holding the list returned earlier keeps the old
     * one.
     */
    public void setComments(ArrayList<CommentCacheBean> comments) {
        this.comments = comments;
    }

}
