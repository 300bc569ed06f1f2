/*
 * Shows a small dialog that the user cannot cancel by tapping outside it, holding a ProgressWheel
 * that spins only while the dialog is visible. show starts the wheel after the window appears, and
 * dismiss stops it before the window goes away.
 */
package cn.com.drasalor.mybody.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.view.ProgressWheel;

public class LoadingDialog extends Dialog{
	private ProgressWheel pw;
	
	public LoadingDialog(Context context) {
		super(context, R.style.loading_dialog);
		setContentView(R.layout.dialog_progress);
		pw = (ProgressWheel) findViewById(R.id.progress_wheel);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable());
		WindowManager.LayoutParams params = window.getAttributes();
		// Wrap-content in both directions keeps the window only as large as the wheel layout.
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void dismiss() {
		if(pw != null)pw.stopSpinning();
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
		if(pw != null)pw.spin();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按手机上‘返回键’
		boolean handled = true;
		// Back goes through the overridden dismiss, so the wheel stops. The dialog closes even
		// though setCancelable(false) is set.
		if (keyCode == event.KEYCODE_BACK) {//返回键
			if (isShowing())
				dismiss();
			return handled;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
}
