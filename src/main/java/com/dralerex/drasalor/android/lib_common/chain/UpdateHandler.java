/*
 * Shows the update dialog when the request's update result is -1, and otherwise forwards the
 * request. The left button of either dialog runs a new PopupChain with the stored goal request, or
 * with the badge request when no goal request exists, so the remaining popups follow. Off Wi‑Fi,
 * the update dialog's right button opens a second warning dialog. The activity and both dialogs
 * are kept in fields so clear() can dismiss them.
 */
package com.dralerex.drasalor.android.lib_common.chain;

import android.app.Activity;
import android.view.View;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.dialog.ImageCircleBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;

/**
 * 类名称:com.dralerex.drasalor.android.lib_common.chain
 */

public class UpdateHandler implements PopupHandler {
	private String updateContentText;
	private Activity activity;
	private ImageCircleBtnAlertDialog wifiDialog;
	private ImageCircleBtnAlertDialog updateDialog;

	/**
	 * Uses the activity that handle() stored, so handle must run first.
	 */
	private void showUpdateDialog() {
		updateDialog = new ImageCircleBtnAlertDialog.Builder(activity
		)
				.setWidthRatio(0.7f)
				.setTitleVisible(false)
				.setTitle(activity.getString(R.string.NewVersionFound))
				.setScrollHeight(activity.getResources().getDimension(R.dimen.dp_120))
				.setScrollMargin(activity.getResources().getDimension(R.dimen.dp_10))
				.setTitleColor(R.color.color_63D798)
				.setTitleSize((int) activity.getResources().getDimension(R.dimen.sp_16))
				.setTitleImageVisible(true).setTopImage(R.drawable.me_set_img_new_version)
				.setContent(updateContentText)
				.setLeftButtonText(activity.getResources().getString(R.string.tryAgainLiter))
				.setRightButtonText(activity.getResources().getString(R.string.updateNow))
				.setLeftButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PopupChain chain = new PopupChain();
						// The goal request is tried before the badge request, the same order as
						// MyTargetHandler and BadgeHandler in PopupChain.
						PopupRequest request = PopupManager.getInstance().getRequest(PopupType.POPUP_MYTARGET);
						if (null == request) {
							request = PopupManager.getInstance().getRequest(PopupType.POPUP_BADGE);
						}

						if (null != request) {
							request.activity = activity;
						} else {
							// With nothing stored, clear() closes both dialogs and drops the
							// activity; the new chain still runs, and MyTargetHandler substitutes
							// an empty request, which BadgeHandler then ends.
							clear();
						}

						PopupResult result = chain.execute(request);

						// Dismissed only after the next chain has started.
						updateDialog.dismissDialog();
					}
				})
				.setRightButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
							showWifiDialog();
						}
						updateDialog.dismissDialog();
					}
				})
				.build();

		if (null != updateDialog) {
			if (!updateDialog.isDialogShowing()) {
				updateDialog.showDialog();
			}
		}
	}

	private void showWifiDialog() {
		wifiDialog = new ImageCircleBtnAlertDialog.Builder(activity
		)
				.setWidthRatio(0.7f)
				.setTitleVisible(false)
				.setTopImage(R.drawable.me_set_img_no_wifi)
				.setScrollHeight(0)
				.setScrollMargin(activity.getResources().getDimension(R.dimen.dp_41))
				.setContent(activity.getString(R.string.unWIFIDownLoadRemind))
				.setLeftButtonText(activity.getResources().getString(R.string.tryAgainLiter))
				.setRightButtonText(activity.getResources().getString(R.string.updateNow))
				.setLeftButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PopupChain chain = new PopupChain();
						PopupRequest request = PopupManager.getInstance().getRequest(PopupType.POPUP_MYTARGET);
						if (null == request) {
							request = PopupManager.getInstance().getRequest(PopupType.POPUP_BADGE);
						}

						if (null != request) {
							request.activity = activity;
						} else {
							clear();
						}
						PopupResult result = chain.execute(request);
						wifiDialog.dismissDialog();
					}
				})
				.setRightButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only closes the warning; unlike the left button, it does not start a new
						// chain, so queued requests stay in PopupManager.
						wifiDialog.dismissDialog();
					}
				})
				.build();

		if (null != wifiDialog) {
			if (!wifiDialog.isDialogShowing()) {
				wifiDialog.showDialog();
			}
		}
	}

	@Override
	public PopupResult handle(Chain chain) {
		PopupRequest request = chain.request();
		// an update result of -1 means a new version is available
		if ((null != request) && (-1 == request.updateResult)) {
			// Kept in fields because the button listeners run later, after handle has returned.
			activity = request.activity;
			updateContentText = request.updateContentText;
			showUpdateDialog();
			return new PopupResult(PopupType.POPUP_UPDATE, "");
		} else {
			return chain.proceed(request);
		}
	}
	@Override
	public void clear() {
		if (null != updateDialog && updateDialog.isDialogShowing()) {
			updateDialog.dismissDialog();
		}

		if (null != wifiDialog && wifiDialog.isDialogShowing()) {
			wifiDialog.dismissDialog();
		}
		// Once the activity is dropped, the dialogs cannot be rebuilt until handle runs again.
		activity=null;

	}
}
