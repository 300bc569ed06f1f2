/*
 * Lets the user compose a community post made of text, #topic and @user mentions, photos and an
 * optional location, with an emoji panel that takes turns with the soft keyboard. initView fills
 * the router-injected fields and the values from the intent or saved state, then picks one of
 * three setup paths that seed selectedPaths and build the photo grid. A post without photos is
 * sent through publishPlain or publishWithMentions, which call the presenter. A post with photos
 * is handed to DynamicPublisher in forwardToPublish, and the screen closes. finish is overridden
 * to ask for confirmation, so every close that must really happen calls super.finish.
 * selectedPaths and selectedMedia are kept in step, as the grid's data and as the gallery picker's
 * preselection.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.galdavo.jianxiexpression.ExpressionGridFragment;
import com.galdavo.jianxiexpression.ExpressionShowFragment;
import com.galdavo.jianxiexpression.widget.ExpressionEditText;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DrasalorPoiBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.DynamicType;
import com.dralerex.drasalor.android.lib_common.bean.TopicListBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.dialog.PermissiondDialogFragment;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.Instance.RemindEvent;
import com.dralerex.drasalor.android.lib_common.event.ReleaseEvent;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.lib_common.utils.GifUtils;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.adapter.PhotoAdapter;
import com.dralerex.drasalor.android.moudle_community.contract.PostPublishContract;
import com.dralerex.drasalor.android.moudle_community.publish.DynamicPublisher;
import com.dralerex.drasalor.android.moudle_community.presenter.PublishPresenter;
import com.dralerex.drasalor.android.moudle_community.model.CommunityRepository;
import com.dralerex.drasalor.android.moudle_community.widget.PictureImageEngine;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;
import io.reactivex.schedulers.Schedulers;

/**
 * 创建动态页面
 */
@Route(path = "/community/DynamicReleaseActivity")
@RuntimePermissions
public class DynamicReleaseActivity extends BaseActivity<PostPublishContract.PostPublishView, PublishPresenter> implements View.OnClickListener, ExpressionGridFragment.ExpressionDeleteClickListener, ExpressionGridFragment.ExpressionSelectedListener, PostPublishContract.PostPublishView, PermissiondDialogFragment.PermissionListener {

    /**
     * Its height, plus the status bar height, is the top offset that the keyboard layout listener
     * subtracts when it sizes the scroll area.
     */
    private Toolbar toolbar;

    /**
     * publishBtn has no separate enabled flag: updatePublishButton sets its color and its click
     * listener together. topicTv and callTv get their click listener removed when a mention limit
     * is reached.
     */
    private TextView toolbarTitle, publishBtn, topicTv, callTv, emojiTv, positionTv;
    private ConstraintLayout dynamicEtLayout;
    private RoundLinearLayout locationLayout;
    private TextView locationTv;
    private ImageView deleteIv;
    private ImageView toolbarRightIv;

    private RecyclerView photoRv;
    private LinearLayout releaseLayout, dynamicEdLl;
    private NestedScrollView dynamicScroll;
    private FrameLayout emojiContainer;

    private com.dralerex.drasalor.android.moudle_community.adapter.PhotoAdapter mPhotoAdapter;
    /**
     * Paths shown in the photo grid. Every change is made on this same list in place (clear, add,
     * remove) and then followed by a notify call on mPhotoAdapter, which was built from it.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Time of the last accepted publish click, in milliseconds. A click within 500 ms of it is
     * ignored in onClick.
     */
    private long lastSubmitTime = 0;

    /**
     * Read from the "userInfo" preferences in initViews. When true, tapping publish shows a toast
     * and sends nothing.
     */
    private boolean isVirtualMode;

    /**
     * Holds the most recent confirmation dialog from showCancelDialog, so its own buttons and
     * onDestroy can dismiss it.
     */
    private NormalRoundBtnAlertDialog cancelDialog;
    /**
     * Filled by ARouter injection. When it is non-empty, initWithImagePath seeds the grid with
     * this one path and marks the screen as a shared-image entry.
     */
    @Autowired(name = "path")
    String imagePath;

    /**
     * Text placed in the editor at start-up. onTopicPublished also overwrites it with the draft's
     * content before onPostPublished applies it.
     */
    @Autowired(name = "content")
    String draftContent;

    /**
     * Image URLs set in onTagsPublished. prepareGifUpload's onNext and onPostEdited pass them to
     * the publish methods, so they must be set before either runs.
     */
    private List<String> imgUrls;

    /**
     * 话题ID
     */
    @Autowired(name = "topicId")
    int presetTopicId = -1;

    /**
     * 话题内容
     */
    @Autowired(name = "topicTitle")
    String presetTopicTitle = "";

    /**
     * 是否是分享图片进来的
     */
    private boolean isSharedImage = false;

    /**
     * Created while the activity is constructed on the main thread, so the 200 ms delayed
     * visibility changes in showKeyboard and hideEmojiPanel run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Set when a preset topic was injected. It makes the close paths set result code 211 or 212
     * for the caller instead of posting a bus event.
     */
    private boolean isFromTopic = false;

    /**
     * Guards against double submission. It is set before each publish request and cleared in
     * onFail, onPostDeleted, onVideoUploaded and onDraftSaved. forwardToPublish never clears it
     * because the screen closes right away.
     */
    private boolean isSubmitting = false;
    /**
     * Result codes compared in the ActivityResultHelper callbacks of the user, topic and location
     * pickers.
     */
    public static final int ASSIGN_USER_RESULT = 206;
    public static final int ADD_ASSIGN_REQUEST = 207;
    public static final int TOPIC_RESULT = 208;
    public static final int TOPIC_REQUEST = 209;
    /**
     * {@link SelectLocationActivity}返回结果码
     */
    public static final int LOCATION_RESULT = 210;
    /**
     * One Intent reused by openTopicPicker, openUserPicker and forwardToPublish. Extras put on it
     * by one caller stay on it for the next one, including the final hand-off to DynamicPublisher.
     */
    private Intent startIntent;
    /**
     * Topic ids from the draft. onPostPublished inserts only topics whose id is in this list.
     */
    private List<Integer> topidIdList;
    /**
     * Whether the emoji button currently means "switch back to keyboard". showKeyboard sets it;
     * hideEmojiPanel, onPause and the publish click clear it.
     */
    private boolean isShowEmoji;
    private ExpressionEditText dynamic_et;
    /**
     * Last location chosen in SelectLocationActivity. It is passed back to that screen so the
     * picker can start from it, and the delete icon sets it to null.
     */
    private DrasalorPoiBean selectPoi;

    /**
     * Injected by ARouter, but initView then replaces it with the intent extra or the saved-state
     * value, so those reads decide the setup path.
     */
    @Autowired(name = "type")
    DynamicType dynamicType;

    /**
     * Forwarded in RemindEvent when the cancel dialog or onVideoUploaded closes the screen.
     */
    @Autowired(name = "setNoChangePosition")
    boolean noChangePosition;

