/*
 * Shows body-composition trend statistics for one period (week, month, quarter or year), chosen by
 * the index passed to newInstance. newInstance packs that index, a serialized DataBean and a
 * description list into the arguments, and onCreate reads them back. onCreateView then calls
 * setupView, which binds the views, loads the trend for the period and calls refreshTable(0). Each
 * refreshTable call resets all six metric tabs, fills the max/min/average/differ rows with their
 * unit labels, and shows either the week pager or the months table. It then highlights the chosen
 * tab and sets its four descriptions. Tab clicks and week page swipes call refreshTable again, and
 * a host that implements OnPositionChangedListener is told each chosen tab.
 */
package com.dralerex.drasalor.android.module_trend.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.ITrendBen;
import com.dralerex.drasalor.android.lib_common.bean.MonthTrendBean;
import com.dralerex.drasalor.android.lib_common.bean.QuarterTrendBean;
import com.dralerex.drasalor.android.lib_common.bean.WeekTrendBean;
import com.dralerex.drasalor.android.lib_common.bean.YearTrendBean;
import com.dralerex.drasalor.android.lib_common.widget.ImpactTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;
import com.dralerex.drasalor.android.module_trend.R;
import com.dralerex.drasalor.android.module_trend.adapter.WeekTableFgVpAdapter;
import com.dralerex.drasalor.android.module_trend.custom.MonthsOverTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 趋势—表格Fragment
 */
public class TableFragment extends BaseFragment implements View.OnClickListener {

    // the fragment initialization parameters
    private static final String KEY_TABLE_POSITION = "param1";
    /**
     * Bundle keys that newInstance uses to store the period index, the serialized DataBean and the
     * description list; onCreate reads the same keys back.
     */
    private static final String KEY_DATA_BEAN = "param2";
    private static final String KEY_DESCRIPTIONS = "param3";

    // define values
    public static final int TAB_WEIGHT = 0;
    /**
     * Metric tab indices, with TAB_WEIGHT at 0. They select the bean getters in setValueTexts and
     * updateTableData, and setDescriptions multiplies them by 4 to find each tab's strings, so
     * descriptionList must follow this same order.
     */
    public static final int TAB_FAT_WEIGHT = 1;
    public static final int TAB_FAT_PERCENTAGE = 2;
    public static final int TAB_MUSCLE_WEIGHT = 3;
    public static final int TAB_WATER_WEIGHT = 4;
    public static final int TAB_BONE_WEIGHT = 5;

    private View rootView;
    /**
     * Set in onAttach only when the host context implements the interface; otherwise it stays
     * null, and refreshTable checks for that before calling it.
     */
    private OnPositionChangedListener positionListener;
    /**
     * Obtained in setupView. It gives the unit symbol and formats or converts every value except
     * the fat-percentage figures.
     */
    private UnitConverter dataFormatter;
    // week pager, month table and unit tabs
    private ViewPager weekViewPager;
    /**
     * Visible for the month, quarter and year periods; refreshTable hides it and shows
     * weekViewPager for the week period.
     */
    private MonthsOverTable monthsOverTable;
    private RoundTextView weightTab;
    private RoundTextView fatWeightTab;
    private RoundTextView fatPercentageTab;
    private RoundTextView muscleWeightTab;
    private RoundTextView waterWeightTab;
    private RoundTextView boneWeightTab;

    // tool bar
    private Toolbar toolbar;
    private ImageView backImage;

    // data
    private DataBean dataBean;
    /**
     * 0 is week, 1 month, 2 quarter, and any other value falls into the year branch of setupView;
     * it also indexes tableNames.
     */
    private int tablePosition;

    /**
     * setupView assigns at most one of these period fields, and refreshTable chooses its display
     * branch by which of them is non-null.
     */
    private WeekTrendBean currentWeekTrend;
    private List<WeekTrendBean> weekTrendList;
    private MonthTrendBean monthTrend;
    private QuarterTrendBean quarterTrend;
    private YearTrendBean yearTrend;

    // 4 rows data ,need label's value style
    private ImpactTextView maxLabelTv;
    private ImpactTextView minLabelTv;
    private ImpactTextView averageLabelTv;
    private ImpactTextView differLabelTv;
    // 4 rows data value style
    // include max,min average differ
    private ImpactTextView maxValueTv;
    private ImpactTextView minValueTv;
    private ImpactTextView averageValueTv;
    private ImpactTextView differValueTv;
    // 4 rows description
    private TextView descTv1;
    private TextView descTv2;
    private TextView descTv3;
    private TextView descTv4;
    // week pager adapter; the fields after it are unused
    private WeekTableFgVpAdapter weekPagerAdapter;
    private RecyclerView recyclerView;
    private WeekTableFgVpAdapter unusedWeekAdapter;

