/*
 * Lets the user pick one of three weight units, stores the choice as an index (0 kg, 1 lb, 2 jin)
 * and sends it to the server. initView finds the three item views and reads the saved index from
 * the "units" preferences. refreshUnitItems then restyles all three items from currentUnit, and
 * tapping an item only changes currentUnit and restyles. Tapping save either closes at once, when
 * nothing changed or a save already succeeded, or sends userId and unit through the presenter.
 * showAccountDetail reads the update flag; only a set flag writes the index back to preferences
 * and opens the main screen.
 */
package com.dralerex.drasalor.android.module_mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseActivity;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils;
import com.dralerex.drasalor.android.lib_common.widget.CircleButton;
import com.dralerex.drasalor.android.lib_common.widget.ImpactTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.contract.AccountContract;
import com.dralerex.drasalor.android.module_mine.presenter.WalletPresenter;
import com.dralerex.drasalor.android.module_mine.api.EvaluateUnitApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 切换单位页面
 */
public class SwitchingUnitsActivity extends BaseActivity<AccountContract.View2, WalletPresenter> implements AccountContract.View2, View.OnClickListener {

    /**
     * Index of the selected item: 0 kg, 1 lb, 2 jin. For any other value refreshUnitItems restyles
     * nothing.
     */
    private int currentUnit = 0;
    /**
     * Each item holds the same child ids, so highlightItem and styleUnselectedItem can restyle any
     * of them in place.
     */
    private View kgItem, lbItem, jinItem;
    /**
     * This field and the four after it are overwritten on every styling call. They point at the
     * children of whichever item was styled last and hold no state for a particular item.
     */
    private TextView unitText;
    private CircleButton unitButton;
    private View unitLine;
    private ImpactTextView unitValue;
    private RoundLinearLayout unitLayout;
    /**
     * The save listener is set inside highlightItem. It is attached only once refreshUnitItems has
     * highlighted an item, which happens when currentUnit is 0, 1 or 2.
     */
    private CircleButton saveButton;
    /**
     * Created in loadSavedUnit. showAccount and showAccountDetail write through it, so they rely
     * on initView having run first.
     */
    private SpUtils mSpHelper;
    /**
     * Index last known to be saved. The save tap compares currentUnit with it to decide whether a
     * request is needed.
     */
    private int unitsFlag;
    /**
     * Set from the server's update flag in showAccountDetail and reset in onFail.
     */
    private boolean isSaveSuccess = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switching_units;
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setTitle(getString(R.string.switchingUnit));

        // Must run before loadSavedUnit, because refreshUnitItems reads kgItem, lbItem and
        // jinItem.
        initItemViews();