    OnItemDragListener itemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        }
    };

    /**
     * 根据软键盘高度调整输入区域高度
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Integer.MIN_VALUE marks "not measured yet". The first layout pass only records the
        // bottom of the visible frame as the keyboard-closed baseline and returns.
        int initialBottom = Integer.MIN_VALUE;

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            // The visible display frame excludes the area covered by the soft keyboard, so its
            // bottom moves up when the keyboard opens.
            releaseLayout.getWindowVisibleDisplayFrame(rect);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dynamicScroll.getLayoutParams();
            if (initialBottom == Integer.MIN_VALUE) {
                initialBottom = rect.bottom;
                return;
            }
            int statusBarHeight = getStatusBarHeight();
            int rootHeight = dynamicScroll.getRootView().getHeight();
            // The top is forced to the status bar height so that the visible height is measured
            // from a fixed point whatever the frame reports.
            if (rect.top != statusBarHeight) {
                rect.top = statusBarHeight;
            }
            // Everything of the root view outside the visible band counts as keyboard. Example:
            // root 2340, status bar 80, bottom 1500 gives 2340 - (1500 - 80) = 920.
            int keyboardHeight = rootHeight - (rect.bottom - rect.top);
            // Layout passes repeat often with an unchanged keyboard. Returning early here skips
            // resizing when nothing moved.
            if (keyboardHeight == lastKeyboardHeight) {
                return;
            }
            lastKeyboardHeight = keyboardHeight;
            int topHeight = toolbar.getHeight() + getStatusBarHeight();
            // Largest height the scroll area may take below the toolbar and status bar when the
            // keyboard is closed.
            int maxHeight = initialBottom - topHeight;
            // A bottom above the baseline means the keyboard is open, and the scroll area is
            // fitted between the toolbar and the keyboard. Example: bottom 1500, toolbar 150,
            // status bar 80 gives a height of 1270.
            if (rect.bottom < initialBottom) {
                layoutParams.height = rect.bottom - topHeight;
                dynamicScroll.setLayoutParams(layoutParams);
            } else if (dynamicEdLl.getHeight() > maxHeight) {
                layoutParams.height = maxHeight;
            } else {
                layoutParams.height = dynamicEdLl.getHeight();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_release;
    }

    @Autowired(name = "key")
    String action;
    @Autowired
    Bundle systemUri;
    @Autowired
    int sourceType;

    private boolean dataModified;


    /**
     * Writes only action, dynamicType and systemUri, under the same keys as the intent extras.
     * initView reads these keys back when savedInstanceState is non-null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (action != null) {
            outState.putString("key", action);
        }

        if (dynamicType != null) {
            outState.putSerializable("type",dynamicType);
        }

        if (systemUri!=null) {
            outState.putBundle("systemUri",systemUri);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        try {
            // If injection throws, the error is reported to Bugly, ARouter is initialised with the
            // application and injection is tried once more. A second failure is not caught here.
            ARouter.getInstance().inject(this);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            ARouter.init(getApplication());
            ARouter.getInstance().inject(this);
        }

        // Created before any picker can run, because openTopicPicker, openUserPicker and
        // forwardToPublish all write into this one instance.
        startIntent = new Intent();

        // initViews must run before the setup paths below, since they use dynamic_et, photoRv and
        // publishBtn.
        initViews();
        initCategory();

        try {

            LogUtils.d("savedInstanceState =" + (savedInstanceState == null));

            // On a fresh launch the values come from the intent. After recreation they come from
            // the bundle written in onSaveInstanceState.
            if (savedInstanceState == null) {

                Intent intent = getIntent();
                dynamicType = (DynamicType) intent.getSerializableExtra("type");

                systemUri = intent.getBundleExtra("systemUri");

                action = intent.getStringExtra("key");

            } else {

                action = savedInstanceState.getString("key");
                dynamicType = (DynamicType) savedInstanceState.getSerializable("type");
                systemUri = savedInstanceState.getBundle("systemUri");

            }


            // -1 is the default meaning no preset topic. The button is then evaluated with an
            // empty path list, so only the editor text decides whether publishing is enabled.
            if (presetTopicId != -1) {
                //预设话题
                isFromTopic = true;
                TopicListBean topicListBean = new TopicListBean();
                topicListBean.setTopicId(presetTopicId);
                topicListBean.setTitle(presetTopicTitle);

                dynamic_et.insert(topicListBean);
                updatePublishButton(new ArrayList<>());
            }

            // Calling equals on the constant handles a null dynamicType. NutrtionPlan reads the
            // "path" extra, PhonePhotos reads the share intent, and any other value, null
            // included, uses the injected imagePath.
            if (DynamicType.NutrtionPlan.equals(dynamicType)) {
                //营养方案进来的
                initWithPath();
            } else if (dynamicType != null && dynamicType.equals(DynamicType.PhonePhotos)) {
                initWithSendIntent();
            } else {
                initWithImagePath();
            }

            // Listeners are attached only after the initial text is set, so the setText calls
            // above do not run the @/# detection or the button update.
            setupTextListeners();

        } catch (Exception e) {
            // super.finish bypasses the overridden finish and its confirmation dialog. The early
            // return also skips the presenter request below.
            super.finish();
            CrashReport.postCatchedException(e);
            return;
        }

        // Request parameters: the current user id, page 1 and a page size of 200.
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
        map.put("currentPage", "1");
        map.put("pageSize", "200");
        presenter.requestDelete(map, mContext);
    }

    private void initViews() {
        toolbarTitle = findViewById(R.id.mToolBarTitleLabel);
        toolbarTitle.setText(R.string.newDynamic);
        publishBtn = findViewById(R.id.mToolBarRightBtn);
        publishBtn.setOnClickListener(this);
        // Publishing starts grey with the listener still attached; the first updatePublishButton
        // call sets both color and listener consistently.
        publishBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        publishBtn.setText(R.string.daynamic_public);
        toolbarRightIv = findViewById(R.id.mToolBarRightIv);


        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.report_btn_cancel);

        locationTv = findViewById(R.id.tv_location);
        deleteIv = findViewById(R.id.iv_del);
        locationLayout = findViewById(R.id.roundLinearLayout);
        // throttleFirst lets one click through and ignores further clicks for the next second.
        RxView.clicks(deleteIv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onViewClick(Unit aUnit) {
                        // The dp_23 added back here is the amount openLocationPicker subtracts
                        // when it shows the row, so the two changes must stay paired.
                        locationLayout.setVisibility(View.GONE);
                        selectPoi = null;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dynamic_et.getLayoutParams();
                        layoutParams.bottomMargin += getResources().getDimensionPixelOffset(R.dimen.dp_23);
                        dynamic_et.setLayoutParams(layoutParams);
                    }
                });

        RxView.clicks(locationLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver<Unit>() {
                    @Override
                    public void onViewClick(Unit aUnit) {
                        openLocationPicker();
                    }
                });

        dynamic_et = findViewById(R.id.dynamic_et);
        dynamic_et.setOnClickListener(this);
        dynamicEdLl = findViewById(R.id.dynamic_ed_ll);
        dynamicEdLl.setOnClickListener(this);
        dynamicScroll = findViewById(R.id.dynamic_scroll);
        photoRv = findViewById(R.id.dynamic_rv);
        releaseLayout = findViewById(R.id.DynamicRelease_ll);
        topicTv = findViewById(R.id.dynamic_et_topic_tv);
        topicTv.setOnClickListener(this);
        callTv = findViewById(R.id.dynamic_et_call_tv);
        callTv.setOnClickListener(this);
        emojiTv = findViewById(R.id.dynamic_et_emoji);
        emojiTv.setOnClickListener(this);
        positionTv = findViewById(R.id.dynamic_et_position);
        positionTv.setOnClickListener(this);
        emojiContainer = findViewById(R.id.fl_emogi);
        dynamicEtLayout = findViewById(R.id.dynamic_et_cl);

        // Runs whenever the set of mention ranges changes. At 5 topics or 10 users the matching
        // button gets a disabled icon and loses its click listener. Removing one mention restores
        // both.
        dynamic_et.getRangeManager().setOnRangeChangeListener(new com.bobomee.android.mentions.edit.util.RangeManager.OnRangeChangeListener() {
            @Override
            public void onRangeChanged(ArrayList<com.bobomee.android.mentions.model.Range> arrayList) {
                List<String> topicList = dynamic_et.getValuesByType("topic");
                if (!topicList.isEmpty() && topicList.size() >= 5) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.publish_icon_topic_no);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    topicTv.setCompoundDrawables(drawable, null, null, null);
                    topicTv.setOnClickListener(null);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.publish_icon_topic_dynamic);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    topicTv.setCompoundDrawables(drawable, null, null, null);
                    topicTv.setOnClickListener(DynamicReleaseActivity.this);
                }

                List<String> userList = dynamic_et.getValuesByType("user");
                if (!userList.isEmpty() && userList.size() >= 10) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.publish_icon_a_no);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    callTv.setCompoundDrawables(drawable, null, null, null);
                    callTv.setOnClickListener(null);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.publish_icon_a_dynamic);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    callTv.setCompoundDrawables(drawable, null, null, null);
                    callTv.setOnClickListener(DynamicReleaseActivity.this);
                }
            }
        });

        // Read once here. A change to the preference while this screen is open is not picked up.
        isVirtualMode = new SpUtils("userInfo").getBoolean("isVirtualMode", false);
    }

    @Autowired
    byte category;

    private void initCategory() {
        // -1 is the default meaning the extra is absent. Any other byte is sent to
        // presenter.requestEdit as its decimal string, for example 3 becomes "3".
        category = getIntent().getByteExtra("category", (byte) -1);
        LogUtils.d("DynamicReleaseActivity", "category : " + category);
        if (category != -1) {
            Map<String, String> map = new HashMap<>();
            map.put("category", String.valueOf(category));
            presenter.requestEdit(map, mContext);
        }
    }


    /**
     * The nutrition-plan entry contributes exactly one path. The grid is capped at
     * PhotoAdapter.maxCount, and the draft text is shown with the cursor at its end.
     */
    private void initWithPath() {
        String path = getIntent().getStringExtra("path");
        selectedPaths.add(path);
        updatePublishButton(selectedPaths);
        mPhotoAdapter = new com.dralerex.drasalor.android.moudle_community.adapter.PhotoAdapter(mContext, selectedPaths, com.dralerex.drasalor.android.moudle_community.adapter.PhotoAdapter.maxCount);
        if (!TextUtils.isEmpty(draftContent)) {
            dynamic_et.setText(draftContent);
            dynamic_et.setSelection(draftContent.length());
        }
        setupPhotoList();
    }

    /**
     * ACTION_SEND reads one URI and ACTION_SEND_MULTIPLE reads a list. Any other action leaves
     * selectedPaths empty but still builds the grid.
     */
    private void initWithSendIntent() {
        if (Intent.ACTION_SEND.equals(action)) {
            Uri imageUri = systemUri.getParcelable(Intent.EXTRA_STREAM);
            // getRealPathFromUri throws SecurityException for URIs inside this app's data or its
            // own providers. That exception reaches initView's catch, which closes the screen.
            String path = getRealPathFromUri(mActivity, imageUri);
            selectedPaths.add(path);
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            ArrayList<Uri> uriArray = systemUri.getParcelableArrayList(Intent.EXTRA_STREAM);
            // Only the first PhotoAdapter.maxCount shared URIs are used; any beyond that are
            // dropped.
            int count = (uriArray.size() > com.dralerex.drasalor.android.moudle_community.adapter.PhotoAdapter.maxCount) ? com.dralerex.drasalor.android.moudle_community.adapter.PhotoAdapter.maxCount : uriArray.size();
            for (int i = 0; i < count; i++) {
                Uri imageUri = uriArray.get(i);
                String path = getRealPathFromUri(mActivity, imageUri);
                selectedPaths.add(path);
            }
        }
        updatePublishButton(selectedPaths);
        mPhotoAdapter = new com.dralerex.drasalor.android.moudle_community.adapter.PhotoAdapter(mContext, selectedPaths, com.dralerex.drasalor.android.moudle_community.adapter.PhotoAdapter.maxCount);
        if (!TextUtils.isEmpty(draftContent)) {
            dynamic_et.setText(draftContent);
            dynamic_et.setSelection(draftContent.length());
        }
        setupPhotoList();
    }

    /**
     * Without an injected path the adapter is built with its two-argument constructor. With one,
     * the single path is shown and the cap is set to 9.
     */
    private void initWithImagePath() {
        if (TextUtils.isEmpty(imagePath)) {
            mPhotoAdapter = new com.dralerex.drasalor.android.moudle_community.adapter.PhotoAdapter(mContext, selectedPaths);
        } else {
            isSharedImage = true;
            selectedPaths.add(imagePath);
            updatePublishButton(selectedPaths);
            mPhotoAdapter = new com.dralerex.drasalor.android.moudle_community.adapter.PhotoAdapter(mContext, selectedPaths, 9);
            if (!TextUtils.isEmpty(draftContent)) {
                dynamic_et.setText(draftContent);
                dynamic_et.setSelection(draftContent.length());
            }
        }
        setupPhotoList();
    }

    private void setupPhotoList() {
        // Three columns laid out vertically. Clicks are told apart by the id of the child view
        // that was tapped.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        photoRv.setLayoutManager(staggeredGridLayoutManager);
        photoRv.setAdapter(mPhotoAdapter);

        mPhotoAdapter.setOnItemClickListener(new com.dralerex.drasalor.android.moudle_community.adapter.PhotoAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping a photo opens the preview at that index over all the selected paths.
                if (v.getId() == R.id.iv_photo) {
                    //在图片上
                    me.iwf.photopicker.PhotoPreview.builder().setPhotos(selectedPaths).setCurrentItem(position).start(DynamicReleaseActivity.this);
                } else if (v.getId() == R.id.v_selected) {
                    //点击小圆圈
                    if (selectedPaths.size() > position) {
                        // notifyItemRemoved animates the removal, and the full refresh that
                        // follows rebinds the shifted positions. Example: removing index 1 of 4
                        // moves the photos at 2 and 3 to 1 and 2.
                        selectedPaths.remove(position);
                        mPhotoAdapter.notifyItemRemoved(position);
                        //刷新position置后的内容
                        mPhotoAdapter.notifyDataSetChanged();

                        updatePublishButton(selectedPaths);
                    }
                    // selectedMedia is trimmed at the same index, which keeps the gallery's
                    // preselection matching the grid only while both lists are in the same order.
                    if (selectedMedia.size() > position) {
                        selectedMedia.remove(position);
                    }
                } else if (v.getId() == R.id.item_dynamic_default_layout) {
                    //在最后一张+号图标上
                    if (!PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (skipPermissionDialog == null) {
                            skipPermissionDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                                    .setWidth(0.7f)
                                    .setCancelable(false)
                                    .setContentText(getResources().getString(R.string.readAndWriteStepPermissionSkip))
                                    .setLeftButtonText(getResources().getString(R.string.cancel))
                                    .setRightButtonText(getResources().getString(R.string.sure))
                                    .setLeftClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            skipPermissionDialog.dismiss();
                                        }
                                    })
                                    .setRightClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            skipPermissionDialog.dismiss();
                                            checkCameraPermission();
                                        }
                                    })
                                    .create();
                        }
                        skipPermissionDialog.show();


                    } else {
                        checkCameraPermission();
                    }
                }
            }
        });
    }

    private NormalCircleBtnChangeDialog skipPermissionDialog;

    private NormalCircleBtnChangeDialog cameraPermissionDialog;

    /**
     * 检查相机权限后打开选择图片的界面
     */
    private void checkCameraPermission() {
        // Without camera permission the dialog only informs the user: both of its buttons dismiss
        // it and open the picker anyway, and no permission is requested here.
        if (!PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.CAMERA)) {
            if (cameraPermissionDialog == null) {
                cameraPermissionDialog = new NormalCircleBtnChangeDialog.Builder(mContext)
                        .setWidth(0.7f)
                        .setCancelable(false)
                        .setContentText("尊敬的用户，如果需要进行拍摄需要您打开相机权限，感谢您的配合。")
                        .setLeftClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cameraPermissionDialog.dismiss();
                                openImagePicker();
                            }
                        })
                        .setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cameraPermissionDialog.dismiss();
                                openImagePicker();
                            }
                        })
                        .create();
            }
            cameraPermissionDialog.show();
        } else {
            openImagePicker();
        }
    }

    /**
     * 打开图片选择
     */
    private void openImagePicker() {
        // Images only, at most MAX_PHOTO_COUNT, with the current selectedMedia ticked. The result
        // arrives in onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector
                .create(DynamicReleaseActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(MAX_PHOTO_COUNT)
                .selectionData(selectedMedia)
                .imageEngine(PictureImageEngine.getInstance())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 添加话题
     */
    private void openTopicPicker() {
        startIntent.setClass(mContext, AddTopicActivity.class);
        // Topic ids already in the text are sent along. The list is captured before launch, so the
        // limit check in the callback uses the count at launch time.
        List<String> selectedTopicIds = dynamic_et.getValuesByType("topic");
        startIntent.putStringArrayListExtra("selectTopicIds", (ArrayList<String>) selectedTopicIds);
        new ActivityResultHelper(mActivity).startForResult(startIntent, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Set for any result, even a cancel, so that onResume hides the emoji panel after
                // returning.
                dataModified = true;
                if (resultCode == TOPIC_RESULT) {
                    // Example: with 5 topics already present the toast is shown and nothing is
                    // inserted. With 4, the returned topic is inserted and the emoji panel is
                    // hidden.
                    if (selectedTopicIds.size() >= 5) {
                        ToastUtils.show(mContext, "最多只能添加5个话题");
                        return;
                    }
                    TopicListBean addTopicBean = (TopicListBean) data.getSerializableExtra("addTopicBean");
                    dynamic_et.insert(addTopicBean);
                    hideEmojiPanel();
                }
            }
        });
    }

    /**
     * 打开用户选择
     */
    private void openUserPicker() {
        startIntent.setClass(mContext, AddAssignActivity.class);
        // Same flow as the topic picker, with a limit of 10 users checked against the count at
        // launch. Unlike the topic path, this callback does not hide the emoji panel.
        List<String> selectedUserIds = dynamic_et.getValuesByType("user");
        startIntent.putStringArrayListExtra("selectUserIds", (ArrayList<String>) selectedUserIds);
        new ActivityResultHelper(mActivity).startForResult(startIntent, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                dataModified = true;
                if (resultCode == ASSIGN_USER_RESULT) {
                    if (selectedUserIds.size() >= 10) {
                        ToastUtils.show(mContext, "最多只能添加10个人");
                        return;
                    }
                    AssignUserBean addAssignBean = (AssignUserBean) data.getParcelableExtra("addAssignBean");
                    dynamic_et.insert(addAssignBean);
                }

            }
        });
    }


    private void setupTextListeners() {
        dynamic_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入@或#时打开对应的选择页面
                if (count == 1 && !TextUtils.isEmpty(s)) {
                    char enter = s.toString().charAt(start);
                    // After the insert the cursor sits just past the typed character. Example:
                    // typing "hi@" leaves the cursor at 3, so delete(2, 3) removes the '@'. That
                    // deletion fires another callback with count 0, which does not match.
                    int index = dynamic_et.getSelectionStart();
                    if (enter == '@') {
                        openUserPicker();
                        //删掉该@号
                        dynamic_et.getText().delete(index - 1, index);
                    } else if (enter == '#') {
                        openTopicPicker();
                        //删掉键入的#号
                        dynamic_et.getText().delete(index - 1, index);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so clearing the last character turns the button grey
                // again when no photos are selected.
                updatePublishButton(selectedPaths);
            }
        });

        dynamic_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns true, which consumes the touch, only when the emoji panel was visible
                // and is being closed. Otherwise the edit text handles the touch normally.
                return hideEmojiPanel();
            }
        });

        dynamic_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus closes the emoji panel and brings up the keyboard. Losing focus
                // calls showKeyboard, which hides the keyboard and shows the emoji panel.
                if (hasFocus) {
                    //获取焦点
                    hideEmojiPanel();
                } else {
                    //失去焦点
                    showKeyboard();
                }
            }
        });


    }

    /**
     * Uses the extension of the URI string. The result is null when MimeTypeMap knows no type for
     * that extension.
     */
    public static String getMimeType(Uri uri) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }


    /**
     * Hides the soft keyboard and opens the emoji panel after 200 ms. If the panel is already
     * visible it returns right after hiding the keyboard, leaving the icon and isShowEmoji
     * unchanged.
     */
    private void showKeyboard() {
        KeyboardUtils.hideKeyboard(mContext, dynamic_et);
        if (emojiContainer.getVisibility() == View.VISIBLE) {
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                emojiContainer.setVisibility(View.VISIBLE);
            }
        }, 200);

        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.publish_icon_keyboard_dynamic);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        emojiTv.setCompoundDrawables(drawable, null, null, null);
        emojiTv.setText("键盘");

        isShowEmoji = true;
    }

    private int lastKeyboardHeight;

    private ExpressionShowFragment emojiFragment;

    /**
     * 加载表情面板
     */
    private void showEmojiFragment() {
        // Created and added only once. Later toggles change only the container's visibility, so
        // the fragment keeps its state.
        if (emojiFragment == null) {
            emojiFragment = ExpressionShowFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_emogi, emojiFragment).commit();
        }
    }

    /**
     * 发表不含@用户和话题的动态
     */
    private void publishPlain(String content, List<String> imgs, List<String> gifs) {
        // The location is taken from the label text, not from selectPoi, and is sent only when
        // that text is non-empty.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
        if (!TextUtils.isEmpty(locationTv.getText().toString())) {
            params.put("location", locationTv.getText().toString());
        }
        presenter.requestPublishWithTags(params, mContext, imgs, gifs);
    }

    /**
     * 发表包含@用户或话题的动态
     *
     * @param content 内容
     * @param imgs    图片路径
     * @param gifs    GIF图片路径
     */
    private void publishWithMentions(String content, List<String> imgs, List<String> gifs) {
        // Topic and user ids are sent as comma-joined strings. Either one is an empty string when
        // the text has no mention of that kind.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        if (!TextUtils.isEmpty(locationTv.getText().toString())) {
            params.put("location", locationTv.getText().toString());
        }
        params.put("topicIds", joinMentionIds("topic"));
        params.put("userIds", joinMentionIds("user"));
        params.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
        presenter.requestPublishWithTopics(params, mContext, imgs, gifs);
    }

    @Override
    public void onPictureUploaded(DataBean bean) {

    }

    public void finishActivity() {

    }

    /**
     * On success it waits 500 ms, shows the toast and closes through super.finish. A topic caller
     * receives result 211, and otherwise the community list is told to refresh. A false flag only
     * re-enables publishing.
     */
    @Override
    public void onPostDeleted(DataBean bean) {
        isSubmitting = false;
        if (bean.isFlag()) {
            bean.getDynamicId();

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Placed in finally so the toast and the close still happen if the sleep is
                // interrupted.
                ToastUtils.show(mContext, "发布成功");
                if (isFromTopic) {
                    setResult(211);
                    super.finish();
                    return;
                } else {
                    BusManager.getBus().post(new RemindEvent().setUpdateCommunity(true));
                    super.finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 233 and 666 return a SELECTED_PHOTOS list that replaces selectedPaths.
        // selectedMedia is not touched here. A null list clears the grid without updating the
        // button.
        if (resultCode == Activity.RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPaths.clear();
            if (photos != null) {
                selectedPaths.addAll(photos);
                updatePublishButton(photos);
            }
            mPhotoAdapter.notifyDataSetChanged();
        } else if (PictureConfig.CHOOSE_REQUEST == requestCode && resultCode == RESULT_OK) {
            // 图片选择结果回调
            selectedMedia.clear();// 先清空所有数据再重新添加
            selectedPaths.clear();// ^

            selectedMedia.addAll(PictureSelector.obtainMultipleResult(data));

            for (LocalMedia media : selectedMedia) {
                // The Android Q copy path is preferred when the picker supplied one; otherwise the
                // original path is used.
                if (TextUtils.isEmpty(media.getAndroidQToPath())){
                    selectedPaths.add(media.getPath());
                }else {
                    selectedPaths.add(media.getAndroidQToPath());
                }
            }

            if (selectedMedia != null) {
                updatePublishButton(selectedPaths);
            }
            mPhotoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mToolBarRightBtn) {
            //发布按钮
            if (isVirtualMode) {
                ToastUtils.show(mContext, getString(R.string.checkUserMode));
                return;
            }

            // Example: after an accepted click at t = 1000, a click at 1400 is ignored and one at
            // 1501 goes through, provided no request is still in flight.
            if (isSubmitting || System.currentTimeMillis() - lastSubmitTime <= 500) {
                return;
            }

            isShowEmoji = false;

            KeyboardUtils.hideKeyboard(mActivity);
            String content = dynamic_et.getText().toString().trim();
            // With no photos and empty trimmed text nothing is sent, and lastSubmitTime is not
            // updated.
            if (selectedPaths.isEmpty()) {
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                // The false branch sends the formatted text together with the joined topic and
                // user ids. The true branch sends only the trimmed plain text. The same split is
                // made in forwardToPublish, prepareGifUpload and onPostEdited, so all four
                // must stay consistent.
                if (!dynamic_et.getRangeManager().isEmpty()) {
                    isSubmitting = true;
                    publishWithMentions(dynamic_et.getFormatCharSequence().toString(), new ArrayList<>(), new ArrayList<>());
                } else {
                    isSubmitting = true;
                    publishPlain(content, new ArrayList<>(), new ArrayList<>());
                }
            } else {
                // With photos the text may be empty; forwardToPublish leaves out the content
                // extras in that case.
                isSubmitting = true;
                forwardToPublish(content);
            }
            lastSubmitTime = System.currentTimeMillis();
        } else if (id == R.id.dynamic_et_share_iv) {
            //预览已选图片
            me.iwf.photopicker.PhotoPreview.builder().setPhotos(selectedPaths).setCurrentItem(0).setShowDeleteButton(false).start(this);
        } else if (id == R.id.dynamic_et_topic_tv) {
            //话题按钮
            openTopicPicker();
        } else if (id == R.id.dynamic_et_emoji) {
            // The same button switches between emoji panel and keyboard, depending on isShowEmoji.
            if (isShowEmoji) {
                hideEmojiPanel();
            } else {

                showEmojiFragment();
                showKeyboard();

            }
        } else if (id == R.id.dynamic_et_call_tv) {
            openUserPicker();
        } else if (id == R.id.dynamic_ed_ll) {
            hideEmojiPanel();
        } else if (id == R.id.dynamic_et) {
            hideEmojiPanel();
        } else if (id == R.id.dynamic_et_position) {
            // The PermissionsDispatcher helper calls onLocationPermissionGranted once the location
            // permissions are held, and otherwise routes to the rationale, denied or never-ask
            // handlers below.
            DynamicReleaseActivityPermissionsDispatcher.onLocationPermissionGrantedWithPermissionCheck(this);
        }
    }


    /**
     * Shared by the three location-permission handlers. Its message string tells onPositiveClick
     * and onNegativeClick which case they are answering.
     */
    private PermissiondDialogFragment permissionDialog;

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionGranted() {
        openLocationPicker();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionDenied() {
        permissionDialog = PermissiondDialogFragment.newInstance
                (getString(R.string.warmPrompt), getString(R.string.selectLocationDenied));
        permissionDialog.show(getSupportFragmentManager(), "gpsPermissionFragment");
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        permissionDialog = PermissiondDialogFragment.newInstance
                (getString(R.string.warmPrompt), getString(R.string.selectLocationNever));
        permissionDialog.show(getSupportFragmentManager(), "gpsPermissionFragment");
    }

    /**
     * Kept so that the rationale dialog's buttons can later proceed with or cancel the pending
     * request.
     */
    private PermissionRequest permissionRequest;

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationRationale(final PermissionRequest request) {
        permissionRequest = request;
        permissionDialog = PermissiondDialogFragment.newInstance
                (getString(R.string.warmPrompt), getString(R.string.selectLocationRational));
        permissionDialog.show(getSupportFragmentManager(), "gpsPermissionFragment");
    }

    /**
     * The never-ask message opens app settings, with a toast if that fails. The rationale message
     * proceeds with the request. The denied message only dismisses.
     */
    @Override
    public void onPositiveClick(String msg) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (msg.equals(getString(R.string.selectLocationNever))) {
            //跳转到应用设置页
            try {
                new AppSettingsOpener(mActivity).openAppSettings();
            } catch (Exception e) {
                ToastUtils.showRes(mContext, R.string.jumpFailed);
            }
        } else if (!getString(R.string.selectLocationDenied).equals(msg)
                && getString(R.string.selectLocationRational).equals(msg)) {
            if (permissionRequest != null) {
                permissionRequest.proceed();
            }
        }
    }

    /**
     * The denied message asks for the permission again, and the rationale message cancels the
     * pending request. The never-ask message only dismisses.
     */
    @Override
    public void onNegativeClick(String msg) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (!msg.equals(getString(R.string.selectLocationNever))) {
            if (getString(R.string.selectLocationDenied).equals(msg)) {
                DynamicReleaseActivityPermissionsDispatcher.onLocationPermissionGrantedWithPermissionCheck(this);
            } else if (getString(R.string.selectLocationRational).equals(msg)) {
                if (permissionRequest != null) {
                    permissionRequest.cancel();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Required so that the generated dispatcher sees the grant results and calls the matching
        // annotated method.
        DynamicReleaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void openLocationPicker() {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The current selection, possibly null, is passed in so the picker can start from it.
        bundle.putParcelable("key_parcelable_poi", selectPoi);
        intent.putExtra("key_bundle_poi", bundle);
        intent.setClass(mContext, SelectLocationActivity.class);

        ActivityResultHelper resultHelper = new ActivityResultHelper(mActivity);
        resultHelper.startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Other result codes, or a null intent, leave the location unchanged.
                if (resultCode == DynamicReleaseActivity.LOCATION_RESULT && data != null) {
                    dataModified = true;
                    selectPoi = (DrasalorPoiBean) data.getParcelableExtra("key_parcelable_poi");
                    if (selectPoi != null) {
                        if (selectPoi.getType() != 0) {
                            // The margin is reduced only when the row goes from hidden to shown,
                            // so repeated picks do not shrink it twice.
                            if (locationLayout.getVisibility() == View.GONE) {
                                locationLayout.setVisibility(View.VISIBLE);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dynamic_et.getLayoutParams();
                                layoutParams.bottomMargin -= getResources().getDimensionPixelOffset(R.dimen.dp_23);
                                dynamic_et.setLayoutParams(layoutParams);
                            }
                            String locationStr;
                            // Type 2 shows the city before the place. Example: city "CityX" and
                            // name "PlaceY" give "CityX · PlaceY". Any other nonzero type shows
                            // the name alone, and type 0 hides the row.
                            if (selectPoi.getType() == 2) {
                                locationStr = selectPoi.getCityName() + " · " + selectPoi.getName();
                            } else {
                                locationStr = selectPoi.getName();
                            }

                            locationTv.setText(locationStr);
                            locationTv.requestLayout();
                        } else {
                            locationLayout.setVisibility(View.GONE);
                        }
                    } else {
                        //默认不选择显示位置
                        locationLayout.setVisibility(View.GONE);
                    }
                    hideEmojiPanel();
                }
            }
        });
    }

    private boolean hideEmojiPanel() {
        // Always asks for the keyboard. It returns false when the panel was already gone, which
        // also lets a touch through in the touch listener.
        KeyboardUtils.showKeyboard(mContext, dynamic_et);
        if (emojiContainer.getVisibility() == View.GONE) {
            return false;
        }
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.publish_icon_emoji);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        emojiTv.setText("表情");
        emojiTv.setCompoundDrawables(drawable, null, null, null);
        // The edit bar is hidden while the keyboard comes up. After 200 ms it reappears and the
        // panel is removed, giving the keyboard time to take the panel's place.
        dynamicEtLayout.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dynamicEtLayout.setVisibility(View.VISIBLE);
                emojiContainer.setVisibility(View.GONE);
            }
        }, 200);
        isShowEmoji = false;
        return true;
    }

    @Override
    public void expressionDeleteClick(View v) {
        ExpressionShowFragment.delete(dynamic_et);
    }

    @Override
    public void onExpressionSelected(String s) {
        ExpressionShowFragment.input(dynamic_et, s);
    }

    @Override
    public void finish() {
        // Every call to finish, including the toolbar home button, only shows the confirmation
        // dialog. Code that must close calls super.finish.
        showCancelDialog();
    }

    private void showCancelDialog() {
        // A new dialog is built on every call and replaces cancelDialog.
        NormalRoundBtnAlertDialog.Builder builder = new NormalRoundBtnAlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setRightButtonText("不发了");
        builder.setRightButtonTextColor(R.color.color_63D798);
        builder.setLeftButtonTextColor(R.color.white);
        builder.setLeftButtonText("点错了");
        builder.setContentText("您确定不发动态了吗？");
        builder.setLeftListener(new DialogViewListener() {
            @Override
            public void onSecondaryClick(View button) {
                // Dismisses only while the dialog is showing and the activity is not destroyed.
                if(cancelDialog!=null&&cancelDialog.isShowing()&&!isDestroyed()){
                    cancelDialog.dismiss();
                }
            }

            @Override
            public void onPrimaryClick(View button) {
                if(cancelDialog!=null&&cancelDialog.isShowing()&&!isDestroyed()){
                    cancelDialog.dismiss();
                }
                // Confirming the exit of a shared-image entry tells the user that the share did
                // not happen.
                if (isSharedImage) {
                    ToastUtils.show(mContext, getString(R.string.ShareTheFailure));
                }

                // action is non-empty only for launches that carried a "key" value, such as the
                // share intents.
                if (!TextUtils.isEmpty(action)) {
                    //通知动态列表更新
                    BusManager.getBus().post(new RemindEvent().setUpdateCommunity(true).setNoChangePosition(noChangePosition));
                }

                DynamicReleaseActivity.super.finish();
            }
        });
        cancelDialog = builder.create();
        cancelDialog.show();
    }

    /**
     * 此处进行提交动态
     */
    private void forwardToPublish(String content) {
        // Hands the whole post to DynamicPublisher and closes the screen at once. Content
        // extras are added only when the text is non-empty, and location only when the label has
        // text. Result code 212 goes to a topic caller; otherwise a ReleaseEvent is posted.
        startIntent.putStringArrayListExtra("imagePaths", selectedPaths);
        if (isFromTopic) {
            startIntent.putExtra("from", "topic");
        } else {
            startIntent.putExtra("from", "focus");
        }

        if (!TextUtils.isEmpty(content)) {
            //判断有无特殊字符，有的话前者返回false
            if (dynamic_et.getRangeManager().isEmpty()) {
                startIntent.putExtra("isTopicDynamic", false);
                startIntent.putExtra("content", content);
            } else {
                startIntent.putExtra("isTopicDynamic", true);
                startIntent.putExtra("topicIds", joinMentionIds("topic"));
                startIntent.putExtra("userIds", joinMentionIds("user"));
                startIntent.putExtra("content", dynamic_et.getFormatCharSequence().toString());
            }
        }

        if (!TextUtils.isEmpty(locationTv.getText().toString())) {
            startIntent.putExtra("location", locationTv.getText().toString());
        }
        // The draft table is emptied before the hand-off, so a later start will not reload this
        // content as a draft.
        DaoDataBase.getInstance(AppUtils.getContext()).draftDao().deleteAll();
        // Receives the shared startIntent, so it also carries any extras left by earlier topic or
        // user picker launches.
        DynamicPublisher.getInstance().start(startIntent);
        ToastUtils.show(mContext.getApplicationContext(), "发布动态中，请稍等");
        if (isFromTopic) {
            setResult(212);
        } else {
            BusManager.getBus().post(new ReleaseEvent());
        }
        // Closes without the confirmation dialog. The upload continues in DynamicPublisher.
        super.finish();
    }

    /**
     * Example: ids "3", "7" and "12" give "3,7,12". With no mention of that type the result is an
     * empty string.
     */
    private String joinMentionIds(String type) {
        String ids;
        List<String> allMentionId = dynamic_et.getValuesByType(type);
        if (!allMentionId.isEmpty()) {
            StringBuilder mentionBuilder = new StringBuilder();
            for (int i = 0; i < allMentionId.size(); i++) {
                String userId = allMentionId.get(i);
                if (i == allMentionId.size() - 1) {
                    mentionBuilder.append(userId);
                } else {
                    mentionBuilder.append(userId).append(",");
                }
            }
            ids = mentionBuilder.toString();
        } else {
            ids = "";
        }
        return ids;
    }

    /**
     * Gallery entries matching selectedPaths by index. They are passed back to the picker as its
     * preselection.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Upper limit for one gallery pick.
     */
    public static final int MAX_PHOTO_COUNT = 9;

    /**
     * Only the latest GIF-frame subscription is kept. onDestroy disposes it if it is still
     * running.
     */
    private Disposable disposable;

    @Override
    public void onFail(Throwable e) {
        // Publishing is re-enabled for every failure. Only ServerException codes get further
        // handling, and other errors show nothing here.
        isSubmitting = false;
        if (e instanceof ServerException) {
            ServerException exception = (ServerException) e;
            int statusCode = exception.getCode();
            // 1009 opens the error screen with a fixed message. 1005 and 1008 use the server's
            // message. Any other code goes to the base handling.
            if (statusCode == 1009) {
                //没有绑定手机号
                ARouter.getInstance().build("/main/ErrorAlertActivity")
                        .withString("msg", "绑定手机号后才能发表评论")
                        .withInt("code", 1009).withTransition(0, 0).navigation();
            } else if (statusCode == 1005 || statusCode == 1008) {
                ARouter.getInstance().build("/main/ErrorAlertActivity")
                        .withString("msg", exception.getMsg())
                        .withInt("code", statusCode).withTransition(0, 0).navigation();
            } else {
                super.onFail(e);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Goes through the overridden finish, so the home button also asks for confirmation.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The panel is hidden at once, with no delay, and the emoji icon and label are restored
        // before the screen leaves the foreground.
        if (emojiContainer != null && emojiContainer.getVisibility() == View.VISIBLE) {
            isShowEmoji = false;
            emojiContainer.setVisibility(View.GONE);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.publish_icon_emoji);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            emojiTv.setCompoundDrawables(drawable, null, null, null);
            emojiTv.setText("表情");
        }
        super.onPause();
        // Cleared here, so only a picker result that arrives after this pause makes onResume hide
        // the emoji panel.
        dataModified = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dataModified) {
            hideEmojiPanel();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (toolbar != null) {
            // Blanks the Toolbar's own title. The visible title is the separate label set in
            // initViews.
            toolbar.setTitle("");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog left open would still be attached to the finished window, so it is dismissed
        // here.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected PublishPresenter createPresenter() {
        // Each instance of the screen gets its own presenter and repository.
        return new PublishPresenter(new CommunityRepository());
    }

    @Override
    protected void setStatusBar() {
        // White status and navigation bars with dark status icons. The 0.4f value is the darkening
        // used when dark icons are not supported.
        ImmersionBar.with(this)
                .statusBarColor(com.dralerex.drasalor.android.lib_common.R.color.white)
                .statusBarDarkFont(true, 0.4f)
                .navigationBarColor(R.color.white)
                .autoNavigationBarDarkModeEnable(true)
                .init();
    }

    /**
     * Loading the draft only triggers the topic list request. The draft's topics and text are
     * applied in onPostPublished, after the list arrives.
     */
    @Override
    public void onTopicPublished(DataBean bean) {
        draftContent = bean.getContent();
        // Kept for onPostPublished, which matches these ids against the full topic list.
        topidIdList = bean.getTopicIdList();
        
        presenter.requestDraft(new HashMap<>(), mContext);
    }

    @Override
    public void onPostPublished(DataBean bean) {
        List<TopicListBean> topicList = bean.getTopicList();
        if (!EmptyUtils.isEmpty(topidIdList)) {
            // Topics are inserted in topicList order, not in draft order. An id listed twice in
            // the draft is inserted twice.
            for (int j = 0; j < topicList.size(); j++) {
                int topicId = topicList.get(j).getTopicId();
                for (Integer topicIdBean : topidIdList) {
                    if (topicIdBean == topicId) {
                        TopicListBean topicListBean = topicList.get(j);
                        dynamic_et.insert(topicListBean);
                    }
                }
            }
        }
        //加上草稿内容
        if (!TextUtils.isEmpty(draftContent)) {
            // The text watchers are already attached, so this updates the publish button. A draft
            // consisting of the single character '@' or '#' would also open a picker.
            dynamic_et.setText(draftContent);
            dynamic_et.setSelection(draftContent.length());
        }
    }

    @Override
    public void onTagsPublished(DataBean bean) {
        imgUrls = bean.getImgUrl();
        // An empty URL list ends the flow here with no publish, and isSubmitting is not cleared.
        if (!imgUrls.isEmpty()) {
            prepareGifUpload(selectedPaths);
        }
    }

    /**
     * 整理选中的gif图片
     */
    private void prepareGifUpload(final List<String> paths) {
        // The first frames of GIFs are extracted on a background scheduler, and the result is
        // observed on the main thread. The extension match is case-insensitive, so ".GIF" counts.
        // No GIFs means a direct publish; otherwise the frames are uploaded, and the publish
        // happens in onPostEdited.
        Observable.create(new ObservableOnSubscribe<List<File>>() {

            @Override
            public void subscribe(ObservableEmitter<List<File>> emitter) throws Exception {
                List<File> files = new ArrayList<>();
                for (String path : paths) {
                    // One first-frame file is added for each GIF path, in the order of the paths.
                    if (path.toLowerCase().endsWith(".gif")) {
                        files.add(GifUtils.getFirstFrame(path));
                    }
                }
                emitter.onNext(files);

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<File>>() {


                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that onDestroy can stop the extraction if the screen closes
                        // first.
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<File> files) {

                        // With no GIFs the post is published right away with the image URLs and an
                        // empty GIF list.
                        if (files == null || files.isEmpty()) {
                            if (dynamic_et.getRangeManager().isEmpty()) {
                                publishPlain(dynamic_et.getText().toString().trim(), imgUrls, new ArrayList<>());
                            } else {
                                publishWithMentions(dynamic_et.getFormatCharSequence().toString(), imgUrls, new ArrayList<>());
                            }
                        } else {
                            // The list built in subscribe is an ArrayList, which this cast relies
                            // on.
                            uploadGifFiles((ArrayList<File>) files);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Publishes with both URL lists. imgUrls must already have been set by onTagsPublished.
     */
    @Override
    public void onPostEdited(DataBean bean) {
        // URLs of the uploaded GIF frames, sent as the second list next to imgUrls.
        List<String> gifFrameUrls = bean.getImgUrl();
        if (dynamic_et.getRangeManager().isEmpty()) {
            publishPlain(dynamic_et.getText().toString().trim(), imgUrls, gifFrameUrls);
        } else {
            publishWithMentions(dynamic_et.getFormatCharSequence().toString(), imgUrls, gifFrameUrls);
        }
    }

    @Override
    public void onVideoUploaded(DataBean bean) {
        // Success closes with a refresh event that carries noChangePosition. Failure shows a retry
        // toast and keeps the screen open, with publishing enabled again.
        isSubmitting = false;
        if (bean.isFlag()) {
            ToastUtils.show(mContext.getApplicationContext(), "发布成功");
            BusManager.getBus().post(new RemindEvent().setUpdateCommunity(true).setNoChangePosition(noChangePosition));
            super.finish();
        } else {
            ToastUtils.show(mContext.getApplicationContext(), "发布失败，请重试");
        }
    }

    @Override
    public void onDraftSaved(DataBean bean) {
        // Same flow as onPostDeleted, except that the toast is shown before the 500 ms wait.
        isSubmitting = false;
        if (bean.isFlag()) {
            bean.getDynamicId();
            ToastUtils.show(mContext, "发布成功");
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                if (isFromTopic) {
                    setResult(211);
                    super.finish();
                    return;
                } else {
                    BusManager.getBus().post(new RemindEvent().setUpdateCommunity(true));
                    super.finish();
                }
            }
        }
    }

    /**
     * 上传GIF
     */
    private void uploadGifFiles(ArrayList<File> files) {
        // The upload result comes back through the presenter, and onPostEdited then publishes with
        // both URL lists.
        presenter.requestUploadFiles(mContext, files);
    }

    private void updatePublishButton(List<String> files) {
        String contents = dynamic_et.getText().toString().trim();

        // Enabled when there is at least one path or any non-blank text. Example: no photos and "
        // " keep it grey, and removing the listener makes taps do nothing.
        if (files.isEmpty() && TextUtils.isEmpty(contents)) {
            publishBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            publishBtn.setOnClickListener(null);
        } else {
            publishBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_63D798));
            publishBtn.setOnClickListener(this);
        }
    }

    /**
     * The shared content is copied into the app's external DCIM directory, named by the current
     * time to the second plus a nanosecond counter and ".jpg". If opening or writing fails, API 29
     * and above return the URI string itself. Older versions read the DATA column, and use the URI
     * path when no cursor comes back.
     */
    public String getRealPathFromUri(Activity act, Uri contentUri) {
        // The check runs before anything is opened. The SecurityException goes up to the caller.
        if (isOwnPrivateUri(contentUri)) {
            throw new SecurityException("Uri not allowed: " + contentUri);
        }
        try {
            InputStream inputStream = getContentResolver().openInputStream(contentUri);
            // The nanoTime suffix keeps the names distinct when several shared URIs are copied
            // within the same second.
            File outFile = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_" + System.nanoTime() + ".jpg");
            // If the write fails the method falls through to the fallbacks below.
            if (FileUtils.writeStreamToFile(outFile, inputStream, false)) {
                return outFile.getPath();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // From Android 10 on, the URI string itself is returned as the path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //Android 10 及以上直接返回uri
            return contentUri.toString();
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = act.managedQuery(contentUri, proj, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            // Only the first row is read, and getColumnIndexOrThrow throws if the DATA column is
            // missing.
            int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(actual_image_column_index);
        }
    }

    /**
     * Returns true when the URI points inside this app's data directory or at a content provider
     * of this package.
     */
    private boolean isOwnPrivateUri(Uri uri) {
        String scheme = uri.getScheme();
        // A file URI or one without a scheme is judged by its path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            if (uri.getPath() == null) {
                return false;
            }
            try {
                String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
                // Canonical paths resolve ".." segments and symbolic links before comparing. If
                // resolving fails, the URI is treated as private.
                String path = new File(uri.getPath()).getCanonicalPath();
                // The separator in the prefix keeps a sibling directory whose name merely starts
                // with the data directory's name from matching.
                return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
            } catch (IOException e) {
                return true;
            }
        }
        String authority = uri.getAuthority();
        if (authority == null) {
            return false;
        }
        // Any user-info part before '@' is dropped, so only the host part is looked up.
        authority = authority.substring(authority.lastIndexOf('@') + 1);
        ProviderInfo info = getPackageManager().resolveContentProvider(authority, 0);
        // A content URI counts as private only when its authority resolves to a provider whose
        // package is this app.
        return info != null && getPackageName().equals(info.packageName);
    }

}
