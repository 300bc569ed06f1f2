/*
 * Plain holder for a saved WeChat openid and access token, read and written by WXTokenKeeper.
 */
package cn.com.drasalor.mybody.bean;

/**
 * 保存的微信授权
 */
public class WXKeeperBean {

	private String openid;
	private String access_token;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
}