    private TextView unusedTextOne;
    private TextView unusedTextTwo;

    private int selectedPosition = 0;

    /**
     * Four strings per tab in tab order, so setDescriptions needs at least 24 entries: bone weight
     * (5) reads index 20 to 23.
     */
    private ArrayList<String> descriptionList;

    /**
     * Looked up from tableNames by tablePosition and only written to the log.
     */
    private String currentTitle;

    /**
     * Binds the views, loads the string arrays and the trend data for the
     * current table position (week, month, quarter or year), then shows the weight tab.
     * @param view
     */
    private void setupView(View view){
        // Views must be bound first, because the switch below and refreshTable both use the pager,
        // the table and the tabs.
        bindViews(view);

        dataFormatter = UnitConverter.getInstance(context);
        // tableNames is indexed by tablePosition below, so the array needs an entry for every
        // position passed to newInstance.
        tableNames = getResources().getStringArray(R.array.tableList);
        tabDataArray = getResources().getStringArray(R.array.tabDataList);

        currentTitle = tableNames[tablePosition];
        LogUtils.d("currtentTitle " +currentTitle+"  tablePosition"+ tablePosition);

            switch (tablePosition) {
                case 0:
                    // week
                    weekTrendList = dataBean.getWeekTrend();
                    // default currentWeekTrend is last data

                    for (WeekTrendBean weekBean:weekTrendList){
                        // Every week bean starts at position 0 to match the weight tab that the
                        // closing refreshTable(0) selects.
                        weekBean.setPosition(0);
                    }

                    weekPagerAdapter = new WeekTableFgVpAdapter(getChildFragmentManager(), weekTrendList);
                    weekViewPager.setAdapter(weekPagerAdapter);
                    // Opens the pager on the last week; with 5 weeks this is item 4.
                    weekViewPager.setCurrentItem(weekTrendList.size() - 1);
                    // Uses the same last item, so the value rows match the page shown at start.
                    currentWeekTrend = weekTrendList.get(weekTrendList.size() - 1);
                    weekViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // After a swipe, the value rows show the newly selected week, and
                            // refreshTable(0) moves the selection back to the weight tab.
                            currentWeekTrend = weekTrendList.get(position);
                            refreshTable(0);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    break;
                case 1:
                    // month
                    monthTrend = dataBean.getMonthTrend();
                    break;
                case 2:
                    // quarter
                    quarterTrend = dataBean.getQuarterTrend();
                    break;
                case 3:
                // Case 3 and any unknown position share the year branch.
                default:
                    // year
                    yearTrend = dataBean.getYearTrend();
                    break;
            }

        // The first display always shows the weight tab.
        refreshTable(0);
    }

    private String[] tableNames;
    private String[] tabDataArray;

    /**
     * Scales the value by lableSize and rounds it to one decimal: 2.345 with lableSize 1 gives
     * round(23.45) = 23, which becomes 2.3.
     */
    private float roundToOneDecimal(float value, double lableSize){
        return (float) (Math.round( value*lableSize*10) /10.0f);
    }

