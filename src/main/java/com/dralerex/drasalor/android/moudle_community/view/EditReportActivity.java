/*
 * Runs the screen where a user writes a long post with a title, an optional cover image, a
 * rich-text body with inline images, emoji, topics, mentioned users and an optional location.
 * Button state is kept in colours: the done button's text colour and the preview button's
 * background colour are set to green or grey from the title and body, and the click handlers read
 * those colours back as an "enabled" flag. Pressing done asks the presenter for the current user,
 * and onQueryUserBean then validates the post and passes it to ReleaseLongTextManager. A second
 * path, publish, uploads images through the presenter, replaces local image paths with the
 * returned URLs in onDynamicListLoaded, and submits through submitReport. Because finish() is
 * overridden to show a discard prompt, every exit that should not ask calls super.finish()
 * directly.
 */
package com.dralerex.drasalor.android.moudle_community.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.galdavo.jianxiexpression.ExpressionGridFragment;
import com.galdavo.jianxiexpression.ExpressionShowFragment;
import com.galdavo.jianxiexpression.widget.EmojiRichTextEditor;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DrasalorPoiBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.EditorTextStyleBean;
import com.dralerex.drasalor.android.lib_common.bean.TopicListBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;
import com.dralerex.drasalor.android.lib_common.dialog.DialogViewListener;
import com.dralerex.drasalor.android.lib_common.dialog.NormalRoundBtnAlertDialog;
import com.dralerex.drasalor.android.lib_common.dialog.PermissiondDialogFragment;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.event.Instance.RemindEvent;
import com.dralerex.drasalor.android.lib_common.event.ReleaseEvent;
import com.dralerex.drasalor.android.lib_common.event.ReleaseReportEvent;
import com.dralerex.drasalor.android.lib_common.event.Subscribe;
import com.dralerex.drasalor.android.lib_common.fragment.BindPhoneAlertFragment;
import com.dralerex.drasalor.android.lib_common.glide.GlideApp;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppSettingsOpener;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.UriUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.lib_common.widget.NormalCircleBtnChangeDialog;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.contract.DynamicListContract;
import com.dralerex.drasalor.android.moudle_community.fragment.EditTextStyleFragment;
import com.dralerex.drasalor.android.moudle_community.presenter.UploadPresenter;
import com.dralerex.drasalor.android.moudle_community.model.MediaRepository;
import com.dralerex.drasalor.android.moudle_community.publish.ReleaseLongTextManager;
import com.dralerex.drasalor.android.moudle_community.widget.PictureImageEngine;

import java.util.ArrayList;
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

/**
 * Acts as the presenter's view and receives callbacks from the rich-text editor, the text-style
 * sheet, the emoji grid and the permission dialog fragment. Location permission is handled by the
 * generated EditReportActivityPermissionsDispatcher.
 */
