/*
 * Shows a centred dialog with a title and a message, closed by either its OK button or its close
 * icon. The first showDialog call inflates the layout and sizes the window to 85% of the display
 * width. Later calls reuse it and only replace the texts.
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

public class TipDialog implements View.OnClickListener {
	private Dialog dialog;
	private View dialogView;
	private Activity mContext;

	private TextView dialogTitleTv, dialogInfoTv;
	
	public TipDialog(Activity context) {
		mContext = context;
	}

	/**
	 * 展示对话框
	 */
	public void showDialog(String titleStr, String infoStr) {

		// Built on the first call and reused afterwards, so the listeners are set only once.
		if (dialog == null) {
			dialog = new Dialog(mContext);
			dialogView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.dialog_layout, null);
			dialogView.findViewById(R.id.dialog_close_iv).setOnClickListener(this);
			dialogTitleTv = (TextView) dialogView.findViewById(R.id.dialog_title_tv);
			dialogInfoTv = (TextView) dialogView.findViewById(R.id.dialog_info_tv);
			dialogView.findViewById(R.id.dialog_ok_btn).setOnClickListener(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(dialogView);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			WindowManager m = mContext.getWindowManager();
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			// For example, a 1080 px wide display yields 918 px.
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
		// No break here: OK falls through to the close case, so both buttons dismiss the dialog.
		case R.id.dialog_ok_btn:

		case R.id.dialog_close_iv:
			if (dialog != null)
				dialog.dismiss();
			break;

		default:
			break;
		}

	}

}
