/*
 * A horizontal LinearLayout that builds one equal-width TextView tab per item and draws a rounded
 * underline beneath the tabs in dispatchDraw. One ViewPager or ViewPager2 can be bound. Its scroll
 * callbacks set scrollPosition and scrollOffset, which stretch the line between two tab centres,
 * and page selection restyles the tabs. Binding always calls release first, which unhooks and
 * forgets any previous pager. Tab clicks go to OnTabClickListener when one is set, and otherwise
 * move the bound pager.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.dralerex.drasalor.android.lib_common.R;

import java.util.List;

/**
 * 毛毛虫指示器：标签为子 TextView，下划线随页面滑动先伸长再收缩
 */
public class CaterpillarIndicator extends LinearLayout implements View.OnClickListener {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private int textColorNormal;
    private int textColorSelected;
    private float textSize;
    private float textSizeSelected;
    private int lineHeight;
    private int lineWidth;
    /**
     * scrollPosition is the tab the line starts from. scrollOffset, from 0 to 1, is how far the
     * pager has moved toward the next tab.
     */
    private int scrollPosition;
    private float scrollOffset;
    private ViewPager viewPager;
    private ViewPager2 viewPager2;
    private OnTabClickListener onTabClickListener;
    /**
     * Read only inside select, so changing it takes effect at the next selection.
     */
    private boolean bold;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            onScrolled(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            onScrolled(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CaterpillarIndicator(Context context) {
        this(context, null);
    }

    public CaterpillarIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CaterpillarIndicator);
        linePaint.setColor(ta.getColor(R.styleable.CaterpillarIndicator_ci_lineColor, Color.parseColor("#63D798")));
        // Default sizes are 3 dp high and 20 dp wide, truncated to whole pixels. At density 2.75
        // that is 8 px and 55 px.
        lineHeight = ta.getDimensionPixelSize(R.styleable.CaterpillarIndicator_ci_lineHeight, (int) (3 * density));
        lineWidth = ta.getDimensionPixelSize(R.styleable.CaterpillarIndicator_ci_lineWidth, (int) (20 * density));
        textColorNormal = ta.getColor(R.styleable.CaterpillarIndicator_ci_textColorNormal, Color.parseColor("#999999"));
        textColorSelected = ta.getColor(R.styleable.CaterpillarIndicator_ci_textColorSelected, Color.parseColor("#333333"));
        // The default is 15 sp converted to pixels. textSizeSelected falls back to this value, so
        // unless it is set, selection changes only colour and weight.
        textSize = ta.getDimension(R.styleable.CaterpillarIndicator_ci_textSize, 15 * getResources().getDisplayMetrics().scaledDensity);
        textSizeSelected = ta.getDimension(R.styleable.CaterpillarIndicator_ci_textSizeSelected, textSize);
        ta.recycle();
    }

    /**
     * 绑定 ViewPager，index 为初始选中的标签
     */
    public void init(int index, List<IndicatorItem> items, ViewPager pager) {
        // Releasing first stops a rebind, including a switch between ViewPager and ViewPager2,
        // from leaving an old listener attached.
        release();
        viewPager = pager;
        addTabs(items);
        if (pager != null) {
            pager.addOnPageChangeListener(pageChangeListener);
        }
        // This only restyles the tabs and does not move the pager. If index differs from the
        // pager's current item, the indicator shows index until the next page callback.
        select(index);
    }

    /**
     * 绑定 ViewPager2，index 为初始选中的标签
     */
    public void bindViewPager(int index, List<IndicatorItem> items, ViewPager2 pager) {
        release();
        viewPager2 = pager;
        addTabs(items);
        if (pager != null) {
            pager.registerOnPageChangeCallback(pageChangeCallback);
        }
        select(index);
    }

    /**
     * 解除与页面的监听
     */
    public void release() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager = null;
        }
        if (viewPager2 != null) {
            viewPager2.unregisterOnPageChangeCallback(pageChangeCallback);
            viewPager2 = null;
        }
    }

    /**
     * 选中的标签是否加粗
     */
    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    private void addTabs(List<IndicatorItem> items) {
        // Old tabs are always cleared. With null items the indicator stays empty, and dispatchDraw
        // draws nothing.
        removeAllViews();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(items.get(i).title);
            tab.setGravity(Gravity.CENTER);
            // The tab's index is stored as its tag, and onClick reads it back.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 gives every tab an equal share of the width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * 设了监听时点击交给监听处理，否则直接切换页面
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (onTabClickListener != null) {
            // Once a listener is set, the pager is not moved here. The listener has to change the
            // page itself if it wants that.
            onTabClickListener.onTabClick(position);
        } else if (viewPager != null) {
            viewPager.setCurrentItem(position);
        } else if (viewPager2 != null) {
            viewPager2.setCurrentItem(position);
        } else {
            // Without a bound pager, the click restyles the tabs directly.
            select(position);
        }
    }

    private void select(int position) {
        scrollPosition = position;
        // Zeroing the offset snaps the line under the selected tab. An out-of-range position
        // leaves every tab in the normal style, and no line is drawn.
        scrollOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                boolean selected = i == position;
                tab.setTextColor(selected ? textColorSelected : textColorNormal);
                // The sizes are already pixels from getDimension, so PX avoids scaling them a
                // second time.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? textSizeSelected : textSize);
                tab.getPaint().setFakeBoldText(bold && selected);
            }
        }
        invalidate();
    }

    private void onScrolled(int position, float offset) {
        // The pager reports the left page of the pair being scrolled, and an offset from 0 up to
        // 1.
        scrollPosition = position;
        scrollOffset = offset;
        invalidate();
    }

    /**
     * 前半程线的右端伸向下一个标签，后半程左端追上
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0 || scrollPosition < 0 || scrollPosition >= count) {
            return;
        }
        View current = getChildAt(scrollPosition);
        float startCenter = (current.getLeft() + current.getRight()) / 2f;
        float endCenter = startCenter;
        // On the last tab, endCenter stays equal to startCenter, so the distance is 0 and the line
        // keeps its fixed width.
        if (scrollPosition + 1 < count) {
            View next = getChildAt(scrollPosition + 1);
            endCenter = (next.getLeft() + next.getRight()) / 2f;
        }
        float distance = endCenter - startCenter;
        float half = lineWidth / 2f;
        float left;
        float right;
        // Example: centres at 100 and 300 with a 40 px line. At 0.25 the line spans 80 to 220, at
        // 0.5 it spans 80 to 320, and at 0.75 it spans 180 to 320. At 1.0 it reaches 280 to 320,
        // the next tab's resting line.
        if (scrollOffset <= 0.5f) {
            left = startCenter - half;
            right = startCenter + half + distance * scrollOffset * 2;
        } else {
            left = startCenter - half + distance * (scrollOffset - 0.5f) * 2;
            right = endCenter + half;
        }
        // The line's bottom edge sits on the bottom padding, and the line extends lineHeight
        // pixels above it.
        float bottom = getHeight() - getPaddingBottom();
        lineRect.set(left, bottom - lineHeight, right, bottom);
        // A corner radius of half the height gives the line round, pill-shaped ends.
        canvas.drawRoundRect(lineRect, lineHeight / 2f, lineHeight / 2f, linePaint);
    }

    /**
     * 标签标题
     */
    public static class IndicatorItem {
        public final String title;

        public IndicatorItem(String title) {
            this.title = title;
        }
    }

    /**
     * Given the clicked tab's index. While this listener is set, clicks do not move the pager.
     */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
