/*
 * Fills five MeasureDetailShareView widgets with fixed sample values on one screen. In every call,
 * the integer after the accent color equals the length of the label array. The later integer falls
 * within that array's index range. The boolean is true exactly when a boundary array is passed,
 * and each boundary array is one element shorter than its label array; the two calls with a false
 * boolean pass null instead.
 */
package com.dralerex.drasalor.android.module_test.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.widget.MeasureDetailShareView;
import com.dralerex.drasalor.android.module_test.R;

public class TestModuleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_module);
        // All five ids must exist in activity_test_module, since setData is called on each view
        // without a null check.
        MeasureDetailShareView measureShareView_0 = findViewById(R.id.measure_share_view);
        MeasureDetailShareView measureShareView_1 = findViewById(R.id.measure_share_view1);
        MeasureDetailShareView measureShareView_2 = findViewById(R.id.measure_share_view2);
        MeasureDetailShareView measureShareView_3 = findViewById(R.id.measure_share_view3);
        MeasureDetailShareView measureShareView_4 = findViewById(R.id.measure_share_view4);

        // This drawable is fetched once for the first view; the other calls fetch their own copy
        // inline.
        Drawable drawable = ContextCompat.getDrawable(TestModuleActivity.this, R.drawable.test_share_data_icon_tizhilv_grey);
        // Three labels with two boundary strings and index 1.
        measureShareView_0.setData(drawable, "67", "kg",
                "体重", ContextCompat.getColor(TestModuleActivity.this, R.color.colorAccent), 3
                , true, 1, ContextCompat.getColor(TestModuleActivity.this, R.color.color_00DFAB)
                , ContextCompat.getColor(TestModuleActivity.this, R.color.color_00DB93), new String[]{"偏低", "正常", "偏高"}
                , new String[]{"67kg","62kg"});
        // The two-label case with a single boundary string and index 0.
        measureShareView_1.setData(ContextCompat.getDrawable(TestModuleActivity.this, R.drawable.test_share_data_icon_tizhilv_grey), "23.7", "kg",
                "骨质", ContextCompat.getColor(TestModuleActivity.this, R.color.colorAccent), 2, true, 0
                , ContextCompat.getColor(TestModuleActivity.this, R.color.color_00DFAB), ContextCompat.getColor(TestModuleActivity.this, R.color.color_00DB93)
                , new String[]{"偏低", "正常"}, new String[]{"2.1kg"});

        // An empty unit string, with three labels and two boundaries.
        measureShareView_2.setData(ContextCompat.getDrawable(TestModuleActivity.this, R.drawable.test_share_data_icon_tizhilv_grey), "10", "",
                "内脏脂肪指数", ContextCompat.getColor(TestModuleActivity.this, R.color.colorAccent), 3, true, 1
                , ContextCompat.getColor(TestModuleActivity.this, R.color.color_00DFAB), ContextCompat.getColor(TestModuleActivity.this, R.color.color_00DB93)
                , new String[]{"正常", "危险", "超标"}, new String[]{"10", "14"});
        // Six labels and a false flag with a null boundary array; the value itself is one of the
        // label texts.
        measureShareView_3.setData(ContextCompat.getDrawable(TestModuleActivity.this, R.drawable.test_share_data_icon_tizhilv_grey), "肥胖一级", "",
                "肥胖等级", ContextCompat.getColor(TestModuleActivity.this, R.color.colorAccent), 6, false, 4
                , ContextCompat.getColor(TestModuleActivity.this, R.color.color_00DFAB), ContextCompat.getColor(TestModuleActivity.this, R.color.color_00DB93)
                , new String[]{"较轻", "正常", "超重", "肥胖一级", "肥胖二级", "肥胖三级"}, null);
        // Four labels, again with a false flag and no boundary array, and an index of 3.
        measureShareView_4.setData(ContextCompat.getDrawable(TestModuleActivity.this, R.drawable.test_share_data_icon_tizhilv_grey), "正常", "",
                "肝脏脂肪风险度", ContextCompat.getColor(TestModuleActivity.this, R.color.colorAccent), 4, false, 3
                , ContextCompat.getColor(TestModuleActivity.this, R.color.color_00DFAB), ContextCompat.getColor(TestModuleActivity.this, R.color.color_00DB93)
                , new String[]{"正常", "轻度风险", "中度风险", "高度风险"}, null);
    }


}