    private void bindViews(View rootView){
        weekViewPager = rootView.findViewById(R.id.fg_table_week_vp);
        monthsOverTable = rootView.findViewById(R.id.fg_table_months_table);

        // Every tab uses this fragment as its click listener, and onClick maps the view id back to
        // a tab index.
        weightTab = rootView.findViewById(R.id.fg_table_weight_tv);
        weightTab.setOnClickListener(this);
        fatWeightTab = rootView.findViewById(R.id.fg_table_fatweight_tv);
        fatWeightTab.setOnClickListener(this);
        fatPercentageTab = rootView.findViewById(R.id.fg_table_fatPercentage_tv);
        fatPercentageTab.setOnClickListener(this);
        muscleWeightTab = rootView.findViewById(R.id.fg_table_muscleWeight_tv);
        muscleWeightTab.setOnClickListener(this);
        waterWeightTab = rootView.findViewById(R.id.fg_table_waterWeight_tv);
        waterWeightTab.setOnClickListener(this);
        boneWeightTab = rootView.findViewById(R.id.fg_table_boneWeight_tv);
        boneWeightTab.setOnClickListener(this);

        // bind view by id
        maxValueTv = rootView.findViewById(R.id.fg_table_tv1);
        maxLabelTv = rootView.findViewById(R.id.fg_table_lable_tv1);
        minLabelTv = rootView.findViewById(R.id.fg_table_lable_tv2);
        averageLabelTv = rootView.findViewById(R.id.fg_table_lable_tv3);
        differLabelTv = rootView.findViewById(R.id.fg_table_lable_tv4);
        descTv1 = rootView.findViewById(R.id.fg_table_des_tv1);
        minValueTv = rootView.findViewById(R.id.fg_table_tv2);
        descTv2 = rootView.findViewById(R.id.fg_table_des_tv2);
        averageValueTv = rootView.findViewById(R.id.fg_table_tv3);
        descTv3 = rootView.findViewById(R.id.fg_table_des_tv3);
        differValueTv = rootView.findViewById(R.id.fg_table_tv4);
        descTv4 = rootView.findViewById(R.id.fg_table_des_tv4);
    }


    /**
     * Marks the checked tab position on every week bean and refreshes the week pager.
     */
    private void updateWeekPosition(int position) {
        // Only the week period fills weekTrendList, so other periods return here before touching
        // the adapter.
        if (weekTrendList == null) return;

        // set data position to checked ,and notify change
        for (WeekTrendBean weekTrendBean : weekTrendList) {
            weekTrendBean.setPosition(position);
        }
        // Tells the pager adapter that the beans changed, so its pages can rebind with the new
        // position.
        weekPagerAdapter.notifyDataSetChanged();
    }

    private void setDescriptions(int tag){
        // Each tab owns four consecutive strings: TAB_MUSCLE_WEIGHT (3) reads entries 12, 13, 14
        // and 15.
        int index = tag*4;
        descTv1.setText(descriptionList.get(index));
        descTv2.setText(descriptionList.get(index+1));
        descTv3.setText(descriptionList.get(index+2));
        descTv4.setText(descriptionList.get(index+3));
    }

    /**
     * description
     * <p>update label value</p>
     * @param position
     * @param trendBen
     */
    private void setValueTexts(int position, ITrendBen trendBen){
        if (trendBen == null) return;

        // Starts with the formatter's unit symbol; only the fat-percentage case swaps it for "%".
        String unitSymbol = dataFormatter.getUnitSymbol();

        switch (position){
            case TAB_FAT_PERCENTAGE: {
                // format with one decimal
                maxValueTv.setText(dataFormatter.formatFloatOne(trendBen.getMaxFatPercentage() * 100));
                minValueTv.setText(dataFormatter.formatFloatOne(trendBen.getMinFatPercentage() * 100));
                averageValueTv.setText(dataFormatter.formatFloatOne(trendBen.getAverageFatPercentage() * 100));
                differValueTv.setText(dataFormatter.formatFloatOne(trendBen.getDifferFatPercentage() * 100));
                unitSymbol = "%";
            }
                break;
            case TAB_WEIGHT:{
                maxValueTv.setText(dataFormatter.formatUnitValue(trendBen.getMaxWeight()));
                minValueTv.setText(dataFormatter.formatUnitValue(trendBen.getMinWeight()));
                averageValueTv.setText(dataFormatter.formatUnitValue(trendBen.getAverageWeight()));
                differValueTv.setText(dataFormatter.formatUnitValue(trendBen.getDifferWeight()));
            }
                break;
            case TAB_MUSCLE_WEIGHT:{
                maxValueTv.setText(dataFormatter.formatUnitValue(trendBen.getMaxMuscleWeight()));
                minValueTv.setText(dataFormatter.formatUnitValue(trendBen.getMinMuscleWeight()));
                averageValueTv.setText(dataFormatter.formatUnitValue(trendBen.getAverageMuscleWeight()));
                differValueTv.setText(dataFormatter.formatUnitValue(trendBen.getDifferMuscleWeight()));
            }
                break;
            case TAB_WATER_WEIGHT:{
                maxValueTv.setText(dataFormatter.formatUnitValue(trendBen.getMaxWaterWeight()));
                minValueTv.setText(dataFormatter.formatUnitValue(trendBen.getMinWaterWeight()));
                averageValueTv.setText(dataFormatter.formatUnitValue(trendBen.getAverageWaterWeight()));
                differValueTv.setText(dataFormatter.formatUnitValue(trendBen.getDifferWaterWeight()));
            }
                break;
            case TAB_BONE_WEIGHT:{
                // 骨量
                maxValueTv.setText(dataFormatter.formatUnitValue(trendBen.getMaxBoneWeight()));
                minValueTv.setText(dataFormatter.formatUnitValue(trendBen.getMinBoneWeight()));
                averageValueTv.setText(dataFormatter.formatUnitValue(trendBen.getAverageBoneWeight()));
                differValueTv.setText(dataFormatter.formatUnitValue(trendBen.getDifferBoneWeight()));
            }
                break;
            case TAB_FAT_WEIGHT:{
                // 脂肪量
                maxValueTv.setText(dataFormatter.formatUnitValue(trendBen.getMaxFatWeight()));
                minValueTv.setText(dataFormatter.formatUnitValue(trendBen.getMinFatWeight()));
                averageValueTv.setText(dataFormatter.formatUnitValue(trendBen.getAverageFatWeight()));
                differValueTv.setText(dataFormatter.formatUnitValue(trendBen.getDifferFatWeight()));
            }
                break;
            default:
                break;
        }

        // set unit label
        maxLabelTv.setText(unitSymbol);
        minLabelTv.setText(unitSymbol);
        averageLabelTv.setText(unitSymbol);
        differLabelTv.setText(unitSymbol);
    }

