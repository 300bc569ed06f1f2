/*
 * Lets the signed-in account bind or unbind its WeChat, QQ and Weibo logins and attach an
 * organization code or phone number, with each button labelled by the current state. onCreate
 * loads the user from UserDao and the tokens saved by the three keepers, and initView reads them
 * to mark buttons as bound. Tapping an unbound social button starts that SDK's authorization. The
 * result comes back through onResume (WeChat), or through onActivityResult routed by loginType (QQ
 * and Weibo), and each path ends in requestSociallyAccount. SociallyListener then relabels the
 * button and, after an unbind, clears the stored token.
 */
package cn.com.drasalor.mybody.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.drasalor.mybody.BaseActivity;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.bean.RequestBean;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.bean.WXKeeperBean;
import cn.com.drasalor.mybody.constants.Constants;
import cn.com.drasalor.mybody.db.UserDao;
import cn.com.drasalor.mybody.dialog.BindPhoneNoDialog;
import cn.com.drasalor.mybody.dialog.OrganizationCodeDialog;
import cn.com.drasalor.mybody.net.NetRequest;
import cn.com.drasalor.mybody.net.NetRequestQueue;
import cn.com.drasalor.mybody.storage.AccessTokenKeeper;
import cn.com.drasalor.mybody.storage.QQTokenKeeper;
import cn.com.drasalor.mybody.storage.WXTokenKeeper;
import cn.com.drasalor.mybody.utils.JsonUtils;
import cn.com.drasalor.mybody.utils.LogUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SociallyAccountManageActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView back_tv;
	private Button wx_btn;
	private Button qq_btn;
	private Button wb_btn;
	private Button phone_btn;
	private Button group_btn;

	private User mUser;

	/**
	 * Set at the start of each login4* method to one of wb, wx or qq; onActivityResult compares
	 * against it to choose which SDK gets the result, and the initial 0 matches none, so results
	 * arriving before any login are ignored.
	 */
	private int loginType = 0;
	// 接口访问标志
	private int wb = 1;
	/**
	 * These flags only route callbacks; the type sent to the server is a separate number: Weibo's
	 * flag is 1 but its server type is 2, while QQ uses 3 in both.
	 */
	private int wx = 2;
	private int qq = 3;

	// databases
	private UserDao userDao;

	// wx
	private WXKeeperBean wxKeeperBean;
	/**
	 * Created lazily in login4wx; onResume only exchanges a pending WeChat code when this is
	 * non-null, so a code is consumed only after the WeChat button was tapped in this activity
	 * instance.
	 */
	private IWXAPI mWeixinAPI;

	// sina wb
	private AuthInfo mAuthInfo;
	/**
	 * Replaced on every Weibo login; onActivityResult hands the SDK result to it so WBAuthListener
	 * fires.
	 */
	private SsoHandler mSsoHandler;
	/**
	 * Weibo token read at startup; a non-empty uid counts as bound, it is replaced on successful
	 * authorization and set to null after a successful unbind.
	 */
	private Oauth2AccessToken accessToken;

	// qq
	private Tencent mTencent;
	private String qq_scope;
	/**
	 * The same listener goes to mTencent.login and to Tencent.handleResultData, so the QQ result
	 * reaches QQIUiListener.onComplete.
	 */
	private QQIUiListener loginListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_socially_account_manage);
		userDao = new UserDao(this);
		mUser = userDao.querySelect();
		// The selected user is replaced by the record found under its parentId; social binding
		// later sends this record's parentId, while organization and phone requests send its
		// userId.
		mUser = userDao.query(mUser.getParentId());
		// Tokens must be loaded before initView, which reads them to choose button labels.
		wxKeeperBean = WXTokenKeeper.readToken(this.getApplicationContext());
		// 读取上次保存的 AccessToken 等信息
		accessToken = AccessTokenKeeper
				.readAccessToken(this.getApplicationContext());
		mTencent = QQTokenKeeper.readToken(this.getApplicationContext());
		initView();
	}

	private void initView() {
		back_tv = (TextView) find(R.id.back_tv);
		back_tv.setOnClickListener(this);

		wx_btn = (Button) find(R.id.wx_btn);
		wx_btn.setOnClickListener(this);
		qq_btn = (Button) find(R.id.qq_btn);
		qq_btn.setOnClickListener(this);
		wb_btn = (Button) find(R.id.wb_btn);
		wb_btn.setOnClickListener(this);
		group_btn = (Button) find(R.id.group_btn);
		// Without a saved openid the button keeps the layout's default text.
		if (wxKeeperBean != null
				&& !TextUtils.isEmpty(wxKeeperBean.getOpenid())) {
			wx_btn.setText("已绑定");
		}
		if (mTencent != null && !TextUtils.isEmpty(mTencent.getOpenId())) {
			qq_btn.setText("已绑定");
		}
		if (accessToken != null && !TextUtils.isEmpty(accessToken.getUid())) {
			wb_btn.setText("已绑定");
		}
		// A stored literal "null" is treated like an empty value, so such a user still sees the
		// group button as unbound.
		if (!TextUtils.isEmpty(mUser.getOrganizationCode())
				&& !mUser.getOrganizationCode().equals("null")) {
			group_btn.setText("已绑定");
		}
		group_btn.setOnClickListener(this);
		phone_btn = (Button) find(R.id.phone_btn);
		if (!TextUtils.isEmpty(mUser.getMobile())
				&& !mUser.getMobile().equals("null")) {
			phone_btn.setText("已绑定");
		}
		phone_btn.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (loginType == qq) {
			LogUtil.d("lm_", "qq onActivityResult");
			if (mTencent != null) {
				// handleResultData parses the QQ login data and calls loginListener; mTencent's
				// own onActivityResult is then given the same result.
				Tencent.handleResultData(data, loginListener);
				mTencent.onActivityResult(requestCode, resultCode, data);
			}
		} else if (loginType == wb) {
			if (mSsoHandler != null)
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv:
			finish();
			break;
		case R.id.wx_btn:
			// With a saved openid a tap unbinds (server type 1); otherwise it starts WeChat
			// authorization.
			if (wxKeeperBean != null
					&& !TextUtils.isEmpty(wxKeeperBean.getOpenid())) {
				// 微信解除绑定
				requestSociallyAccount(false, 1, wxKeeperBean.getOpenid());
			} else {
				login4wx();
			}
			break;
		case R.id.qq_btn:
			if (mTencent != null && !TextUtils.isEmpty(mTencent.getOpenId())) {
				// QQ解除绑定
				requestSociallyAccount(false, 3, mTencent.getOpenId());
			} else {
				login4qq();
			}
			break;
		case R.id.wb_btn:
			if (accessToken != null && !TextUtils.isEmpty(accessToken.getUid())) {
				// 微博解除绑定
				requestSociallyAccount(false, 2, accessToken.getUid());
			} else {
				login4wb();
			}
			break;
		case R.id.group_btn:
			// Group and phone decide by the button's current label rather than stored data, so
			// once labelled bound they ignore taps and offer no unbind.
			if (!((Button) v).getText().equals("已绑定")) {
				OrganizationCodeDialog organizationDialog = new OrganizationCodeDialog(
						this, organizationCodeCallback);
				organizationDialog.show();
			}
			break;
		case R.id.phone_btn:
			if (!((Button) v).getText().equals("已绑定")) {
				BindPhoneNoDialog phoneNoDialog = new BindPhoneNoDialog(this,
						phoneCallback);
				phoneNoDialog.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The organization dialog takes the same callback type as the phone dialog; the entered text
	 * is forwarded unchanged to requestOrganizationCode.
	 */
	private BindPhoneNoDialog.MyCallback organizationCodeCallback = new BindPhoneNoDialog.MyCallback() {
		@Override
		public void callback(String requestOrganizationCode) {
			requestOrganizationCode(requestOrganizationCode);
		}
	};

	private BindPhoneNoDialog.MyCallback phoneCallback = new BindPhoneNoDialog.MyCallback() {
		@Override
		public void callback(String phoneNo) {
			requestPhoneNo(phoneNo);
		}
	};


	/**
	 * Posts userId and the entered code; the response goes to organizationListener and failures to
	 * eListener.
	 */
	private void requestOrganizationCode(String organizationCode) {
		RequestBean params = new RequestBean("100005");
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userId", mUser.getUserId());
		body.put("organizationCode", organizationCode);
		params.setBody(body);
		LogUtil.d("pb", "longin params : " + JsonUtils.toJson(params));
		NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params,
				organizationListener, eListener);
		NetRequestQueue.getInstance(this).add(request);
	}
	
	private Response.Listener<JSONObject> organizationListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			LogUtil.d("pb", response.toString());
			try {
				int code = response.getInt("code");
				String msg = response.getString("errormsg");

				showToast(msg);
				// The server's errormsg is toasted whatever the outcome; only code 10000 relabels
				// the button.
				if (code == 10000) {
					group_btn.setText("已绑定");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached after a JSON parse failure too, because the catch does not return.
			closeProgressDialog();
		}
	};

	
	/**
	 * Same request shape as the organization code, but the value is sent under the key "phone" and
	 * handled by phoneNoListener.
	 */
	private void requestPhoneNo(String phoneNo) {
		RequestBean params = new RequestBean("100005");
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userId", mUser.getUserId());
		body.put("phone", phoneNo);
		params.setBody(body);
		LogUtil.d("pb", "longin params : " + JsonUtils.toJson(params));
		NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params,
				phoneNoListener, eListener);
		NetRequestQueue.getInstance(this).add(request);
	}
	
	private Response.Listener<JSONObject> phoneNoListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			LogUtil.d("pb", response.toString());
			try {
				int code = response.getInt("code");
				String msg = response.getString("errormsg");

				showToast(msg);
				if (code == 10000) {
					phone_btn.setText("已绑定");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			closeProgressDialog();
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// A pending code in Constants.WX_CODE is exchanged only while no openid is saved, so
		// returning from WeChat after a bind does not bind again.
		if (Constants.WX_CODE != null
				&& (wxKeeperBean == null || TextUtils.isEmpty(wxKeeperBean
						.getOpenid()))) {
			// 当执行到onResume时，应该是从微信登录回来了，如果Constants.WX_CODE不为null获取access_token
			if (mWeixinAPI != null && mWeixinAPI.isWXAppInstalled()) {
				getWxToken();
			}
		}
	}

	/**
	 * 判断手机是否安装了微信
	 */
	private void login4wx() {
		loginType = wx;
		if (mWeixinAPI == null) {
			// Built once per activity instance; registerApp runs before every sendReq while the
			// installed check guards both.
			mWeixinAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		}

		if (!mWeixinAPI.isWXAppInstalled()) {
			showToast("您没有安装微信客户端。");
		} else {
			mWeixinAPI.registerApp("YOUR_WX_APP_ID");
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "carjob_wx_login";
			mWeixinAPI.sendReq(req);
		}
	}

	/**
	 * qq第三方登陆
	 */
	private void login4qq() {
		loginType = qq;
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
		}

		// With a still-valid QQ session the tap starts nothing, and no bind request is sent.
		if (!mTencent.isSessionValid()) {
			// 用户qq登录
			loginListener = new QQIUiListener("login");
			mTencent.login(this, "all", loginListener);
		}
	}

	/**
	 * 新浪微博第三方登录
	 */
	private void login4wb() {
		loginType = wb;
		// 创建微博实例
		mAuthInfo = new AuthInfo(this, "YOUR_WB_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		WBAuthListener mLoginListener = new WBAuthListener();
		// authorize reports through WBAuthListener, which for SSO needs the authorizeCallBack call
		// in onActivityResult.
		mSsoHandler = new SsoHandler(this, mAuthInfo);
		mSsoHandler.authorize(mLoginListener);
	}

	/**
	 * 请求accessToken
	 */
	private void getWxToken() {
		// The access_token exchange uses the one-time code captured from the WeChat return.
		showProgressDialog();
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET"
				+ "&code=" + Constants.WX_CODE + "&grant_type=authorization_code";
		// Cleared right after building the URL so a later onResume cannot send the same code
		// again, even if this request fails.
		Constants.WX_CODE = null;
		NetRequest request = new NetRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (response != null) {
							try {
								String access_token = response
										.getString("access_token");
								String openId = response.getString("openid");
								wxKeeperBean = new WXKeeperBean();
								wxKeeperBean.setAccess_token(access_token);
								wxKeeperBean.setOpenid(openId);
								WXTokenKeeper.writeToken(
										SociallyAccountManageActivity.this,
										wxKeeperBean);
								// Written then read back, so the field holds what the keeper
								// stored and the bind request uses that stored openid.
								wxKeeperBean = WXTokenKeeper
										.readToken(SociallyAccountManageActivity.this
												.getApplicationContext());
								requestSociallyAccount(true, 1,
										wxKeeperBean.getOpenid());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Runs for both a null response and a parse failure; the error listener
						// closes the dialog separately.
						closeProgressDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						closeProgressDialog();
					}
				});
		NetRequestQueue.getInstance(this).add(request);
	}

	/**
	 * 绑定或解除绑定第三方账号
	 */
	private void requestSociallyAccount(boolean isBind, int type, String id) {
		showProgressDialog();
		LogUtil.d("pd", mUser.toString());
		if (mUser != null) {
			RequestBean params;
			// The request code picks bind ("100004") or unbind ("100030"); the body carries
			// parentId, the social id and the type (1 WeChat, 2 Weibo, 3 QQ).
			if (isBind) {
				params = new RequestBean("100004");
			}else {
				params = new RequestBean("100030");
			}
			Map<String, Object> body = new HashMap<String, Object>();
			body.put("userId", mUser.getParentId());
			body.put("openid", id);
			body.put("type", type);
			params.setBody(body);
			LogUtil.d("pb", "longin params : "
					+ JsonUtils.toJsonWithExpose(params));
			NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params,
					new SociallyListener(isBind, type), eListener);
			NetRequestQueue.getInstance(this).add(request);
		}
	}

	/**
	 * Holds isBind and type per request, so each response relabels the button it belongs to even
	 * when several requests are in flight.
	 */
	private class SociallyListener implements Response.Listener<JSONObject> {

		private int type;
		private boolean isBind;
		SociallyListener(boolean isBind, int type) {
			this.type = type;
			this.isBind = isBind;

		}

		@Override
		public void onResponse(JSONObject response) {
			Log.d("pb", "response : " + response.toString());
			// Closed before parsing so the dialog goes away even when the response lacks code or
			// errormsg.
			closeProgressDialog();
			try {
				int code = response.getInt("code");
				String msg = response.getString("errormsg");
				if (code == 10000) {
					// 解除绑定时按钮恢复为未绑定，并清除保存的授权
					String label = isBind ? "已绑定" : getString(R.string.unbound);
					switch (type) {
					case 1:
						wx_btn.setText(label);
						if (!isBind) {
							WXTokenKeeper.clear(SociallyAccountManageActivity.this);
							wxKeeperBean = null;
						}
						break;
					case 2:
						wb_btn.setText(label);
						if (!isBind) {
							AccessTokenKeeper.clear(SociallyAccountManageActivity.this);
							accessToken = null;
						}
						break;
					case 3:
						qq_btn.setText(label);
						if (!isBind) {
							QQTokenKeeper.clear(SociallyAccountManageActivity.this);
							mTencent = null;
						}
						break;
					default:
						break;
					}
					// Binding shows a fixed success text, while unbinding shows the server's
					// message.
					showToast(isBind ? "绑定成功" : msg);
				}else {
					showToast(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast("操作失败");
			}
		}
	}


	// ----------------------qq 接口------------------------

	class QQIUiListener implements IUiListener {

		/**
		 * The scope argument is stored in the activity's qq_scope field; login4qq passes "login".
		 */
		public QQIUiListener(String scope) {
			qq_scope = scope;
		}

		@Override
		public void onCancel() {
			showToast("取消QQ登陆");
		}

		@Override
		public void onComplete(Object result) {
			System.out.println(result);
			LogUtil.d("pb", result.toString());
			// The result is cast to JSONObject; access_token, expires_in and openid are copied
			// into mTencent before saving.
			JSONObject jo = (JSONObject) result;
			try {
				mTencent.setAccessToken(jo.getString("access_token"),
						jo.getString("expires_in"));
				mTencent.setOpenId(jo.getString("openid"));

				// 保存授权信息
				QQTokenKeeper.writeToken(SociallyAccountManageActivity.this, mTencent);
				// Replaced by the instance read back from the keeper, and its openid is what gets
				// bound.
				mTencent = QQTokenKeeper.readToken(SociallyAccountManageActivity.this
						.getApplicationContext());
				// Passes the qq flag, whose value 3 matches the QQ case in SociallyListener.
				requestSociallyAccount(true, qq, mTencent.getOpenId());

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError e) {
			showToast("code:" + e.errorCode + ", msg:" + e.errorMessage
					+ ", detail:" + e.errorDetail);
		}
	}

	// --------------------- sina wb 接口----------------

	/**
	 * 微博认证授权回调类。 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用
	 * {@link SsoHandler#authorizeCallBack} 后， 该回调才会被执行。 2.
	 * 非 SSO 授权时，当授权结束后，该回调就会被执行。
	 */
	class WBAuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken accessToken = Oauth2AccessToken
					.parseAccessToken(values);
			// A null or invalid token is dropped silently: nothing is saved and no toast appears.
			if (accessToken != null && accessToken.isSessionValid()) {
				// 保存 Token
				AccessTokenKeeper.writeAccessToken(
						SociallyAccountManageActivity.this.getApplicationContext(), accessToken);
				// The local variable shadows the field, so the outer instance is named explicitly
				// to keep the new token for later taps.
				SociallyAccountManageActivity.this.accessToken = accessToken;
				requestSociallyAccount(true, 2, accessToken.getUid());
			}
		}

		@Override
		public void onCancel() {
			SociallyAccountManageActivity.this
					.showToast(R.string.weibosdk_demo_toast_auth_canceled);
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// The SDK's exception message is shown as is.
			Toast.makeText(SociallyAccountManageActivity.this, e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
