/*
 * Binds each run-history row: a date header shown only above the first record of each calendar
 * day, the start time with an optional goal text, a type badge with an icon, and the distance,
 * duration, pace and calorie fields. convert calls bindTime, then bindTypeLabel, then fills the
 * numeric fields from the same RunRecordListBean. The date header depends on getData() being in
 * display order and on createTime strings in "yyyy-MM-dd HH:mm:ss" form, because the same-day
 * check compares their first ten characters. The row root and delete button report child clicks
 * and the root also reports long clicks, so the host screen handles these through the adapter's
 * listeners.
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
import com.dralerex.drasalor.android.lib_common.bean.RunRecordListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.utils.SportUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One layout serves every row, so the layout id passed to the constructor must contain every view
 * id bound below; LoadMoreModule lets the host attach paging to this adapter.
 */
public class HistoryRunRecordAdapter extends BaseQuickAdapter<RunRecordListBean, BaseViewHolder> implements LoadMoreModule {
    private String lastDate = "";
    private List<DataListBean> dataList;
    private List<DataListBean> targetDataList;

    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final Calendar calendar = Calendar.getInstance();
    public HistoryRunRecordAdapter(int layoutResId) {
        super(layoutResId);
        // Only ids registered here reach the adapter's child click and long-click listeners.
        addChildClickViewIds(R.id.running_record_cl,R.id.delete_tv);
        addChildLongClickViewIds(R.id.running_record_cl);
    }

    /**
     * 绑定类型标签
     */
    private void bindTypeLabel(BaseViewHolder baseViewHolder, RunRecordListBean dataListBean){
        RoundTextView running_record_type = baseViewHolder.getView(R.id.running_record_type);
        RoundViewDelegate itemDelegate = running_record_type.getDelegate();
        int runType = dataListBean.getRunType();
        int techImg = R.drawable.sport_running_record_img_write;

        // recordType 0 picks an indoor or outdoor illustration by runType; any other recordType
        // keeps the generic image but still labels and colours the badge by runType. runType 0
        // means indoor and any other value is treated as outdoor.
        if(dataListBean.getRecordType()==0){
            if(runType==0){
                running_record_type.setText(getContext().getResources().getString(R.string.indoorRunningStep));
                itemDelegate.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFBE83));
                techImg = R.drawable.sport_running_record_img_indoor;
            }else{
                itemDelegate.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_91E3B7));
                running_record_type.setText(getContext().getResources().getString(R.string.outdoorRunningStep));
                techImg = R.drawable.sport_running_record_img_outdoors;
            }
        }else{
            techImg = R.drawable.sport_running_record_img_write;
            if(runType==0){
                running_record_type.setText(getContext().getResources().getString(R.string.indoorRunningStep));
                itemDelegate.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFBE83));
            }else{
                itemDelegate.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_91E3B7));
                running_record_type.setText(getContext().getResources().getString(R.string.outdoorRunningStep));
            }
        }

        ImageView running_record_img = baseViewHolder.getView(R.id.running_record_img);
        // The icon is set on every bind, so a recycled view never keeps the previous row's image.
        GlideImageLoader.loadResNoCache(techImg,running_record_img);
    }

    /**
     * 绑定日期
     */
    private void bindTime(BaseViewHolder baseViewHolder,RunRecordListBean dataListBean){
        TextView header_time_text = baseViewHolder.getView(R.id.running_record_time_day);

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/impact.ttf");
        // The font is applied on every bind, so a recycled header always uses this typeface.
        header_time_text.setTypeface(typeface);

        final String timeStr = dataListBean.getCreateTime() ;
        try {
            // parse throws ParseException when createTime does not match the pattern; the catch
            // only prints it, so the header and time views keep whatever they last showed.
            Date mDate = inputFormat.parse(timeStr);
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(mDate);

            final int currentYear = calendar.get(Calendar.YEAR);
            final int localYear = Calendar.getInstance().get(Calendar.YEAR);

            final int currentMonth = calendar.get(Calendar.MONTH) + 1;
            final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);


            String timeDateStr = "";
            // Records from the current year show an unpadded month.day, so the 7th of March
            // becomes "3.7". Records from other years show a padded year.month.day, ending in
            // ".03.07".
            if(localYear==currentYear){
                // Evaluation runs left to right, so MONTH + 1 is added as integers before the
                // string concatenation: March gives 2 + 1 = 3, then "3.".
                timeDateStr = calendar.get(Calendar.MONTH) + 1+"."+calendar.get(Calendar.DAY_OF_MONTH);
            }else{
                timeDateStr = ""+currentYear+"."+(currentMonth>=10?currentMonth+"":"0"+currentMonth)+"."+(currentDay>=10?currentDay+"":"0"+currentDay);
            }

            // The first row always shows its header. Later rows compare the yyyy-MM-dd prefix of
            // their createTime with the previous item's and hide the header on a match, so each
            // day's header appears only once, above its first record.
            if(baseViewHolder.getAdapterPosition()==0){
                lastDate = timeDateStr;
                header_time_text.setVisibility(View.VISIBLE);
                header_time_text.setText(timeDateStr);
            }else{
                // getData() is indexed by adapter position, which assumes that list positions and
                // data indexes line up. Both createTime strings must be at least ten characters
                // long, or substring throws.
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

            // Hour and minute are zero-padded into HH:mm, so 7 and 5 become "07:05".
            String timeValueStr = (currentHour>=10?currentHour+"":"0"+currentHour)+":"+(currentMin>=10?currentMin+"":"0"+currentMin);

            // A goal is added only when the record has a target. targetType 1 appends a duration,
            // 0 a distance in kilometres and 2 calories in kcal. Any other type appends nothing,
            // and targetVal is printed as is through %s.
            if(dataListBean.isExistTarget()){
                if(dataListBean.getTargetType()==1){
                    timeValueStr += String.format("  目标时长：%s", dataListBean.getTargetVal());
                }else if(dataListBean.getTargetType()==0){
                    timeValueStr += String.format("  目标距离：%s公里", dataListBean.getTargetVal());
                }else if(dataListBean.getTargetType()==2){
                    timeValueStr += String.format("  目标热量：%skcal", dataListBean.getTargetVal());
                }
            }

            baseViewHolder.setText(R.id.running_record_time_hour, timeValueStr);
        }catch (ParseException ex){
           ex.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RunRecordListBean dataListBean) {
        bindTime(baseViewHolder,dataListBean);
        bindTypeLabel(baseViewHolder,dataListBean);
        // Distance is formatted to two decimals with the default locale, so 5.126 prints as
        // "5.13". Pace comes from SportUtils using the run time and the distance.
        baseViewHolder.setText(R.id.running_record_distance,String.format("%.2f",dataListBean.getDistance()))
                .setText(R.id.running_record_sport_time, SportUtils.formatDuration(dataListBean.getRunTime()))
                .setText(R.id.running_record_sport_speed,SportUtils.formatPace(dataListBean.getRunTime(),dataListBean.getDistance()))
                .setText(R.id.running_record_sport_calorie,String.valueOf(dataListBean.getExpendEnergy()));
    }
}
