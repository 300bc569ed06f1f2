// Stand-in for AMap's UiSettings: which controls and gestures the map has.
package com.amap.api.maps;

import android.view.View;

public final class UiSettings {

    private final View zoomControls;
    private boolean rotateGesturesEnabled = true;
    private boolean myLocationButtonEnabled;

    UiSettings(View zoomControls) {
        this.zoomControls = zoomControls;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls.getVisibility() == View.VISIBLE;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
