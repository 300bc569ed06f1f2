// Stand-in for AMap's MapView: a view that holds a map (camera, markers, lines) and draws them on a plain ground, no tiles.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Children: one layer holding the map surface, the credits and the zoom controls, in that order.
 */
public class MapView extends FrameLayout {

    private final TextView credits;
    private final View surface;
    private final AMap map;
    private boolean resumed;

    public MapView(Context context) {
        this(context, null, 0, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, null);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null);
    }

    public MapView(Context context, AMapOptions options) {
        this(context, null, 0, options);
    }

    private MapView(Context context, AttributeSet attrs, int defStyle, AMapOptions options) {
        super(context, attrs, defStyle);
        FrameLayout layer = new FrameLayout(context);
        surface = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                map.draw(canvas, getWidth(), getHeight());
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Only a lifted finger counts, as a map click. There is no drag, fling or pinch,
                // unlike the AMap view, which pans and zooms by touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    map.click(event.getX(), event.getY());
                }
                return true;
            }
        };
        credits = new TextView(context);
        credits.setText("高德地图");
        LinearLayout zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton(context, "+", CameraUpdateFactory.zoomIn()));
        zoomControls.addView(zoomButton(context, "-", CameraUpdateFactory.zoomOut()));
        layer.addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layer.addView(credits, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        layer.addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        map = new AMap(this, new UiSettings(zoomControls), options == null ? null : options.getCamera());
    }

    private TextView zoomButton(Context context, String label, final CameraUpdate zoom) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.moveCamera(zoom);
            }
        });
        return button;
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        map.restoreState(savedInstanceState);
    }

    public void onResume() {
        resumed = true;
        invalidateMap();
    }

    public void onPause() {
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }

    public void onSaveInstanceState(Bundle outState) {
        map.saveState(outState);
    }

    public void onDestroy() {
        resumed = false;
        map.destroy();
    }

    /** The credits line of the map. */
    View getCredits() {
        return credits;
    }

    void invalidateMap() {
        surface.invalidate();
    }
}
