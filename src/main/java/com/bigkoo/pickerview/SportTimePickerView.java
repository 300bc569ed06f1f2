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

import java.util.ArrayList;

/**
 * 类描述：运动时间自定义选择器
 */
public class SportTimePickerView extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Tags that let the single onClick tell the two buttons apart.
     */
    private final static String j = "submit";
    private final static String k = "cancel";
    private TextView m;
    private TextView n;
    private TextView o;
    WheelOptions<String> l;
    private a_2 p;
    private ArrayList<String> q;
    private ArrayList<ArrayList<String>> r;
    private ArrayList<ArrayList<ArrayList<String>>> s;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pickerview_sport_time_options, container, false);
        D0(view);
        return view;
    }

    /**
     * Builds three wheels: hours "00".."23" and one 60-entry "00".."59" list, reused for both the
     * second and third columns.
     */
    private void D0(View inflate) {
        m = inflate.findViewById(R.id.restBtnSubmit);
        m.setTag(j);
        n = inflate.findViewById(R.id.restBtnCancel);
        n.setTag(k);
        m.setOnClickListener(this);
        n.setOnClickListener(this);
        o = inflate.findViewById(R.id.rest_title_content_tv);
        View indexPickerView = inflate.findViewById(R.id.rest_optionspicker);
        l = new WheelOptions<>(indexPickerView);

        q = new ArrayList<>();
        ArrayList<String> minute = new ArrayList<>();
        r = new ArrayList<>();
        s = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            q.add(i < 10 ? "0" + i : "" + i);
        }
        // Inside this loop, j is the int counter and shadows the "submit" tag constant. The tag
        // was already applied above.
        for (int j = 0; j < 60; j++) {
            minute.add(j < 10 ? "0" + j : j + "");
        }
        // r holds the one minute list and s holds r, so s.get(0).get(0) is that same list. onClick
        // depends on this shape.
        r.add(minute);
        s.add(r);
        A1(q, r, s, false);
        // No arguments are read, so this picker always opens at these fixed indices.
        l.setCyclic(true, true, true);
        l.setCurrentItems(1, 1, 1);
    }

    /**
     * 设置一级选项
     *
     * @param options1Items
     */
    public void n1(ArrayList<String> options1Items) {
        l.setPicker(options1Items, null, null, false);
    }

    /**
     * 设置取消和确定按钮的文字
     *
     * @param cancelText
     * @param sureText
     */
    public void I0(String cancelText, String sureText) {
        // These views exist only after onCreateView, so call this afterwards.
        n.setText(cancelText);
        m.setText(sureText);
    }

    public void A1(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                   ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean isLoop) {
        // 三级选择器
        l.setPicker(options1Items, options2Items, options3Items, isLoop);
    }

    public void P1(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean isLoop) {
        // 二级选择器
        l.setPicker(options1Items, options2Items, null, isLoop);
    }

    public void K0(boolean cycle) {
        // 设置是否循环滚动
        l.setCyclic(cycle);
    }

    public void S1(int option1) {
        l.setCurrentItems(option1, 0, 0);
    }

    public void V1(int option1, int option2) {
        l.setCurrentItems(option1, option2, 0);
    }


    public void U0(boolean cycleAll1, boolean cycleAll2, boolean cycleAll3) {
        // 设置是否循环滚动
        l.setCyclic(cycleAll1, cycleAll2, cycleAll3);
    }

    public void W1(int option1, int option2, int option3) {
        // 设置选中项
        l.setCurrentItems(option1, option2, option3);
    }

    public void X0(String label1) {
        // 设置个单位的单位标签
        l.setLabels(label1, null, null);
    }

    public void X1(String title) {
        o.setText(title);
    }

    public void b1(String label1, String label2) {
        l.setLabels(label1, label2, null);
    }

    public void c1(String label1, String label2, String label3) {
        l.setLabels(label1, label2, label3);
    }

    public void g1(a_2 optionsSelectListener) {
        this.p = optionsSelectListener;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_70a)));

        WindowManager wm = getDialog().getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels - getResources().getDimensionPixelOffset(R.dimen.dp_77);

        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view whose tag is not "cancel" is handled as submit.
        String tag = (String) v.getTag();
        if (tag.equals(k)) {
            if (p != null) {
                p.a();
            }
            dismiss();
            return;
        } else {
            if (p != null) {
                int[] optionsCurrentItems = l.getCurrentItems();
                // The hour comes from q. The second and third values are both looked up in the one
                // shared minute list by their own selected index.
                p.b(q.get(optionsCurrentItems[0]), r.get(0).get(optionsCurrentItems[1]), s.get(0).get(0).get(optionsCurrentItems[2]));
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(0, com.dralerex.drasalor.android.lib_common.R.style.NormalDialogStyle);
    }

    /**
     * a() is called on cancel. b() is called on submit with two-digit strings for all three
     * columns.
     */
    public interface a_2 {
        void a();

        void b(String hour, String minute, String second);
    }

}
