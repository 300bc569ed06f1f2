/*
 * Shows a list of nearby places to pick a location from and returns the chosen one to the caller.
 * On start it reads the currently selected place from the launching intent and asks
 * LocationPresenter for an initial list, which the adapter shows at once. It then requests the
 * current location so that onPoisLoaded can swap in the loaded list. A search header opens
 * SearchNearByFragment, is removed while the fragment shows and is put back on dismissal; tapping
 * a different row moves the selection mark, sets the result and closes the screen.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.bean.DrasalorPoiBean;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.SelectLocationAdapter;
import com.dralerex.drasalor.android.moudle_community.contract.LocationPickContract;
import com.dralerex.drasalor.android.moudle_community.fragment.search.SearchNearByFragment;
import com.dralerex.drasalor.android.moudle_community.model.PoiListPresenter;
import com.dralerex.drasalor.android.moudle_community.presenter.LocationPresenter;

import java.util.List;

public class SelectLocationActivity extends BaseActivity<LocationPickContract.LocationPickView, LocationPresenter> implements LocationPickContract.LocationPickView,SearchNearByFragment.DismissListener{
    public static final String KEY_PARCELABLE_POI = "key_parcelable_poi";//传过来的当前选中的位置
    /**
     * Key of the bundle extra that wraps the parcelable stored under KEY_PARCELABLE_POI, so
     * reading the place takes two steps, bundle first.
     */
    public static final String KEY_BUNDLE_POI = "key_bundle_poi";
    private RecyclerView recyclerView;
    private SelectLocationAdapter locationAdapter;
    /**
     * The place passed in by the caller, handed to the presenter when building the initial list;
     * stays null when there is no intent.
     */
    private DrasalorPoiBean selectedPoi;
    /**
     * Search row shown above the list, created once in initHeaderView and reused each time it is
     * added back.
     */
    private View headerView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_location;
    }
    /**
     * 1、创建 presenter
     * @return 返回附近位置的Presenter
     */
    @Override
    protected LocationPresenter createPresenter() {
        return new LocationPresenter(new PoiListPresenter());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.select_location));
        initLocationList();
    }

    private void initLocationList(){
        Intent intent = getIntent();
        if(intent != null){
            // Reads the bundle first and then the parcelable inside it, matching how the two keys
            // are nested.
            selectedPoi = ((Bundle) (intent.getBundleExtra(KEY_BUNDLE_POI))).getParcelable(KEY_PARCELABLE_POI);
        }
        // Built before the adapter exists so it can be attached as a header right after
        // setAdapter.
        initHeaderView();
        recyclerView = findViewById(R.id.location_rv);
        // The presenter needs the context before it builds the initial list. That list is shown at
        // once, and requestCurrentLocation() later replaces it through onPoisLoaded.
        presenter.initLocation(mContext);
        List<DrasalorPoiBean> poses  = presenter.requestNearbyPois(this,selectedPoi);
        locationAdapter = new SelectLocationAdapter(poses);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(locationAdapter);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        locationAdapter.addHeaderView(headerView);
        //点击某一项后更新选中状态，返回结果并关闭页面
        locationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DrasalorPoiBean clickedPoi = (DrasalorPoiBean) ((List)adapter.getData()).get(position);
                DrasalorPoiBean lastSelectedPoi;
                // Clicking the row that is already selected skips the update and the result, so
                // the screen just closes with whatever result was set before.
                if(!clickedPoi.equals(lastSelectedPoi = SelectLocationActivity.this.locationAdapter.getSelectedLocation())) {
                    List data = SelectLocationActivity.this.locationAdapter.getData();
                    // The old row is cleared and the new one marked so only one row shows as
                    // selected, and the adapter's selected location is updated to match.
                    int lastIndex = data.indexOf(lastSelectedPoi);
                    ((DrasalorPoiBean)data.get(lastIndex)).setSelect(false);
                    ((DrasalorPoiBean)data.get(position)).setSelect(true);
                    SelectLocationActivity.this.locationAdapter.setSelectedLocation(clickedPoi);
                    SelectLocationActivity.this.locationAdapter.notifyItemChanged(lastIndex);
                    SelectLocationActivity.this.locationAdapter.notifyItemChanged(position);
                    // The result is set before finish below so that it reaches the caller.
                    SelectLocationActivity.this.returnSelectedPoi(clickedPoi);
                }
                SelectLocationActivity.this.finish();
            }
        });
        // Called after the adapter is ready because its answer arrives through onPoisLoaded, which
        // replaces the adapter's data.
        presenter.requestCurrentLocation();

    }
    //把选中的位置作为结果返回
    public void returnSelectedPoi(DrasalorPoiBean poi) {
        Intent intent = new Intent();
        intent.putExtra("key_parcelable_poi", poi);
        // Result code 210, with the place under the same key string as KEY_PARCELABLE_POI; the
        // caller must check for 210 to read it.
        this.setResult(210, intent);
    }

    private void showSearchFragment(String currentCityName) {
        BaseDialogFragment fragment = SearchNearByFragment.newInstance(currentCityName,"");
        try {
            // A failed show is reported to the crash service and leaves the header in place; only
            // a successful show removes it.
            fragment.show(this.getSupportFragmentManager(), "searchNearByFragment");
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            return;
        }
        this.locationAdapter.removeAllHeaderView();
    }


    //初始化搜索头部，点击后打开附近位置搜索
    private void initHeaderView(){
        // Inflated with no parent because the adapter attaches it as a header itself.
        this.headerView = LayoutInflater.from(mContext).inflate(R.layout.header_add_assign_layout, null);
        RoundLinearLayout searchLayout = this.headerView.findViewById(R.id.add_assign_search_rl) ;
        ((TextView)this.headerView.findViewById(R.id.add_assign_search_title)).setText("搜索附近的位置");
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter's current city scopes the nearby search.
                SelectLocationActivity.this.showSearchFragment(((LocationPresenter) SelectLocationActivity.this.presenter).getCity());
            }
        });
    }


    /**
     * SearchNearByFragment关闭后添加HeaderView。
     */
    @Override
    public void onDismissed() {
        BaseQuickAdapter currentAdapter;
        // Both checks cover a dismissal arriving before initLocationList has built the adapter and
        // the header.
        if((currentAdapter = this.locationAdapter) != null) {
            View header;
            if((header = this.headerView) != null) {
                currentAdapter.addHeaderView(header);
                // Scrolls back to the top so the restored header is visible.
                this.recyclerView.scrollToPosition(0);
            }
        }

    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    public  void onPoisLoaded(List<DrasalorPoiBean> sortPoiList){
        // Replaces the whole list, including the initial one built from selectedPoi.
        this.locationAdapter.setNewData(sortPoiList);
    }
}
