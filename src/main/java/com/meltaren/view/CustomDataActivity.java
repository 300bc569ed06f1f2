/*
 * Edits which evaluation items are shown. The "data" JSON extra is parsed into a shown list, which
 * the recycler displays, and a hidden list, which the add dialog offers. The delete child view of
 * a row moves that item from the shown list to the hidden list. Items picked in
 * CustomNoneDataFragment move from the hidden list to the top of the shown list. The add button is
 * visible only while the hidden list has entries. finish packs both lists into the result, so
 * every way of leaving returns the current state.
 */
package com.meltaren.view;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.meltaren.R;
import com.meltaren.adapter.CustomDataAdapter;
import com.meltaren.bean.CustomDataBean;
import com.meltaren.bean.CustomNetDataBean;
import com.meltaren.fragment.CustomNoneDataFragment;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.GsonProvider;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class CustomDataActivity extends BaseActivity implements CustomNoneDataFragment.OnNoneDataSelectedListener {
    private TextView titleView;
    private ViewStub rightViewStub;
    private RecyclerView dataRecyclerView;
    private RoundTextView rightButton;

    private CustomDataAdapter adapter;
    private CustomDataBean dataBean;
    /**
     * Handed to the adapter at creation; later reads and edits go through adapter.getData().
     */
    private List<String> showEvaluate;
    /**
     * Items not currently shown, which the add dialog can offer. It gains entries on delete and
     * loses them in onNoneDataSelected.
     */
    private List<String> noneEvaluate;
    private Map<String, String> pcEvaluateCommon;
    private String dataJson;
    /**
     * Result code that finish always sets, whether the user leaves by back or by any other path.
     */
    public static final int RESULT_CODE_SAVE = 325;

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title_tv);
        rightViewStub = (ViewStub) findViewById(R.id.title_right_viewstub);
        dataRecyclerView = (RecyclerView) findViewById(R.id.custom_data_rv);
    }

    private void setupHeader() {
        titleView.setText("自定义数据");
        titleView.setBackgroundColor(Color.WHITE);

        // A ViewStub can be inflated only once, so the null check keeps a repeated call from
        // inflating it again.
        if(rightButton == null) {
            rightViewStub.inflate();
            rightButton = (RoundTextView) findViewById(R.id.right_tv);
            rightButton.setText("添加数据");
        }

        rightButton.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        rightButton.getDelegate().setRadiusHalfHeight(true);
        rightButton.setTextColor(Color.WHITE);
        rightButton.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_12), getResources().getDimensionPixelOffset(R.dimen.dp_7), getResources().getDimensionPixelOffset(R.dimen.dp_12), getResources().getDimensionPixelOffset(R.dimen.dp_7));
        // The lists must be filled here before setupRecycler runs, because the adapter is built
        // from showEvaluate and pcEvaluateCommon.
        dataJson = getIntent().getStringExtra("data");
        dataBean = GsonProvider.getGson().fromJson(dataJson, CustomDataBean.class);
        showEvaluate = dataBean.getShowEvaulate();
        noneEvaluate = dataBean.getNoneEvaulate();
        pcEvaluateCommon = dataBean.getPcEvaluaDataCommon();
        // Hidden when there is nothing left to add.
        rightButton.setVisibility(EmptyUtils.isEmpty(noneEvaluate) ? View.GONE : View.VISIBLE);
    }

    private void setupAddButton() {
        RxView.clicks(rightButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit t) {
                if(!EmptyUtils.isEmpty(noneEvaluate)) {
                    // The dialog gets a new ArrayList, so noneEvaluate itself changes only when
                    // the result comes back in onNoneDataSelected.
                    CustomNoneDataFragment.newInstance(new ArrayList<String>(noneEvaluate)).show(getSupportFragmentManager(), "CustomNoneDataFragment");
                }
            }
        });
    }

    private void setupRecycler() {
        dataRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CustomDataAdapter(R.layout.item_custom_data_layout, showEvaluate, pcEvaluateCommon);
        adapter.getDraggableModule().setOnItemDragListener(dragListener);
        // All four swipe callbacks are empty, so swipes trigger no extra work in this activity.
        adapter.getDraggableModule().setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

            }
        });
        dataRecyclerView.setAdapter(adapter);
        View view = createEmptyView();
        adapter.setEmptyView(view);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only the delete view reacts. Deleting position 2 removes the third row and
                // animates its removal. That item is appended to the end of noneEvaluate and the
                // add button is shown again.
                if(view.getId() == R.id.swipe_delete_tv) {
                    //左滑删除自定义数据项,将数据移动到noneEvaluate中
                    String remove = CustomDataActivity.this.adapter.getData().remove(position);
                    CustomDataActivity.this.adapter.notifyItemRemoved(position);
                    noneEvaluate.add(remove);
                    rightButton.setVisibility(EmptyUtils.isEmpty(noneEvaluate) ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    @NonNull
    private View createEmptyView() {
        // Inflated with no parent because the adapter attaches the view itself when the list is
        // empty.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null);
        TextView textView = (TextView) view.findViewById(R.id.tvEmptyText);
        ImageView iconView = (ImageView) view.findViewById(R.id.tvEmptyIv);
        textView.setText("暂无数据项，可点击右上角的“添加数据”进行添加");
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        GlideImageLoader.loadResNoCache(R.drawable.custom_data_none_img, iconView);
        return view;
    }

    /**
     * Empty callbacks; dragging runs in the draggable module with no extra handling here.
     */
    OnItemDragListener dragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindViews();
        setupHeader();
        setupRecycler();
        setupAddButton();
    }

    @Override
    public void onBackPressed() {
        // Goes straight to finish so the result below is always set.
        finish();
    }

    @Override
    public void onNoneDataSelected(List<String> dataList) {
        List<String> showEvaluateList = adapter.getData();
        // Picked items go in at index 0 in the order given: shown [A,B] plus picked [C,D] becomes
        // [C,D,A,B]. The whole list is then refreshed.
        showEvaluateList.addAll(0, dataList);
        adapter.notifyDataSetChanged();
        // Each picked item is removed from noneEvaluate by value, so it cannot be offered again.
        for (String item : dataList) {
            for (int i = 0; i < noneEvaluate.size(); i++) {
                if(noneEvaluate.get(i).equals(item)) {
                    noneEvaluate.remove(item);
                }
            }
        }
        rightButton.setVisibility(EmptyUtils.isEmpty(noneEvaluate) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void finish() {
        // The current contents of both lists are returned under the "json" key.
        CustomNetDataBean netDataBean = new CustomNetDataBean();
        netDataBean.setNoneEvaulate(noneEvaluate);
        netDataBean.setShowEvaulate(adapter.getData());
        Intent intent = new Intent();
        intent.putExtra("json", netDataBean);
        // The result must be set before super.finish, or the caller would not receive it.
        setResult(RESULT_CODE_SAVE, intent);
        super.finish();
    }
}
