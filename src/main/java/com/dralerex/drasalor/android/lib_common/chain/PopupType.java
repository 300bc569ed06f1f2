package com.dralerex.drasalor.android.lib_common.chain;

/**
 * 类名称:com.dralerex.drasalor.android.lib_common.chain
 */

public enum PopupType {
	/**
	 * 弹窗类型
	 */
	POPUP_UPDATE, //检查更新
	/**
	 * Handlers run in the order PopupChain builds them, not in the order of these constants.
	 */
	POPUP_GUIDE, //未引导测量弹窗
	POPUP_MYTARGET,  //我的目标弹窗
	POPUP_BADGE  //徽章弹窗
}
