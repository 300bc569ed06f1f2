/*
 * Renders second-level comments as styled text rows in a vertical LinearLayout, up to maxItemCount
 * rows. setDatas stores the list and calls refreshItems, which rebuilds all child views. Each row
 * comes from createItemView: the user name, an optional reply target and the content, with names
 * coloured by createNameSpan using the colour loaded in initColors. addTextItem inserts an extra
 * coloured text line at index maxItemCount, after the capped rows.
 */
package com.dralerex.drasalor.android.moudle_community.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.bean.SecondCommentListBean;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CommentListView extends LinearLayout {
    private int nameColor; //name字体颜色
    private int backgroundColor; //背景颜色

    /**
     * This caps how many rows refreshItems shows. It is also the child index where addTextItem
     * inserts its line.
     */
    private int maxItemCount = 2; //显示数量
    private List<SecondCommentListBean> datas; //数据源

    private OnItemClickListener2 onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private LayoutInflater inflater;

    public CommentListView(final Context context) {
        super(context);
    }

    /**
     * 创建Item View
     */
    private View createItemView(final int position) {
        // Each row is at most three lines, with an end ellipsis for longer comments.
        ExpressionTextView textView = new ExpressionTextView(getContext());
        textView.setMaxLines(3);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLineSpacing(0, 1.1f);
        textView.setTextColor(getContext().getResources().getColor(R.color.color_777777));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.sp_12));
        SecondCommentListBean commentListBean = datas.get(position);
        String userName = commentListBean.getUserName();
        // A null reply name becomes empty, so the isEmpty check below drops the whole reply
        // section.
        String replyName = commentListBean.getReplyUserName() != null ? commentListBean.getReplyUserName() : "";

        // Builds "user[replyText reply]：content". For user "A", reply text " reply ", reply "B"
        // and content "hi", the row reads "A reply B：hi", with A and B in nameColor.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        strBuilder.append(createNameSpan(userName));
        if (!TextUtils.isEmpty(replyName)) {
            strBuilder.append(commentListBean.getReplyText());
            strBuilder.append(createNameSpan(replyName));
        }
        strBuilder.append("：");
        strBuilder.append(commentListBean.getContent());
        textView.setText(strBuilder);
        return textView;
    }

    @NonNull
    private SpannableString createNameSpan(final String textStr) {
        // A null or empty name gives an empty span, and the colour span then covers 0..0.
        SpannableString nameSpan = new SpannableString(EmptyUtils.isEmpty(textStr) ? "" : textStr);
        nameSpan.setSpan(new ForegroundColorSpan(nameColor), 0, nameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return nameSpan;
    }

    /**
     * 添加更多View
     */
    public void addTextItem(String content) {
        // addView at index maxItemCount throws IndexOutOfBoundsException if fewer children exist.
        // Call this after refreshItems has added at least maxItemCount rows.
        if (inflater == null) inflater = LayoutInflater.from(getContext());
        // These margins match the rows' side margins, so the extra line lines up with the comments
        // above it.
        LayoutParams lp_text = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int dp_5 = (int) getContext().getResources().getDimension(R.dimen.dp_10);
        lp_text.setMargins(dp_5, 0, dp_5, (int) getContext().getResources().getDimension(R.dimen.dp_13));
        ExpressionTextView moreTextView = new ExpressionTextView(getContext());
        moreTextView.setTextColor(getContext().getResources().getColor(R.color.color_84B5F9));
        moreTextView.setText(content);
        moreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.sp_12));
        addView(moreTextView, maxItemCount, lp_text);
    }

    /** 初始化属性 */
    protected void initColors(AttributeSet attrs) {
        // The attrs argument is not read; both colours come from fixed resources.
        nameColor = getContext().getResources().getColor(R.color.color_84B5F9);
        backgroundColor = getContext().getResources().getColor(R.color.color_F4F8F6);
    }

    /** 刷新数据 */
    public void refreshItems() {
        // Clearing all children also removes any line added by addTextItem, so it has to be added
        // again after each refresh.
        removeAllViews();
        // Null or empty data leaves the view with no children.
        if (datas == null || datas.size() == 0) return;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        int dp_5 = (int) getContext().getResources().getDimension(R.dimen.dp_10);
        int dp_10 = (int) getContext().getResources().getDimension(R.dimen.dp_13);
        layoutParams.setMargins(dp_5, 0, dp_5, dp_10);

        for (int i = 0; i < datas.size(); i++) {
            // Items past the cap are skipped. With 5 items and a cap of 2, only indices 0 and 1
            // get rows.
            if (i > maxItemCount - 1) continue;
            View itemView = createItemView(i);
            Objects.requireNonNull(itemView, "listview item layout is null, please check getView()...");
            addView(itemView, i, layoutParams);
        }
    }

    public List<SecondCommentListBean> getDatas() {
        return datas;
    }

    public OnItemClickListener2 getOnItemClickListener() {
        return onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    /**
     * Null is replaced by an empty list, so later reads through getDatas never see null after this
     * call.
     */
    public void setDatas(List<SecondCommentListBean> list) {
        if (list == null) list = new ArrayList<>();
        datas = list;
        refreshItems();
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * The constructors used for inflation from XML load the name and background colours.
     */
    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors(attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initColors(attrs);
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