    /**
     * Gives the tab for position white text and the selected style, and loads its descriptions.
     * The delegates come in tab-constant order (weight, fat weight, fat percentage, muscle, water,
     * bone), and all six must already be reset by refreshTable. An unknown position highlights
     * nothing and keeps the old descriptions.
     */
    private void selectTabItem(int position,
                               RoundViewDelegate drawable1,
                               RoundViewDelegate drawable2,
                               RoundViewDelegate drawable3,
                               RoundViewDelegate drawable4,
                               RoundViewDelegate drawable5,
                               RoundViewDelegate drawable6){
        switch (position){
            case TAB_FAT_PERCENTAGE: {
                fatPercentageTab.setTextColor(Color.WHITE);
                applySelectedStyle(drawable3);
                setDescriptions(TAB_FAT_PERCENTAGE);
            }
                break;
            case TAB_WEIGHT:{
                weightTab.setTextColor(Color.WHITE);
                applySelectedStyle(drawable1);
                setDescriptions(TAB_WEIGHT);
            }
                break;
            case TAB_MUSCLE_WEIGHT:{
                muscleWeightTab.setTextColor(Color.WHITE);
                applySelectedStyle(drawable4);
                setDescriptions(TAB_MUSCLE_WEIGHT);
            }
                break;
            case TAB_WATER_WEIGHT:{
                waterWeightTab.setTextColor(Color.WHITE);
                applySelectedStyle(drawable5);
                setDescriptions(TAB_WATER_WEIGHT);
            }
                break;
            case TAB_BONE_WEIGHT:{
                // 骨量
                boneWeightTab.setTextColor(Color.WHITE);
                applySelectedStyle(drawable6);
                setDescriptions(TAB_BONE_WEIGHT);
            }
                break;
            case TAB_FAT_WEIGHT:{
                // 脂肪量
                fatWeightTab.setTextColor(Color.WHITE);
                applySelectedStyle(drawable2);
                setDescriptions(TAB_FAT_WEIGHT);
            }
            break;
            default:
                break;
        }
    }


    /**
     * description
     * <p>tabbar set color</p>
     * @param drawable
     */
    private void applySelectedStyle(RoundViewDelegate drawable){
        // Selected style: dark fill with a stroke of the same color and width 1.
        drawable.setBackgroundColor(getResources().getColor(R.color.color_333333));
        drawable.setStrokeWidth(1);
        drawable.setStrokeColor(getResources().getColor(R.color.color_333333));
    }

    /**
     * Normal style: white fill with a grey stroke of width 1, used by refreshTable on every tab
     * before one is highlighted.
     */
    private void applyNormalStyle(RoundViewDelegate drawable){
        drawable.setBackgroundColor(getResources().getColor(R.color.white));
        drawable.setStrokeWidth(1);
        drawable.setStrokeColor(getResources().getColor(R.color.color_999999));
    }

