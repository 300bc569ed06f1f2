/*
 * Drives the measurement tab. It loads the selected user from the user DAO and lets a different
 * family member be picked from a pager. It starts the results screen from a button tap, or from a
 * phone shake while Bluetooth is on and the connected panel is showing. initData reloads the
 * selected user and a per-user results DAO, and getUserList appends two placeholder entries whose
 * pager pages open the add-member and visitor screens. The isEvaluationing flag blocks a second
 * launch until onResume clears it, and the shake listener runs only while the fragment is resumed
 * and not hidden. The add-member, visitor and manual-input screens report back through
 * onActivityResult, which either replaces the current user or builds a result to display.
 */
package cn.com.drasalor.mybody.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.drasalor.mybody.BaseFragment;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.activity.EvaluationResultsActivity;
import cn.com.drasalor.mybody.activity.InputActivity;
import cn.com.drasalor.mybody.activity.UserInfoActivity;
import cn.com.drasalor.mybody.activity.VisitorActivity;
import cn.com.drasalor.mybody.activity.WebActivity;
import cn.com.drasalor.mybody.adapter.UserAdapter;
import cn.com.drasalor.mybody.bean.BodyInfoBean;
import cn.com.drasalor.mybody.bean.EvaluationResultBean;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.bean.UserInfoBean;
import cn.com.drasalor.mybody.db.EvaluationResultsDao;
import cn.com.drasalor.mybody.db.UserDao;
import cn.com.drasalor.mybody.dialog.BluetoothDialog;
import cn.com.drasalor.mybody.utils.BluetoothUtils;
import cn.com.drasalor.mybody.utils.ImageUtils;
import cn.com.drasalor.mybody.utils.OnRockListener;
import cn.com.drasalor.mybody.utils.RockListener;
import cn.com.drasalor.mybody.view.CircleImageView;

import java.util.List;

public class EvaluationFragment extends BaseFragment implements View.OnClickListener, OnRockListener {

    private Button buyBtn; // 购买按钮
    private LinearLayout connect_layout, disconneted_layout; // 已经连接界面
    private TextView connectInfoTv;
    private Button inputDataBtn; // 输入数据按钮
    private Button searchDeviceBtn; // 搜索设备按钮
    private Button eva_back_btn; // 返回按钮
    private Button startBtn;

    /**
     * Request codes that onActivityResult compares to tell which screen returned, so the three
     * values must stay distinct.
     */
    private static final int ADD_RESULT = 10;
    private static final int VISITOR_RESULT = 100;
    private static final int INPUT_RESULT = 111;

    private static final String CONNECT_INFO = "蓝牙已打开，请上秤后摇一摇手机<br/>请将称放在坚硬平整的地面上，赤脚测量";

    /**
     * Set when the results screen is launched and cleared in onResume, so repeated taps or shakes
     * in between launch it only once.
     */
    private boolean isEvaluationing;

    private ViewPager userVp;
    private CircleImageView currUserHeader;
    private TextView nameTv;
    private TextView switchTv;
    private View header_layout;
    private UserDao userDao;
    private EvaluationResultsDao resultsDao;
    /**
     * Currently selected user; each launch of the results screen attaches it only when its user id
     * is 0.
     */
    public User mUser;
    private UserInfoBean mUserInfo;
    private List<User> userList;
    private UserAdapter uAdapter;
    private RockListener rockListener;
    private boolean isConnectFailed;
    private BluetoothDialog bluetoothDialog;

