/*
 * Saves, restores and clears a WeChat openid and access token in the SharedPreferences file
 * "wx_token".
 */
package cn.com.drasalor.mybody.storage;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.drasalor.mybody.bean.WXKeeperBean;

/**
 * 保存微信授权
 */
public class WXTokenKeeper {

	private static final String NAME = "wx_token";

	public static void writeToken(Context context, WXKeeperBean bean) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
				.putString("openid", bean.getOpenid())
				.putString("access_token", bean.getAccess_token())
				.apply();
	}

	/**
	 * Always returns a bean; its fields are null when nothing was saved.
	 */
	public static WXKeeperBean readToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		WXKeeperBean bean = new WXKeeperBean();
		bean.setOpenid(sp.getString("openid", null));
		bean.setAccess_token(sp.getString("access_token", null));
		return bean;
	}

	public static void clear(Context context) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().apply();
	}
}
