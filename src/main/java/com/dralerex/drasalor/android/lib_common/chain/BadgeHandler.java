/*
 * Shows one badge popup per pass. It takes the first medal from the request's medal list, opens
 * the badge info screen for that medal through ARouter, and removes that medal from the badge
 * request stored in PopupManager. When the screen returns, the callback reads the stored badge
 * request again and runs a new PopupChain. Medals are therefore shown one after another until the
 * list is empty, and then clear() wipes every stored request.
 */
package com.dralerex.drasalor.android.lib_common.chain;

import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.bean.UserMedalListBean;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;

import java.util.List;

/**
 * 类名称:com.dralerex.drasalor.android.lib_common.chain
 */

public class BadgeHandler implements PopupHandler {
	/**
	 * Kept so the result callback and clear() can reach the activity of the request being handled.
	 */
	private PopupRequest currentRequest;

	@Override
	public PopupResult handle(Chain chain) {
		currentRequest = chain.request();
		if (null == currentRequest) {
			LogUtils.d("popup", "徽章为空，弹窗结束");
			clear();
			return new PopupResult(PopupType.POPUP_BADGE, "弹窗结束了");
		} else {
			List<UserMedalListBean> medalList = currentRequest.medalList;
			// An empty list or a missing activity ends the sequence, and clear() also empties
			// PopupManager, so later chains find no stored requests.
			if (EmptyUtils.isEmpty(medalList) || null == currentRequest.activity) {
				clear();
				LogUtils.d("popup", "徽章为空，弹窗结束");

				return new PopupResult(PopupType.POPUP_BADGE, "弹窗结束了");
			} else {
				LogUtils.d("popup", "徽章size =" + medalList.size() + ",开始弹窗");
				// Only index 0 is shown; removeFirstMedal below moves the next medal into that
				// slot for the following pass.
				UserMedalListBean userMedalListBean = medalList.get(0);
				Postcard postcard = ARouter.getInstance().build("/community/BadgeInfoActivity")
						.withInt("category", userMedalListBean.getCategory())
						.withString("time", userMedalListBean.getGetTime())
						.withInt("itemId", userMedalListBean.getItem())
						.withBoolean("isGet", true);
				if (currentRequest.activity != null) {
					Intent intent = IntentRouter.getInstance().getIntent(postcard, currentRequest.activity);
					ActivityResultHelper helper = new ActivityResultHelper(currentRequest.activity);
					helper.startActivityForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
						@Override
						public void onActivityResult(int resultCode, Intent data) {
							PopupChain chain = new PopupChain();
							// Reads the stored badge request instead of reusing currentRequest,
							// and gives it the same activity so the next chain can start the next
							// screen.
							PopupRequest request = PopupManager.getInstance().getRequest(PopupType.POPUP_BADGE);
							if (null != request) {
								request.activity = currentRequest.activity;
							} else {
								clear();
							}
							PopupResult result = chain.execute(request);
						}
					});
				}
				// Runs as soon as the screen is started, before its result arrives, so the request
				// read in the callback no longer holds the medal just shown.
				PopupManager.getInstance().removeFirstMedal();
				return new PopupResult(PopupType.POPUP_BADGE, "徽章弹窗");

			}
		}
	}

	@Override
	public void clear() {
		if (null != currentRequest && currentRequest.activity != null) {
			currentRequest.activity=null;
		}
		PopupManager.getInstance().clearAll();
	}
}
