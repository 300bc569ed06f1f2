/*
 * Shows a full-width panel anchored to the bottom of the screen with two choices, each forwarded
 * to a click listener supplied by the caller. The constructor sets the layout and window shape.
 * The listeners are attached in onCreate, which runs when the dialog is first created or shown.
 */
package cn.com.drasalor.mybody.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.drasalor.mybody.R;

public class SelcetPictureDialog extends Dialog{
	
	private View.OnClickListener listener1;
	private View.OnClickListener listener2;
	
	private TextView camera_tv;
	private TextView select_tv;
	
	public SelcetPictureDialog(Context context, View.OnClickListener l1, View.OnClickListener l2) {
		super(context, R.style.loading_dialog);
		setContentView(R.layout.dialog_select_picture);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable());
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Bottom gravity plus match-parent width makes the panel span the lower edge of the
		// screen.
		params.gravity = Gravity.BOTTOM;
		listener1 = l1;
		listener2 = l2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		camera_tv = (TextView) findViewById(R.id.camera_tv);
		// Nothing here dismisses the dialog after a choice; that is up to the listeners, and a
		// null listener means its option does nothing when tapped.
		camera_tv.setOnClickListener(listener1);
		select_tv = (TextView) findViewById(R.id.select_tv);
		select_tv.setOnClickListener(listener2);
	}
}
