/*
 * Holds comment text together with an AssignUserBean and an int index, and is Parcelable so it can
 * travel in Intents or Bundles. writeToParcel and the Parcel constructor work as a pair, writing
 * and reading fields in the same order. The framework rebuilds instances through CREATOR.
 */
package com.dralerex.drasalor.android.moudle_community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;

public class CommentCacheBean implements Parcelable {
    private AssignUserBean assignUserBean;
    private String commentText;

    private int index;

    public CommentCacheBean() {
    }

    public AssignUserBean getAssignUserBean() {
        return assignUserBean;
    }

    public String getCommentText() {
        return commentText;
    }

    public int getIndex() {
        return index;
    }

    public void setAssignUserBean(AssignUserBean assignUserBean) {
        this.assignUserBean = assignUserBean;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "CommentCacheBean{" +
                "assignUserBean=" + assignUserBean +
                ", commentText='" + commentText + '\'' +
                ", index=" + index +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is assignUserBean, commentText, index; the Parcel constructor reads in that
     * same order, and changing one without the other would put values in the wrong fields.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeParcelable(this.assignUserBean, flags);
        dest.writeString(this.commentText);
        dest.writeInt(this.index);
    }

    protected CommentCacheBean(Parcel in) {
        // readParcelable needs AssignUserBean's class loader to rebuild the nested object; a null
        // written by writeParcelable comes back as null.
        this.assignUserBean = in.readParcelable(AssignUserBean.class.getClassLoader());
        this.commentText = in.readString();
        this.index = in.readInt();
    }

    public static final Creator<CommentCacheBean> CREATOR = new Creator<CommentCacheBean>() {
        @Override
        public CommentCacheBean createFromParcel(Parcel source) {
            return new CommentCacheBean(source);
        }

        @Override
        public CommentCacheBean[] newArray(int size) {
            return new CommentCacheBean[size];
        }
    };
}
