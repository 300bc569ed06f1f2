// Stand-in for AMap's AMap: the state of a map view (camera, markers, lines, device location) without map tiles.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * No map tiles are loaded or shown. draw paints one flat colour per map type, then lines, markers
 * and the device dot, where AMap shows its rendered map.
 */
public final class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        /** status 1: everything on the map was drawn. */
        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private static final CameraPosition DEFAULT_CAMERA = new CameraPosition(new LatLng(39.909, 116.397), 10);

    private final MapView view;
    private final UiSettings uiSettings;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = DEFAULT_CAMERA;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean customMapEnabled;
    private String customMapStylePath;
    private int mapTextZIndex;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private Location myLocation;

    AMap(MapView view, UiSettings uiSettings, CameraPosition start) {
        this.view = view;
        this.uiSettings = uiSettings;
        if (start != null) {
            camera = start;
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Moves at once; the change listener hears of it on the main thread. */
    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        view.invalidateMap();
        final CameraPosition moved = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(moved);
                    cameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        // Moves at once through moveCamera, unlike AMap, which animates the camera over time.
        moveCamera(update);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] added = new Marker[1];
        added[0] = new Marker(options, new Runnable() {
            @Override
            public void run() {
                markers.remove(added[0]);
                view.invalidateMap();
            }
        });
        markers.add(added[0]);
        view.invalidateMap();
        return added[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        final Polyline[] added = new Polyline[1];
        added[0] = new Polyline(options, new Runnable() {
            @Override
            public void run() {
                view.invalidateMap();
            }
        }, new Runnable() {
            @Override
            public void run() {
                polylines.remove(added[0]);
                view.invalidateMap();
            }
        });
        polylines.add(added[0]);
        view.invalidateMap();
        return added[0];
    }

    /** The markers on the map, oldest first. */
    public List<Marker> getMapScreenMarkers() {
        // Gives every marker, including those outside the view, whereas AMap gives only the
        // markers on the current screen.
        return new ArrayList<>(markers);
    }

    /** The lines on the map, oldest first. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** Takes every marker and line off the map. */
    public void clear() {
        markers.clear();
        polylines.clear();
        view.invalidateMap();
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidateMap();
    }

    public int getMapType() {
        return mapType;
    }

    public void setCustomMapStylePath(String path) {
        // The path is only stored and no style file is read; turning the custom style on only
        // makes draw paint a white ground.
        customMapStylePath = path;
    }

    public String getCustomMapStylePath() {
        return customMapStylePath;
    }

    /** The custom style shows a blank map under the lines. */
    public void setMapCustomEnable(boolean enable) {
        customMapEnabled = enable;
        view.invalidateMap();
    }

    public boolean isMapCustomEnable() {
        return customMapEnabled;
    }

    public void setMapTextZIndex(int zIndex) {
        // Stored only; draw shows no map text, so the value has no effect.
        mapTextZIndex = zIndex;
    }

    public int getMapTextZIndex() {
        return mapTextZIndex;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidateMap();
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && source != null) {
            activateSource();
        }
    }

    /** Shows the device location that the location source hands in. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            activateSource();
        } else {
            locationSource.deactivate();
            myLocation = null;
            view.invalidateMap();
        }
    }

    public Location getMyLocation() {
        return myLocation;
    }

    /** Draws the map as it is into a bitmap, handed over on the main thread. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        // The bitmap holds this flat drawing of ground, lines and markers, not the rendered map
        // that AMap captures.
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, 1);
            }
        });
    }

    private void activateSource() {
        locationSource.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (myLocationEnabled) {
                    myLocation = location;
                    view.invalidateMap();
                }
            }
        });
    }

    void click(float x, float y) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(Projection.fromScreen(x, y, camera, view.getWidth(), view.getHeight()));
        }
    }

    void saveState(Bundle out) {
        out.putDouble("amap.lat", camera.target.latitude);
        out.putDouble("amap.lng", camera.target.longitude);
        out.putFloat("amap.zoom", camera.zoom);
        out.putInt("amap.type", mapType);
    }

    void restoreState(Bundle in) {
        if (in != null && in.containsKey("amap.zoom")) {
            camera = new CameraPosition(new LatLng(in.getDouble("amap.lat"), in.getDouble("amap.lng")), in.getFloat("amap.zoom"));
            mapType = in.getInt("amap.type", MAP_TYPE_NORMAL);
        }
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        setMyLocationEnabled(false);
        clear();
    }

    /** A plain ground colour per map type (no tiles), then the lines, markers and device location. */
    void draw(Canvas canvas, int width, int height) {
        if (customMapEnabled) {
            canvas.drawColor(Color.WHITE);
        } else if (mapType == MAP_TYPE_SATELLITE) {
            canvas.drawColor(0xFF3B5B3B);
        } else if (mapType == MAP_TYPE_NIGHT) {
            canvas.drawColor(0xFF1C2540);
        } else {
            canvas.drawColor(0xFFEDEAE2);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        List<Polyline> lines = new ArrayList<>(polylines);
        Collections.sort(lines, new Comparator<Polyline>() {
            @Override
            public int compare(Polyline a, Polyline b) {
                return Float.compare(a.getOptions().getZIndex(), b.getOptions().getZIndex());
            }
        });
        for (Polyline line : lines) {
            PolylineOptions options = line.getOptions();
            List<LatLng> points = line.getPoints();
            List<Integer> colors = options.getColorValues();
            paint.setStrokeWidth(options.getWidth());
            for (int i = 1; i < points.size(); i++) {
                float[] from = Projection.toScreen(points.get(i - 1), camera, width, height);
                float[] to = Projection.toScreen(points.get(i), camera, width, height);
                paint.setColor(colors.isEmpty() ? options.getColor() : colors.get(Math.min(i, colors.size() - 1)));
                canvas.drawLine(from[0], from[1], to[0], to[1], paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers) {
            MarkerOptions options = marker.getOptions();
            if (options.getPosition() == null) {
                continue;
            }
            float[] at = Projection.toScreen(options.getPosition(), camera, width, height);
            Bitmap icon = options.getIcon() == null ? null : options.getIcon().getBitmap(view.getContext());
            if (icon == null) {
                paint.setColor(Color.RED);
                canvas.drawCircle(at[0], at[1], 12, paint);
            } else {
                canvas.drawBitmap(icon, at[0] - icon.getWidth() * options.getAnchorU(),
                        at[1] - icon.getHeight() * options.getAnchorV(), paint);
            }
        }
        // The device location is a blue dot or the style icon only, with no accuracy circle around
        // it as AMap draws.
        if (myLocation != null) {
            float[] at = Projection.toScreen(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), camera, width, height);
            Bitmap icon = myLocationStyle.getMyLocationIcon() == null ? null
                    : myLocationStyle.getMyLocationIcon().getBitmap(view.getContext());
            if (icon == null) {
                paint.setColor(Color.BLUE);
                canvas.drawCircle(at[0], at[1], 10, paint);
            } else {
                canvas.drawBitmap(icon, at[0] - icon.getWidth() / 2f, at[1] - icon.getHeight() / 2f, paint);
            }
        }
    }
}
