/*
 * A bottom dialog for writing a comment or a reply on a post, with an emoji panel and @-mentions
 * picked in AddAssignActivity. The arguments read in onCreate drive everything. The send button
 * chooses sendComment or sendReply from the type and first-comment id. The CommentView callbacks
 * showMessage, showMessageList and onFail report to OnSaveResultListener and dismiss. The draft is
 * kept in two places: the CommentCacheManager list of text and mention segments, which initView
 * replays into the editor, and the "CommentPopupSp" SpUtils store, which onDestroy writes or
 * clears depending on shouldSaveDraft.
 */
package com.dralerex.drasalor.android.moudle_community.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding3.view.RxView;
import com.galdavo.jianxiexpression.ExpressionShowFragment;
import com.galdavo.jianxiexpression.widget.ExpressionEditText;
import com.brinoria.knife.KeyboardVisibilityWatcher;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.utils.result.ActivityResultHelper;
import com.dralerex.drasalor.android.moudle_community.CommentCacheManager;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.bean.CommentCacheBean;
import com.dralerex.drasalor.android.moudle_community.contract.MessageContract;
import com.dralerex.drasalor.android.moudle_community.model.CommentBodyApi;
import com.dralerex.drasalor.android.moudle_community.presenter.VideoCommentPresenterImpl;
import com.dralerex.drasalor.android.moudle_community.view.AddAssignActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Description : 评论和视屏回复dialog
 */
