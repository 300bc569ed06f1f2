/*
 * Builds a WeiboUserBean from the user JSON text, keeping only the id, screen name and large
 * avatar.
 */
package cn.com.drasalor.mybody.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博用户信息
 */
public class WeiboUserBean {

	public String id;
	public String screen_name;
	public String avatar_large;

	/**
	 * 解析微博用户接口返回的 JSON，格式不对时返回 null
	 */
	public static WeiboUserBean parse(String jsonString) {
		try {
			JSONObject jo = new JSONObject(jsonString);
			WeiboUserBean user = new WeiboUserBean();
			// Prefers the string id "idstr" and falls back to "id". optString returns an empty
			// string when both keys are missing.
			user.id = jo.optString("idstr", jo.optString("id"));
			user.screen_name = jo.optString("screen_name");
			user.avatar_large = jo.optString("avatar_large");
			return user;
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSON syntax error gives null, while missing fields give empty strings instead.
			return null;
		}
	}
}
