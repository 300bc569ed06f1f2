/*
 * Callbacks through which a scale reports a result, a BLE failure, a rejected measurement or an
 * error code.
 */
package com.clj.fastble.scale;

import com.clj.fastble.EvaluationResultBean;

public interface ScaleStatusListener {
    // 返回接口信息(重量，其他参数)
    void onResult(int personId, EvaluationResultBean resultBean);


    // 提示错误信息
    void onFailure(String msg);

    // 测量错误信息
    void onMeasureError(String msg);


    void onError(int error);
}
