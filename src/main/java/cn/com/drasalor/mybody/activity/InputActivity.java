/*
 * Collects weight, visceral fat and body water from three text fields and returns them to the
 * calling activity as string extras. Only the water value is parsed; it is turned from a
 * percentage into a fraction before returning.
 */
package cn.com.drasalor.mybody.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.drasalor.mybody.BaseActivity;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.bean.User;

public class InputActivity extends BaseActivity implements View.OnClickListener {

	private ImageView close_iv;
	private EditText weight_et, percent_et, water_percent_et;
	private Button ok_btn;
	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		mUser = (User) getIntent().getSerializableExtra("SERIALIZABLE_DATA");
		initView();
	}

	private void initView() {
		close_iv = (ImageView) find(R.id.close_iv);
		close_iv.setOnClickListener(this);
		weight_et = (EditText) find(R.id.weight_et);
		percent_et = (EditText) find(R.id.percent_et);
		water_percent_et = (EditText) find(R.id.water_percent_et);
		ok_btn = (Button) find(R.id.ok_btn);
		ok_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_iv:
			finish();
			break;
		case R.id.ok_btn:
			// The fields are checked in order, and only the first empty one gets a toast; nothing
			// is returned until all three are filled.
			if (TextUtils.isEmpty(weight_et.getText().toString())) {
				showToast("请输入体重");
			} else if (TextUtils.isEmpty(percent_et.getText().toString())) {
				showToast("请输入内脏脂肪");
			} else if (TextUtils.isEmpty(water_percent_et.getText().toString())) {
				showToast("请输入身体水分");
			} else {
				Intent i = new Intent();
				i.putExtra("weight", weight_et.getText().toString());
				i.putExtra("visceralFat", percent_et.getText().toString());
				try {
					// Body water is entered as a percentage, so "55" becomes 55f / 100 and is sent
					// as "0.55"; weight and visceral fat pass through as typed text.
					i.putExtra("waterPercent", String.valueOf(Float.valueOf(water_percent_et.getText()
							.toString())/100));
				} catch (NumberFormatException e) {
					showToast("请输入身体水分");
					// On unparsable water text this leaves the switch before setResult, so the
					// screen stays open for correction.
					break;
				}
				setResult(RESULT_OK, i);
				finish();
			}
			break;
		}
	}
}
