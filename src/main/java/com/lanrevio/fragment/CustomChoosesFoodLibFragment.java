/*
 * Shows one step of a multi-step food picker as a three-column grid of tags, with a title header
 * and a spacer footer. Tapping a tag toggles its isHide flag. The confirm button gathers every
 * item whose isHide is true and hands them to the host through
 * CustomFoodLibListener.onNextTimeLabel. Step 4 passes any selection on, while other steps need at
 * least six picks and show a toast otherwise. titleType chooses the header title and the button
 * text. A global-layout listener shows the footer only while the grid content is taller than the
 * available height minus the footer height.
 */
package com.lanrevio.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.lanrevio.adapter.CustomChossesFoodLibAdapter;
import com.lanrevio.listener.CustomFoodLibListener;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/** 自定义 二到四级
 *
 */
public class CustomChoosesFoodLibFragment extends BaseFragment {

    /**
     * Items shown in the grid. They come from the arguments in onCreate or from setData, and the
     * adapter is built on this list in setupRecyclerView.
     */
    private ArrayList<DataListBean> dataList;
    private CustomFoodLibListener listener;
    private RecyclerView recyclerView;
    private CustomChossesFoodLibAdapter adapter;
    /**
     * Its clicks are throttled in setupConfirmClick, and its text depends on the step.
     */
    private RoundTextView confirmButton;
    private View footerView;
    /**
     * Footer height in pixels, taken from dp_100. It sizes the footer and is also subtracted from
     * availableHeight in the layout check.
     */
    private int footerHeight;
    /**
     * Screen height minus the status bar and navigation bar heights, in pixels.
     */
    private int availableHeight;
    // 第几阶段
    private int titleType;
    /**
     * Header titles from foodCustomLibTitles, indexed by titleType - 1, so step 1 uses the first
     * entry.
     */
    private String[] titles;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public CustomChoosesFoodLibFragment() {
        // Required empty public constructor
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Starts at Integer.MIN_VALUE so the first layout always runs the check. Later layouts
        // with an unchanged scroll range return early.
        int lastScrollRange = Integer.MIN_VALUE;

        @Override
        public void onGlobalLayout() {
            int currentScrollRange = recyclerView.computeVerticalScrollRange();
            if (lastScrollRange == currentScrollRange) return;
            // For example, with availableHeight 2000 and footerHeight 300, content taller than
            // 1700 pixels shows the footer, and anything shorter hides it.
            if (currentScrollRange > availableHeight - footerHeight) {
                // RecyclerView内容区域超过了可用区域，显示视图
                if (footerView != null) {
                    footerView.setVisibility(View.VISIBLE);
                }
            } else {
                // RecyclerView内容区域未超过可用区域，隐藏视图
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
            }
            // 更新上一次的滚动范围值
            lastScrollRange = currentScrollRange;
        }
    };
    //设置不同标题
    private void setHeaderText(TextView headerTv){
        // titleType must be at least 1 and within the length of titles for this index to work.
        String title = titles[titleType - 1];
        SpannableString spannableString = new SpannableString(title);
        if(titleType == 3){
            // For step 3, the text from the first line break to the end is drawn grey at the sp_14
            // size. Other steps show the title unstyled.
            int startIndex = title.indexOf("\n");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_999999));
            spannableString.setSpan(colorSpan,  startIndex, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelOffset(R.dimen.sp_14));
            spannableString.setSpan(sizeSpan,  startIndex, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            headerTv.setText(spannableString);
        }else{
            headerTv.setText(spannableString);
        }

    }

    private void bindViews(View rootView) {
        confirmButton = rootView.findViewById(R.id.custom_food_lib_tv);
        recyclerView = rootView.findViewById(R.id.custom_food_lib_rv);
    }
    @NonNull
    private List<DataListBean> getHiddenItems() {
        //汇总选中的项目
        List data = adapter.getData();
        // Walks the adapter's data and keeps the items whose isHide flag is true, the flag the
        // item click toggles. The result is a new list.
        List<DataListBean> dataListBeans = new ArrayList<>();
        for (Object item : data) {
            DataListBean dataListBean = (DataListBean) item;
            if(dataListBean.isHide()){
                dataListBeans.add(dataListBean);
            }
        }
        return dataListBeans;
    }
    public static CustomChoosesFoodLibFragment newInstance(ArrayList<DataListBean> hightLevelBeans, int type) {
        CustomChoosesFoodLibFragment fragment = new CustomChoosesFoodLibFragment();
        Bundle args = new Bundle();

        // Clears isHide on each passed item before storing it, so the step opens with nothing
        // picked. A null or empty list is stored without changes.
        if(!EmptyUtils.isEmpty(hightLevelBeans)){
            for (DataListBean hightLevelBean : hightLevelBeans) {
                //初始化 全部设置成false
                hightLevelBean.setHide(false);
            }
        }
        args.putParcelableArrayList(ARG_PARAM1, hightLevelBeans);
        args.putInt(ARG_PARAM2, type);
        fragment.setArguments(args);
        return fragment;
    }
    private void setupConfirmClick(){
        // throttleFirst keeps only the first click in each one-second window, so quick repeated
        // taps send a single result.
        RxView.clicks(confirmButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Step 4 passes the selection on even when it is empty. Every other step needs six
                // or more items.
                if(titleType == 4){
                    listener.onNextTimeLabel(getHiddenItems());
                }else{
                    List<DataListBean> hiddenItems = getHiddenItems();
                    if(EmptyUtils.isEmpty(hiddenItems) || hiddenItems.size() < 6){
                        ToastUtils.show(context, "为了您的营养均衡建议您至少选择6种");
                    }else{
                        listener.onNextTimeLabel(hiddenItems);
                    }
                }
            }
        });
    }

    public void setData(ArrayList<DataListBean> hightLevelBeans, int current) {
        // onCreate overwrites both values when arguments exist. initView reads them to build the
        // header, the button text and the adapter.
        dataList = hightLevelBeans;
        this.titleType = current;
    }

    private void setupRecyclerView(){
        // This linear manager is replaced by the staggered grid set a few steps below.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_custom_food_lib_header, null);
        TextView headerTv = headerView.findViewById(R.id.custom_food_lib_tv);
        setHeaderText(headerTv);

        footerView = LayoutInflater.from(context).inflate(R.layout.item_custom_food_lib_footer, null);
        int height = footerHeight;
        // The footer is sized to footerHeight, matching the height the layout listener subtracts.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        // Three columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CustomChossesFoodLibAdapter(R.layout.item_custom_chooses_food_lib, dataList);
        adapter.setHeaderView(headerView);
        adapter.setFooterView(footerView);
        // Keeps the header shown even when the list is empty.
        adapter.setHeaderWithEmptyEnable(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //判断标签是否被选中
                List data = adapter.getData();
                // Positions beyond the last data item are ignored.
                if( position > data.size() - 1){
                    return;
                }
                DataListBean hightLevelBean = (DataListBean)data.get(position);
                // Flips the item's isHide flag and redraws the whole list so the tag shows its new
                // state.
                hightLevelBean.setHide(!hightLevelBean.isHide());
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_chooses_food_lib;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.dp_100);
        // Needs context and activity, so it is computed here rather than at field setup.
        availableHeight = ScreenUtils.getScreenHeight(context)-getStatusBarHeight()-ScreenUtils.getNavBarHeight(activity);
        titles = getResources().getStringArray(R.array.foodCustomLibTitles);

        bindViews(rootView);

        // Steps 3 and 4 show the finish text. Every other step shows the next text.
        if(titleType == 4 || titleType == 3){
            confirmButton.setText(getString(R.string.finish));
        }else{
            confirmButton.setText(getString(R.string.next));
        }
        setupRecyclerView();
        setupConfirmClick();
        // Added after the adapter is set. It is removed in onDestroyView.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that lacks CustomFoodLibListener is accepted, and listener then stays null.
        if(context instanceof CustomFoodLibListener){
            listener = (CustomFoodLibListener)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // titleType falls back to 0 when the argument is absent.
            dataList = getArguments().getParcelableArrayList(ARG_PARAM1);
            titleType = getArguments().getInt(ARG_PARAM2, 0);
        }
    }


    @Override
    public void onDestroyView() {
        // The list is already detached here, so the listener is removed from the window's
        // observer, which holds it since the list was attached. The older remove method is kept
        // for API 16 and below, where removeOnGlobalLayoutListener is not yet available before 16.
        ViewTreeObserver windowObserver = activity.getWindow().getDecorView().getViewTreeObserver();
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN){
            windowObserver.removeGlobalOnLayoutListener(globalLayoutListener);
        }else{
            windowObserver.removeOnGlobalLayoutListener(globalLayoutListener);
        }
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference once the fragment is detached.
        if(listener != null){
            listener = null;
        }
    }
}
