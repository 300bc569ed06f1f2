/*
 * Stores and loads UserMemberBean objects in the USER_MEMBER_BEAN table through one Room database.
 * The constructor builds every write statement once: an insert adapter, a delete adapter and an
 * update adapter that match rows on `_id`, and two shared statements for delete-by-id and
 * delete-all. Each write method first checks that it is not called inside a suspending
 * transaction, then runs its statement inside a transaction that commits only if no exception was
 * thrown. Read methods either query at once on the calling thread, or return an RxJava Single that
 * runs the query only when subscribed. All of them copy the same eleven columns into a new bean
 * per row, with `_id` feeding memberId.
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

import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's UserMemberDao implementation; all state is set in the constructor and never reassigned,
 * so one instance can serve every call against its database.
 */
@SuppressWarnings("unchecked")
public final class UserMemberRoomDao implements UserMemberDao {
  /**
   * Database that every adapter and shared statement is bound to and on which every transaction
   * here is opened.
   */
  private final RoomDatabase __db;

  /**
   * Inserts use INSERT OR ABORT, so a constraint conflict makes the statement fail with an
   * exception, which then unwinds the enclosing transaction in insert or insertAll.
   */
  private final EntityInsertionAdapter<UserMemberBean> __insertionAdapterOfUserMemberBean;

  /**
   * Deletes match on `_id` alone; every other field of the bean passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<UserMemberBean> __deletionAdapterOfUserMemberBean;

  /**
   * Updates rewrite all eleven columns of the row whose `_id` equals the bean's memberId.
   */
  private final EntityDeletionOrUpdateAdapter<UserMemberBean> __updateAdapterOfUserMemberBean;

