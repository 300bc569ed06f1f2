package com.lanrevio.listener;

import com.dralerex.drasalor.android.lib_common.bean.DataListBean;

import java.util.List;

/**
 * 自定义饮食库：分类选择页交给宿主的回调
 */
public interface CustomFoodLibListener {

    /**
     * 本餐选好的分类，宿主保存后进入下一餐或提交
     */
    void onNextTimeLabel(List<DataListBean> selectFoods);

    /**
     * 提交自定义饮食库
     */
    void saveCustomFoodLib(Object requestForm);
}
