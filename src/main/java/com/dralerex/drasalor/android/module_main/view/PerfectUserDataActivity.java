/*
 * Collects a nickname, a birthday and an optional avatar, then hands them to SexSelectionActivity.
 * initSetting builds the views and the date picker, then asks the presenter for the stored user,
 * and onQueryUserBean pre-fills the avatar and nickname. The nickname arrives through onComplete
 * and the birthday through the picker callback. Both feed updateNextButtonState, whose `enable`
 * flag gates the next button. A next click sends the nickname to checkNickName, and
 * onCheckNickNameResult moves on only when the check flag is true. The avatar path comes from the
 * UTakePhoto callbacks or from takeSuccess(TResult), which both write headImgPath.
 */
package com.dralerex.drasalor.android.module_main.view;

import com.dralerex.drasalor.android.lib_common.utils.DateUtils;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.jph.takephoto.app.BaseTakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.sl.utakephoto.crop.CropOptions;
import com.sl.utakephoto.exception.TakeException;
import com.sl.utakephoto.manager.UTakePhoto;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.CheckNickNameBean;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.glide.ImageLoader2;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CircleButton;
import com.dralerex.drasalor.android.lib_common.widget.UnderLineEditText;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.contract.NickNameContract;
import com.dralerex.drasalor.android.module_main.model.NickNameModel;
import com.dralerex.drasalor.android.module_main.presenter.UserDataPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 完善用户资料activity.
 */
