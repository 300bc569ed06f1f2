/*
 * Saves, restores and clears a Weibo Oauth2AccessToken in its own SharedPreferences file, one key
 * per field.
 */
package cn.com.drasalor.mybody.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存微博授权
 */
public class AccessTokenKeeper {

	private static final String NAME = "com_weibo_sdk_android";

	/**
	 * apply writes in the background, and later reads in this process see the new values at once.
	 */
	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
				.putString("uid", token.getUid())
				.putString("access_token", token.getToken())
				.putString("refresh_token", token.getRefreshToken())
				.putLong("expires_in", token.getExpiresTime())
				.apply();
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		// Never returns null: with nothing saved, the fields are empty strings and the expiry is
		// 0.
		Oauth2AccessToken token = new Oauth2AccessToken();
		SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		token.setUid(sp.getString("uid", ""));
		token.setToken(sp.getString("access_token", ""));
		token.setRefreshToken(sp.getString("refresh_token", ""));
		token.setExpiresTime(sp.getLong("expires_in", 0));
		return token;
	}

	public static void clear(Context context) {
		// Clears the whole file, since it holds only this token.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().apply();
	}
}
