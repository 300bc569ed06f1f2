/*
 * Shows a punch-clock record as a web page in a BridgeWebView and lets that page drive native
 * editing dialogs. initView binds the views and the share button, then asks the presenter for the
 * current user. onQueryCurUserBean reads the intent extras, builds a view URL or an edit URL and
 * calls loadWebPage, which registers the JavaScript bridge handlers. Each handler opens a dialog
 * fragment, a picker or an activity, and the listener or result callbacks send the chosen values
 * back to the page with callHandler, using index fields stored by the handler that opened the
 * dialog. The completeYes handler ends the flow on success by setting PUNCH_RESULT_CODE, posting
 * PunchSuccessEvent and finishing.
 */
package com.meltaren.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.SleepTimePickerView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.jakewharton.rxbinding3.view.RxView;
import com.meltaren.R;
import com.meltaren.bean.CustomNetDataBean;
import com.meltaren.fragment.FoodAlertFragment;
import com.meltaren.fragment.MealAlertFragment;
import com.meltaren.fragment.WaterAlertFragment;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.CommonPresenter;
import com.dralerex.drasalor.android.lib_common.base.GsonProvider;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.PunchSuccessEvent;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.router.IntentRouter;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.share.ShareDialogByImgFragment;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.FixBridgeWebView;
import com.dralerex.drasalor.android.lib_common.widget.ShareBitmapHelper;
import com.dralerex.drasalor.android.lib_common.widget.SpringProgressView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * @desc 打卡详情及编辑页面
 */
@Route(path = "/healthPunch/PunchDetailsActivity")
public class PunchDetailsActivity extends BaseActivity implements FoodAlertFragment.OnFoodAlertListener, MealAlertFragment.MealListener, WaterAlertFragment.WaterListener {

  /**
   * rightText starts null and is filled from the inflated title stub in initViews; in view mode it
   * is the edit button.
   */
  private TextView titleText, rightText, shareButton;
  private ImageView titleBackImage;
  private ViewStub rightViewStub;
  private BridgeWebView webView;
  private SpringProgressView progressBar;
  /**
   * Read from the "isFromPunchHistory" extra; when true, view mode leaves the edit label unset.
   */
  private boolean isFromPunchHistory;
  /**
   * Kept in a field so the dialog's own button listeners can dismiss the instance that the last
   * deleteMeal call built.
   */
  private NormalRoundBtnAlertDialog deleteMealDialog;
  /**
   * Set in onSubscribe of the save-and-share chain and disposed in onDestroy.
   */
  private Disposable shareDisposable;
  private SleepTimePickerView timePickerView;
  /**
   * Set true by fixWebViewLayout once per load and cleared whenever the web client handles a
   * navigation; it keeps the layout fix from running twice and gates the share dialog.
   */
  private boolean pageReady;

  /**
   * userMemberId and userType come from the current user in onQueryCurUserBean and go into both
   * page URLs as query parameters.
   */
  private Long userMemberId;
  private int userType;
  /**
   * Defaults to -1 when the intent carries no "punchClockId".
   */
  private int punchClockId;
  /**
   * The "index" sent by the page's last addFood call, sent back by onFoodSubmit for an add.
   */
  private Integer foodIndex;
  /**
   * The "indexs" object from the last modifyFood call, sent back unchanged when a food edit is
   * confirmed.
   */
  private JSONObject foodIndexes;
  /**
   * mealIndex and waterIndex hold the "index" of the last modifyMeal and modifyWater calls, read
   * back when an edit is confirmed.
   */
  private Integer mealIndex;
  private Integer waterIndex;
  /**
   * recordDate comes from the "date" extra and is handed to ChangeWeightActivity; supplementDate
   * is added to the URLs only when it is non-empty.
   */
  private String recordDate, supplementDate;

  /**
   * Result code set just before finishing after a successful punch.
   */
  public static final int PUNCH_RESULT_CODE = 322;
  public static final int TYPE_ZERO = 0;
  /**
   * Passed to FoodAlertFragment.newInstance by modifyFoodHandler and checked in onFoodSubmit to
   * tell a food edit from an add.
   */
  public static final int TYPE_ONE = 1;
  public static final int TYPE_TWO = 2;

  // 修改餐种
  public static final int MEAL_TYPE_EDIT = 3;
  // 状态为查看
  public static final int STATUS_VIEW = 4;

