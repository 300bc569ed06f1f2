/*
 * Shows one week of a single body-composition measure as a table. newInstance packs the week bean
 * and the single flag into the arguments, and onCreate reads them back. onCreateView then picks
 * one list from the bean by its position and rounds fat percentages. It runs the other lists
 * through UnitConverter, shortens the Monday date and passes the result to WeekTable. If the date
 * fails to parse, WeekTable never receives data and the inflated view is returned as is.
 */
package com.dralerex.drasalor.android.module_trend.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralerex.drasalor.android.lib_common.base.BaseFragment;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.bean.WeekTrendBean;
import com.dralerex.drasalor.android.module_trend.R;
import com.dralerex.drasalor.android.module_trend.custom.WeekTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *每周数据的表格
 */
public class WeekTableFragment extends BaseFragment {
    private static final String ARG_TREND_BEAN = "param1";
    private static final String ARG_SINGLE = "param2";
    private WeekTrendBean weekTrend;
    /**
     * Selects the list shown: 0 weight, 1 fat weight, 2 fat percentage, 3 muscle weight, 5 bone
     * weight, and any other value falls through to water weight.
     */
    private int position;
    private boolean single;

    private UnitConverter converter;

    public static WeekTableFragment newInstance(WeekTrendBean weekTrend, boolean single) {
        WeekTableFragment fragment = new WeekTableFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TREND_BEAN, weekTrend);
        args.putBoolean(ARG_SINGLE, single);
        fragment.setArguments(args);
        return fragment;
    }

    public WeekTrendBean getWeekTrend() {
        return weekTrend;
    }

    /**
     * onCreate overwrites this from the arguments whenever arguments exist, so a value set before
     * onCreate is replaced by the bundled bean.
     */
    public void setWeekTrend(WeekTrendBean trend) {
        this.weekTrend = trend;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            weekTrend = (WeekTrendBean) getArguments().getSerializable(ARG_TREND_BEAN);
            // The true default is used only if the key is absent; newInstance always stores it.
            single = getArguments().getBoolean(ARG_SINGLE,true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week_table, container, false);
        WeekTable weekTable = view.findViewById(R.id.weekTable);
        List<Float> list = new ArrayList<>();
        // weekTrend must be set by this point; without arguments or setWeekTrend this dereference
        // throws a NullPointerException.
        position = weekTrend.getPosition();
        String unit;
        list.clear();
        String week = weekTrend.getMondayOfWeek();
        converter = UnitConverter.getInstance(context);
        unit = converter.getUnitSymbol();

        // The Monday date must be in yyyy-MM-dd form; anything else throws ParseException and
        // skips the whole table setup below.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = spf.parse(week);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the +1; the label is not zero-padded, so month
            // 3, day 5 becomes "3.5".
            int month = calendar.get(Calendar.MONTH)+1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int curYear = Calendar.getInstance().get(Calendar.YEAR);
            // dates in the current year are shown without the year
            if (curYear == year) {
                week=month+"."+day;
            }
            if (position == 0) {//体重
                list.addAll(weekTrend.getWeightList());


            } else if (position == 2) {//脂肪率
                List<Float> fatPercentageList = weekTrend.getFatPercentageList();
                List list_powny=new ArrayList();
                for (int i = 0; i < fatPercentageList.size(); i++) {
                    Float weightF = fatPercentageList.get(i);

                    // Values below 1 are treated as fractions and scaled to percent, and both
                    // branches keep one decimal: 0.2345 gives 234.5, rounds to 235, then 23.5, and
                    // 23.45 likewise gives 23.5.
                    if (weightF < 1.0f) {
                        list_powny.add( (float)Math.round(weightF * 100.0f*10) /10);
                    } else {
                        list_powny.add(Math.round(weightF * 10.0f) /10.0f);
                    }
                }
                list.clear();
                list.addAll(list_powny);

                // Setting "%" here also keeps the conversion loop below from altering percentages.
                unit = "%";
            } else if (position == 1) {//脂肪重
                list.addAll(weekTrend.getFatWeightList());
            } else if (position == 3) {//肌肉重

                list.addAll(weekTrend.getMuscleWeightList());
            } else if (position == 5) {//骨量
                list.addAll(weekTrend.getBoneWeightList());
            } else {//含水量
                list.addAll(weekTrend.getWaterWeightList());
            }
            if (!"%".equals(unit)) {
                for (int i = 0; i < list.size(); i++) {
                    Float data = list.get(i);
                    // Each mass value is replaced in place by its converted form, matching the
                    // unit symbol read from the same converter.
                    float f = converter.convertFloat(data);
                    list.set(i,f);
                }
            }
            weekTable.setData(list,week, unit, single);


        } catch (ParseException e) {
            // On a parse failure the exception is only printed, and the view is still returned.
            e.printStackTrace();
        }

        return view;
    }

}
