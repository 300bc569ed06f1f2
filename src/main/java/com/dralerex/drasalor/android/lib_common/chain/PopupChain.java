/*
 * Builds a handler list for one run: any handlers added through addHandler, then a new
 * MyTargetHandler and a new BadgeHandler. It then starts a RealChain at index 0.
 */
package com.dralerex.drasalor.android.lib_common.chain;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称:com.dralerex.drasalor.android.lib_common.chain
 */

public class PopupChain {
	private List<PopupHandler> handlers = new ArrayList<>();

	public void addHandler(PopupHandler handler) {
		this.handlers.add(handler);
	}
	public PopupResult execute(PopupRequest request) {
		List<PopupHandler> list = new ArrayList<>(handlers);
		list.add(new MyTargetHandler());
		list.add(new BadgeHandler());
		PopupHandler.Chain chain = new RealChain(request, list, 0);
		return chain.proceed(request);
	}}
