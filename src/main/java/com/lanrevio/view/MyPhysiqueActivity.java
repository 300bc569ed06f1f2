/*
 * Lets the user pick a body constitution from a three-column grid and saves the choice through the
 * presenter. initView reads the intent extras. When no member id came in, it asks the presenter
 * for the current user, and onQueryCurUserBean fills the id and type before calling
 * requestPhysique. A grid position is the constitution value itself, both when preselecting and
 * when sending an update. After a successful update, onPhysiqueUpdated posts a PhysiqueEvent, then
 * either closes with a toast or hands the choice back to the caller.
 */
package com.lanrevio.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.lanrevio.R;
import com.lanrevio.adapter.MyPhysiqueAdapter;
import com.lanrevio.bean.GetPhysiqueBean;
import com.lanrevio.bean.UpdatePhysiqueBean;
import com.lanrevio.view.contract.PhysiqueContract.View2;
import com.lanrevio.view.presenter.PhysiquePresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.PhysiqueEvent;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@Route(path = "/nutrition/MY_PHYSIQUE_ACTIVITY")
public class MyPhysiqueActivity extends BaseActivity<View2, PhysiquePresenter> implements View2 {

    /**
     * Result code returned, with the chosen value in the "constitution" extra, after a successful
     * update when the page was not opened from the mine page.
     */
    public static final int RESULT_CODE = 0x102;

    private TextView titleView;
    private ImageView imageView;
    private RecyclerView physiqueRecyclerView;
    private RoundTextView sureButton;

    private MyPhysiqueAdapter adapter;

    /**
     * 用户体质 从intent中获取
     */
    private int constitution;

    /**
     * 选择的体质
     */
    private int selectedConstitution = -1;

    /**
     * 从其他页面传入 或 账号 User_member_id
     */
    private long userMemberId;

    /**
     * 账号类型
     */
    private int userType;

    /**
     * 是否从我的页面传进来
     */
    private boolean fromMineFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_physique;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        constitution = intent.getIntExtra("constitution", -1);
        userMemberId = intent.getLongExtra("userMemberId", -1);
        userType = intent.getIntExtra("userType", -1);
        fromMineFragment = intent.getBooleanExtra("isFromMineFragment", false);
        // -1 is the default passed to getLongExtra, so it means the caller sent no member id. In
        // that case onQueryCurUserBean supplies the id and type and calls requestPhysique itself.
        if (userMemberId == -1) {
            presenter.queryCurUserBean(mContext);
        } else {
            requestPhysique();
        }
        titleView = findViewById(R.id.title_tv);
        titleView.setBackgroundColor(Color.WHITE);
        titleView.setText(R.string.MyPhysique);

        physiqueRecyclerView = findViewById(R.id.my_physique_rv);
        sureButton = findViewById(R.id.my_physique_sure_tv);

        String[] arrays = getResources().getStringArray(R.array.physiqueArray);
        List<String> physicals = Arrays.asList(arrays);

        // The index in physiqueArray is the constitution value sent to and read from the
        // presenter, so reordering the array changes which value is saved.
        physiqueRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new MyPhysiqueAdapter(R.layout.item_my_physique_layout, physicals);
        physiqueRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyPhysiqueActivity.this.adapter.setSelectedPosition(position);
                selectedConstitution = position;
                // Switches the confirm button to the green gradient as soon as any cell is chosen,
                // the same way an existing constitution is shown.
                sureButton.getDelegate().setGradientColors(ContextCompat.getColor(mContext, R.color.color_63D798), ContextCompat.getColor(mContext, R.color.color_58DBAE));
            }
        });

        // Preselects the value passed in the intent while selectedConstitution stays -1, so
        // confirming without a new tap just closes; onPhysiqueLoaded repeats this for a loaded
        // value.
        if (constitution > -1) {
            adapter.setSelectedPosition(constitution);
            sureButton.getDelegate().setGradientColors(ContextCompat.getColor(mContext, R.color.color_63D798), ContextCompat.getColor(mContext, R.color.color_58DBAE));
        }

        // throttleFirst drops taps within 500 ms of the last accepted one, so a double tap sends
        // one update.
        RxView.clicks(sureButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit unit) {
                // Nothing newly tapped while a constitution already exists (0 is 平和质): close
                // without updating.
                if (selectedConstitution == -1 && constitution > -1) {
                    finish();
                    return;
                }
                // Tapping the stored value again closes without a request; if both are -1, nothing
                // exists and nothing was picked, so the tap is ignored. For example, stored 2 and
                // tapped 2 just finishes.
                if (constitution == selectedConstitution) {
                    if (constitution == -1) {
                        return;
                    }
                    finish();
                    return;
                }

                // For example, stored 0 and tapped 4 sends constitution "4" with the member id and
                // type.
                Map<String, String> map = new HashMap<>();
                map.put("userMemberId", String.valueOf(userMemberId));
                map.put("userType", String.valueOf(userType));
                map.put("constitution", String.valueOf(selectedConstitution));
                presenter.requestUpdatePhysique(map);
            }
        });

        RxView.clicks(findViewById(R.id.constitution_knowledge_tv))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        Intent intent = new Intent(mContext, PhysiqueDetailActivity.class);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean bean) {
        super.onQueryCurUserBean(bean);
        userMemberId = bean.getCurrentId();
        userType = bean.getUserType().getUserType();
        requestPhysique();
    }

    @Override
    protected PhysiquePresenter createPresenter() {
        return new PhysiquePresenter();
    }

    @Override
    public void onPhysiqueLoaded(GetPhysiqueBean data) {
        // The server value replaces the intent value; -1 or less leaves the grid unselected and
        // the button unchanged.
        constitution = data.getConstitution();
        if (constitution > -1) {
            adapter.setSelectedPosition(constitution);
            sureButton.getDelegate().setGradientColors(ContextCompat.getColor(mContext, R.color.color_63D798), ContextCompat.getColor(mContext, R.color.color_58DBAE));
        }
    }

    private void requestPhysique() {
        // Only the mine-page entry loads the stored constitution; otherwise the intent extra is
        // the only source.
        if (fromMineFragment) {
            Map<String, String> map = new HashMap<>(3);
            map.put("userMemberId", String.valueOf(userMemberId));
            map.put("userType", String.valueOf(userType));
            presenter.requestPhysique(map);
        }
    }

    @Override
    public void onPhysiqueUpdated(UpdatePhysiqueBean dataBean) {
        // The PhysiqueEvent is posted before either exit path, so listeners hear of every
        // successful update.
        if (dataBean.isUpdateFlag()) {
            BusManager.getBus().post(new PhysiqueEvent());
            if (fromMineFragment) {
                ToastUtils.show(mContext, "更新成功");
                finish();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("constitution", selectedConstitution);
            setResult(RESULT_CODE, intent);
            finish();
        } else {
            ToastUtils.show(mContext, "更新失败");
        }
    }
}
