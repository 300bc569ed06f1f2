/*
 * Bundles an integer id, a count and a list of (userName, commentText) pairs so they can cross
 * Android component boundaries as a Parcelable. Setters on both the outer class and the nested
 * commentDataBean return this, so building one can be chained. The outer writeToParcel stores the
 * list with writeList, which records each element along with its class. The Parcel constructor
 * reads it back using commentDataBean's class loader to find that class's CREATOR.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BridgeCommentBean implements Parcelable {
    private int dynamicsId;
    /**
     * Stored separately from commentData; nothing here keeps it equal to the list's size.
     */
    private int commentNumber;
    private List<commentDataBean> commentData;

    public BridgeCommentBean() {
    }

    public List<commentDataBean> getCommentData() {
        return commentData;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public int getDynamicsId() {
        return dynamicsId;
    }

    public BridgeCommentBean setCommentData(List<commentDataBean> commentData) {
        this.commentData = commentData;
        return this;
    }

    public BridgeCommentBean setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
        return this;
    }

    public BridgeCommentBean setDynamicsId(int dynamicsId) {
        this.dynamicsId = dynamicsId;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dynamicsId);
        dest.writeInt(this.commentNumber);
        // writeList comes after the two ints in both this method and the Parcel constructor, and
        // that position must stay the same in both.
        dest.writeList(this.commentData);
    }

    protected BridgeCommentBean(Parcel in) {
        this.dynamicsId = in.readInt();
        this.commentNumber = in.readInt();
        // A fresh ArrayList is assigned before readList appends into it, so commentData is
        // non-null after unparcelling.
        this.commentData = new ArrayList<>();
        in.readList(this.commentData, commentDataBean.class.getClassLoader());
    }

    /**
     * Has no no-argument constructor, so an instance is built either from both strings or from a
     * Parcel.
     */
    public static class commentDataBean implements Parcelable {
        private String userName;
        private String commentText;


        public commentDataBean(String userName, String commentText) {
            this.userName = userName;
            this.commentText = commentText;
        }

        public String getCommentText() {
            return commentText;
        }

        public String getUserName() {
            return userName;
        }

        public commentDataBean setCommentText(String commentText) {
            this.commentText = commentText;
            return this;
        }

        public commentDataBean setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // userName is written before commentText and must be read back in that same order.
            dest.writeString(this.userName);
            dest.writeString(this.commentText);
        }

        protected commentDataBean(Parcel in) {
            this.userName = in.readString();
            this.commentText = in.readString();
        }

        public static final Creator<commentDataBean> CREATOR = new Creator<commentDataBean>() {
            @Override
            public commentDataBean createFromParcel(Parcel source) {
                return new commentDataBean(source);
            }

            @Override
            public commentDataBean[] newArray(int size) {
                return new commentDataBean[size];
            }
        };
    }

    /**
     * Rebuilds outer instances through the protected constructor, which in turn restores the
     * nested entries via commentDataBean.CREATOR.
     */
    public static final Creator<BridgeCommentBean> CREATOR = new Creator<BridgeCommentBean>() {
        @Override
        public BridgeCommentBean createFromParcel(Parcel source) {
            return new BridgeCommentBean(source);
        }

        @Override
        public BridgeCommentBean[] newArray(int size) {
            return new BridgeCommentBean[size];
        }
    };
}
