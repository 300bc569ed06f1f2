/*
 * Room data access interface for the NUTRTION_PLAN_BEAN table. It has four SELECT queries,
 * single-bean insert, update and delete, and a statement that clears the table. The default
 * methods add no logic. Each forwards unchanged to one of the three filtered queries, so several
 * names return identical results.
 */
package com.dralerex.drasalor.android.lib_common.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;

import java.util.List;

@Dao
public interface NutrtionPlanDao {
    @Query("SELECT * FROM NUTRTION_PLAN_BEAN")
    List<NutrtionPlanBean> getAll();

    @Query("SELECT * FROM NUTRTION_PLAN_BEAN where TIME_LABEL_ID =:timeLableId and FOOD_ID =:foodId")
    List<NutrtionPlanBean> getByTimeLabelAndFood(int timeLableId, int foodId);

    /**
     * Rows that share the label come back in descending _id order.
     */
    @Query("SELECT * FROM NUTRTION_PLAN_BEAN where TIME_LABEL_ID =:timeLableId order by _id DESC")
    List<NutrtionPlanBean> getByTimeLabelOrderedById(int timeLableId);

    /**
     * Takes an int rather than a boolean, so the argument is compared exactly as it is stored in
     * HAS_ADDED.
     */
    @Query("SELECT * FROM NUTRTION_PLAN_BEAN where HAS_ADDED =:isAdd ")
    List<NutrtionPlanBean> getByAddedStatus(int isAdd);

    @Insert
    void insert(NutrtionPlanBean bean);

    @Update
    void update(NutrtionPlanBean bean);

    @Delete
    void delete(NutrtionPlanBean bean);

    @Query("DELETE FROM NUTRTION_PLAN_BEAN")
    void deleteAll();

    default List<NutrtionPlanBean> queryByTimeLabelAndFood(int timeLableId, int foodId) {
        return getByTimeLabelAndFood(timeLableId, foodId);
    }

    /**
     * Despite its name, this filters on both the time label and the food id, exactly as
     * queryByTimeLabelAndFood does.
     */
    default List<NutrtionPlanBean> queryByFoodId(int timeLableId, int foodId) {
        return getByTimeLabelAndFood(timeLableId, foodId);
    }

    /**
     * This method and the next two defaults all return the same descending-_id list for a time
     * label.
     */
    default List<NutrtionPlanBean> queryByTimeLableId(int timeLableId) {
        return getByTimeLabelOrderedById(timeLableId);
    }

    default List<NutrtionPlanBean> queryByTimeLabelId(int timeLableId) {
        return getByTimeLabelOrderedById(timeLableId);
    }

    default List<NutrtionPlanBean> queryByTimeLabel(int timeLableId) {
        return getByTimeLabelOrderedById(timeLableId);
    }

    /**
     * This method and queryByStatus both forward unchanged to getByAddedStatus.
     */
    default List<NutrtionPlanBean> queryByHasAdded(int isAdd) {
        return getByAddedStatus(isAdd);
    }

    default List<NutrtionPlanBean> queryByStatus(int isAdd) {
        return getByAddedStatus(isAdd);
    }
}
