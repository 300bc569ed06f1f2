/*
 * Room queries for the ASSIGN_USER_BEAN table: full and paged reads, lookup and deletion by _id,
 * keyword search on both nickname columns, and single-row insert, update and delete. The two
 * default methods only forward to getByUserId and deleteAll.
 */
package com.dralerex.drasalor.android.lib_common.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;

import java.util.List;

@Dao
public interface AssignUserDao {
    @Query("SELECT * FROM ASSIGN_USER_BEAN ")
    List<AssignUserBean> getAll();

    @Query("DELETE FROM ASSIGN_USER_BEAN where _id=:userId")
    void deleteByUserId(long userId);

    @Query("SELECT * FROM ASSIGN_USER_BEAN where _id = :userId")
    List<AssignUserBean> getByUserId(long userId);

    /**
     * The offset comes first, so getPage(20, 10) skips 20 rows and returns up to 10.
     */
    @Query("SELECT * FROM ASSIGN_USER_BEAN limit :offsetNub ,:limitNub  ")
    List<AssignUserBean> getPage(int offsetNub, int limitNub);

    @Query("DELETE FROM ASSIGN_USER_BEAN")
    void deleteAll();

    //按昵称或关注昵称模糊查询
    @Query("SELECT DISTINCT * FROM ASSIGN_USER_BEAN where NICK_NAME like :keyWord or FOLLOW_NICK_NAME like :keyWord  ")
    List<AssignUserBean> searchByKeyWord(String keyWord);

    @Insert
    void insert(AssignUserBean userBeanList);

    @Update
    void update(AssignUserBean userBeanList);

    @Delete
    void delete(AssignUserBean user);

    default List<AssignUserBean> queryByUserId(long userId) {
        return getByUserId(userId);
    }

    default void clear() {
        deleteAll();
    }
}
