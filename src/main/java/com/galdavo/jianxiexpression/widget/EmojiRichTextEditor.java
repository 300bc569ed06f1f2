/*
 * Builds a vertical rich-text editor in which text boxes and image items sit in one inner
 * container, with images splitting the text into separate boxes. Key, focus, click and touch
 * listeners are created once in the constructor and attached to every box or image item; Enter at
 * the end of a box opens a new box, and Delete at the start of a box merges it into what precedes
 * it. The focused box is tracked in lastFocusEdit, which image insertion, keyboard handling and
 * the text watcher all act on, and the watcher turns a typed '@' or '#' into a callback and keeps
 * a running character total that caps new boxes. Export methods walk the container children in
 * order and turn them into style, preview or HTML beans. Callers must supply the bottom control
 * bar, the emoji panel and the change listener before any box gains focus, is touched or receives
 * an image, because those fields are used without null checks.
 */
package com.galdavo.jianxiexpression.widget;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bobomee.android.mentions.edit.MentionEditText;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galdavo.jianxiexpression.R;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.bean.EditorPreviewTextData;
import com.dralerex.drasalor.android.lib_common.bean.EditorTextStyleBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideApp;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供修改功能的编辑器
 */
@SuppressLint({"NewApi", "InflateParams"})
public class EmojiRichTextEditor extends LinearLayout implements View.OnTouchListener {

    private LayoutInflater inflater;

    //内容容器
    private LinearLayout container;

    //删除图片时的回调接口
    private OnImageRemovedListener callback;

    // Receives empty-state, mention and topic notifications; it is called without a null check
    // when an image is added and while text changes.
    private OnRichTextChangeListener onRichTextChangeListener;

    // 照片路径列表
    private ArrayList<String> imagePaths;

    // item间展示动画
    private LayoutTransition mTransition;

    // Text boxes and image items draw their tags from this one counter, so tags are unique across
    // both kinds and start at 1.
    private int imageTagCounter = 1;        //记录添加过的控件的个数
    //输入框左右内边距
    private int editPaddingHorizontal = 0;

    // Attached by createEditText to each new box, so Enter and Delete behave the same in every
    // box.
    private View.OnKeyListener keyListener; // 所有EditText的软键盘监听器
    private View.OnClickListener clickListener; // 图片右上角红叉按钮监听器
    private OnFocusChangeListener focusListener; // 所有EditText的焦点监听listener

    // Used in pixels both as the vertical padding of each text box and as the bottom margin of
    // each image.
    private static final int DEFAULT_PADDING_TOP = 10;

    // Written by removeImageView with the removed item's index and read by mergeWithNext as the
    // index of the box to merge away.
    private int currentIndex = 0;   // 记录焦点所在位置


    // Target of image insertion, keyboard hiding, the text watcher and Enter handling; updated by
    // the focus listener and whenever a box is added or merged.
    private ExpressionStyleEditText lastFocusEdit; //最后光标聚焦的输入框

    // Must be set through setBottomLl before any box gains or loses focus, since the focus
    // listener shows and hides it directly.
    private LinearLayout bottomLayout = null; //软键盘上的控制容器

    // Read without a null check in onTouch, so it must be set through setmEmojiView before a box
    // is touched.
    private FrameLayout emojiContainer; //表情容器

    // Optional; when present its layout params must be RelativeLayout params, because the focus
    // listener casts them to re-anchor the button.
    private View previewButton; //预览按钮

    // Running character count across all boxes; createEditText uses it to cap a new box at 2000
    // minus this value, and afterTextChanged recomputes it.
    private int textLength = 0;

    // Chains to the three-argument constructor with no attributes and default style 0.
    public EmojiRichTextEditor(Context context) {
        this(context, null);
    }

