/*
 * Shows up to five avatar images overlapping side by side inside a horizontal scroller with its
 * scroll bar hidden. The constructor builds a fixed set of ImageViews once, in a RelativeLayout,
 * each left-aligned with its own left margin so that neighbours overlap. That list of views is the
 * shared state behind both setter overloads. Each setter first hides every view, then either fills
 * views from resource IDs starting at the last one or hands the list to a callback to fill.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dralerex.drasalor.android.lib_common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 头像叠层组件
 */
public class PileLayout extends HorizontalScrollView {

    /**
     * Filled once by buildAvatarViews with avatarCount views; index 0 sits furthest right and the
     * last index at the left edge.
     */
    private List<ImageView> avatarViews;
    private Context context;
    private int avatarCount = 5;
    private int avatarSize;
    private float overlapRatio = 0.2f;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The size is read from a dimension resource in pixels and used as both width and height
        // of each avatar.
        avatarSize = (int)context.getResources().getDimension(R.dimen.dp_29);
        overlapRatio = overlapRatio > 1f ? 1f : overlapRatio;
        buildAvatarViews();
    }

    /**
     * 创建空白头像view
     */
    private void buildAvatarViews() {
        // 隐藏水平滚动条
        setHorizontalScrollBarEnabled(false);
        // 设置相对布局容器，以可以自由布置重叠的布局
        RelativeLayout rlAvatarContainer = new RelativeLayout(context);
        // 生成指定个数的头像view
        avatarViews = new ArrayList<>(avatarCount);
        // Only indices 0 to 4 get a margin, so views past index 4 would keep zero margin and stack
        // at the left edge.
        for (int i = 0; i < avatarCount; i++) {
            // 设置头像view
            ImageView ivAvatar = new ImageView(context);
            ivAvatar.setId(ivAvatar.hashCode() + i);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            if (i == 0){
                // Margins shrink per index so each avatar overlaps the previous one; with
                // avatarSize 29 px the left margins are 90, 76, 56, 29 and 0 px for indices 0 to
                // 4.
                lp.setMargins(avatarSize*4 - (int)(avatarSize*0.9),0 , 0, 0);
            }else if (i == 1){
                lp.setMargins(avatarSize*3 - (int)(avatarSize*0.4), 0, 0, 0);
            }else if (i ==2){
                lp.setMargins(avatarSize*2 - (int)(avatarSize*0.1), 0, 0, 0);
            }else if (i == 3){
                lp.setMargins(avatarSize, 0, 0, 0);
            }else if (i == 4){
                lp.setMargins(0, 0, 0, 0);
            }
            // RelativeLayout draws later children on top, so each higher index covers part of the
            // one to its right.
            rlAvatarContainer.addView(ivAvatar, lp);
            avatarViews.add(ivAvatar);
        }
        // 设置重叠容器滚动布局
        rlAvatarContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        addView(rlAvatarContainer);

    }

    private void hideAvatars() {
        for (ImageView avatarView : avatarViews) {
            avatarView.setVisibility(GONE);
        }
    }

    /**
     * 设置头像图片资源
     */
    public void setAvatarListListener(List<Integer> avatarSrcs) {
        // A null list leaves the current images and visibility unchanged.
        if (avatarSrcs == null) {
            return;
        }
        // 先隐藏所有头像
        hideAvatars();
        // 从最后一个头像view开始依次设置图片资源
        int viewIdx = avatarCount - 1;
        // Sources fill views from the last index toward index 0, so the first source lands at the
        // left edge; with fewer sources the rest stay GONE.
        for (Integer avatarSrc : avatarSrcs) {
            avatarViews.get(viewIdx).setImageResource(avatarSrc);
            avatarViews.get(viewIdx).setVisibility(VISIBLE);
            // Stops once index 0 is filled, so sources beyond avatarCount are ignored instead of
            // indexing below zero.
            if (viewIdx == 0) {
                break;
            }
            viewIdx--;
        }
    }

    /**
     * 设置头像view
     */
    public void setAvatarListListener(AvatarViewsListener listener) {
        // 先隐藏所有头像
        hideAvatars();
        // 取出所有头像view设置好src后，重新赋予容器
        listener.onAvatarsReady(avatarViews);
    }

    /**
     * dp转px
     *
     * @param dp dp值
     */
    public float dpToPx(float dp) {
        // Scales by the display density, e.g. 10 dp gives 20 px at density 2.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 重新组装头像回调
     */
    public interface AvatarViewsListener {
        /**
         * 当头像组装每个view的src
         *
         * @param avatars 数量为avatarCount的头像view
         */
        void onAvatarsReady(List<ImageView> avatars);
    }
}
