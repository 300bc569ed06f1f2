/*
 * Binds each other-data entry into a row that shows its name, first value and last value, plus an
 * icon loaded from a resource id.
 */
package com.dralerex.drasalor.android.module_trend.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.module_trend.R;
import com.dralerex.drasalor.android.module_trend.bean.HealthReportOtherDataBean;

import java.util.List;

public class HealthReportOtherDataAdapter extends BaseQuickAdapter<HealthReportOtherDataBean, BaseViewHolder> implements LoadMoreModule {

    public HealthReportOtherDataAdapter(int layoutResId, List<HealthReportOtherDataBean> mList) {
        super(layoutResId, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthReportOtherDataBean item) {
        helper.setText(R.id.item_data_name, item.getName())
                .setText(R.id.item_first_data, item.getFirstValue())
                .setText(R.id.item_last_data, item.getLastValue());

        ImageView mIv = helper.getView(R.id.item_data_iv);

        // A null image id clears the icon, so a recycled row does not keep the image of the item
        // it showed before.
        if (item.getImgId() != null) {
            GlideImageLoader.loadResNoCache(item.getImgId(), mIv);
        } else {
            mIv.setImageDrawable(null);
        }


    }

}
