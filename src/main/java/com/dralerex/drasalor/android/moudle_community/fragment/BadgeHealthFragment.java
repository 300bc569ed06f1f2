/*
 * Shows three badge lists (combo, fun and milestone) as three-column grids. newInstance stores the
 * lists and an isMe flag in the arguments Bundle, onCreate copies them into fields, and
 * onCreateView binds the three RecyclerViews before setupAdapters attaches an adapter to each. A
 * tap on any badge opens BadgeInfoActivity with the badge's time, obtained flag and category, its
 * position in its own grid, and the isMe flag, with no transition animation.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.bean.BadgeItemBean;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.BadgeComboListAdapter;
import com.dralerex.drasalor.android.moudle_community.view.BadgeInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BadgeHealthFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BadgeHealthFragment extends BaseFragment {
    /**
     * Argument keys pair with the lists in newInstance and onCreate. The keys must stay distinct,
     * since all three lists share one Bundle.
     */
    private static final String ARG_COMBO_LIST = "param1";
    private static final String ARG_FUN_LIST = "param2";
    private static final String ARG_MILESTONE_LIST = "param3";

    private List<BadgeItemBean> comboList, funList, milestoneList;
    private RecyclerView healthComboRv, funRv, milestoneRv;
    private BadgeComboListAdapter comboAdapter, milestoneAdapter, funAdapter;
    private boolean isMe;

    public BadgeHealthFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment BadgeHealthFragment.
     */
    public static BadgeHealthFragment newInstance(List<BadgeItemBean> comboList,
                                                  List<BadgeItemBean> funList,
                                                  List<BadgeItemBean> milestoneList, boolean isMeBadge) {
        BadgeHealthFragment fragment = new BadgeHealthFragment();
        Bundle args = new Bundle();
        // Each cast requires an ArrayList argument; passing another List implementation throws
        // ClassCastException before the fragment is built.
        args.putParcelableArrayList(ARG_COMBO_LIST, (ArrayList<? extends Parcelable>) comboList);
        args.putParcelableArrayList(ARG_FUN_LIST, (ArrayList<? extends Parcelable>) funList);
        args.putParcelableArrayList(ARG_MILESTONE_LIST, (ArrayList<? extends Parcelable>) milestoneList);
        args.putBoolean("isMe", isMeBadge);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three lists stay null and isMe stays false.
        if (getArguments() != null) {
            comboList = getArguments().getParcelableArrayList(ARG_COMBO_LIST);
            funList = getArguments().getParcelableArrayList(ARG_FUN_LIST);
            milestoneList = getArguments().getParcelableArrayList(ARG_MILESTONE_LIST);
            isMe = getArguments().getBoolean("isMe");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_badge_health, container, false);

        // Views are bound before adapters are set up, because setupAdapters dereferences the
        // RecyclerView fields.
        bindViews(view);
        setupAdapters();

        return view;
    }

    private void bindViews(View view) {
        healthComboRv = view.findViewById(R.id.health_badge_combo_rv);
        // Each grid is made non-focusable and excluded from nested scrolling, so it does not take
        // focus or handle scrolling apart from its container.
        healthComboRv.setFocusable(false);
        healthComboRv.setNestedScrollingEnabled(false);
        funRv = view.findViewById(R.id.health_badge_fun_rv);
        funRv.setFocusable(false);
        funRv.setNestedScrollingEnabled(false);
        milestoneRv = view.findViewById(R.id.health_badge_milestone_rv);
        milestoneRv.setFocusable(false);
        milestoneRv.setNestedScrollingEnabled(false);
    }

    private void setupAdapters() {
        // Cell width is (screen width - 2 × dp_10) truncated to int, then divided by the three
        // columns. Example: a 1440 px screen with dp_10 of 40 px gives (1440 - 80) / 3 = 453,
        // since 1360 / 3 truncates.
        int maxWidth = (int) (ScreenUtils.getScreenWidth(context) -
                context.getResources().getDimension(R.dimen.dp_10) * 2.0F) / 3;

        // Combo, fun and milestone grids are configured identically apart from their list and
        // adapter.
        healthComboRv.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        comboAdapter = new BadgeComboListAdapter(R.layout.item_badge_tv, comboList, maxWidth);
        healthComboRv.setAdapter(comboAdapter);
        comboAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter passed in is the one that was tapped, so getData and position refer
                // to that grid's own list.
                List<BadgeItemBean> dataList = adapter.getData();
                Intent intent = new Intent();
                intent.setClass(context, BadgeInfoActivity.class);
                intent.putExtra("time", dataList.get(position).getTime());
                intent.putExtra("isGet", dataList.get(position).isGet());
                intent.putExtra("category", dataList.get(position).getCategory());
                // Positions restart at 0 in each grid, so the first badge of every grid sends the
                // same itemId; the other extras come from the bean itself.
                intent.putExtra("itemId", position);
                intent.putExtra("isMe", isMe);
                startActivity(intent);
                // Zero animation resources, applied right after startActivity, make the detail
                // screen appear without a transition.
                activity.overridePendingTransition(0, 0);
            }
        });

        // Fun grid, wired the same way as the combo grid.
        funRv.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        funAdapter = new BadgeComboListAdapter(R.layout.item_badge_tv, funList, maxWidth);
        funRv.setAdapter(funAdapter);
        funAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<BadgeItemBean> dataList = adapter.getData();
                Intent intent = new Intent();
                intent.setClass(context, BadgeInfoActivity.class);
                intent.putExtra("time", dataList.get(position).getTime());
                intent.putExtra("isGet", dataList.get(position).isGet());
                intent.putExtra("category", dataList.get(position).getCategory());
                intent.putExtra("itemId", position);
                intent.putExtra("isMe", isMe);
                startActivity(intent);
                activity.overridePendingTransition(0, 0);
            }
        });

        // Milestone grid, wired the same way as the combo grid.
        milestoneRv.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        milestoneAdapter = new BadgeComboListAdapter(R.layout.item_badge_tv, milestoneList, maxWidth);
        milestoneRv.setAdapter(milestoneAdapter);
        milestoneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<BadgeItemBean> dataList = adapter.getData();
                Intent intent = new Intent();
                intent.setClass(context, BadgeInfoActivity.class);
                intent.putExtra("time", dataList.get(position).getTime());
                intent.putExtra("isGet", dataList.get(position).isGet());
                intent.putExtra("category", dataList.get(position).getCategory());
                intent.putExtra("itemId", position);
                intent.putExtra("isMe", isMe);
                startActivity(intent);
                activity.overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Callback with a single method, onSelected, which delivers a chosen Uri to the implementer.
     */
    public interface UriCallback {
        void onSelected(Uri uri);
    }
}
