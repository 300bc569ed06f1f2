/*
 * Lets the user edit the remark name for a followed user and saves it through NickNamePresenter.
 * The launching intent supplies the current remark and the followed user's id. The toolbar's save
 * button sends the trimmed text along with the logged-in user's id. On a reported success,
 * showFollowNickName returns the sent name to the caller and closes the screen, while a failure
 * only shows a toast so the user can retry.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.bean.SaveFollowNickNameBean;
import com.dralerex.drasalor.android.moudle_community.contract.FollowNickNameContract;
import com.dralerex.drasalor.android.moudle_community.model.FollowApi;
import com.dralerex.drasalor.android.moudle_community.presenter.NickNamePresenter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class WriteRemarkActivity extends BaseActivity<FollowNickNameContract.NickNameView, NickNamePresenter> implements FollowNickNameContract.NickNameView {
    /**
     * Result code the caller checks before reading the new name under KEY_UPDATE_REMARK_NAME.
     */
    public static final int RESULT_CODE_UPDATE_REMARK = 1024;
    public static final String KEY_UPDATE_REMARK_NAME = "intent_key_update_remark_name";

    private EditText remarkEdit;
    /**
     * Remembers the text that was sent, so the result carries what was saved even if the field
     * changes while the request runs.
     */
    private String sentRemarkName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_remark;
    }

    @Override
    protected NickNamePresenter createPresenter() {
        return new NickNamePresenter(new FollowApi());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    setTitle(R.string.write_remark);
    toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    TextView rightButton = (TextView)this.findViewById(R.id.mToolBarRightBtn);
    rightButton.setText( R.string.save);
    this.remarkEdit = (EditText)this.findViewById(R.id.et_modify_remark);
    final String remarkName = this.getIntent().getStringExtra("remark_nick_name");
    // A missing followUserId extra becomes "0".
    final String followUserId = String.valueOf(this.getIntent().getIntExtra("followUserId", 0));
    remarkEdit.setText(remarkName);
    // Places the cursor after the existing text.
    remarkEdit.setSelection(remarkName.length());
        // throttleFirst lets through only the first tap in each one-second window, so quick
        // repeated taps do not send duplicate save requests.
        RxView.clicks(rightButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver<Unit>() {

            @Override
            public void onResult(Unit t) {
                // Trimmed so surrounding spaces are not saved; an empty field is still sent.
                String followId = remarkEdit.getText().toString().trim();
                sentRemarkName = followId;
                // Sized for the three request parameters.
                Map<String, String> map = new HashMap<>(3);
                map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(mContext)));
                map.put("followUserId", followUserId);
                map.put("nickName", followId);
                presenter.requestFollowNickName(map);
            }
        });
}

    @Override
    public void showFollowNickName(SaveFollowNickNameBean bean) {
        // When the flag is false, the screen stays open and shows nothing.
        if (bean.isSaveFlag()) {
            Intent intent = new Intent();
            intent.putExtra("intent_key_update_remark_name", this.sentRemarkName);
            // Uses the same key string as KEY_UPDATE_REMARK_NAME, so callers can read it through
            // the constant.
            this.setResult(RESULT_CODE_UPDATE_REMARK, intent);
            finish();
        }
    }



    @Override
    public void showFollowStatus(DataBean dataBean) {

    }

    @Override
    public void onFail(int code, String msg) {
        ToastUtils.showShortToast(mContext,getResources().getString(R.string.save_remark_fail_and_try_again));
    }

    @Override
    protected void setWindow() {
        Window window = getWindow();
        // Keeps the keyboard showing when the screen opens so the user can type at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected boolean isCenter() {
        return true;
    }


}
