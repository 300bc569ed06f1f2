/*
 * Keeps pending popup requests for the whole process, keyed by PopupType with one request per
 * type. Handlers read these requests to start follow-up chains and trim them as popups are shown.
 */
package com.dralerex.drasalor.android.lib_common.chain;

import com.dralerex.drasalor.android.lib_common.bean.UserMedalListBean;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名称:com.dralerex.drasalor.android.lib_common.chain
 * 弹窗管理器
 */

public class PopupManager {
	private static final PopupManager INSTANCE = new PopupManager();
	/**
	 * Static and not synchronized; calling addRequest a second time for the same type replaces the
	 * earlier request.
	 */
	private static final Map<PopupType, PopupRequest> requests = new HashMap<>();

	private PopupManager() {
	}

	public static PopupManager getInstance() {
		return INSTANCE;
	}

	public void addRequest(PopupType popupType, PopupRequest request) {
		requests.put(popupType, request);
	}

	public void clearAll() {
		requests.clear();
	}

	public PopupRequest getRequest(PopupType popupType) {
		return requests.get(popupType);
	}

	public void removeMyTarget() {
		PopupRequest request = requests.get(PopupType.POPUP_MYTARGET);
		if (null != request) {
			requests.remove(PopupType.POPUP_MYTARGET);
		}
	}

	public void removeFirstMedal() {
		PopupRequest request = requests.get(PopupType.POPUP_BADGE);
		if (null != request) {
			List<UserMedalListBean> list = request.medalList;
			if (!EmptyUtils.isEmpty(list)) {

				// Removes the entry from the stored list object itself, so every holder of that
				// list sees it shrink.
				list.remove(0);
			}
		}
	}
}
