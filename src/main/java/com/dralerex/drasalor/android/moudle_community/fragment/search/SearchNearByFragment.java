/*
 * Full-width dialog for searching places in a given city. Text typed into the search box is
 * debounced by 500 ms using RxBinding and, when non-empty, passed to the presenter's queryPoi
 * together with the city taken from the arguments. Results arrive in onPoiFound, which fills the
 * list or shows a no-result image. Choosing a result turns it into a DrasalorPoiBean and, when the
 * host is SelectLocationActivity, returns it to that activity and finishes it. The host must
 * implement DismissListener, which is notified on every dismiss, and the text subscription is
 * disposed together with the view.
 */
package com.dralerex.drasalor.android.moudle_community.fragment.search;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.bean.DrasalorPoiBean;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.search.SearchNearByPoiAdapter;
import com.dralerex.drasalor.android.moudle_community.i.contract.PoiContract;
import com.dralerex.drasalor.android.moudle_community.relation.model.PoiSearchModel;
import com.dralerex.drasalor.android.moudle_community.presenter.follow.PoiSearchPresenter;
import com.dralerex.drasalor.android.moudle_community.view.SelectLocationActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchNearByFragment extends BaseDialogFragment<PoiContract.View2, PoiSearchPresenter> implements PoiContract.View2 {

    /**
     * Argument key for the city name that onCreate reads into cityName, which limits each queryPoi
     * call to that city.
     */
    private static final String ARG_CURRENT_CITY_NAME = "current_city_name";
    private static final String ARG_PARAM2 = "param2";

    private String cityName;
    /**
     * Set in onAttach from the host context and cleared in onDetach.
     */
    private DismissListener dismissListener3;
    private RecyclerView recyclerView;
    private EmptyLayout emptyLayout;
    private SearchNearByPoiAdapter adapter;
    /**
     * Captured in onSubscribe so that onDestroyView can stop the text-change stream.
     */
    private Disposable textChangesDisposable;

    public static SearchNearByFragment newInstance(String currentCity, String param2) {
        SearchNearByFragment fragment = new SearchNearByFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CURRENT_CITY_NAME, currentCity);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PoiSearchPresenter createPresenter() {
        return new PoiSearchPresenter(new PoiSearchModel());
    }


    /**
     * Implemented by the host; onAttach rejects any context that does not implement it.
     */
    public interface DismissListener {
        void onDismissed();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The host is notified before the base class finishes the dismiss.
        if (dismissListener3 != null) {
            dismissListener3.onDismissed();
        }

        super.onDismiss(dialog);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_search_near_by, container, false);
        initViews(inflate);


        return inflate;
    }

    private void initViews(View inflate) {
        EditText editText = (ClearEditText) inflate.findViewById(R.id.search_toolbar_edit);
        recyclerView = inflate.findViewById(R.id.search_rv);
        editText.setHint("搜索附近的位置");
        LinearLayout parent = inflate.findViewById(R.id.search_toolbar_parent_ll);
        parent.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        TextView cancel = inflate.findViewById(R.id.search_toolbar_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchNearByFragment.this.dismiss();
            }
        });
        emptyLayout = inflate.findViewById(R.id.search_empty);
        emptyLayout.setContentView(recyclerView);
        // skip(1) drops the current text that RxBinding emits on subscribe, so opening the dialog
        // does not trigger a query. debounce emits on a background scheduler, which is why
        // observeOn moves the handling back to the main thread before views are touched.
        RxTextView.textChanges(editText).skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        textChangesDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull CharSequence charSequence) {
                        // Clearing the box hides the whole empty layout, including the list it
                        // wraps as content.
                        if (TextUtils.isEmpty(charSequence.toString())) {
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            // Makes the layout visible again after an earlier clear hid it.
                            if (emptyLayout.getVisibility() == View.GONE) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            presenter.queryPoi(context, charSequence.toString(), "", cityName);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onPoiFound(List<PoiItem> poiItemList) {
        // Forced visible because a result can arrive after the text was cleared and the layout
        // hidden.
        emptyLayout.setVisibility(View.VISIBLE);
        if (poiItemList == null || poiItemList.isEmpty()) {
            emptyLayout.showEmptyImage("未搜索到该位置", R.drawable.location_img_none);
        } else {
            emptyLayout.showContent();
            // The adapter and click listener are created with the first non-empty result; later
            // results only replace its data.
            if (adapter == null) {
                adapter = new SearchNearByPoiAdapter(R.layout.item_select_location_multi_line, poiItemList);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(adapter);

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        PoiItem data = (PoiItem) SearchNearByFragment.this.adapter.getData().get(position);
                        // The selected entry is marked as selected and carries the city name and
                        // the snippet as its location detail.
                        DrasalorPoiBean drasalorPoiBean = new DrasalorPoiBean(1, 2, data.toString());
                        drasalorPoiBean.setSelect(true);
                        drasalorPoiBean.setCityName(data.getCityName());
                        drasalorPoiBean.setLocationDetail(data.getSnippet());

                        // Only a SelectLocationActivity host gets the result back, and that
                        // activity is then finished.
                        if (getActivity() instanceof SelectLocationActivity) {
                            SelectLocationActivity selectActivity = (SelectLocationActivity) getActivity();
                            selectActivity.returnSelectedPoi(drasalorPoiBean);
                            selectActivity.finish();
                        }
                    }
                });
            } else {
                adapter.setNewData(poiItemList);
            }
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof DismissListener) {
            dismissListener3 = (DismissListener) context;
        } else {
            // Throws during attach so that a host without the listener fails at once instead of
            // silently missing dismiss events.
            throw new RuntimeException(context.toString() + " must implement OnDismissListener");
        }
    }


    @Override
    public void onDestroyView() {
        if (textChangesDisposable != null) {
            textChangesDisposable.dispose();
            textChangesDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dismissListener3 = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only the city is read back; a null city is passed to queryPoi as it is.
            cityName = getArguments().getString(ARG_CURRENT_CITY_NAME);

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the myTransparent style with an empty ColorDrawable background, and below stretches
        // the window to full width.
        Dialog dialog = new Dialog(getContext(), R.style.myTransparent);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        //requestWindowFeature()必须写在设置布局内容之前
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_query_topic);
        Window window = dialog.getWindow();
        // Shows the keyboard as soon as the dialog window appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }
}
