/*
 * Shows a plain page whose only action is a back icon that finishes the host activity. initView
 * stores the toolbar and wires the icon. onViewCreated then hands that stored toolbar to
 * ImmersionBar so it sits below the status bar, so toolbarView must already be set when
 * onViewCreated runs.
 */
package com.lanrevio.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 没有保存过营养方案时显示的空页面
 */
public class NutrionPlanEmptyFragment extends BaseFragment {

    private View toolbarView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nutrion_plan_empty;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.setTitleBarMarginTop(getActivity(), toolbarView);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        toolbarView = rootView.findViewById(R.id.toolbar);
        ImageView backIv = rootView.findViewById(R.id.nutrition_plan_empty_back_iv);
        // throttleFirst keeps only the first click in each 500 ms window, so a quick double tap
        // calls finish once.
        RxView.clicks(backIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                activity.finish();
            }
        });
    }
}
