package com.clj.fastble.skipble;

import com.clj.fastble.SkipResultDataBean;

/**
 * 跳绳连接与运动数据回调，由 BleSkipLinkManager 通知页面
 */
public interface BleSkipCallback {

    // 运动模式与状态（状态码同 BleSkipStatus 的 code）
    void onSportData(int mode, int status, SkipResultDataBean dataBea);

    // 提示信息
    void onInfo(String info);

    // 蓝牙连接状态
    void onStatusChanged(BleSkipLinkManager.BleSkipStatus status);

    // 离线运动记录，surplusCount 为剩余条数
    void onSportSummary(int deviceType, SkipResultDataBean dataBean, int surplusCount);

    // 电量低
    void onLowBattery(int mode);

    // 本次运动结束的汇总
    void onSummaryData(SkipResultDataBean dataBea);

    // 实时跳绳数据（个数与时长为增量）
    void onSkipData(int deviceType, SkipResultDataBean dataBean);

    // 计数返回
    void onCountResult(SkipResultDataBean dataBea, String skipName);

    // 固件升级状态，0 为结束
    void onUpgradeStatus(int status);

    // 计数、时长与心率
    void onCountData(int countDown, int timeDown, int heartRatePreset);

    // 错误信息
    void onError(String erroInfo);
}
