/*
 * Callback contract for the skip rope controller. It reports live, count, summary, mode and
 * offline-record data, along with upgrade status, device events and errors.
 * BleSkipLinkManager.SkipListener implements it and forwards each call to the home and page
 * callbacks.
 */
package com.clj.fastble.o;

import com.clj.fastble.SkipResultDataBean;

/**
 * 跳绳数据与状态回调
 */
public interface SkipRopeListener {

    // 固件升级状态 1 进行中，0 结束
    void onStatus(int status);

    void onError(String erro);

    // 实时跳绳数据
    void onSkipData(int deviceType, SkipResultDataBean dataBean);

    // 计数、时长与心率
    void onCountData(int count, int duration, int heartRate);

    // 本次运动结束的汇总
    void onSummaryData(SkipResultDataBean dataBean);

    // 运动模式与状态
    void onSportData(int mode, int status, SkipResultDataBean dataBean);

    // 设备事件，1 为电量低
    void onEvent(int event);

    // 离线运动记录，surplusCount 为剩余条数
    void onSportSummary(int deviceType, SkipResultDataBean dataBean, int surplusCount);

    // 计数返回
    void onCountResult(SkipResultDataBean dataBean, String count);
}
