/*
 * Shares a bitmap to a WeChat chat or Moments, QQ or Weibo from a centred picker dialog, and
 * reports QQ and Weibo successes to the server. showDialog builds the dialog once, stores the
 * bitmap and saves a PNG copy on a background thread, because the QQ path shares a local file
 * rather than a Bitmap. onClick routes the chosen platform to share2Wx, qqShare or share2Wb and
 * then closes the picker. QQ and Weibo success callbacks send a broadcast intent and call
 * requestShare, while the WeChat path only sets Constants.WX_SHARE.
 */
package cn.com.drasalor.mybody.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.bean.RequestBean;
import cn.com.drasalor.mybody.constants.Constants;
import cn.com.drasalor.mybody.net.NetRequest;
import cn.com.drasalor.mybody.net.NetRequestQueue;
import cn.com.drasalor.mybody.utils.ImageUtils;
import cn.com.drasalor.mybody.utils.LogUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareDialog implements View.OnClickListener{
	/**
	 * Public so callers can reach it; it stays null until the first showDialog.
	 */
	public Dialog dialog;
	private View dialogView;
	private Activity mContext;
	//微信
	private IWXAPI wxApi = null;
	private IWeiboShareAPI mWeiboShareAPI = null;
	/**
	 * Bitmap from the latest showDialog call; the WeChat and Weibo paths share this object
	 * directly.
	 */
	private Bitmap mBitmap;
	/**
	 * Written by the save thread in showDialog. Until that thread finishes, it still holds the
	 * previous file's path, or null on the first call.
	 */
	private String filePath;
	/**
	 * Target directory: a mybody folder at the root of external storage.
	 */
	private String path;
	/**
	 * mType and mUid are sent as type and userId in every share report.
	 */
	private String mType;
	private String mUid;
	/**
	 * May arrive null; qqShare then creates one on first use and keeps it.
	 */
	private Tencent mTencent;
	private MyHandler myHandler;
	
	public ShareDialog(Activity context, String type, String uId, XProgressDialog pDialog, Tencent mTencent) {
		mContext = context;
		mType = type;
		// Also stored in a static field, so code outside this object can read the type of the most
		// recently built share dialog.
		Constants.SHARE_TYPE = type;
		path = Environment.getExternalStorageDirectory() + "/mybody/";
		// The WeChat API is created and the app id registered here, once, before any share2Wx call
		// uses wxApi.
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
		wxApi.registerApp("YOUR_WX_APP_ID");
		mUid = uId;
		this.mTencent = mTencent;
		// Handler() binds to the constructing thread's Looper, so this constructor must run on a
		// thread that has one, such as the main thread.
		myHandler = new MyHandler(this);
	}

	public void showDialog(final Bitmap bitmap) {
		// The dialog and its listeners are built only once; later calls just swap in the new
		// bitmap and save it.
		if (dialog == null) {
			dialog = new Dialog(mContext);
			dialogView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.dialog_share_layout, null);
			dialogView.findViewById(R.id.dialog_close_iv).setOnClickListener(this);
			dialogView.findViewById(R.id.dialog_wx).setOnClickListener(this);
			dialogView.findViewById(R.id.dialog_wxpyq).setOnClickListener(this);
			dialogView.findViewById(R.id.dialog_qq).setOnClickListener(this);
			dialogView.findViewById(R.id.dialog_wb).setOnClickListener(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(dialogView);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			WindowManager m = mContext.getWindowManager();
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			// 85% of the display width, e.g. 720 px gives 612 px.
			p.width = (int) (d.getWidth() * 0.85);
			dialogWindow.setAttributes(p);// 设置生效
		}
		mBitmap = bitmap;
		new Thread(new Runnable() {
            @Override
            public void run() {
            	// The file name is the current time in milliseconds, e.g. 1700000000000.png, so
            	// each call writes a new file; filePath takes whatever saveBitmap returns.
            	filePath = ImageUtils.saveBitmap(path, System.currentTimeMillis() + ".png", mBitmap);
            	// Posts message 0 to myHandler once the save has returned.
            	myHandler.sendEmptyMessage(0);
            }
        }).start();
		// Shown at once, while the save keeps running in the background.
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_wx:
			share2Wx(1, mBitmap);
			break;
		case R.id.dialog_wxpyq:
			share2Wx(2, mBitmap);
			break;
		case R.id.dialog_qq:
			LogUtil.d("lm_", filePath);
			qqShare(filePath);
			break;
		case R.id.dialog_wb:
			share2Wb(mBitmap);
			break;
		default:
			break;
		}
		// Runs after every click, including the close icon, which has no case of its own and falls
		// to default.
		dialog.dismiss();
	}
	
	/**
	 * type 1 sends to a single chat and any other value to Moments; onClick passes 1 or 2.
	 */
	private void share2Wx(final int type, final Bitmap bmp){
		// 检测是否已安装微信
		boolean isInstalled = wxApi.isWXAppInstalled();
		// Without WeChat installed, only a toast is shown and nothing is sent.
		if (!isInstalled) {
			Toast.makeText(mContext, "您未安装微信", Toast.LENGTH_SHORT).show();
		} else {
			// Compression and scaling run off the UI thread.
			new Thread() {
				public void run() {
					super.run();
					byte[] data = ImageUtils.Bitmap2Bytes(bmp, Bitmap.CompressFormat.PNG);
					LogUtil.d("pb", "data : " + data.length);
					WXImageObject imgObj = new WXImageObject(bmp);
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = imgObj;
					msg.description = "";
					msg.title = "";
					// The 50×50 thumbnail is made before bmp is recycled, because a recycled
					// bitmap can no longer be scaled or compressed.
					Bitmap thumbData = Bitmap.createScaledBitmap(bmp, 50, 50, true);
					bmp.recycle();
					msg.thumbData = ImageUtils.Bitmap2Bytes(thumbData, Bitmap.CompressFormat.PNG);

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The current time in milliseconds gives each request its own transaction tag.
					req.transaction = String.valueOf(System.currentTimeMillis());
					req.message = msg;
					if (type == 1) {
						req.scene = SendMessageToWX.Req.WXSceneSession;
					} else {
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
					}
					wxApi.sendReq(req);
					// Set right after sendReq, before any WeChat result arrives, so it marks that
					// a share was sent, not that it succeeded.
					Constants.WX_SHARE = true;
				}
			}.start();
		}
	}
	
	private void qqShare(String filePath){
		// Creates a new instance when the constructor got null; the field then keeps it for later
		// shares.
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
		}
		Bundle params = new Bundle();
		// Uses the saved PNG rather than mBitmap, so the QQ share depends on the background save
		// started in showDialog.
		params.putString("imageLocalUrl", filePath);
		 params.putString("appName", mContext.getResources().getString(R.string.app_name));
		// 纯图片分享
		params.putInt("req_type", 5);
		params.putInt("cflag", 1);
		// QQIUiListener receives the outcome.
		mTencent.shareToQQ(mContext, params, new QQIUiListener());
	}
	
	class QQIUiListener implements IUiListener{

		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object response) {
			// 向主页面发送消息
			Intent intent = new Intent();
			// Receivers registered for this action get the platform extra; the server report also
			// uses platform "3".
			intent.setAction("cn.com.drasalor.mybody.share");
			intent.putExtra("platform", "3");
			mContext.sendBroadcast(intent);
			requestShare("3");
		}

		@Override
		public void onError(UiError e) {
			// Errors are only logged; no broadcast or report follows.
			LogUtil.d("lm_", e.errorMessage);
		}
		
	}
	
	private void share2Wb(final Bitmap bitmap){
		// 创建微博分享接口实例
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, "YOUR_WB_APP_KEY");

		/**
		 * 处理微博分享结果
		 */
		class WParser implements IWeiboHandler.Response{
			 
	        @Override 
	        public void onResponse(BaseResponse baseResp) { 
	        	
	        	
	            // Result codes other than OK, cancel and fail match no case and are ignored.
	            switch (baseResp.errCode) { 
	                // On success a broadcast is sent, the share is reported with platform "2", and
	                // a toast confirms it.
	                case WBConstants.ErrorCode.ERR_OK: 
	                	Intent intent = new Intent();
	                	intent.setAction("cn.com.drasalor.mybody.share");
	                	intent.putExtra("platform", "3");
	                	mContext.sendBroadcast(intent);
	                	requestShare("2");
	                	Toast.makeText(mContext, "Share to Weibo Success！", Toast.LENGTH_LONG).show();
	                    break; 
	                case WBConstants.ErrorCode.ERR_CANCEL: 
	                	Toast.makeText(mContext, "Share is Canceled！", Toast.LENGTH_LONG).show(); 
	                    break; 
	                case WBConstants.ErrorCode.ERR_FAIL: 
	                	Toast.makeText(mContext, "Share to Weibo Failure！" +
	                            "Error Message: " + baseResp.errMsg,
	                            Toast.LENGTH_LONG).show();      
	                    break; 
	            } 
	        } 
	    }
		// 处理回调并注册应用到微博客户端
		WParser parser = new WParser();
		// The activity's current intent is handed to the SDK so that a Weibo result carried in it
		// is delivered to WParser.
		Intent intent = mContext.getIntent();
		mWeiboShareAPI.handleWeiboResponse(intent, parser); 
		mWeiboShareAPI.registerApp();
		
		// Weibo receives imageZoom's result rather than the original bitmap.
		Bitmap bitmap1 = ImageUtils.imageZoom(bitmap);
		ImageObject imageObject = new ImageObject(); 
		imageObject.setImageObject(bitmap1); 
		WeiboMessage wm = new WeiboMessage();
		wm.mediaObject=imageObject;
		SendMessageToWeiboRequest swr = new SendMessageToWeiboRequest();
		swr.transaction = String.valueOf(System.currentTimeMillis());
		swr.message = wm;
		mWeiboShareAPI.sendRequest(mContext, swr);
	}
	
	/**
	 * 分享成功，上报服务器
	 */
	private void requestShare(String platform) {
		// The request code plus a body of userId, type and platform is posted. Platform is "3"
		// from QQ and "2" from Weibo.
		RequestBean params = new RequestBean("100018");
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userId", mUid);
		body.put("type", mType);
		body.put("platform", platform);
		params.setBody(body);
		// Success only logs the response, and the error listener is empty, so a failed report is
		// dropped without notice.
		NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				LogUtil.d("lm_", response.toString());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		// Added to the shared queue from getInstance; the call returns before any response
		// arrives.
		NetRequestQueue.getInstance(mContext).add(request);
	}
	
	/**
	 * Static, so it holds no implicit reference to the ShareDialog.
	 */
	static class MyHandler extends Handler {
		/**
		 * The weak reference lets the ShareDialog and its activity be collected while a message is
		 * still queued.
		 */
		WeakReference<ShareDialog> mActivityReference;

		MyHandler(ShareDialog mContext) {
			mActivityReference = new WeakReference<ShareDialog>(mContext);
		}

		@Override
		public void handleMessage(Message msg) {
			// get() returns null once the ShareDialog has been collected.
			final ShareDialog mContext = mActivityReference.get();
		}
	}
}
