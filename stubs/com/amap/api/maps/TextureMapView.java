// Stand-in for AMap's TextureMapView: the map view drawn in a texture; here the same as MapView.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextureMapView(Context context, AMapOptions options) {
        super(context, options);
    }

    /** The map's own overlay of credits, which a subclass may hide. */
    public View getMapFragmentDelegate() {
        return getCredits();
    }
}
