/*
 * Shows one evaluation item's trend for a single month (trendMode 1) or year (other modes). The
 * screen has a maximum, minimum, average and change summary plus a MonthsOverTable chart, with
 * before and next arrows that step between START_YEAR and today. onCreateView binds views, records
 * today as the upper bound and asks the presenter for the current user. onQueryCurUserBean picks
 * the id and type and requests the current period. showReportList and showReport store the period
 * from the response, then refresh summary and chart. ITEM_2 values are fractions, shown multiplied
 * by 100 as percentages.
 */
package com.dralerex.drasalor.android.module_trend.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.bean.BaseUserBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.UserType;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.ImpactTextView;
import com.dralerex.drasalor.android.module_trend.R;
import com.dralerex.drasalor.android.module_trend.contract.ReportContract;
import com.dralerex.drasalor.android.module_trend.custom.MonthsOverTable;
import com.dralerex.drasalor.android.module_trend.model.MonthYearTrendModel;
import com.dralerex.drasalor.android.module_trend.presenter.TrendDetailPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TrendMonthFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class TrendMonthFragment extends BaseFragment<ReportContract.View2,TrendDetailPresenter> implements View.OnClickListener,ReportContract.View2 {
    /**
     * PARAM1_KEY carries the evaluation item, PARAM2_KEY the describe list and PARAM3_KEY the
     * trend mode, as written by newInstance and read in onCreate.
     */
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";
    private static final String PARAM3_KEY = "param3";
    /**
     * Evaluation item codes. ITEM_2 is the only one this fragment treats specially, scaling its
     * values by 100 and labelling them with %.
     */
    public static final int ITEM_0 = 0;
    public static final int ITEM_1 = 1;
    public static final int ITEM_2 = 2;
    public static final int ITEM_3 = 3;
    public static final int ITEM_4 = 4;
    public static final int ITEM_5 = 5;
    /**
     * Height of the shot layout minus a dp_35 offset, measured in a post from bindViews; it stays
     * 0 until that runnable has run.
     */
    private int tableHeight;
    public int getEvaluateItem() {
        return evaluateItem;
    }
    public int getTableHeight(){
        return tableHeight;
    }

    private String title;
    /**
     * Four descriptions per evaluation item, in the order maximum, minimum, average, change;
     * updateSummary reads indices evaluateItem*4 to evaluateItem*4+3.
     */
    private ArrayList<String> describeList;
    private int evaluateItem ;
    private String unitSymbol;
    private ImageView maximaIcon;
    private ImpactTextView maximaValue,maximaLabel;
    private TextView maximaDesc;
    private ImageView minimumIcon;
    private ImpactTextView minimumValue,minimumLabel;
    private TextView minimumDesc;
    private ImageView averageIcon;
    private ImpactTextView averageValue,averageLabel;
    private TextView averageDesc;
    private ImageView changeIcon;
    private TextView changeDesc;
    private ImpactTextView changeValue,changeLabel;
    private TextView centerText,unitText;
    private MonthsOverTable table;
    private ImageView beforeIcon,nextIcon;
    /**
     * currentYear and currentMonth (1-12) are the period on screen, taken from each response and
     * moved by the arrows. maxYear and maxMonth are today's year and month, the upper bound for
     * the next arrow.
     */
    private int currentMonth,currentYear,maxMonth,maxYear;
    private static final int START_YEAR = 2014;
    private UnitConverter formatter;
    private View contentView;
    /**
     * Friend id from the session. When positive, onQueryCurUserBean prefers it over every other id
     * and sends it as a primary account.
     */
    private int cachedUserId;
    private int userId;
    private UserType userType;
    private TextView alertText;
    /**
     * 1 selects month view and any other value selects year view; updateSummary manages both year
     * arrows only for 3.
     */
    private int trendMode;
    private ConstraintLayout shotLayout;
    public TrendMonthFragment() {
        // Required empty public constructor
    }

    private void bindViews(View view){
        centerText = view.findViewById(R.id.table_month_center_tv);
        unitText = view.findViewById(R.id.fg_table_months_unit);

        shotLayout = view.findViewById(R.id.fg_trend_month_shot_ll);

        alertText = view.findViewById(R.id.fg_trend_month_alert);
        if(trendMode == 1){
            alertText.setText(R.string.monthAlert);
        }else{
            alertText.setText(R.string.yearAlert);
        }

        beforeIcon = view.findViewById(R.id.table_month_before_iv);
        GlideImageLoader.loadResNoCacheCrossFade(context,R.drawable.trend_icon_before,beforeIcon);
        beforeIcon.setOnClickListener(this);

        nextIcon = view.findViewById(R.id.table_month_next_iv);
        GlideImageLoader.loadResNoCacheCrossFade(context,R.drawable.trend_icon_next,nextIcon);
        nextIcon.setOnClickListener(this);
        table = view.findViewById(R.id.fg_table_months_table);

        changeDesc = view.findViewById(R.id.fg_table_des_tv4);
        maximaIcon = view.findViewById(R.id.fg_table_iv1);
        GlideImageLoader.loadResNoCacheCrossFade(context,R.drawable.trend_icon_maxima,maximaIcon);
        maximaValue = view.findViewById(R.id.fg_table_tv1);
        maximaLabel = view.findViewById(R.id.fg_table_lable_tv1);
        maximaDesc = view.findViewById(R.id.fg_table_des_tv1);

        minimumIcon = view.findViewById(R.id.fg_table_iv2);
        GlideImageLoader.loadResNoCacheCrossFade(context,R.drawable.trend_icon_minimum, minimumIcon);
        minimumValue = view.findViewById(R.id.fg_table_tv2);
        minimumLabel = view.findViewById(R.id.fg_table_lable_tv2);
        minimumDesc = view.findViewById(R.id.fg_table_des_tv2);

        averageIcon = view.findViewById(R.id.fg_table_iv3);
        GlideImageLoader.loadResNoCacheCrossFade(context,R.drawable.trend_icon_average, averageIcon);
        averageValue = view.findViewById(R.id.fg_table_tv3);
        averageLabel = view.findViewById(R.id.fg_table_lable_tv3);
        averageDesc = view.findViewById(R.id.fg_table_des_tv3);

        changeIcon = view.findViewById(R.id.fg_table_iv4);
        GlideImageLoader.loadResNoCacheCrossFade(context,R.drawable.trend_icon_change,changeIcon);
        changeValue = view.findViewById(R.id.fg_table_tv4);
        changeLabel = view.findViewById(R.id.fg_table_lable_tv4);
        int ofs = getResources().getDimensionPixelOffset(R.dimen.dp_35);
        // The post defers the measurement until layout has given shotLayout its size; a 700 px
        // height with a 105 px offset, for example, stores 595.
        shotLayout.post(new Runnable() {
            @Override
            public void run() {
                tableHeight = shotLayout.getHeight() - ofs;
            }
        });

    }

    private void fillYearTable(int num, DataBean bean) {
        String unitSymbol = formatter.getUnitSymbol();
        List<Float> table = new ArrayList<>();
        // Each value is converted with the unit formatter. For ITEM_2 the value is a fraction: it
        // is multiplied by 100 and passed to roundFloatOne, so 0.256 becomes 25.6 before rounding.
        // A null or empty list leaves the chart untouched.
        List<Float> valuelist = bean.getValueList();
        if(valuelist != null && !valuelist.isEmpty()){
            for (int i = 0; i < valuelist.size(); i++) {
                if (num != ITEM_2) {
                    Float obj = valuelist.get(i);
                    float v = formatter.convertFloat(obj);
                    table.add(i, v);
                } else {
                    Float per = valuelist.get(i);
                    float p = formatter.roundFloatOne(per * 100);
                    table.add(i, p);
                }
            }
            // The local list shadows the table field, hence the qualified
            // TrendMonthFragment.this.table for the chart view; ITEM_2 is labelled %, other items
            // the formatter's unit.
            TrendMonthFragment.this.table.setData(table, num == ITEM_2 ? "%" : unitSymbol, MonthsOverTable.TYPE_DATE.YEAR);
        }
    }

    /**
     * 获得月度数据
     * @param year
     * @param month
     */
    private void requestMonthData(int year,int month) {
        // A negative id sends no report request; the presenter is asked for the current user
        // instead.
        if (userId < 0) {
            presenter.queryCurUserBean(context);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(userId));
        param.put("userType", String.valueOf(userType.getUserType()));
        param.put("evaluateItem", String.valueOf(evaluateItem));
        // Month and year are added only when positive. So requestCurrentData's -1, -1 sends just
        // id, userType and evaluateItem, and showReportList then adopts whatever period the
        // response carries.
        if(month > 0)
            param.put("month",String.valueOf(month));
        if(year > 0)
            param.put("year",String.valueOf(year));
        presenter.fetchReport(param);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TrendMonthFragment.
     */
    public static TrendMonthFragment newInstance(int level,int trendMode,List<String> describeList) {
        TrendMonthFragment fragment = new TrendMonthFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM1_KEY,level);
        args.putInt(PARAM3_KEY,trendMode);
        // describeList is copied into an ArrayList for putStringArrayList, so it must not be null.
        args.putStringArrayList(PARAM2_KEY,new ArrayList<>(describeList));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected TrendDetailPresenter createPresenter() {
        return new TrendDetailPresenter(new MonthYearTrendModel());
    }

    private void requestYearData(int year) {
        if (userId < 0) {
            presenter.queryCurUserBean(context);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(userId));
        param.put("userType", String.valueOf(userType.getUserType()));
        param.put("evaluateItem", String.valueOf(evaluateItem));
        if(year > 0)
            param.put("year",String.valueOf(year));
        // Same parameters as the month request minus the month, sent through
        // presenter.deleteReport.
        presenter.deleteReport(param);
    }

    private void updateSummary(int num, DataBean bean) {
        if (bean == null)
            return;
        // ITEM_2 figures are fractions shown as percentages with one decimal, so a maximum of
        // 0.256 displays as 25.6 with a % label. Other items go through formatUnitValue with the
        // formatter's unit symbol, which is also stored in the unitSymbol field.
        if (num == ITEM_2) {
            unitSymbol = "%";
            maximaValue.setText(formatter.formatDoubleOne(bean.getMaxValue()*100));
            minimumValue.setText(formatter.formatDoubleOne(bean.getMinValue()*100));
            averageValue.setText(formatter.formatDoubleOne(bean.getAverageValue()*100));
            changeValue.setText(formatter.formatDoubleOne(bean.getDifferValue()*100));
        } else {
            unitSymbol = formatter.getUnitSymbol();
            maximaValue.setText(formatter.formatUnitValue(bean.getMaxValue()));
            minimumValue.setText(formatter.formatUnitValue(bean.getMinValue()));
            averageValue.setText(formatter.formatUnitValue(bean.getAverageValue()));
            changeValue.setText(formatter.formatUnitValue(bean.getDifferValue()));
        }
        maximaLabel.setText(unitSymbol);
        minimumLabel.setText(unitSymbol);
        averageLabel.setText(unitSymbol);
        changeLabel.setText(unitSymbol);

        // Without descriptions the method stops here, so arrow visibility is left unchanged as
        // well.
        if (describeList == null || describeList.isEmpty())
            return;

        // The list must hold at least evaluateItem*4+4 entries; item 2, for example, reads indices
        // 8 through 11.
        maximaDesc.setText(describeList.get(evaluateItem * 4));
        minimumDesc.setText(describeList.get(evaluateItem * 4 +1));
        averageDesc.setText(describeList.get(evaluateItem * 4 +2));
        changeDesc.setText(describeList.get(evaluateItem * 4 +3));
        beforeIcon.setVisibility(View.VISIBLE);
        // Mode 3 hides next at today's year and before at START_YEAR. Month mode only hides next
        // at today's month and leaves before visible; onClick hides it when the step back from
        // January of START_YEAR is refused.
        if(trendMode == 3){
            if(currentYear == maxYear)
                nextIcon.setVisibility(View.INVISIBLE);
            else{
                nextIcon.setVisibility(View.VISIBLE);
            }
            if(currentYear == START_YEAR)
                beforeIcon.setVisibility(View.INVISIBLE);
            else
                beforeIcon.setVisibility(View.VISIBLE);
        }
        if(trendMode == 1){
            if(currentYear == maxYear && maxMonth == currentMonth){
                nextIcon.setVisibility(View.INVISIBLE);
            }else{
                nextIcon.setVisibility(View.VISIBLE);
            }
        }

    }

    private void fillMonthTable(int num, DataBean bean){
        String unitSymbol = formatter.getUnitSymbol();
        List<Float> table = new ArrayList<>();
        List<Float> valuelist = bean.getValueList();
        if(valuelist != null && !valuelist.isEmpty()){
            for (int i = 0; i < valuelist.size(); i++) {
                if (num != ITEM_2) {
                    Float obj = valuelist.get(i);
                    float v = formatter.convertFloat(obj);
                    table.add(i, v);
                } else {
                    Float per = valuelist.get(i);
                    float p = formatter.roundFloatOne(per * 100);
                    table.add(i, p);
                }
            }
            // Same conversion as fillYearTable, but the chart also receives the response's month
            // and year.
            TrendMonthFragment.this.table.setDataForMonth(table, num == ITEM_2 ? "%" : unitSymbol, MonthsOverTable.TYPE_DATE.MONTH,bean.getMonth(),bean.getYear());
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // In month mode, January wraps to December of the previous year. January of START_YEAR is
        // the floor: there the arrow is hidden and no request is made. In year mode the year drops
        // by one, and the arrow hides on reaching START_YEAR while that year is still requested.
        if(viewId == R.id.table_month_before_iv){
            nextIcon.setVisibility(View.VISIBLE);
            if(trendMode == 1){
                if(currentMonth == 1){
                    if(currentYear == START_YEAR){
                        beforeIcon.setVisibility(View.INVISIBLE);
                        return;
                    }else{
                        currentYear-=1;
                        currentMonth = 12;
                    }
                }else{
                    currentMonth-=1;
                }
                requestMonthData(currentYear,currentMonth);
                // The label shows the requested period at once as year/month without zero padding,
                // before any response arrives.
                centerText.setText(currentYear+"/"+currentMonth);
            }else{
                currentYear-=1;
                if(currentYear == START_YEAR)
                    beforeIcon.setVisibility(View.INVISIBLE);
                requestYearData(currentYear);
                centerText.setText(currentYear + getString(R.string.trendYear));
            }
        }else if(viewId == R.id.table_month_next_iv){
            beforeIcon.setVisibility(View.VISIBLE);
            if(trendMode == 1) {
                // In month mode, December wraps to January of the next year unless the current
                // year is already today's year. Within a year the step stops at today's month.
                // Each stop hides the arrow without a request. In year mode the click is ignored
                // at today's year.
                if(currentMonth == 12){
                    if(currentYear == maxYear){
                        nextIcon.setVisibility(View.INVISIBLE);
                        return;
                    }else{
                        currentYear+=1;
                        currentMonth = 1;
                    }
                }else{
                    if (currentYear == maxYear&&currentMonth == maxMonth) {
                        nextIcon.setVisibility(View.INVISIBLE);
                        return;
                    }
                    currentMonth+=1;
                }
                requestMonthData(currentYear,currentMonth);
                centerText.setText(currentYear+"/"+currentMonth);
            }else {
                if(currentYear == maxYear)
                    return;
                currentYear+=1;
                requestYearData(currentYear);
                centerText.setText(currentYear + getString(R.string.trendYear));
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave evaluateItem and trendMode at 0, which means year view, and
        // describeList null.
        if (getArguments() != null) {
            evaluateItem = getArguments().getInt(PARAM1_KEY);
            describeList = getArguments().getStringArrayList(PARAM2_KEY);
            trendMode = getArguments().getInt(PARAM3_KEY);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trend_month, container, false);
        // Order matters: trendMode from onCreate drives the alert text in bindViews, and formatter
        // must exist before the unit label and any response use it.
        cachedUserId = UserSession.getInstance().getFriendId();
        bindViews(view);
        maxYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the 1-12 month that onClick and
        // updateSummary compare with currentMonth.
        maxMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
        formatter = UnitConverter.getInstance(context.getApplicationContext());
        unitText.setText(getString(R.string.unit)+"："+(evaluateItem == ITEM_2 ? "%" : formatter.getUnitSymbol()));
        // The data request itself is made by requestCurrentData from onQueryCurUserBean.
        presenter.queryCurUserBean(context);
        return view;
    }
    @Override
    public void onQueryCurUserBean(BaseUserBean userBean) {
        super.onQueryCurUserBean(userBean);
        // Id priority runs as follows. A positive friend id comes first, as a primary account.
        // Next is the user bean's current id and type. Then the session's positive member id, then
        // its positive virtual id. Last is the logged-in user's own id, as primary.
        if (cachedUserId > 0) {
            userId = cachedUserId;
            userType = UserType.TYPE_ACCOUNT_PRIMARY;
        } else if (userBean != null) {
            userId = userBean.getCurrentId().intValue();
            userType = userBean.getUserType();
        } else {
            int id = UserSession.getInstance().loadUserId(context.getApplicationContext());
            Long memberId = UserSession.getInstance().getMemberId();
            Long virtualId = UserSession.getInstance().getVirtualId();
            if (memberId != null && memberId > 0L) {
                id = memberId.intValue();
                userType = UserType.TYPE_ACCOUNT_MEMBER;
            } else if (virtualId != null && virtualId > 0L) {
                id = virtualId.intValue();
                userType = UserType.TYPE_ACCOUNT_VIRTUAL;
            } else {
                userType = UserType.TYPE_ACCOUNT_PRIMARY;
            }
            userId = id;
        }
        requestCurrentData();
    }

    /**
     * Passing -1 omits the period, so the first load asks without one and the fragment adopts the
     * period in the response.
     */
    private void requestCurrentData() {
        if(trendMode == 1){
            requestMonthData(-1,-1);
        }else{
            requestYearData(-1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showReportList(DataBean dataBean) {
        // The period is stored before updateSummary because its arrow checks compare currentYear
        // and currentMonth with the bounds.
        currentYear = dataBean.getYear();
        currentMonth = dataBean.getMonth();
        updateSummary(evaluateItem,dataBean);
        fillMonthTable(evaluateItem,dataBean);
        centerText.setText(currentYear+"/"+currentMonth);
    }

    @Override
    public void showReport(DataBean dataBean) {
        // Year responses update only currentYear; currentMonth keeps its last value.
        currentYear = dataBean.getYear();
        updateSummary(evaluateItem,dataBean);
        fillYearTable(evaluateItem,dataBean);
        centerText.setText(currentYear + getString(R.string.trendYear));
    }
}
