/*
 * Map view that, once laid out, hides the map fragment delegate view and one nested child view.
 * Each of the four constructors calls the base constructor and then registers the same global
 * layout listener.
 */
package com.gardelia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.TextureMapView;

/**
 * 布局完成后隐藏地图上的部分子视图
 */
public class MyMapView extends TextureMapView {
    public MyMapView(Context context) {
        super(context);
        hideExtraViews(context);
    }

    private void hideExtraViews(Context context) {
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is never removed, so both views are set to GONE again on
                        // every global layout pass. The nested lookup requires the first child to
                        // be a ViewGroup with at least three children.
                        getMapFragmentDelegate().setVisibility(GONE);
                        ((ViewGroup) getChildAt(0)).getChildAt(2).setVisibility(GONE);
                    }
                });
    }

    public MyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideExtraViews(context);
    }

    public MyMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hideExtraViews(context);
    }

    public MyMapView(Context context, AMapOptions aMapOptions) {
        super(context, aMapOptions);
        hideExtraViews(context);
    }
}
