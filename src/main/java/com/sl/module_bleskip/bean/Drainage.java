/*
 * Read-only record of one ranked user, holding an id, a nickname, an avatar and a gender, plus
 * integer totals for skips, duration and likes, and a like flag. Nothing in the class changes
 * these values once an instance exists, since the fields are private and have getters only.
 */
package com.sl.module_bleskip.bean;

/**
 * 排行榜中的一位跳绳用户，orLike 表示当前用户是否已点赞
 */
public class Drainage {

    private String pkUserId;
    private String pkNickName;
    private String headImg;
    private int gender;
    private int skipNumCount;
    private int duratioCount;
    private int likesCount;
    private boolean orLike;

    public String getPkUserId() {
        return pkUserId;
    }

    public String getPkNickName() {
        return pkNickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getGender() {
        return gender;
    }

    public int getSkipNumCount() {
        return skipNumCount;
    }

    public int getDuratioCount() {
        return duratioCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public boolean getOrLike() {
        return orLike;
    }
}
