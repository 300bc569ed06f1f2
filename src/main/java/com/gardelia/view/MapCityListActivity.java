/*
 * Hosts the offline map screens inside R.id.map_container, starting with the downloaded-cities
 * list and adding the full city list when onDenied fires. initOfflineMap points the map SDK's
 * storage at the app's downloads directory and then creates the OfflineMapManager that both
 * fragments share. Download progress from the manager goes to whichever fragment is currently in
 * the container. Popping a fragment or finishing verification refreshes the downloaded list with
 * both downloaded and downloading cities, and the manager is destroyed along with the activity.
 */
package com.gardelia.view;

import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.gardelia.R;
import com.gardelia.fragment.MapDownloadedListFragment;
import com.gardelia.fragment.MapListFragment;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.dialog.PermissiondDialogFragment;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;

import java.util.ArrayList;

public class MapCityListActivity extends BaseActivity implements OfflineMapManager.OfflineMapDownloadListener,
        LocationPermissionCallbacks, OfflineMapManager.OfflineLoadedListener, PermissiondDialogFragment.PermissionListener {

    private OfflineMapManager offlineMapManager;
    private MapDownloadedListFragment mapDownloadedListFragment;
    private MapListFragment mapListFragment;

    /**
     * Builds a new list with the finished downloads first and the in-progress ones after them. The
     * manager's own lists are only read here.
     */
    private ArrayList<OfflineMapCity> getAllOfflineCities() {
        ArrayList<OfflineMapCity> cityList1 = offlineMapManager.getDownloadOfflineMapCityList();
        ArrayList<OfflineMapCity> cityList2 = offlineMapManager.getDownloadingCityList();
        ArrayList<OfflineMapCity> cityList = new ArrayList<>();
        cityList.addAll(cityList1);
        cityList.addAll(cityList2);
        return cityList;
    }

    private void initOfflineMap() {
        // The storage path is set on MapsInitializer before the manager is created. The activity
        // itself is passed in as the download listener and also registered as the loaded listener.
        MapsInitializer.sdcardDir = AppUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/amap";
        offlineMapManager = new OfflineMapManager(mContext, this);
        offlineMapManager.setOnOfflineLoadedListener(this);
    }

    /**
     * Each call creates a new MapListFragment and hands it the shared manager after adding it.
     * mapListFragment keeps only the latest instance, and that is the one the permission dialog
     * callbacks forward to.
     */
    private void showMapList(OfflineMapManager offlineMapManager) {
        mapListFragment = new MapListFragment();
        addFragment(mapListFragment, R.id.map_container);
        mapListFragment.setOfflineMapManager(offlineMapManager);
    }

    /**
     * The null check means only one downloaded-list fragment is created here, and later calls
     * leave the container unchanged.
     */
    private void showDownloadedList() {
        if (mapDownloadedListFragment == null) {
            mapDownloadedListFragment = new MapDownloadedListFragment();
            mapDownloadedListFragment.setOfflineMapManager(offlineMapManager);
            addFragment(mapDownloadedListFragment, R.id.map_container);
        }
    }

    /**
     * 刷新已下载列表
     */
    private void refreshDownloadedList() {
        // If this is called before showDownloadedList has created the fragment, it only logs.
        if (mapDownloadedListFragment != null) {
            ArrayList<OfflineMapCity> cityList = getAllOfflineCities();
            mapDownloadedListFragment.refreshList(cityList);
        } else {
            LogUtils.e("MapCityListActivity", "mapDownloadedListFragment == null");
        }
    }

    @Override
    public void onDownload(int status, int completeCode, String cityName) {
        LogUtils.d("onDownload",
                "status =" + status + "  completeCode =" + completeCode + "   name =" + cityName);
        // Status updates go to the fragment currently shown in the container. If that fragment is
        // neither list type, the update is dropped.
        if (getVisibleFragment() instanceof MapListFragment) {
            ((MapListFragment) getVisibleFragment())
                    .onOfflineDownloadUpdate(status, completeCode, cityName);
        } else if (getVisibleFragment() instanceof MapDownloadedListFragment) {
            ((MapDownloadedListFragment) getVisibleFragment())
                    .updateCityStatus(status, completeCode, cityName);
        }
    }

    @Override
    public void onCheckUpdate(boolean hasNew, String name) {

    }

    @Override
    public void onRemove(boolean success, String name, String describe) {

    }

    @Override
    public void showRationale() {
        // Closes the activity instead of showing any rationale.
        finish();
    }

    @Override
    public void onNegativeClick(String msg) {
        // Dialog button results go only to the map list fragment, and they are ignored if onDenied
        // has not yet created it.
        if (mapListFragment != null){
            mapListFragment.onPermissionDialogDismissed(msg);
        }
    }

    @Override
    public void onDenied() {
        showMapList(offlineMapManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_city_list;
    }

    @Override
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.map_container);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initOfflineMap();
        showDownloadedList();
    }

    @Override
    public void onNeverAskAgain() {
        popFragment();
    }

    @Override
    public void onVerifyComplete() {
        // This OfflineLoadedListener callback refreshes the downloaded list with the cities the
        // manager reports at that point.
        refreshDownloadedList();
    }


    @Override
    public void onBackPressed() {
        // Back goes through the overridden popFragment, so every back press also refreshes the
        // downloaded list.
        popFragment();
    }

    @Override
    public void popFragment() {
        super.popFragment();
        refreshDownloadedList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is created only in initView, hence the guard.
        if (offlineMapManager != null) {
            offlineMapManager.destroy();
        }
    }

    @Override
    public void onPositiveClick(String msg) {
        if (mapListFragment != null){
            mapListFragment.onPermissionDialogConfirmed(msg);
        }
    }
}
