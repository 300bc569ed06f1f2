/*
 * Settings tab that opens the member, social-account, device and feedback screens from a list of
 * text rows, and asks the hosting activity to check for updates. Sign-out clears the selected user
 * and the three stored login tokens, then opens the login screen and finishes the host activity.
 */
package cn.com.drasalor.mybody.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.drasalor.mybody.BaseFragment;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.activity.FeedbackActivity;
import cn.com.drasalor.mybody.activity.HealthyDeviceManageActivity;
import cn.com.drasalor.mybody.activity.LoginActivity;
import cn.com.drasalor.mybody.activity.MainActivity;
import cn.com.drasalor.mybody.activity.MembersManageActivity;
import cn.com.drasalor.mybody.activity.SociallyAccountManageActivity;
import cn.com.drasalor.mybody.db.UserDao;
import cn.com.drasalor.mybody.storage.AccessTokenKeeper;
import cn.com.drasalor.mybody.storage.QQTokenKeeper;
import cn.com.drasalor.mybody.storage.WXTokenKeeper;

public class SetFragment extends BaseFragment implements View.OnClickListener{

	private TextView healthy_center_tv; // 健康中心
	private TextView members_manage_tv; // 家庭成员管理
	private TextView socially_tv; // 社交账号管理
	private TextView healthy_device_tv; // 健康设备管理
	private TextView check_update_tv; // 检查更新
	private TextView feedback_tv; // 意见反馈
	private TextView sign_out_tv; // 退出登录
	
	/**
	 * Created once in onCreate and used only by sign-out.
	 */
	private UserDao userDao;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userDao = new UserDao(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =  LayoutInflater.from(getActivity()).inflate(R.layout.fragment_set, null);
		initView(view);
		return view;
	}

	/**
	 * 初始化界面
	 * @param view
	 */
	private void initView(View view) {
		members_manage_tv = (TextView) view.findViewById(R.id.members_manage_tv);
		members_manage_tv.setOnClickListener(this);
		socially_tv = (TextView) view.findViewById(R.id.socially_tv);
		socially_tv.setOnClickListener(this);
		healthy_device_tv = (TextView) view.findViewById(R.id.healthy_device_tv);
		healthy_device_tv.setOnClickListener(this);
		healthy_center_tv = (TextView) view.findViewById(R.id.healthy_center_tv);
		healthy_center_tv.setOnClickListener(this);
		check_update_tv = (TextView) view.findViewById(R.id.check_update_tv);
		check_update_tv.setOnClickListener(this);
		feedback_tv = (TextView) view.findViewById(R.id.feedback_tv);
		feedback_tv.setOnClickListener(this);
		sign_out_tv = (TextView) view.findViewById(R.id.sign_out_tv);
		sign_out_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.members_manage_tv: // 家庭成员管理
			Intent intent = new Intent(getActivity(), MembersManageActivity.class);
			startActivity(intent);
			break;
		
		case R.id.socially_tv: // 社交账号管理
			Intent intent2 = new Intent(getActivity(), SociallyAccountManageActivity.class);
			startActivity(intent2);
			break;
			
		case R.id.healthy_device_tv: // 健康设备管理 
			Intent intent3 = new Intent(getActivity(), HealthyDeviceManageActivity.class);
			startActivity(intent3);
			break;
			
		case R.id.check_update_tv: // 检查更新
			((MainActivity)getActivity()).requestAppVersion(true);
			break;
		
		case R.id.feedback_tv: // 意见反馈
			Intent intent5 = new Intent(getActivity(), FeedbackActivity.class);
			startActivity(intent5);
			break;
			
		case R.id.sign_out_tv: // 退出登录
			// The selection and all three token stores are cleared before the login screen opens.
			userDao.cancelSelect(); // 取消当前用户选择
			WXTokenKeeper.clear(getActivity());
			AccessTokenKeeper.clear(getActivity());
			QQTokenKeeper.clear(getActivity());
			Intent intent6 = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent6);
			// Finishing the host activity removes it from the back stack, so pressing Back on the
			// login screen does not return to it.
			getActivity().finish();
			break;
		default:
			break;
		}
	}
	
}
