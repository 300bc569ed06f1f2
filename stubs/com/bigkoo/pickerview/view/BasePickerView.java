// Stand-in for Android-PickerView's bottom panel over the screen that holds a picker and its buttons.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;

public class BasePickerView {

    protected final Context context;
    protected final ViewGroup contentContainer;
    /** 确定、取消按钮，由 setContent 找到或建好 */
    protected View submitButton;
    protected View cancelButton;
    private final ViewGroup decorView;
    private final FrameLayout rootView;
    private boolean cancelable = true;

    public BasePickerView(Context context) {
        this(context, null);
    }

    /** decorView 为 null 时显示在 Activity 的内容区上 */
    protected BasePickerView(Context context, ViewGroup decorView) {
        this.context = context;
        this.decorView = decorView != null ? decorView
                : (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(0xFFFFFFFF);
        container.setClickable(true);
        rootView.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        contentContainer = container;
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    /**
     * Adds the panel at once, without the slide-in animation the library's BasePickerView plays
     * when it shows its content from the bottom.
     */
    public void show() {
        if (!isShowing()) {
            decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * Removes the panel at once, whereas the library first plays its slide-out animation and
     * removes the view only when that animation ends.
     */
    public void dismiss() {
        if (isShowing()) {
            decorView.removeView(rootView);
        }
    }

    /** 点击面板外是否关闭 */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** 布局里名为 name 的控件 */
    protected View viewNamed(String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : contentContainer.findViewById(id);
    }

    /**
     * 填入内容：有布局时用布局里的 btnSubmit、btnCancel 和名为 bodyName 的滚轮容器，
     * 否则建一行“取消 / 确定”和一排滚轮的容器。返回滚轮容器。
     */
    protected ViewGroup setContent(int layoutRes, String bodyName) {
        if (layoutRes != 0) {
            LayoutInflater.from(context).inflate(layoutRes, contentContainer);
            submitButton = viewNamed("btnSubmit");
            cancelButton = viewNamed("btnCancel");
            View body = viewNamed(bodyName);
            return body instanceof ViewGroup ? (ViewGroup) body : contentContainer;
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setGravity(Gravity.END);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        cancel.setPadding(padding, padding, padding, padding);
        submit.setPadding(padding, padding, padding, padding);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(bar);
        content.addView(body);
        contentContainer.addView(content);
        submitButton = submit;
        cancelButton = cancel;
        return body;
    }

    /** 名为 name 的滚轮，布局里没有时建在 body 里 */
    protected WheelView wheel(ViewGroup body, String name) {
        View found = viewNamed(name);
        if (found instanceof WheelView) {
            return (WheelView) found;
        }
        WheelView wheel = new WheelView(context);
        body.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }
}