@Route(path = "/community/EditReportActivity")
@RuntimePermissions
public class EditReportActivity extends BaseActivity<DynamicListContract.DynamicListView, UploadPresenter> implements
        EmojiRichTextEditor.OnImageRemovedListener,
        DynamicListContract.DynamicListView,
        EditTextStyleFragment.OnTextStyleChangeListener,
        ExpressionGridFragment.ExpressionDeleteClickListener, ExpressionGridFragment.ExpressionSelectedListener,
        PermissiondDialogFragment.PermissionListener {
    /**
     * Request code checked in onActivityResult together with RESULT_CODE_EDIT_DONE; when both
     * match, the screen closes without the discard prompt.
     */
    public static final int REQUEST_CODE_EDIT = 173;
    /**
     * Result code that, together with REQUEST_CODE_EDIT, closes this screen from onActivityResult.
     */
    public static final int RESULT_CODE_EDIT_DONE = 172;
    private ScrollView scrollView;
    private TextView doneBtn;
    private ImageView closeIv;
    private LinearLayout coverAddLayout;
    private EditText titleEdit;
    private EmojiRichTextEditor contentEditor;
    private ImageView addImageIv, addStyleIv;
    private LinearLayout bottomLayout;
    private LinearLayout changeCoverLayout;
    private RoundTextView changeCoverBtn;
    private ImageView coverImageView;
    private RoundTextView previewBtn;
    private EditTextStyleFragment styleFragment;
    /**
     * Request code for the single-image cover picker; it is also used when the change-cover button
     * reopens the picker.
     */
    public static final int REQUEST_CODE_COVER = 174;
    /**
     * Snapshot of the editor's beans, refreshed by getContentImagePaths and onQueryUserBean;
     * onDynamicListLoaded rewrites the image paths in it, so it must be taken before the upload
     * starts.
     */
    private ArrayList<EditorTextStyleBean> editTextStyleList;
    /**
     * Local path of the chosen cover, or null when none is set; getCoverImagePaths turns it into a
     * list of zero or one entries.
     */
    private String coverImagePath;
    private NormalCircleBtnChangeDialog storageDialog;
    private NormalCircleBtnChangeDialog cameraDialog;
    private ExpressionShowFragment expressionFragment;
    private NormalRoundBtnAlertDialog alertDialog;
    private ImageView emojiIv, topicIv;
    private ImageView addTextIv, locationIv;
    private FrameLayout emojiLayout;
    private View locationLayout;
    private TextView locationText;
    private ImageView deleteLocationIv;
    private PermissiondDialogFragment permissionDialog;
    /**
     * Pending request saved by the rationale callback; onPositiveClick proceeds it and
     * onNegativeClick cancels it.
     */
    private PermissionRequest permissionRequest;

    /**
     * Set when a topic, user or location picker returns and cleared in onPause; onResume reopens
     * the keyboard only while it is true.
     */
    private boolean needRefresh;
    /**
     * Last place chosen in the location picker; it is sent back to the picker so the picker can
     * start from it.
     */
    private DrasalorPoiBean locationPoi;
    /**
     * Bottom margin in pixels for the scroll view while the location bar is visible, read from the
     * dp_33 dimension.
     */
    private int locationMargin;
    /**
     * Text shown in the location bar and sent as "location"; null or empty means no location is
     * attached.
     */
    private String locationName;
    private String reportFlag;//来源标记，为空时发布后通知社区刷新，否则返回结果

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra leaves reportFlag null, and TextUtils.isEmpty treats null as empty, so
        // the community-refresh branch is taken later.
        reportFlag = getIntent().getStringExtra("editReportFlag");
        initViews();
        // Deletes every row of the draft table each time the screen is built.
        DaoDataBase.getInstance(AppUtils.getContext()).draftDao().deleteAll();
        // These calls pass views that initViews has just looked up; if they ran before initViews,
        // the editor would receive nulls.
        contentEditor.setPreviewButton(previewBtn);
        contentEditor.setBottomLl(bottomLayout);
        contentEditor.setmEmojiView(emojiLayout);
        // Stored once so the show/hide location paths only have to switch the margin between this
        // value and 0.
        locationMargin = getResources().getDimensionPixelOffset(R.dimen.dp_33);
        bindClickListeners();
        bindTextListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_report;
    }


    @Override
    protected UploadPresenter createPresenter() {
        return new UploadPresenter(new MediaRepository());
    }

    public void finishActivity() {

    }

    @Override
    public void onDynamicIdsLoaded(DataBean dataBean) {
        ToastUtils.show(mContext, "发布成功");
        if (TextUtils.isEmpty(reportFlag)) {
            BusManager.getBus().post(new RemindEvent().setUpdateCommunity(true));
        } else {
            setResult(174);
        }
        super.finish();
    }

    /**
     * 绑定点击监听器群组
     */
    private void bindClickListeners() {
        //@用户
        RxView.clicks(addTextIv).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(@NonNull Unit unit) {
                        openAssignUserPicker();
                    }
                });

        //添加短文样式监听事件
        RxView.clicks(addStyleIv).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(@NonNull Unit unit) {
                        // The sheet opens with the style of the editor's last focused field; the
                        // chosen style comes back through onTextStyleSelected.
                        styleFragment = EditTextStyleFragment.newInstance(contentEditor.getLastFocusEdit().getTextStyle());
                        styleFragment.show(getSupportFragmentManager(), "EditTextStyleFragment");
                    }
                });

        RxView.clicks(emojiIv).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(@NonNull Unit unit) {
                        toggleEmojiPanel();
                    }
                });
        //添加话题
        RxView.clicks(topicIv).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(@NonNull Unit unit) {
                        openTopicPicker();
                    }
                });

        //申请定位权限后选择位置
        RxView.clicks(locationIv).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(@NonNull Unit unit) {
                        // The generated dispatcher calls onLocationPermissionGranted when both
                        // location permissions are already granted; otherwise it requests them and
                        // routes the outcome to the rationale, denied or never-ask-again methods
                        // below.
                        EditReportActivityPermissionsDispatcher.onLocationPermissionGrantedWithPermissionCheck(EditReportActivity.this);
                    }
                });
        //添加位置
        RxView.clicks(locationLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(@NonNull Unit unit) {
                        openLocationPicker();
                    }
                });
        //删除位置
        RxView.clicks(deleteLocationIv).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(@NonNull Unit unit) {
                        // Hides the bar, clears the location and drops the extra bottom margin.
                        locationName = null;
                        locationText.setText("");
                        locationLayout.setVisibility(View.GONE);
                        setBottomMargin(0);
                    }
                });
        //发布监听事件
        RxView.clicks(doneBtn).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(@NonNull Unit unit) {
                        // Green text colour means updatePublishButtonState last found both a title
                        // and a body; grey taps do nothing.
                        if (doneBtn.getCurrentTextColor() == ContextCompat.getColor(mContext, R.color.color_63D798)) {
                            presenter.queryUserBean(mContext);
                        }

                    }
                });

        //添加封面照片
        RxView.clicks(coverAddLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(@NonNull Unit unit) {
                        // Without storage permission a notice dialog appears; its confirm button
                        // only dismisses it and continues to the camera check, and it does not
                        // request the permission itself.
                        if (PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            checkCameraForCover();
                        } else {
                            storageDialog = new NormalCircleBtnChangeDialog.Builder(mContext).setWidth(0.7f)
                                    .setCancelable(false)
                                    .setContentText(getResources().getString(R.string.readAndWriteStepPermissionSkip))//权限申请提示
                                    .setLeftButtonText(getResources().getString(R.string.cancel))
                                    .setRightButtonText(getResources().getString(R.string.sure))
                                    .setLeftClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            storageDialog.dismiss();
                                        }
                                    })
                                    .setRightClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            storageDialog.dismiss();
                                            checkCameraForCover();

                                        }
                                    }).create();
                            storageDialog.show();
                        }
                    }
                });

        //关闭
        RxView.clicks(closeIv).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(@NonNull Unit unit) {
                        // finish() is overridden, so this shows the discard prompt instead of
                        // closing immediately.
                        finish();
                    }
                });


        //添加正文图片
        RxView.clicks(addImageIv).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(@NonNull Unit unit) {
                        // The body allows 9 images, and at exactly 9 the picker is not opened;
                        // openContentGallery limits each pick to the free slots.
                        if (getContentImagePaths().size() == 9) {
                            ToastUtils.show(mContext, String.format(getString(R.string.__picker_over_max_count_tips), 9));
                            return;
                        }
                        if (PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            checkCameraForContent();
                        } else {
                            storageDialog = new NormalCircleBtnChangeDialog.Builder(mContext).setWidth(0.7f)
                                    .setCancelable(false)
                                    .setContentText(getResources().getString(R.string.readAndWriteStepPermissionSkip))//权限申请提示
                                    .setLeftButtonText(getResources().getString(R.string.cancel))
                                    .setRightButtonText(getResources().getString(R.string.sure))
                                    .setLeftClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            storageDialog.dismiss();
                                        }
                                    })
                                    .setRightClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            storageDialog.dismiss();
                                            checkCameraForContent();

                                        }
                                    }).create();
                            storageDialog.show();
                        }
                    }
                });
        //预览点击事件
        RxView.clicks(previewBtn).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(@NonNull Unit unit) {
                        // The green background plays the same enabled role as the done button's
                        // colour. Title and body are still checked here before the preview opens.
                        if (previewBtn.getDelegate().getBackgroundColor() == ContextCompat.getColor(mContext, R.color.color_63D798)) {
                            if (TextUtils.isEmpty(titleEdit.getText().toString())) {
                                ToastUtils.show(mContext, "请输入标题");
                                return;
                            }
                            if (contentEditor.getHtmlBeans().isEmpty()) {
                                ToastUtils.show(mContext, "请输入正文");
                                return;
                            }
                            Intent intent = new Intent();
                            // getContentImagePaths also refreshes editTextStyleList as a side
                            // effect.
                            intent.putExtra("contentImagePaths", getContentImagePaths());
                            intent.putExtra("title", titleEdit.getText().toString().trim());

                            intent.putExtra("coverImagePath", coverImagePath);
                            if (!EmptyUtils.isEmpty(locationName))
                                intent.putExtra("location", locationName);
                            // Topic and user ids come from the editor's inserted items; each extra
                            // is added only when its string is non-empty, which matches the keys
                            // submitReport sends.
                            String topicIds = contentEditor.getTypeString("topic");
                            if (!EmptyUtils.isEmpty(topicIds))
                                intent.putExtra("topicIds", topicIds);
                            String userIds = contentEditor.getTypeString("user");
                            if (!EmptyUtils.isEmpty(userIds))
                                intent.putExtra("userIds", userIds);
                            intent.putExtra("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
                            intent.setClass(mContext, PreviewReportActivity.class);
                            intent.putParcelableArrayListExtra("content", contentEditor.getPreviewBeans());
                            intent.putParcelableArrayListExtra("editList", contentEditor.getStyleBeans());
                            // The preview screen returning result code 136 closes this editor as
                            // well, through super.finish so no discard prompt appears.
                            new ActivityResultHelper(mActivity).startForResult(intent,  new ActivityResultHelper.ActivityResultCallback() {
                                @Override
                                public void onResult(int resultCode, Intent data) {
                                    if (136 == resultCode) {
                                        EditReportActivity.super.finish();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 组装参数并提交发布
     */
    private void submitReport(String content, String coverImg) {
        // content, coverImg, title and userId are always sent; location, topicIds and userIds are
        // added only when non-empty. For example, with no place chosen the map has no "location"
        // key at all.
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("coverImg", coverImg);
        map.put("title", titleEdit.getText().toString());
        map.put("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
        if (!EmptyUtils.isEmpty(locationName))
            map.put("location", locationName);
        String topicIds = contentEditor.getTypeString("topic");
        if (!EmptyUtils.isEmpty(topicIds))
            map.put("topicIds", topicIds);
        String userIds = contentEditor.getTypeString("user");
        if (!EmptyUtils.isEmpty(userIds))
            map.put("userIds", userIds);
        presenter.requestDynamicList(map, mContext);
    }


    @Override
    public void finish() {
        showDiscardDialog();
    }


    private void publish() {
        // The first collectAllImagePaths call also refreshes editTextStyleList through
        // getContentImagePaths, so the no-image branch builds HTML from the editor's current beans
        // and sends an empty cover.
        if (collectAllImagePaths().isEmpty()) {
            submitReport(buildContentHtml(editTextStyleList), "");
        } else {
            //先上传封面和正文图片
            presenter.requestDynamicIds(mContext, collectAllImagePaths());
        }

    }

    /**
     * Allows exactly one image; the result comes back under REQUEST_CODE_COVER and is handled by
     * setCoverImage.
     */
    private void openCoverGallery() {

        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageEngine(PictureImageEngine.getInstance())
                .forResult(REQUEST_CODE_COVER);
    }

    private void openContentGallery() {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9 - getContentImagePaths().size())
                .imageEngine(PictureImageEngine.getInstance())
                .forResult(188);
    }


    @Override
    public void onTextStyleSelected(int styleCode) {
        // Applies the style to the last focused field in the editor, the same field whose style
        // opened the sheet.
        contentEditor.getLastFocusEdit().applyTextStyle(styleCode);
    }

    private void bindTextListeners() {
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-blank title makes the button state depend on the body as well; a blank
                // title greys both buttons at once without reading the body. Bold is toggled to
                // match.
                if (!s.toString().trim().isEmpty()) {
                    updatePublishButtonState();
                    titleEdit.getPaint().setFakeBoldText(true);  //字体加粗
                } else {
                    titleEdit.getPaint().setFakeBoldText(false);  //取消加粗
                    doneBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                    previewBtn.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_999999));

                }
            }
        });

        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the title has focus, the bottom toolbar, the emoji panel and the location
                // bar are hidden, and the preview button is pinned to the parent's bottom edge.
                if (hasFocus) {//获得焦点
                    if (bottomLayout.getVisibility() != View.GONE) {
                        bottomLayout.setVisibility(View.GONE);
                        if (previewBtn != null) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewBtn.getLayoutParams();
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        }
                    }
                    //隐藏emoji布局
                    if (expressionFragment != null && emojiLayout.getVisibility() == View.VISIBLE) {
                        emojiLayout.setVisibility(View.GONE);
                    }
                    //隐藏位置
                    if (locationLayout.getVisibility() == View.VISIBLE) {
                        locationLayout.setVisibility(View.GONE);
                    }
                } else {
                    //显示位置
                    if (!EmptyUtils.isEmpty(locationText.getText())) {
                        locationLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        contentEditor.setOnRichTextChangeListener(new EmojiRichTextEditor.OnRichTextChangeListener() {

            @Override
            public void onEmptyStateChanged(boolean empty) {
                // A non-empty body still needs a title, so the full check runs; an empty body
                // greys both buttons directly.
                if (!empty) {
                    updatePublishButtonState();
                } else {
                    doneBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                    previewBtn.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_999999));
                }
            }

            @Override
            public void onTopicInput() {
                openTopicPicker();
            }

            @Override
            public void onMentionInput() {
                openAssignUserPicker();
            }
        });


    }

    /**
     * 打开话题输入框
     */
    private void openTopicPicker() {
        Intent intent2 = new Intent();
        intent2.setClass(mContext, AddTopicActivity.class);
        // The ids already in the editor are passed so the picker knows the current selection; the
        // same list, captured before launch, is used for the limit check.
        ArrayList<String> selectTopicIds = contentEditor.getTypeList("topic");
        intent2.putStringArrayListExtra("selectTopicIds", selectTopicIds);
        new ActivityResultHelper(mActivity).startForResult(intent2, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Result 208 carries the chosen topic. If 5 or more topics were present before the
                // picker opened, a toast is shown and nothing is inserted; otherwise the topic
                // goes into the last focused field.
                if (208 == resultCode) {
                    needRefresh = true;
                    if (selectTopicIds.size() >= 5) {
                        ToastUtils.show(mContext, "最多只能添加5个话题");
                        return;
                    }
                    TopicListBean bean = (TopicListBean) data.getSerializableExtra("addTopicBean");
                    contentEditor.getLastFocusEdit().insert(bean);
                }
            }
        });

    }

    /**
     * 打开位置输入框
     */
    private void openLocationPicker() {
        Intent intent2 = new Intent();
        // The current place is wrapped in a Bundle under "key_bundle_poi", so the picker can start
        // from the last choice, or from null the first time.
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_parcelable_poi", locationPoi);
        intent2.putExtra("key_bundle_poi", bundle);
        intent2.setClass(mContext, SelectLocationActivity.class);
        new ActivityResultHelper(mActivity).startForResult(intent2, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // needRefresh is set for any return, even a cancelled one, so onResume reopens the
                // keyboard after every visit to the picker.
                needRefresh = true;
                if (210 == resultCode && null != data) {
                    locationPoi = data.getParcelableExtra("key_parcelable_poi");
                    // A null place or type 0 clears the location, hides the bar and removes the
                    // extra margin.
                    if (locationPoi == null || locationPoi.getType() == 0) {
                        locationName = null;
                        locationText.setText("");
                        locationLayout.setVisibility(View.GONE);
                        setBottomMargin(0);
                    } else {
                        // The margin is added only when the bar goes from hidden to visible, so
                        // choosing another place while it is already shown does not set it again.
                        if (locationLayout.getVisibility() == View.GONE) {
                            locationLayout.setVisibility(View.VISIBLE);
                            setBottomMargin(locationMargin);
                        }
                        // Type 2 joins city and place with " · "; for example, city "A" and name
                        // "B" give "A · B". Other types use the name alone.
                        if (locationPoi.getType() == 2) {
                            locationName = locationPoi.getCityName() + " · " + locationPoi.getName();
                        } else {
                            locationName = locationPoi.getName();
                        }
                        locationText.setText(locationName);
                        locationText.requestLayout();
                    }
                }
            }
        });

    }

    /**
     * 打开用户输入框
     */
    private void openAssignUserPicker() {
        Intent intent1 = new Intent();
        intent1.setClass(mContext, AddAssignActivity.class);
        ArrayList<String> selectUserIds = contentEditor.getTypeList("user");
        intent1.putStringArrayListExtra("selectUserIds", selectUserIds);
        new ActivityResultHelper(mActivity).startForResult(intent1, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Result 206 carries the chosen user. If 10 or more users were present before
                // launch, a toast is shown and the user is not inserted.
                if (206 == resultCode) {
                    needRefresh = true;
                    if (selectUserIds.size() >= 10) {
                        ToastUtils.show(mContext, "最多只能添加10个人");
                        return;
                    }
                    AssignUserBean bean = data.getParcelableExtra("addAssignBean");
                    contentEditor.getLastFocusEdit().insert(bean);
                }

            }
        });

    }

    /**
     * 关闭和打开键盘和表情软键盘之间的问题
     */
    private void toggleEmojiPanel() {
        // Handles three states. The first tap hides the keyboard, then 150 ms later creates the
        // emoji fragment in fl_emogi and shows the panel. A tap while the panel is visible hides
        // it and brings back the keyboard. A tap while it is hidden hides the keyboard and shows
        // the panel 150 ms later.
        if (expressionFragment == null) {

            KeyboardUtils.hideKeyboard(mContext, contentEditor.getLastFocusEdit(), false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    expressionFragment = ExpressionShowFragment.newInstance();

                    // The fragment is added only once, while expressionFragment is still null;
                    // later taps just toggle the container's visibility.
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_emogi, expressionFragment).commit();
                    emojiLayout.setVisibility(View.VISIBLE);
                }
            }, 150);

        } else if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            KeyboardUtils.showKeyboard(mContext, contentEditor.getLastFocusEdit());
        } else {
            KeyboardUtils.hideKeyboard(mContext, contentEditor.getLastFocusEdit(), false);
            emojiLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    emojiLayout.setVisibility(View.VISIBLE);
                }
            }, 150);
        }

    }

    /**
     * 设置滚动布局的底部margin
     */
    private void setBottomMargin(int bottom) {
        // Callers pass either 0 or locationMargin, so the scroll view leaves room for the location
        // bar only while that bar is shown.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        lp.bottomMargin = bottom;
        scrollView.setLayoutParams(lp);
    }

    @Override
    public void expressionDeleteClick(View v) {
        // Both emoji callbacks act on the editor's last focused field, not on the title field.
        ExpressionShowFragment.delete(contentEditor.getLastFocusEdit());
    }

    @Override
    public void onExpressionSelected(String expressionName) {

        ExpressionShowFragment.input(contentEditor.getLastFocusEdit(), expressionName);
    }

    /**
     * One callback only dismisses the dialog; the other closes through super.finish, because
     * calling finish() there would open this dialog again.
     */
    private void showDiscardDialog() {
        //取消
        NormalRoundBtnAlertDialog.Builder builder = new NormalRoundBtnAlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setRightButtonText("不发了");
        builder.setRightButtonTextColor(R.color.color_63D798);
        builder.setLeftButtonTextColor(R.color.white);
        builder.setLeftButtonText("点错了");
        builder.setContentText("您确定不发布长文了吗？");
        builder.setLeftListener(new DialogViewListener() {
            @Override
            public void onSecondaryClick(View view) {
                alertDialog.dismiss();
            }

            @Override
            public void onPrimaryClick(View v) {
                EditReportActivity.super.finish();

            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 233/666 (body) and 234/555 (cover) read paths from the "SELECTED_PHOTOS"
        // extra. Codes 188 and REQUEST_CODE_COVER read PictureSelector's result. All of these need
        // RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 233 || requestCode == 666) {
                List<String> images = null;
                if (data != null) {
                    images = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                if (images != null) {
                    for (String imgPath : images) {
                        // Images are inserted one at a time in the order they were returned.
                        contentEditor.insertImage(imgPath);
                    }
                }
            }

            if (requestCode == 234 || requestCode == 555) {
                ArrayList<String> strings = null;
                if (data != null) {
                    strings = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                if (strings != null) {
                    // Only the first of the returned paths becomes the cover.
                    setCoverImage(strings);
                }

            }
        }

        if (188 == requestCode && RESULT_OK == resultCode) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> strings = new ArrayList<>();
            for (LocalMedia selectBean : selectList) {
                // The path from getAndroidQToPath is used when it is non-empty, and getPath is the
                // fallback, so every selected item adds exactly one path.
                if (TextUtils.isEmpty(selectBean.getAndroidQToPath())) {
                    strings.add(selectBean.getPath());
                } else {
                    strings.add(selectBean.getAndroidQToPath());
                }
            }
            if (!strings.isEmpty()) {
                for (String path : strings) {
                    contentEditor.insertImage(path);
                }
            }
        } else if (REQUEST_CODE_COVER == requestCode && RESULT_OK == resultCode) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> strings = new ArrayList<>();
            for (LocalMedia selectBean : selectList) {
                if (TextUtils.isEmpty(selectBean.getAndroidQToPath())) {
                    strings.add(selectBean.getPath());
                } else {
                    strings.add(selectBean.getAndroidQToPath());
                }
            }
            if (!strings.isEmpty()) {
                setCoverImage(strings);
            }

        }


        // Handled the same way as onDynamicIdsLoaded: with no reportFlag the community list is told
        // to refresh, otherwise result 174 is returned to the caller. super.finish() skips the
        // discard prompt.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_CODE_EDIT_DONE) {
            if (TextUtils.isEmpty(reportFlag)) {
                BusManager.getBus().post(new RemindEvent().setUpdateCommunity(true));
            } else {
                setResult(174);
            }
            super.finish();
        }

    }

    /**
     * 设置封面图片，并显示修改按钮
     */
    private void setCoverImage(List<String> imagePaths) {
        // Uses only element 0, so the caller must pass at least one path. The add-cover layout
        // becomes INVISIBLE rather than GONE, so it keeps its space under the change-cover layout.
        coverImagePath = imagePaths.get(0);
        ArrayList<String> imagePathList = new ArrayList<>();
        imagePathList.add(coverImagePath);
        changeCoverLayout.setVisibility(View.VISIBLE);
        coverAddLayout.setVisibility(View.INVISIBLE);
        GlideApp.with(EditReportActivity.this).load(UriUtils.toUri(imagePathList.get(0))).into(coverImageView);
        // The listener is set again on every cover change, replacing the previous one. It opens
        // the single-image picker directly, with no permission checks.
        changeCoverBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(EditReportActivity.this).openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageEngine(PictureImageEngine.getInstance())

                        .forResult(REQUEST_CODE_COVER);
            }
        });
    }

    /**
     * 动态更新发布按钮的状态 - 根据内容状态改变按钮颜色
     */
    private void updatePublishButtonState() {
        // Both buttons turn green only when the built body HTML and the title are non-blank after
        // trimming; for example, a title of "  " keeps them grey whatever the body holds.
        String htmlContent = buildContentHtml(contentEditor.getHtmlBeans());
        if (!htmlContent.trim().isEmpty()
                && !titleEdit.getText().toString().trim().isEmpty()) {
            doneBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_63D798));
            previewBtn.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_63D798));
        } else {
            doneBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            previewBtn.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
    }

    /**
     * 检查相机
     */
    private void checkCameraForCover() {
        // Without camera permission, a notice is shown whose two buttons both dismiss it and open
        // the gallery, so the picker opens either way.
        if (PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.CAMERA)) {
            openCoverGallery();
        } else {
            cameraDialog = new NormalCircleBtnChangeDialog.Builder(mContext).setWidth(0.7f)
                    .setCancelable(false)
                    .setContentText("尊敬的用户，如果需要进行拍摄需要您打开相机权限，感谢您的配合。")//权限申请提示
                    .setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cameraDialog.dismiss();
                            openCoverGallery();

                        }
                    })
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cameraDialog.dismiss();
                            openCoverGallery();
                        }
                    }).create();
            cameraDialog.show();
        }

    }

    /**
     * 检查相机
     */
    private void checkCameraForContent() {
        // Same flow as checkCameraForCover, except it leads to the body-image picker with its
        // remaining-slot limit.
        if (PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.CAMERA)) {
            openContentGallery();
        } else {
            cameraDialog = new NormalCircleBtnChangeDialog.Builder(mContext).setWidth(0.7f)
                    .setCancelable(false)
                    .setContentText("尊敬的用户，如果需要进行拍摄需要您打开相机权限，感谢您的配合。")//权限申请提示
                    .setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cameraDialog.dismiss();
                            openContentGallery();

                        }
                    })
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cameraDialog.dismiss();
                            openContentGallery();
                        }
                    }).create();
            cameraDialog.show();
        }

    }

    /**
     * 初始化所有View
     */
    private void initViews() {
        // Must run before any listener binding or editor setup in initView, since those use these
        // fields.
        scrollView = findViewById(R.id.edit_report_scroll);
        doneBtn = findViewById(R.id.edit_report_done_btn);
        closeIv = findViewById(R.id.edit_report_close);
        coverAddLayout = findViewById(R.id.add_edit_report_cover);
        titleEdit = findViewById(R.id.edit_report_title);
        contentEditor = findViewById(R.id.edit_report_content);
        addImageIv = findViewById(R.id.add_edit_report_img);
        addStyleIv = findViewById(R.id.change_edit_report_style);
        bottomLayout = findViewById(R.id.edit_report_bottom_ll);
        changeCoverLayout = findViewById(R.id.edit_report_change_cover_ll);
        changeCoverBtn = findViewById(R.id.edit_report_change_cover_btn);
        coverImageView = findViewById(R.id.edit_report_cover_img);
        previewBtn = findViewById(R.id.edit_report_preview_btn);
        addTextIv = findViewById(R.id.add_edit_a_iv);
        emojiIv = findViewById(R.id.add_edit_emoji_iv);
        topicIv = findViewById(R.id.add_edit_topic_iv);
        emojiLayout = findViewById(R.id.fl_emogi);
        locationIv = findViewById(R.id.add_edit_loc_iv);
        locationLayout = findViewById(R.id.edit_loaction_rl);
        locationText = findViewById(R.id.tv_location);
        deleteLocationIv = findViewById(R.id.iv_del);

    }

    @Override
    public void onFail(Throwable e) {
        // Only ServerException is handled here. 1009 shows a fixed bind-phone message, 1005 and
        // 1008 show the server's own message, and other codes go to the base handler. Other
        // throwable types also go to the base handler.
        if (e instanceof ServerException) {
            // Error codes are only read after the instanceof check, so the cast is safe to make.
            int code = ((ServerException) e).getCode();
            switch (code) {
                case 1009:
                    ARouter.getInstance().build("/main/ErrorAlertActivity")
                            .withString("msg", "绑定手机号后才能发表评论")
                            .withInt("code", 1009)
                            .withTransition(0, 0)
                            .navigation();
                    break;
                case 1005:
                case 1008:
                    ARouter.getInstance().build("/main/ErrorAlertActivity")
                            .withString("msg", ((ServerException) e).getMsg())
                            .withInt("code", code)
                            .withTransition(0, 0)
                            .navigation();
                    break;
                default:
                    super.onFail(e);
                    break;
            }
        } else {
            super.onFail(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag here means onResume reopens the keyboard only when a picker set it
        // after the latest pause.
        needRefresh = false;
    }

    /**
     * 根据正文html拼接段落
     */
    private String buildContentHtml(List<EditorTextStyleBean> styleList) {
        // Text beans add their content as it is, and image beans add an img tag. A bean with both
        // fields null adds nothing. For example, a text bean "<p>a</p>" followed by an image
        // "/x.jpg" gives <p>a</p><img src="/x.jpg"/>.
        StringBuilder stringBuilder = new StringBuilder();
        for (EditorTextStyleBean styleBean : styleList) {
            // Content is checked first, so a bean carrying both content and an image path adds
            // only its content.
            if (styleBean.getContent() != null) {
                stringBuilder.append(styleBean.getContent());
            } else if (styleBean.getImgPath() != null) {
                stringBuilder.append("<img src=\"");
                stringBuilder.append(styleBean.getImgPath());
                stringBuilder.append("\"/>");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 封面和正文图片地址，封面在前
     */
    private ArrayList<String> collectAllImagePaths() {
        // The cover comes first and the body images follow in editor order, for example [cover,
        // img1, img2]; onDynamicListLoaded relies on this order when it hands out the returned
        // URLs.
        ArrayList<String> paths = new ArrayList<>();
        paths.addAll(getCoverImagePaths());
        paths.addAll(getContentImagePaths());
        return paths;
    }

    /**
     * 声明list存储正文图片地址
     */
    private ArrayList<String> getContentImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        // Side effect: this refreshes editTextStyleList, which onDynamicListLoaded later walks to
        // swap in the uploaded URLs.
        editTextStyleList = contentEditor.getStyleBeans();
        // An empty or missing bean list returns an empty path list, which also counts as zero body
        // images for the limit of 9.
        if (EmptyUtils.isEmptyList(editTextStyleList)) {
            return paths;
        }
        for (EditorTextStyleBean styleBean : editTextStyleList) {
            if (styleBean.getImgPath() != null) {
                paths.add(styleBean.getImgPath());
            }
        }
        return paths;
    }

    /**
     * 声明list存储封面图片地址
     */
    private ArrayList<String> getCoverImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        // Holds zero or one path, since only one cover is kept.
        if (!TextUtils.isEmpty(coverImagePath)) {
            paths.add(coverImagePath);
        }
        return paths;
    }

    @Override
    public void onDynamicListLoaded(DataBean bean) {
        // URLs are consumed from the front. With a cover and urls [u0, u1, u2], u0 becomes the
        // cover and u1, u2 replace the first two image paths in editTextStyleList. Without a
        // cover, u0 goes to the first image bean. An empty list submits nothing.
        List<String> imgUrl = bean.getImgUrl();
        if (!imgUrl.isEmpty()) {
            String coverImgUrl = "";
            //imgUrl为上传后返回的图片地址，依次替换到 editTextStyleList 中
            if (!TextUtils.isEmpty(coverImagePath)) {
                //有封面
                coverImgUrl = imgUrl.get(0);
                imgUrl.remove(0);

            }
            for (EditorTextStyleBean styleBean : editTextStyleList) {
                // Text beans have no image path and are skipped. If there are fewer URLs than
                // image beans, the remaining beans keep their local paths.
                if (!imgUrl.isEmpty() && !TextUtils.isEmpty(styleBean.getImgPath())) {
                    styleBean.setImgPath(imgUrl.get(0));
                    imgUrl.remove(0);
                }
            }

            submitReport(buildContentHtml(editTextStyleList), coverImgUrl);
        }
    }

    @Override
    public void onImageRemoved(String imagePath) {
        // Removing an image can leave the body empty, so the button colours are checked again.
        updatePublishButtonState();
    }

    @Override
    public void onPositiveClick(String msg) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (msg.equals(getString(R.string.selectLocationNever))) {
            try {
                AppSettingsOpener opener = new AppSettingsOpener(mActivity);
                opener.open();
            } catch (Exception e) {
                ToastUtils.showRes(mContext, R.string.jumpFailed);
            }
        } else if (getString(R.string.selectLocationDenied).equals(msg)) {
            //拒绝时不处理
        } else if (getString(R.string.selectLocationRational).equals(msg)) {
            if (permissionRequest != null) {
                permissionRequest.proceed();
            }
        }
    }

    @Override
    public void onNegativeClick(String msg) {

        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        //拒绝跳转
        if (msg.equals(getString(R.string.selectLocationNever))) {
        } else if (getString(R.string.selectLocationDenied).equals(msg)) {
            EditReportActivityPermissionsDispatcher.onLocationPermissionGrantedWithPermissionCheck(this);
        } else if (getString(R.string.selectLocationRational).equals(msg)) {
            if (permissionRequest != null) {
                permissionRequest.cancel();
            }
        }
    }

    @Override
    public void onQueryUserBean(BaseUserBean baseUserBean) {
        super.onQueryUserBean(baseUserBean);
        if (baseUserBean != null) {
            if (EmptyUtils.isEmpty(baseUserBean.getMobilePhone())) {

                BindPhoneAlertFragment.newInstance("绑定手机号才能发表长文").show(getSupportFragmentManager(), "BindPhoneAlertFragment");
            } else {
                // The snapshot is refreshed here, so the checks below and the "editList" extra use
                // the editor's current content.
                editTextStyleList = contentEditor.getStyleBeans();
                if (TextUtils.isEmpty(titleEdit.getText().toString())) {
                    ToastUtils.show(mContext, "请输入标题");
                } else if (TextUtils.isEmpty(buildContentHtml(editTextStyleList))) {
                    ToastUtils.show(mContext, "请输入正文");
                } else {
                    // This intent only carries data for ReleaseLongTextManager. No target class is
                    // set, and publishing continues after this screen has closed.
                    Intent intent = new Intent();
                    intent.putExtra("contentImagePaths", getContentImagePaths());
                    intent.putExtra("title", titleEdit.getText().toString().trim());
                    intent.putExtra("coverImagePath", coverImagePath);
                    if (!EmptyUtils.isEmpty(locationName))
                        intent.putExtra("location", locationName);
                    String topicIds = contentEditor.getTypeString("topic");
                    if (!EmptyUtils.isEmpty(topicIds))
                        intent.putExtra("topicIds", topicIds);
                    String userIds = contentEditor.getTypeString("user");
                    if (!EmptyUtils.isEmpty(userIds))
                        intent.putExtra("userIds", userIds);
                    intent.putExtra("userId", String.valueOf(UserSession.getInstance().getUserId(mContext)));
                    intent.putParcelableArrayListExtra("editList", editTextStyleList);
                    // ReleaseEvent is posted before the manager receives the intent, and the
                    // screen then closes through super.finish without the discard prompt.
                    BusManager.getBus().post(new ReleaseEvent());
                    ReleaseLongTextManager.getInstance().initFromIntent(intent);
                    ToastUtils.show(mContext.getApplicationContext(), "长文发布中，请稍后");

                    super.finish();
                }
            }
        }
    }

    @Subscribe
    public void onReleaseReportEvent(ReleaseReportEvent event) {
        EditReportActivity.super.finish();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        EditReportActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a picker return, the emoji panel is hidden and the keyboard reopens 150 ms later
        // on the last focused field. A null focused field skips all of this.
        if (needRefresh && contentEditor.getLastFocusEdit() != null) {
            if (emojiLayout.getVisibility() == View.VISIBLE) {
                emojiLayout.setVisibility(View.GONE);
            }
            contentEditor.getLastFocusEdit().postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(mContext, contentEditor.getLastFocusEdit());
                }
            }, 150);
        }
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionGranted() {
        //允许
        openLocationPicker();
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionRationale(final PermissionRequest request) {
        this.permissionRequest = request;
        permissionDialog = PermissiondDialogFragment.newInstance(getString(R.string.warmPrompt), getString(R.string.selectLocationRational));
        permissionDialog.show(getSupportFragmentManager(), "gpsPermissionFragment");
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionDenied() {
        //不允许
        permissionDialog = PermissiondDialogFragment.newInstance(getString(R.string.warmPrompt), getString(R.string.selectLocationDenied));
        permissionDialog.show(getSupportFragmentManager(), "gpsPermissionFragment");
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionNeverAskAgain() {
        permissionDialog = PermissiondDialogFragment.newInstance(getString(R.string.warmPrompt), getString(R.string.selectLocationNever));
        permissionDialog.show(getSupportFragmentManager(), "gpsPermissionFragment");
    }
}
