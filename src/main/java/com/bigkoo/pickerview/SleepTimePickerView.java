package com.bigkoo.pickerview;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.view.WheelOptions;
import com.dralerex.drasalor.android.lib_common.base.BaseDialogFragment;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

import java.util.ArrayList;

/**
 * 类描述：休息时间自定义选择器
 */
public class SleepTimePickerView extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument key for the initial time that I0 stores and onCreate reads back.
     */
    private static final String j = "ARG_PARAM1";
    private final static String k = "submit";
    private final static String l = "cancel";

    private TextView n;
    private TextView o;
    private TextView p;
    WheelOptions<String> m;
    private a_2 q;
    private String t;
    private ArrayList<String> r;
    private ArrayList<ArrayList<String>> s;

    /**
     * The time goes into the arguments bundle rather than a field, so it is still there when the
     * fragment is recreated.
     */
    public static SleepTimePickerView I0(String time) {
        SleepTimePickerView fragment = new SleepTimePickerView();
        Bundle args = new Bundle();
        args.putString(j, time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pickerview_kilometer_options, container, false);
        D0(view);
        return view;
    }

    /**
     * Builds two wheels: hours "00".."23" and minutes "00".."59". The public setters use the views
     * assigned here, so they only work after onCreateView has run.
     */
    private void D0(View inflate) {
        n = inflate.findViewById(R.id.restBtnSubmit);
        // The tags let the single onClick tell submit from cancel.
        n.setTag(k);
        o = inflate.findViewById(R.id.restBtnCancel);
        o.setTag(l);
        n.setOnClickListener(this);
        o.setOnClickListener(this);
        p = inflate.findViewById(R.id.rest_title_content_tv);
        p.setText("选择时间");
        View indexPickerView = inflate.findViewById(R.id.rest_optionspicker);
        m = new WheelOptions<>(indexPickerView);

        r = new ArrayList<>();
        s = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Pads to two digits, so 5 becomes "05" and 12 stays "12". Each entry's index equals
            // its hour value.
            r.add(i < 10 ? "0" + i : "" + i);
        }
        ArrayList<String> minute = new ArrayList<>();
        for (int j = 0; j < 60; j++) {
            minute.add(j < 10 ? "0" + j : j + "");
        }
        // Only one minute list is added. onClick always reads minutes from s.get(0), whatever hour
        // is picked.
        s.add(minute);
        S1(r, s, false);
        // t is set in onCreate, which runs before onCreateView, so the initial time is already
        // known here.
        if (!EmptyUtils.isEmpty(t)) {
            // Expects hour and minute separated by a colon, both parsing as integers. "07:30"
            // selects hour index 7 and minute index 30, because indices match values.
            int position = t.indexOf(":");
            String hour1 = t.substring(0, position);
            String minute1 = t.substring(position + 1, t.length());
            W1(Integer.parseInt(hour1), Integer.parseInt(minute1));
        } else {
            m.setCurrentItems(1, 1, 1);
        }
        m.setCyclic(true, true, false);
    }

    /**
     * 供自定义选择
     *
     * @param options1Items
     */
    public void A1(ArrayList<String> options1Items) {
        m.setPicker(options1Items, null, null, false);
    }

    /**
     * 设置取消和确定按钮的文字
     */
    public void K0(String cancelText, String sureText) {
        o.setText(cancelText);
        n.setText(sureText);
    }

    public void P1(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                   ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean isLoop) {
        // 三级选择器
        m.setPicker(options1Items, options2Items, options3Items, isLoop);
    }

    public void S1(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean isLoop) {
        // 二级选择器
        m.setPicker(options1Items, options2Items, null, isLoop);
    }

    public void U0(boolean cycle) {
        // 设置是否循环滚动
        m.setCyclic(cycle);
    }

    public void V1(int option1) {
        m.setCurrentItems(option1, 0, 0);
    }

    public void W1(int option1, int option2) {
        m.setCurrentItems(option1, option2, 0);
    }

    public void X0(boolean cycleAll1, boolean cycleAll2, boolean cycleAll3) {
        // 设置是否循环滚动
        m.setCyclic(cycleAll1, cycleAll2, cycleAll3);
    }

    public void X1(int option1, int option2, int option3) {
        // 设置选中项
        m.setCurrentItems(option1, option2, option3);
    }

    public void b1(String label1) {
        // 设置个单位的单位标签
        m.setLabels(label1, null, null);
    }

    public void c1(String label1, String label2) {
        m.setLabels(label1, label2, null);
    }

    public void g1(String label1, String label2, String label3) {
        m.setLabels(label1, label2, label3);
    }

    public void j2(String title) {
        p.setText(title);
    }

    public void n1(a_2 optionsSelectListener) {
        this.q = optionsSelectListener;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_70a)));
        WindowManager wm = getDialog().getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Dialog width is the screen width minus the dp_77 offset, so a 1080 px screen with a 231
        // px offset gives 849 px. The height wraps the content.
        int width = dm.widthPixels - getResources().getDimensionPixelOffset(R.dimen.dp_77);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view whose tag is not "cancel" is handled as submit.
        String tag = (String) v.getTag();
        if (tag.equals(l)) {
            // Cancel notifies the listener before dismissing. With no listener set, it only
            // dismisses.
            if (q != null) {
                q.a();
            }
            dismiss();
            return;
        } else {
            if (q != null) {
                // The selected indices map into r and the shared minute list. The third argument
                // is always null because there is no seconds column.
                int[] optionsCurrentItems = m.getCurrentItems();
                q.b(r.get(optionsCurrentItems[0]), s.get(0).get(optionsCurrentItems[1]), null);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without I0 there are no arguments, so t stays null and D0 uses its fixed default
        // selection.
        if (getArguments() != null) {
            t = getArguments().getString(j);
        }
        this.setStyle(0, com.dralerex.drasalor.android.lib_common.R.style.NormalDialogStyle);
    }

    /**
     * a() is called on cancel. b() is called on submit with two-digit hour and minute strings.
     */
    public interface a_2 {
        void a();

        void b(String hour, String minute, String second);
    }

}
