/*
 * Shows the signed-in user's own dynamics as a web page in a JS-bridge WebView, wrapped in a
 * pull-to-refresh layout and an empty/loading/error layout. onCreateView finds the WebView and
 * calls initData, which builds the page URL from the stored user id and the list type argument.
 * initWebView then loads that URL with request headers and registers the bridge handlers that open
 * image preview, detail, topic, profile, share and report screens. Load completion can arrive from
 * both the chrome client and the web view client, and the loadingInProgress flag makes
 * onLoadFinished act once per load, either showing content or showing a no-network view and
 * registering a connectivity receiver that reloads later. Deletion runs from the page's options
 * button through two dialogs to the presenter, and onReplySent then tells the page to drop the
 * item.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BridgeCommentBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.dialog.ButtonBindListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalSelectionDialog;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.jsBridge.JsBridgeWebViewClient;
import com.dralerex.drasalor.android.lib_common.utils.NetworkUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.ClickUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.EmptyLayout;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.contract.ReplyContract2;
import com.dralerex.drasalor.android.moudle_community.model.DynamicPresenter;
import com.dralerex.drasalor.android.moudle_community.presenter.ItemPresenter;
import com.dralerex.drasalor.android.moudle_community.view.CommunityShareActivity;
import com.dralerex.drasalor.android.moudle_community.view.ExperienceReportActivity;
import com.dralerex.drasalor.android.moudle_community.view.PersonalActivity;
import com.dralerex.drasalor.android.moudle_community.view.TopicDetailsActivity;
import com.dralerex.drasalor.android.moudle_community.widget.DynamicInfoLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

/**
 * Use the {@link MyDynamicFragment#newInstance} factory method to create an instance of this fragment.
 */
