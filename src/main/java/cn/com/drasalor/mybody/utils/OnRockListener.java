/*
 * Callback with a single no-argument method that callers implement to react to the event.
 */
package cn.com.drasalor.mybody.utils;

/**
 * 摇一摇回调
 */
public interface OnRockListener {

	void onRock();
}
