/*
 * Topic item that can be inserted into a mention-aware text editor and also passed around through
 * Java serialization. The editor library reads it through the InsertData overrides: charSequence
 * gives the visible text, color gives a color resource id, and formatData gives a TopicConvert.
 * TopicConvert wraps the same text in an HTML span whose id is the topic id. So the title and
 * topicId drive both what the user sees in the editor and the markup produced from it.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.bobomee.android.mentions.edit.listener.InsertData;
import com.dralerex.drasalor.android.lib_common.R;

import java.io.Serializable;

/**
 * The overrides at the bottom supply the display text, color, id, type and formatter that InsertData
 * requires.
 */
public class TopicListBean implements Serializable, InsertData {
    /**
     * createTime : string
     * description : string
     * detailImg : string
     * hotImg : string
     * listImg : string
     * participateNumber : 0
     * title : string
     * topicId : 0
     * updateTime : string
     */

    private String createTime;
    private String description;
    private String detailImg;
    private String hotImg;
    private String listImg;
    private int    participateNumber;
    private String title;
    private int    topicId;
    private String updateTime;

    /**
     * UI selection state, not part of the fields listed above; it is still carried along when the
     * object is serialized.
     */
    private boolean isSelected;

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public String getHotImg() {
        return hotImg;
    }

    public String getListImg() {
        return listImg;
    }

    public int getParticipateNumber() {
        return participateNumber;
    }

    public String getTitle() {
        return title;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    public void setHotImg(String hotImg) {
        this.hotImg = hotImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public void setParticipateNumber(int participateNumber) {
        this.participateNumber = participateNumber;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    /**
     * Wraps the title in hashes and adds a trailing space, so a title of Run becomes "#Run# ". A
     * null title gives "#null# ".
     */
    @Override
    public CharSequence charSequence() {
        return "#" + getTitle() + "# ";
    }

    /**
     * Returns a resource id, not a packed color value, so the receiver must resolve it against
     * resources.
     */
    @Override
    public int color() {
        return R.color.color_63D798;
    }

    /**
     * The topic id doubles as the insert id, so two topics with the same topicId look identical to
     * the editor.
     */
    @Override
    public int id() {
        return getTopicId();
    }

    @Override
    public String type() {
        return "topic";
    }

    /**
     * Each call builds a new converter bound to this bean, so its output follows later changes to
     * title or topicId.
     */
    @Override
    public com.bobomee.android.mentions.model.FormatRange.FormatData formatData() {
        return new TopicConvert(this);
    }


    /**
     * Non-static inner class, so each instance also keeps a hidden reference to the enclosing bean
     * besides the explicit bean field.
     */
    private class TopicConvert implements com.bobomee.android.mentions.model.FormatRange.FormatData {
        /**
         * The first %s takes the topic id and the second the display text; the two templates
         * differ only in the 16px font size.
         */
        public static final String TOPIC_FORMART = "<span onclick= 'clickTopicTag(this);stopEvent(event)' id='%s' name='topic' style=\"font-size: 16px;color:#63d798;margin-right: 10px\">%s</span>";
        public static final String TOPIC_FORMART_NO_SIZE = "<span onclick= 'clickTopicTag(this);stopEvent(event)' id='%s' name='topic' style=\"color:#63d798;margin-right: 10px\">%s</span>";
        private final TopicListBean bean;

        public TopicConvert(TopicListBean topicBean) {
            bean = topicBean;
        }

        /**
         * For topicId 7 and title Run, this yields a span with id='7' whose body is "#Run# ",
         * using the sized template.
         */
        @Override
        public CharSequence formatCharSequence() {
            return String.format(TopicConvert.TOPIC_FORMART, bean.getTopicId(), bean.charSequence());
        }

        @Override
        public CharSequence formatCharSequenceNoTextSize() {
            return String.format(TopicConvert.TOPIC_FORMART_NO_SIZE, bean.getTopicId(), bean.charSequence());
        }
    }

}
