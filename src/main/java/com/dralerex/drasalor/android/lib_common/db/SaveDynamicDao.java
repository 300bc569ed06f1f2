/*
 * Room data access interface for the SAVE_DYNAMIC_BEAN table. It offers a full read, single-bean
 * insert, update and delete, and a delete of every row.
 */
package com.dralerex.drasalor.android.lib_common.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dralerex.drasalor.android.lib_common.bean.SaveDynamicBean;

import java.util.List;

@Dao
public interface SaveDynamicDao {
    @Query("SELECT * FROM SAVE_DYNAMIC_BEAN")
    List<SaveDynamicBean> getAll();

    @Insert
    void insert(SaveDynamicBean saveDynamicBean);

    @Update
    void update(SaveDynamicBean saveDynamicBean);

    @Delete
    void delete(SaveDynamicBean saveDynamicBean);

    @Query("DELETE FROM SAVE_DYNAMIC_BEAN")
    void deleteAll();

    /**
     * Alias for deleteAll that removes every row in SAVE_DYNAMIC_BEAN.
     */
    default void clear() {
        deleteAll();
    }
}
