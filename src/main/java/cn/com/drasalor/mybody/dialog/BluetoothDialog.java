/*
 * Wraps a centred dialog with a title, a message, a cancel button and an OK button whose click
 * goes to a listener supplied by the caller. The first showDialog call inflates the layout and
 * sizes the window. Later calls reuse that dialog and only replace the two texts. Cancel closes it
 * here, while closing after OK is left to the caller's listener, which can call dismiss.
 */
package cn.com.drasalor.mybody.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.drasalor.mybody.R;

public class BluetoothDialog implements View.OnClickListener {
	private Dialog dialog;
	private View dialogView;
	private Activity mContext;

	private TextView dialogTitleTv, dialogInfoTv;
	private View.OnClickListener okListener;
	
	public BluetoothDialog(Activity context, View.OnClickListener listener) {
		mContext = context;
		okListener = listener;
	}

	/**
	 * 展示对话框
	 */
	public void showDialog(String titleStr, String infoStr) {

		// Built once and then reused. A null activity leaves it unbuilt, and the call shows
		// nothing.
		if (dialog == null) {
			if (mContext == null)
				return;
			dialog = new Dialog(mContext);
			dialogView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.dialog_bluetooth, null);
			dialogView.findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
			dialogTitleTv = (TextView) dialogView.findViewById(R.id.dialog_title_tv);
			dialogInfoTv = (TextView) dialogView.findViewById(R.id.dialog_info_tv);
			dialogView.findViewById(R.id.dialog_ok_btn).setOnClickListener(okListener);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(dialogView);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			WindowManager m = mContext.getWindowManager();
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			// Width is 85% of the display width, e.g. 1080 px gives 918 px; the cast drops any
			// fraction.
			p.width = (int) (d.getWidth() * 0.85);
			dialogWindow.setAttributes(p);// 设置生效
		}
		dialogTitleTv.setText(titleStr);
		dialogInfoTv.setText(infoStr);
		dialog.show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_cancel_btn:
			if (dialog != null)
				dialog.dismiss();
			break;

		default:
			break;
		}

	}
	
	/**
	 * Does nothing until showDialog has built the dialog.
	 */
	public void dismiss(){
		if (dialog != null)
			dialog.dismiss();
	}

}
