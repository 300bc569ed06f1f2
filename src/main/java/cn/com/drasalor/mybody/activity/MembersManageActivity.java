/*
 * Lists the users that share the selected user's parentId and lets the user open, add or delete
 * members. Opening a row or pressing add starts UserInfoActivity for a result: INT_DATA 2 with the
 * user, or 1 with the parentID. A RESULT_OK return reloads the list from UserDao. A delete first
 * asks the server, and the user leaves the list and the database only on a reply with code 10000;
 * if that user was the selected one, the last remaining user becomes selected.
 */
package cn.com.drasalor.mybody.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.drasalor.mybody.BaseActivity;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.adapter.MembersManageAdapter;
import cn.com.drasalor.mybody.bean.RequestBean;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.db.UserDao;
import cn.com.drasalor.mybody.net.NetRequest;
import cn.com.drasalor.mybody.net.NetRequestQueue;
import cn.com.drasalor.mybody.utils.JsonUtils;
import cn.com.drasalor.mybody.utils.LogUtil;
import cn.com.drasalor.mybody.view.MyListView;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MembersManageActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private MyListView myListView;
	private MembersManageAdapter mAdapter;
	private TextView back_tv;
	private Button add_btn;

	/**
	 * Shared by both UserInfoActivity launches, so onActivityResult refreshes after an edit and
	 * after an add.
	 */
	private static int REQUEST_CODE = 100;
	private List<User> userList;// 用户列表数据
	private UserDao userDao;
	/**
	 * Selected user; its parentId decides which users are listed and which parent a new member
	 * joins.
	 */
	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_members_mananger);
		userDao = new UserDao(this);
		mUser = userDao.querySelect();
		userList = userDao.queryPidList(mUser.getParentId());
		initView();
	}

	private void initView() {
		back_tv = (TextView) find(R.id.back_tv);
		back_tv.setOnClickListener(this);
		myListView = (MyListView) find(R.id.myListView);
		// An empty ColorDrawable is transparent, so rows show no press highlight.
		myListView.setSelector(new ColorDrawable());
		myListView.setOnItemClickListener(this);
		add_btn = (Button) find(R.id.add_btn);
		add_btn.setOnClickListener(this);
		mAdapter = new MembersManageAdapter(this, userList, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				User user = (User) v.getTag();
				// A user whose id equals its parentId counts as the main user, and the delete is
				// refused locally without any request.
				if(user.getUserId()==user.getParentId()){
					showToast("主用户不能删除");
				}else{
					requestDeleteUser(user);
				}
			}
		});
		myListView.setAdapter(mAdapter);
	}

	private void requestDeleteUser(User user) {
		// MyListener carries the user so the reply knows which entry to drop, and it closes this
		// progress dialog.
		showProgressDialog();
		RequestBean params = new RequestBean("100016");
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("pid", user.getParentId());
		body.put("userId", user.getUserId());
		params.setBody(body);
		LogUtil.d("pb", "longin params : " + JsonUtils.toJson(params));
		NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params,
				new MyListener(user), eListener);
		NetRequestQueue.getInstance(this).add(request);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		User user = (User) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, UserInfoActivity.class);
		intent.putExtra("SERIALIZABLE_DATA", user);
		intent.putExtra("INT_DATA", 2);
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Add and edit both return here; the list is reread rather than patched, so changes saved
		// in UserInfoActivity show up.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			userList = userDao.queryPidList(mUser.getParentId());
			mAdapter.setDataList(userList);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv:
			finish();
			break;
		case R.id.add_btn:
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("parentID", mUser.getParentId());
			intent.putExtra("INT_DATA", 1);
			startActivityForResult(intent, REQUEST_CODE);
			break;
		}
	}

	/**
	 * Reply handler for one delete request, bound to the user being removed.
	 */
	private class MyListener implements Response.Listener<JSONObject> {
		User user;

		MyListener(User user) {
			this.user = user;
		}

		@Override
		public void onResponse(JSONObject response) {
			Log.d("pb ", "response : " + response.toString());
			closeProgressDialog();
			try {
				int code = response.getInt("code");
				String msg = response.getString("errormsg");
				if (code == 10000) {
					// The list and the database are changed only after the server confirms the
					// delete.
					userList.remove(this.user);
					userDao.delete(this.user);
					// 如果是本地的当前选择用户,则默认选择列表中最后一个
					if (this.user.getSelect() == 1) {
						User user = userList.get(userList.size() - 1);
						user.setSelect(1);
						userDao.update(user);
					}
					// The adapter is refreshed once, after both the removal and any change of
					// selection.
					mAdapter.notifyDataSetChanged();
				} else {
					// Any other code shows the server's errormsg text.
					showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
