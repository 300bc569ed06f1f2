/*
 * Lists the members stored in the local database. Tapping a row makes that member current in
 * UserSession and routes to "/main/MainActivity" with position 0. The member list is read once
 * when the view is set up.
 */
package com.dralerex.drasalor.android.module_test.view;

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

/**
 * 选择会员列表
 */
public class MemberListActivity extends BaseActivity {

    private RecyclerView memberListRv;
    private MemberListAdapter memberAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_list;
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(R.string.memberList);
        memberListRv = findViewById(R.id.member_list_rv);
        memberListRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Filled with the stored members. Item positions index into the adapter's current data.
        memberAdapter = new MemberListAdapter(R.layout.item_member_list_layout, new ArrayList<>());
        memberListRv.setAdapter(memberAdapter);
        memberAdapter.setNewData(DaoDataBase.getInstance(mContext).userMemberDao().queryAll());
        memberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<UserMemberBean> memberBeanList = adapter.getData();
                // The empty check guards the lookup. Position is the tapped row's index into the
                // adapter's current data.
                if (memberBeanList != null && memberBeanList.size() > 0) {
                    Long memberId = memberBeanList.get(position).getMemberId();
                    // The id is stored before navigating so later screens read the new member.
                    // ExerciseAdviceActivity, for one, sends userType 2 whenever this id is
                    // positive.
                    UserSession.getInstance().setMemberId(memberId);
                    ARouter.getInstance().build("/main/MainActivity").withInt("position", 0).navigation();
                }
            }
        });
    }
}
