/*
 * Declares Room's data access for the TODAY_STEP_DATA table: plain writes, full reads as a list or
 * a Flowable stream, and single-row lookups by day, ordered by `_id` or DATE.
 */
package com.dralerex.drasalor.android.lib_common.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dralerex.drasalor.android.lib_common.bean.TodayStepData;

import io.reactivex.Single;

import java.util.List;
import io.reactivex.Flowable;

@Dao
public interface TodayStepDataDao {
    @Insert
    void insert(TodayStepData todayStepData);

    @Insert
    void insertAll(TodayStepData... todayStepData);

    @Delete
    void delete(TodayStepData todayStepData);

    @Update
    void update(TodayStepData todayStepData);

    @Query("SELECT * FROM TODAY_STEP_DATA ")
    List<TodayStepData> getAll();

    /**
     * The Flowable emits the current rows and, as Room's observable queries do, emits again
     * whenever the table changes.
     */
    @Query("SELECT * FROM TODAY_STEP_DATA ")
    Flowable<List<TodayStepData>> observeAll();

    /**
     * Returns at most one row, the one with the highest `_id` for that TODAY value, wrapped in a
     * Single list.
     */
    @Query("SELECT * FROM TODAY_STEP_DATA where TODAY == :date order by _id desc limit 1")
    Single<List<TodayStepData>> findByDate(String date);

    /**
     * Picks the row with the greatest DATE for the given day; the list is empty when that day has
     * no rows.
     */
    @Query("SELECT * FROM TODAY_STEP_DATA where TODAY ==:dateFormat order by DATE desc limit 1")
    List<TodayStepData> findLatestByDate(String dateFormat);

    /**
     * Both the day and the step count must match exactly, so several rows can be returned.
     */
    @Query("SELECT * FROM TODAY_STEP_DATA where TODAY == :date and STEP = :step")
    List<TodayStepData> findByDateAndStep(String date, long step);

    /**
     * Returns the row with the greatest DATE across all days, or an empty list when the table is
     * empty.
     */
    @Query("SELECT * FROM TODAY_STEP_DATA order by DATE desc limit 1")
    List<TodayStepData> findLatest();

    @Query("DELETE FROM TODAY_STEP_DATA")
    void deleteAll();
}
