/*
 * Shows a loading screen that plays a drawable through GlideImageLoader and uses ImmersionBar to
 * move the toolbar below the status bar. initView finds the image and the toolbar, and
 * onViewCreated reads toolbarView, which initView sets.
 */
package com.lanrevio.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.lanrevio.R;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;

public class NutrtionPlanLoadingFragment extends BaseFragment {

    private View toolbarView;

    public static NutrtionPlanLoadingFragment newInstance() {
        return new NutrtionPlanLoadingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nutrion_plan_loading;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds a top margin to the toolbar so it is not covered by the status bar.
        ImmersionBar.setTitleBarMarginTop(getActivity(), toolbarView);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        ImageView imageView = rootView.findViewById(R.id.nutrition_plan_loading_iv);
        toolbarView = rootView.findViewById(R.id.toolbar);
        GlideImageLoader.loadResAsBitmap(context, R.drawable.diet_gif_develop, imageView);
    }


}
