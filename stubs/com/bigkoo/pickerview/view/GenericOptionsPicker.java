// Stand-in for the forked Android-PickerView's one-to-three-wheel options, linked or not; WheelOptions extends it.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.List;

public class GenericOptionsPicker<T> {

    private static final String[] WHEEL_IDS = {"options1", "options2", "options3"};

    final WheelView[] wheels = new WheelView[3];
    private List<T> options1Items;
    private List<? extends List<T>> options2Items;
    private List<? extends List<? extends List<T>>> options3Items;
    private boolean linkage;

    /** view 中的 options1～3 三个滚轮，没有则在 view 里建 */
    public GenericOptionsPicker(View view) {
        Context context = view.getContext();
        for (int index = 0; index < wheels.length; index++) {
            int id = context.getResources().getIdentifier(WHEEL_IDS[index], "id", context.getPackageName());
            View found = id == 0 ? null : view.findViewById(id);
            if (found == null && id != 0) {
                found = view.getRootView().findViewById(id);
            }
            if (found instanceof WheelView) {
                wheels[index] = (WheelView) found;
            } else {
                wheels[index] = new WheelView(context);
                ((ViewGroup) view).addView(wheels[index], new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        wheels[0].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage && options2Items != null) {
                    wheels[1].setAdapter(new ArrayWheelAdapter<>(options2Items.get(index)));
                    wheels[1].setCurrentItem(0);
                    updateThird(index, 0);
                }
            }
        });
        wheels[1].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage) {
                    updateThird(wheels[0].getCurrentItem(), index);
                }
            }
        });
    }

    private void updateThird(int option1, int option2) {
        if (options3Items != null) {
            wheels[2].setAdapter(new ArrayWheelAdapter<>(options3Items.get(option1).get(option2)));
            wheels[2].setCurrentItem(0);
        }
    }

    /** 各级数据，linkage 时第二、三级随上一级变化，否则都取第一组 */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        wheels[0].setAdapter(new ArrayWheelAdapter<>(options1Items));
        wheels[0].setCurrentItem(0);
        wheels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        if (options2Items != null) {
            wheels[1].setAdapter(new ArrayWheelAdapter<>(options2Items.get(0)));
            wheels[1].setCurrentItem(0);
        }
        wheels[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        if (options3Items != null) {
            wheels[2].setAdapter(new ArrayWheelAdapter<>(options3Items.get(0).get(0)));
            wheels[2].setCurrentItem(0);
        }
    }

    /** 只有一级 */
    public void setItems(List<T> items) {
        setPicker(items, null, null, false);
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        wheels[0].setCurrentItem(option1);
        if (linkage && options2Items != null && option1 < options2Items.size()) {
            wheels[1].setAdapter(new ArrayWheelAdapter<>(options2Items.get(wheels[0].getCurrentItem())));
        }
        wheels[1].setCurrentItem(option2);
        if (linkage && options3Items != null) {
            wheels[2].setAdapter(new ArrayWheelAdapter<>(options3Items.get(wheels[0].getCurrentItem())
                    .get(wheels[1].getCurrentItem())));
        }
        wheels[2].setCurrentItem(option3);
    }

    public int[] getCurrentItems() {
        return new int[]{wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem()};
    }

    public void setLabels(String label1, String label2, String label3) {
        wheels[0].setLabel(label1);
        wheels[1].setLabel(label2);
        wheels[2].setLabel(label3);
    }

    public void setCyclic(boolean cyclic) {
        setCyclicAll(cyclic, cyclic, cyclic);
    }

    public void setCyclicAll(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels[0].setCyclic(cyclic1);
        wheels[1].setCyclic(cyclic2);
        wheels[2].setCyclic(cyclic3);
    }
}