public class CommentDialogFragment extends BaseDialogFragment<MessageContract.CommentView, VideoCommentPresenterImpl>
        implements View.OnClickListener, MessageContract.CommentView {

    /**
     * Only "0" and "1" are acted on in onClick. "0" with an empty firstCommentId sends a top-level
     * comment, "0" with an id sends a reply, and "1" always sends a reply.
     */
    private String commentType;
    /**
     * Stored as "commentType" with the draft in onDestroy, then compared with savedCommentType in
     * initView to decide whether the cached segments belong to this dialog.
     */
    private String spType;
    private String hint;
    private String dynamicId;
    private String firstCommentId;
    private String parentId;
    private String replyUserId;
    private ExpressionEditText editText;
    private OnSaveResultListener saveResultListener;
    private TextView sendView;
    private ImageView atView;
    private LinearLayout editParentLayout;
    private ImageView emojiView;
    private FrameLayout emojiContainer;
    private ExpressionShowFragment emojiFragment;
    /**
     * Set true only by the @ icon and reset to false by every onClick, so isAtClicked reports
     * whether the icon was the last control used.
     */
    private boolean atClicked;
    private KeyboardVisibilityWatcher keyboardObserver;
    /**
     * Turned off when the text is empty at cache time or after a send succeeds with a listener,
     * and turned on again by onFail. onDestroy writes the draft only while it is true, otherwise
     * it clears the store.
     */
    private boolean shouldSaveDraft = true;
    private SpUtils commentSpCache;
    /**
     * The type saved by the previous dialog's onDestroy, read in onCreateView before initView
     * runs.
     */
    private String savedCommentType;
    /**
     * Records that the emoji panel is wanted. The keyboard-hidden callback shows the container
     * only while this is true, so the panel appears once the keyboard is gone rather than beside
     * it.
     */
    private boolean emojiShowing = false;

    /**
     * Read from arguments; when true, onCreateView opens the mention picker immediately.
     */
    private boolean clickAtToHere;
    /**
     * When true, the dialog opens with the emoji panel instead of the keyboard.
     */
    private boolean clickEmojiToHere;


    // KEY
    public static final String KEY_REPLY_FIRST_LEVEL_COMMENT = "key_is_reply_first_level_comment";
    public static final String KEY_CLICK_AT_TO_HERE = "key_is_click_at_to_here";
    public static final String KEY_CLICK_EMOJI_TO_HERE = "key_is_click_emoj_to_here";
    private Dialog dialog;

    /**
     * 把编辑框中上次缓存之后新输入的文字加入缓存，内容为空时清空缓存
     */
    private void cacheComment(String originContent) {
        CommentCacheManager cacheManager = CommentCacheManager.getInstance();

        // Empty text drops every cached segment and disables draft saving, so the following
        // onDestroy step clears the store.
        if (TextUtils.isEmpty(originContent)) {
            shouldSaveDraft = false;
            cacheManager.getComments().clear();
            return;
        } else {
            // With no segments yet, the whole text becomes the first segment, and its index is the
            // text length.
            if (cacheManager.getComments().isEmpty()) {
                CommentCacheBean bean = new CommentCacheBean();
                bean.setCommentText(originContent);
                bean.setIndex(originContent.length());

                cacheManager.getComments().add(bean);

            } else {
                // Each segment's index is the editor length at the time it was cached, so only
                // characters past the last index are new. Example: last index 5 and text "hello
                // world" (11 chars) adds " world" with index 11. If the text is no longer than the
                // index, nothing is added, so edits before that point are not captured.
                int index = cacheManager.getComments().get(cacheManager.getComments().size() - 1).getIndex();
                if (originContent.length() > index) {
                    CommentCacheBean bean = new CommentCacheBean();
                    bean.setCommentText(originContent.substring(index, originContent.length()));
                    bean.setIndex(originContent.length());
                    cacheManager.getComments().add(bean);
                }
            }
        }

    }

    /**
     * Binds views and wires every listener. It must run after onCreate has read hint and spType,
     * and before onCreateView uses editText and emojiContainer for the clickAtToHere and
     * clickEmojiToHere cases.
     */
    private void initView(View view) {
        editText = view.findViewById(R.id.drynamic_info_dialog_edit);
        editText.setHint(hint);
        sendView = view.findViewById(R.id.drynamic_info_dialog_send);
        editParentLayout = view.findViewById(R.id.drynamic_info_bottom_edit_parent);
        emojiView = view.findViewById(R.id.drynamic_info_dialog_emoji);
        atView = view.findViewById(R.id.iv_dynamic_at);
        // throttleFirst drops repeat taps within one second, so the picker is not launched twice.
        // An open emoji panel is closed first so it does not remain when the keyboard returns
        // after the pick.
        RxView.clicks(atView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked(Unit unit) {
                if (emojiShowing) {

                    emojiShowing = false;
                    emojiView.setImageResource(R.drawable.comment_btn_emoji);
                    if (emojiContainer.getVisibility() == View.VISIBLE) {
                        emojiContainer.setVisibility(View.GONE);
                    }
                }
                atClicked = true;
                openAssignActivity();
            }
        });
        // Looked up after the @ listener is registered; the listener reads it only when a click
        // arrives, by which point it is set.
        emojiContainer = view.findViewById(R.id.drynamic_info_dialog_emoji_fl);

        // Cached segments are replayed in order only when both types are set and equal. Each
        // assign user goes to editText.insert and each text piece is appended, so text and users keep
        // their original order.
        if (!TextUtils.isEmpty(spType) && !TextUtils.isEmpty(savedCommentType)) {
            if (TextUtils.equals(spType, savedCommentType)) {
                for (CommentCacheBean bean : CommentCacheManager.getInstance().getComments()) {
                    AssignUserBean assignUserBean = bean.getAssignUserBean();
                    String commentText = bean.getCommentText();
                    if (assignUserBean != null) {
                        editText.insert(assignUserBean);
                    }
                    if (!TextUtils.isEmpty(commentText)) {
                        editText.getText().append(commentText);
                    }
                    // The TextWatcher is attached only after this replay, so appending here does
                    // not run afterTextChanged. The send button is enabled by hand for each
                    // replayed segment instead.
                    sendView.setTextColor(ContextCompat.getColor(context, R.color.color_63D798));
                    sendView.setOnClickListener(this);
                }
            } else {
                // A cache saved under a different spType is discarded rather than shown in this
                // dialog.
                CommentCacheManager.getInstance().getComments().clear();
            }
        }


        emojiView.setOnClickListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means exactly one character was inserted at start. Typing '@' opens
                // the picker and deletes the character just before the cursor. Example: "hi@" with
                // the cursor at 3 deletes the range 2 to 3, leaving "hi" for the mention to
                // follow.
                if (count == 1 && !TextUtils.isEmpty(s)) {
                    char c = s.toString().charAt(start);
                    int sCursorPosition = editText.getSelectionStart();
                    if (c == '@') {
                        openAssignActivity();
                        editText.getText().delete(sCursorPosition - 1, sCursorPosition);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is both recoloured and given a listener only for non-empty text; a null
                // listener makes taps on an empty editor do nothing.
                if (!TextUtils.isEmpty(s)) {
                    sendView.setTextColor(ContextCompat.getColor(context, R.color.color_63D798));
                    sendView.setOnClickListener(CommentDialogFragment.this);
                } else {
                    sendView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    sendView.setOnClickListener(null);
                }
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the editor while the panel is visible hides the panel and resets the
                // emoji icon, so the keyboard takes over.
                if (emojiContainer.getVisibility() == View.VISIBLE) {
                    emojiShowing = false;
                    emojiContainer.setVisibility(View.GONE);
                    emojiView.setImageResource(R.drawable.comment_btn_emoji);
                }

            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_UP back event dismisses, so one press dismisses once rather than
                // on both down and up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });


        /*监听软键盘显示和隐藏*/
        keyboardObserver = new KeyboardVisibilityWatcher(activity);
        keyboardObserver.setListener(new KeyboardVisibilityWatcher.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                if (emojiShowing) {
                    emojiContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                editParentLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void sendComment(String commentText) {
        // The top-level comment request. userId comes from the session, and userIds is added only
        // when the editor holds mentions.
        Map<String, String> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
        map.put("content", commentText);
        String assignIds = getAssignUserIds();
        if (!TextUtils.isEmpty(assignIds)) {
            map.put("userIds", assignIds);
        }
        presenter.requestMessage(map, context);
    }

    private void sendReply(String commentText) {
        // Like sendComment, but it also sends commentsFirstId and type. parentId and replyUserId
        // are added only when non-empty, so a reply may carry neither.
        Map<String, String> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        map.put("userId", String.valueOf(UserSession.getInstance().loadUserId(context)));
        map.put("content", commentText);
        map.put("commentsFirstId", firstCommentId);
        map.put("type", commentType);
        if (!EmptyUtils.isEmpty(parentId)) {
            map.put("parentId", parentId);
        }
        if (!EmptyUtils.isEmpty(replyUserId)) {
            map.put("replyUserId", replyUserId);
        }
        String assignIds = getAssignUserIds();
        if (!TextUtils.isEmpty(assignIds)) {
            map.put("userIds", assignIds);
        }
        presenter.requestMessageList(map, context);
    }

    private String getAssignUserIds() {
        // Joins the "user" values with commas and strips the final comma. Example: ["12","34"]
        // builds "12,34," and returns "12,34". A null or empty list returns "", which the callers
        // treat as no mentions.
        List<String> selectedUserIds = editText.getValuesByType("user");
        StringBuilder userIds = new StringBuilder();
        if (selectedUserIds == null || selectedUserIds.isEmpty()) {
            return "";
        }
        for (String id : selectedUserIds) {
            userIds.append(id).append(",");
        }
        return userIds.subSequence(0, userIds.length() - 1).toString();
    }

    private void openAssignActivity() {
        // The current mention ids are passed to the picker. `selected` is captured now and is also
        // what the 10-person limit is checked against when the result returns.
        Intent intent = new Intent();
        intent.setClass(context, AddAssignActivity.class);
        final List<String> selected = editText.getValuesByType("user");
        // The cast requires getValuesByType to return an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putStringArrayListExtra("selectUserIds", (ArrayList<String>) selected);

        new ActivityResultHelper(activity).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Only result code 206 is handled; any other result leaves the editor untouched.
                // The picked user is read from the "addAssignBean" extra.
                if (resultCode == 206) {
                    // Example: with 10 mentions already present, a toast is shown and nothing is
                    // inserted or cached.
                    if (selected.size() >= 10) {
                        ToastUtils.showShortToast(context.getApplicationContext(), "最多只能添加10个人");
                        return;
                    }

                    String commentContent = editText.getText().toString();
                    LogUtils.d("CommentDialogFragment", editText.getText().toString());

                    // Before the mention goes in, the text typed since the last segment is cached.
                    // This lets initView replay text and mentions in their original order.
                    if (!TextUtils.isEmpty(commentContent)) {
                        if (CommentCacheManager.getInstance().getComments().isEmpty()) {
                            CommentCacheBean bean = new CommentCacheBean();
                            bean.setCommentText(commentContent);
                            bean.setIndex(commentContent.length());
                            CommentCacheManager.getInstance().getComments().add(bean);
                        } else {
                            cacheComment(commentContent);
                        }

                    }

                    AssignUserBean bean = data.getParcelableExtra("addAssignBean");
                    editText.insert(bean);

                    CommentCacheBean temp = new CommentCacheBean();
                    temp.setAssignUserBean(bean);
                    // The index is taken after editText.insert has run, so it includes whatever the
                    // insertion added.
                    temp.setIndex(editText.getText().toString().length());
                    CommentCacheManager.getInstance().getComments().add(temp);

                    LogUtils.d("CommentDialogFragment", editText.getText().toString());
                    editText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtils.showKeyboard(activity, editText);
                        }
                    }, 200);
                }
            }
        });

    }

    /**
     * The Bundle must carry the keys read in onCreate: type, spType, hint, dynamicId,
     * firstCommentId, parentId, replyUserId and the two KEY_CLICK_ flags.
     */
    public static CommentDialogFragment newInstance(Bundle args) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showEmojiFragment() {
        // The child fragment is created and committed only once; later calls leave the existing
        // one in the container.
        if (emojiFragment == null) {
            emojiFragment = ExpressionShowFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.drynamic_info_dialog_emoji_fl, emojiFragment).commit();
        }
    }

    @Override
    protected VideoCommentPresenterImpl createPresenter() {
        return new VideoCommentPresenterImpl(new CommentBodyApi());
    }


    @Override
    public void showMessage(DataBean dataBean) {
        // On success with a listener, onCommentSaved is called, draft saving is turned off and the
        // cached segments are dropped, so nothing is restored next time. With no listener the
        // draft survives. The dialog is dismissed in both cases.
        if (saveResultListener != null) {
            saveResultListener.onCommentSaved(dataBean);
            shouldSaveDraft = false;
            CommentCacheManager.getInstance().getComments().clear();
        }
        dismiss();
    }

    public void setOnSaveResultListener(OnSaveResultListener saveResultListener) {
        this.saveResultListener = saveResultListener;
    }

    /**
     * Returns 0 until the layout has been measured.
     */
    public int getEditLayoutHeight() {
        return editParentLayout.getHeight();
    }

    public ExpressionEditText getEditText() {
        return editText;
    }

    public boolean isAtClicked() {
        return atClicked;
    }

    /**
     * Clears only the SpUtils store; CommentCacheManager segments are kept. It is a no-op before
     * onCreateView has created the store.
     */
    public void clearCommentCache() {
        if (commentSpCache != null) {
            commentSpCache.clear();
        }
    }

    public boolean isEmojiShowing() {
        return emojiShowing;
    }

    @Override
    public void showMessageList(DataBean dataBean) {
        // The reply path counterpart of showMessage; it calls onSuccess with the same draft
        // clearing.
        if (saveResultListener != null) {
            saveResultListener.onSuccess(dataBean);
            shouldSaveDraft = false;
            CommentCacheManager.getInstance().getComments().clear();
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any click handled here, including send and emoji, resets the flag set by the @ icon.
        atClicked = false;
        if (id == R.id.drynamic_info_dialog_emoji) {
            // Toggles between the keyboard and the emoji panel. Opening the panel only hides the
            // keyboard; the container becomes visible later, in onKeyboardHidden, once
            // emojiShowing is true.
            if (emojiShowing) {
                            /*关闭显示emoji窗口*/
                emojiShowing = false;
                KeyboardUtils.showKeyboard(context, editText);

                emojiView.setImageResource(R.drawable.comment_btn_emoji);
                if (emojiContainer.getVisibility() == View.VISIBLE) {
                    emojiContainer.setVisibility(View.GONE);
                }
            } else {
                        /*显示emoji窗口，如果软键盘弹出，则先关闭软键盘*/
                emojiShowing = true;
                showEmojiFragment();
                KeyboardUtils.hideKeyboard(context, editText);
                emojiView.setImageResource(R.drawable.comment_btn_keyboard);
            }
        } else if (id == R.id.drynamic_info_dialog_send) {
            // 发送评论或者回复
            String commentText = editText.getFormatCharSequence().toString();
            // "0" with an empty firstCommentId sends a comment, "0" with an id or "1" sends a
            // reply, and any other type sends nothing.
            if (commentType.equals("0")) {
                if (EmptyUtils.isEmpty(firstCommentId)) {
                    sendComment(commentText);
                } else {
                    sendReply(commentText);
                }
            } else if (commentType.equals("1")) {
                sendReply(commentText);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*获取参数*/
        if (getArguments() != null) {
            // Every value may be null when the key is missing. The two booleans default to false.
            commentType = getArguments().getString("type");
            spType = getArguments().getString("spType");
            hint = getArguments().getString("hint");
            dynamicId = getArguments().getString("dynamicId");
            firstCommentId = getArguments().getString("firstCommentId");
            parentId = getArguments().getString("parentId");
            replyUserId = getArguments().getString("replyUserId");
            clickAtToHere = getArguments().getBoolean(KEY_CLICK_AT_TO_HERE);
            clickEmojiToHere = getArguments().getBoolean(KEY_CLICK_EMOJI_TO_HERE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(context, R.style.bottomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_dryinfo_comment_edit_layout_bak);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // ADJUST_RESIZE lets the window shrink above the keyboard, and STATE_HIDDEN keeps the
        // keyboard closed at first. onCreateView then opens it after a delay or shows the emoji
        // panel instead.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        WindowManager.LayoutParams params = window.getAttributes();
        // Pinned to the bottom at full width with content height. setDimAmount(0f) leaves the
        // screen behind undimmed.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setDimAmount(0f); // 窗口背景的透明度参数
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_dryinfo_comment_edit_layout_bak, container, false);
        // The store and savedCommentType are read before initView, which compares savedCommentType
        // with spType to decide whether to replay the cache.
        commentSpCache = new SpUtils(context, "CommentPopupSp");
        savedCommentType = commentSpCache.getString("commentType", "");
        initView(view);
        LogUtils.e("cache",  CommentCacheManager.getInstance().getComments().toString());

        if (getDialog() != null) {
            getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogUtils.d("CommentDialogFragment",  "--- dismiss() --- ");
                }
            });
        }



        if (clickAtToHere) {
            openAssignActivity();
        }

        // The keyboard is raised after 200 ms in the normal case. With the emoji flag, the panel
        // is shown directly and emojiShowing is set so the icon toggles back to the keyboard.
        if (!clickEmojiToHere) {
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(activity, editText);
                }
            }, 200);
        } else {
            emojiContainer.setVisibility(View.VISIBLE);
            showEmojiFragment();
            emojiView.setImageResource(R.drawable.comment_btn_keyboard);
            emojiShowing = true;
        }

        return view;
    }

    @Override
    public void onDestroy() {
        LogUtils.d("CommentDialogFragment", "--- onDestroy() --- ");

        // cacheComment must run before the shouldSaveDraft check, because empty text turns saving
        // off there and the store is then cleared. The draft is stored trimmed, together with
        // spType.
        cacheComment(editText.getText().toString());
        if (shouldSaveDraft) {
            commentSpCache.putString("comment", editText.getText().toString().trim());
            commentSpCache.putString("commentType", spType);
        } else {
            commentSpCache.clear();
        }
        super.onDestroy();
        // Detaches the keyboard listener so it no longer touches this dialog's views after
        // destruction.
        if (keyboardObserver != null) {
            keyboardObserver.removeListener();
        }
    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
        if (saveResultListener != null) {
            // A failed send turns draft saving back on and keeps the cached segments, so the text
            // is restored on the next open. This happens only when a listener is set; the dialog
            // is dismissed either way.
            shouldSaveDraft = true;
            saveResultListener.onError(e);
        }
        dismiss();
    }

    /**
     * Receives the outcome of a send: onCommentSaved and onSuccess from the two success callbacks,
     * and onError on failure.
     */
    public interface OnSaveResultListener {
        void onSuccess(DataBean bean);

        void onError(Throwable e);

        void onCommentSaved(DataBean bean);
    }
}
