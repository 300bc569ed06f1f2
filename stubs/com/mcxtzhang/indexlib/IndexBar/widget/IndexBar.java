// Stand-in for indexlib's side letter bar: sorts the items by pinyin letter, touching a letter scrolls the list there.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexBar extends View {

    private static final String ALL_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> letters = new ArrayList<>();
    private List<? extends BaseIndexPinyinBean> sourceData = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private boolean needRealIndex;
    private int headerViewCount;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF666666);
        fillLetters();
    }

    /** 只显示数据里有的字母 */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        fillLetters();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** 数据按拼音首字母排好序（"#" 在最后） */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceData) {
        this.sourceData = sourceData;
        // Sorts by first letter only and keeps the given order inside each letter, unlike
        // indexlib, which also orders the items of one letter by their pinyin.
        Collections.sort(sourceData, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                return Integer.compare(ALL_LETTERS.indexOf(a.getBaseIndexTag()),
                        ALL_LETTERS.indexOf(b.getBaseIndexTag()));
            }
        });
        fillLetters();
        return this;
    }

    /** 列表头部的项数，定位时跳过 */
    public IndexBar setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    private void fillLetters() {
        letters.clear();
        for (int index = 0; index < ALL_LETTERS.length(); index++) {
            String letter = String.valueOf(ALL_LETTERS.charAt(index));
            if (!needRealIndex || positionOf(letter) >= 0) {
                letters.add(letter);
            }
        }
        invalidate();
    }

    private int positionOf(String letter) {
        for (int index = 0; index < sourceData.size(); index++) {
            if (letter.equals(sourceData.get(index).getBaseIndexTag())) {
                return index;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        float itemHeight = (float) getHeight() / letters.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int index = 0; index < letters.size(); index++) {
            float centerY = itemHeight * index + itemHeight / 2;
            canvas.drawText(letters.get(index), getWidth() / 2f, centerY - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int index = (int) (event.getY() / getHeight() * letters.size());
            index = Math.max(0, Math.min(letters.size() - 1, index));
            int position = positionOf(letters.get(index));
            if (position >= 0 && layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(position + headerViewCount, 0);
            }
            return true;
        }
        return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }
}
