/*
 * Room data access interface for SAVE_LOCATION_BEAN rows. It reads all rows as a list or as an
 * RxJava Single, reads the newest rows ordered by TIME, and inserts, updates or deletes beans.
 */
package com.dralerex.drasalor.android.lib_common.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dralerex.drasalor.android.lib_common.bean.SaveLocationBean;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface SaveLocationDao {
    @Query("SELECT * FROM SAVE_LOCATION_BEAN ")
    List<SaveLocationBean> getAll();

    /**
     * Same query as getAll, returned wrapped in Single rather than as a plain list.
     */
    @Query("SELECT * FROM SAVE_LOCATION_BEAN ")
    Single<List<SaveLocationBean>> getAllReactive();

    /**
     * Sorting on TIME descending puts the newest rows first. For example, limitSize 5 returns up
     * to five rows, fewer if the table holds fewer. In SQLite a negative limit removes the bound.
     */
    @Query("SELECT * FROM SAVE_LOCATION_BEAN order by TIME desc limit :limitSize")
    List<SaveLocationBean> getLatest(int limitSize);

    /**
     * Inserts each bean passed. An empty array inserts nothing.
     */
    @Insert
    void insertAll(SaveLocationBean... preparedUserBeans);

    @Insert
    void insert(SaveLocationBean saveLocationBean);

    @Update
    void update(SaveLocationBean saveLocationBean);

    @Delete
    void delete(SaveLocationBean saveLocationBean);

    @Query("DELETE FROM SAVE_LOCATION_BEAN")
    void deleteAll();

    /**
     * Plain alias for getAll.
     */
    default List<SaveLocationBean> queryAll() {
        return getAll();
    }

    /** Same as {@link #getLatest(int)}: the newest limitSize points, newest first. */
    default List<SaveLocationBean> getRecent(int limitSize) {
        return getLatest(limitSize);
    }
}