    /**
     * Handles taps on pager pages, where the view tag is the page's position in userList. With
     * three real members plus the two placeholders (size 5), tag 4 opens the visitor screen, tag 3
     * opens the add-member screen, and tags 0 to 2 select that member.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            if (tag == userList.size() - 1) {
                Intent intent = new Intent(getActivity(), VisitorActivity.class);
                startActivityForResult(intent, VISITOR_RESULT);

            } else if (tag == userList.size() - 2) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("INT_DATA", 1);
                // A visitor is swapped for the stored selected user before the parent id is read
                // for the new member.
                if (mUser.isVisitor()) {
                    mUser = userDao.querySelect();
                }
                intent.putExtra("parentID", mUser.getParentId());
                startActivityForResult(intent, ADD_RESULT);

            } else {
                User user = userList.get(tag);
                user.setSelect(1);
                userDao.updateSelect(user.getId());
                mUser = user;
                userDao.updateSelect(mUser.getId());
                // Results are stored per user, so the DAO is rebuilt with the newly chosen user's
                // id.
                resultsDao = new EvaluationResultsDao(getActivity(), mUser.getUserId() + "");
                // Collapses the pager back to the header, which then shows the chosen member.
                header_layout.setVisibility(View.VISIBLE);
                userVp.setVisibility(View.GONE);
                ImageUtils.display(mUser.getHeadUrl(), currUserHeader);
                nameTv.setText(mUser.getName());
            }
        }
    };

    /**
     * Confirm button of the Bluetooth prompt: it enables Bluetooth and shows the connected panel
     * right away, without waiting for the adapter to report its state.
     */
    private View.OnClickListener okListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            bluetoothDialog.dismiss();
            BluetoothUtils.setEnabled(getActivity());
            showConnectView();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userDao = new UserDao(getActivity());
        // The shake listener calls onRock; the resume, pause and hidden callbacks start and stop
        // it.
        rockListener = new RockListener(getActivity(), this);
        // Must run before onCreateView, because initView reads mUser and userList.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mUser = userDao.querySelect();
        // mUserInfo is reloaded only on first load or when the selected user's id differs from the
        // one it holds, so body data set on it for the same user is kept across reloads.
        if (mUserInfo == null || (mUser.getUserId() != mUserInfo.mUserId)) {
            mUserInfo = mUser.getUserInfoBean();
        }
        resultsDao = new EvaluationResultsDao(getActivity(), mUser.getUserId() + "");
        getUserList();
    }

    /**
     * 获取用户列表
     */
    private void getUserList() {
        // 初始化用户列表
        userList = userDao.queryPidList(mUser.getParentId());
        // Two placeholder users follow the real members: id -2 first, then id -1. The pager click
        // listener depends on this order, treating the second-to-last page as add-member and the
        // last page as visitor.
        User addUser = new User();
        addUser.setUserId(-2);
        userList.add(addUser);
        User vUser = new User();
        vUser.setUserId(-1);
        userList.add(vUser);
        // Null until initView creates the adapter; on later calls the existing adapter is given
        // the new list and refreshed.
        if (uAdapter != null) {
            uAdapter.setDataList(userList);
            uAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_evalution, null);
        initView(view);
        // When Bluetooth is off, the prompt appears as the view is created; the dialog is built
        // once and reused by onRock.
        if (!BluetoothUtils.isEnabled(getActivity())) {
            if (bluetoothDialog == null) {
                bluetoothDialog = new BluetoothDialog(getActivity(), okListener);
            }
            bluetoothDialog.showDialog("提示", "是否打开蓝牙");
        }
        return view;
    }

    /**
     * 初始化界面
     *
     * @param view
     */
    private void initView(View view) {
        userVp = (ViewPager) view.findViewById(R.id.vp);
        // Keeps up to three pages on each side alive and puts 90 pixels between pages.
        userVp.setOffscreenPageLimit(3);
        userVp.setPageMargin(90);
        header_layout = view.findViewById(R.id.header_layout);
        currUserHeader = (CircleImageView) view.findViewById(R.id.header_civ);
        currUserHeader.setOnClickListener(this);
        ImageUtils.display(mUser.getHeadUrl(), currUserHeader);
        nameTv = (TextView) view.findViewById(R.id.name_tv);
        nameTv.setText(mUser.getName());
        switchTv = (TextView) view.findViewById(R.id.switch_tv);
        connect_layout = (LinearLayout) view.findViewById(R.id.connect_layout);
        disconneted_layout = (LinearLayout) view.findViewById(R.id.disconneted_layout);
        connectInfoTv = (TextView) view.findViewById(R.id.eva_connect_info_tv);
        inputDataBtn = (Button) view.findViewById(R.id.eva_input_data_btn);
        // Hidden on creation, and nothing in this class shows it again.
        inputDataBtn.setVisibility(View.GONE);
        buyBtn = (Button) view.findViewById(R.id.buy_btn);
        searchDeviceBtn = (Button) view.findViewById(R.id.eva_search_device_btn);
        eva_back_btn = (Button) view.findViewById(R.id.eva_back_btn);
        startBtn = (Button) view.findViewById(R.id.eva_start_btn);
        switchTv.setOnClickListener(this);
        startBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        searchDeviceBtn.setOnClickListener(this);
        eva_back_btn.setOnClickListener(this);
        // The adapter shows the userList built in onCreate and forwards page taps to
        // onClickListener.
        uAdapter = new UserAdapter(getActivity(), userList, onClickListener);
        userVp.setAdapter(uAdapter);
    }

    /**
     * 显示未连接界面
     */
    private void showDisconnectView() {
        // INVISIBLE rather than GONE keeps the hidden panel's space in the layout.
        connectInfoTv.setText(R.string.connect_failed);
        disconneted_layout.setVisibility(View.VISIBLE);
        connect_layout.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示已连接界面
     */
    private void showConnectView() {
        // Html.fromHtml turns the br tags in CONNECT_INFO into line breaks.
        connectInfoTv.setText(Html.fromHtml(CONNECT_INFO));
        disconneted_layout.setVisibility(View.INVISIBLE);
        connect_layout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_btn: // 购买按钮
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("STRING_DATA", "https://shop.example/");
                startActivity(intent);
                break;

            case R.id.eva_input_data_btn: // 运行输入数据
                Intent in = new Intent(getActivity(), InputActivity.class);
                in.putExtra("SERIALIZABLE_DATA", mUser);
                startActivityForResult(in, INPUT_RESULT);
                break;

            case R.id.eva_search_device_btn: // 重新查找设备
                // Same launch as the start button; the flag blocks a second start until onResume
                // clears it.
                if (!isEvaluationing) {
                    Intent intent2 = new Intent(getActivity(), EvaluationResultsActivity.class);
                    // Only a user whose id is 0 is passed to the results screen; for any other
                    // user no extra is added.
                    if (mUser.getUserId() == 0) {
                        intent2.putExtra("mUser", mUser);
                    }
                    startActivity(intent2);
                    isEvaluationing = true;
                }
                break;

            case R.id.eva_back_btn: // 返回，显示已连接界面
                showConnectView();
                break;

            case R.id.eva_start_btn:
                if (!isEvaluationing) {
                    Intent intent4 = new Intent(getActivity(), EvaluationResultsActivity.class);
                    if (mUser.getUserId() == 0) {
                        intent4.putExtra("mUser", mUser);
                    }
                    startActivity(intent4);
                    isEvaluationing = true;
                }
                break;
            case R.id.header_civ:
                // Opens the latest stored result for the current user, or shows a toast when none
                // exists.
                EvaluationResultBean bean = resultsDao.queryLast();
                if (bean != null) {
                    Intent intent3 = new Intent(getActivity(), EvaluationResultsActivity.class);
                    intent3.putExtra("SERIALIZABLE_DATA", bean);
                    if (mUser.getUserId() == 0) {
                        intent3.putExtra("mUser", mUser);
                    }
                    startActivity(intent3);
                } else {
                    showToast("没有评测数据");
                }
                break;

            case R.id.switch_tv:
                // Swaps the header for the pager so another member can be picked.
                header_layout.setVisibility(View.GONE);
                userVp.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the panels to match the current Bluetooth state each time the fragment
        // resumes.
        checkBluetooth();
        // Coming back from the results screen clears the guard so a new measurement can start.
        if (isEvaluationing) {
            isEvaluationing = false;
        }
        // A hidden tab starts the shake listener once onHiddenChanged shows it again.
        if (!isHidden()) {
            rockListener.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        rockListener.stop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the tab is shown, the selected user and member list are reloaded from the
            // DAO and the header is redrawn.
            initData();
            ImageUtils.display(mUser.getHeadUrl(), currUserHeader);
            nameTv.setText(mUser.getName());
            rockListener.start();
            checkBluetooth();
        } else {
            rockListener.stop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADD_RESULT) {
                // The add-member screen returns the new user, who becomes current; the list is
                // then rebuilt so the pager includes them.
                mUser = (User) data.getSerializableExtra("SERIALIZABLE_DATA");
                resultsDao = new EvaluationResultsDao(getActivity(), mUser.getUserId() + "");
                mUserInfo = mUser.getUserInfoBean();
                header_layout.setVisibility(View.VISIBLE);
                userVp.setVisibility(View.GONE);
                ImageUtils.display(mUser.getHeadUrl(), currUserHeader);
                nameTv.setText(mUser.getName());
                getUserList();

            } else if (requestCode == VISITOR_RESULT) {
                // The returned visitor becomes current, but the header and the member list are
                // left unchanged.
                mUser = (User) data.getSerializableExtra("SERIALIZABLE_DATA");
                mUserInfo = mUser.getUserInfoBean();
                resultsDao = new EvaluationResultsDao(getActivity(), mUser.getUserId() + "");

            } else if (requestCode == INPUT_RESULT) {
                String weight = data.getStringExtra("weight");
                String waterPercent = data.getStringExtra("waterPercent");
                String visceralFat = data.getStringExtra("visceralFat");
                BodyInfoBean info = new BodyInfoBean();
                info.mWeight = weight;
                info.mWater = waterPercent;
                info.mVisceralFat = visceralFat;
                // Replaces the body data on the current user info, which then computes the result
                // passed to the results screen.
                mUserInfo.mBodyInfo = info;
                EvaluationResultBean bean = mUserInfo.getEvaLuationResult();
                Intent intent = new Intent(getActivity(), EvaluationResultsActivity.class);
                intent.putExtra("SERIALIZABLE_DATA", bean);
                // SINGLE_TOP reuses the results activity if it is already on top instead of
                // stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog so it is not left open when the fragment is destroyed.
        if (bluetoothDialog != null) {
            bluetoothDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onRock() {
        // With Bluetooth on, a shake starts a measurement only while the connected panel is
        // visible and no launch is pending. With Bluetooth off, it shows the failure text and the
        // enable prompt.
        if (BluetoothUtils.isEnabled(getActivity())) {
            if (connect_layout.getVisibility() == View.VISIBLE && !isEvaluationing) {
                Intent intent = new Intent(getActivity(), EvaluationResultsActivity.class);
                if (mUser.getUserId() == 0) {
                    intent.putExtra("mUser", mUser);
                }
                startActivity(intent);
                isEvaluationing = true;
            }

        } else {
            connectInfoTv.setText(R.string.connect_failed);
            if (bluetoothDialog == null) {
                bluetoothDialog = new BluetoothDialog(getActivity(), okListener);
            }
            bluetoothDialog.showDialog("提示 ", "是否打开蓝牙");
        }
    }

    /**
     * Bluetooth off shows the disconnected panel; Bluetooth on shows the connected panel unless
     * isConnectFailed is set.
     */
    private void checkBluetooth() {
        if (!BluetoothUtils.isEnabled(getActivity())) {
            showDisconnectView();
        } else {
            if (!isConnectFailed) {
                showConnectView();
            }
        }
    }
}
