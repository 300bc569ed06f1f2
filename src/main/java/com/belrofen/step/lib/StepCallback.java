package com.belrofen.step.lib;

/**
 * Implementations are told when counting starts and then receive the current step count.
 */
public interface StepCallback {

    /**
     * 计步开始执行
     */
    void onStart();

    /**
     * 计步事件回调
     *
     * @param stepCount 当前的步数
     */
    void onStepCount(int stepCount);
}
