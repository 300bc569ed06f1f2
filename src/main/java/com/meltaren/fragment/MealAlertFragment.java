/*
 * Shows a dialog with one text field for a meal name, opened through newInstance with an optional
 * starting name and a type code. onCreate reads both back from the arguments, onCreateView
 * inflates the layout, wires the views and fills the field, and onActivityCreated then sizes the
 * window. A text watcher strips ^, $ and & as they are typed, and a text stream switches the
 * confirm button between a gradient and gray. A confirm click hands the trimmed name and the type
 * to the hosting activity, if it implements MealListener, and closes the dialog.
 */
package com.meltaren.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.meltaren.R;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class MealAlertFragment extends BaseDialogFragment {


    private static final String ARG_NAME = "param1";
    private static final String ARG_SECOND = "param2";
    private static final String ARG_TYPE = "param3";

    /**
     * Filled from the arguments in onCreate; mealName stays null and mealType stays 0 when no
     * arguments were set.
     */
    private String mealName;
    private int mealType;

    private View rootView;
    private TextView titleView;
    private EditText nameEdit;
    private RoundTextView sureView;
    /**
     * Set in onAttach only when the host activity implements MealListener, and cleared in
     * onDetach; while it is null, confirm clicks do nothing.
     */
    private MealListener mealListener;
    private ImageView closeView;

    /**
     * Looks up the views in the freshly inflated layout, so it must run before anything in
     * onCreateView touches nameEdit, titleView or sureView.
     */
    private void initViews(View parent){
        titleView = parent.findViewById(R.id.punch_food_title_tv);
        nameEdit = parent.findViewById(R.id.punch_food_name_et);
        sureView = parent.findViewById(R.id.punch_food_sure_tv);
        closeView = parent.findViewById(R.id.punch_food_close_iv);

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ^, $ and & are not allowed: remove them and warn
                if(s.toString().contains("^") || s.toString().contains("$") || s.toString().contains("&")){
                    // Only those three characters are removed and the rest of the text is kept.
                    // setText fires this listener again, but the cleaned text holds none of them.
                    String cleaned = s.toString().replace("^", "").replace("$", "").replace("&", "");
                    // The cursor is moved back by the number of removed characters, counted from
                    // the end of the change, then clamped to the new text. Example: typing & after
                    // "ab" gives s = "ab&", start 2 and count 1; one character is removed, so
                    // cursor = min(2, 2 + 1 - 1) = 2, the end of "ab".
                    int cursor = Math.max(0, Math.min(cleaned.length(), start + count - (s.length() - cleaned.length())));
                    nameEdit.setText(cleaned);
                    nameEdit.setSelection(cursor);
                    ToastUtils.showShortToast(context, "不能输入特殊字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Stores the name and type in the arguments bundle so they come back when the fragment is
     * re-created; a null or empty name leaves the field blank.
     */
    public static MealAlertFragment newInstance(String mealName,int type) {
        MealAlertFragment fragment = new MealAlertFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, mealName);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MealListener) {
            mealListener = (MealListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mealName = getArguments().getString(ARG_NAME);
            mealType = getArguments().getInt(ARG_TYPE,0);
        }
        // The style is set in onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, com.dralerex.drasalor.android.lib_common.R.style.NormalDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_punch_meal_layout, container, false);
        initViews(parent);

        // This runs after the watcher is added, so a starting name holding ^, $ or & is cleaned as
        // soon as it is set.
        if(!EmptyUtils.isEmpty(mealName)){
            nameEdit.setText(mealName);
            nameEdit.setSelection(mealName.length());
        }

        // Type 3 picks the edit title; any other value, including the default 0, picks the add
        // title.
        titleView.setText(3 == mealType? "修改餐种":"增加餐种");

        // Both subscriptions start after the prefill, so the first text emission already sees the
        // starting name and colors the button to match.
        bindClicks();
        observeInput();
        return parent;
    }

    private void bindClicks(){
        // throttleFirst lets only the first click in each 500 ms window through, so a quick double
        // tap does not confirm twice.
        RxView.clicks(sureView).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                String name = nameEdit.getText().toString().trim();

                // The callback fires only with a listener attached and when the button's delegate
                // reports a background color equal to Integer.MAX_VALUE; otherwise the click does
                // nothing and the dialog stays open.
                if(null != mealListener && Integer.MAX_VALUE == sureView.getDelegate().getBackgroundColor()){
                    mealListener.onMealConfirmed(name, mealType);
                    dismiss();
                }
            }
        });

        RxView.clicks(closeView).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                dismiss();
            }
        });

    }

    private void observeInput(){
        // textChanges emits the current text on subscribe and then on every edit, so the button
        // color is set at once and then follows the field: any text gives the gradient, an empty
        // field gives gray.
        RxTextView.textChanges(nameEdit).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if(!EmptyUtils.isEmpty(charSequence)){
                    sureView.getDelegate().setGradientColors(ContextCompat.getColor(context, R.color.color_63D798),
                            ContextCompat.getColor(context, R.color.color_58DBAE));
                } else {
                    sureView.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_CCCCCC));
                }
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the default window background, then sets the width to the screen width less the
        // dp_40 offset and lets the height wrap the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager windowManager = getDialog().getWindow().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels - getResources().getDimensionPixelOffset(R.dimen.dp_40);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached fragment from holding on to the activity.
        if (mealListener != null) {
            mealListener = null;
        }
    }

    /**
     * Implemented by the hosting activity; it receives the trimmed name and the type passed to
     * newInstance.
     */
    public interface MealListener{
        void onMealConfirmed(String mealName,int type);
    }
}
