/*
 * Shows the offline map cities already downloaded as a swipeable list with a delete action, or an
 * empty view when there are none. The host must pass in an OfflineMapManager through
 * setOfflineMapManager and later deliver the cities through refreshList. refreshList stops the
 * loading spinner started in bindViews and chooses between showEmpty and showList. showList
 * inflates the list stub once and builds a MapDownloadedAdapter over the shared cityList, which
 * refreshList then refills in place. Download progress arrives through updateCityStatus, and the
 * rows survive recreation through onSaveInstanceState and initView.
 */
package com.gardelia.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.gardelia.R;
import com.gardelia.adapter.MapDownloadedAdapter;
import com.gardelia.view.LocationPermissionCallbacks;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;
import com.dralerex.drasalor.android.lib_common.widget.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class MapDownloadedListFragment extends BaseFragment implements OnItemChildClickListener {
    private static final String KEY_PARAM1 = "param1";
    private static final String KEY_PARAM2 = "param2";
    /**
     * rootView4 is kept from initView so that refreshList and onItemChildClick, which get no root
     * view, can still call showEmpty and showList with the fragment's root.
     */
    private View rootView4,loadLayout;
    private OfflineMapManager offlineMapManager;
    private TextView titleText,rightText;
    private ImageView backImage,loadImage;
    private ViewStub rightViewStub,emptyViewStub,dataViewStub;
    private ViewGroup mapDownloadedLayout;
    private SwipeMenuRecyclerView mapLoadedRecycler;
    private ConstraintLayout emptyMapLayout;
    private SwipeItemLayout swipeItemLayout;
    /**
     * Row index of the last child click; it is set before the data is read and is the index used
     * for removal.
     */
    private int selectedPosition;
    private LocationPermissionCallbacks callback;
    /**
     * Backing list handed to the adapter in setupList; refreshList clears and refills this same
     * instance, so it must already exist when refreshList runs, which initView ensures.
     */
    private ArrayList<OfflineMapCity> cityList;
    private MapDownloadedAdapter adapter;
    private OfflineMapManager.OfflineMapDownloadListener downloadListener;


    /**
     * The spinner started here keeps turning until refreshList clears the animation and removes
     * loadLayout.
     */
    private void bindViews(View root) {
        titleText=root.findViewById(R.id.title_tv);
        backImage=root.findViewById(R.id.title_back_iv);
        rightViewStub=root.findViewById(R.id.title_right_viewstub);
        dataViewStub=root.findViewById(R.id.data_viewstub);
        emptyViewStub=root.findViewById(R.id.empty_viewstub);
        mapDownloadedLayout=root.findViewById(R.id.map_downloaded_cl);
        loadLayout=root.findViewById(R.id.load_cl);
        loadImage=root.findViewById(R.id.load_iv);

        TextView loadText=root.findViewById(R.id.tvLoadingText);
        loadText.setText("正在获取离线城市列表");

        Animation rotate = AnimationUtils.loadAnimation(context, com.dralerex.drasalor.android.lib_common.R.anim.rotate_anim);
        rotate.setInterpolator(new LinearInterpolator());
        loadImage.startAnimation(rotate);
    }


    /**
     * Builds a new adapter over cityList each time the list is shown. Without an OfflineMapManager
     * the hosting activity is finished instead, so setOfflineMapManager must be called before the
     * list first appears.
     */
    private void setupList() {
        if (offlineMapManager==null){
            activity.finish();
            return;
        }

        adapter =new MapDownloadedAdapter(R.layout.item_downloaded_list_layout,cityList,offlineMapManager);
        mapLoadedRecycler.setLayoutManager(new LinearLayoutManager(context));
        mapLoadedRecycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Both title buttons forward to host callbacks, each taking at most one click per second
     * through throttleFirst. rightText must already be inflated, which initView does just before
     * calling this.
     */
    private void setupClicks() {
        RxView.clicks(backImage).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit number) {
                callback.showRationale();
            }
        });
        RxView.clicks(rightText).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit number) {
                callback.onDenied();
            }
        });
    }


    /**
     * A ViewStub can be inflated only once, so the first call inflates the list stub and later
     * calls only make the RecyclerView visible again; a null mapLoadedRecycler marks the first
     * call.
     */
    private void showList(View root) {
        if (emptyMapLayout!=null){
            emptyMapLayout.setVisibility(View.GONE);
        }

        if (mapLoadedRecycler==null){
            dataViewStub.inflate();
            mapLoadedRecycler=root.findViewById(R.id.map_loaded_rv);
        }else {
            mapLoadedRecycler.setVisibility(View.VISIBLE);
        }

        setupList();
    }

    /**
     * Mirrors showList: inflates the empty stub on first use, otherwise shows it again, then hides
     * the list if it exists.
     */
    private void showEmpty(View root) {
        if (emptyMapLayout==null){
            emptyViewStub.inflate();
            emptyMapLayout=root.findViewById(R.id.empty_map_cl);
        }else {
            emptyMapLayout.setVisibility(View.VISIBLE);
        }

        if (mapLoadedRecycler!=null){
            mapLoadedRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the row whose city name equals city and writes the new state and completion code into
     * that OfflineMapCity in place before notifying the row. The scan runs only when the manager
     * knows the city. For data [A, B, C] and city B, pos becomes 1; with no match pos keeps its
     * start value 0 and row 0 is notified.
     */
    public void updateCityStatus(int state,int completeCode,String city) {
        OfflineMapCity item = offlineMapManager.getItemByCityName(city);
        List<OfflineMapCity> data = adapter.getData();
        int pos=0;
        if (item!=null) {
            for (int i = 0; i <data.size() ; i++) {
                OfflineMapCity offlineMapCity=data.get(i);
                if (offlineMapCity.getCity().equals(city)){
                    offlineMapCity.setCompleteCode(completeCode);
                    offlineMapCity.setState(state);
                    pos=i;
                    break;
                }
            }
        }
        adapter.notifyItemChanged(pos);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_downloaded_list;
    }

    public void setOfflineMapManager(OfflineMapManager amapManager) {
        offlineMapManager = amapManager;
    }

    /**
     * The loading overlay is removed first. A null or empty list shows the empty view; otherwise
     * showList builds the adapter over cityList, and only then is cityList refilled and the whole
     * data set marked changed.
     */
    public void refreshList(ArrayList<OfflineMapCity>  selectedList) {
        if (loadLayout!=null){
            loadImage.clearAnimation();
            mapDownloadedLayout.removeView(loadLayout);
        }

        if (EmptyUtils.isEmpty(selectedList)){
            showEmpty(rootView4);
        }else {
            showList(rootView4);
            // Clearing before addAll keeps a repeated refresh from appending the same cities a
            // second time.
            cityList.clear();
            cityList.addAll(selectedList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement LocationPermissionCallbacks; any other host fails at
        // attach time with a RuntimeException.
        if (context instanceof LocationPermissionCallbacks) {
            callback = (LocationPermissionCallbacks) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }


    /**
     * The adapter parameter shadows the field, so rows are read from the clicked adapter while the
     * removal is announced through this.adapter.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition=position;
        List<OfflineMapCity> data = adapter.getData();
        if (data==null||data.isEmpty()){
            return;
        }
        OfflineMapCity offlineMapCity = data.get(position);
        String city = offlineMapCity.getCity();
        // The swipe row is taken from two levels above the clicked child. If that is not a
        // SwipeItemLayout, the row from an earlier click is kept.
        if (view.getParent().getParent() instanceof SwipeItemLayout ) {
            swipeItemLayout = (SwipeItemLayout) (view.getParent().getParent());
        }
        // A delete removes the city from the manager first, then drops the row and animates its
        // removal; once the last row is gone the empty view replaces the list.
        if (view.getId() == R.id.delete_tv) {
            offlineMapManager.remove(city);
            data.remove(selectedPosition);
            this.adapter.notifyItemRemoved(selectedPosition);
            if (EmptyUtils.isEmpty(data)){
                showEmpty(rootView4);
            }
        }else if (view.getId()==R.id.city_container){
            if (swipeItemLayout!=null){
                swipeItemLayout.close();
            }
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // OfflineMapCity is parcelable, so the current rows are saved here and read back under the
        // same key in initView.
        outState.putParcelableArrayList(KEY_PARAM1, cityList);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        this.rootView4 =view;
        bindViews(view);

        //如果为空 显示空界面
        //如果不为空 则显示列表
        if (savedInstanceState != null) {
            LogUtils.d("MapDownloadedListFragment", "savedInstanceState!=null");
            cityList = savedInstanceState.getParcelableArrayList(KEY_PARAM1);
        }else {
            cityList = new ArrayList<>();
        }

        if (EmptyUtils.isEmpty(cityList)){
            showEmpty(view);
        }else {
            showList(view);
        }

        titleText.setBackgroundColor(Color.WHITE);
        titleText.setText(getResources().getString(R.string.MapDownloaded));
        // The right-hand title stub is inflated only while rightText is still null, because a
        // ViewStub inflates once.
        if (rightText==null){
            rightViewStub.inflate();
            rightText=view.findViewById(R.id.right_tv);
        }
        rightText.setText(getResources().getString(R.string.CityList));

        // Runs last because it subscribes to rightText, which exists only after the stub above is
        // inflated.
        setupClicks();
    }
}
