/*
 * Shows an empty-state page with an image and prompt text, plus two throttled buttons. One button
 * opens CreatHealthPunchActivity with the target type. The other opens PunchDetailsActivity for a
 * result and notifies the host when it returns with a particular code. The type arrives as an int
 * in the arguments bundle and is read in onCreate before initView uses it. The host listener is
 * taken in onAttach and dropped in onDetach.
 */
package com.meltaren.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding3.view.RxView;
import com.meltaren.R;
import com.meltaren.view.CreatHealthPunchActivity;
import com.meltaren.view.PunchDetailsActivity;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class HealthPunchEmptyFragment extends BaseFragment {
    
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    
    private String extra;
    private View rootView2;
    private ImageView emptyIv;
    private TextView emptyText;
    private RoundTextView createConfirmTv;
    private RoundTextView punchTv;
    /**
     * Read from ARG_PARAM1, 0 when the arguments lack it, and forwarded unchanged as the
     * "targetType" extra.
     */
    private int targetType;
    /**
     * Set only if the host activity implements PunchChangeListener; otherwise results are never
     * forwarded.
     */
    private HealthPunchOverallCycleFragment.PunchChangeListener listener;
    
    public HealthPunchEmptyFragment() {
    }
    
    /**
     * Stores the int under ARG_PARAM1; the declared return type is the base class.
     */
    public static BaseFragment newInstance(int extra) {
        HealthPunchEmptyFragment fragment = new HealthPunchEmptyFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, extra);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health_punch_empty;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HealthPunchOverallCycleFragment.PunchChangeListener) {
            listener = (HealthPunchOverallCycleFragment.PunchChangeListener) context;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            targetType = getArguments().getInt(ARG_PARAM1);
        }
    }
    
    
    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener = null;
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
        emptyText.setText("你还没有打卡记录，快来打卡记录你的生活习惯吧~");
        // Loads the placeholder image through GlideImageLoader's no-cache path.
        GlideImageLoader.loadResNoCache(R.drawable.punch_card_img_none, emptyIv);
        // Only the first tap in each 500 ms window opens the screen, so a double tap starts one
        // activity.
        RxView.clicks(createConfirmTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                Intent intent = new Intent(context,CreatHealthPunchActivity.class);
                intent.putExtra("targetType",targetType);
                startActivity(intent);
            }
        });
        RxView.clicks(punchTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                Intent intent = new Intent(context,PunchDetailsActivity.class);
                // ActivityResultHelper, given the activity, hands the returned result code and
                // data to the callback below.
                new ActivityResultHelper(activity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int code, Intent data) {
                        // Only result code 322 with an attached listener triggers onPunchChanged;
                        // any other code, or a host without the interface, is ignored.
                        if (code == 322 && listener != null) {
                            listener.onPunchChanged();
                        }
                    }
                });
            }
        });
    }
}
