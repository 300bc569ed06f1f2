/*
 * Finds the user's current place and turns it into the list of nearby points the user picks a
 * location from. initLocation builds the reverse-geocode searcher and a one-shot location client.
 * It must run before requestCurrentLocation, which uses both. requestNearbyPois builds the
 * starting list and remembers the passed point. When a reverse-geocode result arrives, the
 * geocoder listener hands that list, the passed point and its type-1 flag to the model's
 * matchPoiList and pushes the merged list to the view.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DrasalorPoiBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.contract.LocationPickContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置选择界面业务分离类, MVP中的P
 * LocationPresenter职责: 保存model实例, 业务逻辑分离, 完成获取当前地理位置;
 */

public class LocationPresenter extends BasePresenter<LocationPickContract.LocationPickView>
        implements LocationPickContract.LocationPickPresenter {

    private LocationPickContract.LocationPickModel model;

    //定位辅助类与地图搜索业务
    private GeocodeSearch geocodeSearch;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Radius in metres around the point that each reverse-geocode query covers.
     */
    private static final int SEARCH_RADIUS = 400;
    /**
     * Last known city, from the saved request context or a fresh fix; stays empty until one of
     * them sets it.
     */
    private String city = "";
    /**
     * Starting list built by requestNearbyPois; handed to matchPoiList with every reverse-geocode
     * result.
     */
    private List<DrasalorPoiBean> poiList;
    private DrasalorPoiBean passedPoi;
    /**
     * True only when the point given to requestNearbyPois has type 1; forwarded to matchPoiList.
     */
    private boolean hasTypeOneSelected;

    public LocationPresenter(LocationPickContract.LocationPickModel model) {
        this.model = model;
        // The model is kept both in the typed field the listeners use and in the base class's
        // mModel.
        this.mModel = model;
    }

    /**
     * 配置逆地理编码搜索
     */
    private void setupGeocoder(final Context context) {
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            // Runs once for each getFromLocationAsyn query. A result counts only when rCode is
            // 1000 and a formatted address is present. Otherwise the progress set up by
            // requestCurrentLocation is dismissed and a retry toast is shown, both only while a
            // view is attached.
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                //逆向地理编码: 根据经纬度坐标得到 所在位置信息
                if (rCode == 1000 && result != null
                        && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    //搜索当前位置并设置到列表中
                    List<DrasalorPoiBean> poiList = model.matchPoiList(LocationPresenter.this.poiList, hasTypeOneSelected, result.getRegeocodeAddress(), passedPoi);
                    //更新地址到视图上
                    if(getView() != null){
                        //关闭加载进度条
                        getView().dismissProgress();
                        //返回当前位置
                        getView().onPoisLoaded(poiList);
                    }
                } else {
                    //取消进度条
                    if(getView() != null){
                        getView().dismissProgress();
                        ToastUtils.showShortToast(context, "搜索异常，请稍后重试！");
                    }
                }
            }

            // Forward geocoding is never requested here, so this callback has nothing to do.
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                //地理编码
            }
        });
    }

    /**
     * 配置定位客户端
     */
    private void setupLocationClient(final Context context) {
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();
        // 设置为高精度定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔(单位:毫秒)
        locationOption.setInterval(2000);
        // 只定位一次
        locationOption.setOnceLocation(true);
        // 返回最近获取到的最好的一次定位
        locationOption.setOnceLocationLatest(true);
        // The option values take effect only once they are set on the client, which happens here
        // before any startLocation call.
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    city = aMapLocation.getCity();
                    // LatLonPoint takes latitude first, while setLocation below takes longitude
                    // first. For example, lat 39.9 and lon 116.4 become LatLonPoint(39.9, 116.4)
                    // and setLocation(116.4, 39.9, city).
                    LatLonPoint currentLatLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    requestRegeocode(currentLatLonPoint, SEARCH_RADIUS);
                    // Saving the fix lets the next requestCurrentLocation skip locating. The
                    // headers are rebuilt right after, so later HTTP requests carry the new
                    // location.
                    RequestContext.getInstance().setLocation(aMapLocation.getLongitude(), aMapLocation.getLatitude(), aMapLocation.getCity());
                    //更新头
                    HttpClient.getInstance().updateHeaders(RequestContext.getInstance().buildHeaders(context));
                }
            }
        });
    }

    /**
     * 逆向地理编码: 根据经纬度坐标,获取地址详细信息
     *
     * @param currentLatLonPoint 包裹经纬度坐标
     */
    private void requestRegeocode(LatLonPoint currentLatLonPoint, int radius) {
        // The answer comes back asynchronously through the listener from setupGeocoder, so
        // initLocation must have run first or geocodeSearch is null.
        RegeocodeQuery query = new RegeocodeQuery(currentLatLonPoint, radius, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 已有保存的位置时直接逆地理编码, 否则开始定位
     */
    @Override
    public void requestCurrentLocation() {
        // Progress goes up before either path is taken; only the geocoder listener takes it down.
        if (getView() != null)
            getView().showProgress();//开始搜索,开启加载提示框

        //获取当前地址
        double longitude = RequestContext.getInstance().getLongitude();
        double latitude = RequestContext.getInstance().getLatitude();
        // Also overwrites the field, so getCity reports the saved city even when locating follows.
        String city = this.city = RequestContext.getInstance().getCity();
        // A saved position counts only when both coordinates are above zero and a city is stored.
        // For example, 116.4/39.9 with a city is reverse-geocoded at once. A zero or negative
        // coordinate, or an empty city, starts the one-shot client instead, and its fix leads to
        // the same query.
        if (longitude > 0 && latitude > 0 && !EmptyUtils.isEmpty(city)) {
            requestRegeocode(new LatLonPoint(latitude, longitude), SEARCH_RADIUS);
        } else {

            //定位获取当前地址
            locationClient.startLocation();
        }
    }

    /**
     * POI: Point of Interest 兴趣点
     * 构建初始的兴趣点列表
     */
    @Override
    public List<DrasalorPoiBean> requestNearbyPois(Context context, DrasalorPoiBean passedPoi) {
        // Stored for matchPoiList, which receives it with each reverse-geocode result.
        this.passedPoi = passedPoi;
        //不展示位置
        List<DrasalorPoiBean> displayList = new ArrayList<>();
        DrasalorPoiBean refuseBean = new DrasalorPoiBean(0, 0, context.getString(R.string.no_show_location));
        // A null point gives [refuse, selected]. A point of type 0 gives [passedPoi] alone. Any
        // other type gives [refuse unselected, passedPoi].
        if (passedPoi == null) {
            refuseBean.setSelect(true);
            displayList.add(refuseBean);
        } else {
            if (passedPoi.getType() != 0) {
                //不是不展示位置
                refuseBean.setSelect(false);
                displayList.add(refuseBean);
            }
            //赋值是否搜索到当前位置
            hasTypeOneSelected = passedPoi.getType() == 1;
            //直接添加
            displayList.add(passedPoi);
        }
        // The geocoder listener reads this same list object, which is also returned to the caller.
        poiList = displayList;
        return displayList;
    }

    public String getCity() {
        return city;
    }

    /**
     * Must run before requestCurrentLocation; the Context passed here is kept by both listeners.
     */
    public void initLocation(Context context) {
        setupGeocoder(context);
        setupLocationClient(context);
    }

    /**
     * View界面不存在时, Presenter释放View界面的时候, 调用此方法进行回收
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        // The client is null only if initLocation never ran. Once destroyed, it needs another
        // initLocation before locating again.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

}
