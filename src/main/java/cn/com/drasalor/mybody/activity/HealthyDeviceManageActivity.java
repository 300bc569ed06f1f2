/*
 * Lets the user bind and unbind a type-1 device for the current user's parent id, and opens a shop
 * page. On start it loads the user and any stored device, then sets the bind button's label from
 * that. Clicks on the bind button go by the label: without the bound text it launches a scan for a
 * result, and with it it deletes the stored device. The scan result builds and saves a new device
 * record.
 */
package cn.com.drasalor.mybody.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.drasalor.mybody.BaseActivity;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.bean.Device;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.db.DeviceDao;
import cn.com.drasalor.mybody.db.UserDao;

public class HealthyDeviceManageActivity extends BaseActivity implements
		View.OnClickListener {

	private Button mini_btn, body_btn, plus_btn, buy_btn, htz_btn;
	private TextView back_tv;
	/**
	 * Links the scan launched in onClick to the matching branch in onActivityResult.
	 */
	private final int BIND_DEVICE_CODE = 20;
	private UserDao userDao;
	private User mUser;
	private DeviceDao devDao;
	private Device bindDev;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_device_manage);
		userDao = new UserDao(this);
		mUser = userDao.querySelect();
		devDao = new DeviceDao(this);
		// Type 1 here matches the type set on devices saved in onActivityResult, so a device bound
		// earlier is found on the next launch.
		bindDev = devDao.query(mUser.getParentId(),
				1);
		initView();
	}

	private void initView() {
		back_tv = (TextView) find(R.id.back_tv);
		back_tv.setOnClickListener(this);
		mini_btn = (Button) find(R.id.mini_btn);
		mini_btn.setOnClickListener(this);
		body_btn = (Button) find(R.id.body_btn);
		body_btn.setOnClickListener(this);
		plus_btn = (Button) find(R.id.plus_btn);
		plus_btn.setOnClickListener(this);
		htz_btn = (Button) find(R.id.htz_btn);
		// A null result leaves the layout's label in place; the label text is the only bound-state
		// flag that onClick checks.
		if (bindDev != null) {
			htz_btn.setText("已绑定");
		}
		htz_btn.setOnClickListener(this);
		buy_btn = (Button) find(R.id.buy_btn);
		buy_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv:
			finish();
			break;
		case R.id.htz_btn:
			// The button toggles between binding a new device and unbinding the current one
			if (!htz_btn.getText().toString().equals("已绑定")) {
				Intent intent = new Intent(this, DeviceScanActivity.class);
				startActivityForResult(intent, BIND_DEVICE_CODE);
			} else {
				// The bindDev reference is kept after the delete, and a later bind replaces it.
				devDao.delete(bindDev);
				htz_btn.setText("添加设备");
			}
			break;
		case R.id.buy_btn:
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("STRING_DATA", "https://shop.example/");
			startActivity(intent);
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled scan or another request code changes nothing, so the label stays as it was.
		if (RESULT_OK == resultCode
				&& BIND_DEVICE_CODE == requestCode) {
			bindDev = new Device();
			String name = data.getStringExtra("DEVICE_NAME");
			String address = data.getStringExtra("DEVICE_ADDRESS");
			Log.d("pb", "address : " + address);
			bindDev.setAddress(address);
			bindDev.setName(name);
			bindDev.setType(1);
			bindDev.setParentid(mUser.getParentId());
			devDao.add(bindDev);
			htz_btn.setText("已绑定");
		}
	}

}
