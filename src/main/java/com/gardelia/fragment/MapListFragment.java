/*
 * Shows the offline map catalogue as an expandable tree: a built-in group of hot cities comes
 * first, followed by each province from the OfflineMapManager, with a header row for the city
 * found by a one-shot location fix. Location runs only behind a runtime permission check generated
 * from the PermissionsDispatcher annotations. The generated MapListFragmentPermissionsDispatcher
 * routes either to startLocationWithPermission or to the rationale, denied and never-ask handlers,
 * which set the header state and show a PermissiondDialogFragment. The host must call
 * setOfflineMapManager before the view is built. Download progress comes back through
 * onOfflineDownloadUpdate, which updates both the tree and the header's CityDownloadController.
 */
package com.gardelia.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.jakewharton.rxbinding3.view.RxView;
import com.gardelia.R;
import com.gardelia.adapter.CityDownloadController;
import com.gardelia.adapter.CityNode;
import com.gardelia.adapter.MapListAdapter;
import com.gardelia.adapter.ProvinceNode;
import com.gardelia.view.LocationPermissionCallbacks;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.dialog.PermissiondDialogFragment;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;
import com.umeng.socialize.utils.ContextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation makes PermissionsDispatcher generate MapListFragmentPermissionsDispatcher, whose
 * WithPermissionCheck and onRequestPermissionsResult methods this class calls.
 */
@RuntimePermissions
public class MapListFragment extends BaseFragment implements AMapLocationListener {
    private static final String KEY_PARAM1 = "param1";
    private static final String KEY_PARAM2 = "param2";
    private OfflineMapManager offlineMapManager;
    private TextView titleText,headerCityNameText,cityStatusText;
    private ImageView backImage,headerCityIcon;
    private RoundTextView headerRightText;
    /**
     * City name from the last successful fix; it is null until then, so onOfflineDownloadUpdate
     * leaves the header alone before a location arrives.
     */
    private String currentCity;
    private RecyclerView cityRecycler;
    private LocationPermissionCallbacks callback;
    private MapListAdapter adapter;
    private OfflineMapManager.OfflineMapDownloadListener downloadListener;
    /**
     * Header states passed to updateLocationHeader: 1 while locating, 2 after a failed fix or a
     * refused permission.
     */
    private final static int  STATUS_LOCATING=1;
    private final static int STATUS_FAILED=2;
    private  String reservedText,reservedLabel;
    private PermissiondDialogFragment permissionDialog;
    private AlertDialog gpsDialog,pendingDialog;
    /**
     * Request given to showRationale, kept so the dialog callbacks can proceed or cancel it later.
     */
    private PermissionRequest pendingRequest;
    /**
     * Controller for the header's download button, created on each successful fix and refreshed
     * when the current city's download progresses.
     */
    private CityDownloadController locationTask;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;




    /**
     * Closes whichever of the two alert dialogs is still showing; it is called on cancel and from
     * onDestroy so no dialog outlives the fragment.
     */
    private void dismissDialogs(){
        if (gpsDialog!=null&&gpsDialog.isShowing()){
            gpsDialog.dismiss();
        }
        if (pendingDialog!=null&&pendingDialog.isShowing()){
            pendingDialog.dismiss();
        }
    }

