package com.clj.fastble.weightble;

import com.clj.fastble.EvaluationResultBean;
import com.clj.fastble.OfflineHighEvaluaItem;

import java.util.List;

/**
 * 身高体重秤蓝牙连接与测量状态回调，由 BleWeightLinkManager 通知页面
 */
public interface IBleWeightMeasureStatus {

    // 蓝牙连接状态
    void onBleStatus(BleWeightLinkManager.BleStatus status);

    // 提示信息
    void onTip(String info);

    // 蓝牙通讯错误
    void onError(String erro);

    // 平衡测试的时长与模式
    void onTimeModel(int time, int model);

    // 秤上保存的离线数据
    void onOfflineData(List<OfflineHighEvaluaItem> list);

    // 测量失败
    void onMeasureFailure(String erro);

    // 测量结果
    void onMeasureSuccess(int deviceType, EvaluationResultBean evaluationResultBean);

    // 测量过程状态
    void onMeasureState(int status);

    // 设备状态
    void onDeviceStatue(int statue);

    // 格式化结果
    void onFormatResult(int statue);

    // 单位切换
    void onUnitChanged(int unit);
}
