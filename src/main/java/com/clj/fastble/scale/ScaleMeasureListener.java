package com.clj.fastble.scale;

import com.clj.fastble.EvaluationResultBean;
import com.clj.fastble.OfflineHighEvaluaItem;

import java.util.List;

/**
 * 身高体重秤测量状态监听
 */
public interface ScaleMeasureListener {

    // 平衡测试的时长与模式
    void onTimeModel(int time, int model);

    // 秤的单位已切换
    void onUnitChanged(int unit);

    // 秤上保存的离线数据
    void onOfflineData(List<OfflineHighEvaluaItem> list);

    // 测量失败
    void onMeasureFailure(String erro);

    // 蓝牙通讯错误
    void onError(String erro);

    // 测量结果
    void onMeasureSuccess(int deviceType, EvaluationResultBean evaluationResultBean);

    // 测量过程状态 0 空闲，1 测量中，2 已稳定
    void onMeasureState(int status);

    // 秤的设备状态
    void onDeviceStatue(int statue);

    // 格式化（恢复出厂）结果，0 成功
    void onFormatResult(int statue);
}
