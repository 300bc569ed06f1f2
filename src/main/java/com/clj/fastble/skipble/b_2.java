package com.clj.fastble.skipble;

import com.clj.fastble.SkipResultDataBean;

/**
 * 跳绳连接与运动数据回调，由 BleSkipLinkManager 通知页面
 */
public interface b_2 {

    // 运动模式与状态（状态码同 BleSkipStatus 的 code）
    void a(int mode, int status, SkipResultDataBean dataBea);

    // 提示信息
    void b(String info);

    // 蓝牙连接状态
    void c(BleSkipLinkManager.BleSkipStatus status);

    // 离线运动记录，surplusCount 为剩余条数
    void d(int deviceType, SkipResultDataBean dataBean, int surplusCount);

    // 电量低
    void e(int mode);

    // 本次运动结束的汇总
    void f(SkipResultDataBean dataBea);

    // 实时跳绳数据（个数与时长为增量）
    void g(int deviceType, SkipResultDataBean dataBean);

    // 计数返回
    void h(SkipResultDataBean dataBea, String skipName);

    // 固件升级状态，0 为结束
    void i(int status);

    // 计数、时长与心率
    void j(int countDown, int timeDown, int heartRatePreset);

    // 错误信息
    void k(String erroInfo);
}