    public EmojiRichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Sets up the container and shared listeners before creating the first box, because
    // createEditText attaches those listeners to it.
    public EmojiRichTextEditor(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        //去除父控件的焦点
        this.setFocusable(false);
        this.textLength = 0;
        // The hosting context must implement OnImageRemovedListener; otherwise this cast throws
        // during construction.
        callback = (OnImageRemovedListener) context;
        imagePaths = new ArrayList<>();
        inflater = LayoutInflater.from(context);

        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(mLayoutParams);

        // 1. 初始化Layout容器
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        container.setPadding((int) getResources().getDimension(R.dimen.dp_19), (int) getResources().getDimension(R.dimen.dp_7),
                (int) getResources().getDimension(R.dimen.dp_19), (int) getResources().getDimension(R.dimen.dp_7));
        // The container is the only child added here; every index used by the other methods is an
        // index into it, not into this layout.
        addView(container, containerParams);

        // 2. 初始化键盘回车和退格监听
        // 主要用来处理点击回删按钮时，view的一些列合并操作
        keyListener = new View.OnKeyListener() {

            // Returning true consumes the key; returning false lets the EditText run its normal
            // newline or deletion after this handler.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // Only the key-down half of the press is handled, so one press never opens two
                // boxes.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    EditText edit = (EditText) v;
                    int selectionEnd = edit.getSelectionEnd();
                    LogUtils.d("光标位置", selectionEnd + " : length" + edit.getText().length());
                    // With text "abc" and the caret at 3, a new empty box goes right after
                    // lastFocusEdit; with the caret at 1 the key falls through and a newline is
                    // typed.
                    if (selectionEnd == edit.getText().length()) {
                        int index = container.indexOfChild(lastFocusEdit);
                        addEditTextAt(index + 1, "");
                        return true;
                    }
                    return false;


                }

                // Delete always reaches mergeWithPrevious, which acts only when the caret is at
                // position 0.
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    EditText edit = (EditText) v;
                    mergeWithPrevious(edit);
                }