        loadSavedUnit();
    }

    /**
     * 刷新三个单位选项的样式
     */
    private void refreshUnitItems() {
        // Exactly one item is highlighted and the other two are unselected. For example,
        // currentUnit 1 highlights lb and styles kg and jin as unselected.
        if (currentUnit == 0) {
            highlightItem(kgItem, getString(R.string.unitsKG));
            styleUnselectedItem(lbItem, getString(R.string.unitsBL));
            styleUnselectedItem(jinItem, getString(R.string.unitsJIN));
        } else if (currentUnit == 1) {
            styleUnselectedItem(kgItem, getString(R.string.unitsKG));
            highlightItem(lbItem, getString(R.string.unitsBL));
            styleUnselectedItem(jinItem, getString(R.string.unitsJIN));
        } else if (currentUnit == 2) {
            styleUnselectedItem(kgItem, getString(R.string.unitsKG));
            styleUnselectedItem(lbItem, getString(R.string.unitsBL));
            highlightItem(jinItem, getString(R.string.unitsJIN));
        }
    }

    /**
     * 高亮选中的单位项
     */
    private void highlightItem(View itemView, String unitName) {
        // The short label is chosen by comparing unitName with the localized strings. The unitsBL
        // text gives "lb", and a name matching none of them gives an empty label.
        String unit;
        if (unitName.equals(getString(R.string.unitsKG))) {
            unit = "kg";
        } else if (unitName.equals(getString(R.string.unitsBL))) {
            unit = "lb";
        } else if (unitName.equals(getString(R.string.unitsJIN))) {
            unit = "jin";
        } else {
            unit = "";
        }

        // Children are looked up inside the given item and stored in the shared fields above.
        unitText = (TextView) itemView.findViewById(R.id.switching_units_tv);
        unitButton = (CircleButton) itemView.findViewById(R.id.switching_units_btn);
        unitLine = itemView.findViewById(R.id.switching_units_line);
        unitValue = (ImpactTextView) itemView.findViewById(R.id.switching_untis_itv);
        unitLayout = (RoundLinearLayout) itemView.findViewById(R.id.switching_units_ll);
        // The save button belongs to the activity layout, not to an item. Each highlight sets the
        // same listener on it again.
        saveButton = (CircleButton) findViewById(R.id.swtich_units_save_btn);
        saveButton.setOnClickListener(this);

        unitText.setText(unitName);
        unitText.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        // Highlighted look: a filled button with no stroke, a hidden divider line, light text and
        // a grey background.
        unitButton.setBgColor(ContextCompat.getColor(mContext, R.color.color_63D798));
        unitButton.setStroke(0);
        unitButton.setCorner(100);

        unitLine.setVisibility(View.GONE);

        unitValue.setText(unit);
        unitValue.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5F5F5));

        unitLayout.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_777777));
    }

    /**
     * 初始化Item的值
     */
    private void initItemViews() {
        kgItem = findViewById(R.id.switching_kg_item);
        lbItem = findViewById(R.id.switching_bl_item);
        jinItem = findViewById(R.id.switching_jin_item);
        kgItem.setOnClickListener(this);
        lbItem.setOnClickListener(this);
        jinItem.setOnClickListener(this);
    }

    private void loadUnits() {
        try {
            // Sends only userId. The reply is expected to report the unit saved on the server.
            Map<String, String> params = new HashMap<>(1);//作为参数集合放在map里面
            SpUtils userInfoHelper = new SpUtils(mContext, "userInfo");
            int id = userInfoHelper.getInt("userId");
            params.put("userId", String.valueOf(id));
            presenter.submitAccountDetail(params, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载数据
     */
    private void loadSavedUnit() {
        // The stored index sets both currentUnit and unitsFlag. Tapping save without changing the
        // selection therefore closes the page without a request.
        mSpHelper = new SpUtils(mContext, "units");
        unitsFlag = mSpHelper.getInt("unitsFlag");
        currentUnit = unitsFlag;
        refreshUnitItems();
    }

    /**
     * Counterpart of highlightItem with the unselected look: white background, dark text, a 1dp
     * stroke and a visible divider. The save button is left untouched.
     */
    private void styleUnselectedItem(View itemView, String unitName) {
        String unit;
        if (unitName.equals(getString(R.string.unitsKG))) {
            unit = "kg";
        } else if (unitName.equals(getString(R.string.unitsBL))) {
            unit = "lb";
        } else if (unitName.equals(getString(R.string.unitsJIN))) {
            unit = "jin";
        } else {
            unit = "";
        }

        unitText = (TextView) itemView.findViewById(R.id.switching_units_tv);
        unitButton = (CircleButton) itemView.findViewById(R.id.switching_units_btn);
        unitLine = itemView.findViewById(R.id.switching_units_line);
        unitValue = (ImpactTextView) itemView.findViewById(R.id.switching_untis_itv);
        unitLayout = (RoundLinearLayout) itemView.findViewById(R.id.switching_units_ll);

        unitText.setText(unitName);
        unitText.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));

        unitButton.setBgColor(ContextCompat.getColor(mContext, R.color.white));
        unitButton.setTxtColor(ContextCompat.getColor(mContext, R.color.color_333333));
        // getDimension converts the dp_1 resource to pixels for the stroke width.
        unitButton.setStroke(mContext.getResources().getDimension(R.dimen.dp_1));
        unitButton.setCorner(100);

        unitLine.setVisibility(View.VISIBLE);

        unitValue.setText(unit);
        unitValue.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));

        unitLayout.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
    }

    /**
     * Sends userId and currentUnit as strings, so choosing jin sends unit "2". Preferences are not
     * written here; that waits for a confirmed update.
     */
    private void saveUnits() {
        try {
            Map<String, String> params = new HashMap<>(2);//作为参数集合放在map里面
            SpUtils mSpHelper = new SpUtils(mContext, "userInfo");
            int id = mSpHelper.getInt("userId");
            params.put("userId", String.valueOf(id));
            params.put("unit", String.valueOf(currentUnit));
            presenter.submitAccount(params, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAccount(DataBean data) {
        // Adopts the server's unit as both the current and the saved index, persists it, and
        // restyles the items to match.
        LogUtils.e(data.getUnit() + "数据单位");
        int units = data.getUnit();
        currentUnit = units;
        unitsFlag = units;
        mSpHelper.putInt("unitsFlag", units);
        refreshUnitItems();
    }

    @Override
    public void onClick(View v) {
        // Item taps only move the selection. Nothing is stored until save is tapped and the server
        // confirms.
        int id = v.getId();
        if (id == R.id.switching_kg_item) {
            currentUnit = 0;
            refreshUnitItems();
        } else if (id == R.id.switching_bl_item) {
            currentUnit = 1;
            refreshUnitItems();
        } else if (id == R.id.switching_jin_item) {
            currentUnit = 2;
            refreshUnitItems();
        } else if (id == R.id.swtich_units_save_btn) {
            // No request is sent when the unit is unchanged or when an earlier save already
            // succeeded. The page then shows the success toast and closes.
            if (currentUnit == unitsFlag || isSaveSuccess) {
                ToastUtils.showShortToast(mContext, getString(R.string.saveSuccess));
                finish();
            } else {
                saveUnits();
            }
        }
    }

    @Override
    public void onFail(Throwable t) {
        super.onFail(t);
        // A failed request clears isSaveSuccess, so the next tap on save sends the unit again.
        isSaveSuccess = false;
    }

    @Override
    public void showAccountDetail(DataBean dataBean) {
        LogUtils.e("更新单位成功");
        // Recorded before the branch, so a later tap on save after a confirmed update closes
        // without another request.
        isSaveSuccess = dataBean.isUpdateFlag();
        dismissProgress();
        // Only a confirmed update stores the new unit locally and opens the main screen at tab
        // position 3. Otherwise isSaveSuccess is false, so a further tap on save sends the
        // unit again.
        if (dataBean.isUpdateFlag()) {
            mSpHelper.putInt("unitsFlag", currentUnit);
            ARouter.getInstance().build("/main/MainActivity").withInt("position", 3).navigation();
            ToastUtils.showShortToast(mContext.getApplicationContext(), getString(R.string.saveSuccess));
            finish();
        } else {
            ToastUtils.showShortToast(mContext.getApplicationContext(), getString(R.string.saveFailed));
        }
    }

    @Override
    protected WalletPresenter createPresenter() {
        // The presenter is built on EvaluateUnitApi. Every request from this page goes through it.
        return new WalletPresenter(new EvaluateUnitApi());
    }
}
