/*
 * Room DAO for USER_BEAN whose annotated methods Room implements. Every default method only
 * forwards to one of them: insertUser, updateUser and clear equal insert, update and deleteAll,
 * and five alias names all return getAll.
 */
package com.dralerex.drasalor.android.lib_common.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dralerex.drasalor.android.lib_common.bean.UserBean;

import io.reactivex.Single;

import java.util.List;

/**
 * 本机登录的主帐号（USER_BEAN 表只保存当前登录的一个帐号）。
 */
@Dao
public interface UserBeanDao {
    @Insert
    void insert(UserBean userBean);

    @Update
    void update(UserBean userBean);

    @Delete
    void delete(UserBean user);

    @Query("DELETE FROM USER_BEAN")
    void deleteAll();

    @Query("SELECT * FROM USER_BEAN ")
    List<UserBean> getAll();

    /**
     * Wrapping a list lets a missing row show up as an empty list rather than as an error.
     */
    @Query("SELECT * FROM USER_BEAN LIMIT 1")
    Single<List<UserBean>> getFirstSingle();

    /**
     * This Single emits a single object: when no row has that _id, Room signals an error instead
     * of emitting null.
     */
    @Query("SELECT * FROM USER_BEAN WHERE _id = (:userIds) LIMIT 1")
    Single<UserBean> getById(int userIds);

    default void insertUser(UserBean userBean) {
        insert(userBean);
    }

    default void updateUser(UserBean userBean) {
        update(userBean);
    }

    default void clear() {
        deleteAll();
    }

    default List<UserBean> queryAll() {
        return getAll();
    }

    default List<UserBean> queryUsers() {
        return getAll();
    }

    default List<UserBean> getUsers() {
        return getAll();
    }

    default List<UserBean> allUsers() {
        return getAll();
    }

    default List<UserBean> getAllUsers() {
        return getAll();
    }
}
