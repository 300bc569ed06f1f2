/*
 * Binds the signed-in user to a group account. A click on the bind button reads the trimmed code
 * from the input and shows an inline prompt if it is empty. Otherwise the code and the stored
 * userId go to the presenter. The presenter answers in onAvatar, which shows a toast on success
 * and finishes with RESULT_BINDING, or shows a failure toast. onFail puts the error message under
 * the input. groupCode is set in onClick and read by requestBinding, so each request uses the code
 * from the click that sent it.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CircleButton;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.api.CompanyRepository;
import com.dralerex.drasalor.android.module_mine.contract.AvatarContract;
import com.dralerex.drasalor.android.module_mine.presenter.BindPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定团体账号
 */

public class BindingGroupActivity extends BaseActivity<AvatarContract.Callback2, BindPresenter> implements AvatarContract.Callback2, View.OnClickListener {

    /**
     * Passed to setResult on success, so the screen that opened this one can tell that a binding
     * took place.
     */
    public static final int RESULT_BINDING = 333;
    private ClearEditText accountInput;
    private TextView errorView;
    private CircleButton bindButton;
    private String groupCode;

    private void requestBinding() {
        // Any exception while building the parameters or making the call is only printed, and
        // nothing is shown in errorView.
        try {
            Map<String, String> param = new HashMap<>(2);
            param.put("orgCode", groupCode);
            // The id comes from the "userInfo" store; if get returns null, String.valueOf sends
            // the text "null" instead of throwing.
            Object userId = new SpUtils(mContext, "userInfo").get("userId");
            param.put("userId", String.valueOf(userId));

            presenter.uploadAvatar(param, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        accountInput = (ClearEditText) findViewById(R.id.binding_group_accunt_et);
        errorView = (TextView) findViewById(R.id.binding_group_error_tv);
        bindButton = (CircleButton) findViewById(R.id.binding_group_btn);

        bindButton.setOnClickListener(this);
    }

    @Override
    public void onAvatar(DataBean bean) {
        // The bind flag in the returned bean decides the outcome, so a request that succeeds can
        // still end in the failure toast.
        if (bean.isBindFlag()) {
            ToastUtils.showToast(mContext, this.getString(R.string.BindingSuccess), Toast.LENGTH_SHORT);
            setResult(RESULT_BINDING);
            finish();
        } else {
            ToastUtils.showToast(mContext, this.getString(R.string.BindingFailed), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected BindPresenter createPresenter() {
        return new BindPresenter(new CompanyRepository());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_group;
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // toolbar is inherited from BaseActivity.
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setTitle(getResources().getString(R.string.groupAccounts));
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.binding_group_btn) {
            // Trimming makes an input of only spaces, such as "  ", become "", so it gets the
            // prompt instead of a request.
            groupCode = accountInput.getText().toString().trim();
            if (TextUtils.isEmpty(groupCode)) {
                errorView.setText(this.getString(R.string.pleaseInput) +
                        this.getString(R.string.thegroupAccounts));
            } else {
                requestBinding();
            }
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
        // Shown after the base class has handled the failure; the text is the throwable's message
        // as it stands.
        errorView.setText(throwable.getMessage());
    }
}
