/*
 * Walks the handler list. Each proceed call wraps the given request in a new chain at index + 1
 * and hands that chain to the handler at the current index.
 */
package com.dralerex.drasalor.android.lib_common.chain;

import java.util.List;

/**
 * 类名称:com.dralerex.drasalor.android.lib_common.chain
 */

public class RealChain implements PopupHandler.Chain {
	private PopupRequest request;
	private List<PopupHandler> handlers;
	private int index;

	public RealChain() {
	}

	@Override
	public PopupResult proceed(PopupRequest request) {
		if (handlers.size() > index) {
			RealChain chain = new RealChain(request, handlers, index + 1);
			PopupResult result = handlers.get(index).handle(chain);
			return result;
		}
		// Once the index is past the last handler, proceed returns null.
		return null;
	}
	@Override
	public PopupRequest request() {
		return request;
	}

	public RealChain(PopupRequest request, List<PopupHandler> handlers, int index) {
		this.request = request;
		this.handlers = handlers;
		this.index = index;
	}
}
