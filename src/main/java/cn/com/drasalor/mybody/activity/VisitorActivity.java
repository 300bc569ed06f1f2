/*
 * Builds a guest User from the gender, age and height entered on one screen and returns it to the
 * caller as an activity result. onCreate marks the user as a visitor and gives it a fixed name.
 * The radio group updates sex, the close icon finishes without a result, and OK checks the two
 * text fields before returning the user under SERIALIZABLE_DATA.
 */
package cn.com.drasalor.mybody.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.com.drasalor.mybody.BaseActivity;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.bean.User;

public class VisitorActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * 1 means male and 2 female; male is assumed until the radio group reports a change.
	 */
	private int sex = 1;
	private EditText age_et;
	private EditText height_et;
	private Button ok_btn;
	private RadioGroup sex_rg;
	private ImageView close_iv;
	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor);
		mUser = new User();
		mUser.setVisitor(true);
		mUser.setName("访客");
		initView();
	}

	private void initView() {
		close_iv = (ImageView) find(R.id.close_iv);
		close_iv.setOnClickListener(this);
		sex_rg = (RadioGroup) find(R.id.sex_rg);
		sex_rg.setOnCheckedChangeListener(this);
		age_et = (EditText) find(R.id.age_et);
		height_et = (EditText) find(R.id.height_et);
		ok_btn = (Button) find(R.id.ok_btn);
		ok_btn.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.male_rb:
			sex = 1;
			break;
		case R.id.female_rb:
			sex = 2;
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_iv:
			finish();
			break;
		case R.id.ok_btn:
			mUser.setSex(sex);
			// Sex is stored before the checks, and each empty field stops with its own toast
			// before anything else is set.
			if (TextUtils.isEmpty(age_et.getText().toString())) {
				showToast("请输入年龄");
				return;
			}
			
			mUser.setAge(Integer.valueOf(age_et.getText().toString()));
			
			if (TextUtils.isEmpty(height_et.getText().toString())) {
				showToast("请输入身高");
				return;
			}
			
			mUser.setHeight(Integer.valueOf(height_et.getText().toString()));
			
			Intent data=new Intent();
			data.putExtra("SERIALIZABLE_DATA", mUser);
			// Uses the SERIALIZABLE_DATA key that UserInfoActivity also uses for a returned user.
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}

}
