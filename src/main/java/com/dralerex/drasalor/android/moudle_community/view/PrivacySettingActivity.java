/*
 * Lets the user toggle the searchMobilePhone flag on their account. On start, the first locally
 * stored user is loaded, and the switch is set checked when that user's flag is 0. Each toggle
 * sends the user id and the new value through the presenter: "0" when checked and "1" when not.
 * When showFollowStatus confirms, the same value is written to the cached UserBean, to the
 * "userInfo" shared preferences and to the local user table. searchSwitchChecked carries the
 * toggled state from the listener to that callback.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.BaseObserver;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.widget.SwitchButton;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.bean.SaveFollowNickNameBean;
import com.dralerex.drasalor.android.moudle_community.contract.FollowNickNameContract;
import com.dralerex.drasalor.android.moudle_community.model.FollowApi;
import com.dralerex.drasalor.android.moudle_community.presenter.NickNamePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 隐私设置
 */
public class PrivacySettingActivity extends BaseActivity<FollowNickNameContract.NickNameView, NickNamePresenter>
        implements FollowNickNameContract.NickNameView {

    private SwitchButton    switchButton;
    /**
     * Holds the state of the last toggle until the server confirms it in showFollowStatus.
     */
    private boolean         searchSwitchChecked;
    private String          userId;
    /**
     * Stays null until the database query returns a row; until then, confirmed changes are not
     * saved locally.
     */
    private UserBean        userBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_setting;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(R.string.privacy_setting);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        userId = String.valueOf(UserSession.getInstance().loadUserId(mContext));
        switchButton = findViewById(R.id.btn_switch);
        // Only the first stored user is used, and an empty result leaves the switch in its layout
        // default.
        DaoDataBase.getInstance(mContext)
                .userDao()
                .getFirstSingle()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<UserBean>>() {
                    @Override
                    public void onSuccess(List<UserBean> userBeans) {
                        if (!EmptyUtils.isEmptyList(userBeans)) {
                            userBean = userBeans.get(0);
                            // The flag is inverted relative to the switch: 0 means checked.
                            switchButton.setChecked(userBean.getSearchMobilePhone() == 0);
                        }
                    }
                });
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                searchSwitchChecked = isChecked;
                // The map is sized for its two entries, userId and searchMobilePhone.
                Map<String, String> params = new HashMap<>(2);
                params.put("userId", userId);
                if (isChecked) {
                    params.put("searchMobilePhone", "0");
                } else {
                    params.put("searchMobilePhone", "1");
                }
                presenter.requestFollowStatus(params);

            }
        });
        presenter.queryUserBean(this);
    }

    @Override
    protected NickNamePresenter createPresenter() {
        return new NickNamePresenter(new FollowApi());
    }

    @Override
    public void showFollowNickName(SaveFollowNickNameBean nickNameBean) {

    }

    @Override
    public void onQueryUserBean(BaseUserBean bean) {
        String phone = bean.getMobilePhone();
        TextUtils.isEmpty(phone);
    }

    @Override
    public void showFollowStatus(DataBean dataBean) {
        // With no locally loaded user, the server change is still accepted, but the preference and
        // the database are left unchanged.
        if (userBean == null) {
            return;
        }
        // The value is taken from the latest toggle, not from the request this response belongs
        // to, so responses to quick successive toggles all store the most recent state.
        userBean.setSearchMobilePhone(searchSwitchChecked ? 0 : 1);
        // The preference keeps the same 0/1 encoding as the database field.
        new SpUtils(AppUtils.getContext(), "userInfo").putInt("searchMobilePhone", userBean.getSearchMobilePhone());
        DaoDataBase.getInstance(mContext)
                .userDao()
                .updateUser(userBean);
    }

    @Override
    protected boolean isCenter() {
        return true;
    }
}
