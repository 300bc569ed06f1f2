/*
 * Declares the Room DAO for the USER_MEMBER_BEAN table, with blocking reads and writes, RxJava
 * Single reads, and default methods that forward to getById or deleteById under other names.
 */
package com.dralerex.drasalor.android.lib_common.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface UserMemberDao {
    @Query("SELECT * FROM USER_MEMBER_BEAN ")
    List<UserMemberBean> getAll();

    /**
     * A blocking single-entity query in Room returns null when no row matches.
     */
    @Query("SELECT * FROM USER_MEMBER_BEAN WHERE _id = (:userMemberId) LIMIT 1")
    UserMemberBean getById(long userMemberId);

    @Insert
    void insertAll(UserMemberBean... userMemberBeans);

    @Insert
    void insert(UserMemberBean userMemberBean);

    @Update
    void update(UserMemberBean userMemberBean);

    @Delete
    void delete(UserMemberBean userMemberBean);

    @Query("DELETE FROM USER_MEMBER_BEAN")
    void deleteAll();

    /**
     * Returns the number of rows deleted: 0 for an unknown id, at most 1 if _id is unique.
     */
    @Query("delete from USER_MEMBER_BEAN where _id = :userMemberId")
    int deleteById(long userMemberId);

    /**
     * With no matching row, Room delivers EmptyResultSetException through onError.
     */
    @Query("SELECT * FROM USER_MEMBER_BEAN WHERE _id = (:userMemberId) ")
    Single<UserMemberBean> getSingleById(long userMemberId);

    /**
     * The list form emits an empty list rather than an error when nothing matches.
     */
    @Query("SELECT * FROM USER_MEMBER_BEAN WHERE _id = (:userMemberId) LIMIT 1")
    Single<List<UserMemberBean>> getSingleListById(long userMemberId);

    @Query("SELECT * FROM USER_MEMBER_BEAN ")
    Single<List<UserMemberBean>> getAllAsSingle();

    default List<UserMemberBean> queryAll() {
        return getAll();
    }

    default UserMemberBean queryById(long userMemberId) {
        return getById(userMemberId);
    }

    /**
     * Same lookup as getById; the id is matched against _id.
     */
    default UserMemberBean queryByMemberId(long userMemberId) {
        return getById(userMemberId);
    }

    default UserMemberBean getByMemberId(long userMemberId) {
        return getById(userMemberId);
    }

    default int deleteByMemberId(long userMemberId) {
        return deleteById(userMemberId);
    }
}
