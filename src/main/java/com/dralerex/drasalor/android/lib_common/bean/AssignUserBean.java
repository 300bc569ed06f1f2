/*
 * Represents a user who can be @-mentioned. Room stores it in table ASSIGN_USER_BEAN keyed by
 * userId, and Parcelable lets it pass between Android components. The mentions library's
 * InsertData callbacks supply the text inserted into an editor and the HTML span it is later
 * rendered as. The mention text uses nickName, while getTarget prefers followNickName when that is
 * set.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.bobomee.android.mentions.edit.listener.InsertData;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.dralerex.drasalor.android.lib_common.R;

@Entity(tableName = "ASSIGN_USER_BEAN")
public class AssignUserBean extends BaseIndexPinyinBean implements InsertData, Parcelable {
    private static final long serialVersionUID = 536871008L;

    @ColumnInfo(name = "NICK_NAME")
    private String nickName;
    @ColumnInfo(name = "HEAD_IMG")
    private String headImg;
    /**
     * A boxed Long that may be null. It is the Room primary key in column _id, and writeValue
     * carries it through the parcel, null included.
     */
    @ColumnInfo(name = "_id")
    @PrimaryKey
    private Long userId;
    @ColumnInfo(name = "USER_TYPE")
    private int userType;
    @ColumnInfo(name = "GENDER")
    private int gender;
    @ColumnInfo(name = "IS_SELECTED")
    private boolean isSelected;
    @ColumnInfo(name = "FOLLOW_NICK_NAME")
    private String followNickName;

    public AssignUserBean() {
    }

    @Override
    public CharSequence charSequence() {
        // For nickName "Ann" this yields "@Ann " with one trailing space; a null nickName yields
        // "@null ".
        return "@" + nickName + " ";
    }

    @Override
    public int color() {
        return R.color.color_84B5F9;
    }

    @Override
    public com.bobomee.android.mentions.model.FormatRange.FormatData formatData() {
        // Each call returns a new AssignConvert that reads this bean's fields only when it
        // formats.
        return new AssignConvert(this);
    }

    public String getFollowNickName() {
        return followNickName;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public String getTarget() {
        // TextUtils.isEmpty treats both null and "" as empty, so in either case the result falls
        // back to nickName.
        if (!TextUtils.isEmpty(followNickName)) {
            return followNickName;
        } else {
            return nickName;
        }

    }

    public Long getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Unboxing throws NullPointerException when no id is set, and intValue keeps only the low 32
     * bits of a larger id.
     */
    @Override
    public int id() {
        return userId.intValue();
    }

    public void setFollowNickName(String followNickName) {
        this.followNickName = followNickName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Widens an int id to Long. The Long overload further down stores the value given, null
     * included.
     */
    public void setUserId(int userId) {
        this.userId = (long) userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickName);
        dest.writeString(this.headImg);
        dest.writeValue(this.userId);
        dest.writeInt(this.userType);
        dest.writeInt(this.gender);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.followNickName);
    }

    @Ignore
    public AssignUserBean(String nickName, String followNickName, String headImg, Long userId, int userType, int gender, boolean isSelected) {
        this.nickName = nickName;
        this.followNickName = followNickName;
        this.headImg = headImg;
        this.userId = userId;
        this.userType = userType;
        this.gender = gender;
        this.isSelected = isSelected;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    protected AssignUserBean(Parcel in) {
        this.nickName = in.readString();
        this.headImg = in.readString();
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
        this.userType = in.readInt();
        this.gender = in.readInt();
        this.isSelected = in.readByte() != 0;
        this.followNickName = in.readString();
    }

    public static final Creator<AssignUserBean> CREATOR = new Creator<AssignUserBean>() {
        @Override
        public AssignUserBean createFromParcel(Parcel source) {
            return new AssignUserBean(source);
        }

        @Override
        public AssignUserBean[] newArray(int size) {
            return new AssignUserBean[size];
        }
    };

    @Override
    public String type() {
        return "user";
    }

    private class AssignConvert implements com.bobomee.android.mentions.model.FormatRange.FormatData {

        /**
         * The first %s receives the user id and the second the escaped mention text. It differs
         * from the no-size variant only by the 16px font size.
         */
        public static final String TOPIC_FORMART = "<span onclick= 'clickUserTag(this);stopEvent(event)' id='%s' name='user' style=\"font-size: 16px;color:#84b5f9;margin-right: 10px\">%s</span>";
        public static final String TOPIC_FORMART_NO_SIZE = "<span onclick= 'clickUserTag(this);stopEvent(event)' id='%s' name='user' style=\"color:#84b5f9;margin-right: 10px\">%s</span>";


        private final AssignUserBean bean;

        public AssignConvert(AssignUserBean bean) {
            this.bean = bean;
        }

        @Override
        public CharSequence formatCharSequence() {
            // htmlEncode escapes characters such as < and & in the nickname, and String.valueOf
            // turns a null nickname into "null". With nickName "Ann" and userId 7, the span gets
            // id='7' and the text "@Ann  " with two trailing spaces.
            String topic = "@" + TextUtils.htmlEncode(String.valueOf(bean.getNickName())) + "  ";
            return String.format(TOPIC_FORMART, bean.getUserId(), topic);
        }

        @Override
        public CharSequence formatCharSequenceNoTextSize() {
            String topic = "@" + TextUtils.htmlEncode(String.valueOf(bean.getNickName())) + "  ";
            return String.format(TOPIC_FORMART_NO_SIZE, bean.getUserId(), topic);
        }
    }
}
