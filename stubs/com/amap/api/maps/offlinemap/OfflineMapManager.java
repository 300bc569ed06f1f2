// Stand-in for AMap's OfflineMapManager: a catalogue of cities whose "download" reports its progress to completion and keeps a marker file.
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapsInitializer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

public class OfflineMapManager {

    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_UNZIPPING = 1;
    public static final int STATE_WAITING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_DOWNLOADED = 4;
    public static final int STATE_NOT_DOWNLOADED = 6;

    /** Percent added per step and milliseconds between steps of a download. */
    private static final int STEP_PERCENT = 10;
    /**
     * Progress here is only timed, with no network use, unlike AMap, which downloads the city's
     * map data: a city climbs from 0 to 100 percent in ten steps, and an eleventh step ends the
     * unzip state, about 2.2 seconds after it starts.
     */
    private static final long STEP_MILLIS = 200;

    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String cityName);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }

    public interface OfflineLoadedListener {
        void onVerifyComplete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<OfflineMapProvince> provinces = new ArrayList<>();
    private final Deque<OfflineMapCity> queue = new ArrayDeque<>();
    private final File dataDir;
    private OfflineMapDownloadListener downloadListener;
    private OfflineMapCity current;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        downloadListener = listener;
        String dir = MapsInitializer.sdcardDir;
        dataDir = new File(dir == null || dir.isEmpty() ? new File(context.getFilesDir(), "amap").getPath() : dir, "offlinemap");
        loadCatalogue();
    }

    /** Tells the listener, on the main thread, that the catalogue and the downloaded cities are read. */
    public void setOnOfflineLoadedListener(final OfflineLoadedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVerifyComplete();
            }
        });
    }

    public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
        return provinces;
    }

    /** The city of that exact name, or null. */
    public OfflineMapCity getItemByCityName(String name) {
        for (OfflineMapProvince province : provinces) {
            for (OfflineMapCity city : province.getCityList()) {
                if (city.getCity().equals(name)) {
                    return city;
                }
            }
        }
        return null;
    }

    public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        ArrayList<OfflineMapCity> list = new ArrayList<>();
        for (OfflineMapProvince province : provinces) {
            for (OfflineMapCity city : province.getCityList()) {
                if (city.getState() == STATE_DOWNLOADED) {
                    list.add(city);
                }
            }
        }
        return list;
    }

    /** Cities being downloaded, unzipped, waiting or paused. */
    public ArrayList<OfflineMapCity> getDownloadingCityList() {
        ArrayList<OfflineMapCity> list = new ArrayList<>();
        for (OfflineMapProvince province : provinces) {
            for (OfflineMapCity city : province.getCityList()) {
                int state = city.getState();
                if (state == STATE_DOWNLOADING || state == STATE_UNZIPPING || state == STATE_WAITING || state == STATE_PAUSED) {
                    list.add(city);
                }
            }
        }
        return list;
    }

    /** Queues the city; downloads run one after another. */
    public void downloadByCityName(String name) throws AMapException {
        OfflineMapCity city = getItemByCityName(name);
        if (city == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException: " + name);
        }
        if (city.getState() == STATE_DOWNLOADED || city == current || queue.contains(city)) {
            return;
        }
        city.setState(STATE_WAITING);
        queue.add(city);
        report(city);
        if (current == null) {
            startNext();
        }
    }

    /** Pauses the running download and every waiting one. */
    public void pause() {
        handler.removeCallbacks(step);
        if (current != null) {
            queue.addFirst(current);
            current = null;
        }
        for (OfflineMapCity city : queue) {
            city.setState(STATE_PAUSED);
            report(city);
        }
        queue.clear();
    }

    /** Deletes the city's data, or stops its download. */
    public void remove(String name) {
        OfflineMapCity city = getItemByCityName(name);
        boolean known = city != null && city.getState() != STATE_NOT_DOWNLOADED;
        if (known) {
            queue.remove(city);
            if (city == current) {
                handler.removeCallbacks(step);
                current = null;
                startNext();
            }
            markerFile(city).delete();
            city.setState(STATE_NOT_DOWNLOADED);
            city.setCompleteCode(0);
        }
        if (downloadListener != null) {
            downloadListener.onRemove(known, name, known ? "" : "没有该城市的离线地图");
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        current = null;
        queue.clear();
        downloadListener = null;
    }

    private void startNext() {
        current = queue.poll();
        if (current != null) {
            current.setState(STATE_DOWNLOADING);
            report(current);
            handler.postDelayed(step, STEP_MILLIS);
        }
    }

    private void advance() {
        OfflineMapCity city = current;
        if (city == null) {
            return;
        }
        if (city.getState() == STATE_UNZIPPING) {
            writeMarker(city);
            city.setState(STATE_DOWNLOADED);
            report(city);
            startNext();
            return;
        }
        int done = Math.min(100, city.getcompleteCode() + STEP_PERCENT);
        city.setCompleteCode(done);
        city.setState(done == 100 ? STATE_UNZIPPING : STATE_DOWNLOADING);
        report(city);
        handler.postDelayed(step, STEP_MILLIS);
    }

    private void report(OfflineMapCity city) {
        if (downloadListener != null) {
            downloadListener.onDownload(city.getState(), city.getcompleteCode(), city.getCity());
        }
    }

    private File markerFile(OfflineMapCity city) {
        return new File(dataDir, city.getAdcode() + ".dat");
    }

    private void writeMarker(OfflineMapCity city) {
        dataDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(markerFile(city))) {
            // Only the city's size is stored, as decimal text, unlike AMap, which keeps the
            // downloaded map data; loadCatalogue counts a city as downloaded just because this
            // file exists.
            out.write(String.valueOf(city.getSize()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot store the map of " + city.getCity(), e);
        }
    }

    private void loadCatalogue() {
        try (InputStream in = OfflineMapManager.class.getResourceAsStream("offline_catalogue.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                OfflineMapProvince province = new OfflineMapProvince();
                province.setProvinceName(item.getString("province"));
                JSONArray cities = item.getJSONArray("cities");
                ArrayList<OfflineMapCity> cityList = new ArrayList<>();
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    OfflineMapCity city = new OfflineMapCity();
                    city.setCity(c.getString("city"));
                    city.setAdcode(c.getString("adcode"));
                    city.setSize(c.getLong("size"));
                    if (markerFile(city).exists()) {
                        city.setState(STATE_DOWNLOADED);
                        city.setCompleteCode(100);
                    }
                    cityList.add(city);
                }
                province.setCityList(cityList);
                provinces.add(province);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("offline map catalogue unreadable", e);
        }
    }
}
