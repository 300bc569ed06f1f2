/*
 * Returned by a handler that stops the chain, carrying a popup type and a short info text.
 * RealChain returns null instead when no handler is left.
 */
package com.dralerex.drasalor.android.lib_common.chain;

/**
 * 类名称:com.dralerex.drasalor.android.lib_common.chain
 * 结果弹窗类信息
 */

public class PopupResult {
	private PopupType popupType;
	private String info;

	public PopupResult(PopupType popupType, String info) {
		this.popupType = popupType;
		this.info = info;
	}

	public String getInfo() {
		return info;
	}

	public PopupType getPopupType() {
		return popupType;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setPopupType(PopupType popupType) {
		this.popupType = popupType;
	}

	@Override
	public String toString() {
		return "PopupResult{" +
				"popupType=" + popupType +
				", info='" + info + '\'' +
				'}';
	}
}
