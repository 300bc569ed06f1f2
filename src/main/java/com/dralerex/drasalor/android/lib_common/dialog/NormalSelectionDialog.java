/*
 * Shows a list of selectable item buttons at the bottom of the screen, with an optional title and
 * a fixed cancel button, all configured through a fluent Builder. The constructor creates and
 * sizes the window and wires the cancel button, but adds no items. Items appear only when setItems
 * stores a list and populateViews builds one button per entry. Each item button carries its index
 * as a tag and reports clicks, with that index, to the Builder's ButtonBindListener.
 * registerCleanup can drop that listener when the window detaches.
 */
package com.dralerex.drasalor.android.lib_common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.utils.ScreenUtils;
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils;

import java.util.ArrayList;

/**
 * 这是一个选择类型的dialog，顶部是可选的标题，中间是选项按钮，底部是取消按钮，点击选项后通过ButtonBindListener将选项回调出去。
 */
public class NormalSelectionDialog {
    private View rootView;
    private Dialog dialog;
    private Builder builder;
    private LinearLayout itemContainer;
    private Button cancelButton;
    private TextView titleView;

    /**
     * Null until setItems runs. populateViews reads it, which is why populateViews is called only
     * from setItems.
     */
    private ArrayList<String> items;
    /**
     * Written only when an item is clicked while a listener is set, then passed straight to that
     * listener.
     */
    private int selectedPosition;

    public NormalSelectionDialog(Builder builder) {
        this.builder = builder;
        dialog = new Dialog(this.builder.getContext(), R.style.bottomDialogStyle);
        rootView = View.inflate(builder.getContext(), R.layout.widget_bottom_dialog, null);
        dialog.setContentView(rootView);
        //宽度按屏幕宽的比例设置
        Window win = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        // The width is the screen width times itemWidth, truncated. The default 0.92 on a 1080 px
        // wide screen gives 993 px. Gravity BOTTOM anchors the window to the bottom edge.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(this.builder.getContext()) * builder.getItemWidth());
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(layoutParams);

        //加载按钮的xml
        titleView = (TextView) rootView.findViewById(R.id.action_dialog_title);
        itemContainer = (LinearLayout) rootView.findViewById(R.id.action_dialog_linearlayout);
        cancelButton = (Button) rootView.findViewById(R.id.action_dialog_botbtn);

        cancelButton.setText(builder.getCancelText());
        cancelButton.setTextColor(Color.parseColor("#333333"));
        // Cancel only dismisses the dialog and notifies no listener.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(builder.isTouchOutside());

        // Applied after touch-outside because the platform's setCanceledOnTouchOutside(true) also
        // turns cancelable on; setting cancelable last lets false disable both ways of dismissing.
        dialog.setCancelable(builder.cancelable);
    }