    /**
     * Copies the chosen metric series from the bean, scales or rounds it, and hands it to
     * monthsOverTable with the date labels and the period type.
     */
    private void updateTableData(int position, ITrendBen trendBen, String[] dates,
                                 MonthsOverTable.TYPE_DATE dateType){
        String unitSymbol = dataFormatter.getUnitSymbol();
        List<Float> dataList = new ArrayList<>();
        dataList.clear();
        switch (position){
            case TAB_WEIGHT:
                dataList.addAll(trendBen.getWeightList());
                break;
            case TAB_FAT_PERCENTAGE:{
                List<Float>fatPerList = trendBen.getFatPercentageList();
                List<Float> showList = new ArrayList<>();
                for (int i = 0; i < fatPerList.size(); i++) {
                    Float weight = fatPerList.get(i);
                    // Values below 1 are taken as fractions and scaled by 100, while values of 1
                    // or more are kept as they are: 0.25 becomes 25, and 25.0 stays 25.
                    if (weight < 1){
                        showList.add(weight * 100);
                    }else {
                        showList.add(weight);
                    }
                }
                dataList.addAll(showList);
                unitSymbol = "%";
            }
                break;
            case TAB_FAT_WEIGHT:
                dataList.addAll(trendBen.getFatWeightList());
                break;
            case TAB_MUSCLE_WEIGHT:
                dataList.addAll(trendBen.getMuscleWeightList());
                break;
            case TAB_BONE_WEIGHT:
                dataList.addAll(trendBen.getBoneWeightList());
                break;
            // The water tab and any unknown position both plot the water series.
            case TAB_WATER_WEIGHT:
            default:
                dataList.addAll(trendBen.getWaterWeightList());
                break;
        }

        // Percentage points are only rounded to one decimal. The other series go through
        // convertFloat, the same formatter that supplies the unit symbol passed below.
        if (position == TAB_FAT_PERCENTAGE){
            for (int i = 0; i < dataList.size(); i++) {
                // round to one decimal
                Float weight = dataList.get(i);
                dataList.set(i, dataFormatter.roundFloatOne(weight));
            }
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                Float weight = dataList.get(i);
                dataList.set(i, dataFormatter.convertFloat(weight));
            }
        }

