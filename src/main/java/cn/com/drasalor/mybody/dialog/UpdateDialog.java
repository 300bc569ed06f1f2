/*
 * Shows an update notice in a full-width dialog that the user cannot cancel by tapping outside it,
 * with cancel and confirm buttons that both report to one listener supplied by the caller. The
 * message text is set once, in initView, from the constructor argument.
 */
package cn.com.drasalor.mybody.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.drasalor.mybody.R;

public class UpdateDialog extends Dialog{
	
	/**
	 * Shared by both buttons; the listener tells them apart by view id, and nothing here closes
	 * the dialog on a button tap.
	 */
	private View.OnClickListener clickListener;

	private String updateMsg;
	
	private Button cancel_btn;
	private Button sure_btn;
	private TextView update_tv;
	
	public UpdateDialog(Context context, String updateMsg, View.OnClickListener l){
		super(context, R.style.dialog_style);
		setContentView(R.layout.dialog_update);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable());
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		clickListener = l;
		this.updateMsg = updateMsg;
		setCancelable(false);
		// initView must run after setContentView and after updateMsg is stored, since it looks up
		// the views and shows that message.
		initView();
	}
	
	private void initView(){
		update_tv = (TextView) findViewById(R.id.update_tv);
		update_tv.setText(updateMsg);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(clickListener);
		sure_btn = (Button) findViewById(R.id.sure_btn);
		sure_btn.setOnClickListener(clickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按手机上‘返回键’
		boolean handled = true;
		// Back dismisses directly, so the dialog can be closed without either button even though
		// setCancelable(false) is set.
		if (keyCode == event.KEYCODE_BACK) {//返回键
			if (isShowing())
				dismiss();
			return handled;
		}
		return super.onKeyDown(keyCode, event);
	}
}
