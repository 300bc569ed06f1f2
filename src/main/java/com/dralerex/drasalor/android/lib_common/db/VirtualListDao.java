/*
 * Declares the Room data-access contract for the VIRTUAL_LIST_BEAN table: full reads, either
 * blocking or as an RxJava Single, whole-table and per-user deletes, and entity-level insert,
 * update and delete.
 */
package com.dralerex.drasalor.android.lib_common.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dralerex.drasalor.android.lib_common.bean.VirtualListBean;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface VirtualListDao {

    @Query("SELECT * FROM VIRTUAL_LIST_BEAN ")
    List<VirtualListBean> getAll();

    @Query("SELECT * FROM VIRTUAL_LIST_BEAN ")
    Single<List<VirtualListBean>> getAllSingle();

    @Query("DELETE FROM VIRTUAL_LIST_BEAN")
    void deleteAll();

    /**
     * Returns the number of rows removed, so 0 means no row carried that USER_ID.
     */
    @Query("delete from VIRTUAL_LIST_BEAN where USER_ID = :userMemberId")
    int deleteByUserId(long userMemberId);

    @Insert
    void insert(VirtualListBean nutritionBean);

    @Insert
    void insertAll(VirtualListBean... nutritionBeans);

    @Update
    void update(VirtualListBean nutritionBean);

    @Delete
    void delete(VirtualListBean nutritionBean);

    /**
     * Blocking read that just delegates to getAll, so it runs the same query and has the same
     * threading rules.
     */
    default List<VirtualListBean> queryAll() {
        return getAll();
    }
}