                // Delete is never consumed, so the box still handles the key itself.
                return false;
            }
        };

        // 3. 图片叉掉处理
        clickListener = new View.OnClickListener() {

            // Shared by both views inside each image item: the image view is tested first and
            // refocuses text, while any other ImageView removes the item that contains it.
            @Override
            public void onClick(View v) {

                if (v instanceof DataImageView) {
                    handleImageClick(v);
                } else if (v instanceof ImageView) {
                    // The clicked view's parent is cast to RelativeLayout and treated as the whole
                    // image item.
                    RelativeLayout parentView = (RelativeLayout) v.getParent();
                    removeImageView(parentView);
                }
            }
        };

        // 4. 焦点改变的监听
        focusListener = new OnFocusChangeListener() {

            // Only the box that holds focus carries the text watcher: it is added on focus gain
            // and removed on focus loss.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusEdit = (ExpressionStyleEditText) v;
                    // Gaining focus shows the control bar and closes the emoji panel, so the two
                    // are not open together.
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (null != emojiContainer && emojiContainer.getVisibility() == View.VISIBLE) {
                        //隐藏表情容器
                        emojiContainer.setVisibility(View.GONE);
                    }
                    setLastFocusEdit(lastFocusEdit);

                    if (null != previewButton) {
                        // The preview button is re-anchored above the control bar while a box is
                        // focused, and back to the parent's bottom when focus is lost.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewButton.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    lastFocusEdit.addTextChangedListener(textWatcher);

                } else {
                    ((EditText) v).removeTextChangedListener(textWatcher);
                    if (null != previewButton) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewButton.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        };

        // 5. 初始化第一个EditText
        LayoutParams firstEditParam = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The first box carries a hint; boxes added later get an empty hint or another hint.
        ExpressionStyleEditText firstEdit = createEditText("请输入正文", DEFAULT_PADDING_TOP);
        lastFocusEdit = firstEdit;
        firstEdit.setOnFocusChangeListener(focusListener);
        firstEdit.setOnTouchListener(this);
        container.addView(firstEdit, firstEditParam);


        // Taps on empty container space are ignored while the emoji panel is open; otherwise they
        // return focus and the keyboard to lastFocusEdit.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != emojiContainer && emojiContainer.getVisibility() == View.VISIBLE) {
                    return;

                }

                //强制光标获焦点
                lastFocusEdit.setFocusable(true);
                lastFocusEdit.requestFocus();
                //强制显示软键盘
                KeyboardUtils.showKeyboard(context, lastFocusEdit);


            }
        });
    }


    /**
     * 处理图片的点击事件
     *
     * @param v
     */
    private void handleImageClick(View v) {
        // The clicked image view does not decide which box gets focus; lastFocusEdit is looked up
        // again by its index and its caret is moved to the end.
        int index = container.indexOfChild(lastFocusEdit);
        ExpressionStyleEditText edt = (ExpressionStyleEditText) container.getChildAt(index);
        edt.setSelection(edt.getText().length());


        //强制光标获焦点
        edt.setFocusable(true);
        edt.requestFocus();
        //强制显示软键盘
        KeyboardUtils.showKeyboard(getContext(), edt);
    }

    // Collects the values of the given type from every text box in container order and joins them
    // with commas and no trailing comma, for example ["a","b"] gives "a,b"; with no values it
    // returns an empty string.
    public String getTypeString(String type) {
        StringBuilder builder = new StringBuilder();
        int count = container.getChildCount();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (container.getChildAt(i) instanceof ExpressionStyleEditText) {
                ExpressionStyleEditText childAt = (ExpressionStyleEditText) container.getChildAt(i);
                list.addAll(childAt.getValuesByType(type));
            }
        }
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i);
                if (i == list.size() - 1) {
                    builder.append(s);
                } else {
                    builder.append(s);
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    // Same collection as getTypeString, returned as a list in container order rather than joined.
    public ArrayList<String> getTypeList(String type) {
        int count = container.getChildCount();
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (container.getChildAt(i) instanceof ExpressionStyleEditText) {
                ExpressionStyleEditText childAt = (ExpressionStyleEditText) container.getChildAt(i);
                list.addAll(childAt.getValuesByType(type));
            }
        }
        return list;
    }

    // A bounds-only decode reads the width first, then the real decode uses a sample size of 1
    // plus width divided by reqWidth; a 1080-pixel-wide file with reqWidth 500 asks for 3.
    // reqWidth must be positive when the image is wider than it, since it is used as a divisor.
    public Bitmap decodeSampledBitmap(String pathName, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        int inSampleSize = 1;
        int sourceWidth = options.outWidth;
        if (sourceWidth > reqWidth) {
            inSampleSize = 1 + sourceWidth / reqWidth;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(pathName, options);
    }

    // Uses the window token of lastFocusEdit, so that box must be attached to a window for the
    // keyboard to close.
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lastFocusEdit.getWindowToken(), 0);
    }

    /**
     * 根据绝对路径添加view
     *
     * @param imagePath 图片的绝对路径
     */
    public void insertImage(String imagePath) {
        // Splits the focused box at the caret and chooses one of four layouts; both halves are
        // trimmed, so whitespace-only halves count as empty.
        String editStr1 = lastFocusEdit.getText().toString();
        //当前edittext中光标的位置,这里有个问题,如果是用户选中某段文字，这里还不能确认位置
        int cursorIndex = lastFocusEdit.getSelectionStart();
        String editStr2 = editStr1.substring(0, cursorIndex).trim();
        String editStr3 = editStr1.substring(cursorIndex).trim();
        int lastEditIndex = container.indexOfChild(lastFocusEdit);
        // Empty box: a new empty box goes after it and the image is placed between them, giving
        // box, image, new box.
        if (editStr1.length() == 0) {
            //末位置插入图片,直接插入
            addEditTextAt(lastEditIndex + 1, ""); // 添加新的EditText到时第二行，先插入文本，主要作用就是显示出光标
            addImageAt(lastEditIndex + 1, imagePath); // 图片添加第二行
        } else if (editStr2.length() == 0) {
            //字符串开头插入图片,
            // 2. 在开始添加一个图片，并再次添加一个EditText
            addImageAt(lastEditIndex, imagePath); // 图片添加第一行
            addEditTextAt(lastEditIndex + 1, ""); // 添加新的EditText到第二行
        } else if (editStr3.length() == 0) {
            //字符串末尾插入图片
            // 2. 添加一个新的EditText到末尾，并添加图片到EditText之前
            addEditTextAt(lastEditIndex + 1, ""); // 添加新的EditText到第二行，先插入文本，主要作用就是显示出光标
            addImageAt(lastEditIndex + 1, imagePath); // 图片添加第二行
        } else {
            //字符串中间插入图片，插入图片后，需要跟edittext,内容是前面图片后面edit的剩余部分
            //插入图片后需要再次插入edittext
            // 2. 当前正在编辑的EditText设置为第一段文本
            lastFocusEdit.setText(editStr2);
            // 3. 插入剩余文本、空的EditText和图片
            addEditTextAt(lastEditIndex + 1, editStr3);
            addEditTextAt(lastEditIndex + 1, "");
            addImageAt(lastEditIndex + 1, imagePath);
        }
        // Each added box took focus on the way, so the keyboard is hidden once all inserts are
        // done.
        hideKeyboard();
    }

    // Returns this so setters can be chained.
    public EmojiRichTextEditor setOnRichTextChangeListener(OnRichTextChangeListener onRichTextChangeListener) {
        this.onRichTextChangeListener = onRichTextChangeListener;
        return this;
    }

    // Returns this for chaining; see the field for the layout-params requirement.
    public EmojiRichTextEditor setPreviewButton(View view) {
        this.previewButton = view;
        return this;
    }

    public ExpressionStyleEditText getLastFocusEdit() {
        return lastFocusEdit;
    }

    // Returns the child count, which is the index for appending after the last item.
    public int getLastIndex() {
        int lastEditIndex = container.getChildCount();
        return lastEditIndex;
    }


    public OnRichTextChangeListener getOnRichTextChangeListener() {
        return onRichTextChangeListener;
    }

    /**
     * 在特定位置插入EditText
     *
     * @param index    位置
     * @param editStr  EditText显示的文字
     */
    public void addEditTextAt(final int index, CharSequence editStr) {
        // editStr must not be null: the caret is placed with editStr.length() even though the null
        // check only guards setText.
        ExpressionStyleEditText editText2 = createEditText("", DEFAULT_PADDING_TOP);
        editText2.initTextStyle();
        if (editStr != null && editStr.length() > 0) {
            editText2.setText(editStr);
        }

        editText2.setOnFocusChangeListener(focusListener);
        editText2.setOnTouchListener(this);

        // The layout transition is turned off during the insert so the new box appears without
        // animation, then restored.
        container.setLayoutTransition(null);
        container.addView(editText2, index);
        container.setLayoutTransition(mTransition);
        //添加EditText时获取焦点
        lastFocusEdit = editText2;
        //强制光标获焦点
        lastFocusEdit.requestFocus();
        lastFocusEdit.setSelection(editStr.length(), editStr.length());
    }


    /**
     * 在特定位置插入EditText
     *
     * @param index    位置
     * @param editStr  EditText显示的文字
     * @param textSize
     */
    public void addStyledEditTextAt(final int index, CharSequence editStr, int textSize) {
        // Maps style codes to pixel text sizes: 8 uses dp_19, 9 uses dp_16, 6 or 0 uses sp_14, and
        // any other code leaves the size at 0 pixels.
        int size = 0;
        if (textSize == 8) {
            size = getResources().getDimensionPixelOffset(R.dimen.dp_19);
        } else if (textSize == 9) {
            size = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        } else if (textSize == 6 || textSize == 0) {
            size = getResources().getDimensionPixelOffset(R.dimen.sp_14);
        }
        ExpressionStyleEditText editText2 = createEditText("插入文字", DEFAULT_PADDING_TOP);
        if (editStr != null && editStr.length() > 0) {
            editText2.setText(editStr);
        }

        editText2.setOnFocusChangeListener(focusListener);
        // The size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again.
        editText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        container.setLayoutTransition(null);
        container.addView(editText2, index);
        container.setLayoutTransition(mTransition);
        //添加EditText时获取焦点
        lastFocusEdit = editText2;
        lastFocusEdit.requestFocus();
        lastFocusEdit.setSelection(editStr.length(), editStr.length());
    }


    /**
     * 在特定位置添加ImageView
     *
     * @param index
     * @param bmp
     */
    public void addImageBitmapAt(final int index, Bitmap bmp, String imagePath) {

        // The path is recorded so removeImageView can drop it later; the shown image is loaded
        // from this path by Glide with center crop.
        imagePaths.add(imagePath); // 将图片的绝对路径保存到List中
        RelativeLayout imageLayout = createImageItem();
        DataImageView imageView = (DataImageView) imageLayout.findViewById(R.id.edit_imageView1);
        GlideApp.with(getContext())
                .load(imagePath)
                .centerCrop()
                .into(imageView);

        imageView.setAbsolutePath(imagePath); // 设置图片的绝对路径
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Fixed 500-pixel height at full width, with the shared bottom margin.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 500);
        imageParams.bottomMargin = DEFAULT_PADDING_TOP;
        imageView.setLayoutParams(imageParams);

        container.addView(imageLayout, index);
    }


    // While the emoji panel is open, the first touch on a box only closes the panel and is
    // consumed; otherwise this layout's own onTouchEvent result is returned, and when it is false
    // the box handles the touch itself.
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (emojiContainer.getVisibility() == View.VISIBLE) {
            emojiContainer.setVisibility(View.GONE);
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * 在特定位置添加ImageView
     *
     * @param index
     * @param imagePath
     */
    public void addImageAt(final int index, final String imagePath) {

        imagePaths.add(imagePath); // 将图片的绝对路径保存到List中
        RelativeLayout imageLayout = createImageItem();
        final DataImageView imageView = (DataImageView) imageLayout.findViewById(R.id.edit_imageView1);
        imageView.setAbsolutePath(imagePath); // 设置图片的绝对路径
        if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
            // The remote image is first fetched as a bitmap only to learn when it is ready; the
            // view then gets a 500-pixel height and the image is loaded again with center crop and
            // failure placeholders.
            GlideApp.with(getContext())
                    .asBitmap()
                    .load(imagePath)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Until the remote bitmap arrives the image view keeps the layout
                            // params from its inflated layout.
                            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                                    LayoutParams.MATCH_PARENT, 500);
                            imageParams.bottomMargin = DEFAULT_PADDING_TOP;
                            imageView.setLayoutParams(imageParams);

                            //这里加载图片我们设置为原图
                            GlideApp.with(getContext())
                                    .load(imagePath)
                                    .centerCrop()
                                    .placeholder(R.drawable.img_load_fail)
                                    .error(R.drawable.img_load_fail)
                                    .override(Integer.MIN_VALUE, 500)
                                    .into(imageView);
                        }
                    });

        } else { //本地加载
            // Local images use wrap-content height with fit-center scaling instead of the fixed
            // remote height.
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            imageParams.bottomMargin = DEFAULT_PADDING_TOP;
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(imageParams);
            GlideImageLoader.loadUrl(imagePath, imageView);
        }

        // The item is added to the container right away, before any remote load finishes.
        container.addView(imageLayout, index);
        // Adding an image always reports a non-empty state, so the change listener must already be
        // set.
        onRichTextChangeListener.onEmptyStateChanged(false);
    }

    // The request is never passed to the superclass, so it goes no further up; the result is true
    // only when the direct child is an EditText.
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle,
                                                 boolean immediate) {
        if (child instanceof EditText) {
            //如果是edittext
            return true;
        }
        return false;
    }

    /**
     * 生成文本输入框
     */
    public ExpressionStyleEditText createEditText(String hint, int paddingTop) {

        // When the running total is 0 it is recounted from all current boxes, then the new box is
        // limited to 2000 minus that total; with 300 characters already typed the new box accepts
        // at most 1700.
        ExpressionStyleEditText editText = (ExpressionStyleEditText) inflater.inflate(R.layout.edittext, null);
        if (textLength == 0) {
            List<EditorTextStyleBean> styleBeans1 = getStyleBeans();
            if (!styleBeans1.isEmpty()) {
                for (EditorTextStyleBean styleBean : styleBeans1) {
                    if (!TextUtils.isEmpty(styleBean.getContent())) {
                        textLength += styleBean.getContent().length();
                    }
                }
            }
        }
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000 - textLength)});

        editText.initTextStyle();
        editText.setHint(hint);
        editText.setOnKeyListener(keyListener);
        // Takes the next value from the counter shared with image items.
        editText.setTag(imageTagCounter++);
        editText.setPadding(editPaddingHorizontal, paddingTop, editPaddingHorizontal, paddingTop);
        editText.setOnFocusChangeListener(focusListener);

        editText.setOnTouchListener(this);
        return editText;
    }

    // Yields one bean per container child in order: text boxes give style and content, image items
    // give the image path, any other child gives an empty bean, so the size always equals the
    // child count.
    public ArrayList<EditorTextStyleBean> getStyleBeans() {
        ArrayList<EditorTextStyleBean> beans = new ArrayList<>();
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = container.getChildAt(i);
            EditorTextStyleBean styleBean = new EditorTextStyleBean();
            if (view instanceof ExpressionStyleEditText) {
                ExpressionStyleEditText expressionStyleEditText = (ExpressionStyleEditText) view;
                String textContent = expressionStyleEditText.getText().toString();
                styleBean.setStyle(expressionStyleEditText.getTextStyle());
                styleBean.setContent(textContent);
            } else if (view instanceof RelativeLayout) {
                DataImageView iv = (DataImageView) view.findViewById(R.id.edit_imageView1);
                styleBean.setImgPath(iv.getAbsolutePath());
            }
            beans.add(styleBean);
        }
        return beans;
    }


    /**
     * 根据文本生成并添加编辑框
     */
    public void insertTextAt(final int index, CharSequence editStr, int textSize) {
        addStyledEditTextAt(index, editStr, textSize);
    }


    /**
     * 生成图片View
     */
    private RelativeLayout createImageItem() {

        // The item and its close view share one tag from the shared counter, and both the close
        // view and the image view use the shared click listener.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.edit_imageview_layout, null);

        // 根据Tag删除对应的图片项
        layout.setTag(imageTagCounter++);

        View closeView = layout.findViewById(R.id.image_close);
        closeView.setTag(layout.getTag());
        closeView.setOnClickListener(clickListener);

        View iv = layout.findViewById(R.id.edit_imageView1);
        iv.setOnClickListener(clickListener);
        return layout;
    }

    /**
     * dip转换px
     */
    private int dipToPx(Context context, float dip) {
        // Rounds to the nearest pixel by adding 0.5 before truncating; 10 dip at density 2.75
        // gives 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }


    // Must be called before any box gains or loses focus.
    public void setBottomLl(LinearLayout bottomLl) {
        bottomLayout = bottomLl;
    }

    public void setLastFocusEdit(ExpressionStyleEditText lastFocusEdit) {
        this.lastFocusEdit = lastFocusEdit;
    }


    // Must be called before any box is touched.
    public void setmEmojiView(FrameLayout mEditEmojiContainer) {
        this.emojiContainer = mEditEmojiContainer;
    }


    // One row of a container snapshot from getEditList: text rows have trimmed text and no path,
    // image rows have a path and no text.
    public class EditItem {
        public String text;
        public String imagePath;
        public Bitmap bitmap;

    }


    // Registered only on the focused box by the focus listener, so caret and deletions act on
    // lastFocusEdit.
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only single-character insertions are checked, so a pasted run that contains '@' or
            // '#' is left as it is.
            if (count == 1) {
                if (!TextUtils.isEmpty(s)) {

                    // start is clamped to the last index; typing '@' into "ab" gives "ab@" with
                    // start 2, which reads '@'.
                    int position = start > s.length() - 1 ? s.length() - 1 : start;

                    char input = s.toString().charAt(position);
                    int selectionStart = lastFocusEdit.getSelectionStart();
                    switch (input) {
                        case '@':
                            //删除输入的@
                            lastFocusEdit.getText().delete(selectionStart - 1, selectionStart);
                            onRichTextChangeListener.onMentionInput();
                            break;
                        case '#':
                            //删除输入的#
                            lastFocusEdit.getText().delete(selectionStart - 1, selectionStart);
                            onRichTextChangeListener.onTopicInput();
                            break;
                    }
                }
            }

        }

        // Reports empty only when this box is empty and the container has at most one child;
        // otherwise it reports non-empty and recounts textLength over all boxes, which stays 0 in
        // the empty case.
        @Override
        public void afterTextChanged(Editable s) {
            textLength = 0;

            List<EditorTextStyleBean> styleBeans = getStyleBeans();
            if (TextUtils.isEmpty(s) && styleBeans.size() <= 1) {
                onRichTextChangeListener.onEmptyStateChanged(true);
            } else {
                onRichTextChangeListener.onEmptyStateChanged(false);
                if (!styleBeans.isEmpty()) {
                    for (EditorTextStyleBean styleBean : styleBeans) {
                        if (!TextUtils.isEmpty(styleBean.getContent())) {
                            textLength += styleBean.getContent().length();
                        }
                    }
                }

            }

        }
    };


    // Like getStyleBeans, but each text bean also carries every FormatRange of its box as start,
    // end and the stored color, which mergeWithPrevious treats as a color resource id.
    public ArrayList<EditorTextStyleBean> getPreviewBeans() {
        ArrayList<EditorTextStyleBean> beans = new ArrayList<>();
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = container.getChildAt(i);
            EditorTextStyleBean styleBean = new EditorTextStyleBean();
            if (view instanceof ExpressionStyleEditText) {
                ExpressionStyleEditText expressionStyleEditText = (ExpressionStyleEditText) view;
                com.bobomee.android.mentions.edit.util.RangeManager rangeManager = expressionStyleEditText.getRangeManager();
                ArrayList<com.bobomee.android.mentions.model.Range> list = rangeManager.get();
                //将里面所有extkv得值获取出来
                List<EditorPreviewTextData> styleSpanBeans = new ArrayList<>();
                for (com.bobomee.android.mentions.model.Range kv : list) {
                    // Only ranges of type FormatRange are carried into the preview data; others are
                    // skipped.
                    if (kv instanceof com.bobomee.android.mentions.model.FormatRange) {
                        com.bobomee.android.mentions.model.FormatRange extKv = (com.bobomee.android.mentions.model.FormatRange) kv;
                        int start = extKv.getFrom();
                        int end = extKv.getTo();
                        int m = extKv.getColor();
                        styleSpanBeans.add(new EditorPreviewTextData(start, end, m));
                    }
                }
                styleBean.setPreviewTextData(styleSpanBeans);
                String textContent = expressionStyleEditText.getText().toString();
                styleBean.setStyle(expressionStyleEditText.getTextStyle());
                styleBean.setContent(textContent);
            } else if (view instanceof RelativeLayout) {
                DataImageView iv = (DataImageView) view.findViewById(R.id.edit_imageView1);
                styleBean.setImgPath(iv.getAbsolutePath());
            }
            beans.add(styleBean);
        }
        return beans;
    }

    // Empty boxes become "<br>" unless they are the first or last child, which are dropped;
    // non-empty boxes are wrapped by style code, 8 as font size 5, 9 as size 4, 6 as a grey
    // blockquote, others as a 16px div. Children empty, style-8 "hi", image, empty give two beans:
    // the size-5 div and the image path.
    public ArrayList<EditorTextStyleBean> getHtmlBeans() {
        ArrayList<EditorTextStyleBean> beans = new ArrayList<>();
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = container.getChildAt(i);
            EditorTextStyleBean styleBean = new EditorTextStyleBean();
            if (view instanceof ExpressionStyleEditText) {
                ExpressionStyleEditText expressionStyleEditText = (ExpressionStyleEditText) view;
                StringBuilder textContent = new StringBuilder();
                if (TextUtils.isEmpty(expressionStyleEditText.getText())) {
                    if (i == 0 || i == count - 1) {
                        styleBean = null;
                    } else {
                        textContent.append("<br>");
                    }
                } else {
                    switch (expressionStyleEditText.getTextStyle()) {
                        case 8:

                            textContent.append("<div><font size=\"5\">");
                            textContent.append(expressionStyleEditText.getFormatCharSequenceNoTextSize());
                            textContent.append("</font></div>");
                            break;
                        case 9:

                            textContent.append("<div><font size=\"4\">");
                            textContent.append(expressionStyleEditText.getFormatCharSequenceNoTextSize());
                            textContent.append("</font></div>");
                            break;
                        case 6:
                            textContent.append("<blockquote style=\"color:#999999;border-left:2px solid  #999999;padding-left:16px;line-height:28px;margin:0!important;word-break: break-all;word-wrap:break-word;\"><span style='font-size: 16px;color:#999999;'>");
                            textContent.append(expressionStyleEditText.getFormatCharSequenceNoTextSize());
                            textContent.append("</span></blockquote>");
                            break;
                        default:
                            textContent.append("<div><span style='font-size: 16px;'>");
                            textContent.append(expressionStyleEditText.getFormatCharSequenceNoTextSize());
                            textContent.append("</span></div>");
                            break;
                    }
                }
                if (null != styleBean)
                    styleBean.setContent(textContent.toString());
            } else if (view instanceof RelativeLayout) {
                DataImageView iv = (DataImageView) view.findViewById(R.id.edit_imageView1);
                styleBean.setImgPath(iv.getAbsolutePath());
            }
            if (null != styleBean)
                beans.add(styleBean);
        }
        return beans;
    }


    /**
     * 清空
     */
    public void clearAll() {
        // Only the views are removed; imagePaths, textLength and lastFocusEdit keep their values.
        container.removeAllViews();
    }

    /**
     * 删除图片控件
     */
    private void removeImageView(View parentView) {
        // The path is found by taking a snapshot of all rows and reading the row at the same index
        // as the item; the listener is notified and one matching entry leaves imagePaths before
        // the view is removed.
        currentIndex = container.indexOfChild(parentView);
        EditItem editItem = getEditList().get(currentIndex);
        if (editItem.imagePath != null) {
            if (callback != null) {
                callback.onImageRemoved(editItem.imagePath);
            }
            imagePaths.remove(editItem.imagePath);
        }
        container.removeView(parentView); // 删除图片
    }


    /**
     * 将currentIndex处的EditText合并到前一个EditText
     *
     */
    private void mergeWithNext() {
        // Merges the box at currentIndex into the box before it when both are text boxes; "ab" and
        // "cd" become "ab\ncd" with the caret at 2, and an empty second box adds no newline.
        View preView = container.getChildAt(currentIndex - 1);
        View nextView = container.getChildAt(currentIndex);
        if ((null != preView) && (preView instanceof ExpressionStyleEditText) &&
                null != nextView && nextView instanceof ExpressionStyleEditText) {
            ExpressionStyleEditText preEdit = (ExpressionStyleEditText) preView;
            ExpressionStyleEditText nextEdit = (ExpressionStyleEditText) nextView;
            String preText = preEdit.getText().toString();
            String nextText = nextEdit.getText().toString();
            int style = preEdit.getTextStyle();
            String mergedText;
            if (nextText.length() > 0) {
                mergedText = preText + "\n" + nextText;
            } else {
                mergedText = preText;
            }
            // The transition is off while the box is removed and the text replaced, then restored;
            // the previous box's style is read first and applied again after setText.
            container.setLayoutTransition(null);
            // 删除后一个EditText
            container.removeView(nextEdit);
            // 设置前一个EditText的文字
            preEdit.setText(mergedText);
            preEdit.requestFocus();
            preEdit.setSelection(preText.length(), preText.length());
            preEdit.applyTextStyle(style);
            container.setLayoutTransition(mTransition);
        }
    }


    /**
     * 光标在开头时删除前面的图片，或与前一个EditText合并
     *
     * @param editText
     */
    private void mergeWithPrevious(EditText editText) {
        // Acts only with the caret at position 0: an image item before the box is removed and the
        // box stays, while a text box before it absorbs this box's text and format ranges.
        if (editText.getSelectionStart() == 0) {
            int index = container.indexOfChild(editText);
            int preLength;
            View preView = container.getChildAt(index - 1);
            if (null != preView) {
                if (preView instanceof RelativeLayout) {
                    // 图片
                    removeImageView(preView);
                } else if (preView instanceof ExpressionStyleEditText) {
                    // 合并EditText
                    String currentText = editText.getText().toString();
                    MentionEditText rt1 = (ExpressionStyleEditText) editText;
                    ExpressionStyleEditText preEdit = (ExpressionStyleEditText) preView;
                    String preStr = preEdit.getText().toString();
                    com.bobomee.android.mentions.edit.util.RangeManager rangeManager1 = rt1.getRangeManager();
                    com.bobomee.android.mentions.edit.util.RangeManager rangeManager2 = preEdit.getRangeManager();
                    ArrayList<com.bobomee.android.mentions.model.Range> list = rangeManager1.get();
                    preLength = preEdit.getText().length();
                    // 已复制到的原文位置
                    int copied = 0;
                    int flag = 0;
                    // For previous "pq" and current "abXY" with one range covering "XY" from 2 to
                    // 4: "ab" is inserted at 2, then "XY" at 4, giving "pqabXY" and a range moved
                    // to 4 to 6.
                    for (com.bobomee.android.mentions.model.Range bBRange : list) {
                        if (bBRange instanceof com.bobomee.android.mentions.model.FormatRange) {
                            com.bobomee.android.mentions.model.FormatRange kv = (com.bobomee.android.mentions.model.FormatRange) bBRange;
                            int start = kv.getFrom();
                            int end = kv.getTo();
                            CharSequence charSequence = kv.getRangeCharSequence();
                            String str;
                            Editable etb = preEdit.getEditableText();
                            if (start != flag) {
                                str = currentText.substring(copied, start);
                                etb.insert(copied + preLength, str);
                                flag = end;
                            }
                            etb.insert(start + preLength, charSequence);
                            // Range offsets are shifted by the previous box's original length so
                            // they point into the merged text before the range is added to its
                            // manager.
                            kv.setFrom(start + preLength);
                            kv.setTo(end + preLength);
                            rangeManager2.add(kv);
                            int m = kv.getColor();
                            // The stored color is resolved as a color resource id and applied as a
                            // foreground span over the shifted range.
                            int color = ContextCompat.getColor(getContext(),m);
                            etb.setSpan(new ForegroundColorSpan(color), kv.getFrom(), kv.getTo(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            rangeManager2.notifyRangeChanged(bBRange);
                            copied = end;
                        }
                    }
                    // Any text after the last range is appended; with no ranges the whole current
                    // text is appended here.
                    if (!EmptyUtils.isEmpty(currentText)) {
                        if (copied != currentText.length()) {
                            preEdit.append(currentText.substring(copied));
                        }
                    }
                    // The merged box is removed and the previous one becomes lastFocusEdit, with
                    // its own style applied again to the merged text.
                    container.removeView(editText);
                    int type = preEdit.getTextStyle();
                    preEdit.requestFocus();
                    lastFocusEdit = preEdit;
                    preEdit.applyTextStyle(type);
                }
            }
        }
    }

    // Creates the transition that box inserts and merges restore after running without animation.
    private void initLayoutTransition() {
        mTransition = new LayoutTransition();
    }

    // Produces one row per container child, so row indexes match child indexes; text is trimmed
    // and other child types give an empty row.
    private List<EditItem> getEditList() {
        List<EditItem> list = new ArrayList<EditItem>();
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = container.getChildAt(i);
            EditItem item = new EditItem();
            if (itemView instanceof ExpressionStyleEditText) {
                ExpressionStyleEditText item_text = (ExpressionStyleEditText) itemView;
                item.text = item_text.getText().toString().trim();
            } else if (itemView instanceof RelativeLayout) {
                DataImageView item_img = (DataImageView) itemView.findViewById(R.id.edit_imageView1);
                item.imagePath = item_img.getAbsolutePath();
            }
            list.add(item);
        }
        return list;
    }

    /**
     * 通过界面上的EditText构建HTML内容
     */
    private String buildHtmlContent(List<EditItem> list) {
        StringBuffer content = new StringBuffer();
        for (EditItem item : list) {
            if (item.text != null) {
                content.append(item.text);
            } else if (item.imagePath != null) {
                content.append("<img src=\"");
                content.append(item.imagePath);
                content.append("\"/>");
            }
        }
        return content.toString();
    }

    // Given the path of each removed image; the hosting context implements it.
    public interface OnImageRemovedListener {
        void onImageRemoved(String uri);
    }

    public interface OnRichTextChangeListener {

        /**
         * True only when the focused box is empty and the container has at most one child; false
         * after an image is added or text is typed.
         */
        void onEmptyStateChanged(boolean isEmpty);

        /**
         * Called after a typed '#' has been deleted from the focused box.
         */
        void onTopicInput();

        /**
         * Called after a typed '@' has been deleted from the focused box.
         */
        void onMentionInput();
    }
}
