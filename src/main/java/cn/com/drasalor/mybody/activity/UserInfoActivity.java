/*
 * Collects a user's profile through a five-page ViewPager wizard, submits it to a server and
 * stores the result locally. The pages cover avatar and nickname, gender, age, height, and phone
 * and organization code. initView inflates every page once and keeps its input widgets in fields.
 * Listeners keep sex and height current as the user edits, while nickname and age are read from
 * their widgets at submit time. The Next button pages forward until the last page, where it copies
 * the inputs into mUser and calls requestUserInfo. The response listener copies server-returned
 * fields, saves through UserDao and finishes; avatar picking chains camera or gallery results into
 * a crop whose bitmap is kept in photo.
 */
package cn.com.drasalor.mybody.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.drasalor.mybody.BaseActivity;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.bean.RequestBean;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.db.UserDao;
import cn.com.drasalor.mybody.dialog.SelcetPictureDialog;
import cn.com.drasalor.mybody.net.NetRequest;
import cn.com.drasalor.mybody.net.NetRequestQueue;
import cn.com.drasalor.mybody.utils.EncrypUtils;
import cn.com.drasalor.mybody.utils.ImageUtils;
import cn.com.drasalor.mybody.utils.JsonUtils;
import cn.com.drasalor.mybody.utils.LogUtil;
import cn.com.drasalor.mybody.utils.Utils;
import cn.com.drasalor.mybody.view.CircleImageView;
import cn.com.drasalor.mybody.view.VerticalScaleView;

