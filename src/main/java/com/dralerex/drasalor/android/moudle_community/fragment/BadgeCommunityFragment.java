/*
 * Shows two badge lists, community and renown, as three-column grids. newInstance packs both lists
 * and an isMe flag into the arguments Bundle, onCreate reads them back into fields, and
 * onCreateView binds the grids and then attaches an adapter to each. Tapping a badge opens
 * BadgeInfoActivity with that badge's time, obtained flag, category and grid position, plus the
 * isMe flag, with the transition animation turned off.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.content.Intent;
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
 * Use the {@link BadgeCommunityFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BadgeCommunityFragment extends BaseFragment {
    /**
     * Argument keys for the two lists. The isMe flag is stored under the literal "isMe" key, which
     * newInstance and onCreate must keep in step.
     */
    private static final String ARG_COMMUNITY_LIST = "param1";
    private static final String ARG_RENOWN_LIST = "param2";

    private View rootView;
    private RecyclerView communityBadgeRv, renownBadgeRv;
    private String title;
    private String subtitle;
    private List<BadgeItemBean> communityList, renownList;
    private BadgeComboListAdapter communityAdapter, renownAdapter;
    private boolean isMe;

    public BadgeCommunityFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment BadgeCommunityFragment.
     */
    public static BadgeCommunityFragment newInstance(List<BadgeItemBean> communityList, List<BadgeItemBean> renownList,
                                                     boolean isMeBadge) {
        BadgeCommunityFragment fragment = new BadgeCommunityFragment();
        Bundle args = new Bundle();
        // The casts require both lists to be ArrayList instances; any other List implementation
        // throws ClassCastException here. The elements are written into the Bundle as Parcelables.
        args.putParcelableArrayList(ARG_COMMUNITY_LIST, (ArrayList<? extends Parcelable>) communityList);
        args.putParcelableArrayList(ARG_RENOWN_LIST, (ArrayList<? extends Parcelable>) renownList);
        args.putBoolean("isMe", isMeBadge);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments keeps both lists null and isMe false.
        if (getArguments() != null) {
            communityList = getArguments().getParcelableArrayList(ARG_COMMUNITY_LIST);
            renownList = getArguments().getParcelableArrayList(ARG_RENOWN_LIST);
            isMe = getArguments().getBoolean("isMe");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_badge_community, container, false);

        // bindViews must run first, because setupRecyclerViews dereferences the RecyclerView
        // fields it assigns.
        bindViews(view);
        setupRecyclerViews();

        return view;
    }

    private void setupRecyclerViews() {
        // Cell width is the screen width minus twice dp_10, divided across three columns. The cast
        // applies to the difference, and the division by 3 then truncates. Example: 1080 px screen
        // and dp_10 of 30 px gives (1080 - 60) / 3 = 340; with dp_10 of 27.5 px it gives 1025 / 3
        // = 341.
        int maxWidth = (int) (ScreenUtils.getScreenWidth(context) -
                context.getResources().getDimension(R.dimen.dp_10) * 2.0F) / 3;
        communityBadgeRv.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        communityAdapter = new BadgeComboListAdapter(R.layout.item_badge_tv, communityList, maxWidth);
        communityBadgeRv.setAdapter(communityAdapter);
        communityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getData returns the list this adapter holds, so position indexes the tapped
                // badge directly.
                List<BadgeItemBean> dataList = adapter.getData();
                Intent intent = new Intent();
                intent.setClass(context, BadgeInfoActivity.class);
                intent.putExtra("time", dataList.get(position).getTime());
                intent.putExtra("isGet", dataList.get(position).isGet());
                intent.putExtra("category", dataList.get(position).getCategory());
                // itemId is the badge's position within this grid, not a value read from the bean.
                intent.putExtra("itemId", position);
                intent.putExtra("isMe", isMe);
                startActivity(intent);
                // Passing 0, 0 immediately after startActivity suppresses the enter and exit
                // animations for this transition.
                activity.overridePendingTransition(0, 0);
            }
        });

        // The renown grid is set up the same way, with the same cell width and the same detail
        // extras.
        renownBadgeRv.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        renownAdapter = new BadgeComboListAdapter(R.layout.item_badge_tv, renownList, maxWidth);
        renownBadgeRv.setAdapter(renownAdapter);
        renownAdapter.setOnItemClickListener(new OnItemClickListener() {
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
     * 绑定视图控件
     */
    private void bindViews(View view) {
        communityBadgeRv = view.findViewById(R.id.community_badge_rv);
        // Taking the grids out of focus and nested scrolling keeps them from claiming focus or
        // handling scroll gestures on their own.
        communityBadgeRv.setFocusable(false);
        communityBadgeRv.setNestedScrollingEnabled(false);
        renownBadgeRv = view.findViewById(R.id.renown_badge_rv);
        renownBadgeRv.setFocusable(false);
        renownBadgeRv.setNestedScrollingEnabled(false);
    }

}
