/*
 * One link of the popup chain: handle either returns a result or forwards the request through
 * Chain.proceed.
 */
package com.dralerex.drasalor.android.lib_common.chain;

/**
 * 类名称:com.dralerex.drasalor.android.lib_common.chain
 */
public interface PopupHandler {
	PopupResult handle(Chain chain);
	void clear();
	interface Chain {
		PopupResult proceed(PopupRequest request);
		PopupRequest request();
	}
}
