/*
 * Lets the signed-in user send a feedback message to a server and lists the messages sent. The
 * send button calls requestFeedback, which posts the text and the stored user's id through
 * NetRequestQueue. On a success code, the response listener builds a FeedbackBean from the edit
 * box's current text and the current time, appends it to dataList and refreshes the list.
 */
package cn.com.drasalor.mybody.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.drasalor.mybody.BaseActivity;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.adapter.FeedbackAdapter;
import cn.com.drasalor.mybody.bean.FeedbackBean;
import cn.com.drasalor.mybody.bean.RequestBean;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.db.UserDao;
import cn.com.drasalor.mybody.net.NetRequest;
import cn.com.drasalor.mybody.net.NetRequestQueue;
import cn.com.drasalor.mybody.utils.JsonUtils;
import cn.com.drasalor.mybody.utils.LogUtil;

import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Static, so sent entries stay for as long as the process lives, across instances of this
	 * activity. The adapter is given this same list.
	 */
	private static List<FeedbackBean> dataList = new ArrayList<FeedbackBean>();
	
	private TextView back_tv;
	private ListView lv;
	private EditText et;
	private Button send_btn;
	
	private FeedbackAdapter mAdapter;
	
	private UserDao userDao;
	private User mUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		userDao = new UserDao(this);
		// The user is read once here, and requestFeedback takes its userId from it.
		mUser = userDao.querySelect();
		initView();
		
	}

	private void initView(){
		back_tv = (TextView)find(R.id.back_tv);
		back_tv.setOnClickListener(this);
		lv = (ListView)find(R.id.lv);
		mAdapter = new FeedbackAdapter(this,dataList);
		lv.setAdapter(mAdapter);
		
		et = (EditText)find(R.id.et);
		send_btn = (Button) find(R.id.send_btn);
		send_btn.setOnClickListener(this);
	}

	/**
	 * Handles the server reply. Code 10000 counts as success, and any other code shows the
	 * server's errormsg. An exception from a missing key is swallowed, and by then the progress
	 * dialog is already closed.
	 */
	private Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			Log.d("pb", "response : " + response.toString());
			closeProgressDialog();
			int code;
			try {
				code = response.getInt("code");
				String msg = response.getString("errormsg");
				if(code == 10000){
					FeedbackBean bean = new FeedbackBean();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH点mm分");
					// The text is read when the reply arrives, so an edit made while waiting
					// changes what is recorded.
					bean.setMsg(et.getText().toString());
					bean.setTime(sdf.format(new Date()));
					dataList.add(bean);
					mAdapter.notifyDataSetChanged();
				}else{
					showToast(msg);
				}

			} catch (Exception e) {}
		}
	};


	private void requestFeedback(){

		showProgressDialog();
		RequestBean params = new RequestBean("100007");
		Map<String, Object> body = new HashMap<String, Object>();

		// The request body carries the feedback text and the user id.
		body.put("feedback",et.getText().toString());
		body.put("userId", mUser.getUserId());

		params.setBody(body);
		LogUtil.d("pb", "longin params : " + JsonUtils.toJson(params));
		NetRequest request = new NetRequest("http://203.0.113.10/api/index.php",
				params, listener, eListener);

		NetRequestQueue.getInstance(this).add(request);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back_tv:
				finish();
				break;
			case R.id.send_btn:
				// Empty input shows a prompt instead of sending a request.
				if(!TextUtils.isEmpty(et.getText().toString())){
					requestFeedback();
				}else{
					showToast("请输入内容");
				}
			default:break;
		}
	}
	
}
