/*
 * Maps UserBean objects to and from rows of the USER_BEAN table through a Room database. The
 * constructor builds one statement holder per write operation (insert, update, delete by _id,
 * delete all), all tied to the same RoomDatabase. Each write method wraps its statement in a
 * transaction that commits only if setTransactionSuccessful runs before endTransaction. getAll
 * reads on the calling thread, while getFirstSingle and getById wrap the same row-to-bean mapping
 * in an RxJava Single that queries when subscribed. The column order in the insert and update SQL
 * must match the bind positions used by the adapters.
 */
package com.dralerex.drasalor.android.lib_common.db;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralerex.drasalor.android.lib_common.bean.UserBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of UserBeanDao. The synchronous methods first call
 * assertNotSuspendingTransaction, which lets Room refuse to run them inside a suspending
 * transaction. Holds no per-call state beyond the statement holders built once in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserBeanDao {
  // Shared database handle. Every adapter and shared statement below is created against it, so the
  // transactions begun on it cover their statements.
  private final RoomDatabase __db;

  // Used only by insert. INSERT OR ABORT makes a constraint conflict, such as a duplicate _id,
  // throw instead of replacing the existing row.
  private final EntityInsertionAdapter<UserBean> __insertionAdapterOfUserBean;

  // Deletes by _id alone, so the other fields of the bean passed in play no part in which row is
  // removed.
  private final EntityDeletionOrUpdateAdapter<UserBean> __deletionAdapterOfUserBean;

  // Rewrites all sixteen columns of the row whose _id matches the bean's userId.
  private final EntityDeletionOrUpdateAdapter<UserBean> __updateAdapterOfUserBean;

  // Reusable statement for deleteAll. Each acquire must be paired with a release so the statement
  // can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the statement holders; no SQL runs until one of the DAO methods is called.
  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserBean = new EntityInsertionAdapter<UserBean>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes placeholder positions 1 to 16, and bind below fills them in the
        // same order. Adding or moving a column means changing this list, bind, the update query
        // and its bind together.
        return "INSERT OR ABORT INTO `USER_BEAN` (`BIRTHDAY`,`EMAIL`,`GENDER`,`HEAD_IMG`,`HEAD_IMG_SMALL`,`HEIGHT`,`MOBILE_PHONE`,`NICK_NAME`,`SESSION_TOKEN`,`STATUS`,`SEARCH_MOBILE_PHONE`,`NEED_BIND_MOBILE_PHONE`,`NEED_UPDATE`,`_id`,`mother`,`weight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBean value) {
        stmt.bindLong(1, value.getBirthday());
        if (value.getEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmail());
        }
        stmt.bindLong(3, value.getGender());
        if (value.getHeadImg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadImg());
        }
        if (value.getHeadImgSmall() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHeadImgSmall());
        }
        stmt.bindLong(6, value.getHeight());
        if (value.getMobilePhone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMobilePhone());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNickName());
        }
        if (value.getSessionToken() == null) {
          stmt.bindNull(9);
        } else {
          // The Long session token is auto-unboxed and stored as an integer column.
          stmt.bindLong(9, value.getSessionToken());
        }
        stmt.bindLong(10, value.getStatus());
        stmt.bindLong(11, value.getSearchMobilePhone());
        final int _tmp;
        // Booleans are stored as 0 or 1. The readers below turn any nonzero value back into true.
        _tmp = value.isNeedBindMobilePhone() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isNeedUpdate() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getUserId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getUserId());
        }
        stmt.bindLong(15, value.getMother());
        // Weight is bound as a double but read back with getFloat, so it comes back as a float.
        stmt.bindDouble(16, value.getWeight());
      }
    };
    this.__deletionAdapterOfUserBean = new EntityDeletionOrUpdateAdapter<UserBean>(__db) {
      @Override
      public String createQuery() {
        // A bean whose userId is null binds NULL here. In SQL, `_id = NULL` is never true, so such
        // a delete removes nothing.
        return "DELETE FROM `USER_BEAN` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBean value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUserId());
        }
      }
    };
    this.__updateAdapterOfUserBean = new EntityDeletionOrUpdateAdapter<UserBean>(__db) {
      @Override
      public String createQuery() {
        // 17 placeholders in all: 16 SET values followed by the WHERE key. Because _id is set to
        // the same userId it is matched on, the row keeps its key.
        return "UPDATE OR ABORT `USER_BEAN` SET `BIRTHDAY` = ?,`EMAIL` = ?,`GENDER` = ?,`HEAD_IMG` = ?,`HEAD_IMG_SMALL` = ?,`HEIGHT` = ?,`MOBILE_PHONE` = ?,`NICK_NAME` = ?,`SESSION_TOKEN` = ?,`STATUS` = ?,`SEARCH_MOBILE_PHONE` = ?,`NEED_BIND_MOBILE_PHONE` = ?,`NEED_UPDATE` = ?,`_id` = ?,`mother` = ?,`weight` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBean value) {
        stmt.bindLong(1, value.getBirthday());
        if (value.getEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmail());
        }
        stmt.bindLong(3, value.getGender());
        if (value.getHeadImg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadImg());
        }
        if (value.getHeadImgSmall() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHeadImgSmall());
        }
        stmt.bindLong(6, value.getHeight());
        if (value.getMobilePhone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMobilePhone());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNickName());
        }
        if (value.getSessionToken() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getSessionToken());
        }
        stmt.bindLong(10, value.getStatus());
        stmt.bindLong(11, value.getSearchMobilePhone());
        final int _tmp;
        _tmp = value.isNeedBindMobilePhone() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isNeedUpdate() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        // Index 14 is the SET value for _id. Index 17 below is the WHERE key.
        if (value.getUserId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getUserId());
        }
        stmt.bindLong(15, value.getMother());
        stmt.bindDouble(16, value.getWeight());
        // With a null userId the WHERE clause compares against NULL, matches no row, and the
        // update changes nothing.
        if (value.getUserId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM USER_BEAN";
        return _query;
      }
    };
  }

  // Returns an empty list because every column maps to a primitive, String or Long that SQLite can
  // hold without a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final UserBean userBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, for example on a duplicate _id, setTransactionSuccessful is skipped
      // and endTransaction in finally rolls the transaction back.
      __insertionAdapterOfUserBean.insert(userBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserBean userBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded here. Updating a bean whose
      // row does not exist therefore passes silently.
      __updateAdapterOfUserBean.handle(userBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserBean user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with update, the affected-row count is dropped, so deleting a missing row raises no
      // error.
      __deletionAdapterOfUserBean.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. It is released in finally after
    // endTransaction, so it goes back to the shared holder even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<UserBean> getAll() {
    // There is no ORDER BY, so the order of rows follows whatever SQLite returns.
    final String _sql = "SELECT * FROM USER_BEAN ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs immediately on the caller's thread, unlike the Single-based reads below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is missing, which surfaces a schema mismatch before any bean is built.
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "BIRTHDAY");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "EMAIL");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
      final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG");
      final int _cursorIndexOfHeadImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG_SMALL");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
      final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "MOBILE_PHONE");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "NICK_NAME");
      final int _cursorIndexOfSessionToken = CursorUtil.getColumnIndexOrThrow(_cursor, "SESSION_TOKEN");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
      final int _cursorIndexOfSearchMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "SEARCH_MOBILE_PHONE");
      final int _cursorIndexOfNeedBindMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "NEED_BIND_MOBILE_PHONE");
      final int _cursorIndexOfNeedUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NEED_UPDATE");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfMother = CursorUtil.getColumnIndexOrThrow(_cursor, "mother");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      // Sized from the row count. An empty table yields an empty list, never null.
      final List<UserBean> _result = new ArrayList<UserBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserBean _item;
        _item = new UserBean();
        final int _tmpBirthday;
        _tmpBirthday = _cursor.getInt(_cursorIndexOfBirthday);
        _item.setBirthday(_tmpBirthday);
        final String _tmpEmail;
        // Each nullable column is checked with isNull first, so SQL NULL becomes a Java null
        // rather than an empty string or zero.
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
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        _item.setNickName(_tmpNickName);
        final Long _tmpSessionToken;
        // Kept boxed so a NULL token stays null instead of turning into 0.
        if (_cursor.isNull(_cursorIndexOfSessionToken)) {
          _tmpSessionToken = null;
        } else {
          _tmpSessionToken = _cursor.getLong(_cursorIndexOfSessionToken);
        }
        _item.setSessionToken(_tmpSessionToken);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpSearchMobilePhone;
        _tmpSearchMobilePhone = _cursor.getInt(_cursorIndexOfSearchMobilePhone);
        _item.setSearchMobilePhone(_tmpSearchMobilePhone);
        final boolean _tmpNeedBindMobilePhone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedBindMobilePhone);
        // Any nonzero value maps to true: 1 gives true and 0 gives false.
        _tmpNeedBindMobilePhone = _tmp != 0;
        _item.setNeedBindMobilePhone(_tmpNeedBindMobilePhone);
        final boolean _tmpNeedUpdate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNeedUpdate);
        _tmpNeedUpdate = _tmp_1 != 0;
        _item.setNeedUpdate(_tmpNeedUpdate);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final int _tmpMother;
        _tmpMother = _cursor.getInt(_cursorIndexOfMother);
        _item.setMother(_tmpMother);
        final float _tmpWeight;
        _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns both to Room even when
      // mapping throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<UserBean>> getFirstSingle() {
    // LIMIT 1 caps the list at one bean. An empty table emits an empty list as a success, unlike
    // getById, which signals an error.
    final String _sql = "SELECT * FROM USER_BEAN LIMIT 1";
    // The statement is acquired now, but it is only executed when the Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs call once per subscription, so every subscriber gets a fresh cursor over
    // the current table contents.
    return RxRoom.createSingle(new Callable<List<UserBean>>() {
      @Override
      public List<UserBean> call() throws Exception {
        // Runs on whichever scheduler the subscriber uses. This path has no
        // assertNotSuspendingTransaction check.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "BIRTHDAY");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "EMAIL");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
          final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG");
          final int _cursorIndexOfHeadImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG_SMALL");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
          final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "MOBILE_PHONE");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "NICK_NAME");
          final int _cursorIndexOfSessionToken = CursorUtil.getColumnIndexOrThrow(_cursor, "SESSION_TOKEN");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
          final int _cursorIndexOfSearchMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "SEARCH_MOBILE_PHONE");
          final int _cursorIndexOfNeedBindMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "NEED_BIND_MOBILE_PHONE");
          final int _cursorIndexOfNeedUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NEED_UPDATE");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfMother = CursorUtil.getColumnIndexOrThrow(_cursor, "mother");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final List<UserBean> _result = new ArrayList<UserBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserBean _item;
            _item = new UserBean();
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
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            _item.setNickName(_tmpNickName);
            final Long _tmpSessionToken;
            if (_cursor.isNull(_cursorIndexOfSessionToken)) {
              _tmpSessionToken = null;
            } else {
              _tmpSessionToken = _cursor.getLong(_cursorIndexOfSessionToken);
            }
            _item.setSessionToken(_tmpSessionToken);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final int _tmpSearchMobilePhone;
            _tmpSearchMobilePhone = _cursor.getInt(_cursorIndexOfSearchMobilePhone);
            _item.setSearchMobilePhone(_tmpSearchMobilePhone);
            final boolean _tmpNeedBindMobilePhone;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNeedBindMobilePhone);
            _tmpNeedBindMobilePhone = _tmp != 0;
            _item.setNeedBindMobilePhone(_tmpNeedBindMobilePhone);
            final boolean _tmpNeedUpdate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfNeedUpdate);
            _tmpNeedUpdate = _tmp_1 != 0;
            _item.setNeedUpdate(_tmpNeedUpdate);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final int _tmpMother;
            _tmpMother = _cursor.getInt(_cursorIndexOfMother);
            _item.setMother(_tmpMother);
            final float _tmpWeight;
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            _item.setWeight(_tmpWeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays alive so later subscriptions can
          // run it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<UserBean> getById(final int userIds) {
    // The single placeholder is bound once, here, so every subscription queries the same id.
    final String _sql = "SELECT * FROM USER_BEAN WHERE _id = (?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding. For example, 42 binds as 42L.
    _statement.bindLong(_argIndex, userIds);
    return RxRoom.createSingle(new Callable<UserBean>() {
      @Override
      public UserBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "BIRTHDAY");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "EMAIL");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
          final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG");
          final int _cursorIndexOfHeadImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG_SMALL");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
          final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "MOBILE_PHONE");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "NICK_NAME");
          final int _cursorIndexOfSessionToken = CursorUtil.getColumnIndexOrThrow(_cursor, "SESSION_TOKEN");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "STATUS");
          final int _cursorIndexOfSearchMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "SEARCH_MOBILE_PHONE");
          final int _cursorIndexOfNeedBindMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "NEED_BIND_MOBILE_PHONE");
          final int _cursorIndexOfNeedUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NEED_UPDATE");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfMother = CursorUtil.getColumnIndexOrThrow(_cursor, "mother");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final UserBean _result;
          // Only the first row is mapped. When no row matches, _result is left null.
          if(_cursor.moveToFirst()) {
            _result = new UserBean();
            final int _tmpBirthday;
            _tmpBirthday = _cursor.getInt(_cursorIndexOfBirthday);
            _result.setBirthday(_tmpBirthday);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _result.setEmail(_tmpEmail);
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            _result.setGender(_tmpGender);
            final String _tmpHeadImg;
            if (_cursor.isNull(_cursorIndexOfHeadImg)) {
              _tmpHeadImg = null;
            } else {
              _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
            }
            _result.setHeadImg(_tmpHeadImg);
            final String _tmpHeadImgSmall;
            if (_cursor.isNull(_cursorIndexOfHeadImgSmall)) {
              _tmpHeadImgSmall = null;
            } else {
              _tmpHeadImgSmall = _cursor.getString(_cursorIndexOfHeadImgSmall);
            }
            _result.setHeadImgSmall(_tmpHeadImgSmall);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _result.setHeight(_tmpHeight);
            final String _tmpMobilePhone;
            if (_cursor.isNull(_cursorIndexOfMobilePhone)) {
              _tmpMobilePhone = null;
            } else {
              _tmpMobilePhone = _cursor.getString(_cursorIndexOfMobilePhone);
            }
            _result.setMobilePhone(_tmpMobilePhone);
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            }
            _result.setNickName(_tmpNickName);
            final Long _tmpSessionToken;
            if (_cursor.isNull(_cursorIndexOfSessionToken)) {
              _tmpSessionToken = null;
            } else {
              _tmpSessionToken = _cursor.getLong(_cursorIndexOfSessionToken);
            }
            _result.setSessionToken(_tmpSessionToken);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final int _tmpSearchMobilePhone;
            _tmpSearchMobilePhone = _cursor.getInt(_cursorIndexOfSearchMobilePhone);
            _result.setSearchMobilePhone(_tmpSearchMobilePhone);
            final boolean _tmpNeedBindMobilePhone;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNeedBindMobilePhone);
            _tmpNeedBindMobilePhone = _tmp != 0;
            _result.setNeedBindMobilePhone(_tmpNeedBindMobilePhone);
            final boolean _tmpNeedUpdate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfNeedUpdate);
            _tmpNeedUpdate = _tmp_1 != 0;
            _result.setNeedUpdate(_tmpNeedUpdate);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            _result.setUserId(_tmpUserId);
            final int _tmpMother;
            _tmpMother = _cursor.getInt(_cursorIndexOfMother);
            _result.setMother(_tmpMother);
            final float _tmpWeight;
            _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
            _result.setWeight(_tmpWeight);
          } else {
            _result = null;
          }
          if(_result == null) {
            // An unmatched id becomes an EmptyResultSetException, which the Single delivers
            // through onError. For example, getById(42) with no row 42 fails with a message that
            // includes the SQL text.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
