/*
 * Edits either the account owner's nickname or a member's nickname, chosen by the userType intent
 * extra (1 for the owner, 2 for a member). loadUserData fills the user and members fields from the
 * local database asynchronously and prefills the field with the current name. On save, a member
 * name is checked locally against the other members and the owner, then submitted. An owner name
 * goes to the server first; showNickNameCheck then checks it against the members and submits it.
 * The success callbacks update the local database, and finishWithNickname returns the new name to
 * the caller with result code 2.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.CheckNickNameBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.MainPageBean;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.db.BaseObserver;
import com.dralerex.drasalor.android.lib_common.db.UserBeanDao;
import com.dralerex.drasalor.android.lib_common.db.UserMemberDao;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.ClearEditText;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.contract.MainPageContract;
import com.dralerex.drasalor.android.module_mine.api.UserInfoPresenter;


import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * @Description: 修改昵称页面
 */
public class ModifyNicknameActivity extends BaseActivity<MainPageContract.View2,com.dralerex.drasalor.android.module_mine.presenter.UserInfoPresenter>
        implements MainPageContract.View2, View.OnClickListener{

    /**
     * Result extra key and result code read by the caller. The code is 2, not RESULT_OK (-1), so
     * callers must compare against RESULT_CODE.
     */
    public static final String EXTRA_NEW_NICKNAME = "newNickName";
    public static final int RESULT_CODE = 2;
    private TextView rightToolbarButton;
    private ClearEditText nicknameEdit;
    private String newNickname;
    /**
     * 修改用户/成员昵称p对象
     */
    private com.dralerex.drasalor.android.module_mine.presenter.UserInfoPresenter nicknamePresenter;

    /**
     * userType and memberId come from the "userType" and "VerifaceId" extras, both defaulting to
     * 0. With userType 0, nothing is prefilled and save does nothing after the empty check. userId
     * is the int stored under userId in the userInfo preferences, as text, and is "0" when absent.
     */
    private int userType,memberId;
    private String userId;
    private String oldNickname;
    /**
     * 当前用户、成員列表
     */
    private UserBean user;
    /**
     * Both are filled asynchronously. Until the queries return, user and members may be null,
     * which the nickname checks treat as no conflict.
     */
    private List<UserMemberBean> members;

    @Override
    protected com.dralerex.drasalor.android.module_mine.presenter.UserInfoPresenter createPresenter() {
        return new com.dralerex.drasalor.android.module_mine.presenter.UserInfoPresenter(new UserInfoPresenter());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.nickname));
        bindViews();
        loadUserData(savedInstanceState);
        nicknamePresenter = presenter;
        SpUtils sp = new SpUtils(mContext, "userInfo");
        userId = String.valueOf(sp.getInt("userId",0));
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // userType 1 asks the server first, and member uniqueness is checked in showNickNameCheck.
        // userType 2 is checked only locally before submitting. Any other userType does nothing.
        if (id == R.id.mToolBarRightBtn){
            // The value is trimmed, so an input of only spaces counts as empty.
            newNickname = nicknameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(newNickname)) {
                ToastUtils.showToast(mContext
                        ,getString(R.string.NicknamesCannotBeEmpty),Toast.LENGTH_SHORT);
                return;
            }
            if (userType== 1){
                requestNicknameChange();
            } else if (userType==2){
                if (checkNicknameAvailable()) {
                    updateMemberNickname("nickName", newNickname);
                }
            }
        }

    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
        ToastUtils.showToast(mContext, e.getMessage(), Toast.LENGTH_SHORT);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.getString("oldNickName");
    }

    /**
     *
     * @param dataBean  校验用户昵称
     */
    @Override
    public void showNickNameCheck(CheckNickNameBean dataBean) {
        // A null result is ignored and the page stays open. A failed server check shows the
        // server's message, and a passed one still needs the local member check before
        // updateUserNickname is sent.
        if (dataBean != null) {
            if (!dataBean.isCheckFlag()) {
                ToastUtils.showToast(mContext, dataBean.getMessage());
            }else if (userType == 1) {
                if (isUniqueAmongMembers()) {
                    this.updateUserNickname("nickName", newNickname);
                }
            }
        }

    }

    /**
     * @param dataBean 修改用户昵称结果
     */
    @Override
    public void showMainPageExtras(DataBean dataBean) {
        // If user has not loaded, the database is left alone but the page still closes with the
        // new name. The stored nickname comes from the response, while the result intent carries
        // newNickname.
        if (user != null) {
            user.setNickName(dataBean.getNickName());
            UserBeanDao userDao = DaoDataBase.getInstance(mContext).userDao();
            // Clearing the table before inserting keeps the updated user as the only stored row,
            // the same user also saved into UserSession.
            userDao.deleteAll();
            UserSession.getInstance().saveUser(user);
            userDao.insert(user);
        }
        finishWithNickname();
    }

    /**
     *
     * @param dataBean  成员昵称修改成功
     */
    @Override
    public void showMainPageStatus(DataBean dataBean) {
        UserMemberDao userMemberDao = DaoDataBase.getInstance(AppUtils.getContext()).userMemberDao();
        // Looks up the member rows by memberId and changes only the nickname of the first row
        // returned; an empty list leaves the database unchanged.
        userMemberDao.getSingleListById(memberId).subscribe(new BaseObserver<List<UserMemberBean>>() {
            @Override
            public void onSuccess(List<UserMemberBean> userMemberBeans) {
                if (!EmptyUtils.isEmpty(userMemberBeans)) {
                    UserMemberBean userMemberBean = userMemberBeans.get(0);
                    userMemberBean.setNickName(newNickname);
                    userMemberDao.update(userMemberBean);
                }
            }
        });
        // The page closes right after subscribing, without waiting for the row update; the caller
        // gets the name from the result intent.
        finishWithNickname();
    }

    @Override
    public void showMainPageData(DataBean dataBean) {

    }

    @Override
    public void showMainPage(MainPageBean dataBean) {

    }

    public void bindViews() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        rightToolbarButton = (TextView)findViewById(R.id.mToolBarRightBtn);
        rightToolbarButton.setOnClickListener(this);
        nicknameEdit = findViewById(R.id.modify_nickname_et);
        rightToolbarButton.setText(R.string.save);
        // The edit field's clicks also reach onClick, which has no branch for its id, so they have
        // no effect there.
        nicknameEdit.setOnClickListener(this);
    }

    /**
     * 修改成员名称
     */
    public void updateMemberNickname(String fieldName, String value){
        // Member route: sends userId, memberId and the named field through submitMainPageData;
        // fieldName becomes the map key, which onClick passes as "nickName".
        try {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("memberId", String.valueOf(memberId));
            params.put(fieldName, value);
            nicknamePresenter.submitMainPageData(params, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改用户名称
     */
    public void updateUserNickname(String fieldName, String value){
        try {
            Map<String, String> params = new HashMap<>();
            // Owner route: sends only userId and the named field, through submitMainPageExtras.
            params.put("userId", userId);
            params.put(fieldName, value);
            nicknamePresenter.submitMainPageExtras(params, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查用户昵称是否可用
     */
    private boolean checkNicknameAvailable() {
        // The edited member itself is skipped, so keeping its current name passes. For example,
        // with members 1 "Mom" and 2 "Dad" and member 2 being edited, "Dad" passes and "Mom"
        // conflicts. The comparison is exact and case-sensitive, and the owner's nickname is
        // checked only when the member list is non-empty.
        if (members != null && !members.isEmpty()) {
            boolean conflict = false;
            for (UserMemberBean beanUM : members) {
                if (beanUM.getMemberId() == memberId) {
                    continue;
                }
                if (!EmptyUtils.isEmpty(beanUM.getNickName()) && beanUM.getNickName().equals(newNickname)) {
                    conflict = true;
                    break;
                }
            }
            //检测当前用户昵称是否跟新昵称冲突
            if (!conflict && user != null && !EmptyUtils.isEmpty(user.getNickName())) {
                conflict = user.getNickName().equals(newNickname);
            }
            if (conflict) {
                ToastUtils.showToast(mContext, getString(R.string.NicknamesCannotRepeated), Toast.LENGTH_SHORT);
            }
            return !conflict;
        }

        return true;
    }

    /**
     * 请求后台修改昵称
     */
    private void requestNicknameChange() {
        // Sent through the presenter field directly rather than nicknamePresenter; both refer to
        // the same object after initView.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("nickName", newNickname);
        presenter.submitNickName(params);
    }

    /**
     * 检查昵称是否与成员昵称中的重复
     */
    private boolean isUniqueAmongMembers() {
        // Follows the same skip-self rule as checkNicknameAvailable but does not compare against
        // the owner's own nickname; a null or empty list counts as unique.
        if (members != null && !members.isEmpty()) {
            boolean conflict = false;
            for (UserMemberBean item : members) {
                if (item.getMemberId() == memberId) {
                    continue;
                }
                // 成员昵称可能为空
                if (newNickname.equals(item.getNickName())) {
                    conflict = true;
                    break;
                }
            }
            if (conflict) {
                ToastUtils.showToast(mContext, getString(R.string.NicknamesCannotRepeated), Toast.LENGTH_SHORT);
                return false;
            }
        }
        return true;
    }

    /**
     * 加载user、members数据
     */
    private void loadUserData(Bundle savedInstanceState) {
        userType = getIntent().getIntExtra("userType", 0);
        memberId = getIntent().getIntExtra("VerifaceId", 0);

        // The first query and the userType 1 query both write user; whichever returns last sets
        // the final value, and both read the first stored row.
        DaoDataBase.getInstance(mContext).userDao().getFirstSingle().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<UserBean>>() {
                    @Override
                    public void onSuccess(List<UserBean> list) {
                        if (list != null && !list.isEmpty()) {
                            user = list.get(0);
                        }
                    }
                });
        // members holds every stored member, including the one being edited; the checks skip that
        // one by memberId.
        DaoDataBase.getInstance(AppUtils.getContext()).userMemberDao().getAllAsSingle().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<UserMemberBean>>() {
                    @Override
                    public void onSuccess(List<UserMemberBean> userMembers) {
                        members = userMembers;
                    }
                });

        //userType为1时修改用户昵称，为2时修改成员昵称
        if (userType == 1) {
            DaoDataBase.getInstance(AppUtils.getContext()).userDao().getFirstSingle().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<UserBean>>() {
                        @Override
                        public void onSuccess(List<UserBean> userBeans) {
                            if (userBeans != null && !userBeans.isEmpty()) {
                                user = userBeans.get(0);
                                oldNickname = user.getNickName();
                                fillNicknameField();
                            }
                        }
                    });
        } else if (userType == 2) {
            // For a member, a null nickname is shown as an empty field; the user field is not
            // touched here.
            DaoDataBase.getInstance(AppUtils.getContext()).userMemberDao().getSingleById(memberId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserMemberBean>() {
                        @Override
                        public void onSuccess(UserMemberBean userMemberBean) {
                            UserMemberBean userMember = userMemberBean;
                            oldNickname = TextUtils.isEmpty(userMember.getNickName()) ? "": userMember.getNickName();
                            fillNicknameField();
                        }
                    });
        }
    }

    /**
     * 修改昵称成功后返回新昵称并关闭页面
     */
    private void finishWithNickname() {
        // The component set on the intent does not route the result; setResult hands this intent
        // to whichever activity started this page for a result.
        Intent intent = new Intent(mContext, CheckInformationActivity.class);
        intent.putExtra(EXTRA_NEW_NICKNAME, newNickname);
        setResult(RESULT_CODE, intent);
        finishActivity();
    }

    /**
     * 填写昵称字段，光标位置移至末尾
     */
    private void fillNicknameField() {
        // Runs from the load callbacks on the main thread. The cursor is moved to the end so
        // typing appends to the old name.
        nicknameEdit.setText(oldNickname);
        Editable editable = nicknameEdit.getText();
        if (editable != null) {
            Selection.setSelection(editable, editable.length());
        }
    }
}
