/*
 * Binds each walk-history row the same way as the run history: a date header once per calendar
 * day, the start time with an optional goal, then the distance, duration, pace and calorie fields.
 * The differences are a fixed walking badge and icon, walk time in place of run time, and an extra
 * step-count goal. It reuses the run layout's view ids, so the layout passed in must contain them.
 * Header grouping reads getData() in display order and the yyyy-MM-dd prefix of each createTime.
 */
package com.gardelia.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gardelia.R;
import com.dralerex.drasalor.android.lib_common.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.bean.WalkRecordListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoryWalkRecordAdapter extends BaseQuickAdapter<WalkRecordListBean, BaseViewHolder> implements LoadMoreModule {
    private String lastDate = "";
    private List<DataListBean> dataList;
    private List<DataListBean> targetDataList;

    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final Calendar calendar = Calendar.getInstance();
    public HistoryWalkRecordAdapter(int layoutResId) {
        super(layoutResId);
        // Root and delete clicks, plus root long-presses, reach the host only because they are
        // registered here.
        addChildClickViewIds(R.id.running_record_cl,R.id.delete_tv);
        addChildLongClickViewIds(R.id.running_record_cl);
    }

    /**
     * 绑定类型标签
     */
    private void bindTypeLabel(BaseViewHolder baseViewHolder, WalkRecordListBean dataListBean){
        RoundTextView running_record_type = baseViewHolder.getView(R.id.running_record_type);
        RoundViewDelegate itemDelegate = running_record_type.getDelegate();
        int runType = dataListBean.getRecordType();
        int techImg = R.drawable.sport_walking_record_img_walking;

        // Every walk row gets the same green badge, walking label and icon, whatever the record's
        // fields hold.
        itemDelegate.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_91E3B7));
        running_record_type.setText(getContext().getResources().getString(R.string.walking));

        ImageView running_record_img = baseViewHolder.getView(R.id.running_record_img);
        GlideImageLoader.loadResNoCache(techImg,running_record_img);
    }

    /**
     * 绑定日期
     */
    private void bindTime(BaseViewHolder baseViewHolder,WalkRecordListBean dataListBean){
        TextView header_time_text = baseViewHolder.getView(R.id.running_record_time_day);

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/impact.ttf");
        header_time_text.setTypeface(typeface);

        final String timeStr = dataListBean.getCreateTime() ;
        try {
            // A createTime that does not match the pattern goes to the catch, which only prints it
            // and leaves the header and time views unchanged.
            Date mDate = inputFormat.parse(timeStr);
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(mDate);

            final int currentYear = calendar.get(Calendar.YEAR);
            final int localYear = Calendar.getInstance().get(Calendar.YEAR);

            final int currentMonth = calendar.get(Calendar.MONTH) + 1;
            final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);


            String timeDateStr = "";
            if(localYear==currentYear){
                // For the current year, month + 1 is added as integers before concatenation, so
                // the 7th of March shows "3.7". Other years get a padded year prefix, ending in
                // ".03.07".
                timeDateStr = calendar.get(Calendar.MONTH) + 1+"."+calendar.get(Calendar.DAY_OF_MONTH);
            }else{
                timeDateStr = ""+currentYear+"."+(currentMonth>=10?currentMonth+"":"0"+currentMonth)+"."+(currentDay>=10?currentDay+"":"0"+currentDay);
            }

            // Position 0 always shows the header. Other rows hide it when their first ten
            // characters match the previous item's, so each day is labelled once. Both strings
            // need at least ten characters.
            if(baseViewHolder.getAdapterPosition()==0){
                lastDate = timeDateStr;
                header_time_text.setVisibility(View.VISIBLE);
                header_time_text.setText(timeDateStr);
            }else{
                String previousTimeStr = getData().get(baseViewHolder.getAdapterPosition()-1).getCreateTime();
                String oldDateValue = timeStr.substring(0,10);
                String newDateValue = previousTimeStr.substring(0,10);
                if(oldDateValue.equals(newDateValue)){
                    header_time_text.setVisibility(View.GONE);
                }else{
                    lastDate = timeDateStr;
                    header_time_text.setVisibility(View.VISIBLE);
                    header_time_text.setText(timeDateStr);
                }
            }

            final int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            final int currentMin = calendar.get(Calendar.MINUTE);

            // Hour and minute are zero-padded, so 9 and 30 become "09:30".
            String timeValueStr = (currentHour>=10?currentHour+"":"0"+currentHour)+":"+(currentMin>=10?currentMin+"":"0"+currentMin);

            // targetType 1 is duration, 0 is distance in kilometres, 2 is calories in kcal and 3
            // is a step count. Any other type adds no suffix.
            if(dataListBean.isExistTarget()){
                if(dataListBean.getTargetType()==1){
                    timeValueStr += String.format("  目标时长：%s", dataListBean.getTargetVal());
                }else if(dataListBean.getTargetType()==0){
                    timeValueStr += String.format("  目标距离：%s公里", dataListBean.getTargetVal());
                }else if(dataListBean.getTargetType()==2){
                    timeValueStr += String.format("  目标热量：%skcal", dataListBean.getTargetVal());
                }else if(dataListBean.getTargetType()==3){
                    timeValueStr += String.format("  目标步数：%s", dataListBean.getTargetVal());
                }
            }

            baseViewHolder.setText(R.id.running_record_time_hour, timeValueStr);
        }catch (ParseException ex){
           ex.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WalkRecordListBean dataListBean) {
        bindTime(baseViewHolder,dataListBean);
        bindTypeLabel(baseViewHolder,dataListBean);
        // Distance is shown to two decimals, and pace is derived from walk time and distance by
        // SportUtils.
        baseViewHolder.setText(R.id.running_record_distance,String.format("%.2f",dataListBean.getDistance()))
                .setText(R.id.running_record_sport_time, SportUtils.formatDuration(dataListBean.getWalkTime()))
                .setText(R.id.running_record_sport_speed,SportUtils.formatPace(dataListBean.getWalkTime(),dataListBean.getDistance()))
                .setText(R.id.running_record_sport_calorie,String.valueOf(dataListBean.getExpendEnergy()));
    }
}
