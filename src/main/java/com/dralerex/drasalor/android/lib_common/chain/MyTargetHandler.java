/*
 * Handles the goal-result popup. When the request asks for a reminder, it opens the goals result
 * screen with the status and weights, removes the stored goal request and ends the chain there.
 * When that screen returns, the callback runs a new PopupChain with the stored badge request.
 * Without a reminder, it passes on the stored badge request, or an empty one, and carries the
 * current activity over.
 */
package com.dralerex.drasalor.android.lib_common.chain;

import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;

/**
 * 类名称:com.dralerex.drasalor.android.lib_common.chain
 */

public class MyTargetHandler implements PopupHandler {
	private PopupRequest currentRequest;

	@Override
	public PopupResult handle(Chain chain) {
		currentRequest = chain.request();

		if (null != currentRequest && currentRequest.needRemind) {
			Postcard postcard = ARouter.getInstance().build("/mine/GoalsResultActivity")
					.withInt("status", currentRequest.status)
					.withFloat("targetWeight", currentRequest.targetWeight)
					.withFloat("currentWeight", currentRequest.currentWeight)
					.withTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
			// If no Intent comes back, the screen and transition are skipped, but the goal request
			// is still removed below.
			Intent intent = IntentRouter.getInstance().getIntent(postcard, currentRequest.activity);
			if (intent != null) {
				ActivityResultHelper helper1 = new ActivityResultHelper(currentRequest.activity);
				helper1.startActivityForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
					@Override

					public void onActivityResult(int resultCode, Intent data) {
						PopupChain chain = new PopupChain();
						PopupRequest request = PopupManager.getInstance().getRequest(PopupType.POPUP_BADGE);
						if (null != request) {
							request.activity = currentRequest.activity;
						} else {
							clear();
						}
						PopupResult result = chain.execute(request);
					}
				});
				// Applies to the host activity the same enter and exit animations already set on
				// the postcard.
				currentRequest.activity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
			}
			PopupManager.getInstance().removeMyTarget();

			LogUtils.d("popup", "我的目标弹窗");
			return new PopupResult(PopupType.POPUP_MYTARGET, "我的目标弹窗");
		} else {
			LogUtils.d("popup", "我的目标不需要弹窗");
			// The next handler gets the badge request, not this one, so BadgeHandler reads the
			// medal list from PopupManager's stored entry.
			PopupRequest request = PopupManager.getInstance().getRequest(PopupType.POPUP_BADGE);
			if (null == request) {
				// An empty request lets BadgeHandler run and end the sequence through its
				// empty-list branch.
				request = new PopupRequest();
			}

			if (null != currentRequest && currentRequest.activity != null) {
				request.activity = currentRequest.activity;
			}

			return chain.proceed(request);

		}

	}

	@Override
	public void clear() {
		currentRequest.activity = null;
	}
}
