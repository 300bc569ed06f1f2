/*
 * Holds one health report as a serializable value object: caption strings, a nickname and head
 * image reference, a score and body age as text, a date, several int codes each stored beside a
 * text field, three lists of ISPassEvaluateDataListBean items, and an OtherEvaluate. Every member
 * is a plain field read and written through accessors, with no validation and no derived values.
 * Callers fill it field by field. Two setters return the bean so they can be chained; the rest
 * return void.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every field, so each stored object must itself be serializable when the
 * bean is written, including list contents and the OtherEvaluate value. ISPassEvaluateDataListBean
 * is serializable.
 */
public class HealthReportBean implements Serializable {
    /**
     * The ten baseText fields hold caption strings kept apart from the values they label. They
     * start null and stay null unless a setter or a deserializer fills them.
     */
    private String baseTextBodyAge;
    private String baseTextDateTime;
    private String baseTextHepaticAdiposeInfiltration;
    private String baseTextItem;
    private String baseTextLogo;
    private String baseTextNotPass;
    private String baseTextPass;
    private String baseTextQRCore;
    private String baseTextScore;
    private String baseTextTitle;
    /**
     * Score and body age are strings, so no numeric range or format is enforced here. Parse them
     * where they are used, and expect null when they are unset.
     */
    private String bodyAge;
    private String date;
    /**
     * The int fields default to 0 when never set, and that cannot be told apart from a real value
     * of 0.
     */
    private int deviceType;
    private int gender;
    private String headImg;
    /**
     * The int code and the text field beside it are set separately, and the same holds for
     * physique and physiqueText. Nothing keeps each pair in step, so updating one without the
     * other leaves them disagreeing.
     */
    private int hepaticAdiposeInfiltration;
    private String hepaticAdiposeInfiltrationText;
    private String nickName;
    /**
     * The three lists hold the same item type. Whoever fills the bean decides which list an item
     * goes in; nothing here checks it against the item's own dataType or state.
     */
    private List<ISPassEvaluateDataListBean> notEvaluateDataList;
    private List<ISPassEvaluateDataListBean> notPassEvaluateDataList;
    private OtherEvaluate otherEvaluate;
    private List<ISPassEvaluateDataListBean> passEvaluateDataList;
    private int physique;
    private String physiqueText;
    private String score;

    public String getBaseTextBodyAge() {
        return this.baseTextBodyAge;
    }

    public String getBaseTextDateTime() {
        return this.baseTextDateTime;
    }

    public String getBaseTextHepaticAdiposeInfiltration() {
        return this.baseTextHepaticAdiposeInfiltration;
    }

    public String getBaseTextItem() {
        return this.baseTextItem;
    }

    public String getBaseTextLogo() {
        return this.baseTextLogo;
    }

    public String getBaseTextNotPass() {
        return this.baseTextNotPass;
    }

    public String getBaseTextPass() {
        return this.baseTextPass;
    }

    public String getBaseTextQRCore() {
        return this.baseTextQRCore;
    }

    public String getBaseTextScore() {
        return this.baseTextScore;
    }

    public String getBaseTextTitle() {
        return this.baseTextTitle;
    }

    public String getBodyAge() {
        return this.bodyAge;
    }

    public String getDate() {
        return this.date;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public int getGender() {
        return this.gender;
    }

    public String getHeadImg() {
        return this.headImg;
    }

    public int getHepaticAdiposeInfiltration() {
        return this.hepaticAdiposeInfiltration;
    }

    public String getHepaticAdiposeInfiltrationText() {
        return this.hepaticAdiposeInfiltrationText;
    }

    public String getNickName() {
        return this.nickName;
    }

    public List<ISPassEvaluateDataListBean> getNotEvaluateDataList() {
        // Returns the stored list reference itself, so edits a caller makes through it are seen by
        // every later reader of this bean; the other list getters behave the same way.
        return this.notEvaluateDataList;
    }

    public List<ISPassEvaluateDataListBean> getNotPassEvaluateDataList() {
        return this.notPassEvaluateDataList;
    }

    public OtherEvaluate getOtherEvaluate() {
        return this.otherEvaluate;
    }

    public List<ISPassEvaluateDataListBean> getPassEvaluateDataList() {
        return this.passEvaluateDataList;
    }

    public int getPhysique() {
        return this.physique;
    }

    public String getPhysiqueText() {
        return this.physiqueText;
    }

    public String getScore() {
        return this.score;
    }

    public void setBaseTextBodyAge(String baseTextBodyAge) {
        this.baseTextBodyAge = baseTextBodyAge;
    }

    public void setBaseTextDateTime(String baseTextDateTime) {
        this.baseTextDateTime = baseTextDateTime;
    }

    public void setBaseTextHepaticAdiposeInfiltration(String baseTextHepaticAdiposeInfiltration) {
        this.baseTextHepaticAdiposeInfiltration = baseTextHepaticAdiposeInfiltration;
    }

    public void setBaseTextItem(String baseTextItem) {
        this.baseTextItem = baseTextItem;
    }

    public void setBaseTextLogo(String baseTextLogo) {
        this.baseTextLogo = baseTextLogo;
    }

    public void setBaseTextNotPass(String baseTextNotPass) {
        this.baseTextNotPass = baseTextNotPass;
    }

    public void setBaseTextPass(String baseTextPass) {
        this.baseTextPass = baseTextPass;
    }

    public void setBaseTextQRCore(String baseTextQRCore) {
        this.baseTextQRCore = baseTextQRCore;
    }

    public void setBaseTextScore(String baseTextScore) {
        this.baseTextScore = baseTextScore;
    }

    public void setBaseTextTitle(String baseTextTitle) {
        this.baseTextTitle = baseTextTitle;
    }

    public void setBodyAge(String bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Returns this, so calls can be chained, for example new
     * HealthReportBean().setGender(g).setNotEvaluateDataList(list). Most other setters return void
     * and end a chain.
     */
    public HealthReportBean setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHepaticAdiposeInfiltration(int hepaticAdiposeInfiltration) {
        this.hepaticAdiposeInfiltration = hepaticAdiposeInfiltration;
    }

    public void setHepaticAdiposeInfiltrationText(String hepaticAdiposeInfiltrationText) {
        this.hepaticAdiposeInfiltrationText = hepaticAdiposeInfiltrationText;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show up
     * in the bean.
     */
    public HealthReportBean setNotEvaluateDataList(List<ISPassEvaluateDataListBean> notEvaluateDataList) {
        this.notEvaluateDataList = notEvaluateDataList;
        return this;
    }

    public void setNotPassEvaluateDataList(List<ISPassEvaluateDataListBean> notPassEvaluateDataList) {
        this.notPassEvaluateDataList = notPassEvaluateDataList;
    }

    public void setOtherEvaluate(OtherEvaluate otherEvaluate) {
        this.otherEvaluate = otherEvaluate;
    }

    public void setPassEvaluateDataList(List<ISPassEvaluateDataListBean> passEvaluateDataList) {
        this.passEvaluateDataList = passEvaluateDataList;
    }

    public void setPhysique(int physique) {
        this.physique = physique;
    }

    public void setPhysiqueText(String physiqueText) {
        this.physiqueText = physiqueText;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
