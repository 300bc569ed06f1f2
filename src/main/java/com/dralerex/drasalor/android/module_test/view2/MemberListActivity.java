/*
 * Lists the members stored in the local database. Tapping one makes it the session's current
 * member and opens the main screen route at position 0. The list is read once, in initView, so
 * members added while the screen is open appear only when it is created again.
 */
package com.dralerex.drasalor.android.module_test.view2;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.adapter.MemberListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MemberListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private MemberListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(R.string.memberList);
        recyclerView = findViewById(R.id.member_list_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is filled with the members stored on the phone, and clicks do something
        // only once items are present.
        adapter = new MemberListAdapter(R.layout.item_member_list_layout, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // setNewData replaces the empty list the adapter was built with by the database query
        // result.
        adapter.setNewData(DaoDataBase.getInstance(mContext).userMemberDao().queryAll());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The data comes from the adapter passed to the listener. The size check stops the
                // position lookup when the list is empty.
                List<UserMemberBean> list = adapter.getData();
                if (list != null && list.size() > 0) {
                    UserMemberBean bean = list.get(position);
                    Long memberId = bean.getMemberId();
                    // The member id is stored before navigating so the next screen sees it.
                    // ExerciseAdviceActivity, for example, sends userType 2 with this id whenever
                    // it is above 0.
                    UserSession.getInstance().setUserMemberId(memberId);
                    ARouter.getInstance()
                            .build("/main/MainActivity")
                            .withInt("position",
                                    0)
                            .navigation();
                }
            }
        });
    }

    @Override
    protected boolean isCenter() {
        return true;
    }
}
