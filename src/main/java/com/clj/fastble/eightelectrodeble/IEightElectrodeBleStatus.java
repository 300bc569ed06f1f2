package com.clj.fastble.eightelectrodeble;

import com.clj.fastble.EvaluationResultBean;
import com.clj.fastble.OfflineHighEvaluaItem;

import java.util.List;

/**
 * 八电极体脂秤蓝牙连接与测量状态回调，由 BleEightElectrodeLinkManager 通知页面
 */
public interface IEightElectrodeBleStatus {

    // 蓝牙连接状态
    void updateBleStatus(BleEightElectrodeLinkManager.BleStatus status);

    // 提示信息
    void updateTip(String tip);

    // 失败的错误信息
    void measuredError(String error);

    // 测量的结果
    void measuringSuccess(int deviceType, EvaluationResultBean evaluationResultBean);

    // 测量的失败结果
    void measuringFailure(String error);

    // 测量的中间结果
    void measuringResult(int deviceType, byte[] resultByte);

    // 离线的高级评估数据
    void offlineDatas(List<OfflineHighEvaluaItem> list);

    // 重置设备状态
    void resetDeviceStatus(int statue);

    // 设置标准时间
    void setStandardTime(int statue);

    // 切换单位
    void switchUnitStatus(int statue);

    // 发送配网信息后秤的回传
    void sendWifiConfigResult(String wifiName);

    // 发送用户信息后秤的回传
    void sendTesterInfoResult();
}
