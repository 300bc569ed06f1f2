/*
 * Dialog fragment that lets the user pick one string from a list on a single cyclic wheel.
 * newInstance stores the current value and the list in the arguments bundle, and onCreate reads
 * them back. onCreateView then inflates the layout, and initViews builds the picker with the
 * stored value preselected. onActivityCreated sizes and tints the dialog window. A confirm click
 * reports the chosen string, and every click dismisses the dialog.
 */
package com.bigkoo.pickerview;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.view.GenericOptionsPicker;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;

import java.util.ArrayList;

/**
 * 星座选择器
 */
public class ConstellationPickerView extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Created in initViews and read by onClick, so it exists only after onCreateView has run.
     */
    GenericOptionsPicker<String> pickerView;
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them;
     * renaming only one side leaves the fields null.
     */
    private static final String CONSTELLATION_KEY = "key_constellation";
    private static final String CONSTELLATION_LIST_KEY = "key_constellation_list";
    private ConstellationSelectListener listener;
    private String constellation;
    private ArrayList<String> constellationList;

    private void initViews(View inflate) {
        TextView submitButton = (TextView) inflate.findViewById(R.id.restBtnSubmit);
        TextView cancelButton = (TextView) inflate.findViewById(R.id.restBtnCancel);
        submitButton.setTag(TAG_SUBMIT);
        cancelButton.setTag(TAG_CANCEL);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        View optionspicker = inflate.findViewById(R.id.rest_options_picker);
        pickerView = new GenericOptionsPicker<>(optionspicker);
        pickerView.setItems(constellationList);
        // Only the first wheel is set to scroll cyclically.
        pickerView.setCyclicAll(true, false, false);
        // Starts the first wheel on the stored value. getConstellationIndex gives 0 when nothing
        // is stored, and -1 when the value is not in the list.
        pickerView.setCurrentItems(getConstellationIndex(constellation, constellationList), 1, 1);
    }

    public static ConstellationPickerView newInstance(String constellation, ArrayList<String> constellationList) {
        ConstellationPickerView fragment = new ConstellationPickerView();
        Bundle args = new Bundle();
        args.putString(CONSTELLATION_KEY, constellation);
        args.putStringArrayList(CONSTELLATION_LIST_KEY, constellationList);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns 0 for a null list or a null or empty value, otherwise the value's list position: "B"
     * in ["A","B"] gives 1, and a value not in the list gives -1.
     */
    public int getConstellationIndex(String constellation, ArrayList<String> constellationList){
        if (constellationList == null || TextUtils.isEmpty(constellation)){
            return 0;
        }

        return constellationList.indexOf(constellation);
    }

    /**
     * 设置选择回调
     */
    public void setOnOptionsSelectListener(ConstellationSelectListener onOptionsSelectListener) {
        this.listener = onOptionsSelectListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window dialogWindow = getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);

        dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_70a)));
        WindowManager wm = dialogWindow.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Dialog width is the screen width minus the dp_77 dimension, e.g. a 1080 px screen and a
        // 231 px offset give 849 px; the height wraps its content.
        int widthOffset = getResources().getDimensionPixelOffset(R.dimen.dp_77);
        int width = metrics.widthPixels - widthOffset;
        dialogWindow.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onClick(View v) {
        // Only the submit tag reaches the listener. Cancel and any other tag skip the callback,
        // but dismiss still runs.
        String tag = (String) v.getTag();
        if (TextUtils.equals(tag, TAG_SUBMIT)) {
            if (null != listener) {
                int[] optionsCurrentItems = pickerView.getCurrentItems();
                // Maps the first wheel's index back to its string in the argument list. The second
                // and third options are always passed as null.
                listener.onOptionsSelect(constellationList.get(optionsCurrentItems[0]),null,null);
            }
        }
        dismiss();
    }

    /**
     * In this class, onClick invokes only onOptionsSelect.
     */
    public interface ConstellationSelectListener {
        void onCancel();

        void onOptionsSelect(String option1, String option2, String option3);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields stay null and getConstellationIndex yields 0.
        if(getArguments() != null){
            constellation = getArguments().getString(CONSTELLATION_KEY);
            constellationList = getArguments().getStringArrayList(CONSTELLATION_LIST_KEY);
        }
        // DialogFragment applies setStyle only if it is called before the dialog is created, which
        // is why the call is in onCreate.
        setStyle(STYLE_NORMAL, com.dralerex.drasalor.android.lib_common.R.style.bottomDialogStyle);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pickerview_constellation_options, container, false);
        // initViews depends on constellation and constellationList, which onCreate has already
        // read.
        initViews(view);
        return view;
    }
}