public class PerfectUserDataActivity extends BaseTakePhotoActivity<NickNameContract.UserDataView,
    UserDataPresenter> implements NickNameContract.UserDataView,
    View.OnClickListener,
        UnderLineEditText.OnTextCompleteListener {
  private static final String TAG = "PerfectUserDataActivity";
  private ScrollView scrollView;
  private ImageView photoImage, backImage;
  private UnderLineEditText nickNameEdit, birthdayEdit;
  private TextView birthdayTopView, birthdayTitleView, nickHintView;
  private CircleButton nextButton;
  /**
   * nickName holds the last text reported by onComplete. headImgPath stays null until a picture is
   * chosen, then holds either a Uri string from UTakePhoto or a compressed file path from
   * takeSuccess; startSexSelection adds the headImg extra only when it is non-null.
   */
  private String nickName, headImgPath;
  private NormalSelectionDialog selectionDialog;
  private TimePickerView timePicker;
  /**
   * Grows with every takeSuccess(TResult) call and is never cleared; only the last element's
   * compress path is used.
   */
  private ArrayList<TImage> takenImages = new ArrayList<>();
  /**
   * Attached in initView and detached in onDestroy.
   */
  private SoftInputAdjuster statusBarHelper;
  /**
   * Cast from the base presenter in initSetting; the next-button click and the user query both go
   * through it.
   */
  private UserDataPresenter userPresenter;

  // 生日是否已度
  private boolean isBirthday = false;
  // 是否可点击
  private boolean enable = false;
  private boolean isFirst = true;

  /**
   * 获取当前的年份.
   *
   * @return year
   */
  private int getCurrentYear() {
    // Supplies the upper bound of the picker's year range, so the current year is the latest
    // selectable one.
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());
    return calendar.get(Calendar.YEAR);
  }

  /**
   * 日期转字符串.
   *
   * @param date date
   * @return String
   */
  public static String formatDate(final Date date) {
    // A fresh formatter is built on every call; for 1 Jan 1985 the result is "1985-01-01", which
    // startSexSelection later reduces to "19850101".
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(date);
  }

  /**
   * 初始化出生日期的控件.
   */
  private void initBirthdayPicker() {
    //时间选择器
    timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
    //控制时间范围
    timePicker.setRange(1900, getCurrentYear());
    // 设置默认时间
    timePicker.setTime(parseBirthday("19850101"));
    // Wheels stop at their ends instead of wrapping, and the picker cannot be dismissed by
    // cancelling.
    timePicker.setCyclic(false);
    timePicker.setCancelable(false);
    //时间选择后回调
    timePicker.setOnTimeSelectListener(
        new TimePickerView.OnTimeSelectListener() {
              @Override
              public void onTimeSelect(Date date) {
                // Age is the difference in calendar years, less one while this year's birthday is
                // still to come. A birthday late in the year seven years back counts as age 6 early
                // in the current year.
                long now1 = date.getTime();
                long now2 = new Date().getTime();
                int minYear = 7;  // 最小年龄
                int maxYear = 99; // 最大年龄
                int year;
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                Calendar currentCal = Calendar.getInstance();
                year = DateUtils.ageOn(cal, currentCal);
                // The future check wins over the age check. Otherwise an age from 7 to 99
                // inclusive is accepted; an age of 6 or 100 only shows a toast and leaves the
                // field unchanged.
                if (now1 > now2) {
                  ToastUtils.show(mContext,
                      getString(R.string.YouCantChooseTheTimeOftheFuture));
                } else {
                  if (year < minYear || year > maxYear) {
                    // 年龄超出范围时提示用户
                    ToastUtils.show(mContext, getString(R.string.AgeLimitIs));
                  } else {
                    // isBirthday flips only on the first accepted date, so the button state is
                    // recomputed once here; later picks only change the text.
                    if (!isBirthday) {
                        isBirthday = true;
                        // 改变按钮点击状态
                        updateNextButtonState();
                    }
                    birthdayEdit.setText(formatDate(date));
                  }
                }
              }
        });
  }

  /**
   * 跳转到sexSelectionActivity.
   */
  private void startSexSelection() {
    Intent intent = new Intent();
    intent.setClass(mContext, SexSelectionActivity.class);
    intent.putExtra("nickName", nickName);
    // The shown "yyyy-MM-dd" text is sent as digits only, e.g. "1985-01-01" becomes "19850101".
    intent.putExtra("birthday", removeNonDigits(birthdayEdit.getText().toString().trim()));
    if (headImgPath != null) {
      intent.putExtra("headImg",  headImgPath);
    }
    startActivity(intent);
  }

  /**
   * 弹出选择头像对话框.
   *
   */
  private void showAvatarDialog() {
    ArrayList<String> titles = new ArrayList<>();
    titles.add(getString(R.string.takepicture));
    titles.add(getString(R.string.ChooseFromYourMobilePhoneAbum));
    selectionDialog = new NormalSelectionDialog.Builder(this)
        .setTitleVisible(false)
        .setItemHeight(50)
        .setItemWidth(0.9f)
        .setItemTextColor(R.color.color_333333)
        .setItemTextSize(16)
        .setCancelText(getString(R.string.cancel))
        .setItemListener(new ButtonBindListener() {
          @Override
          public void bindButton(Button button, int selectPosition) {
            switch (selectPosition) {
              case 0:
                // Opens the camera with compression capped by setMaxSize(300) and an 800x800 crop;
                // the result arrives later through the callback below.
                UTakePhoto.with(mActivity).openCamera().setCompressConfig(new com.sl.utakephoto.config.CompressConfig.Builder().setMaxSize(300).build()).setCrop(new CropOptions.Builder().setWithOwnCrop(true).setCropWidth(800).setCropHeight(800).build()).build(new
                    com.sl.utakephoto.manager.ITakePhotoResult() {
                          @Override
                          public void takeFailure(TakeException ex) {
                            ex.printStackTrace();
                          }

                          @Override
                          public void takeSuccess(List<Uri> uriList) {
                            // Only the first returned Uri is kept; its string form becomes
                            // headImgPath and the image is shown in the avatar view.
                            Uri uri = uriList.get(0);
                            headImgPath = uri.toString(); // 获得选的相片的路径
                            ImageLoader2.loadUri(mContext, uri, photoImage);
                          }

                          @Override
                          public void takeCancel() {
                          }
                        });
                // The dialog closes as soon as the picker is launched, without waiting for its
                // result.
                selectionDialog.dismiss();
                break;
              case 1:
                // Same compression and crop settings as the camera branch, but the image comes
                // from the album.
                UTakePhoto.with(mActivity).openAlbum().setCompressConfig(new com.sl.utakephoto.config.CompressConfig.Builder().setMaxSize(300).build()).setCrop(new CropOptions.Builder().setWithOwnCrop(true).setCropWidth(800).setCropHeight(800).build()).build(new
                    com.sl.utakephoto.manager.ITakePhotoResult() {
                          @Override
                          public void takeFailure(TakeException e) {
                            e.printStackTrace();
                          }

                          @Override
                          public void takeSuccess(List<Uri> uriList) {
                            Uri uri = uriList.get(0);
                            headImgPath = uri.toString();
                            ImageLoader2.loadUri(mContext, uri, photoImage);
                          }

                          @Override
                          public void takeCancel() {
                          }
                        });
                selectionDialog.dismiss();
                break;
              default:
                break;
            }
          }
        }).setTouchOutside(true).create();
    selectionDialog.setItems(titles);
    selectionDialog.show();
  }

  /**
   * 修改按钮状态.
   */
  private void updateNextButtonState() {
    // A null or empty nickname, or no accepted birthday, gives a grey, disabled look; with both
    // present the button gets the green gradient. enable mirrors this choice.
    if (nickName == null || nickName.length() == 0 || !isBirthday) {
      nextButton.setColorChange(getResources().getColor(R.color.color_D2D2D2),
              getResources().getColor(R.color.color_D2D2D2));
      nextButton.setTxtColor(getResources().getColor(R.color.color_777777));
      enable = false;
      LogUtils.e(TAG, "改成单色");
    } else {
      nextButton.setColorChange(getResources().getColor(R.color.color_63D798),
              getResources().getColor(R.color.color_58DBAE));
      nextButton.setTxtColor(getResources().getColor(R.color.white));
      enable = true;
      LogUtils.e(TAG, "改成渐变");
    }
  }

  /**
   * 初始化出生日期.
   * @param birth birth
   * @return Date
   */
  public Date parseBirthday(String birth) {
    // Expects digits like "19850101"; unparsable input falls back to the current moment.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    Date bir;
    try {
      bir = sdf.parse(birth);
    } catch (ParseException e) {
      e.printStackTrace();
      bir = new Date();
    }
    return bir;
  }

  @Override
  public void onCheckNickNameResult(CheckNickNameBean nickNameBean) {
    // A null result is ignored; a false flag shows the server message and stays on this screen.
    if (nickNameBean != null) {
      if (nickNameBean.isCheckFlag() == false) {
        ToastUtils.show(mContext, nickNameBean.getMessage());
      } else {
          startSexSelection();
      }
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_perfect_user_data;
  }

  @Override
  protected void initSetting() {
    // Views are bound before the query because onQueryUserBean writes into photoImage,
    // nickHintView and nickNameEdit.
    initView();
    initBirthdayPicker();
    userPresenter = (UserDataPresenter) presenter;
    userPresenter.queryUserBean(mContext);
  }

  /**
   * 初始化view.
   */
  public void initView() {
    statusBarHelper = new SoftInputAdjuster(this, findViewById(android.R.id.content));
    statusBarHelper.attach();
    photoImage = (ImageView) findViewById(R.id.perfect_user_photo_iv);
    photoImage.setOnClickListener(this);
    nickHintView = (TextView) findViewById(R.id.tv_your_nick);
    nickNameEdit = (UnderLineEditText) findViewById(R.id.perfect_user_nickname);
    nickNameEdit.setOnClickListener(this);
    nickNameEdit.setOnTextChangeListener(this);
    birthdayTitleView = (TextView) findViewById(R.id.perfect_user_birthday_title_tv);
    birthdayTitleView.setOnClickListener(this);
    birthdayTopView = (TextView) findViewById(R.id.perfect_user_birthday_top_tv);
    birthdayTopView.setOnClickListener(this);
    birthdayEdit = (UnderLineEditText) findViewById(R.id.perfect_user_birthday_tv);
    nextButton = (CircleButton) findViewById(R.id.perfect_user_next);
    nextButton.setOnClickListener(this);
    scrollView = (ScrollView) findViewById(R.id.perfect_user_ll);
    scrollView.setOnClickListener(this);
    backImage = (ImageView) findViewById(R.id.perfect_user_back_iv);
    backImage.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.perfect_user_photo_iv) { //更换头像
      showAvatarDialog();
    } else if (id == R.id.perfect_user_nickname) {
      nickHintView.setVisibility(View.VISIBLE);
    } else if (id == R.id.perfect_user_birthday_title_tv
        || id == R.id.perfect_user_birthday_top_tv) {
      birthdayTitleView.setVisibility(View.VISIBLE);
      // Rebuilds the picker if it is missing, and show is skipped while it is already on screen.
      if (timePicker == null) {
         initBirthdayPicker();
      }
      if (timePicker != null && !timePicker.isShowing()) { //控制是否显示时间选择面板
           timePicker.show();
      }
    } else if (id == R.id.perfect_user_next) {
      // While the nickname or birthday is missing, the click does nothing; otherwise the nickname
      // is checked before moving on.
      if (enable) {
          Map<String, String> params = new HashMap<>();
          params.put("nickName", nickName);
          userPresenter.checkNickName(params);
      }
    } else if (id == R.id.perfect_user_ll) {
      // Tapping the scroll area hides the soft keyboard.
      KeyboardUtils.hideKeyboard(mActivity);
    } else if (id == R.id.perfect_user_back_iv) {
      finish();
    }

  }

  @Override
  public void finishActivity() {

  }

  @Override
  public void onComplete(final String text) {
    // runOnUiThread makes the button update run on the UI thread whichever thread reports the
    // text.
    nickName = text;
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            updateNextButtonState();
          }
        });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Guards against initView never having created the adjuster.
    if (statusBarHelper != null) {
      statusBarHelper.detach();
    }
  }

  @Override
  public void onQueryUserBean(BaseUserBean userBean) {
    super.onQueryUserBean(userBean);
    //  头像
    String headImg = userBean.getHeadImgSmall();
    // With no small head image, the current avatar view is left as it is.
    if (!TextUtils.isEmpty(headImg)) {
      ImageLoader2.loadHeadImage(mContext, headImg,
          userBean.getGender(), photoImage);
    }
    String nickName = userBean.getNickName();
    nickHintView.setVisibility(View.VISIBLE);
    // A null or empty nickname sets an empty field; otherwise the trimmed name is shown.
    nickNameEdit.setText(TextUtils.isEmpty(nickName) ? "" : nickName.trim());
  }

  @Override
  public void takeSuccess(TResult result) {
    super.takeSuccess(result);
    takenImages.addAll(result.getImages());
    // The newest image's compressed path replaces any earlier avatar choice.
    headImgPath = takenImages.get(takenImages.size() - 1).getCompressPath();
    ImageLoader2.loadPath(mContext, headImgPath, photoImage);
  }

  @Override
  protected UserDataPresenter createPresenter() {
    return new UserDataPresenter(new NickNameModel());
  }

  /**
   * 去掉生日里面的-.
   *
   * @param d date
   * @return String
   */
  public String removeNonDigits(String d) {
    // Removes every character outside 0-9, e.g. "1985-01-01" gives "19850101" and an empty string
    // stays empty.
    Pattern p = Pattern.compile("[^0-9]");
    Matcher m = p.matcher(d);
    return m.replaceAll("");
  }

}
