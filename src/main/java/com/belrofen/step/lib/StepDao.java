package com.belrofen.step.lib;

import com.dralerex.drasalor.android.lib_common.bean.TodayStepData;

import java.util.List;

/**
 * Step rows are keyed by a user id string, and each row carries an int sync state.
 */
interface StepDao {


    void insert(TodayStepData td);

    /**
     * 根据用户名将数据库表中的步数进行更新
     *
     * @param td 步数数据
     * @return 如果数据存在且更新成功返回true，否则返回false
     */
    boolean update(TodayStepData td);

    /**
     * 根据用户账号查询用户数据
     *
     * @param user_id 用户的账号
     * @return 用户的步数数据
     */
     List<TodayStepData> queryByUser(String user_id);

    /**
     * 查询所有数据
     *
     * @return 用户的步数数据
     */
    List<TodayStepData> queryAll();

    /**
     * Returns a user's rows in the given sync state, using the same values passed to
     * updateSyncState.
     */
    List<TodayStepData> queryByUserAndState(String user_id, int sync_state);

    /**
     * 更新同步状态
     * @param user_id 账号
     * @param sync_state 同步状态
     */
    void updateSyncState(String user_id, int sync_state);

    void deleteAll();

    void close();

    TodayStepData queryByTime(long current_time);
}
