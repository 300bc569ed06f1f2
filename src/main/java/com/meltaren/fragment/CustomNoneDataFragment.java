/*
 * Shows a dialog that lists the strings given to newInstance as a three-column grid of items the
 * user can toggle, and passes the chosen strings to the host activity. The list travels through
 * the arguments bundle and is read in onCreate. In onCreateView it becomes beans in this order:
 * views are found, then the grid is built, then clicks are bound, because each step uses fields
 * the one before it set. Each item tap flips its bean and recolors the confirm button. Confirm
 * collects every selected value in grid order and hands the list to the listener that onAttach
 * took from the host.
 */
package com.meltaren.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.meltaren.R;
import com.meltaren.adapter.CustomNoneDataAdapter;
import com.meltaren.bean.CustomNoneDataBean;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class CustomNoneDataFragment extends BaseDialogFragment {
    
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam2;
    private View rootView;
    private TextView titleTv;
    private ImageView closeIv;
    private RecyclerView recyclerView;
    private RoundTextView sureTv;
    /**
     * One grid item is built per entry, in the same order; duplicate strings become separate
     * items.
     */
    private ArrayList<String> noneList;
    private CustomNoneDataAdapter adapter;
    /**
     * Set only when the host context implements the interface, and cleared again in onDetach.
     */
    private OnNoneDataSelectedListener listener;
    
    //必须要有一个空的构造函数
    public CustomNoneDataFragment() {
    }
    
    private void bindClickEvents() {
        // throttleFirst passes the first click and drops any others in the next 500 ms, so a quick
        // double tap dismisses once.
        RxView.clicks(closeIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                dismiss();
            }
        });
        RxView.clicks(sureTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                // The confirm action runs only when the button delegate's background color reads
                // Integer.MAX_VALUE; otherwise a tap does nothing and the dialog stays open.
                if (sureTv.getDelegate().getBackgroundColor() == Integer.MAX_VALUE) {
                    List<CustomNoneDataBean> dataList = adapter.getData();
                    List<String> selectedList = new ArrayList<>();
                    // Walks the adapter's beans in display order, so the listener gets selected
                    // values in the order of the original list; with nothing selected the result
                    // is an empty list.
                    for (CustomNoneDataBean bean : dataList) {
                        if (bean.isSelected()) {
                            selectedList.add(bean.getValue());
                        }
                    }
                    listener.onNoneDataSelected(selectedList);
                    dismiss();
                }
            }
        });
    }
    
    private void initRecyclerView() {
        List<CustomNoneDataBean> dataList = new ArrayList<>();
        // Each string is wrapped in a bean that carries only its value; after this, only item taps
        // change a bean's selection.
        for (String noneStr : noneList) {
            CustomNoneDataBean bean = new CustomNoneDataBean();
            bean.setValue(noneStr);
            dataList.add(bean);
        }
        // Three columns: seven strings fill rows of 3, 3 and 1 items.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new CustomNoneDataAdapter(R.layout.item_custom_none_data_layout, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This adapter parameter shadows the field but is the same adapter the grid uses,
                // so getData returns the beans built above.
                List<CustomNoneDataBean> dataList = adapter.getData();
                CustomNoneDataBean dataBean = dataList.get(position);
                dataBean.setSelected(!dataBean.isSelected());
                // Rebinds every item, not only the tapped one, so the toggled state shows; the
                // button is then recolored from the full list.
                adapter.notifyDataSetChanged();
                updateSureButton(dataList);
            }
        });
    }
    
    /**
     * Gray when no item is selected, otherwise a gradient between two color resources; called
     * after every toggle.
     */
    private void updateSureButton(List<CustomNoneDataBean> dataList) {
        if (!hasSelected(dataList)) {
            sureTv.getDelegate().setBackgroundColor(Color.parseColor("#CCCCCC"));
        } else {
            sureTv.getDelegate().setGradientColors(ContextCompat.getColor(context, R.color.color_63D798),
                    ContextCompat.getColor(context, R.color.color_58DBAE));
        }
    }
    
    /**
     * Returns at the first selected bean; an empty list, or one with nothing selected, gives
     * false.
     */
    private boolean hasSelected(List<CustomNoneDataBean> dataList) {
        for (CustomNoneDataBean dataBean : dataList) {
            if (dataBean.isSelected()) {
                return true;
            }
        }
        return false;
    }
    
    private void initViews(View view) {
        titleTv = view.findViewById(R.id.custom_none_data_title_tv);
        closeIv = view.findViewById(R.id.custom_none_data_close_iv);
        recyclerView = view.findViewById(R.id.custom_none_data_rv);
        sureTv = view.findViewById(R.id.custom_none_data_sure_tv);
    }
    
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CustomNoneDataFragment.
     */
    public static CustomNoneDataFragment newInstance(ArrayList<String> noneList) {
        CustomNoneDataFragment fragment = new CustomNoneDataFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PARAM1, noneList);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager windowManager = getDialog().getWindow().getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Width is the screen width minus the dp_40 dimension in pixels: a 1080-px screen with
        // that dimension at 120 px gives 960 px, and the height wraps the content.
        int width = displayMetrics.widthPixels - getResources().getDimensionPixelOffset(R.dimen.dp_40);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnNoneDataSelectedListener) {
            listener = (OnNoneDataSelectedListener) context;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments set, noneList stays null.
            noneList = (ArrayList<String>) getArguments().getStringArrayList(ARG_PARAM1);
        }
        setStyle(STYLE_NORMAL, com.dralerex.drasalor.android.lib_common.R.style.NormalDialogStyle);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_custom_none_data, container, false);
        initViews(rootView);
        initRecyclerView();
        bindClickEvents();
        return rootView;
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
    
    public interface OnNoneDataSelectedListener {
        void onNoneDataSelected(List<String> selectedList);
    }
    
    
}
