/*
 * Drives binding and unbinding of a Keep account from one button whose action depends on the
 * stored isBindKeep flag. Binding opens KeepWebActivity, reads code and state from the returned
 * URL, exchanges them for an access token, then has that token saved; unbinding sends the stored
 * token as a bearer header first and then removes the binding. Each flow is a chain of two
 * requests, and the local keys change only in the callback of the second one.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.KeepBean;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.api.KeepAccountApi;
import com.dralerex.drasalor.android.module_mine.contract.KeepContract;
import com.dralerex.drasalor.android.module_mine.presenter.KeepPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步到 Keep：未绑定时经 Keep 授权页取得授权码，换成令牌后保存绑定；已绑定时可解除。
 * 绑定状态记在 accountBind（isBindKeep、keepToken），测量后按它把体重同步到 Keep
 */
@Route(path = "/mine/KeepSynchronizeActivity")
public class KeepSynchronizeActivity extends BaseActivity<KeepContract.Callback2, KeepPresenter>
        implements KeepContract.Callback2 {

    /**
     * Matches the authorization result in onActivityResult; other request codes are ignored there.
     */
    private static final int REQUEST_KEEP_AUTHORIZE = 100;

    /**
     * 从外部链接进入时，返回回到主页
     */
    @Autowired
    boolean isKeepEntrance;

    private SpUtils accountBind;
    private TextView statusView;
    private TextView bindButton;

    @Override
    protected KeepPresenter createPresenter() {
        return new KeepPresenter(new KeepAccountApi());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_keep_synchronize;
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injects isKeepEntrance before finish() can read it.
        ARouter.getInstance().inject(this);
        setTitle(getString(R.string.SynchronizationToKeep));
        // isBindKeep and keepToken in this file are written only in onKeepCount and onKeeps here.
        accountBind = new SpUtils(mContext, "accountBind");
        statusView = findViewById(R.id.keep_sync_status_tv);
        bindButton = findViewById(R.id.keep_sync_bind_tv);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same flag sets both the button label and what a tap does, so the two stay in
                // step after each showBindState().
                if (accountBind.getBoolean("isBindKeep", false)) {
                    revokeKeep();
                } else {
                    startActivityForResult(new Intent(mContext, KeepWebActivity.class), REQUEST_KEEP_AUTHORIZE);
                }
            }
        });
        showBindState();
    }

    private void showBindState() {
        boolean bound = accountBind.getBoolean("isBindKeep", false);
        statusView.setText(bound ? R.string.keep_bound : R.string.keep_unbound);
        bindButton.setText(bound ? R.string.keep_unbind : R.string.keep_bind);
    }

    private Map<String, String> userParams() {
        Map<String, String> params = new HashMap<>(4);
        params.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
        return params;
    }

    /**
     * 授权页回调地址带着授权码，拿它去换令牌
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything but a bind result from the authorization page, including backing out with no
        // data, is ignored.
        if (requestCode != REQUEST_KEEP_AUTHORIZE || resultCode != KeepWebActivity.RESULT_KEEP_BIND || data == null) {
            return;
        }
        String keepUrl = data.getStringExtra("keepUrl");
        if (TextUtils.isEmpty(keepUrl)) {
            return;
        }
        Uri uri = Uri.parse(keepUrl);
        Map<String, String> params = userParams();
        // getQueryParameter returns null for a missing key, so an incomplete callback URL sends
        // null values rather than stopping here.
        params.put("code", uri.getQueryParameter("code"));
        params.put("state", uri.getQueryParameter("state"));
        // First request of binding; its token answer arrives in onKeepAdded.
        presenter.addKeep(params, mContext);
    }

    private void revokeKeep() {
        Map<String, String> headers = new HashMap<>(2);
        // Revoking is authorized with the stored token; the server-side unbinding follows in
        // onKeepDetail.
        headers.put("Authorization", "Bearer " + accountBind.getString("keepToken", ""));
        presenter.updateKeep(userParams(), headers, mContext);
    }

    /**
     * 换到的令牌，保存为绑定
     */
    @Override
    public void onKeepAdded(DataBean data) {
        // A missing response or token ends the chain with a failure toast and leaves the stored
        // state unbound.
        if (data == null || TextUtils.isEmpty(data.getAccess_token())) {
            ToastUtils.show(mContext, getString(R.string.BindingFailed), Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> params = userParams();
        // The token goes to the server to be saved; the stored copy is later taken from the save
        // response, not from this one.
        params.put("keepToken", data.getAccess_token());
        presenter.clearKeeps(params, mContext);
    }

    /**
     * 绑定已保存
     */
    @Override
    public void onKeepCount(DataBean data) {
        // Flag and token are written together, before the UI is refreshed from them.
        accountBind.putBoolean("isBindKeep", true);
        accountBind.putString("keepToken", data.getKeepToken());
        showBindState();
        ToastUtils.show(mContext, getString(R.string.BindingSuccess), Toast.LENGTH_SHORT);
    }

    /**
     * Keep 已收回令牌，再解除服务端的绑定
     */
    @Override
    public void onKeepDetail(KeepBean data) {
        // Second request of unbinding; the stored flag stays set until onKeeps.
        presenter.removeKeep(userParams(), mContext);
    }

    /**
     * 绑定已解除
     */
    @Override
    public void onKeeps(DataBean data) {
        // Resetting both keys puts the page back in the unbound state the button reads.
        accountBind.putBoolean("isBindKeep", false);
        accountBind.putString("keepToken", "");
        showBindState();
    }

    @Override
    public void finish() {
        if (isKeepEntrance) {
            // Cleared before navigating so a repeated finish() opens the main page only once.
            isKeepEntrance = false;
            ARouter.getInstance().build("/main/MainActivity").navigation();
        }
        super.finish();
    }
}
