/*
 * Runs the login screen, which signs in by phone number plus an SMS verification code, or through
 * WeChat, QQ or Weibo. Each route ends in a request to the same backend endpoint. For both the
 * phone and third-party routes, activeListener handles the reply: it saves the user and any
 * children through UserDao, then opens MainActivity or UserInfoActivity. loginType records which
 * third-party route was started so that onActivityResult and onResume forward results to the right
 * SDK, and onResume picks up a WeChat code from Constants.WX_CODE. QQ's two-step flow shares
 * qq_scope, qq_openId and qq_token across its listeners.
 */
package cn.com.drasalor.mybody.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.drasalor.mybody.BaseActivity;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.bean.RequestBean;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.bean.WXKeeperBean;
import cn.com.drasalor.mybody.bean.WeiboUserBean;
import cn.com.drasalor.mybody.constants.Constants;
import cn.com.drasalor.mybody.db.UserDao;
import cn.com.drasalor.mybody.dialog.TipDialog;
import cn.com.drasalor.mybody.net.NetRequest;
import cn.com.drasalor.mybody.net.NetRequestQueue;
import cn.com.drasalor.mybody.storage.AccessTokenKeeper;
import cn.com.drasalor.mybody.storage.QQTokenKeeper;
import cn.com.drasalor.mybody.storage.WXTokenKeeper;
import cn.com.drasalor.mybody.utils.LogUtil;
import cn.com.drasalor.mybody.utils.Utils;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for all six tappable views in initView, and onClick dispatches by
 * view id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private TextView wxTv;
	private TextView qqTv;
	private TextView wbTv;

	private EditText phoneEt;
	private TextView getVcTv;
	private EditText inputVcEt;
	private TextView submitTv;
	private TextView changed_phoneTv;
	
	/**
	 * Throttles the get-code button; it is created in initView and cancelled in onDestroy.
	 */
	private CountDown countDown;

	private AuthInfo mAuthInfo;
	/**
	 * Created anew on each Weibo attempt in login4wb; onActivityResult passes the activity result
	 * to it so the Weibo authorization callback can run.
	 */
	private  SsoHandler mSsoHandler;
	private  UsersAPI mUsersAPI;
	
	private IWXAPI mWeixinAPI;
	
	private Tencent mTencent;
	/**
	 * Kept so that onActivityResult can hand QQ's result data back to the same listener that
	 * login4qq created.
	 */
	private QQIUiListener loginListener;
	
	private UserDao userDao;
	private TipDialog tipDialog;

	private int loginType = 0;//登陆类型（0：没有类型；1：微博；2：微信；3：QQ）
	private int wb = 1;
	private int wx = 2;
	private int qq = 3;

	// QQ 登陆流程中各监听器共用的状态
	private String qq_scope = null;
	/**
	 * Set by the login step and read by the user-info step, whose callback only receives profile
	 * data.
	 */
	private String qq_openId = null;
	private String qq_token = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.legacy_activity_login);
		
		userDao = new UserDao(this);
		
		// Created here so login4wx normally finds it ready; login4wx still recreates it if it is
		// null.
		mWeixinAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		
		// onDestroy clears this field, and login4qq recreates it when it is null.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		initView();
	};

	private void initView() {
		// Sixty seconds in total with one-second ticks; onTick shows whole seconds by integer
		// division, so 59500 ms reads as 59.
		countDown = new CountDown(60000, 1000);

		wxTv = (TextView) findViewById(R.id.login_wx_tv);
		qqTv = (TextView) findViewById(R.id.login_qq_tv);
		wbTv = (TextView) findViewById(R.id.login_wb_tv);

		phoneEt = (EditText) findViewById(R.id.login_input_phone_et);
		getVcTv = (TextView) findViewById(R.id.login_get_vc_tv);
		inputVcEt = (EditText) findViewById(R.id.login_input_vc_et);
		submitTv = (TextView) findViewById(R.id.login_submit_tv);
		changed_phoneTv = (TextView) findViewById(R.id.login_changed_phone_tv);

		// The underline flag together with the HTML anchor makes the text look like a link.
		changed_phoneTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		changed_phoneTv.setText(Html.fromHtml("<a>"
				+ res.getString(R.string.phone_number_changed) + "</a>"));

		wxTv.setOnClickListener(this);
		qqTv.setOnClickListener(this);
		wbTv.setOnClickListener(this);
		getVcTv.setOnClickListener(this);
		submitTv.setOnClickListener(this);
		changed_phoneTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_wx_tv:
			login4wx();
			break;

		case R.id.login_qq_tv:
			login4qq();
			break;

		case R.id.login_wb_tv:
			login4wb();
			break;

		case R.id.login_get_vc_tv:
			getVc();
			break;

		case R.id.login_submit_tv:
			submitData();
			break;

		case R.id.login_changed_phone_tv:
			changedPhone();
			break;

		default:
			break;
		}
	}

	private void login4wx(){
		// Set before the install check, so onResume treats any later WX_CODE as belonging to this
		// attempt.
		loginType = wx;
		if (mWeixinAPI == null) {
			mWeixinAPI = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WX_APP_ID",false);
		}
		// Without the WeChat client installed, only a toast is shown and no auth request is sent.
		if (!mWeixinAPI.isWXAppInstalled()) {
			showToast("您没有安装微信客户端。");
		}else{
			// 将该app注册到微信
			mWeixinAPI.registerApp("YOUR_WX_APP_ID");
			// 向微信发送授权请求
			final SendAuth.Req req = new SendAuth.Req();
			// Requests user-profile scope, which getWxInfo relies on later to read nickname and
			// avatar.
			req.scope = "snsapi_userinfo";
			req.state = "carjob_wx_login";
			mWeixinAPI.sendReq(req);
		}
	}
	
	private void login4qq(){
		loginType = qq;
        LogUtil.d("lm_", "qq" + mTencent.toString());
        
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", LoginActivity.this.getApplicationContext());
		}
		
		// The constructor resets the shared qq_scope to "login", so the first onComplete takes the
		// token branch.
		loginListener = new QQIUiListener("login");
		//all表示获取所有权限
		mTencent.login(LoginActivity.this, "all", loginListener);
	}
	
	private void login4wb(){
		loginType = wb;
		mAuthInfo = new AuthInfo(LoginActivity.this, "YOUR_WB_APP_KEY", 
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		
		WBAuthListener mLoginListener = new WBAuthListener();
		mSsoHandler = new SsoHandler(LoginActivity.this, mAuthInfo);
		mSsoHandler.authorize(mLoginListener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The WeChat route is not handled in onActivityResult; the code is picked up when this
		// screen resumes. getWxToken clears WX_CODE so later resumes do not reuse it.
		if (loginType == wx && Constants.WX_CODE != null) {
			getWxToken();
		}
	}
	
	/**
	 * 获取验证码，并进行倒计时
	 */
	private void getVc() {
		// The timer starts before the request is sent, so the button stays locked for sixty
		// seconds even if the request fails.
		if (Utils.isMobileNum(phoneEt.getText().toString().trim())) {
			countDown.start();
			requestVerificationcode();
		} else {
			showToast("请正确输入手机号");
		}

	}

	private void submitData() {
		String phoneStr = phoneEt.getText().toString().trim();
		// The phone number is validated first, then the code must be non-empty; only then is
		// requestActivePhone called.
		if (!Utils.isMobileNum(phoneStr)) {
			showDialog(res.getString(R.string.wrong_number),
					res.getString(R.string.wrong_number_detail));
		} else {
			String vcStr = inputVcEt.getText().toString().trim();
			if(TextUtils.isEmpty(vcStr)){
				showDialog("提示", "请输入验证码！");
			}else{
				requestActivePhone();
			}
			
		}
	}

	private void changedPhone() {
		// ACTION_CALL dials immediately rather than opening the dialer, which requires the
		// call-phone permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the QQ and Weibo routes return through here; for loginType 0 or WeChat nothing is
		// forwarded.
		if(loginType == qq){
			if (mTencent != null) {
				// Delivers the result to loginListener, whose onComplete then starts the token and
				// user-info steps.
				Tencent.handleResultData(data, loginListener);
				mTencent.onActivityResult(requestCode, resultCode, data);
			}
		}else if(loginType == wb){
			if (mSsoHandler != null) {
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
	        }
		}
	}
	
	/**
	 * show dialog to user
	 * @param t : title
	 * @param i : content
	 */
	private void showDialog(String t, String i) {
		// Created lazily on first use and reused for every later message.
		if (tipDialog == null) {
			tipDialog = new TipDialog(this);
		}
		tipDialog.showDialog(t, i);
	}

	private Response.Listener<JSONObject> codeListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			try {
				// Both "code" and "errormsg" must be present, otherwise the JSONException is only
				// logged. A non-10000 code shows the server message, while success shows nothing
				// because the countdown is already running.
				int code = response.getInt("code");
				String msg = response.getString("errormsg");
				
				if(code != 10000){
					showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Runs whatever the outcome, including after a JSON error.
			closeProgressDialog();
		}
	};
	
	private Response.Listener<JSONObject> activeListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			try {
				LogUtil.d("pb", response.toString());
				int code = response.getInt("code");
				String msg = response.getString("errormsg");

				if (code == 10000) {
					// A usertype of 2 goes straight to UserInfoActivity with the userId as
					// parentID; any other value is handled as an existing account whose data is
					// stored below.
					int usertype = response.getInt("usertype");
					// usertype 为 2 时跳转到用户信息填写页
					if(usertype != 2){
						JSONObject jsonObj = response.getJSONObject("info");
						int userId = jsonObj.getInt("userId");
						String age = jsonObj.getString("age");
						/**
						 * 信息为空
						 */
						if(TextUtils.isEmpty(age)){
							Intent intent = new Intent(LoginActivity.this, UserInfoActivity.class);
							intent.putExtra("parentID", userId);
							startActivity(intent);
							finish();
							return;
						}
						
						User user = new User();
						user.setUserId(userId);
						user.setParentId(userId);
						user.setName(jsonObj.getString("name"));
						user.setSelect(1);
						user.setAge(Integer.valueOf(age));
						user.setHeight(jsonObj.getInt("height"));
						String gender = jsonObj.getString("gender");
						// An empty gender defaults to 1; otherwise the string is parsed as a byte.
						if(TextUtils.isEmpty(gender)){
							user.setSex((byte) 1);
						}else{
							user.setSex(Byte.valueOf(gender));
						}
						
						// Records the WeChat openid sent by the server, with an empty access
						// token.
						if(jsonObj.has("weixin")){
							WXKeeperBean b = new WXKeeperBean();
							b.setOpenid(jsonObj.getString("weixin"));
							b.setAccess_token("");
							WXTokenKeeper.writeToken(getApplicationContext(), b);
						}
						
						// Reads the stored QQ session, replaces its openid with the server's value
						// and writes it back.
						if(jsonObj.has("qq")){
							Tencent t = QQTokenKeeper.readToken(getApplicationContext());
							t.setAccessToken("00","1");
							t.setOpenId(jsonObj.getString("qq"));
							QQTokenKeeper.writeToken(getApplicationContext(), t);
						}
						
						if(jsonObj.has("weibo")){
							Oauth2AccessToken t = new Oauth2AccessToken();
							t.setUid(jsonObj.getString("weibo"));
							t.setToken("");
							t.setRefreshToken("");
							t.setExpiresTime(0);
							
						}
						
						user.setMobile(jsonObj.getString("mobile"));
						user.setHeadUrl(jsonObj.getString("headURL"));
						user.setOrganizationCode(jsonObj.getString("organizationCode"));
						
						// cancelSelect runs before the parent is saved with select set to 1;
						// children below are saved without setting select.
						userDao.cancelSelect();
						userDao.updateOtherwiseInsert(user);
						
						// A missing "child" array throws into the catch after the parent is
						// already saved, so the user sees the failure toast and stays on this
						// screen.
						JSONArray childArray = response.getJSONArray("child");
						for(int i = 0; i < childArray.length(); i++){
							JSONObject obj = childArray.getJSONObject(i);
							
							User u = new User();
							u.setUserId(obj.getInt("userId"));
							u.setParentId(userId);
							u.setName(obj.getString("name"));
							u.setAge(obj.getInt("age"));
							// A child without its own gender inherits the parent's gender string;
							// if that is empty too, it falls back to 1.
							String gender2 = obj.optString("gender", jsonObj.getString("gender"));
							if(TextUtils.isEmpty(gender2)){
								u.setSex((byte) 1);
							}else{
								u.setSex(Byte.valueOf(gender2));
							}
							u.setHeight(obj.getInt("height"));
							u.setHeadUrl(obj.getString("headURL"));
							u.setOrganizationCode(obj.getString("organizationCode"));
							
							userDao.updateOtherwiseInsert(u);
						}

						Intent intent = new Intent(LoginActivity.this, MainActivity.class);
						intent.putExtra("INT_DATA", 100);
						startActivity(intent);
						finish();
					}else{
						JSONObject jsonObj = response.getJSONObject("info");
						int userId = jsonObj.getInt("userId");
						
						Intent intent = new Intent(LoginActivity.this, UserInfoActivity.class);
						intent.putExtra("parentID", userId);
						startActivity(intent);
						finish();
					}
					
				} else {
					// A non-10000 code shows the server's errormsg and the user stays on this
					// screen.
					showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Any missing or mistyped field in the reply lands here.
				showToast("登录失败，请重试");
			}

			closeProgressDialog();
		}
	};

	//微博登陆监听器
	private RequestListener mListener = new RequestListener() {
        @Override
        public void onComplete(String response) {

            // An empty response, or one that WeiboUserBean cannot parse, is dropped silently.
            if (!TextUtils.isEmpty(response)) {
                WeiboUserBean user = WeiboUserBean.parse(response);
                if(user != null){
                	// Weibo sends type "2" with an empty token; the WeChat and QQ flows pass "1"
                	// and "3" with their access tokens.
                	requestOtherWay("2", user.screen_name, user.avatar_large, user.id, "");
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            LogUtil.e("lm_", e.getMessage());
            Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    };
	
	class CountDown extends CountDownTimer{

		public CountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Re-enables the button once the full sixty seconds have elapsed.
			getVcTv.setText("再次发送验证码");
			getVcTv.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getVcTv.setEnabled(false);
			getVcTv.setText(millisUntilFinished / 1000 + "秒后 重新发送验证码");
		}
		
	}
	
	private void requestVerificationcode(){
		RequestBean params = new RequestBean("100010");
		Map<String, Long> body = new HashMap<String, Long>();
		// Sent as a Long here but as a String in requestActivePhone. Parsing is only reached after
		// isMobileNum has accepted the text in getVc.
		body.put("phone", Long.parseLong(phoneEt.getText().toString().trim()));
		
		params.setBody(body);

		NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params, codeListener, eListener);
		NetRequestQueue.getInstance(this).add(request);
	}
	
	private void requestActivePhone(){
		RequestBean params = new RequestBean("100002");
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("phone", phoneEt.getText().toString().trim());
		// Sends the trimmed phone and code that submitData has already checked.
		body.put("captchas", inputVcEt.getText().toString().trim());
		
		params.setBody(body);

		NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params, activeListener, eListener);
		NetRequestQueue.getInstance(this).add(request);
	}
	
	private void requestOtherWay(String type, String name, String headURL, String openId, String token){
		// Opens the progress dialog that activeListener closes after handling the reply.
		showProgressDialog();
		
		RequestBean params = new RequestBean("100003");
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("type", type);
		body.put("name", name);
		body.put("headURL", headURL);
		body.put("openId", openId);
		body.put("token", token);
		
		params.setBody(body);

		NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params, activeListener, eListener);
		NetRequestQueue.getInstance(this).add(request);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching views after the activity is gone.
		countDown.cancel();
		mTencent = null;
		super.onDestroy();
	}
	
	/**
	 * 微信登陆获取token
	 */
	private void getWxToken(){
		showProgressDialog();
		String requst = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID"
				+ "&secret=YOUR_WX_APP_SECRET&code=" + Constants.WX_CODE
				+ "&grant_type=authorization_code";
		// Cleared before the request is queued, so a second onResume during the request does not
		// exchange the same code twice.
		Constants.WX_CODE = null;
		NetRequest request = new NetRequest(Method.GET, requst, null, 
				new Response.Listener<JSONObject>(){
					@Override
					public void onResponse(JSONObject response) {
						// A null response skips parsing, but the dialog is still closed.
						if(response != null){
							try {
								String access_token = response.getString("access_token");
								String openId = response.getString("openid");
								
								// Passes the access token on, because the user-info call needs
								// both the token and the openid.
								getWxInfo(access_token, openId);
							} catch (JSONException e) {
								e.printStackTrace();
								showToast("微信登录失败，请重试");
							}
						}
						closeProgressDialog();
					}
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or HTTP failure shows the error message and ends the WeChat
						// flow.
						showToast(error.getMessage());
						closeProgressDialog();
					}
				});
		
		NetRequestQueue.getInstance(this).add(request);
	}
	
	/**
	 * 微信登陆获取用户信息
	 */
	private void getWxInfo(final String access_token, final String openid){
		// Opens its own progress dialog for the second WeChat call.
		showProgressDialog();
		String requst = "https://api.weixin.qq.com/sns/userinfo" +
				"?access_token=" + access_token + "&openid=" + openid;
		NetRequest request = new NetRequest(Method.GET, requst, null, 
				new Response.Listener<JSONObject>(){
					@Override
					public void onResponse(JSONObject response) {
						if(response != null){
							try {
								String openId = response.getString("openid");
								String nickname = response.getString("nickname");
								String headimgurl = response.getString("headimgurl");
								
								// Sends the access token from the token step, not anything from
								// this response, as the token field.
								requestOtherWay("1",nickname, headimgurl, openId, access_token);
								
							} catch (JSONException e) {
								// A failure at this step is only logged, with no toast, unlike the
								// token step.
								e.printStackTrace();
							}
						}
						closeProgressDialog();
					}
				}, eListener);
		
		NetRequestQueue.getInstance(this).add(request);
	}
	
	/**
	 * 微博登陆授权监听器
	 */
	class WBAuthListener implements WeiboAuthListener{

		@Override
		public void onCancel() {
			Toast.makeText(LoginActivity.this, 
                    R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onComplete(Bundle bundle) {
			// 从 Bundle 中解析 Token
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
            // A null or invalid token is ignored without any message.
            if (accessToken != null && accessToken.isSessionValid()) {
            	// Saves the token first, then fetches the profile by uid. The uid string is parsed
            	// as a long, and the result goes to mListener.
            	AccessTokenKeeper.writeAccessToken(getApplicationContext(), accessToken);
            	mUsersAPI = new UsersAPI(LoginActivity.this, accessToken.getUid(), accessToken);
            	LogUtil.d("lm_", accessToken.getUid());
                mUsersAPI.show(Long.parseLong(accessToken.getUid()), mListener);
            }
		}

		@Override
		public void onWeiboException(WeiboException e) {
			LogUtil.d("lm_", "onWeiboException");
			Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * qq授权登陆监听器
	 */
	class QQIUiListener implements IUiListener{

		/**
		 * Writes the shared qq_scope field, so creating any instance changes which branch the next
		 * onComplete takes.
		 */
		public QQIUiListener(String scope){
			qq_scope = scope;
		}
		
		@Override
		public void onCancel() {
			showToast("取消QQ登陆");
		}

		@Override
		public void onComplete(Object arg0) {
			
			LogUtil.d("lm_", "qq onComplete");

			if(qq_scope == "login"){
				LogUtil.d("lm_", "qq onComplete login");
				
				JSONObject jo = (JSONObject)arg0;
				
				try {
					qq_openId = jo.getString("openid");
					qq_token = jo.getString("access_token");
					
					// The token and expiry must be set on mTencent before QQTokenKeeper saves it
					// and before getQQToken builds UserInfo.
					mTencent.setAccessToken(qq_token, jo.getString("expires_in"));
					mTencent.setOpenId(qq_openId);
					
					QQTokenKeeper.writeToken(LoginActivity.this, mTencent);
					
					UserInfo userinfo = new UserInfo(LoginActivity.this, mTencent.getQQToken());
					// Creating this listener switches qq_scope to "get_user_info", so the profile
					// callback follows the second branch below.
					userinfo.getUserInfo(new QQIUiListener("get_user_info"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}else if(qq_scope.equals("get_user_info")){
				LogUtil.d("lm_", "qq onComplete get_user_info");
				LogUtil.d("lm_", "get_user_info---------" + arg0.toString());
				
				JSONObject jo = (JSONObject)arg0;
				
				try {
					String name = jo.getString("nickname");
					
					String headURL = jo.getString("figureurl_qq_2");
					
					// Uses the openid and token stored by the login step, because this response
					// carries only profile fields.
					requestOtherWay("3", name, headURL, qq_openId, qq_token);
				} catch (JSONException e) {
					e.printStackTrace();
				}
					
			}

		}

		@Override
		public void onError(UiError e) {
			// Shows the SDK's error code, message and detail together in one toast.
			showToast("code:" + e.errorCode + ", msg:"
					+ e.errorMessage + ", detail:" + e.errorDetail);
		}
	}
}
