/*
 * Shows a dialog for entering a food name and a number, prefilled from the arguments, and reports
 * the trimmed pair and a type code to the host activity. onCreate reads the name, number and type
 * from the bundle. onCreateView finds the views and installs the name filter, then sets the title
 * and the prefilled text, then wires the clicks and the input observer. The observer keeps the
 * confirm button gray until both fields are non-empty. Confirm submits only when a listener is
 * attached and the button's color check passes. onDetach drops the listener and disposes the input
 * subscription.
 */
package com.meltaren.fragment;

import android.content.Context;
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

public class FoodAlertFragment extends BaseDialogFragment {
    
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
   
    private static final String ARG_PARAM3 = "param3";
    /**
     * Hold the prefill values from the arguments; the confirm handler declares locals with the
     * same names, so these fields keep the original values.
     */
    private String foodName;
    private String foodNub;
    private View rootView;
    private TextView titleTv;
    private ImageView closeIv;
    private EditText nameEt;
    private EditText nubEt;
    private RoundTextView sureTv;
    private OnFoodAlertListener listener;
    /**
     * Kept so onDetach can dispose the combined text subscription.
     */
    private Disposable inputDisposable;
    /**
     * Type code from ARG_PARAM3, 0 when the arguments lack it; it is passed to onFoodSubmit
     * unchanged.
     */
    private int foodType;
    
    
    
    public FoodAlertFragment() {
    }
    
    private void initViews(View inflate) {
        titleTv = inflate.findViewById(R.id.punch_food_title_tv);
        nameEt = inflate.findViewById(R.id.punch_food_name_et);
        // Installed before onCreateView prefills the name, so a prefilled name passes through the
        // same filter as typed text.
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                
            }
            
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The check runs on every change, so pasted text is filtered as well as typed
                // characters.
                if (charSequence.toString().contains("^") || charSequence.toString().contains("$") || charSequence.toString().contains("&")){
                    // Removes every ^, $ and & from the text. setText re-enters this callback
                    // with the cleaned text, which no longer contains any of the three.
                    nameEt.setText(charSequence.toString().replace("^", "").replace("$", "").replace("&", ""));
                    //定位光标
                    nameEt.setSelection(nameEt.getText().length());
                    // Warns the user with a short toast each time characters were stripped.
                    ToastUtils.showShortToast(context, "不能输入特殊字符");
                }
            }
    
            @Override
            public void afterTextChanged(Editable editable) {
     
            }
        });
        // The number field gets no character filter.
        nubEt = inflate.findViewById(R.id.punch_food_nub_et);
        sureTv = inflate.findViewById(R.id.punch_food_sure_tv);
        closeIv = inflate.findViewById(R.id.punch_food_close_iv);
    }
    
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FoodAlertFragment.
     */
    public static FoodAlertFragment newInstance(String param1, String param2,int param3) {
        FoodAlertFragment fragment = new FoodAlertFragment();
        Bundle args = new Bundle();
        // Name, number and type go under ARG_PARAM1, ARG_PARAM2 and ARG_PARAM3; onCreate reads
        // them back under the same keys.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }
    
    private void bindEvents() {
        RxView.clicks(sureTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                //点击确定按钮
                String foodName = nameEt.getText().toString().trim();
                String foodNub = nubEt.getText().toString().trim();
                // Needs both a host listener and a delegate background color equal to
                // Integer.MAX_VALUE; if either fails, the tap is ignored and the dialog stays
                // open.
                if (listener != null && sureTv.getDelegate().getBackgroundColor() == Integer.MAX_VALUE) {
                    listener.onFoodSubmit(foodName, foodNub, foodType);
                    dismiss();
                }
            }
        });
        RxView.clicks(closeIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick(Unit o) {
                dismiss();
            }
        });
    }
    
    private void observeInput() {
        // textChanges emits each field's current text on subscription, so combineLatest yields a
        // first value at once, and the button color matches the prefilled fields from the start.
        Observable.combineLatest(RxTextView.textChanges(nameEt), RxTextView.textChanges(nubEt), new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence, CharSequence charSequence2) throws Exception {
                // True only when both fields are non-empty: "apple" with "" gives false, "apple"
                // with "2" gives true.
                return !EmptyUtils.isEmpty(charSequence) && !EmptyUtils.isEmpty(charSequence2);
            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                inputDisposable = disposable;
            }
            
            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // Both fields filled gives a two-color gradient; otherwise the button gets a
                    // flat color resource.
                    sureTv.getDelegate().setGradientColors(ContextCompat.getColor(context, R.color.color_63D798),
                            ContextCompat.getColor(context, R.color.color_58DBAE));
                } else {
                    sureTv.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_CCCCCC));
                }
            }
            
            // Errors and completion of the text stream are ignored.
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
        // A transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager windowManager = getDialog().getWindow().getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Width is the screen width minus the dp_40 dimension: 1080 px minus 120 px gives 960 px,
        // and the height wraps the content.
        int width = displayMetrics.widthPixels - getResources().getDimensionPixelOffset(R.dimen.dp_40);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFoodAlertListener) {
            listener = (OnFoodAlertListener) context;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            foodName = getArguments().getString(ARG_PARAM1);
            foodNub = getArguments().getString(ARG_PARAM2);
            // 类型 1-编辑，其他-添加
            foodType = getArguments().getInt(ARG_PARAM3,0);
        }
        setStyle(STYLE_NORMAL, com.dralerex.drasalor.android.lib_common.R.style.NormalDialogStyle);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_punch_food_layout, container, false);
        initViews(rootView);
        // Type 1 picks the edit title; any other value, including the default 0, picks the add
        // title.
        titleTv.setText(foodType == 1 ? "修改食物" : "增加食物");
        // A null or empty prefill value leaves its field blank.
        if (!EmptyUtils.isEmpty(foodName)) {
            nameEt.setText(foodName);
        }
        if (!EmptyUtils.isEmpty(foodNub)) {
            nubEt.setText(foodNub);
        }
        bindEvents();
        // Runs after the prefill, so its first emission reads the fields as they now stand.
        observeInput();
        return rootView;
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener = null;
        }
        // Disposes the text subscription only while it is still active, which stops further button
        // recoloring.
        if (inputDisposable != null && !inputDisposable.isDisposed()) {
            inputDisposable.dispose();
        }
    }
    
    
    public interface OnFoodAlertListener {
        
        /**
         * Receives the trimmed name and number and the type code taken from the arguments.
         */
        void onFoodSubmit(String foodName, String foodNub,int foodType);
    }
}
