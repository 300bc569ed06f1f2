/*
 * Sets up the food library screen: it finds the toolbar title, the right toolbar button and the
 * list view, then sets the two toolbar texts. No adapter, data or click listener is attached, so
 * foodLibRv is located but stays empty.
 */
package com.lanrevio.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrevio.R;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

public class MyFoodLibActivity extends BaseActivity {

    private RecyclerView foodLibRv;
    private TextView titleLabelTv;
    private RoundTextView rightButton;

    private void bindViews() {
        titleLabelTv = findViewById(R.id.mToolBarTitleLabel);
        rightButton = findViewById(R.id.mToolBarRightCbtn);
        foodLibRv = findViewById(R.id.my_food_lib_rv);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_food_lib;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bindViews();
        titleLabelTv.setText(getString(R.string.myfoodLib));
        rightButton.setText(getString(R.string.addCategory));
    }
}
