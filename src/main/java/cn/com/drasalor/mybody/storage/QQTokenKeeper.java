/*
 * Saves, restores and clears QQ login state in the SharedPreferences file "qq_token". readToken
 * builds a new Tencent instance from the saved values.
 */
package cn.com.drasalor.mybody.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tauth.Tencent;

/**
 * 保存 QQ 授权
 */
public class QQTokenKeeper {

	private static final String NAME = "qq_token";

	public static void writeToken(Context context, Tencent tencent) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
				.putString("openid", tencent.getOpenId())
				.putString("access_token", tencent.getAccessToken())
				.putLong("expires_time", tencent.getExpiresIn())
				.apply();
	}

	/**
	 * 用保存的授权建一个 Tencent 实例
	 */
	public static Tencent readToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		// The token is set only if one was saved, so a fresh instance stays logged out.
		String token = sp.getString("access_token", null);
		if (token != null) {
			// Subtracts the current time from the stored value and divides by 1000. A stored value
			// 3,600,000 above now gives "3600".
			long expiresIn = (sp.getLong("expires_time", 0) - System.currentTimeMillis()) / 1000;
			tencent.setAccessToken(token, String.valueOf(expiresIn));
		}
		// The openid is set even when it is null.
		tencent.setOpenId(sp.getString("openid", null));
		return tencent;
	}

	public static void clear(Context context) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().apply();
	}
}
