/*
 * Implements AssignUserDao on a RoomDatabase by binding bean fields to SQL parameters and turning
 * cursor rows back into beans. The constructor builds one insertion adapter, one delete adapter,
 * one update adapter and two shared delete statements, all on the same database. Each write method
 * runs its statement inside a transaction that commits only if the statement returns normally.
 * Each read method acquires a pooled query, walks its cursor into a new list, and closes and
 * releases both in finally. Insert and update binders put the fields at indexes 1 to 7 in the
 * order NICK_NAME, FOLLOW_NICK_NAME, HEAD_IMG, _id, USER_TYPE, GENDER, IS_SELECTED, while readers
 * find each column by name.
 */
package com.dralerex.drasalor.android.lib_common.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssignUserDaoImpl implements AssignUserDao {
  // Database that every adapter and statement below is bound to; it also supplies the transactions
  // and the thread check.
  private final RoomDatabase __db;

  // Prepared INSERT for one bean, reused on every insert call.
  private final EntityInsertionAdapter<AssignUserBean> __insertionAdapterOfAssignUserBean;

  private final EntityDeletionOrUpdateAdapter<AssignUserBean> __deletionAdapterOfAssignUserBean;

  private final EntityDeletionOrUpdateAdapter<AssignUserBean> __updateAdapterOfAssignUserBean;

  // Reusable compiled statements for the two fixed delete queries. Each acquire must be paired
  // with a release, which deleteAll and deleteByUserId do in finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  // Builds each adapter and statement once. Room compiles the SQL returned by each createQuery
  // when the statement is first acquired.
  public AssignUserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssignUserBean = new EntityInsertionAdapter<AssignUserBean>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint failure cancels the statement and throws, so insert leaves
        // its transaction uncommitted.
        return "INSERT OR ABORT INTO `ASSIGN_USER_BEAN` (`NICK_NAME`,`FOLLOW_NICK_NAME`,`HEAD_IMG`,`_id`,`USER_TYPE`,`GENDER`,`IS_SELECTED`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssignUserBean value) {
        // Placeholder indexes start at 1 and follow the column list in createQuery. Nullable
        // String and Long fields bind NULL instead of passing null to bindString or bindLong.
        if (value.getNickName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNickName());
        }
        if (value.getFollowNickName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFollowNickName());
        }
        if (value.getHeadImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHeadImg());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUserId());
        }
        // userType and gender are bound directly, with no null branch.
        stmt.bindLong(5, value.getUserType());
        stmt.bindLong(6, value.getGender());
        final int _tmp;
        // The boolean is stored as an integer, true as 1 and false as 0. Readers turn any non-zero
        // value back into true.
        _tmp = value.getIsSelected() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    this.__deletionAdapterOfAssignUserBean = new EntityDeletionOrUpdateAdapter<AssignUserBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ASSIGN_USER_BEAN` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssignUserBean value) {
        // A null userId binds NULL, and `_id = NULL` is never true in SQL, so deleting such a bean
        // removes no row.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUserId());
        }
      }
    };
    this.__updateAdapterOfAssignUserBean = new EntityDeletionOrUpdateAdapter<AssignUserBean>(__db) {
      @Override
      public String createQuery() {
        // _id appears both in SET and in WHERE. The bean's own id fills both, so the row keeps its
        // key and is found by it.
        return "UPDATE OR ABORT `ASSIGN_USER_BEAN` SET `NICK_NAME` = ?,`FOLLOW_NICK_NAME` = ?,`HEAD_IMG` = ?,`_id` = ?,`USER_TYPE` = ?,`GENDER` = ?,`IS_SELECTED` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssignUserBean value) {
        if (value.getNickName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNickName());
        }
        if (value.getFollowNickName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFollowNickName());
        }
        if (value.getHeadImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHeadImg());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUserId());
        }
        stmt.bindLong(5, value.getUserType());
        stmt.bindLong(6, value.getGender());
        final int _tmp;
        _tmp = value.getIsSelected() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // Slot 8 is the WHERE key. With a null userId it matches nothing, so the update writes no
        // row.
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getUserId());
        }
      }
    };
    // Fixed SQL with no parameters; deleteAll reuses this statement across calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ASSIGN_USER_BEAN";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is filled by deleteByUserId before each execution.
        final String _query = "DELETE FROM ASSIGN_USER_BEAN where _id=?";
        return _query;
      }
    };
  }

  // No custom type converters are listed for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Room's guard against running this blocking call alongside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is returned
    // even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so clearing an already empty table is silent.
      _stmt.executeUpdateDelete();
      // Marking success before endTransaction makes it commit. If executeUpdateDelete throws, this
      // line is skipped and endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<AssignUserBean> getAll() {
    final String _sql = "SELECT * FROM ASSIGN_USER_BEAN ";
    // Pooled query object with zero argument slots. It must be released after use, which happens
    // in finally together with closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query. A missing column makes
      // getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "NICK_NAME");
      final int _cursorIndexOfFollowNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "FOLLOW_NICK_NAME");
      final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_TYPE");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_SELECTED");
      // Capacity is the row count, so an empty table yields an empty list, never null.
      final List<AssignUserBean> _result = new ArrayList<AssignUserBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AssignUserBean _item;
        // A fresh bean per row, filled through setters one column at a time.
        _item = new AssignUserBean();
        final String _tmpNickName;
        // Nullable columns go through isNull so the bean gets null for SQL NULL. USER_TYPE and
        // GENDER further down are read with no null check.
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        _item.setNickName(_tmpNickName);
        final String _tmpFollowNickName;
        if (_cursor.isNull(_cursorIndexOfFollowNickName)) {
          _tmpFollowNickName = null;
        } else {
          _tmpFollowNickName = _cursor.getString(_cursorIndexOfFollowNickName);
        }
        _item.setFollowNickName(_tmpFollowNickName);
        final String _tmpHeadImg;
        if (_cursor.isNull(_cursorIndexOfHeadImg)) {
          _tmpHeadImg = null;
        } else {
          _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
        }
        _item.setHeadImg(_tmpHeadImg);
        final Long _tmpUserId;
        // _id is read into a Long so that a NULL key stays null on the bean.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        // 0 reads as false; 1, or any other non-zero value, reads as true.
        _tmpIsSelected = _tmp != 0;
        _item.setIsSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is always closed and the pooled query
      // returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByUserId(final long userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    // The id is bound on the acquired statement before the transaction opens. The release in
    // finally frees the statement for the next call.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      // Deleting an id that is not present changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  @Override
  public List<AssignUserBean> getByUserId(final long userId) {
    final String _sql = "SELECT * FROM ASSIGN_USER_BEAN where _id = ?";
    // One argument slot, filled with the id at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "NICK_NAME");
      final int _cursorIndexOfFollowNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "FOLLOW_NICK_NAME");
      final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_TYPE");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_SELECTED");
      // A list rather than a single bean: zero matches give an empty list, and every matching row
      // is mapped.
      final List<AssignUserBean> _result = new ArrayList<AssignUserBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AssignUserBean _item;
        _item = new AssignUserBean();
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        _item.setNickName(_tmpNickName);
        final String _tmpFollowNickName;
        if (_cursor.isNull(_cursorIndexOfFollowNickName)) {
          _tmpFollowNickName = null;
        } else {
          _tmpFollowNickName = _cursor.getString(_cursorIndexOfFollowNickName);
        }
        _item.setFollowNickName(_tmpFollowNickName);
        final String _tmpHeadImg;
        if (_cursor.isNull(_cursorIndexOfHeadImg)) {
          _tmpHeadImg = null;
        } else {
          _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
        }
        _item.setHeadImg(_tmpHeadImg);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _item.setIsSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AssignUserBean> getPage(final int offsetNub, final int limitNub) {
    // SQLite reads LIMIT a, b as offset a and then row count b, so the binding order below
    // matters. For example, getPage(20, 10) binds 20 and then 10 and returns the 21st to 30th
    // rows, or fewer near the end of the table.
    final String _sql = "SELECT * FROM ASSIGN_USER_BEAN limit ? ,?  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offsetNub);
    _argIndex = 2;
    // SQLite treats a negative row count as no upper limit.
    _statement.bindLong(_argIndex, limitNub);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "NICK_NAME");
      final int _cursorIndexOfFollowNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "FOLLOW_NICK_NAME");
      final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_TYPE");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_SELECTED");
      final List<AssignUserBean> _result = new ArrayList<AssignUserBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AssignUserBean _item;
        _item = new AssignUserBean();
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        _item.setNickName(_tmpNickName);
        final String _tmpFollowNickName;
        if (_cursor.isNull(_cursorIndexOfFollowNickName)) {
          _tmpFollowNickName = null;
        } else {
          _tmpFollowNickName = _cursor.getString(_cursorIndexOfFollowNickName);
        }
        _item.setFollowNickName(_tmpFollowNickName);
        final String _tmpHeadImg;
        if (_cursor.isNull(_cursorIndexOfHeadImg)) {
          _tmpHeadImg = null;
        } else {
          _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
        }
        _item.setHeadImg(_tmpHeadImg);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _item.setIsSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final AssignUserBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the bean and runs the UPDATE. An OR ABORT constraint failure throws here,
      // which skips setTransactionSuccessful so that endTransaction rolls back.
      __updateAdapterOfAssignUserBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AssignUserBean> searchByKeyWord(final String keyWord) {
    // The keyword reaches LIKE unchanged, so the caller supplies any wildcards. For example,
    // "%tom%" matches nicknames containing tom, while "tom" matches only that exact text, ignoring
    // ASCII case. DISTINCT drops rows that are identical in every column.
    final String _sql = "SELECT DISTINCT * FROM ASSIGN_USER_BEAN where NICK_NAME like ? or FOLLOW_NICK_NAME like ?  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same keyword fills both placeholders. A null keyword binds NULL to each, and LIKE NULL
    // is never true, so the result is empty.
    if (keyWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyWord);
    }
    _argIndex = 2;
    if (keyWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyWord);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "NICK_NAME");
      final int _cursorIndexOfFollowNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "FOLLOW_NICK_NAME");
      final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_TYPE");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_SELECTED");
      final List<AssignUserBean> _result = new ArrayList<AssignUserBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AssignUserBean _item;
        _item = new AssignUserBean();
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        _item.setNickName(_tmpNickName);
        final String _tmpFollowNickName;
        if (_cursor.isNull(_cursorIndexOfFollowNickName)) {
          _tmpFollowNickName = null;
        } else {
          _tmpFollowNickName = _cursor.getString(_cursorIndexOfFollowNickName);
        }
        _item.setFollowNickName(_tmpFollowNickName);
        final String _tmpHeadImg;
        if (_cursor.isNull(_cursorIndexOfHeadImg)) {
          _tmpHeadImg = null;
        } else {
          _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
        }
        _item.setHeadImg(_tmpHeadImg);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _item.setIsSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final AssignUserBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts one bean per call. A failed constraint throws out of insert, and the transaction
      // ends without a commit.
      __insertionAdapterOfAssignUserBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AssignUserBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by the bean's userId only and ignores the other fields. A row that is not present
      // is not an error.
      __deletionAdapterOfAssignUserBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
