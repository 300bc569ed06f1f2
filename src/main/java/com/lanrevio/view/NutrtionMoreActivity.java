/*
 * Shows the strings passed in the intent's "list" extra as a vertical RecyclerView under a
 * nutrient title. initView first looks up the toolbar title and list views, then builds the
 * adapter from the extra.
 */
package com.lanrevio.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevio.R;
import com.lanrevio.adapter.NutrtionItemListAdapter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;

import java.util.ArrayList;

/**
 * 营养 更多
 */
public class NutrtionMoreActivity extends BaseActivity {

    private TextView titleView;
    private RecyclerView listView;

    private NutrtionItemListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nutrtion_more;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();
        setTitle(getResources().getString(R.string.nutrient));

        Intent intent = getIntent();
        // getStringArrayListExtra returns null when the "list" extra is absent, and the value is
        // handed to the adapter as is.
        ArrayList<String> mList = intent.getStringArrayListExtra("list");
        adapter = new NutrtionItemListAdapter(R.layout.item_nutrtion_item_list_layout, mList);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(adapter);
    }

    /**
     * Must run before the adapter is attached, since listView is still null until this lookup.
     */
    private void initView() {
        titleView=(TextView) findViewById(R.id.mToolBarTitleLabel);
        listView=(RecyclerView) findViewById(R.id.nutrtion_more_rv);
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

}
