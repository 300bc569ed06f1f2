/*
 * Shows a paged introduction of three images with a row of indicator dots, then moves on to
 * LoginActivity. createView builds one ImageView page and one clickable dot per image and installs
 * GuideAdapter. onPageSelected keeps the dots and the skip, previous, next and start controls in
 * step with the page. Button and dot clicks move the pager through setViews, which in turn
 * triggers onPageSelected.
 */
package cn.com.drasalor.mybody.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.drasalor.mybody.BaseActivity;
import cn.com.drasalor.mybody.R;

import java.util.ArrayList;

/**
 * 新特性界面
 *
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

    private ViewPager vp;
    private LinearLayout dotLayout;
    private TextView startNowTv,startTv;
    private View layoutPn;
    private ImageView[] dots;
    /**
     * Image resources for the pages. Their count sets the number of pages and decides which
     * controls are visible.
     */
    private int[] ids;
    private ArrayList<View> views;
    private GuideAdapter adapter;
    /**
     * Index of the dot that is currently enabled.
     */
    private int current;
    /**
     * Last selected page, used by the previous and next buttons.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legacy_activity_guide);
        initView();
    }

    private void initView() {
        ids = new int[]{R.drawable.guide_1,R.drawable.guide_2,R.drawable.guide_3};
        vp = (ViewPager) findViewById(R.id.ac_guide_vp);
        dotLayout = (LinearLayout) findViewById(R.id.ac_guide_dot_lin);

        startNowTv = (TextView) findViewById(R.id.guide_jump_tv);
        layoutPn = findViewById(R.id.pro_and_next_layout);
        startTv = (TextView) findViewById(R.id.guid_start_tv);

        // With more than one page, the first page shows skip, previous and next. A single page
        // shows only the start button.
        if(ids.length>1){
            startNowTv.setVisibility(View.VISIBLE);
            layoutPn.setVisibility(View.VISIBLE);
            startTv.setVisibility(View.GONE);
        }else{
            startNowTv.setVisibility(View.GONE);
            layoutPn.setVisibility(View.GONE);
            startTv.setVisibility(View.VISIBLE);
        }

        startNowTv.setOnClickListener(this);
        startTv.setOnClickListener(this);
        findViewById(R.id.guid_pro_tv).setOnClickListener(this);
        findViewById(R.id.guid_next_tv).setOnClickListener(this);

        createView(ids);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        setDots(index);

        // For three pages, indices 0 and 1 show skip, previous and next, and index 2 shows only
        // the start button.
        if(index==0){
            startNowTv.setVisibility(View.VISIBLE);
            layoutPn.setVisibility(View.VISIBLE);
            startTv.setVisibility(View.GONE);
        }else if(index==ids.length-1){
            startNowTv.setVisibility(View.GONE);
            layoutPn.setVisibility(View.GONE);
            startTv.setVisibility(View.VISIBLE);
        }else{
            startNowTv.setVisibility(View.VISIBLE);
            startTv.setVisibility(View.GONE);
            layoutPn.setVisibility(View.VISIBLE);
        }

        currentPage = index;

    }

    private void setViews(int index) {
        // Out-of-range pages are ignored. With three pages, next on page 2 calls setViews(3),
        // which does nothing, and previous on page 0 calls setViews(-1), which also does nothing.
        if (index < 0 || index >= dots.length) {
            return;
        }
        vp.setCurrentItem(index);
    }

    private void setDots(int index) {
        // Enables the new dot and disables the old one. Returning early on the same index keeps
        // the only enabled dot from being switched off.
        if (index < 0 || index > dots.length - 1 || current == index) {
            return;
        }
        dots[index].setEnabled(true);
        dots[current].setEnabled(false);
        current = index;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.guide_jump_tv:
            case R.id.guid_start_tv:
                // Skip and start both open the login screen and finish this one, so Back does not
                // return to the guide.
                startActivity(new Intent(GuideActivity.this,LoginActivity.class));
                overridePendingTransition(R.anim.fade,R.anim.hold);
                finish();
                break;
            case R.id.guid_pro_tv:
                setViews(currentPage-1);
                break;
            case R.id.guid_next_tv:
                setViews(currentPage+1);
                break;
            default:
                // Each dot carries its page index as its tag, so tapping a dot jumps to that page.
                if (v.getTag() instanceof Integer) {
                    setViews((Integer) v.getTag());
                }
                break;

        }

    }

    private void createView(int[] images) {

        //为空判断
        if (images == null || images.length == 0){
            return;

        }
        LinearLayout.LayoutParams dotParams;
        ImageView iv;
        ImageView dotIv;

        int paperSize = images.length;
        views = new ArrayList<View>();
        dots = new ImageView[paperSize];
        dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        android.widget.LinearLayout.LayoutParams ivParams
                = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for(int i=0; i<paperSize; i++){
            //生成页面
            iv = new ImageView(this, null);
            iv.setScaleType(ImageView.ScaleType.CENTER );
            iv.setLayoutParams(ivParams );
            iv.setImageResource(images[i]);
            views.add(iv);
            //生成点
            dotIv = new ImageView(GuideActivity.this);
            dotIv.setLayoutParams(dotParams);
            dotIv.setScaleType(ImageView.ScaleType.CENTER );
            dotIv.setPadding(10, 2, 10, 2);
            dotIv.setImageResource(R.drawable.selector_guide_dot);
            dotIv.setClickable(true);
            dots[i] = dotIv;
            // Every dot starts disabled, then dot 0 is enabled below. Only one dot is enabled at
            // any time, and setDots moves that state.
            dotIv.setEnabled(false);
            dotIv.setOnClickListener(this );
            dotIv.setTag(i);
            dotLayout.addView(dotIv);

        }

        current = 0 ; // 当前页
        dots[current].setEnabled(true);
        adapter = new GuideAdapter(views);
        // The adapter serves pages from the views list built above.
        adapter.notifyDataSetChanged();
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(this );
    }



    /**
     * Pages are prebuilt views. instantiateItem adds the view for a position and returns that same
     * view as its key, so isViewFromObject can compare by identity.
     */
    class GuideAdapter extends PagerAdapter {

        @SuppressWarnings({ "rawtypes", "unchecked" })
        ArrayList views;
        @SuppressWarnings({ "rawtypes", "unchecked" })
        public GuideAdapter(ArrayList views) {
            this .views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView((View) views.get( position),0);
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views == null ? null : views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
