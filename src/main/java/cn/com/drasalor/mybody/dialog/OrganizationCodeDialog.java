/*
 * Collects a group code in a full-width dialog that the user cannot cancel by tapping outside it,
 * and passes the code to a callback of the interface type declared in BindPhoneNoDialog. initView
 * routes the confirm button and close icon to onClick. Confirming with an empty field shows a
 * toast and keeps the dialog open; otherwise the text goes to the callback and the dialog closes.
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

public class OrganizationCodeDialog extends Dialog implements View.OnClickListener{

	private ImageView close_iv;
	private EditText organization_et;
	private Button ok_btn;
	/**
	 * Borrowed interface: its parameter named phone carries the group code here.
	 */
	private BindPhoneNoDialog.MyCallback mCallback;
	
	public OrganizationCodeDialog(Context context, BindPhoneNoDialog.MyCallback callback){
		super(context, R.style.dialog_style);
		setContentView(R.layout.dialog_organization_code);
		Window window = getWindow();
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
		organization_et = (EditText) findViewById(R.id.organization_et);
		ok_btn = (Button) findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(this);
		close_iv.setOnClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按手机上‘返回键’
		boolean handled = true;
		// Back dismisses directly, bypassing setCancelable(false). Because this is dismiss rather
		// than cancel, no cancel listener is told.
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
			// TextUtils.isEmpty only checks for zero length, so input made only of spaces is
			// accepted.
			if(TextUtils.isEmpty(organization_et.getText().toString())){
				Toast.makeText(getContext(), "请输入集团码", Toast.LENGTH_SHORT).show();
			}else{
				// Without a callback the code is dropped, but the dialog still closes.
				if(mCallback != null){
					mCallback.callback(organization_et.getText().toString());
				}
				dismiss();
			}
			break;
		default:
			break;
		}
	}
	
}