public class MyDynamicFragment extends BaseFragment<ReplyContract2.ReplyView, ItemPresenter> implements ReplyContract2.ReplyView {
  /**
   * Bundle key under which newInstance stores the list type and onCreate reads it back.
   */
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  /**
   * Built once in initData; the refresh listener and the connectivity receiver reload this same
   * URL with webParams.
   */
  private String dynamicUrl;
  private int currentUserId;
  /**
   * One Intent shared by several bridge handlers; each handler calls setClass to choose the target
   * screen before starting it.
   */
  private Intent navIntent;
  private String type;
  /**
   * Headers from RequestContext, built in initWebView before the first load and sent with every
   * later loadUrl.
   */
  private Map<String, String> webParams;
  /**
   * Despite the name, this is true once onLoadFinished or a load error has handled the current load. Every reload
   * path resets it to false first, so the next finish is handled exactly once.
   */
  private boolean loadingInProgress;                    //数据是否正在加载中
  private EmptyLayout emptyLayout;
  private SmartRefreshLayout refreshLayout;
  /**
   * Lets the load and error paths register connectivityReceiver at most once, and lets the
   * receiver and onDestroy unregister it only while it is registered.
   */
  private boolean receiverRegistered = false;              //是否注册了广播
  /**
   * Waits for a connectivity broadcast that finds the network connected, then unregisters itself
   * and reloads the page.
   */
  private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
        if (NetworkUtils.isConnected()) {
          if (receiverRegistered) {
            // Unregistering before the reload means later connectivity changes do not trigger more
            // reloads.
            MyDynamicFragment.this.context.unregisterReceiver(this);
            receiverRegistered = false;
          }
          // emptyLayout is non-null only after onCreateView has run, so this reload never happens
          // before the view exists.
          if (emptyLayout != null) {
            //刷新数据
            loadingInProgress = false;
            dynamicWebView.loadUrl(dynamicUrl, webParams);
          }
        }
      }
    }
  };
  private View rootView21;
  private BridgeWebView dynamicWebView;
  private JsBridgeWebViewClient bridgeClient;
  private NormalSelectionDialog selectionDialog;
  /**
   * Set together from the page's clickDynamicSelectBut payload; deleteDynamic sends
   * selectedDynamicId, and onReplySent passes it back to the page, so it must hold the same id
   * between those two calls.
   */
  private int selectedDynamicId;
  private int selectedDynamicType;
  private String selectedUserId;
  /**
   * Kept in a field so the dialog's own button listeners can dismiss it.
   */
  private NormalCircleBtnChangeDialog confirmDialog;

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 list type.
   * @return A new instance of fragment MyDynamicFragment.
   */
  public static MyDynamicFragment newInstance(String param1) {
    MyDynamicFragment fragment = new MyDynamicFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without arguments type stays null, and initData treats null like any value other than "0".
    if (getArguments() != null) {
      type = getArguments().getString(ARG_PARAM1);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_my_dynamic, container,
        false);
    // The WebView must be found before initData, because initData goes on to initWebView, which
    // configures the view and starts loading it.
    dynamicWebView = view.findViewById(R.id.my_dynamic_web);
    LinearLayout llContainer = view.findViewById(R.id.my_dynamic_web_container);

    // The load starts here, before emptyLayout and refreshLayout are looked up below; the WebView
    // callbacks that use them arrive asynchronously on the main thread, after this method has
    // returned.
    initData();

    emptyLayout = view.findViewById(R.id.my_dynamic_empty);
    // The web container becomes the content of emptyLayout, and showLoading keeps it hidden until
    // onLoadFinished calls showContent.
    emptyLayout.setContentView(llContainer);
    emptyLayout.showLoading(false);

    //下拉刷新设置
    refreshLayout = view.findViewById(R.id.my_dynamic_refresh);
    // Only pull-to-refresh is used. The header moves half as far as the finger, can be stretched
    // to twice its height and triggers a refresh once pulled to its full height.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setDragRate(0.5F);
    refreshLayout.setReboundDuration(300);
    refreshLayout.setHeaderMaxDragRate(2.0F);
    refreshLayout.setHeaderTriggerRate(1.f);
    // Spinning icon inside the refresh header; it starts rotating in onHeaderStartAnimator and
    // stops in onHeaderReleased and onHeaderFinish.
    ImageView smartRefrenshIcon = refreshLayout.findViewById(R.id.smartRefrensh_iv);

    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the flag lets the coming page finish reach onLoadFinished, which also calls
        // finishRefresh to close the header.
        loadingInProgress = false;
        dynamicWebView.loadUrl(dynamicUrl, webParams);
      }
    });

    refreshLayout.setOnMultiListener(new SimpleMultiListener() {
      @Override
      public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
        super.onHeaderStartAnimator(header, headerHeight, extendHeight);
        //开始进行动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim_refrensh_header);
        //插入器效果：线性效果
        LinearInterpolator interpolator = new LinearInterpolator();
        hyperspaceJumpAnimation.setInterpolator(interpolator);
        smartRefrenshIcon.startAnimation(hyperspaceJumpAnimation);
      }

      @Override
      public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
        super.onHeaderReleased(header, headerHeight, extendHeight);
        smartRefrenshIcon.clearAnimation();
      }

      @Override
      public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent,
                       int offset, int headerHeight, int extendHeight) {
        super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
      }
      @Override
      public void onHeaderFinish(RefreshHeader header, boolean isSuccess) {
        super.onHeaderFinish(header, isSuccess);
        //完成刷新
        smartRefrenshIcon.clearAnimation();
      }
    });
    return view;
  }

  private void initData() {
    loadingInProgress = false;
    // The stored user id goes into the URL query, and deleteDynamic sends it again with the delete
    // request.
    currentUserId = UserSession.getInstance().loadUserId(context);
    navIntent = new Intent();

    // Example: with type "0" and user id 42 the query ends in userId=42&type=-1; with any other
    // type, including null, it ends in userId=42&type=6.
    if ("0".equals(type)) {
      dynamicUrl = InitHelper.communityUrl + "dynamicDetails/getMyDynamicView?userId=" + currentUserId + "&type=-1";
    } else {
      dynamicUrl = InitHelper.communityUrl + "dynamicDetails/getMyDynamicView?userId=" + currentUserId + "&type=6";
    }

    // initWebView needs dynamicUrl to be set, because it loads that URL at once.
    initWebView();
  }

  private void initWebView() {
    //设置默认的handler
    dynamicWebView.setDefaultHandler(new DefaultHandler());

    //webView先屏闭图片加载
    dynamicWebView.getSettings().setBlockNetworkImage(true);

    webParams = RequestContext.getInstance().buildHeaders(context);

    // The load is issued before the handlers and clients below are attached; all of them are set
    // later in this same main-thread call.
    dynamicWebView.loadUrl(dynamicUrl, webParams);

    //点击图片  查看大图
    dynamicWebView.registerHandler("clickDynamicImg", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data) || ClickUtils.isFastClick()) {
          return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        int selectIndex = jsonObject.getIntValue("selectIndex");
        JSONArray jsonArray = jsonObject.getJSONArray("imgList");
        JSONArray gifFirstArray = jsonObject.getJSONArray("gifFirstList");

        ArrayList<String> imgList = new ArrayList<>();
        ArrayList<String> gifFirstList = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
          for (int i = 0; i < jsonArray.size(); i++) {
            imgList.add(jsonArray.getString(i));
          }

          if (gifFirstArray != null && gifFirstArray.size() > 0) {
            for (int i = 0; i < gifFirstArray.size(); i++) {
              String n = gifFirstArray.getString(i);
              gifFirstList.add(n);
            }
          }

          // Both lists are passed through CommunityUtils.removeEmptyAndDuplicate before they reach
          // the preview.
          imgList = CommunityUtils.removeEmptyAndDuplicate(imgList);
          gifFirstList = CommunityUtils.removeEmptyAndDuplicate(gifFirstList);
          PhotoPreview.builder()
              .setPhotos(imgList)
              .setGifFirstPhotos(gifFirstList)
              .setCurrentItem(selectIndex)
              .setShowDeleteButton(false)
              .setShowSaveButton(true)
              .start(getActivity());
        }
      }
    });

    //点击进入动态详情
    dynamicWebView.registerHandler("clickEnterDynamicDetails", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        // The tap is acted on only while the fragment is visible; otherwise it is ignored.
        if (isVisible()) {
          DynamicInfoLauncher.startDynamicInfoWithCallback(data, activity, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
              //评论或点赞或删除刷新
              if (resultCode == 170) {
                String dynamicId = data.getStringExtra("dynamicId");
                // -1 is the default for a missing changePraise extra, and the check below treats
                // it as "no praise change".
                int changePraise = data.getIntExtra("changePraise", -1);
                boolean isDelete = data.getBooleanExtra("isDeleteCommunity", false);

                //当动态被删除时，刷新页面
                if (isDelete) {
                  dynamicWebView.callHandler("deleteDynamicId", String.valueOf(dynamicId), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                      LogUtils.d("callBack" + data);
                    }
                  });
                  return;
                }

                //同步点赞数据
                if (changePraise != -1) {
                  JSONObject jsonObject = new JSONObject();
                  jsonObject.put("dynamicPraiseId", dynamicId);
                  jsonObject.put("changePraise", changePraise);
                  String jsonString = jsonObject.toJSONString();
                  dynamicWebView.callHandler("change_praise", jsonString, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                      //回掉数据 可不用处理
                    }
                  });
                }

               // 进入动态中传递的值上去的数量
                BridgeCommentBean commentBean = new BridgeCommentBean();
                // Integer.parseInt throws if the returned dynamicId extra is missing or not
                // numeric.
                commentBean.setDynamicsId(Integer.parseInt(dynamicId));
                String jsonString = JSON.toJSONString(commentBean);

                dynamicWebView.callHandler("changeComment", jsonString, new CallBackFunction() {
                  @Override
                  public void onCallBack(String data) {

                  }
                });
              }

            }
          });
        }
      }
    });

    //动态异常
    dynamicWebView.registerHandler("dynamicException", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        JSONObject jsonObject = JSON.parseObject(data);
        int status = jsonObject.getIntValue("status");
        String statusText = jsonObject.getString("statusText");
        String dynamicStatusText = jsonObject.getString("dynamicStatusText");

        if (status != 1000) {
          ARouter.getInstance().build("/main/ErrorAlertActivity")
              .withString("msg", statusText)
              .withInt("code", status)
              .withTransition(0, 0)
              .navigation();

        } else {
          if (!TextUtils.isEmpty(dynamicStatusText)) {
            ToastUtils.showShortToast(context, dynamicStatusText);
          }
        }

      }
    });

    // Stores the chosen dynamic's id, type and owner in fields, then opens the options dialog. The
    // fields keep their values until the next selection.
    dynamicWebView.registerHandler("clickDynamicSelectBut", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data) || ClickUtils.isFastClick()) {
          return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        selectedDynamicId = jsonObject.getIntValue("dynamicId");
        selectedDynamicType = jsonObject.getIntValue("dynamicType");
        selectedUserId = jsonObject.getString("dynamicUserId");
        showOperationDialog();
      }
    });

    //点击进入体验报告
    dynamicWebView.registerHandler("clickEnterExperienceReport", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {

        // The payload is not read; the shared intent only gets its target class set here.
        navIntent.setClass(context, ExperienceReportActivity.class);
        context.startActivity(navIntent);
      }
    });

    //点击进入话题标签
    dynamicWebView.registerHandler("clickTopicTag", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data) || ClickUtils.isFastClick()) {
          return;
        }
        JSONObject jsonObject = JSON.parseObject(data);
        String topicId = jsonObject.getString("topicId");

        // topicId travels as a string in the payload and is sent as an int extra, so a non-numeric
        // value makes parseInt throw.
        if (topicId != null && !topicId.isEmpty()) {
          navIntent.setClass(context, TopicDetailsActivity.class);
          navIntent.putExtra("topicId", Integer.parseInt(topicId));
          startActivity(navIntent);
        }
      }
    });


    //点击转发
    dynamicWebView.registerHandler("clickDynamicShareBut", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data) || ClickUtils.isFastClick()) {
          return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        int dynamicId = jsonObject.getIntValue("dynamicId");
        Intent intent = new Intent(context, CommunityShareActivity.class);
        intent.putExtra("dynamicId", String.valueOf(dynamicId));
        startActivity(intent);
        // The share screen opens with bottom-dialog enter and exit animations.
        activity.overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
      }
    });

    //点击进入个人中心页面
    dynamicWebView.registerHandler("clickHeadImg", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {

        if (TextUtils.isEmpty(data) || ClickUtils.isFastClick()) {
          return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        String userId = jsonObject.getString("userId");
        // An empty or missing userId opens nothing; otherwise it is sent as the int extra
        // targetUserId.
        if (userId != null && !userId.isEmpty()) {
          navIntent.setClass(context, PersonalActivity.class);
          navIntent.putExtra("targetUserId", Integer.parseInt(userId));
          startActivity(navIntent);
        }
      }
    });

    //点击进入话题标签
    dynamicWebView.registerHandler("clickTopicTag", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data) || ClickUtils.isFastClick()) {
          return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        String topicId = jsonObject.getString("topicId");
        if (topicId != null && !topicId.isEmpty()) {
          navIntent.setClass(context, TopicDetailsActivity.class);
          navIntent.putExtra("topicId", Integer.parseInt(topicId));
          startActivity(navIntent);
        }
      }
    });

    // A progress of 100 is used as a second signal that the page has finished loading. When
    // bridgeClient exists, the signal goes through its onPageFinished so the bridge's own finish
    // work runs first; until bridgeClient is assigned below, onLoadFinished is called directly.
    dynamicWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) { //页面加载完毕
          LogUtils.d("mMyDynamicWeb onProgressChanged");
          if (!loadingInProgress) {
            if (bridgeClient != null) {
              bridgeClient.onPageFinished(view, dynamicUrl);
            } else {
              onLoadFinished();
            }
          }
        }
        super.onProgressChanged(view, newProgress);
      }
    });

    // The bridge client keeps the JS bridge working and sends page finish, errors, SSL errors and
    // navigation to this fragment's handling.
    bridgeClient = new JsBridgeWebViewClient(dynamicWebView) {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        onLoadFinished();

      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Setting the flag here stops a later progress-100 or page-finish signal from running
        // onLoadFinished and replacing the error view with content.
        loadingInProgress = true;
        refreshLayout.finishRefresh();

        //加载失败
        if (NetworkUtils.isConnected()) {
          emptyLayout.showError();
          emptyLayout.setBackgroundColor(Color.WHITE);
        } else {
          if (emptyLayout != null && isVisible()) {
            emptyLayout.showNoNetwork();
            // The receiver is registered at most once; receiverRegistered records whether it is
            // currently registered.
            if (!receiverRegistered) {
              IntentFilter filter = new IntentFilter();
              filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
              context.registerReceiver(connectivityReceiver, filter);
              receiverRegistered = true;
            }
          }
        }
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        //证书无效时不继续加载
        handler.cancel();
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Each navigation clears the flag so the finish of the new page is handled.
        loadingInProgress = false;
        return super.shouldOverrideUrlLoading(view, url);
      }

      @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        loadingInProgress = false;
        // Delegates to the string overload, which also clears the flag.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
      }

    };

    dynamicWebView.setWebViewClient(bridgeClient);
  }

  /**
   * Runs at most once per load. For example, progress 100 calls bridgeClient.onPageFinished, which
   * calls this method and sets the flag; the client's own later onPageFinished then returns here
   * at once.
   */
  private void onLoadFinished() {
    if (loadingInProgress) {
      return;
    }

    loadingInProgress = true;
    //结束刷新
    refreshLayout.finishRefresh();

    if (NetworkUtils.isConnected()) {
      //设置非阻塞式加载
      dynamicWebView.getSettings().setBlockNetworkImage(false);
      // Automatic image loading is turned on only if it is off.
      if (!dynamicWebView.getSettings().getLoadsImagesAutomatically()) {
        dynamicWebView.getSettings().setLoadsImagesAutomatically(true);
      }

      //延迟150ms 防止页面没加载完
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          emptyLayout.showContent();
        }
      }, 150);
    } else {
      // A load that finishes while the network is disconnected gets the same no-network handling
      // as the error path.
      if (emptyLayout != null && isVisible()) {
        emptyLayout.showNoNetwork();
        if (!receiverRegistered) {
          IntentFilter filter = new IntentFilter();
          filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
          context.registerReceiver(connectivityReceiver, filter);
          receiverRegistered = true;
        }
      }
    }
  }

  private void showOperationDialog() {
    // The dialog holds a single item, so delete is position 0; the cancel button comes from
    // setCancelText.
    ArrayList<String> list = new ArrayList<>();
    list.add("删除");

    selectionDialog = new NormalSelectionDialog.Builder(context)
        .setTitleVisible(false)
        .setItemHeight(50)
        .setItemWidth(0.9f)
        .setItemTextColor(R.color.color_333333)
        .setItemTextSize(16)
        .setCancelText(getString(R.string.cancel)).
            setItemListener(new ButtonBindListener() {
              @Override
              public void bindButton(Button btn, int pos) {
                switch (pos) {
                  case 0: //删除
                    // The confirm dialog is shown before the options dialog is dismissed.
                    showDeleteConfirmDialog();
                    selectionDialog.dismiss();
                    break;
                  case 1: //取消
                    selectionDialog.dismiss();
                    break;
                }
              }
            })
        .setTouchOutside(true)
        .create();
    selectionDialog.setItems(list);
    selectionDialog.show();
  }

  private void showDeleteConfirmDialog() {
    // Not cancelable, so the user has to choose cancel or confirm.
    confirmDialog = new NormalCircleBtnChangeDialog.Builder(context)
        .setWidth(0.7f)
        .setCancelable(false)
        .setContentText("您确定要删除吗？")
        .setLeftButtonText(getString(com.dralerex.drasalor.android.lib_common.R.string.cancel))
        .setRightButtonText(getString(com.dralerex.drasalor.android.lib_common.R.string.confirm))
        .setLeftClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            //取消
            confirmDialog.dismiss();
          }
        })
        .setRightClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The delete request is sent before the dialog closes; the page is updated only after
            // a successful reply.
            deleteDynamic();
            confirmDialog.dismiss();
          }
        }).create();
    confirmDialog.show();
  }

  private void deleteDynamic() {
    Map<String, String> paramsMap = new HashMap<>();
    // The id comes from the last clickDynamicSelectBut payload, and the user id is the one loaded
    // in initData.
    paramsMap.put("dynamicId", String.valueOf(selectedDynamicId));       //动态的id
    paramsMap.put("userId", String.valueOf(currentUserId));        //当前登录用户id

    // onReplySent, the ReplyView callback below, uses selectedDynamicId instead of an id from the
    // response.
    presenter.requestSendReply(paramsMap, context);
  }

  @Override
  public void onReplySent(DataBean dataBean) {
    // Only a true flag shows the toast and removes the item from the page; a false flag does
    // nothing here.
    if (dataBean.isFlag()) {  //删除成功
      ToastUtils.showShortToast(context, "删除成功");

      dynamicWebView.callHandler("deleteDynamicId", String.valueOf(selectedDynamicId), new CallBackFunction() {
        @Override
        public void onCallBack(String data) {
          LogUtils.d("callBack" + data);
        }
      });
    }
  }

  @Override
  protected ItemPresenter createPresenter() {
    // Called by BaseFragment to create the presenter, which is given a new DynamicPresenter.
    return new ItemPresenter(new DynamicPresenter());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    //评论或点赞或删除刷新
    if (requestCode == 171 && resultCode == 170) {
      String dynamicId = data.getStringExtra("dynamicId");
      int changePraise = data.getIntExtra("changePraise", -1);
      boolean isDelete = data.getBooleanExtra("isDeleteCommunity", false);

      //当动态被删除时，刷新页面
      if (isDelete) {
        dynamicWebView.callHandler("deleteDynamicId", String.valueOf(dynamicId), new CallBackFunction() {
          @Override
          public void onCallBack(String data) {
            LogUtils.d("callBack" + data);
          }
        });
        return;
      }

      //同步点赞数据
      if (changePraise != -1) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("dynamicPraiseId", dynamicId);
        jsonObject.put("changePraise", changePraise);
        String jsonString = jsonObject.toJSONString();
        dynamicWebView.callHandler("change_praise", jsonString, new CallBackFunction() {
          @Override
          public void onCallBack(String data) {
            //回掉数据 可不用处理
          }
        });
      }

      // 进入动态中传递的值上去的数量
      BridgeCommentBean commentBean = new BridgeCommentBean();
      // Integer.parseInt throws if the dynamicId extra is missing or not numeric.
      commentBean.setDynamicsId(Integer.parseInt(dynamicId));
      String jsonString = JSON.toJSONString(commentBean);

      dynamicWebView.callHandler("changeComment", jsonString, new CallBackFunction() {
        @Override
        public void onCallBack(String data) {

        }
      });
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();

  }

  @Override
  public void onDestroy() {
    // The WebView is removed from its parent and has JavaScript, history and child views cleared
    // before destroy is called on it.
    if (dynamicWebView != null) {
      ViewParent parent = dynamicWebView.getParent();
      if (parent != null) {
        ((ViewGroup) parent).removeView(dynamicWebView);
      }

      dynamicWebView.stopLoading();
      dynamicWebView.getSettings().setJavaScriptEnabled(false);
      dynamicWebView.clearHistory();
      dynamicWebView.clearView();
      dynamicWebView.removeAllViews();
      dynamicWebView.destroy();
    }

    super.onDestroy();

    // The connectivity receiver is unregistered only if a no-network path registered it and the
    // receiver has not already unregistered itself.
    if (connectivityReceiver != null && receiverRegistered) {
      context.unregisterReceiver(connectivityReceiver);
    }
    // The flag is cleared in either case, so it never shows the receiver as registered after
    // destroy.
    receiverRegistered = false;
  }
}