  /**
   * Compiled once and reused: acquire hands it out, and release returns it in deleteById's finally
   * block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Parameterless statement used only by deleteAll, acquired and released the same way as the
   * delete-by-id statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserMemberRoomDao(final RoomDatabase __db) {
    this.__db = __db;
    // The bind order below must follow the column list in createQuery: placeholder 1 is BIRTHDAY
    // and placeholder 11 is choose, so reordering either side would write values into the wrong
    // columns.
    this.__insertionAdapterOfUserMemberBean = new EntityInsertionAdapter<UserMemberBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `USER_MEMBER_BEAN` (`BIRTHDAY`,`GENDER`,`HEAD_IMG`,`HEAD_IMG_SMALL`,`HEIGHT`,`NICK_NAME`,`_id`,`USER_ID`,`babyId`,`mother`,`choose`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMemberBean value) {
        // Getters bound with bindLong directly are never null-checked here; the String and Long
        // getters are checked and bound as SQL NULL when null.
        stmt.bindLong(1, value.getBirthday());
        stmt.bindLong(2, value.getGender());
        // A null String must go through bindNull, because bindString takes no null value.
        if (value.getHeadImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHeadImg());
        }
        if (value.getHeadImgSmall() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadImgSmall());
        }
        stmt.bindLong(5, value.getHeight());
        if (value.getNickName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNickName());
        }
        // memberId is stored in `_id`; a null memberId is written as NULL rather than as a number.
        if (value.getMemberId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMemberId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getUserId());
        }
        if (value.getBabyId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getBabyId());
        }
        stmt.bindLong(10, value.getMother());
        stmt.bindLong(11, value.getChoose());
      }
    };
    this.__deletionAdapterOfUserMemberBean = new EntityDeletionOrUpdateAdapter<UserMemberBean>(__db) {
      @Override
      public String createQuery() {
        // Takes a single placeholder, filled from the bean's memberId in bind below.
        return "DELETE FROM `USER_MEMBER_BEAN` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMemberBean value) {
        // When memberId is null, the WHERE clause becomes `_id` = NULL, which is never true in
        // SQL, so deleting such a bean removes no row.
        if (value.getMemberId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getMemberId());
        }
      }
    };
    this.__updateAdapterOfUserMemberBean = new EntityDeletionOrUpdateAdapter<UserMemberBean>(__db) {
      @Override
      public String createQuery() {
        // Twelve placeholders: the first eleven carry new column values and the twelfth is the
        // `_id` key in the WHERE clause.
        return "UPDATE OR ABORT `USER_MEMBER_BEAN` SET `BIRTHDAY` = ?,`GENDER` = ?,`HEAD_IMG` = ?,`HEAD_IMG_SMALL` = ?,`HEIGHT` = ?,`NICK_NAME` = ?,`_id` = ?,`USER_ID` = ?,`babyId` = ?,`mother` = ?,`choose` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserMemberBean value) {
        // Placeholders 1 to 11 are bound exactly as in the insert adapter, so the two bind methods
        // must be changed together.
        stmt.bindLong(1, value.getBirthday());
        stmt.bindLong(2, value.getGender());
        if (value.getHeadImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHeadImg());
        }
        if (value.getHeadImgSmall() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadImgSmall());
        }
        stmt.bindLong(5, value.getHeight());
        if (value.getNickName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNickName());
        }
        if (value.getMemberId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMemberId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getUserId());
        }
        if (value.getBabyId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getBabyId());
        }
        stmt.bindLong(10, value.getMother());
        stmt.bindLong(11, value.getChoose());
        // The key comes from the same memberId that is bound to placeholder 7, so `_id` is set to
        // its current value; with a null memberId the WHERE clause matches nothing and no row
        // changes.
        if (value.getMemberId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMemberId());
        }
      }
    };
    // The id placeholder is bound per call in deleteById, since the statement object is shared
    // between calls.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from USER_MEMBER_BEAN where _id = ?";
        return _query;
      }
    };
    // No WHERE clause: every row of the table is removed.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM USER_MEMBER_BEAN";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Room's guard that throws if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens, and released in finally only after endTransaction, so
    // the shared statement is returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded; callers of deleteAll get no indication of how many
      // rows went.
      _stmt.executeUpdateDelete();
      // Reached only if the delete did not throw; without this mark, endTransaction rolls the
      // delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<UserMemberBean> getAll() {
    // No WHERE and no ORDER BY, so every row is returned in whatever order SQLite yields them.
    final String _sql = "SELECT * FROM USER_MEMBER_BEAN ";
    // Pooled query holder with zero bind arguments; it must be released once the cursor is done,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the caller's thread; the false argument asks for no cursor copy and
    // the null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row loop; a missing column throws
      // here instead of silently reading a different one.
      final int _cursorIndexOfBIRTHDAY = CursorUtil.getColumnIndexOrThrow(_cursor, "BIRTHDAY");
      final int _cursorIndexOfGENDER = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
      final int _cursorIndexOfHEADIMG = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG");
      final int _cursorIndexOfHEADIMGSMALL = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG_SMALL");
      final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
      final int _cursorIndexOfNICKNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "NICK_NAME");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfBabyId = CursorUtil.getColumnIndexOrThrow(_cursor, "babyId");
      final int _cursorIndexOfMother = CursorUtil.getColumnIndexOrThrow(_cursor, "mother");
      final int _cursorIndexOfChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "choose");
      // Capacity comes from the row count, and an empty table yields an empty list, never null.
      final List<UserMemberBean> _result = new ArrayList<UserMemberBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserMemberBean _item;
        _item = new UserMemberBean();
        _item.setBirthday(_cursor.getInt(_cursorIndexOfBIRTHDAY));
        _item.setGender(_cursor.getInt(_cursorIndexOfGENDER));
        final String _tmpHeadImg;
        // Nullable columns are tested with isNull first so a stored NULL stays null in the bean
        // instead of being read as a string.
        if (_cursor.isNull(_cursorIndexOfHEADIMG)) {
          _tmpHeadImg = null;
        } else {
          _tmpHeadImg = _cursor.getString(_cursorIndexOfHEADIMG);
        }
        _item.setHeadImg(_tmpHeadImg);
        final String _tmpHeadImgSmall;
        if (_cursor.isNull(_cursorIndexOfHEADIMGSMALL)) {
          _tmpHeadImgSmall = null;
        } else {
          _tmpHeadImgSmall = _cursor.getString(_cursorIndexOfHEADIMGSMALL);
        }
        _item.setHeadImgSmall(_tmpHeadImgSmall);
        _item.setHeight(_cursor.getInt(_cursorIndexOfHEIGHT));
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNICKNAME)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNICKNAME);
        }
        _item.setNickName(_tmpNickName);
        // The `_id` column is read into memberId as a boxed Long so a NULL key survives the round
        // trip as null.
        final Long _tmpMemberId;
        if (_cursor.isNull(_cursorIndexOfMemberId)) {
          _tmpMemberId = null;
        } else {
          _tmpMemberId = _cursor.getLong(_cursorIndexOfMemberId);
        }
        _item.setMemberId(_tmpMemberId);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUSERID)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUSERID);
        }
        _item.setUserId(_tmpUserId);
        final Long _tmpBabyId;
        if (_cursor.isNull(_cursorIndexOfBabyId)) {
          _tmpBabyId = null;
        } else {
          _tmpBabyId = _cursor.getLong(_cursorIndexOfBabyId);
        }
        _item.setBabyId(_tmpBabyId);
        _item.setMother(_cursor.getInt(_cursorIndexOfMother));
        _item.setChoose(_cursor.getInt(_cursorIndexOfChoose));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor is closed and the pooled query released on every exit path, including a
      // missing-column exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<UserMemberBean>> getAllAsSingle() {
    // The statement is acquired when this method is called, but nothing is queried until the
    // returned Single is subscribed.
    final String _sql = "SELECT * FROM USER_MEMBER_BEAN ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each subscription invokes call again, rerunning the query on the same statement and
    // producing a fresh list.
    return RxRoom.createSingle(new Callable<List<UserMemberBean>>() {
      @Override
      public List<UserMemberBean> call() throws Exception {
        // Runs on whichever thread subscribes; unlike getAll there is no suspending-transaction
        // check before the query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBIRTHDAY = CursorUtil.getColumnIndexOrThrow(_cursor, "BIRTHDAY");
          final int _cursorIndexOfGENDER = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
          final int _cursorIndexOfHEADIMG = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG");
          final int _cursorIndexOfHEADIMGSMALL = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG_SMALL");
          final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
          final int _cursorIndexOfNICKNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "NICK_NAME");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
          final int _cursorIndexOfBabyId = CursorUtil.getColumnIndexOrThrow(_cursor, "babyId");
          final int _cursorIndexOfMother = CursorUtil.getColumnIndexOrThrow(_cursor, "mother");
          final int _cursorIndexOfChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "choose");
          // Row mapping is the same as in getAll; a change to the columns must be repeated in
          // every read method here.
          final List<UserMemberBean> _result = new ArrayList<UserMemberBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserMemberBean _item;
            _item = new UserMemberBean();
            _item.setBirthday(_cursor.getInt(_cursorIndexOfBIRTHDAY));
            _item.setGender(_cursor.getInt(_cursorIndexOfGENDER));
            final String _tmpHeadImg;
            if (_cursor.isNull(_cursorIndexOfHEADIMG)) {
              _tmpHeadImg = null;
            } else {
              _tmpHeadImg = _cursor.getString(_cursorIndexOfHEADIMG);
            }
            _item.setHeadImg(_tmpHeadImg);
            final String _tmpHeadImgSmall;
            if (_cursor.isNull(_cursorIndexOfHEADIMGSMALL)) {
              _tmpHeadImgSmall = null;
            } else {
              _tmpHeadImgSmall = _cursor.getString(_cursorIndexOfHEADIMGSMALL);
            }
            _item.setHeadImgSmall(_tmpHeadImgSmall);
            _item.setHeight(_cursor.getInt(_cursorIndexOfHEIGHT));
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNICKNAME)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNICKNAME);
            }
            _item.setNickName(_tmpNickName);
            final Long _tmpMemberId;
            if (_cursor.isNull(_cursorIndexOfMemberId)) {
              _tmpMemberId = null;
            } else {
              _tmpMemberId = _cursor.getLong(_cursorIndexOfMemberId);
            }
            _item.setMemberId(_tmpMemberId);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUSERID)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUSERID);
            }
            _item.setUserId(_tmpUserId);
            final Long _tmpBabyId;
            if (_cursor.isNull(_cursorIndexOfBabyId)) {
              _tmpBabyId = null;
            } else {
              _tmpBabyId = _cursor.getLong(_cursorIndexOfBabyId);
            }
            _item.setBabyId(_tmpBabyId);
            _item.setMother(_cursor.getInt(_cursorIndexOfMother));
            _item.setChoose(_cursor.getInt(_cursorIndexOfChoose));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays held so later subscriptions can
          // reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is given back only when the garbage collector finalizes this
        // callable, so it stays held for as long as the Single is reachable.
        _statement.release();
      }
    });
  }

  @Override
  public int deleteById(final long userMemberId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // The id is bound before the transaction opens; binding replaces any value left on the shared
    // statement by an earlier call.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userMemberId);
    __db.beginTransaction();
    try {
      // Taken from executeUpdateDelete inside the transaction, then returned after the commit in
      // finally has run.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public UserMemberBean getById(final long userMemberId) {
    // LIMIT 1 caps the result at one row even if several rows share the id.
    final String _sql = "SELECT * FROM USER_MEMBER_BEAN WHERE _id = (?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is bound as a long at index 1.
    _statement.bindLong(_argIndex, userMemberId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBIRTHDAY = CursorUtil.getColumnIndexOrThrow(_cursor, "BIRTHDAY");
      final int _cursorIndexOfGENDER = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
      final int _cursorIndexOfHEADIMG = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG");
      final int _cursorIndexOfHEADIMGSMALL = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG_SMALL");
      final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
      final int _cursorIndexOfNICKNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "NICK_NAME");
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfBabyId = CursorUtil.getColumnIndexOrThrow(_cursor, "babyId");
      final int _cursorIndexOfMother = CursorUtil.getColumnIndexOrThrow(_cursor, "mother");
      final int _cursorIndexOfChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "choose");
      final UserMemberBean _result;
      // moveToFirst is false on an empty cursor, which selects the null result below.
      if(_cursor.moveToFirst()) {
        _result = new UserMemberBean();
        _result.setBirthday(_cursor.getInt(_cursorIndexOfBIRTHDAY));
        _result.setGender(_cursor.getInt(_cursorIndexOfGENDER));
        final String _tmpHeadImg;
        if (_cursor.isNull(_cursorIndexOfHEADIMG)) {
          _tmpHeadImg = null;
        } else {
          _tmpHeadImg = _cursor.getString(_cursorIndexOfHEADIMG);
        }
        _result.setHeadImg(_tmpHeadImg);
        final String _tmpHeadImgSmall;
        if (_cursor.isNull(_cursorIndexOfHEADIMGSMALL)) {
          _tmpHeadImgSmall = null;
        } else {
          _tmpHeadImgSmall = _cursor.getString(_cursorIndexOfHEADIMGSMALL);
        }
        _result.setHeadImgSmall(_tmpHeadImgSmall);
        _result.setHeight(_cursor.getInt(_cursorIndexOfHEIGHT));
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNICKNAME)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNICKNAME);
        }
        _result.setNickName(_tmpNickName);
        final Long _tmpMemberId;
        if (_cursor.isNull(_cursorIndexOfMemberId)) {
          _tmpMemberId = null;
        } else {
          _tmpMemberId = _cursor.getLong(_cursorIndexOfMemberId);
        }
        _result.setMemberId(_tmpMemberId);
        final Long _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUSERID)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUSERID);
        }
        _result.setUserId(_tmpUserId);
        final Long _tmpBabyId;
        if (_cursor.isNull(_cursorIndexOfBabyId)) {
          _tmpBabyId = null;
        } else {
          _tmpBabyId = _cursor.getLong(_cursorIndexOfBabyId);
        }
        _result.setBabyId(_tmpBabyId);
        _result.setMother(_cursor.getInt(_cursorIndexOfMother));
        _result.setChoose(_cursor.getInt(_cursorIndexOfChoose));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final UserMemberBean... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserMemberBean.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final UserMemberBean userBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserMemberBean.insert(userBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserMemberBean userBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserMemberBean.handle(userBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserMemberBean user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserMemberBean.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<UserMemberBean> getSingleById(final long userMemberId) {
    // No LIMIT here; if several rows matched, only the first is mapped, because the code below
    // reads just the first cursor position.
    final String _sql = "SELECT * FROM USER_MEMBER_BEAN WHERE _id = (?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userMemberId);
    return RxRoom.createSingle(new Callable<UserMemberBean>() {
      @Override
      public UserMemberBean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBIRTHDAY = CursorUtil.getColumnIndexOrThrow(_cursor, "BIRTHDAY");
          final int _cursorIndexOfGENDER = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
          final int _cursorIndexOfHEADIMG = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG");
          final int _cursorIndexOfHEADIMGSMALL = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG_SMALL");
          final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
          final int _cursorIndexOfNICKNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "NICK_NAME");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
          final int _cursorIndexOfBabyId = CursorUtil.getColumnIndexOrThrow(_cursor, "babyId");
          final int _cursorIndexOfMother = CursorUtil.getColumnIndexOrThrow(_cursor, "mother");
          final int _cursorIndexOfChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "choose");
          final UserMemberBean _result;
          // Reads only the first row; an empty cursor leaves the result null and leads to the
          // error below.
          if(_cursor.moveToFirst()) {
            _result = new UserMemberBean();
            _result.setBirthday(_cursor.getInt(_cursorIndexOfBIRTHDAY));
            _result.setGender(_cursor.getInt(_cursorIndexOfGENDER));
            final String _tmpHeadImg;
            if (_cursor.isNull(_cursorIndexOfHEADIMG)) {
              _tmpHeadImg = null;
            } else {
              _tmpHeadImg = _cursor.getString(_cursorIndexOfHEADIMG);
            }
            _result.setHeadImg(_tmpHeadImg);
            final String _tmpHeadImgSmall;
            if (_cursor.isNull(_cursorIndexOfHEADIMGSMALL)) {
              _tmpHeadImgSmall = null;
            } else {
              _tmpHeadImgSmall = _cursor.getString(_cursorIndexOfHEADIMGSMALL);
            }
            _result.setHeadImgSmall(_tmpHeadImgSmall);
            _result.setHeight(_cursor.getInt(_cursorIndexOfHEIGHT));
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNICKNAME)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNICKNAME);
            }
            _result.setNickName(_tmpNickName);
            final Long _tmpMemberId;
            if (_cursor.isNull(_cursorIndexOfMemberId)) {
              _tmpMemberId = null;
            } else {
              _tmpMemberId = _cursor.getLong(_cursorIndexOfMemberId);
            }
            _result.setMemberId(_tmpMemberId);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUSERID)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUSERID);
            }
            _result.setUserId(_tmpUserId);
            final Long _tmpBabyId;
            if (_cursor.isNull(_cursorIndexOfBabyId)) {
              _tmpBabyId = null;
            } else {
              _tmpBabyId = _cursor.getLong(_cursorIndexOfBabyId);
            }
            _result.setBabyId(_tmpBabyId);
            _result.setMother(_cursor.getInt(_cursorIndexOfMother));
            _result.setChoose(_cursor.getInt(_cursorIndexOfChoose));
          } else {
            _result = null;
          }
          // For example, subscribing with id 42 when no row has `_id` 42 ends in onError with
          // EmptyResultSetException, whose message includes this SQL text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same deferred release as in getAllAsSingle: the statement is held until the collector
      // finalizes this callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<UserMemberBean>> getSingleListById(final long userMemberId) {
    // Because of LIMIT 1 the emitted list holds at most one bean, and it is empty rather than an
    // error when no row matches.
    final String _sql = "SELECT * FROM USER_MEMBER_BEAN WHERE _id = (?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userMemberId);
    return RxRoom.createSingle(new Callable<List<UserMemberBean>>() {
      @Override
      public List<UserMemberBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBIRTHDAY = CursorUtil.getColumnIndexOrThrow(_cursor, "BIRTHDAY");
          final int _cursorIndexOfGENDER = CursorUtil.getColumnIndexOrThrow(_cursor, "GENDER");
          final int _cursorIndexOfHEADIMG = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG");
          final int _cursorIndexOfHEADIMGSMALL = CursorUtil.getColumnIndexOrThrow(_cursor, "HEAD_IMG_SMALL");
          final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
          final int _cursorIndexOfNICKNAME = CursorUtil.getColumnIndexOrThrow(_cursor, "NICK_NAME");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUSERID = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
          final int _cursorIndexOfBabyId = CursorUtil.getColumnIndexOrThrow(_cursor, "babyId");
          final int _cursorIndexOfMother = CursorUtil.getColumnIndexOrThrow(_cursor, "mother");
          final int _cursorIndexOfChoose = CursorUtil.getColumnIndexOrThrow(_cursor, "choose");
          final List<UserMemberBean> _result = new ArrayList<UserMemberBean>(_cursor.getCount());
          // A while loop over moveToNext is used here even though the limit allows no more than
          // one pass.
          while (_cursor.moveToNext()) {
            final UserMemberBean _item;
            _item = new UserMemberBean();
            _item.setBirthday(_cursor.getInt(_cursorIndexOfBIRTHDAY));
            _item.setGender(_cursor.getInt(_cursorIndexOfGENDER));
            final String _tmpHeadImg;
            if (_cursor.isNull(_cursorIndexOfHEADIMG)) {
              _tmpHeadImg = null;
            } else {
              _tmpHeadImg = _cursor.getString(_cursorIndexOfHEADIMG);
            }
            _item.setHeadImg(_tmpHeadImg);
            final String _tmpHeadImgSmall;
            if (_cursor.isNull(_cursorIndexOfHEADIMGSMALL)) {
              _tmpHeadImgSmall = null;
            } else {
              _tmpHeadImgSmall = _cursor.getString(_cursorIndexOfHEADIMGSMALL);
            }
            _item.setHeadImgSmall(_tmpHeadImgSmall);
            _item.setHeight(_cursor.getInt(_cursorIndexOfHEIGHT));
            final String _tmpNickName;
            if (_cursor.isNull(_cursorIndexOfNICKNAME)) {
              _tmpNickName = null;
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNICKNAME);
            }
            _item.setNickName(_tmpNickName);
            final Long _tmpMemberId;
            if (_cursor.isNull(_cursorIndexOfMemberId)) {
              _tmpMemberId = null;
            } else {
              _tmpMemberId = _cursor.getLong(_cursorIndexOfMemberId);
            }
            _item.setMemberId(_tmpMemberId);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUSERID)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUSERID);
            }
            _item.setUserId(_tmpUserId);
            final Long _tmpBabyId;
            if (_cursor.isNull(_cursorIndexOfBabyId)) {
              _tmpBabyId = null;
            } else {
              _tmpBabyId = _cursor.getLong(_cursorIndexOfBabyId);
            }
            _item.setBabyId(_tmpBabyId);
            _item.setMother(_cursor.getInt(_cursorIndexOfMother));
            _item.setChoose(_cursor.getInt(_cursorIndexOfChoose));
            _result.add(_item);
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

  /**
   * Empty because every column maps straight to int, long or String, so no type converter is
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