  // 修改饮水
  public static final int WATER_TYPE_EDIT = 5;

  @Override protected int getLayoutId() {
    return R.layout.activity_punch_details;
  }

  @Override protected CommonPresenter createPresenter() {
    return new CommonPresenter<>();
  }

  /**
   * Views must be bound before bindShareButton subscribes to shareButton; the user query leads to
   * onQueryCurUserBean, which builds the URL and loads the page.
   */
  @Override protected void initView(Bundle savedInstanceState) {
    initViews();
    bindShareButton();

    presenter.queryCurUserBean(mContext);
  }

  private void initViews() {
    titleText = findViewById(R.id.title_tv);
    titleBackImage = findViewById(R.id.title_back_iv);
    rightViewStub = findViewById(R.id.title_right_viewstub);
    // The layout must hold a FixBridgeWebView under this id, or the cast throws
    // ClassCastException.
    webView = (FixBridgeWebView) findViewById(R.id.webView);
    progressBar = findViewById(R.id.progress_bar);
    shareButton = findViewById(R.id.punch_detail_share_btn);
    // rightText is null on the first call, so the stub is inflated only once; a ViewStub cannot be
    // inflated a second time after it leaves its parent.
    if (rightText == null) {
      rightViewStub.inflate();
      rightText = findViewById(R.id.right_tv);
      rightText.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Disposing the pending save keeps its observer from opening a dialog on a destroyed activity.
    if (shareDisposable != null && !shareDisposable.isDisposed()) {
      shareDisposable.dispose();
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void loadWebPage(String url) {
    Map<String, String> headers = RequestContext.getInstance().buildHeaders(mContext);
    webView.setDefaultHandler(new DefaultHandler());
    WebSettings webSettings = webView.getSettings();
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setLoadWithOverviewMode(true);
    // 文字大小不跟随系统变化
    webSettings.setTextZoom(100);
    // 开启本地DOM存储
    webSettings.setDomStorageEnabled(true);
    // These names must match the names the page calls through the bridge; each one is routed to
    // the matching handler field below.
    webView.registerHandler("addFood", addFoodHandler);
    webView.registerHandler("modifyFood", modifyFoodHandler);
    webView.registerHandler("weightNumber", weightNumberHandler);
    webView.registerHandler("weightChange", weightChangeHandler);
    webView.registerHandler("customData", customDataHandler);
    webView.registerHandler("addmeal", addMealHandler);
    webView.registerHandler("modifyMeal", modifyMealHandler);
    webView.registerHandler("addWater", addWaterHandler);
    webView.registerHandler("modifyWater", modifyWaterHandler);
    webView.registerHandler("addOrChangeTime", timeHandler);
    webView.registerHandler("complete", completeHandler);
    webView.registerHandler("completeYes", completeYesHandler);
    webView.registerHandler("deleteMeal", deleteMealHandler);

    // Subclasses the bridge client so bridge traffic is still handled, while adding the layout fix
    // and resetting pageReady.
    BridgeWebViewClient webViewClient = new BridgeWebViewClient(this.webView) {
      @Override public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
      }

      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The layout fix runs here once the page has finished; pageReady makes any second call a
        // no-op.
        fixWebViewLayout();
      }

      @Override public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
      }

      @Override public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
      }

      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A new navigation clears pageReady, so the page it leads to gets the layout fix again.
        pageReady = false;
        return super.shouldOverrideUrlLoading(view, url);
      }

