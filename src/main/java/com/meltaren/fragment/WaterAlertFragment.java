/*
 * Shows a dialog with two text fields, a name and a nub, opened through newInstance with optional
 * starting values and a type code. onCreate reads the arguments, onCreateView inflates the layout,
 * wires the views and prefills the fields, and onActivityCreated sizes the window. The name field
 * strips ^, $ and & as they are typed. The two fields' text streams are combined so that the
 * confirm button shows a gradient only while both hold text, and a confirm click hands both
 * trimmed strings and the type to a hosting WaterListener before closing. onDetach drops the
 * listener and disposes the combined subscription.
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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class WaterAlertFragment extends BaseDialogFragment {

    private static final String ARG_NAME = "param1";
    private static final String ARG_NUB = "param2";
    private static final String ARG_TYPE = "param3";

    /**
     * Filled from the arguments in onCreate; the strings stay null and waterType stays 0 when no
     * arguments were set.
     */
    private String waterName;
    private String waterNub;
    private int waterType;

    private View rootView;
    private TextView titleView;
    private EditText nameEdit;
    private EditText nubEdit;
    private RoundTextView sureView;
    /**
     * Set in onAttach only when the host implements WaterListener, and cleared in onDetach; while
     * it is null, confirm clicks do nothing.
     */
    private WaterListener waterListener;
    private ImageView closeView;
    /**
     * Handle to the combined text subscription, saved in onSubscribe so onDetach can dispose it.
     */
    private Disposable disposable;

    /**
     * Uses the same view ids as the meal dialog, plus punch_food_nub_et for the second field. The
     * watcher is added before the prefill, so the starting name is filtered too.
     */
    private void bindViews(View parent){
        titleView = parent.findViewById(R.id.punch_food_title_tv);
        nameEdit = parent.findViewById(R.id.punch_food_name_et);
        nubEdit = parent.findViewById(R.id.punch_food_nub_et);
        sureView = parent.findViewById(R.id.punch_food_sure_tv);
        closeView = parent.findViewById(R.id.punch_food_close_iv);

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ^, $ and & are not allowed: remove them wherever they are and warn
                if(s.toString().contains("^") || s.toString().contains("$") || s.toString().contains("&")){
                    // All three characters are removed at once and the cursor stays after the
                    // changed text. setText fires this listener again, but nothing is left to
                    // remove then. Only nameEdit is filtered this way, not nubEdit.
                    String text = s.toString().replace("^", "").replace("$", "").replace("&", "");
                    // The cursor is the length of the text up to the end of the change, with the
                    // removed characters left out. Example: pasting "a&b" after "x" gives s =
                    // "xa&b", start 1 and count 3; the prefix "xa&b" becomes "xab", so the cursor
                    // lands at 3, right after the pasted text.
                    int cursor = s.subSequence(0, start + count).toString()
                            .replace("^", "").replace("$", "").replace("&", "").length();
                    nameEdit.setText(text);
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
     * Stores both strings and the type in the arguments bundle so they come back when the fragment
     * is re-created; null or empty values leave the fields blank.
     */
    public static WaterAlertFragment newInstance(String name,String nub,int type) {
        WaterAlertFragment fragment = new WaterAlertFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        args.putString(ARG_NUB, nub);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof WaterListener) {
            waterListener = (WaterListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            waterName = getArguments().getString(ARG_NAME);
            waterNub = getArguments().getString(ARG_NUB);
            waterType = getArguments().getInt(ARG_TYPE,0);
        }
        // The style is set here so it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, com.dralerex.drasalor.android.lib_common.R.style.NormalDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_punch_water_layout, container, false);
        bindViews(parent);

        // Each field is prefilled only when its value is not empty, and the cursor is moved to the
        // end of the text.
        if(!EmptyUtils.isEmpty(waterName)){
            nameEdit.setText(waterName);
            nameEdit.setSelection(waterName.length());
        }

        if(!EmptyUtils.isEmpty(waterNub)){
            nubEdit.setText(waterNub);
            nubEdit.setSelection(waterNub.length());
        }

        // Type 5 picks the edit title; any other value, including the default 0, picks the add
        // title.
        titleView.setText(5 == waterType? "修改饮用量":"添加饮用量");

        // Subscribing after the prefill lets the first combined value already reflect the starting
        // texts.
        bindClicks();
        observeInputs();

        return parent;
    }

    private void bindClicks(){
        // Only the first click in each 500 ms window passes, so a double tap cannot confirm twice.
        RxView.clicks(sureView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                String name = nameEdit.getText().toString().trim();
                String nub = nubEdit.getText().toString().trim();

                // Fires only with a listener attached and when the button's delegate reports a
                // background color equal to Integer.MAX_VALUE; otherwise the click does nothing
                // and the dialog stays open.
                if(null != waterListener && Integer.MAX_VALUE == sureView.getDelegate().getBackgroundColor()){
                    waterListener.onWaterConfirmed(name, nub, waterType);
                    dismiss();
                }
            }
        });

        RxView.clicks(closeView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                dismiss();
            }
        });
    }

    private void observeInputs(){
        // combineLatest waits until both streams have emitted once, and textChanges emits the
        // current text on subscribe, so the first result arrives at once; after that an edit to
        // either field re-checks both. The parameter named phone holds the name field's text.
        Observable.combineLatest(RxTextView.textChanges(nameEdit), RxTextView.textChanges(nubEdit), new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence phone, CharSequence nub) throws Exception {
                return !EmptyUtils.isEmpty(phone) && !EmptyUtils.isEmpty(nub);
            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // True means both fields hold text, which gives the gradient; if either field is
                // empty the button turns gray.
                if(aBoolean){
                    sureView.getDelegate().setGradientColors(ContextCompat.getColor(context, R.color.color_63D798),
                            ContextCompat.getColor(context, R.color.color_58DBAE));
                } else {
                    sureView.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_CCCCCC));
                }
            }

            // Errors and completion are ignored, so the button keeps the last color it was given.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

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
        if (waterListener != null) {
            waterListener = null;
        }

        // Ends the combined text subscription when the fragment detaches; the isDisposed check
        // skips a disposable that is already disposed.
        if(null != disposable && !disposable.isDisposed()){
            disposable.dispose();
        }
    }

    /**
     * Implemented by the hosting activity; it receives both trimmed strings and the type passed to
     * newInstance.
     */
    public interface WaterListener{
        void onWaterConfirmed(String waterName,String waterNub, int waterType);
    }
}
