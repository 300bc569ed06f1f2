// Stand-in for ConvenientBanner: a horizontally paging RecyclerView that turns pages on a timer, with dot indicators.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Touches never pause the timer in this stub, whereas ConvenientBanner stops turning on press and
 * restarts it on release. With canLoop the real banner can also be swiped endlessly past both
 * ends, while here only the timer wraps from the last page back to page 0.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    private final RecyclerView pages;
    private final LinearLayoutManager layoutManager;
    private final LinearLayout indicator;
    private final ArrayList<ImageView> points = new ArrayList<>();
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private OnItemClickListener onItemClickListener;
    private int[] pageIndicatorId;
    private boolean canLoop = true;
    private long turningTime;
    private boolean turning;
    private int currentPage;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!turning || data.isEmpty()) {
                return;
            }
            int next = currentPage + 1;
            if (next >= data.size()) {
                next = canLoop ? 0 : data.size() - 1;
            }
            setFirstItemPos(next);
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pages.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pages);
        pages.setAdapter(new PageAdapter());
        pages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        selectPage(position);
                    }
                }
            }
        });
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int id = context.getResources().getIdentifier("loPageTurningPoint", "id", context.getPackageName());
        indicator.setId(id != 0 ? id : View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicator, params);
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        this.data = data;
        currentPage = 0;
        pages.getAdapter().notifyDataSetChanged();
        return this;
    }

    /** 指示点：第 0 个为未选中图，第 1 个为选中图 */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        indicator.removeAllViews();
        points.clear();
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int index = 0; index < data.size(); index++) {
            ImageView point = new ImageView(getContext());
            point.setImageResource(index == currentPage ? pageIndicatorId[1] : pageIndicatorId[0]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            indicator.addView(point, params);
            points.add(point);
        }
        this.pageIndicatorId = pageIndicatorId;
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicator.setLayoutParams(params);
        return this;
    }

    /** 是否循环翻页 */
    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /** 翻到第 position 页 */
    public ConvenientBanner<T> setFirstItemPos(int position) {
        if (position < 0 || position >= data.size()) {
            return this;
        }
        pages.scrollToPosition(position);
        selectPage(position);
        return this;
    }

    public ConvenientBanner<T> startTurning(long turningTime) {
        this.turningTime = turningTime;
        removeCallbacks(turnPage);
        turning = true;
        postDelayed(turnPage, turningTime);
        return this;
    }

    /** 停止自动翻页 */
    public void stopTurning() {
        turning = false;
        removeCallbacks(turnPage);
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    private void selectPage(int position) {
        currentPage = position;
        for (int index = 0; index < points.size(); index++) {
            points.get(index).setImageResource(pageIndicatorId[index == position ? 1 : 0]);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final class PageAdapter extends RecyclerView.Adapter<Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(holderCreator.getLayoutId(), parent, false);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return holderCreator.createHolder(itemView);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(Holder holder, final int position) {
            holder.updateUI(data.get(position));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return holderCreator == null ? 0 : data.size();
        }
    }
}