import com.android.volley.Response;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener, NumberPicker.Formatter,
		cn.com.drasalor.mybody.view.VerticalScaleView.OnValueChangeListener, ViewPager.OnPageChangeListener {

	/**
	 * Name of the file under the external storage root that the camera writes to; onActivityResult
	 * rebuilds the same path from this name, so both places must agree.
	 */
	private static final String IMAGE_FILE_NAME = "head_image.jpg";
	/**
	 * The three request codes tell gallery, camera and crop results apart in onActivityResult and
	 * must stay distinct.
	 */
	private static final int CODE_GALLERY_REQUEST = 160;
	private static final int CODE_CAMERA_REQUEST = 161;
	private static final int CODE_RESULT_REQUEST = 162;

	private SelcetPictureDialog spDialog;

	/**
	 * 1 means male and 2 female, as set by onCheckedChanged; the default 2 matches initGenderView,
	 * which checks female for any stored sex other than 1.
	 */
	private int sex = 2;
	/**
	 * Height in centimetres; 170 remains when the stored user has no positive height, and
	 * onValueChange overwrites it from the scale view.
	 */
	private int height = 170;
	private CircleImageView headerCiv;
	private EditText nicknameEt;
	private RadioButton maleRb;
	private RadioButton femaleRb;
	private NumberPicker agePicker;
	private VerticalScaleView vsv;
	private TextView heightTv;
	private EditText phoneEt;
	private EditText groupIdEt;
	private User mUser;
	private View headerView;
	private View genderView;
	private View ageView;
	private View heightView;
	private View groupView;
	private View[] views;
	private List<View> viewList;
	private ImageView[] dots;
	/**
	 * Index of the one enabled dot; setDots compares against it, so it must always match the dot
	 * that is enabled.
	 */
	private int current;
	private VpAdapter adapter;
	private TextView proTv;
	private TextView nextTv;
	/**
	 * Page index last reported by onPageSelected; the previous and next buttons move relative to
	 * it, and it is 0 until a page is selected.
	 */
	private int currentPage;
	private ViewPager viewPager;
	private LinearLayout dotLayout;
	/** 父节点id，如果没有就，固定值为0 */
	private int parentID;
	/** 传入的int用来区分来源 */
	private int source;
	
	private UserDao userDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_user_info);
		spDialog = new SelcetPictureDialog(this, pictureCameraListener, pictureGalleryListener);
		// With source 1 the request uses code 100009 with pid and hands the user back as a result;
		// with 2 it returns a bare OK; any other value, including the -1 default, opens
		// MainActivity.
		source = getIntent().getIntExtra("INT_DATA", -1);
		parentID = getIntent().getIntExtra("parentID", 0);
		userDao = new UserDao(this);
		// Without a passed-in user, a new one takes parentID as both user id and parent id; a
		// userId in the server response replaces the user id later.
		mUser = (User) getIntent().getSerializableExtra("SERIALIZABLE_DATA");
		if (mUser == null) {
			mUser = new User();
			mUser.setUserId(parentID);
			mUser.setParentId(parentID);
		}
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		headerView = initHeaderAndNicknameView();
		genderView = initGenderView();
		ageView = initAgeView();
		heightView = initHeightView();
		groupView = initGroupView();
		// The array order is the page order, and onClick treats the last entry as the submit page.
		views = new View[] { headerView, genderView, ageView, heightView, groupView };

		viewPager = (ViewPager) findViewById(R.id.ac_info_vp);
		dotLayout = (LinearLayout) findViewById(R.id.ac_info_dot_lin);
		proTv = (TextView) findViewById(R.id.ac_info_pro_tv);
		nextTv = (TextView) findViewById(R.id.ac_info_next_tv);
		// Hidden because the wizard opens on page 0, which has no previous page.
		proTv.setVisibility(View.INVISIBLE);
		proTv.setOnClickListener(this);
		nextTv.setOnClickListener(this);
		createView(views);
	}
	
	private void requestUserInfo() {
		showProgressDialog();
		
		RequestBean params;
		if (source == 1) {
			params = new RequestBean("100009");
		} else {
			params=new RequestBean("100005");
		}
		Map<String, Object> body = new HashMap<String, Object>();
		if (source == 1) {
			body.put("pid", parentID);
		} else {
			body.put("userId", mUser.getUserId());
		}
		// The nickname has no spaces here, because the text watcher strips them as the user types.
		body.put("name", nicknameEt.getText().toString());
		body.put("gender", sex);
		body.put("height", height);
		body.put("age", agePicker.getValue());
		// An empty organization code leaves the key out of the body rather than sending an empty
		// string.
		if (!TextUtils.isEmpty(groupIdEt.getText().toString())) {
			body.put("organizationCode", groupIdEt.getText().toString());
		}
		
		// The head key is added only when a cropped bitmap exists and has not been recycled.
		if (photo != null && !photo.isRecycled()) {
			String picString = EncrypUtils.encodeBase64String(Utils.bitmap2Bytes(photo));
			body.put("head", picString);
		}
		params.setBody(body);
		LogUtil.d("pb", "longin params : " + JsonUtils.toJson(params));
		NetRequest request = new NetRequest("http://203.0.113.10/api/index.php", params, listener, eListener);
		NetRequestQueue.getInstance(this).add(request);
	}
	
	/**
	 * Every response's errormsg is toasted, but only code 10000 applies optional fields, branches
	 * on source, saves and finishes. closeProgressDialog runs after the try block, so the dialog
	 * also closes on other codes and after a JSONException, for example when code or errormsg is
	 * missing.
	 */
	private Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			LogUtil.d("pb", response.toString());
			try {
				int code = response.getInt("code");
				String msg = response.getString("errormsg");
				showToast(msg);
				if (code == 10000) {
					
					if (response.has("headURL")) {
						String headURL = response.getString("headURL");
						mUser.setHeadUrl(headURL);
					}
					if (response.has("organizationCode")) {
						String organizationCode = response.getString("organizationCode");
						mUser.setOrganizationCode(organizationCode);
					}
					if (response.has("userId")) {
						int userId=response.getInt("userId");
						mUser.setUserId(userId);
					}
					if (source == 1) {
						// Calls userDao.cancelSelect before marking this user with select 1, so
						// the same step runs in both the source 1 branch and the default branch.
						userDao.cancelSelect();
						mUser.setSelect(1);
						Intent data = new Intent();
						data.putExtra("SERIALIZABLE_DATA", mUser);
						setResult(RESULT_OK, data);
					} else if (source == 2) {
						setResult(RESULT_OK);
					} else {
						userDao.cancelSelect();
						mUser.setSelect(1);
						startActivity(new Intent(UserInfoActivity.this, MainActivity.class));
					}
					// Runs for every source after a successful response, after the result or
					// navigation is set and before finish.
					userDao.updateOtherwiseInsert(mUser);
					finish();
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			closeProgressDialog();
		}
	};
	/**
	 * Cropped avatar bitmap. setImageToHeadView recycles the previous one when it is replaced, and
	 * it stays null until a crop returns.
	 */
	private Bitmap photo;

	/**
	 * 初始化第一页
	 */
	private View initHeaderAndNicknameView() {
		View view = LayoutInflater.from(this).inflate(R.layout.panel_my_header, null);
		headerCiv = (CircleImageView) view.findViewById(R.id.my_header_civ);
		if (!TextUtils.isEmpty(mUser.getHeadUrl())) {
			ImageUtils.display(mUser.getHeadUrl(), headerCiv);
		}
		nicknameEt = (EditText) view.findViewById(R.id.my_nickname_et);
		if (!TextUtils.isEmpty(mUser.getName())) {
			nicknameEt.setText(mUser.getName());
		}
		
		nicknameEt.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text=s.toString();
				// Removing spaces and calling setText fires this watcher again. The second pass
				// finds no space and stops, so "a b" settles as "ab" after one extra call.
				if (text.contains(" ")) {
					text=text.replaceAll(" ", "");
					nicknameEt.setText(text);
				}
			}
		});
		headerCiv.setOnClickListener(this);

		return view;
	}

	/**
	 * 初始化第二页
	 */
	private View initGenderView() {
		View view = LayoutInflater.from(this).inflate(R.layout.panel_my_gender, null);
		maleRb = (RadioButton) view.findViewById(R.id.my_gender_male);
		femaleRb = (RadioButton) view.findViewById(R.id.my_gender_female);

		maleRb.setOnCheckedChangeListener(this);
		femaleRb.setOnCheckedChangeListener(this);

		LogUtil.d("pb","sex : "+mUser.getSex());
		// setChecked fires onCheckedChanged, which was registered above, so sex is set there as
		// well. A stored 0 for a new user takes the female branch.
		if (mUser.getSex() == 1) {
			maleRb.setChecked(true);
			sex = 1;
		} else {
			femaleRb.setChecked(true);
			sex = 2;
		}
		return view;
	}

	/**
	 * 初始化第三页
	 */
	private View initAgeView() {
		View view = LayoutInflater.from(this).inflate(R.layout.panel_my_age, null);
		agePicker = (NumberPicker) view.findViewById(R.id.num_p);
		agePicker.setFormatter(this);
		agePicker.setOnValueChangedListener(this);
		agePicker.setOnScrollListener(this);
		// Ages range from 6 to 99, and a stored age of 0 counts as unset and shows 28.
		agePicker.setMaxValue(99);
		agePicker.setMinValue(6);
		if (mUser.getAge() == 0) {
			agePicker.setValue(28);
		} else {
			agePicker.setValue(mUser.getAge());
		}
		return view;
	}

	/**
	 * 初始化第四页
	 */
	private View initHeightView() {
		// Only a positive stored height replaces the 170 default; vsv is given a value only in
		// that case.
		if (mUser.getHeight()>0) {
			height=mUser.getHeight();
		}
		View view = LayoutInflater.from(this).inflate(R.layout.panel_my_height, null);
		heightTv = (TextView) view.findViewById(R.id.my_height_tv);
		heightTv.setText(height + "CM");
		vsv = (VerticalScaleView) view.findViewById(R.id.my_header_vsv);
		vsv.setValueChangeListener(this);
		if (mUser.getHeight() > 0) {
			vsv.setValue(mUser.getHeight());
		}
		return view;
	}

	/**
	 * 初始化第五页
	 */
	private View initGroupView() {
		View view = LayoutInflater.from(this).inflate(R.layout.panel_my_group, null);
		phoneEt = (EditText) view.findViewById(R.id.my_group_phone_et);
		if (!TextUtils.isEmpty(mUser.getMobile())) {
			phoneEt.setText(mUser.getMobile());
		}
		groupIdEt = (EditText) view.findViewById(R.id.my_group_id_et);
		// The literal string "null" is treated like an empty code and not shown.
		if (!TextUtils.isEmpty(mUser.getOrganizationCode()) && !mUser.getOrganizationCode().equals("null")) {
			groupIdEt.setText(mUser.getOrganizationCode());
		}
		return view;
	}

	/**
	 * 创建视图交换
	 * 
	 * @param mViews
	 */
	private void createView(View[] mViews) {
		if (mViews == null || mViews.length == 0) {
			return;
		}
		// Sizes from the views field, which initView also passes in as mViews, so both describe
		// the same array.
		int paperSize = views.length;
		viewList = Arrays.asList(views);
		dots = new ImageView[paperSize];
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < paperSize; i++) {
			ImageView dotIv = new ImageView(UserInfoActivity.this);

			dotIv.setLayoutParams(params);
			dotIv.setScaleType(ImageView.ScaleType.CENTER);
			dotIv.setPadding(10, 2, 10, 2);

			dotIv.setImageResource(R.drawable.selector_guide_dot);
			dotIv.setClickable(true);
			dots[i] = dotIv;
			// Every dot starts disabled; only the current page's dot is enabled, and setDots moves
			// that flag.
			dotIv.setEnabled(false);
			dotIv.setOnClickListener(this);
			// The tag holds the page index, so onClick's default branch can jump to the tapped
			// dot's page.
			dotIv.setTag(i);
			dotLayout.addView(dotIv);
		}

		current = 0;
		// Page 0 is shown first, so its dot starts enabled.
		dots[current].setEnabled(true);
		adapter = new VpAdapter(viewList);
		adapter.notifyDataSetChanged();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * 设置左下点
	 * 
	 * @param position
	 */
	private void setDots(int position) {
		// Ignores out-of-range positions and the current one. Otherwise it enables the new dot
		// before disabling the old, for example moving from 0 to 2 enables dots[2] and disables
		// dots[0].
		if (position < 0 || position > dots.length - 1 || current == position) {
			return;
		}
		dots[position].setEnabled(true);
		dots[current].setEnabled(false);
		current = position;
	}

	/**
	 * 设置相应的view
	 * 
	 * @param position
	 */
	private void setViews(int position) {
		// The bounds check makes previous on page 0 (position -1) and stray indices do nothing.
		if (position >= 0 && position < dots.length) {
			viewPager.setCurrentItem(position);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_info_pro_tv:
			setViews(currentPage - 1);
			break;
		case R.id.ac_info_next_tv:
			// On the last page Next submits instead of paging, and an empty nickname stops it with
			// a toast before mUser is changed.
			if (currentPage == views.length - 1) {
				if (TextUtils.isEmpty(nicknameEt.getText().toString())) {
					showToast("请输入昵称");
					return;
				}

				mUser.setName(nicknameEt.getText().toString());
				mUser.setAge(agePicker.getValue());
				mUser.setSex(sex);
				mUser.setHeight(height);
				requestUserInfo();
			} else {
				setViews(currentPage + 1);
			}
			break;
		case R.id.my_header_civ:
			spDialog.show();
			break;
		default:
			// Dot clicks arrive here with their Integer tag.
			if (v.getTag() instanceof Integer) {
				setViews((Integer) v.getTag());
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.my_gender_male:
				sex = 1;
				break;
			case R.id.my_gender_female:
				sex = 2;
				break;
			default:
				break;
			}
		}
	}

	@Override
	public String format(int value) {
		// Shows the plain decimal value, for example 28 as "28".
		return new StringBuilder(value + "").toString();
	}

	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
		switch (scrollState) {
		case NumberPicker.OnScrollListener.SCROLL_STATE_FLING:
			break;
		case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
			break;
		case NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		default:
			break;
		}
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
	}

	@Override
	public void onValueChange(float value) {
		// The cast truncates toward zero, so 172.8 is stored and shown as 172.
		height = (int) value;
		heightTv.setText(height + "CM");
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setDots(position);
		// Page 0 hides previous, the last page relabels next with the update string, and the
		// middle pages show previous and restore the next label.
		if (position == 0) {
			proTv.setVisibility(View.INVISIBLE);
		} else if (position == views.length - 1) {
			nextTv.setText(res.getString(R.string.update));
		} else {
			proTv.setVisibility(View.VISIBLE);
			nextTv.setText(res.getString(R.string.next_paper));
		}
		currentPage = position;
	}

	/**
	 * Serves the pre-inflated pages from the list. instantiateItem adds the page view to the
	 * container and returns that same view as the key, which is why isViewFromObject compares by
	 * identity.
	 */
	class VpAdapter extends PagerAdapter {
		private List<View> mViews;

		public VpAdapter(List<View> views) {
			mViews = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(mViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViews.get(position), 0);
			return mViews.get(position);
		}

		@Override
		public int getCount() {
			return mViews == null ? null : mViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	// click listener
	private android.view.View.OnClickListener pictureCameraListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			spDialog.dismiss();
			choseHeadImageFromCameraCapture();
		}
	};

	private android.view.View.OnClickListener pictureGalleryListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			spDialog.dismiss();
			choseHeadImageFromGallery();
		}
	};

	/**
	 * 从图库获取图片
	 */
	private void choseHeadImageFromGallery() {
		Intent intentFromGallery = new Intent();
		intentFromGallery.setType("image/*"); // 设置文件类型
		intentFromGallery.setAction(Intent.ACTION_PICK);
		startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
	}

	/**
	 * 从相机获取图片
	 */
	private void choseHeadImageFromCameraCapture() {
		// Without mounted storage no EXTRA_OUTPUT is set, and onActivityResult then shows a
		// no-SD-card toast instead of cropping.
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可用，存储照片文件
		if (hasSdcard()) {
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
		}
		startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any cancelled result, from any request, shows a toast and skips super.onActivityResult.
		if (resultCode == RESULT_CANCELED) {
			Toast.makeText(getApplication(), "取消", Toast.LENGTH_LONG).show();
		} else {
			switch (requestCode) {
			case CODE_GALLERY_REQUEST:
				// The gallery result's content Uri goes straight to the crop step.
				startPhotoZoom(intent.getData());
				break;
			case CODE_CAMERA_REQUEST:
				if (hasSdcard()) {
					// Reads back the file the camera wrote to, at the path built in
					// choseHeadImageFromCameraCapture.
					File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
					startPhotoZoom(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
				}
				break;
			case CODE_RESULT_REQUEST:
				// A crop result with no Intent is ignored, which leaves the current avatar in
				// place.
				if (intent != null) {
					setImageToHeadView(intent);
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {

		// Asks for a square 1:1 crop at 320 by 320 pixels. return-data asks the crop to return the
		// bitmap in extras under "data", which setImageToHeadView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CODE_RESULT_REQUEST);
	}

	/**
	 * 保存裁剪之后的图片数据并显示为头像
	 * 
	 * @param intent
	 */
	private void setImageToHeadView(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// The previous bitmap is recycled before the field is replaced, and headerCiv gets the
			// new bitmap on the next lines.
			if (photo != null && !photo.isRecycled()) {
				photo.recycle();
			}
			photo = extras.getParcelable("data");
			headerCiv.setImageBitmap(photo);
		}
	}

	/**
	 * 检查sd卡是否可用
	 */
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		// Returns true only for MEDIA_MOUNTED, so read-only or missing storage counts as
		// unavailable.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
	
}
