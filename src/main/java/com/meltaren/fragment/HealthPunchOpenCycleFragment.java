/*
 * Shows the same empty-state layout as HealthPunchEmptyFragment, with its own prompt text and the
 * placeholder image. Its create button opens CreatHealthPunchActivity with no extras. Two strings
 * passed to newInstance go into the arguments bundle and are read into fields in onCreate.
 * initView finds the views in the inflated layout, sets the text color, text and image, and binds
 * click handlers throttled to one per 500 ms.
 */
package com.meltaren.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding3.view.RxView;
import com.meltaren.R;
import com.meltaren.view.CreatHealthPunchActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class HealthPunchOpenCycleFragment extends BaseFragment {
    
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    
    /**
     * Read from ARG_PARAM1 and ARG_PARAM2 in onCreate; null when the arguments lack a key.
     */
    private String param1Value;
    private String param2Value;
    private View rootView3;
    private ImageView emptyIv;
    private TextView emptyText;
    private RoundTextView createConfirmTv;
    private RoundTextView punchTv;
    
    public HealthPunchOpenCycleFragment() {
        // Required empty public constructor
    }
    
    
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HealthPunchOpenCycleFragment.
     */
    public static HealthPunchOpenCycleFragment newInstance(String param1, String param2) {
        HealthPunchOpenCycleFragment fragment = new HealthPunchOpenCycleFragment();
        Bundle args = new Bundle();
        // Both strings are stored under the keys that onCreate reads them back from.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected int getLayoutId() {
        // Same layout resource as HealthPunchEmptyFragment, so the view ids found in initView come
        // from that layout.
        return R.layout.fragment_health_punch_empty;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);
        }
    }
    
    
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        emptyIv = view.findViewById(R.id.tvEmptyIv);
        emptyText = view.findViewById(R.id.tvEmptyText);
        createConfirmTv = view.findViewById(R.id.create_punch_confirm_tv);
        punchTv = view.findViewById(R.id.punch_tv);
        emptyText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        emptyText.setText("你还没有健康打卡记录，快来打卡你的生活习惯吧～");
        GlideImageLoader.loadResNoCache(R.drawable.punch_card_img_none, emptyIv);
        // throttleFirst lets one tap through per 500 ms, so a quick double tap starts the activity
        // once.
        RxView.clicks(createConfirmTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                // No targetType extra is added here, unlike HealthPunchEmptyFragment, so the
                // started activity receives none.
                Intent intent = new Intent(context,CreatHealthPunchActivity.class);
                startActivity(intent);
            }
        });
        RxView.clicks(punchTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
            }
        });
    }
}