    /**
     * Builds one full-width button whose height is the Builder's item height, already in pixels.
     * The listener is looked up at click time, so with no listener, whether never set or cleared
     * by cleanup, a click does nothing. The dialog stays open after an item click either way.
     */
    private Button createItemButton(String name, int index) {
        Button sexNoLimitBtn = new Button(builder.getContext());
        sexNoLimitBtn.setText(name);
        sexNoLimitBtn.setTag(index);
        sexNoLimitBtn.setTextColor(builder.getItemTextColor());
        // The text size comes from the builder's item text size and is applied in sp.
        sexNoLimitBtn.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP,
                builder.getItemTextSize());
        LinearLayout.LayoutParams middleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                builder.getItemHeight());
        sexNoLimitBtn.setLayoutParams(middleParams);
        sexNoLimitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (null != builder.getItemListener()) {
                    // The tag holds the index boxed as an Integer, and toString then parseInt
                    // turns it back into an int: tag 2 becomes "2", then 2.
                    int position = Integer.parseInt(sexNoLimitBtn.getTag().toString());
                    selectedPosition = position;
                    builder.getItemListener().bindButton(sexNoLimitBtn, selectedPosition);
                }
            }
        });
        return sexNoLimitBtn;
    }

    /*** 根据标题设置和条目列表填充视图，由setItems调用。 */
    private void populateViews() {
        // The title height is stored in dp and converted to pixels here. The item height, by
        // contrast, was already converted by the Builder.
        if (builder.isTitleVisible()) {
            titleView.setVisibility(View.VISIBLE);
            //文字
            titleView.setText(builder.getTitle());
            //字体
            titleView.setTextColor(builder.getTitleColor());
            titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, builder.getTitleSize());

            //宽高，高度
            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            textParams.height = DensityUtils.dp2px(builder.getContext(), builder.getTitleHeight());
            titleView.setLayoutParams(textParams);

            // With items present the title takes the top-rounded shape. With an empty list it
            // stands alone and uses the single shape.
            if (items.size() != 0) {
                titleView.setBackgroundResource(R.drawable.selector_widget_actiondialog_top);
            } else {
                titleView.setBackgroundResource(R.drawable.selector_widget_actiondialog_single);
            }
        } else {//不显示标题
            titleView.setVisibility(View.GONE);
        }
        //设置底部按钮
        cancelButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                builder.getContext().getResources().getDimension(R.dimen.sp_13));
        // The sp_13 dimension is read already in pixels, hence COMPLEX_UNIT_PX. The cancel button
        // is as tall as an item, and its top margin of 10 is raw pixels.
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (builder.getItemHeight()));
        bottomParams.topMargin = 10;
        cancelButton.setLayoutParams(bottomParams);

        // A single item gets the bottom shape when a title sits above it, and the single shape
        // when it is alone.
        if (items.size() == 1) {
            Button singleButton = createItemButton(items.get(0), 0);
            if (builder.isTitleVisible()) {
                singleButton.setBackgroundResource(R.drawable.selector_widget_actiondialog_bottom);
            } else {
                singleButton.setBackgroundResource(R.drawable.selector_widget_actiondialog_single);
            }
            itemContainer.addView(singleButton);
        } else if (items.size() > 1) {
            // Without a title the first button gets the top shape, the last always gets the bottom
            // shape, and the rest get the middle shape. For example, with the title hidden, 3
            // items give top, middle, bottom. With the title shown they give middle, middle,
            // bottom, since the title already holds the top shape.
            for (int i = 0; i < items.size(); i++) {
                Button button = createItemButton(items.get(i), i);

                if (!builder.isTitleVisible() && i == 0) {
                    button.setBackgroundResource(R.drawable.selector_widget_actiondialog_top);
                } else if (i == items.size() - 1) {
                    button.setBackgroundResource(R.drawable.selector_widget_actiondialog_bottom);
                } else {
                    button.setBackgroundResource(R.drawable.selector_widget_actiondialog_middle);
                }
                itemContainer.addView(button);
            }
        }
    }

    public void registerCleanup() {
        builder.registerCleanupListener(dialog);
    }

    /**
     * Checks for null, a window and showing state before dismissing, so calling it on a hidden or
     * already dismissed dialog does nothing.
     */
    public void dismiss() {
        if (dialog != null && dialog.getWindow() != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Keeps the container's first child and removes the rest before rebuilding, so a second call
     * replaces the earlier item buttons instead of appending. A null list is treated as empty and
     * adds no item buttons. The title and cancel button are restyled on every call.
     */
    public void setItems(ArrayList<String> list) {
        int count = itemContainer.getChildCount();
        if (count > 1) {
            itemContainer.removeViewsInLayout(1, count - 1);
        }
        items = list != null ? list : new ArrayList<>();
        populateViews();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Item height is converted to pixels when set, while title height stays in dp until
     * populateViews. Text sizes are floats applied in sp.
     */
    public static class Builder {
        private Context context;
        private ButtonBindListener itemListener;
        private String cancelText;
        private boolean titleVisible, touchOutside;
        private int titleHeight, titleColor;
        private float titleSize, itemWidth;
        private String title;
        private int itemHeight, itemTextColor;
        private float itemTextSize;

        private boolean cancelable = true;


        /**

         * 为 false 时返回键和点击外部都不能关闭弹窗

         */

        public Builder setCancelable(boolean cancelable) {

            this.cancelable = cancelable;

            return this;

        }


        /**
         * The 45 dp default item height and the default colors are converted with this context. A
         * later setContext does not recompute them.
         */
        public Builder(Context context) {
            this.context = context;
            titleVisible = false;

            titleHeight = 65;
            title = "请选择";
            titleColor = ContextCompat.getColor(context, R.color.black_light);
            titleSize = 13;//sp

            itemListener = null;
            itemHeight = DensityUtils.dp2px(context, 45);
            itemWidth = 0.92f;
            itemTextColor = ContextCompat.getColor(this.context, R.color.black_light);
            itemTextSize = 14;
            cancelText = "取消";

            touchOutside = true;
        }


        public NormalSelectionDialog.Builder setTitleColor(@ColorRes int color) {
            this.titleColor = ContextCompat.getColor(context, color);
            return this;
        }

        /**
         * The size is in sp and defaults to 13. The int is widened to the float field.
         */
        public NormalSelectionDialog.Builder setTitleSize(int size) {
            this.titleSize = size;
            return this;
        }




        /**
         * Besides showing the title, this changes which backgrounds populateViews gives the item
         * buttons, because the title then holds the top shape.
         */
        public NormalSelectionDialog.Builder setTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
            return this;
        }

        /**
         * 用本Builder的属性创建一个NormalSelectionDialog
         *
         * @return 新建的弹窗
         */
        public NormalSelectionDialog create() {
            // Each call makes a new dialog sharing this Builder, so cleanup on one clears the item
            // listener for all of them.
            NormalSelectionDialog dialog = new NormalSelectionDialog(this);
            return dialog;
        }

        /**
         * Registers only on API 18 and up, and calls getWindow() without a null check. When the
         * decor view detaches, itemListener becomes null, so later item clicks do nothing.
         */
        public void registerCleanupListener(Dialog dialog) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                dialog.getWindow().getDecorView().getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                    @Override
                    public void onWindowAttached() {

                    }

                    @Override
                    public void onWindowDetached() {
                        itemListener = null;
                    }
                });
            }
        }

        public String getCancelText() {
            return cancelText;
        }

        public Context getContext() {
            return context;
        }

        public int getItemHeight() {
            return itemHeight;
        }

        public int getItemTextColor() {
            return itemTextColor;
        }

        public float getItemTextSize() {
            return itemTextSize;
        }

        public float getItemWidth() {
            return itemWidth;
        }

        public ButtonBindListener getItemListener() {
            return itemListener;
        }

        public int getTitleHeight() {
            return titleHeight;
        }

        public String getTitle() {
            return title;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public float getTitleSize() {
            return titleSize;
        }

        public boolean isTitleVisible() {
            return titleVisible;
        }

        public boolean isTouchOutside() {
            return touchOutside;
        }


        public Builder setTouchOutside(boolean touchOutside) {
            this.touchOutside = touchOutside;
            return this;
        }

        /**
         * 设置取消按钮的文字
         *
         * @param cancleButtonText 按钮的文字，默认是”取消“
         * @return 返回本Builder
         */
        public Builder setCancelText(String cancleButtonText) {
            this.cancelText = cancleButtonText;
            return this;
        }

        /**
         * 设置上下文，创建dialog时才不会遇到上下文问题
         *
         * @param mContext 上下文
         * @return 返回本Builder
         */
        public Builder setContext(Context mContext) {
            this.context = mContext;
            return this;
        }

        /**
         * 设置内容的弹出的每个条目的高度
         *
         * @param itemHeight 高度dp值
         * @return 返回本Builder
         */
        public Builder setItemHeight(int itemHeight) {
            // Converted to pixels at once with the current context; createItemButton and the
            // cancel button then use the pixel value as is.
            this.itemHeight = DensityUtils.dp2px(context, itemHeight);
            return this;
        }

        /**
         * 设置每个条目的字体颜色
         *
         * @param color 颜色
         * @return 返回本Builder
         */
        public Builder setItemTextColor(@ColorRes int color) {
            this.itemTextColor = ContextCompat.getColor(context, color);
            return this;
        }

        /**
         * 设置每个条目的字体大小
         *
         * @param size 大小sp
         * @return 本Builder
         */
        public Builder setItemTextSize(int size) {
            this.itemTextSize = size;
            return this;
        }

        /**
         * 设置每个条目的 占位框的宽度
         *
         * @param itemWidth 屏幕宽度的比例，默认是0.92
         * @return 返回本Builder
         */
        public Builder setItemWidth(float itemWidth) {
            this.itemWidth = itemWidth;
            return this;
        }

        /**
         * 设置每条目点击监听器
         *
         * @param onItemListener 监听
         * @return 返回本Builder
         */
        public Builder setItemListener(ButtonBindListener onItemListener) {
            this.itemListener = onItemListener;
            return this;
        }

        /**
         * 设置标题高度
         *
         * @param height 高度dp值
         * @return 返回本Builder
         */
        public Builder setTitleHeight(int height) {
            // Stored as raw dp and converted only in populateViews. The default is 65.
            this.titleHeight = height;
            return this;
        }

        /**
         * 设置标题文字
         *
         * @param argument 标题文字
         * @return 返回本Builder
         */
        public Builder setTitle(String argument) {
            this.title = argument;
            return this;
        }
    }
}
