/*
 * Holds text, a color int, three boolean flags, a style int, two image paths, a title and a list
 * of EditorPreviewTextData ranges. It moves them across Parcel boundaries by writing every field
 * in a fixed order in writeToParcel and reading them back in the same order in the Parcel
 * constructor, with CREATOR tying the two together.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 富文本状态
 */
public class EditorTextStyleBean implements Parcelable {
    private String content;
    private int color;
    private boolean isBold;
    private boolean isITALIC;
    private boolean isDel;
    private int style;
    private String imgPath;
    private String coverImg;
    private String title;
    private List<EditorPreviewTextData> previewTextData;

    public EditorTextStyleBean() {
    }

    public int getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getImgPath() {
        return imgPath;
    }

    /**
     * Each flag has two getters, getIsBold and isBold here and likewise for isDel and isITALIC,
     * and both read the same field, so either name returns the same value.
     */
    public boolean getIsBold() {
        return isBold;
    }

    public boolean getIsDel() {
        return isDel;
    }

    public boolean getIsITALIC() {
        return isITALIC;
    }

    public List<EditorPreviewTextData> getPreviewTextData() {
        return previewTextData;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBold() {
        return isBold;
    }

    public boolean isDel() {
        return isDel;
    }

    public boolean isITALIC() {
        return isITALIC;
    }

    /**
     * setBold and setIsBold both write isBold, and the same pairing exists for setDel/setIsDel and
     * setITALIC/setIsITALIC, so a change made through either is seen by both getters.
     */
    public void setBold(boolean bold) {
        isBold = bold;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public void setITALIC(boolean ITALIC) {
        isITALIC = ITALIC;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setIsBold(boolean isBold) {
        this.isBold = isBold;
    }

    public void setIsDel(boolean isDel) {
        this.isDel = isDel;
    }

    public void setIsITALIC(boolean isITALIC) {
        this.isITALIC = isITALIC;
    }

    /**
     * Unlike the other setters this returns this, which allows chaining; the list reference is
     * stored as given.
     */
    public EditorTextStyleBean setPreviewTextData(List<EditorPreviewTextData> previewTextData) {
        this.previewTextData = previewTextData;
        return this;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeInt(this.color);
        // Each boolean travels as one byte, 1 for true and 0 for false, and the constructor turns
        // any nonzero byte back into true.
        dest.writeByte(this.isBold ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isITALIC ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDel ? (byte) 1 : (byte) 0);
        dest.writeInt(this.style);
        dest.writeString(this.imgPath);
        dest.writeString(this.coverImg);
        dest.writeString(this.title);
        // writeTypedList writes a null list as length -1, which createTypedArrayList reads back as
        // null; a non-null list comes back as a new ArrayList rebuilt through
        // EditorPreviewTextData.CREATOR.
        dest.writeTypedList(this.previewTextData);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so adding a field means
     * adding it at the same position in both methods.
     */
    protected EditorTextStyleBean(Parcel in) {
        this.content = in.readString();
        this.color = in.readInt();
        this.isBold = in.readByte() != 0;
        this.isITALIC = in.readByte() != 0;
        this.isDel = in.readByte() != 0;
        this.style = in.readInt();
        this.imgPath = in.readString();
        this.coverImg = in.readString();
        this.title = in.readString();
        this.previewTextData = in.createTypedArrayList(EditorPreviewTextData.CREATOR);
    }

    public static final Parcelable.Creator<EditorTextStyleBean> CREATOR = new Parcelable.Creator<EditorTextStyleBean>() {
        @Override
        public EditorTextStyleBean createFromParcel(Parcel source) {
            return new EditorTextStyleBean(source);
        }

        @Override
        public EditorTextStyleBean[] newArray(int size) {
            return new EditorTextStyleBean[size];
        }
    };
}