        // The table gets the processed values, the unit (or "%"), the axis labels and the period
        // type together.
        monthsOverTable.setDataWithLabels(dataList, unitSymbol, dates, dateType);
    }

    /**
     * Data reaches the fragment through its arguments, so DataBean must be Serializable for
     * putSerializable.
     */
    public static TableFragment newInstance(int tablePosition, DataBean dataBean, ArrayList<String> descriptions) {
        TableFragment fragment = new TableFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TABLE_POSITION, tablePosition);
        args.putSerializable(KEY_DATA_BEAN, dataBean);
        args.putStringArrayList(KEY_DESCRIPTIONS, descriptions);
        fragment.setArguments(args);
        return fragment;
    }

    public int getTablePosition() {
        return tablePosition;
    }

    /**
     * 更新表格
     * <p>
     * 显示数据、日期和单位
     */
    public void refreshTable(final int position) {
        // The host hears the tab index first, before any view changes.
        if (positionListener != null) {
            positionListener.onPositionChanged(position);
        }

        // set drawable to normal status
        RoundViewDelegate drawable1 = weightTab.getDelegate();
        RoundViewDelegate drawable2 = fatWeightTab.getDelegate();
        RoundViewDelegate drawable3 = fatPercentageTab.getDelegate();
        RoundViewDelegate drawable4 = muscleWeightTab.getDelegate();
        RoundViewDelegate drawable5 = waterWeightTab.getDelegate();
        RoundViewDelegate drawable6 = boneWeightTab.getDelegate();
        // All six tabs go back to grey text and the normal style; selectTabItem then highlights
        // only one.
        weightTab.setTextColor(getResources().getColor(R.color.color_999999));
        fatWeightTab.setTextColor(getResources().getColor(R.color.color_999999));
        fatPercentageTab.setTextColor(getResources().getColor(R.color.color_999999));
        muscleWeightTab.setTextColor(getResources().getColor(R.color.color_999999));
        waterWeightTab.setTextColor(getResources().getColor(R.color.color_999999));
        boneWeightTab.setTextColor(getResources().getColor(R.color.color_999999));
        applyNormalStyle(drawable1);
        applyNormalStyle(drawable2);
        applyNormalStyle(drawable3);
        applyNormalStyle(drawable4);
        applyNormalStyle(drawable5);
        applyNormalStyle(drawable6);

        // Week branch: the values come from the current week, the pager is shown, the table is
        // hidden, and the tab index is pushed to every week bean.
        if (currentWeekTrend != null) {
            // update value text views
            setValueTexts(position, currentWeekTrend);
            weekViewPager.setVisibility(View.VISIBLE);
            monthsOverTable.setVisibility(View.GONE);
            // update selected data position
            updateWeekPosition(position);
        }

        if (monthTrend != null) {
            // update value text views
            setValueTexts(position, monthTrend);
            weekViewPager.setVisibility(View.GONE);
            monthsOverTable.setVisibility(View.VISIBLE);
            // update table data and bottom dates
            int lastDay = MonthsOverTable.getCurrentMonthDay();
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
            String[] dates = {currentMonth+".1", currentMonth+".15", currentMonth+"."+lastDay};
            updateTableData(position, monthTrend, dates, MonthsOverTable.TYPE_DATE.MONTH);
        }

        if (quarterTrend != null) {
            // update value text views
            setValueTexts(position, quarterTrend);
            weekViewPager.setVisibility(View.GONE);
            monthsOverTable.setVisibility(View.VISIBLE);
            // update table data and bottom dates
            String[] months = getResources().getStringArray(R.array.monthList);
            // index of the first month of the current quarter
            int currentQuarter = Calendar.getInstance().get(Calendar.MONTH)/3 * 3;
            String[] quarters = {months[currentQuarter]+"", months[currentQuarter+2]+""};
            updateTableData(position, quarterTrend, quarters, MonthsOverTable.TYPE_DATE.QUARTER);
        }

        if (yearTrend != null) {
            // update value text views
            setValueTexts(position, yearTrend);
            weekViewPager.setVisibility(View.GONE);
            monthsOverTable.setVisibility(View.VISIBLE);
            // update table data and bottom dates
            String[] months = getResources().getStringArray(R.array.monthList);
            // current quarter index, not used below
            int currentYear = Calendar.getInstance().get(Calendar.MONTH)/3;
            // Year labels are the first, sixth and twelfth months, so monthList needs at least 12
            // entries.
            String[] years = {months[0]+"", months[5]+"", months[11]+""};
            updateTableData(position, yearTrend, years, MonthsOverTable.TYPE_DATE.YEAR);
        }
        // Highlighting runs last so it overrides the reset above; it also sets the tab's four
        // descriptions.
        selectTabItem(position,drawable1,drawable2,drawable3,drawable4,drawable5,drawable6);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host context that does not implement the listener simply receives no position
        // callbacks.
        if (context instanceof OnPositionChangedListener) {
            positionListener = (OnPositionChangedListener) context;
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab view id maps to its tab constant; other ids are ignored.
        int id = view.getId();
        if (id == R.id.fg_table_weight_tv) {
            refreshTable(TAB_WEIGHT);
        } else if (id == R.id.fg_table_fatweight_tv) {
            refreshTable(TAB_FAT_WEIGHT);
        } else if (id == R.id.fg_table_fatPercentage_tv) {
            refreshTable(TAB_FAT_PERCENTAGE);
        } else if (id == R.id.fg_table_muscleWeight_tv) {
            refreshTable(TAB_MUSCLE_WEIGHT);
        } else if (id == R.id.fg_table_waterWeight_tv) {
            refreshTable(TAB_WATER_WEIGHT);
        } else if (id == R.id.fg_table_boneWeight_tv) {
            refreshTable(TAB_BONE_WEIGHT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is built through newInstance; without them the
        // data fields keep their defaults.
        if (getArguments() != null) {
            tablePosition = getArguments().getInt(KEY_TABLE_POSITION);
            dataBean = (DataBean) getArguments().getSerializable(KEY_DATA_BEAN);
            descriptionList = getArguments().getStringArrayList(KEY_DESCRIPTIONS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container.
        View view = inflater.inflate(R.layout.fragment_table, container, false);
        setupView(view);
        return view;
    }

    /**
     * This fragment issues no requests of its own, so there is nothing to cancel.
     */
    @Override
    public void cancelRequests() {

    }

    /**
     * description
     * <p>接口的用法：onAttach->Callback</p>
     */
    public interface OnPositionChangedListener {
        /**
         * Receives the tab index from every refreshTable call, including the initial 0 and the
         * reset after each week swipe.
         */
        void onPositionChanged(int checkedPosition);
    }
}