    /**
     * Back clicks are throttled to one per second and forwarded to the host; the null check covers
     * clicks that arrive after onDetach.
     */
    private void bindBackClick(){
        RxView.clicks(backImage).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit number) {
                if (callback!=null){
                    callback.onNeverAskAgain();
                }

            }
        });
    }

    private void bindViews(View root){
        titleText=root.findViewById(R.id.title_tv);
        backImage=root.findViewById(R.id.title_back_iv);
        cityRecycler=root.findViewById(R.id.map_city_rv);
    }


    /**
     * Any earlier client is stopped and destroyed before a new one is made, so a retry never
     * leaves two clients delivering to onLocationChanged. The options ask for a single
     * high-accuracy fix, taking the latest result, which is sent to this fragment.
     */
    private void startLocation() {
        if (locationClient!=null){
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(context);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //设置定位回调监听
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(2000);
        locationOption.setOnceLocation(true);
        //设置定位参数
        locationOption.setOnceLocationLatest(true);
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }


    /**
     * Builds the node tree for the adapter; with no OfflineMapManager the activity is finished and
     * nothing is built. The first node is a made-up province whose children are eight hot cities
     * looked up by name. It is followed by one ProvinceNode per province, each holding a CityNode
     * for every one of its cities. The header for the current location is attached last.
     */
    private void setupCityList() {
       if (offlineMapManager==null){
           activity.finish();
           return;
       }
        ArrayList<OfflineMapProvince> offlineMapProvinceList
                = offlineMapManager.getOfflineMapProvinceList();
        ArrayList<BaseNode> entityList=new ArrayList<>();

        OfflineMapProvince offlineMapProvince = new OfflineMapProvince();
        offlineMapProvince.setProvinceName("热门城市和直辖市");
        //北京、上海、广州、深圳市、成都、重庆、西安、天津
        ArrayList<OfflineMapCity>  hotHeadList=  new ArrayList<>();
        OfflineMapCity rzLea=offlineMapManager.getItemByCityName("北京市");
        OfflineMapCity rzHea=offlineMapManager.getItemByCityName("上海市");
        OfflineMapCity sxHea=offlineMapManager.getItemByCityName("广州市");
        OfflineMapCity shxHea=offlineMapManager.getItemByCityName("深圳市");
        OfflineMapCity cfmLea=offlineMapManager.getItemByCityName("成都市");
        OfflineMapCity jxLea=offlineMapManager.getItemByCityName("重庆市");
        OfflineMapCity ddLea=offlineMapManager.getItemByCityName("西安市");
        OfflineMapCity dpLea=offlineMapManager.getItemByCityName("天津市");
        hotHeadList.add(rzLea);
        hotHeadList.add(rzHea);
        hotHeadList.add(sxHea);
        hotHeadList.add(shxHea);
        hotHeadList.add(cfmLea);
        hotHeadList.add(jxLea);
        hotHeadList.add(ddLea);
        hotHeadList.add(dpLea);
        offlineMapProvince.setCityList(hotHeadList);


        ProvinceNode hotNode = new ProvinceNode(offlineMapProvince);
        ArrayList<BaseNode> hotChild=new ArrayList<>();
         for (OfflineMapCity offlineMapCity:hotHeadList){
             CityNode cityNode = new CityNode(offlineMapCity);
             hotChild.add(cityNode);
         }
        hotNode.setChildNodes(hotChild);
        entityList.add(hotNode);

        for (OfflineMapProvince province:offlineMapProvinceList){
            ProvinceNode provinceNode = new ProvinceNode(province);
            ArrayList<OfflineMapCity> cityList = province.getCityList();
            ArrayList<BaseNode> list=new ArrayList<>();
            for (OfflineMapCity offlineMapCity:cityList){
                CityNode cityNode = new CityNode(offlineMapCity);
                list.add(cityNode);
            }
            provinceNode.setChildNodes(list);
            entityList.add(provinceNode);
        }

        adapter =new MapListAdapter(entityList,offlineMapManager);
        cityRecycler.setLayoutManager(new LinearLayoutManager(context));
        cityRecycler.setAdapter(adapter);
        // Inflated without a parent and added as the adapter's header; its views are kept in
        // fields because updateLocationHeader and onLocationChanged write to them later.
        View view = LayoutInflater.from(context).inflate(R.layout.item_map_list_header_layout, null);
        headerCityNameText=view.findViewById(R.id.header_city_name_tv);
        headerCityIcon=view.findViewById(R.id.header_city_iv);
        cityStatusText=view.findViewById(R.id.header_city_tv);
        headerRightText=view.findViewById(R.id.header_city_right_tv);
        adapter.addHeaderView(view);
        //默认打开定位状态
        updateLocationHeader(STATUS_LOCATING);
    }

    /**
     * The header views must exist, so this runs only after setupCityList. Locating hides the retry
     * button; failure shows it with an orange outline and retry text. Any other status changes
     * only the click listener, which is set again on every call.
     */
    private void updateLocationHeader(int status) {
        //重新定位
        if (status== STATUS_LOCATING){
            cityStatusText.setText(getResources().getString(R.string.locationingCity));
            headerRightText.setVisibility(View.GONE);
            headerCityIcon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.sport_city_map_icon_location));
        }else if (STATUS_FAILED==status){
            cityStatusText.setText(getResources().getString(R.string.locationFailure));
            headerRightText.setVisibility(View.VISIBLE);
            headerCityIcon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.sport_city_map_icon_location_failure));
            RoundViewDelegate delegate = headerRightText.getDelegate();
            delegate.setStrokeWidth(1);
            delegate.setStrokeColor(getResources().getColor(R.color.color_FFA24F));
            headerRightText.setTextColor(getResources().getColor(R.color.color_FFA24F));
            headerRightText.setText("重试");
        }
        // A retry stops any running fix and goes back through the permission check, which reaches
        // startLocation when the location permissions are granted.
        headerRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationClient!=null){
                    locationClient.stopLocation();
                }
                MapListFragmentPermissionsDispatcher.startLocationWithPermissionWithPermissionCheck(MapListFragment.this);
            }
        });

    }

    /**
     * Non-cancelable dialog for a pending permission request. Cancel marks the header failed,
     * closes the dialogs and cancels the request, while the settings button lets the request
     * proceed.
     */
    private void showGpsDialog(final  PermissionRequest request){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.warmPrompt);
        builder.setMessage(R.string.getCityGps);
        builder.setNegativeButton(R.string.cancel
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateLocationHeader(STATUS_FAILED);
                        dismissDialogs();
                        request.cancel();
                    }
                });
        builder.setPositiveButton(R.string.setting
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();

                    }
                });
        builder.setCancelable(false);
        gpsDialog = builder.create();
        if (gpsDialog!=null&&!gpsDialog.isShowing()) {
            gpsDialog.show();
        }
    }

    /**
     * Opens the system details page for this app's package, where its permissions can be changed.
     */
    private void openAppSettings() {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + ContextUtil.getPackageName());
        intent.setData(uri);
        startActivity(intent);

    }


    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION
            , Manifest.permission.ACCESS_COARSE_LOCATION})
    void startLocationWithPermission() {
        startLocation();
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION
            , Manifest.permission.ACCESS_COARSE_LOCATION})
    void showRationale(final PermissionRequest request) {
        pendingRequest = request;
        permissionDialog = PermissiondDialogFragment.newInstance(getString(R.string.warmPrompt), getString(R.string.getCityGps));
        permissionDialog.show(getChildFragmentManager(), "gpsPermissionFragment");
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION
            , Manifest.permission.ACCESS_COARSE_LOCATION})
    void showPermissionDenied(){
        updateLocationHeader(STATUS_FAILED);
        permissionDialog = PermissiondDialogFragment.newInstance(getString(R.string.warmPrompt), getString(R.string.cityGpsDenied));
        permissionDialog.show(getChildFragmentManager(), "gpsPermissionFragment");
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION
            , Manifest.permission.ACCESS_COARSE_LOCATION})
    void showNeverAskAgain(){
        updateLocationHeader(STATUS_FAILED);
        permissionDialog = PermissiondDialogFragment.newInstance(getString(R.string.warmPrompt), getString(R.string.outdoorNever));
        permissionDialog.show(getChildFragmentManager(), "gpsPermissionFragment");
    }

    /**
     * The dialog callbacks tell which dialog was answered only by its message, so each branch
     * compares against the string resource that dialog was built with. Dismissing the rationale
     * cancels the pending request, and dismissing the denied message runs the permission check
     * again.
     */
    public void onPermissionDialogDismissed(String message) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (message.equals(getString(R.string.outdoorNever))) {
        } else if (getString(R.string.outdoorDenied).equals(message)) {
            MapListFragmentPermissionsDispatcher.startLocationWithPermissionWithPermissionCheck(this);
        } else if (getString(R.string.getCityGps).equals(message)) {
            if (pendingRequest != null) {
                pendingRequest.cancel();
            }
        }
    }

    /**
     * Confirming the never-ask message opens app settings, with a long toast if the launch throws;
     * confirming the rationale lets the pending request proceed.
     */
    public void onPermissionDialogConfirmed(String message) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (message.equals(getString(R.string.outdoorNever))) {
            try {
                new AppSettingsOpener(activity).launch();
            } catch (Exception e) {
                ToastUtils.showLongToast(context, R.string.jumpFailed);
            }
        } else if (getString(R.string.outdoorDenied).equals(message)) {

        } else if (getString(R.string.getCityGps).equals(message)) {
            if (pendingRequest != null) {
                pendingRequest.proceed();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_list;
    }

    /**
     * Progress for the located city also refreshes the header controller; city.equals skips this
     * before any fix, while currentCity is null. The tree is updated whenever the adapter exists.
     */
    public void onOfflineDownloadUpdate(int state,int completeCode,String city) {
        if (city.equals(currentCity)){
            if (locationTask!=null){
                locationTask.updateView();
            }
        }
        if (adapter!=null){
            adapter.refreshCity(state,completeCode,city);
        }
    }

    public void setOfflineMapManager(OfflineMapManager amapManager) {
        offlineMapManager = amapManager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LocationPermissionCallbacks) {
            callback = (LocationPermissionCallbacks) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Releases the location client and any open alert dialog when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient!=null){
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        dismissDialogs();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    /**
     * An error code of 0 is a successful fix. The city name is stored, shown in the header and
     * looked up in the offline manager to build a new CityDownloadController for the header
     * button. Any other code is logged with its info and switches the header to failed. A null
     * location is ignored.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                currentCity=amapLocation.getCity();
                headerCityNameText.setText(currentCity);
                OfflineMapCity itemByCityName
                        = offlineMapManager.getItemByCityName(currentCity);
                headerRightText.setVisibility(View.VISIBLE);
                // updateView returns the controller, so the new instance is kept in locationTask
                // for later progress updates.
                locationTask = new CityDownloadController(headerRightText, cityStatusText, itemByCityName, context, offlineMapManager).updateView();
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                LogUtils.e("AmapError","location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                updateLocationHeader(STATUS_FAILED);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the generated dispatcher call the granted, denied or
        // never-ask handler.
        MapListFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission check runs on every resume, so coming back from the settings screen can
        // restart location once permission was granted there. It is skipped while the permission
        // dialog is showing, so an open question is not asked twice.
        if (permissionDialog == null || permissionDialog.getDialog() == null || !permissionDialog.getDialog().isShowing()) {
            MapListFragmentPermissionsDispatcher.startLocationWithPermissionWithPermissionCheck(this);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // bindViews must come first because setupCityList uses cityRecycler and bindBackClick
        // subscribes to backImage.
        bindViews(view);
        titleText.setText(getResources().getString(R.string.cityList));
        setupCityList();
        bindBackClick();
    }
}
