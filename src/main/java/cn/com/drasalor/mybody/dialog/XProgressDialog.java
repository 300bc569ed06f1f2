/*
 * A progress dialog with no changes of its own. Its Builder only keeps the context and builds a
 * new dialog on each create call.
 */
package cn.com.drasalor.mybody.dialog;

import android.content.Context;

/**
 * 请求时的转圈对话框
 */
public class XProgressDialog extends LoadingDialog {

	public XProgressDialog(Context context) {
		super(context);
	}

	/**
	 * Each create call returns a fresh dialog, so callers must keep the instance they need to
	 * dismiss.
	 */
	public static class Builder {
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public XProgressDialog create() {
			return new XProgressDialog(context);
		}
	}
}
