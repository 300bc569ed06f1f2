package com.clj.fastble;

/**
 * 蓝牙测量页面（连接、测量、失败页）通知宿主 Activity 的接口
 */
public interface BleMeasureListener {

    /**
     * 测量结果；isDeleteTemp 为访客模式时清除临时数据
     */
    void onMeasureResult(boolean isDeleteTemp, EvaluationResultBean evaluationResultBean);

    /**
     * 重新搜索设备；isStop 为 true 时先停止当前连接
     */
    void onRetryScan(boolean isStop);

    /**
     * 重新连接
     */
    void onConnectRetry();

    /**
     * 连接失败
     */
    void onConnectFailed(int errorCode);

    /**
     * 取消测量超时计时
     */
    void cancelMeasureTimeout();
}
