/*
 * Lets the user record one body dimension on a graduated scale and save it through the presenter.
 * Setup happens in two stages. initView binds views and click handlers and then asks the presenter
 * for the current user. Only onQueryCurUserBean fills the user fields, works out the dimension
 * type and starting value, labels the screen and builds the scale. Scrolling updates
 * dimenValueText, which submitDimen sends; a successful save shows a toast, posts change and
 * refresh events carrying the type, and closes the screen.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.event.BusManager;
import com.dralerex.drasalor.android.lib_common.rx.ClickObserver;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.GraduatedScale;
import com.dralerex.drasalor.android.module_mine.BodyDimenUtils;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.bean.SaveBodyDimenBean;
import com.dralerex.drasalor.android.module_mine.event.BodyDimenChangedEvent;
import com.dralerex.drasalor.android.module_mine.event.BodyDimenRefreshEvent;
import com.dralerex.drasalor.android.module_mine.view.contract.SaveBodyDimenContract;
import com.dralerex.drasalor.android.module_mine.view.girthpresenter.SaveBodyDimenPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class WriteBodyDimenActivity extends BaseActivity<SaveBodyDimenContract.View2, SaveBodyDimenPresenter>
        implements SaveBodyDimenContract.View2 {

    /**
     * Int intent extra selecting the dimension; when it is missing, initDimenValue falls back to
     * type 0.
     */
    public static final String DIMEN_TYPE_KEY = "dimen_type";
    /**
     * String intent extra holding the starting value as decimal text; when it is absent or empty,
     * a value is computed from the user's height and gender instead.
     */
    public static final String DIMEN_VALUE_KEY = "dimen_value";

    private GraduatedScale scaleView;
    private TextView valueView;
    private ImageView iconView;
    private TextView methodView;
    private TextView saveButton;
    private TextView titleView;

    private BodyDimenUtils dimenHelper;

    private int dimenType;
    private float dimenValue;
    private int height;
    private int gender;
    private int userType;
    private String userId;
    /**
     * Text sent on save: first the text of dimenValue, then the label of whichever scale item the
     * user selected last.
     */
    private String dimenValueText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_body_dimen;
    }

    @Override
    public void showSaveResult(SaveBodyDimenBean saveBodyDimenBean) {
        ToastUtils.show(this, getString(R.string.record_success));
        BusManager.getBus().post(new BodyDimenChangedEvent(dimenType));
        BusManager.getBus().post(new BodyDimenRefreshEvent(dimenType));
        finish();
    }

    @Override
    protected void initView(Bundle bundle) {
        scaleView = findViewById(R.id.record_weight_gs);
        valueView = findViewById(R.id.record_weight_value);
        iconView = findViewById(R.id.iv_icon);
        methodView = findViewById(R.id.tv_content_measure_method);
        saveButton = findViewById(R.id.btn_save);
        findViewById(R.id.tv_share).setVisibility(View.GONE);

        // throttleFirst ignores further taps for one second after the first.
        RxView.clicks(findViewById(R.id.iv_back))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        WriteBodyDimenActivity.this.finish();
                    }
                });

        // Throttled like the back button, so repeated taps within a second produce a single save
        // request.
        RxView.clicks(saveButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick(Unit unit) {
                        WriteBodyDimenActivity.this.submitDimen();
                    }
                });

        titleView = findViewById(R.id.tv_title);
        dimenHelper = new BodyDimenUtils();
        // The user record arrives later in onQueryCurUserBean; everything that depends on height,
        // gender or dimension type waits for it.
        presenter.queryCurUserBean(this);
    }

    @Override
    protected SaveBodyDimenPresenter createPresenter() {
        return new SaveBodyDimenPresenter();
    }

    @Override
    public void onQueryCurUserBean(BaseUserBean baseUserBean) {
        userId = String.valueOf(baseUserBean.getCurrentId());
        userType = baseUserBean.getUserType().getUserType();
        height = baseUserBean.getHeight();
        gender = baseUserBean.getGender();

        // Must run after height and gender are set, since the fallback value is computed from
        // them, and before the labels below, which read dimenType.
        initDimenValue();

        titleView.setText(dimenHelper.getRecordTitle(this, dimenType));
        iconView.setImageResource(dimenHelper.getSyIcon(gender, dimenType));
        methodView.setText(dimenHelper.getMethodDescription(this, dimenType));

        setupScale(dimenValue);
    }

    private void initDimenValue() {
        dimenType = getIntent().getIntExtra(DIMEN_TYPE_KEY, 0);

        String intentValue = getIntent().getStringExtra(DIMEN_VALUE_KEY);
        if (!TextUtils.isEmpty(intentValue)) {
            // Non-numeric text here makes Float.parseFloat throw NumberFormatException.
            dimenValue = Float.parseFloat(intentValue);
        } else {
            dimenValue = dimenHelper.calcBodyDimenValue(dimenType, height, gender);
        }

        dimenValueText = String.valueOf(dimenValue);
    }

    private void setupScale(float initialValue) {
        // Scale entries from 5 to 500 in steps of 0.1
        ArrayList<String> items = new ArrayList<>();
        int minValue = 5;
        int maxValue = 500;
        // Each whole number from 5 to 499 adds ten labels ("5", "5.1" … "5.9") and 500 adds one,
        // giving 4951 items; the label for a value v is at index (v - 5) * 10, so 50.3 is at 450 +
        // 3 = 453.
        for (int i = minValue; i <= maxValue; i++) {
            // 500 is the top mark, so no tenths are added after it.
            if (i == maxValue) {
                items.add(i + "");
                continue;
            }
            for (int j = 0; j < 10; j++) {
                if (j == 0) {
                    items.add(i + "");
                } else {
                    items.add(i + "." + j);
                }
            }
        }

        valueView.setText(String.valueOf(initialValue));

        int initialIndex = 0;
        for (int index = 0; index < items.size(); index++) {
            // Exact float equality: a start value parsed from "12.3" equals the parsed label
            // "12.3". A value that equals no label's float, or lies outside 5 to 500, matches
            // nothing. In that case the scale starts at index 0 (the 5 mark) while valueView and
            // dimenValueText keep the original value.
            if (Float.parseFloat(items.get(index)) == initialValue) {
                initialIndex = index;
                break;
            }
        }

        scaleView.setItems(items, initialIndex);
        scaleView.setOnItemSelectedListener(new GraduatedScale.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String s) {
                // The label text itself is stored for saving, so a whole mark is sent as "50"
                // rather than "50.0".
                valueView.setText(s);
                dimenValueText = s;
            }
        });
    }

    private void submitDimen() {
        // All request fields are strings; the value goes out exactly as held in dimenValueText.
        Map<String, String> params = new HashMap<>();
        params.put("userMemberId", userId);
        params.put("userType", String.valueOf(userType));
        params.put("bodyGirthType", String.valueOf(dimenType));
        params.put("bodyGirthVal", dimenValueText);
        presenter.saveDimen(params);
    }
}