      @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        pageReady = false;
        return super.shouldOverrideUrlLoading(view, request);
      }
    };
    webView.setWebViewClient(webViewClient);

    webView.setWebChromeClient(new WebChromeClient() {
      @Override public void onProgressChanged(WebView view, int newProgress) {
        // Progress can reach 100 while onPageFinished has not yet fixed the layout; then the
        // finish callback is run by hand with the url first passed to loadWebPage, which this
        // listener captured.
        if (newProgress == 100) {
          progressBar.setVisibility(View.GONE);
          if (!pageReady) {
            if (null != webViewClient) {
              webViewClient.onPageFinished(view, url);
            } else {
              fixWebViewLayout();
            }
          }
        } else {
          // Below 100 the progress bar follows the load; for example 40 sets the bar's count to
          // 40.
          progressBar.setCurrentCount(newProgress);
        }
        super.onProgressChanged(view, newProgress);
      }
    });
    webView.loadUrl(url, headers);
  }

  @SuppressLint("CheckResult") private void bindShareButton() {
    // throttleFirst lets only the first click in each 500 ms window through, so a double tap
    // captures and shares once; capture errors are printed and swallowed.
    RxView.clicks(shareButton).throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(new ClickObserver() {
          @Override public void onViewClick(@NonNull Unit value) {
            try {
              Bitmap bitmap = ShareBitmapHelper.getInstance().captureView(webView);
              saveAndShareBitmap(bitmap);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  private void fixWebViewLayout() {
    // Runs at most once per load, and never on a finishing activity.
    if (!pageReady && !isFinishing()) {
      pageReady = true;
      // The web view gets MATCH_PARENT LinearLayout params and is then measured with UNSPECIFIED
      // specs of size 0, which lets it work out its own content size.
      LinearLayout.LayoutParams layoutParams =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      webView.setLayoutParams(layoutParams);
      int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      int hight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      webView.measure(width, hight);
    }
  }

  private void saveAndShareBitmap(final Bitmap bitmap) {

    // A null capture shows the save-failed toast and stops before any thread is started.
    if (null == bitmap) {
      ToastUtils.showShortToast(mContext, "保存失败，请稍后再试");
      return;
    }

    // The PNG is written and the bitmap recycled on a new thread, and the path is delivered on the
    // main thread; after this the bitmap must not be used again.
    Observable.create(new ObservableOnSubscribe<String>() {
      @Override public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        String path = ShareBitmapHelper.savePngToPicturesDir(bitmap, mContext, "saveCache.png");
        if (!bitmap.isRecycled()) {
          bitmap.recycle();
        }
        emitter.onNext(path);
      }
    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
          @Override public void onSubscribe(@NonNull Disposable d) {
            shareDisposable = d;
          }

          @Override public void onNext(@NonNull String value) {
            // If the page has begun another navigation since the tap, the saved image is not
            // shared and no dialog opens.
            if (!pageReady) {
              return;
            }
            // The saved path is passed on with a byte flag of -1.
            ShareDialogByImgFragment.newInstance(value, (byte) -1)
                .show(getSupportFragmentManager(), "ShareDialogByImgFragment");
          }

          @Override public void onError(@NonNull Throwable e) {
            e.printStackTrace();
            ToastUtils.showShortToast(mContext, "保存失败，请稍后再试");
          }

          @Override public void onComplete() {
          }
        });
  }

  /**
   * Picks the page from the "status" extra: 4 is view mode with an edit button, 6 is view only,
   * and any other value, including the default 0, opens the edit page directly. Missing
   * "punchClockId" and "bodyEvaluaId" extras default to -1.
   */
  @Override public void onQueryCurUserBean(BaseUserBean mCurrentUserBean) {
    super.onQueryCurUserBean(mCurrentUserBean);
    userType = mCurrentUserBean.getUserType().getUserType();
    userMemberId = mCurrentUserBean.getCurrentId();
    Intent intent = getIntent();
    // status 为4时展示打卡详情，点击编辑后切换标题以及webview的地址
    supplementDate = intent.getStringExtra("supplementDate");
    punchClockId = intent.getIntExtra("punchClockId", -1);
    int status = intent.getIntExtra("status", 0);
    int bodyEvaluaId = intent.getIntExtra("bodyEvaluaId", -1);
    recordDate = intent.getStringExtra("date");
    isFromPunchHistory = intent.getBooleanExtra("isFromPunchHistory", false);
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(InitHelper.baseUrl);
    if (STATUS_VIEW == status) {
      shareButton.setVisibility(View.VISIBLE);
      titleText.setText("打卡详情");
      if (!isFromPunchHistory) {
        rightText.setText(R.string.editor);
      }
      urlBuilder.append("punchClock/carDetails?");
      // Tapping edit hides share and edit, retitles the screen and loads the edit page into the
      // same web view; this URL always sends bodyEvaluaId=-1.
      RxView.clicks(rightText)
          .throttleFirst(500, TimeUnit.MILLISECONDS)
          .subscribe(new ClickObserver() {
            @Override public void onViewClick(@NonNull Unit value) {
              shareButton.setVisibility(View.GONE);
              titleText.setText(R.string.editor);
              rightText.setVisibility(View.GONE);

              StringBuilder urlBuilder = new StringBuilder();
              urlBuilder.append(InitHelper.baseUrl);
              urlBuilder.append("punchClock/carDetailsEdits?");
              urlBuilder.append("userType=")
                  .append(userType)
                  .append("&userMemberId=")
                  .append(userMemberId)
                  .append("&punchClockId=")
                  .append(punchClockId)
                  .append("&bodyEvaluaId=")
                  .append(-1);
              if (!EmptyUtils.isEmpty(supplementDate)) {
                urlBuilder.append("&supplementDate=")
                    .append(supplementDate);
              }
              loadWebPage(urlBuilder.toString());
            }
          });
    } else if (6 == status) {
      // Status 6 binds no click handler and leaves rightText empty, so the page cannot be switched
      // to editing.
      shareButton.setVisibility(View.VISIBLE);
      titleText.setText("打卡详情");
      urlBuilder.append("punchClock/carDetails?");
    } else {
      shareButton.setVisibility(View.GONE);
      titleText.setText(R.string.editor);
      urlBuilder.append("punchClock/carDetailsEdits?");
    }
    // Example: userType 2, member 15, punch 9 and no evaluation give baseUrl +
    // "punchClock/carDetails?userType=2&userMemberId=15&punchClockId=9&bodyEvaluaId=-1", with
    // &supplementDate added only if one was passed.
    urlBuilder.append("userType=")
        .append(userType)
        .append("&userMemberId=")
        .append(userMemberId)
        .append("&punchClockId=")
        .append(punchClockId)
        .append("&bodyEvaluaId=")
        .append(bodyEvaluaId);
    if (!EmptyUtils.isEmpty(supplementDate)) {
      urlBuilder.append("&supplementDate=")
          .append(supplementDate);
    }
    loadWebPage(urlBuilder.toString());
  }

  @Override protected void onStop() {
    super.onStop();
    // Hides the progress that completeHandler showed, so it does not stay up after the screen
    // leaves the foreground.
    dismissProgress();
  }

  @Override public void onFoodSubmit(String name, String nushu, int type) {
    // Both branches send the dialog's "name" and "num" under the same keys; only the index key and
    // the target handler differ.
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("name", name);
    jsonObject.put("num", nushu);
    // TYPE_ONE comes from modifyFoodHandler: editing an existing item sends the "indexs" object
    // it stored. Any other type is an add and sends the single foodIndex from addFoodHandler.
    if (type == TYPE_ONE) {
      jsonObject.put("indexs", foodIndexes);
      // The page's reply is only logged.
      webView.callHandler("changeFood", jsonObject.toJSONString(), new CallBackFunction() {
        @Override public void onCallBack(String s) {
          LogUtils.d("changeFood", s);
        }
      });
    } else {
      jsonObject.put("index", foodIndex);
      webView.callHandler("changeAddFood", jsonObject.toJSONString(), new CallBackFunction() {
        @Override public void onCallBack(String s) {
          LogUtils.d("changeAddFood", s);
        }
      });
    }
  }

  @Override public void onWaterConfirmed(String name, String nushu, int type) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("name", name);
    jsonObject.put("num", nushu);
    // WATER_TYPE_EDIT comes from modifyWaterHandler and sends the stored waterIndex. Adds send no
    // index.
    if (type == WATER_TYPE_EDIT) {
      jsonObject.put("index", waterIndex);
      webView.callHandler("changeWater", jsonObject.toJSONString(), new CallBackFunction() {
        @Override public void onCallBack(String s) {
          LogUtils.d("changeWater", s);
        }
      });
    } else {
      webView.callHandler("changeAddWater", jsonObject.toJSONString(), new CallBackFunction() {
        @Override public void onCallBack(String s) {
          LogUtils.d("changeAddWater", s);
        }
      });
    }
  }

  /**
   * Meal adds send only the name to changeAddMeal; a MEAL_TYPE_EDIT confirmation also sends the
   * mealIndex stored by modifyMealHandler.
   */
  @SuppressLint("WrongConstant") @Override public void onMealConfirmed(String name, int type) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("name", name);
    if (type == MEAL_TYPE_EDIT) {
      jsonObject.put("index", mealIndex);
      webView.callHandler("changeMeal", jsonObject.toJSONString(), new CallBackFunction() {
        @Override public void onCallBack(String data) {
          LogUtils.d("changeMeal", data);
        }
      });
    } else {
      webView.callHandler("changeAddMeal", jsonObject.toJSONString(), new CallBackFunction() {
        @Override public void onCallBack(String s) {
          LogUtils.d("changeAddMeal", s);
        }
      });
    }
  }

  @Override protected void setWindow() {
    super.setWindow();
    // enableSlowWholeDocumentDraw must run before any WebView is created; it lets captureView draw
    // the whole document instead of only the visible part.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      WebView.enableSlowWholeDocumentDraw();
    }
  }

  /**
   * 体重
   */
  BridgeHandler weightNumberHandler = new BridgeHandler() {
    // Acts only when the page sends an empty object. The last weight and device type come from the
    // "lastEvaluation" preferences, with deviceType defaulting to 0, and RecordWeightActivity is
    // opened through an ARouter postcard turned into an Intent.
    @Override public void handler(String data, CallBackFunction function) {
      LogUtils.d("weightNumber", data);
      JSONObject weightNumberObj = JSON.parseObject(data);
      if (weightNumberObj.size() == 0) {
        SpUtils spHelper = new SpUtils(mContext, "lastEvaluation");
        float lastWeight = spHelper.getFloat("userWeight");
        int deviceType = spHelper.getInt("deviceType", 0);
        Postcard postcard = ARouter.getInstance()
            .build("/test/RecordWeightActivity")
            .withFloat("weight", lastWeight)
            .withInt("deviceType", deviceType)
            .withBoolean("isFromPunch", true);
        Intent intent = IntentRouter.getInstance().buildIntent(postcard, mContext);
        ActivityResultHelper resultHelper = new ActivityResultHelper(mActivity);
        resultHelper.startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
          @Override public void onActivityResult(int resultCode, Intent data) {
            // Only result code 321 is passed on; any other result is ignored. Missing extras
            // become evaluation id 0 and weight 0f.
            if (321 == resultCode) {
              int bodyEvaluaId = data.getIntExtra("evaluateId", 0);
              float recordWeight = data.getFloatExtra("weight", 0f);
              JSONObject jsonObject = new JSONObject();
              jsonObject.put("bodyEvaluaId", bodyEvaluaId);
              jsonObject.put("weight", recordWeight);
              webView.callHandler("changeWeightNum", jsonObject.toJSONString(), new CallBackFunction() {
                @Override public void onCallBack(String s) {
                  LogUtils.d("changeWeightNum", s);
                }
              });
            }
          }
        });
        // Set right after the launch so the weight screen uses the bottom-dialog enter and exit
        // animations.
        mActivity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
      }
    }
  };

  BridgeHandler weightChangeHandler = new BridgeHandler() {
    // Opens ChangeWeightActivity for the record date. Result code 326 sends the new bodyEvaluaId,
    // default 0, to changeWeight as a bare number string rather than JSON.
    @Override public void handler(String data, CallBackFunction function) {
      LogUtils.d("weightChange", data);
      Intent intent = new Intent(mContext, ChangeWeightActivity.class);
      intent.putExtra("date", recordDate);
      new ActivityResultHelper(mActivity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
        @Override public void onActivityResult(int resultCode, Intent data) {
          if (326 == resultCode) {
            int bodyEvaluaId = data.getIntExtra("bodyEvaluaId", 0);
            webView.callHandler("changeWeight", String.valueOf(bodyEvaluaId), new CallBackFunction() {
              @Override public void onCallBack(String s) {
                LogUtils.d("changeWeight", s);
              }
            });
          }
        }
      });
    }
  };

  /**
   * 自定义数据
   */
  BridgeHandler customDataHandler = new BridgeHandler() {
    // Forwards the page's raw JSON to CustomDataActivity. On result code 325 the returned
    // parcelable bean is turned back into JSON with Gson and sent to changeData.
    @Override public void handler(String data, CallBackFunction function) {
      LogUtils.d("customData", data);
      Intent intent = new Intent(mContext, CustomDataActivity.class);
      intent.putExtra("data", data);
      ActivityResultHelper resultHelper = new ActivityResultHelper(mActivity);
      resultHelper.startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
        @Override public void onActivityResult(int resultCode, Intent data) {
          if (325 == resultCode) {
            CustomNetDataBean bean = data.getParcelableExtra("json");
            webView.callHandler("changeData", GsonProvider.getGson().toJson(bean), new CallBackFunction() {
              @Override public void onCallBack(String s) {
                LogUtils.d("changeData", s);
              }
            });
          }
        }
      });
    }
  };

  /**
   * 新增餐种
   */
  BridgeHandler addMealHandler = new BridgeHandler() {
    // Opens an empty meal dialog; its confirmation reaches onMealConfirmed with a type other than
    // MEAL_TYPE_EDIT, so the name goes to changeAddMeal.
    @Override public void handler(String data, CallBackFunction function) {
      LogUtils.d("addmeal", data);
      // 打开餐种Dialog
      MealAlertFragment mealAlertFragment = new MealAlertFragment();
      mealAlertFragment.show(getSupportFragmentManager(), "MealAlertFragment");
    }
  };

  /**
   * 新增食物
   */
  BridgeHandler addFoodHandler = new BridgeHandler() {
    @Override public void handler(String data, CallBackFunction function) {
      LogUtils.d("addFood", data);
      JSONObject jsonObject = JSON.parseObject(data);
      // The index is stored before the dialog opens so onFoodSubmit can send it back; each add
      // overwrites the previous one.
      foodIndex = jsonObject.getInteger("index");
      FoodAlertFragment foodAlertFragment = new FoodAlertFragment();
      foodAlertFragment.show(getSupportFragmentManager(), "FoodAlertFragment");
    }
  };

  /**
   * 编辑食物
   */
  BridgeHandler modifyFoodHandler = new BridgeHandler() {
    // Opens the food dialog prefilled with the page's name and num under TYPE_ONE, after storing
    // the "indexs" object that onFoodSubmit returns to changeFood.
    @Override public void handler(String data, CallBackFunction function) {
      LogUtils.d("modifyFood", data);
      JSONObject jsonObject = JSON.parseObject(data);
      String foodName = jsonObject.getString("name");
      String foodNum = jsonObject.getString("num");
      foodIndexes = jsonObject.getJSONObject("indexs");
      FoodAlertFragment foodAlertFragment = FoodAlertFragment.newInstance(foodName, foodNum, TYPE_ONE);
      foodAlertFragment.show(getSupportFragmentManager(), "FoodAlertFragment");
    }
  };

  /**
   * 编辑餐种
   */
  BridgeHandler modifyMealHandler = new BridgeHandler() {
    // Opens the meal dialog prefilled with the current name under MEAL_TYPE_EDIT, after storing
    // the meal's index for onMealConfirmed.
    @Override public void handler(String data, CallBackFunction function) {
      LogUtils.d("modifyMeal", data);
      JSONObject jsonObject = JSON.parseObject(data);
      String mealName = jsonObject.getString("name");
      mealIndex = jsonObject.getInteger("index");
      MealAlertFragment mealAlertFragment = MealAlertFragment.newInstance(mealName, MEAL_TYPE_EDIT);
      mealAlertFragment.show(getSupportFragmentManager(), "MealAlertFragment");
    }
  };

  /**
   * 删除餐种
   */
  BridgeHandler deleteMealHandler = new BridgeHandler() {
    // Each call builds a new confirmation dialog and replaces the field. The primary click passes
    // the page's original data to changeDeleteMeal and dismisses only once the page replies; the
    // secondary click just dismisses.
    @Override public void handler(String data, CallBackFunction function) {
      LogUtils.d("deleteMeal", data);
      deleteMealDialog =
          new NormalRoundBtnAlertDialog.Builder(mContext).setLeftButtonText("取消")
              .setRightButtonText("确定")
              .setSingleMode(false)
              .setLeftButtonTextColor(R.color.colorAccent)
              .setRightButtonTextColor(R.color.white)
              .setContentText("删除餐种后，会清空对应的饮食记录，您确定要删除吗？")
              .setLeftListener(new DialogViewListener() {
                @Override public void onPrimaryClick(View view) {
                  webView.callHandler("changeDeleteMeal", data, new CallBackFunction() {
                    @Override public void onCallBack(String s) {
                      if (deleteMealDialog != null && deleteMealDialog.isShowing()) {
                        deleteMealDialog.dismiss();
                      }
                    }
                  });
                }

                @Override public void onSecondaryClick(View view) {
                  if (deleteMealDialog != null && deleteMealDialog.isShowing()) {
                    deleteMealDialog.dismiss();
                  }
                }
              })
              .create();
      // Shown only if the new dialog was built and is not already showing.
      if (deleteMealDialog != null && !deleteMealDialog.isShowing()) {
        deleteMealDialog.show();
      }
    }
  };

  /**
   * 新增饮水
   */
  BridgeHandler addWaterHandler = new BridgeHandler() {
    @Override public void handler(String data, CallBackFunction function) {
      LogUtils.d("addWater", data);
      WaterAlertFragment waterAlertFragment = new WaterAlertFragment();
      waterAlertFragment.show(getSupportFragmentManager(), "WaterAlertFragment");
    }
  };

  /**
   * 修改饮水
   */
  BridgeHandler modifyWaterHandler = new BridgeHandler() {
    // "num" arrives as an array and only its first element is used; for example
    // {"name":"x","num":[250],"index":2} prefills "250" and stores waterIndex 2.
    @Override public void handler(String data, CallBackFunction function) {
      LogUtils.d("modifyWater", data);
      JSONObject jsonObject = JSON.parseObject(data);
      String waterName = jsonObject.getString("name");
      String waterNum = jsonObject.getJSONArray("num").get(0).toString();
      waterIndex = jsonObject.getInteger("index");
      WaterAlertFragment waterAlertFragment = WaterAlertFragment.newInstance(waterName, waterNum, WATER_TYPE_EDIT);
      waterAlertFragment.show(getSupportFragmentManager(), "WaterAlertFragment");
    }
  };

  /**
   * 修改时间
   */
  BridgeHandler timeHandler = new BridgeHandler() {
    // Opens the time picker prefilled with the page's "time". A selection sends hour and minute
    // only, so 08, 30, 00 becomes "08:30"; cancel sends nothing.
    @Override public void handler(String data, CallBackFunction function) {
      LogUtils.d("addOrChangeTime", data);
      JSONObject jsonObject = JSON.parseObject(data);
      String timeString = jsonObject.getString("time");
      timePickerView = SleepTimePickerView.newInstance(timeString);
      timePickerView.show(getSupportFragmentManager(), "SleepTimePickerView");
      timePickerView.setOnOptionsSelectListener(new SleepTimePickerView.SleepTimeSelectListener() {
        @Override public void onOptionsSelect(String hour, String minute, String second) {
          String timeString = hour + ":" + minute;
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("time", timeString);
          webView.callHandler("changeTime", jsonObject.toJSONString(), new CallBackFunction() {
            @Override public void onCallBack(String s) {
              LogUtils.d("changeTime", s);
            }
          });
        }

        @Override public void onCancel() {
        }
      });
    }
  };

  /**
   * 完成
   */
  BridgeHandler completeHandler = new BridgeHandler() {
    // Shows the progress while the page submits the punch; completeYesHandler and onStop dismiss
    // it.
    @Override public void handler(String data, CallBackFunction function) {
      LogUtils.d("complete", data);
      showProgress();
    }
  };

  BridgeHandler completeYesHandler = new BridgeHandler() {
    // Progress is dismissed first. Status 1000 with data.flag true counts as success; status 1000
    // with flag false does nothing more, and any other status shows the failure toast.
    @Override public void handler(String data, CallBackFunction function) {
      LogUtils.d("completeYes", data);
      JSONObject jsonObject = JSON.parseObject(data);
      Integer status = jsonObject.getInteger("status");
      dismissProgress();
      if (status == 1000) {
        JSONObject verserData = jsonObject.getJSONObject("data");
        if (verserData.getBoolean("flag").equals(true)) {
          // The application context is used because this activity finishes right after the toast.
          ToastUtils.showShortToast(mContext.getApplicationContext(), "打卡成功");
          // The result is set before finish so the caller gets PUNCH_RESULT_CODE (322); the bus
          // event informs other listeners.
          setResult(PUNCH_RESULT_CODE);
          BusManager.getBus().post(new PunchSuccessEvent());
          finish();
        }
      } else {
        String msg = "打卡失败，请重试";
        ToastUtils.showShortToast(mContext, msg);
      }
    }
  };
}
