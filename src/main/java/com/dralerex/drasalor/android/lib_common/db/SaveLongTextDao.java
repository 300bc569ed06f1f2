/*
 * Declares the Room operations on SAVE_LONG_TEXT_BEAN: reading every row, inserting, deleting or
 * updating one bean, and clearing the whole table.
 */
package com.dralerex.drasalor.android.lib_common.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dralerex.drasalor.android.lib_common.bean.SaveLongTextBean;

import java.util.List;

@Dao
public interface SaveLongTextDao {

    /**
     * No ORDER BY is given, so callers must not rely on the order of the rows.
     */
    @Query("SELECT * FROM SAVE_LONG_TEXT_BEAN ")
    List<SaveLongTextBean> getAll();


    @Insert
    void insert(SaveLongTextBean todayStepData);

    @Delete
    void delete(SaveLongTextBean todayStepData);

    @Update
    void update(SaveLongTextBean todayStepData);

    @Query("DELETE FROM SAVE_LONG_TEXT_BEAN")
    void deleteAll();

}
