/*
 * Static helpers for the community screens. Some copy or build UserBean lists for adapters,
 * setting view item type 0 for copied fans and 1 for address-book contacts. Others turn "@name"
 * mentions in comment text into clickable spans that open PersonalActivity for the matching user
 * id. Others style a RoundTextView follow button from an int state, format like counts with a "w"
 * suffix for values of 10000 and up, or map int error codes to fixed messages. No method keeps
 * state between calls.
 */
package com.dralerex.drasalor.android.moudle_community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.bean.ContactBean;
import com.dralerex.drasalor.android.moudle_community.bean.UserBean;
import com.dralerex.drasalor.android.moudle_community.view.PersonalActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommunityUtils {
    public static final String FIRST_COMMENT = "firstComment";
    public static final String SECOND_COMMENT = "secondComment";

    /**
     * Returns a new list of new UserBean objects copying user id, avatar, nickname, phone and
     * state, with view item type forced to 0. A null input gives an empty list rather than null.
     */
    public static List<UserBean> copyFansList(List<UserBean> fansInfoList) {
        List<UserBean> fansListNew = new ArrayList<>();
        if (fansInfoList != null){
            for (UserBean fansInfo : fansInfoList){
                UserBean fansInfoNew = new UserBean();
                fansInfoNew.setUserId(fansInfo.getUserId());
                fansInfoNew.setHeadImg(fansInfo.getHeadImg());
                fansInfoNew.setNickName(fansInfo.getNickName());
                fansInfoNew.setMobilePhone(fansInfo.getMobilePhone());
                fansInfoNew.setState(fansInfo.getState());
                fansInfoNew.setViewItemType(0);
                fansListNew.add(fansInfoNew);
            }
        }
        return fansListNew;
    }

    /**
     * Returns null when the content is null or empty; otherwise builds the mention spans.
     */
    public static SpannableString buildMentionSpannable(Context context, final String commentContent, final String mentionIds) {
        if (!TextUtils.isEmpty(commentContent)) {
            return setTextSpan(context, commentContent, mentionIds);
        }
        return null;
    }

    /**
     * Pairs each mention match with the id at the same position in the comma-separated mentionIds,
     * in order. The loop stops as soon as either ids or matches run out, so extra mentions stay
     * plain text and extra ids are ignored. mentionIds must not be null because it is split
     * directly.
     */
    private static SpannableString setTextSpan(Context context, final String commentContent, final String mentionIds) {
        SpannableString spannableString = new SpannableString(commentContent);
        String[] arr = mentionIds.split(",");
        List<String> ids = new ArrayList<>(Arrays.asList(arr));
        // A mention is "@", then any run of non-whitespace characters, then exactly two whitespace
        // characters. For "@Tom  hi" the match is "@Tom  " (six characters), so the span covers 0
        // to 6, including the two trailing spaces.
        Pattern pattern = Pattern.compile("@((?!\\s).)*\\s{2}");
        Matcher matcher = pattern.matcher(commentContent);
        int index = 0;
        while (index < ids.size() && matcher.find()) {
            String id = ids.get(index);
            String str = matcher.group();
            int start = matcher.start();
            spannableString.setSpan(new MentionClickSpan(context, id), start, start + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index++;
        }
        return spannableString;
    }

    /**
     * Keeps only numbers from mobileList that no friend in friendList has and that are keys in
     * contractMap. Each kept number becomes a UserBean with view item type 1, the contact's name
     * and the number. Order follows mobileList, a number repeated there is added again, and the
     * contains check on a plain list makes this friends × numbers comparisons.
     */
    public static List<UserBean> buildContactUsers(Map<String, ContactBean> contractMap, List<String> mobileList, List<UserBean> friendList) {
        List<UserBean> contactFriendList = new ArrayList<>();
        //通讯录好友列表
        List<String> friendMobileList = new ArrayList<>();
        for (UserBean friendInfo : friendList) {
            friendMobileList.add(friendInfo.getMobilePhone());
        }
        //通讯录中非好友的联系人
        for (String mobile : mobileList) {
            if (!friendMobileList.contains(mobile)){ //非好友
                if (contractMap.containsKey(mobile)){ //在通讯录中存在
                    UserBean contactFriend = new UserBean();
                    contactFriend.setViewItemType(1);
                    contactFriend.setMobileName(contractMap.get(mobile).getContactName());
                    contactFriend.setMobilePhone(mobile);
                    contactFriendList.add(contactFriend);
                }
            }
        }
        return contactFriendList;
    }

    /**
     * Values up to 9999 are returned as plain digits. Larger values are divided by 10000, rounded
     * to one decimal and given a "w" suffix: 12345 gives 1.2345, formatted "1.2", so "1.2w". The
     * result is capped at 9999.9, so Integer.MAX_VALUE also gives "9999.9w".
     */
    public static String formatLikeNum(int likeNum) {
        try {
            String fixLikeNum;
            if (likeNum > 9999) {
                // Locale.US symbols make the decimal separator a dot, so Float.parseFloat can read
                // the formatted text back.
                DecimalFormat fnum = new DecimalFormat("######0.0", new DecimalFormatSymbols(Locale.US));
                float likeNumF = 1f * likeNum / 10000;
                likeNumF = Float.parseFloat(fnum.format(likeNumF));
                if (likeNumF >= 9999.9f) {
                    likeNumF = 9999.9f;
                }
                fixLikeNum = likeNumF + "w";
            } else {
                fixLikeNum = likeNum + "";
            }
            return fixLikeNum;
        }catch (Throwable e){
            CrashReport.postCatchedException(e);
            return "0";
        }
    }

    public static void main(String[] args) {
        System.out.println(formatLikeNum(9));
    }

    /**
     * Mutates and returns the same list, keeping the first occurrence of each value. For example
     * ["a", "", "b", "a", null] becomes ["a", "b", "a"] after removeAll, then i=0 and j=2 match,
     * leaving ["a", "b"].
     */
    public static ArrayList<String> removeEmptyAndDuplicate(ArrayList<String> strList) {
        //对列表双重遍历，每次以i j两个索引拉框。
        //先删除空值，再让i从0向后，j从size-1向i进发，发现j、i值相同那么就删除j。
        //该方法时间复杂度在最坏情况下可达到O(n*n)。
        strList.removeAll(Arrays.asList((String) null, ""));
        for (int i = 0; i < strList.size() - 1; i++) {
            for (int j = strList.size() - 1; j > i; j--) {
                if (strList.get(j).equals(strList.get(i)))
                    strList.remove(j);
            }
        }
        return strList;
    }

    // 绑定@文本，每个@内容上加点击事件
    public static void bindMentionText(Context context,ExpressionTextView expressionTextView,String ids,String originContent){
        // Uses the same pairing as setTextSpan: ids in order against matches of the same pattern,
        // stopping when either runs out. Here the spans go into a builder that is set straight
        // onto the view.
        String[] arr = ids.split(",");
        List<String> idsArr = new ArrayList<>(Arrays.asList(arr));
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // mentions would not respond.
        expressionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        expressionTextView.setHighlightColor(Color.TRANSPARENT);//去掉点击时的背景色
        String contentStr = originContent;
        SpannableStringBuilder style = new SpannableStringBuilder(contentStr);
        Pattern pattern = Pattern.compile("@((?!\\s).)*\\s{2}");
        Matcher matcher = pattern.matcher(contentStr);
        int index = 0;
        while (index < idsArr.size() && matcher.find()) {
            String id = idsArr.get(index);
            String str = matcher.group();
            int start = matcher.start();
            style.setSpan(new MentionClickSpan(context,id), start, start + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index++;
        }
        expressionTextView.setText(style);
    }

    //设置关注按钮状态
    public static void setFollowButtonState(Context mContext,RoundTextView followBtn, int state) {
        // Outlined style: text and stroke share one colour, green for state 0 and grey for states
        // 1, 2 and 3. Any other state leaves the button as it was.
        int followBtnColor = ContextCompat.getColor(mContext, R.color.color_63D798);
        int followedBtnColor = ContextCompat.getColor(mContext, R.color.color_999999);
        if (state == 2) { //互相关注
            followBtn.setTextColor(followedBtnColor);
            followBtn.getDelegate().setStrokeColor(followedBtnColor);
            followBtn.setText("互相关注");
        }else if (state == 1){ //已关注
            followBtn.setTextColor(followedBtnColor);
            followBtn.getDelegate().setStrokeColor(followedBtnColor);
            followBtn.setText("已关注");
        } else if (state == 0){ // 未关注
            followBtn.setTextColor(followBtnColor);
            followBtn.getDelegate().setStrokeColor(followBtnColor);
            followBtn.setText("关注");
        }else if(state == 3){
            followBtn.setTextColor(followedBtnColor);
            followBtn.getDelegate().setStrokeColor(followedBtnColor);
            followBtn.setText("已拉黑");
        }
    }

    //设置关注按钮状态
    public static void applyFollowButtonState(Context mContext,RoundTextView followBtn, int state) {
        // Same as the four-argument form with the 15dp × 5dp padding applied.
        applyFollowButtonState(mContext, followBtn, state, true);
    }

    //设置关注按钮状态
    public static void applyFollowButtonState(Context mContext,RoundTextView followBtn, int state, boolean needSetPadding) {
        // Filled style: stroke width 0, white text and a coloured background, green for state 0
        // and grey for states 1 to 3. The text colour is set before the state check, so an unknown
        // state still turns the text white while leaving the background and label unchanged.
        int followBtnColor = ContextCompat.getColor(mContext, R.color.color_63D798);
        int followedBtnColor = ContextCompat.getColor(mContext, R.color.color_CCD2D9);
        int whiteColor = ContextCompat.getColor(mContext, R.color.white);

        if (needSetPadding){
            int hPadding = DensityUtils.dp2px(mContext,15.0F);
            int vpadding = DensityUtils.dp2px(mContext,5.0F);
            followBtn.setPadding(hPadding, vpadding, hPadding, vpadding);
        }
        followBtn.setTextColor(whiteColor);
        if (state == 2) { //互相关注
            followBtn.getDelegate().setStrokeWidth(0);
            followBtn.getDelegate().setBackgroundColor(followedBtnColor);
            followBtn.setText("互相关注");
        }else if (state == 1){ //已关注
            followBtn.getDelegate().setStrokeWidth(0);
            followBtn.getDelegate().setBackgroundColor(followedBtnColor);
            followBtn.setText("已关注");
        } else if (state == 0){ // 未关注
            followBtn.getDelegate().setStrokeWidth(0);
            followBtn.getDelegate().setBackgroundColor(followBtnColor);
            followBtn.setText("关注");
        }else if(state == 3){
            followBtn.getDelegate().setStrokeWidth(0);
            followBtn.getDelegate().setBackgroundColor(followedBtnColor);
            followBtn.setText("已拉黑");
        }
    }

    /**
     * Codes 0–2 report a missing, deleted or flagged post, 3–5 the same for a comment, and 6 and 7
     * a like that is missing or already exists. Any other code gives an empty string.
     */
    public static String getDynamicActionErrorMessage(int errcode) {
        if(errcode == 0) {
            return "该条动态不存在";
        }else if(errcode == 1){
            return "该条动态已被删除";
        } else if (errcode == 2) {
            return "该条动态涉嫌违规";
        } else if(errcode == 3) {
            return "该条评论不存在";
        }else if(errcode == 4){
            return "该条评论已被删除";
        } else if(errcode == 5) {
            return "该条评论涉嫌违规";
        } else if (errcode == 6) {
            return "点赞不存在";
        } else if (errcode == 7) {
            return "点赞已存在";
        }
        return "";
    }

    /**
     * Same messages as getDynamicActionErrorMessage for codes 0–5, with no like messages; other
     * codes give an empty string.
     */
    public static String getDynamicOrCommentErrorMessage(int errcode) {
        if(errcode == 0) {
            return "该条动态不存在";
        }else if(errcode == 1){
            return "该条动态已被删除";
        } else if (errcode == 2) {
            return "该条动态涉嫌违规";
        } else if(errcode == 3) {
            return "该条评论不存在";
        }else if(errcode == 4){
            return "该条评论已被删除";
        } else if(errcode == 5) {
            return "该条评论涉嫌违规";
        }
        return "";
    }

    /**
     * Codes 6, 7 and 8 reuse the comment messages of 3, 4 and 5, so both ranges read as missing,
     * deleted or flagged comment.
     */
    public static String getActionErrorMessage(int errcode){
        if(errcode == 0) {
            return "该条动态不存在";
        }else if(errcode == 1){
            return "该条动态已被删除";
        } else if (errcode == 2) {
            return "该条动态涉嫌违规";
        } else if(errcode == 3 || errcode == 6) {
            return "该条评论不存在";
        }else if(errcode == 4 || errcode == 7){
            return "该条评论已被删除";
        } else if(errcode == 5 || errcode == 8) {
            return "该条评论涉嫌违规";
        }
        return "";
    }

    /**
     * Span placed over one mention; it holds the context used for colours and for starting the
     * activity.
     */
    public static class MentionClickSpan extends ClickableSpan {
        private Context context;//当前上下文
        private String userId;//用户id
        public MentionClickSpan(Context context,String userId) {
            this.context = context;
            this.userId = userId;
        }

        /**
         * 点击事件，打开被@用户的个人主页
         *
         * @param widget
         */
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent();
            intent.setClass(context, PersonalActivity.class);
            // The id is sent as an int extra, so a non-numeric id makes Integer.parseInt throw
            // NumberFormatException at click time.
            intent.putExtra("targetUserId", Integer.parseInt(userId));
            context.startActivity(intent);
        }

        /**
         * 事件样式
         *
         * @param ds
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Calling super first keeps the default link styling, then the colour and underline
            // are overridden.
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(context, R.color.color_84B5F9));//字体颜色
            ds.setUnderlineText(false);//无下划线
            ds.clearShadowLayer();//清除阴影层
        }
    }


}
