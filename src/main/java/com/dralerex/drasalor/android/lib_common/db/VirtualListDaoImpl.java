/*
 * Implements VirtualListDao against a Room database holding the VIRTUAL_LIST_BEAN table. The
 * constructor builds an insertion adapter, an update adapter, a deletion adapter and two shared
 * delete statements, all tied to the same database. Each write method wraps its adapter or
 * statement in a transaction that is marked successful only if the write does not throw. Reads run
 * SELECT * and map each cursor row into a new VirtualListBean column by column, turning stored 0/1
 * integers back into booleans and SQL NULL into null. getAll runs on the calling thread, while
 * getAllSingle defers the same mapping into a Single.
 */
package com.dralerex.drasalor.android.lib_common.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralerex.drasalor.android.lib_common.bean.VirtualListBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VirtualListDaoImpl implements VirtualListDao {
  // Database shared by every adapter and statement below; all transactions begin and end on it.
  private final RoomDatabase __db;

  // Builds and binds the 13-column INSERT; its bind order must match the column list in
  // createQuery.
  private final EntityInsertionAdapter<VirtualListBean> __insertionAdapterOfVirtualListBean;

  private final EntityDeletionOrUpdateAdapter<VirtualListBean> __deletionAdapterOfVirtualListBean;

  private final EntityDeletionOrUpdateAdapter<VirtualListBean> __updateAdapterOfVirtualListBean;

  // Compiled once and reused; every acquire must be paired with a release, which the delete
  // methods do in their finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VirtualListDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVirtualListBean = new EntityInsertionAdapter<VirtualListBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw, which skips setTransactionSuccessful in
        // insert and insertAll so the transaction rolls back.
        return "INSERT OR ABORT INTO `VIRTUAL_LIST_BEAN` (`rowid`,`BIRTHDAY`,`EMAIL`,`GENDER`,`HEAD_IMG`,`HEAD_IMG_SMALL`,`HEIGHT`,`MOBILE_PHONE`,`NEED_BIND_MOBILE_PHONE`,`NEED_UPDATE`,`NICK_NAME`,`STATUS`,`USER_ID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VirtualListBean value) {
        // A null rowid binds NULL, and SQLite then assigns a fresh rowid to the new row.
        if (value.getRowid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowid());
        }
        // Primitive int fields are never null, so they bind directly without a null branch.
        stmt.bindLong(2, value.getBirthday());
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        stmt.bindLong(4, value.getGender());
        if (value.getHeadImg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHeadImg());
        }
        if (value.getHeadImgSmall() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHeadImgSmall());
        }
        stmt.bindLong(7, value.getHeight());
        if (value.getMobilePhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMobilePhone());
        }
        final int _tmp;
        // Booleans are stored as integers: true binds 1 and false binds 0, which the readers turn
        // back with a nonzero test.
        _tmp = value.getNeedBindMobilePhone() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getNeedUpdate() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getNickName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNickName());
        }
        stmt.bindLong(12, value.getStatus());
        if (value.getUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getUserId());
        }
      }
    };
    // Deletes match on rowid alone, so other columns of the passed bean do not affect which row
    // goes.
    this.__deletionAdapterOfVirtualListBean = new EntityDeletionOrUpdateAdapter<VirtualListBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `VIRTUAL_LIST_BEAN` WHERE `rowid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VirtualListBean value) {
        // With a null rowid the WHERE clause becomes rowid = NULL, which SQL never treats as true,
        // so no row is deleted.
        if (value.getRowid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowid());
        }
      }
    };
    this.__updateAdapterOfVirtualListBean = new EntityDeletionOrUpdateAdapter<VirtualListBean>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including rowid, and the row is found by the 14th placeholder
        // in the WHERE clause.
        return "UPDATE OR ABORT `VIRTUAL_LIST_BEAN` SET `rowid` = ?,`BIRTHDAY` = ?,`EMAIL` = ?,`GENDER` = ?,`HEAD_IMG` = ?,`HEAD_IMG_SMALL` = ?,`HEIGHT` = ?,`MOBILE_PHONE` = ?,`NEED_BIND_MOBILE_PHONE` = ?,`NEED_UPDATE` = ?,`NICK_NAME` = ?,`STATUS` = ?,`USER_ID` = ? WHERE `rowid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VirtualListBean value) {
        if (value.getRowid() == null) {
          stmt.bindNull(1);
        } else {
          // Placeholder 1 and placeholder 14 both take getRowid, so the update keeps the row's
          // rowid unchanged.
          stmt.bindLong(1, value.getRowid());
        }
        stmt.bindLong(2, value.getBirthday());
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        stmt.bindLong(4, value.getGender());
        if (value.getHeadImg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHeadImg());
        }
        if (value.getHeadImgSmall() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHeadImgSmall());
        }
        stmt.bindLong(7, value.getHeight());
        if (value.getMobilePhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMobilePhone());
        }
        final int _tmp;
        _tmp = value.getNeedBindMobilePhone() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getNeedUpdate() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getNickName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNickName());
        }
        stmt.bindLong(12, value.getStatus());
        if (value.getUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getUserId());
        }
        // Binds the WHERE key; a null rowid here matches no row, so the update changes nothing.
        if (value.getRowid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getRowid());
        }
      }
    };
    // One placeholder, filled by deleteByUserId at index 1 before each run.
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from VIRTUAL_LIST_BEAN where USER_ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VIRTUAL_LIST_BEAN";
        return _query;
      }
    };
  }

  // Returns an empty list because every column maps straight to a primitive, String or Long
  // without a type converter.
  public static java.util.List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The transaction is committed only if this delete returns normally; otherwise
      // endTransaction rolls it back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction and in finally, so the shared statement goes back
      // even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<VirtualListBean> getAll() {
    final String _sql = "SELECT * FROM VIRTUAL_LIST_BEAN ";
    // Pooled query object with zero bind arguments; it is handed back in the finally block after
    // the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop, and a missing column throws
      // instead of reading a wrong index.
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "BIRTHDAY");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "EMAIL");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
      final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG");
      final int _cursorIndexOfHeadImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG_SMALL");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
      final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "MOBILE_PHONE");
      final int _cursorIndexOfNeedBindMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "NEED_BIND_MOBILE_PHONE");
      final int _cursorIndexOfNeedUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NEED_UPDATE");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "NICK_NAME");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      // Sizes the list from the row count, so e.g. 5 rows give capacity 5 and no resizing.
      final List<VirtualListBean> _result = new ArrayList<VirtualListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VirtualListBean _item;
        _item = new VirtualListBean();
        final Long _tmpRowid;
        // Nullable Long columns check isNull first because getLong cannot express SQL NULL.
        if (_cursor.isNull(_cursorIndexOfRowid)) {
          _tmpRowid = null;
        } else {
          _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
        }
        _item.setRowid(_tmpRowid);
        final int _tmpBirthday;
        // Read with getInt even though it was written with bindLong, so the value lands in the int
        // field.
        _tmpBirthday = _cursor.getInt(_cursorIndexOfBirthday);
        _item.setBirthday(_tmpBirthday);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpHeadImg;
        if (_cursor.isNull(_cursorIndexOfHeadImg)) {
          _tmpHeadImg = null;
        } else {
          _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
        }
        _item.setHeadImg(_tmpHeadImg);
        final String _tmpHeadImgSmall;
        if (_cursor.isNull(_cursorIndexOfHeadImgSmall)) {
          _tmpHeadImgSmall = null;
        } else {
          _tmpHeadImgSmall = _cursor.getString(_cursorIndexOfHeadImgSmall);
        }
        _item.setHeadImgSmall(_tmpHeadImgSmall);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final String _tmpMobilePhone;
        if (_cursor.isNull(_cursorIndexOfMobilePhone)) {
          _tmpMobilePhone = null;
        } else {
          _tmpMobilePhone = _cursor.getString(_cursorIndexOfMobilePhone);
        }
        _item.setMobilePhone(_tmpMobilePhone);
        final boolean _tmpNeedBindMobilePhone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedBindMobilePhone);
        // Any nonzero value reads as true: a stored 1 gives true and 0 gives false.
        _tmpNeedBindMobilePhone = _tmp != 0;
        _item.setNeedBindMobilePhone(_tmpNeedBindMobilePhone);
        final boolean _tmpNeedUpdate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNeedUpdate);
        _tmpNeedUpdate = _tmp_1 != 0;
        _item.setNeedUpdate(_tmpNeedUpdate);
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        _item.setNickName(_tmpNickName);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      // An empty table yields an empty list rather than null.
      return _result;
    } finally {
      _cursor.close();
      // Cursor closes before the pooled statement is released, on both normal return and
      // exception.
      _statement.release();
    }
  }

  @Override
  public Single<List<VirtualListBean>> getAllSingle() {
    final String _sql = "SELECT * FROM VIRTUAL_LIST_BEAN ";
    // The query object is acquired when getAllSingle is called, not when the Single runs, and is
    // shared by every run of this Callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<VirtualListBean>>() {
      @Override
      public List<VirtualListBean> call() throws Exception {
        // The query runs only when call executes, so getAllSingle itself touches no rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same by-name column lookup as getAll, redone on each call because each call opens a
          // new cursor.
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "BIRTHDAY");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "EMAIL");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
          final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG");
          final int _cursorIndexOfHeadImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG_SMALL");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
          final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "MOBILE_PHONE");
          final int _cursorIndexOfNeedBindMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "NEED_BIND_MOBILE_PHONE");
          final int _cursorIndexOfNeedUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NEED_UPDATE");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "NICK_NAME");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
          // Row mapping below matches getAll field for field; a change to the table must be made
          // in both loops.
          final List<VirtualListBean> _result = new ArrayList<VirtualListBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VirtualListBean _item;
            _item = new VirtualListBean();
            final Long _tmpRowid;
            if (_cursor.isNull(_cursorIndexOfRowid)) {
              _tmpRowid = null;
            } else {
              _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
            }
            _item.setRowid(_tmpRowid);
            final int _tmpBirthday;
            _tmpBirthday = _cursor.getInt(_cursorIndexOfBirthday);
            _item.setBirthday(_tmpBirthday);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _item.setEmail(_tmpEmail);
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            _item.setGender(_tmpGender);
            final String _tmpHeadImg;
            if (_cursor.isNull(_cursorIndexOfHeadImg)) {
              _tmpHeadImg = null;
            } else {
              _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
            }
            _item.setHeadImg(_tmpHeadImg);
            final String _tmpHeadImgSmall;
            if (_cursor.isNull(_cursorIndexOfHeadImgSmall)) {
              _tmpHeadImgSmall = null;
            } else {
              _tmpHeadImgSmall = _cursor.getString(_cursorIndexOfHeadImgSmall);
            }
            _item.setHeadImgSmall(_tmpHeadImgSmall);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _item.setHeight(_tmpHeight);
            final String _tmpMobilePhone;
            if (_cursor.isNull(_cursorIndexOfMobilePhone)) {
              _tmpMobilePhone = null;
            } else {
              _tmpMobilePhone = _cursor.getString(_cursorIndexOfMobilePhone);
            }
            _item.setMobilePhone(_tmpMobilePhone);
            final boolean _tmpNeedBindMobilePhone;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNeedBindMobilePhone);
            // Nonzero becomes true, as in getAll.
            _tmpNeedBindMobilePhone = _tmp != 0;
            _item.setNeedBindMobilePhone(_tmpNeedBindMobilePhone);
            final boolean _tmpNeedUpdate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfNeedUpdate);
            _tmpNeedUpdate = _tmp_1 != 0;
            _item.setNeedUpdate(_tmpNeedUpdate);
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            _item.setNickName(_tmpNickName);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            _result.add(_item);
          }
          // An empty table makes the Single emit an empty list.
          return _result;
        } finally {
          // Only the cursor closes here; the statement stays held for later runs of this Callable.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is handed back only when this Callable object is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public int deleteByUserId(final long userMemberId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    int _argIndex = 1;
    // The user id is bound before the transaction starts, at the single placeholder, index 1.
    _stmt.bindLong(_argIndex, userMemberId);
    __db.beginTransaction();
    try {
      // Counts deleted rows, e.g. three rows with that USER_ID give 3; the count is returned only
      // after the commit mark is set.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released in finally so the statement goes back even when the delete throws.
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  @Override
  public void insert(final VirtualListBean nutritionBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, the transaction is not marked successful and endTransaction rolls it
      // back.
      __insertionAdapterOfVirtualListBean.insert(nutritionBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final VirtualListBean... nutritionBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All beans go in under one transaction, so a failure on any of them rolls back the whole
      // batch; an empty array inserts nothing.
      __insertionAdapterOfVirtualListBean.insert(nutritionBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final VirtualListBean nutritionBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates the row whose rowid matches the bean; the affected-row count from handle is not
      // returned.
      __updateAdapterOfVirtualListBean.handle(nutritionBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final VirtualListBean nutritionBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row matching the bean's rowid; a bean with a null rowid deletes nothing.
      __deletionAdapterOfVirtualListBean.handle(nutritionBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
