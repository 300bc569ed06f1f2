/*
 * Shows a full-width dialog that the user cannot cancel by tapping outside it, with one text
 * field, and hands the typed phone number to a MyCallback. The constructor sets the layout and
 * window, and initView routes the confirm button and close icon to onClick. onClick either warns
 * about an empty field or passes the text to the callback and closes.
 */
package cn.com.drasalor.mybody.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.drasalor.mybody.R;

public class BindPhoneNoDialog extends Dialog implements View.OnClickListener{
	
	private ImageView close_iv;
	private EditText phone_et;
	private Button ok_btn;
	private MyCallback mCallback;
	/**
	 * Receives the entered text; OrganizationCodeDialog reuses this interface for its code field.
	 */
	public interface MyCallback{
		public void callback(String phone);
	}
	public BindPhoneNoDialog(Context context, MyCallback callback){
		super(context, R.style.dialog_style);
		setContentView(R.layout.dialog_bind_phone_no);
		Window window = getWindow();
		// An uncoloured ColorDrawable is transparent, so only the layout's own background shows.
		// The attributes below are edited in place before the first show, so no setAttributes call
		// is needed.
		window.setBackgroundDrawable(new ColorDrawable());
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mCallback = callback;
		setCancelable(false);
		initView();
	}
	
	private void initView(){
		close_iv = (ImageView) findViewById(R.id.close_iv);
		phone_et = (EditText) findViewById(R.id.phone_et);
		ok_btn = (Button) findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(this);
		close_iv.setOnClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按手机上‘返回键’
		boolean handled = true;
		// Back calls dismiss directly, so the dialog still closes despite setCancelable(false),
		// and no cancel listener is told.
		if (keyCode == event.KEYCODE_BACK) {//返回键
			if (isShowing())
				dismiss();
			return handled;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_iv:
			dismiss();
			break;
		case R.id.ok_btn:
			// Only a zero-length field is rejected; a value made of spaces passes through
			// unchanged.
			if(TextUtils.isEmpty(phone_et.getText().toString())){
				Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
			}else{
				if(mCallback != null){
					mCallback.callback(phone_et.getText().toString());
				}
				dismiss();
			}
			break;
		default:
			break;
		}
	}
	
}
