/*
 * A text view that renders one nested comment reply. setDatas stores a DataListBean and rebuilds
 * the text. When a reply nickname is present, it first appends the reply text, a highlighted
 * clickable nickname and a full-width colon, and then the comment body. Mentions in the body
 * become clickable when at-user ids are set. atUserIds must be set before setDatas, because only
 * setDatas triggers a rebuild. A tap on the reply nickname goes to OnItemClickListener2; the
 * long-click listener is only stored and returned.
 */
package com.dralerex.drasalor.android.moudle_community.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.widget.ColorClickableSpan;
import com.dralerex.drasalor.android.lib_common.widget.SpanClickMovementMethod;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SecondCommentView extends ExpressionTextView {

    /**
     * Both colours are read once, when the view is constructed.
     */
    private int highlightColor = getContext().getResources().getColor(R.color.color_84B5F9);
    private int textColor = getContext().getResources().getColor(R.color.color_777777);
    private DataListBean datas;
    private String atUserIds;

    private LayoutInflater inflater;

    private OnItemClickListener2 onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public SecondCommentView(Context context) {
        super(context);
    }

    public SecondCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void refreshText() {
        SpanClickMovementMethod method = new SpanClickMovementMethod(getContext(), textColor, textColor);

        // Null names become "", so the isEmpty checks below treat null and empty alike.
        String nickName = datas.getUserName() != null ? datas.getUserName() : "";
        String replyNickName = datas.getReplyUserName() != null ? datas.getReplyUserName() : "";

        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(nickName)) {}

        // The reply prefix appears only when a reply nickname exists.
        if (!TextUtils.isEmpty(replyNickName)) {
            builder.append(datas.getReplyText());
            // The reply user id travels as a String and is parsed back to an int in the click
            // handler.
            builder.append(buildReplySpan(replyNickName, String.valueOf(datas.getReplyUserId())));
            builder.append("：");
        }

        if (!TextUtils.isEmpty(datas.getCommentContent())) {
            // Without at-user ids the body is appended as plain text, with no mention spans.
            if (TextUtils.isEmpty(atUserIds)) {
                builder.append(datas.getCommentContent());
            } else {
                builder.append(buildAtSpans(datas.getCommentContent(), atUserIds));
            }
        }

        setText(builder);
        setMovementMethod(method);
    }

    /**
     * Returns null for empty text. The only caller passes non-empty content.
     */
    private SpannableString buildAtSpans(final String textStr, final String atUserIds) {
        if (!TextUtils.isEmpty(textStr)) {
            SpannableString spannableString = new SpannableString(textStr);
            // Ids come as a comma list; for example, "7,9" gives the ids "7" and "9" in order.
            String[] split = atUserIds.split(",");
            List<String> atUserId = new ArrayList<>(Arrays.asList(split));
            int count = 0;
            // The pattern matches "@", then a run of non-whitespace characters, then exactly two
            // whitespace characters. In "@abc  hi" it matches "@abc  " at index 0, so the span
            // covers 0 to 6.
            Matcher matcher = Pattern.compile("@((?!\\s).)*\\s{2}").matcher(textStr);
            // The nth match is paired with the nth id. The loop stops when either runs out, so
            // extra mentions stay plain and extra ids are ignored.
            while (count < atUserId.size() && matcher.find()) {
                String s = atUserId.get(count);
                String group = matcher.group();
                int index = matcher.start();
                spannableString.setSpan(new CommunityUtils.MentionClickSpan(getContext(), s),
                        index,
                        group.length() + index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                count++;
            }
            return spannableString;
        }
        return null;
    }

    @NonNull
    private SpannableString buildReplySpan(final String textStr, final String replyUserId) {
        if (!TextUtils.isEmpty(textStr)) {
            SpannableString spannableString = new SpannableString(textStr);

            // The span covers the whole nickname, from 0 to its length.
            spannableString.setSpan(new ColorClickableSpan(highlightColor) {
                @Override
                public void onClick(View widget) {
                    if (!TextUtils.isEmpty(replyUserId)) {
                        // parseInt throws NumberFormatException if the id string is not a decimal
                        // int.
                        onItemClickListener.onItemClick(Integer.parseInt(replyUserId));
                    }
                }
            }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return null;
    }

    public DataListBean getDatas() {
        return datas;
    }

    public OnItemClickListener2 getOnItemClickListener() {
        return onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    /**
     * Stores the ids without rebuilding the text. Call this before setDatas for the mentions to
     * take effect.
     */
    public void setAtUserIds(String atUserIds) {
        this.atUserIds = atUserIds;
    }

    /**
     * datas must be non-null, because refreshText reads its fields at once.
     */
    public void setDatas(DataListBean datas) {
        this.datas = datas;
        refreshText();
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener2 {

        void onItemClick(int userId);
    }

    public interface OnItemLongClickListener {

        void onItemLongClick(int pos);

    }
}
