/*
 * Implements SaveDynamicDao on a RoomDatabase by binding SQLite statements by hand. The
 * constructor builds four reusable statement helpers: insert, delete by _id, update by _id and
 * delete-all. All four share the one database. Each write method runs its helper inside a
 * transaction of its own. getAll copies every cursor row into a SaveDynamicBean, finding each
 * column by name. The 18 columns follow one fixed order, and the SQL strings and bind indices must
 * stay in step with it.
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

import com.dralerex.drasalor.android.lib_common.bean.SaveDynamicBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SaveDynamicDaoImpl implements SaveDynamicDao {
  // Database used by every helper and query, and the source of the transaction calls.
  private final RoomDatabase __db;

  // Binds a bean into the 18-placeholder INSERT and is reused for each insert call.
  private final EntityInsertionAdapter<SaveDynamicBean> __insertionAdapterOfSaveDynamicBean;

  // Binds only the _id key into the DELETE statement.
  private final EntityDeletionOrUpdateAdapter<SaveDynamicBean> __deletionAdapterOfSaveDynamicBean;

  // Binds all 18 columns and then the _id key again for the WHERE clause, 19 values in all.
  private final EntityDeletionOrUpdateAdapter<SaveDynamicBean> __updateAdapterOfSaveDynamicBean;

  // Parameterless DELETE that deleteAll acquires and releases around each call, so the compiled
  // statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SaveDynamicDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSaveDynamicBean = new EntityInsertionAdapter<SaveDynamicBean>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint clash fail the statement instead of replacing a row.
        // The placeholder order here must match bind indices 1 to 18 below.
        return "INSERT OR ABORT INTO `SAVE_DYNAMIC_BEAN` (`_id`,`FIRST_IMAGE_PATH`,`CONTENT`,`TOPIC_IDS`,`USER_IDS`,`IS_TOPIC_DYNAMIC`,`REQUEST_IMG_PATHS`,`REQUEST_GIF_FIRST_PATHS`,`PROGRESS`,`TOTAL`,`GIF_TOTAL`,`IMAGE_PATHS`,`SUCCESS_PATHS`,`FAILED_PATHS`,`GIF_PATHS`,`SUCCESS_GIF_PATHS`,`FAILED_GIF_PATHS`,`LOCATION`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveDynamicBean value) {
        // A null saveId binds SQL NULL to _id rather than 0.
        if (value.getSaveId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSaveId());
        }
        if (value.getFirstImagePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstImagePath());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getTopicIds() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTopicIds());
        }
        if (value.getUserIds() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserIds());
        }
        // The boolean is stored as 1 or 0. getAll reads any non-zero value back as true.
        final int _tmp;
        _tmp = value.isTopicDynamic() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getRequestImgPaths() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRequestImgPaths());
        }
        if (value.getRequestGifFirstPaths() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRequestGifFirstPaths());
        }
        // The three counts are bound as plain numbers with no null branch.
        stmt.bindLong(9, value.getProgress());
        stmt.bindLong(10, value.getTotal());
        stmt.bindLong(11, value.getGifTotal());
        if (value.getImagePaths() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImagePaths());
        }
        if (value.getSuccessPaths() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSuccessPaths());
        }
        if (value.getFailedPaths() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFailedPaths());
        }
        if (value.getGifPaths() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGifPaths());
        }
        if (value.getSuccessGifPaths() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSuccessGifPaths());
        }
        if (value.getFailedGifPaths() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFailedGifPaths());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLocation());
        }
      }
    };
    // Matches rows only by _id, so the bean's other field values do not affect which row is
    // removed.
    this.__deletionAdapterOfSaveDynamicBean = new EntityDeletionOrUpdateAdapter<SaveDynamicBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SAVE_DYNAMIC_BEAN` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveDynamicBean value) {
        // A null saveId binds NULL, and `_id = NULL` is never true in SQL, so the delete removes
        // nothing.
        if (value.getSaveId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSaveId());
        }
      }
    };
    this.__updateAdapterOfSaveDynamicBean = new EntityDeletionOrUpdateAdapter<SaveDynamicBean>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column, including _id itself, on the row whose _id equals the bean's
        // saveId. OR ABORT fails the statement on a constraint clash.
        return "UPDATE OR ABORT `SAVE_DYNAMIC_BEAN` SET `_id` = ?,`FIRST_IMAGE_PATH` = ?,`CONTENT` = ?,`TOPIC_IDS` = ?,`USER_IDS` = ?,`IS_TOPIC_DYNAMIC` = ?,`REQUEST_IMG_PATHS` = ?,`REQUEST_GIF_FIRST_PATHS` = ?,`PROGRESS` = ?,`TOTAL` = ?,`GIF_TOTAL` = ?,`IMAGE_PATHS` = ?,`SUCCESS_PATHS` = ?,`FAILED_PATHS` = ?,`GIF_PATHS` = ?,`SUCCESS_GIF_PATHS` = ?,`FAILED_GIF_PATHS` = ?,`LOCATION` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveDynamicBean value) {
        // Indices 1 to 18 follow the same column order as the insert binding.
        if (value.getSaveId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSaveId());
        }
        if (value.getFirstImagePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstImagePath());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getTopicIds() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTopicIds());
        }
        if (value.getUserIds() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserIds());
        }
        final int _tmp;
        _tmp = value.isTopicDynamic() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getRequestImgPaths() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRequestImgPaths());
        }
        if (value.getRequestGifFirstPaths() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRequestGifFirstPaths());
        }
        stmt.bindLong(9, value.getProgress());
        stmt.bindLong(10, value.getTotal());
        stmt.bindLong(11, value.getGifTotal());
        if (value.getImagePaths() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImagePaths());
        }
        if (value.getSuccessPaths() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSuccessPaths());
        }
        if (value.getFailedPaths() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFailedPaths());
        }
        if (value.getGifPaths() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGifPaths());
        }
        if (value.getSuccessGifPaths() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSuccessGifPaths());
        }
        if (value.getFailedGifPaths() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFailedGifPaths());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLocation());
        }
        // Index 19 fills the WHERE `_id` = ? placeholder with the same saveId bound at index 1, so
        // the key is written back as its own value. A null saveId matches no row, and the update
        // changes nothing.
        if (value.getSaveId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getSaveId());
        }
      }
    };
    // acquire hands out the compiled statement, and each acquire must be paired with a release so
    // the statement can be handed out again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SAVE_DYNAMIC_BEAN";
        return _query;
      }
    };
  }

  // No type converters are needed: every column is bound as a String, a number, or a boolean
  // stored as 1 or 0.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Room guard that rejects this blocking call when it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The delete runs in a transaction of its own. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The finally block closes the transaction and returns the shared statement whether or not
      // the delete succeeded.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SaveDynamicBean> getAll() {
    final String _sql = "SELECT * FROM SAVE_DYNAMIC_BEAN";
    // Zero bind arguments. The pooled query object taken here must be released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. A column missing from the
      // result throws instead of yielding -1.
      final int _cursorIndexOfSaveId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFirstImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "FIRST_IMAGE_PATH");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT");
      final int _cursorIndexOfTopicIds = CursorUtil.getColumnIndexOrThrow(_cursor, "TOPIC_IDS");
      final int _cursorIndexOfUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_IDS");
      final int _cursorIndexOfTopicDynamic = CursorUtil.getColumnIndexOrThrow(_cursor, "IS_TOPIC_DYNAMIC");
      final int _cursorIndexOfRequestImgPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "REQUEST_IMG_PATHS");
      final int _cursorIndexOfRequestGifFirstPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "REQUEST_GIF_FIRST_PATHS");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "PROGRESS");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL");
      final int _cursorIndexOfGifTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "GIF_TOTAL");
      final int _cursorIndexOfImagePaths = CursorUtil.getColumnIndexOrThrow(_cursor, "IMAGE_PATHS");
      final int _cursorIndexOfSuccessPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "SUCCESS_PATHS");
      final int _cursorIndexOfFailedPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "FAILED_PATHS");
      final int _cursorIndexOfGifPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "GIF_PATHS");
      final int _cursorIndexOfSuccessGifPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "SUCCESS_GIF_PATHS");
      final int _cursorIndexOfFailedGifPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "FAILED_GIF_PATHS");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION");
      // Sized to the row count up front. An empty table yields an empty list, never null.
      final List<SaveDynamicBean> _result = new ArrayList<SaveDynamicBean>(_cursor.getCount());
      // Each iteration builds one fresh bean and copies every column into it through its setter.
      while(_cursor.moveToNext()) {
        final SaveDynamicBean _item;
        _item = new SaveDynamicBean();
        final Long _tmpSaveId;
        // SQL NULL in _id becomes a null Long rather than 0, which keeps "no key" apart from "key
        // 0".
        if (_cursor.isNull(_cursorIndexOfSaveId)) {
          _tmpSaveId = null;
        } else {
          _tmpSaveId = _cursor.getLong(_cursorIndexOfSaveId);
        }
        _item.setSaveId(_tmpSaveId);
        final String _tmpFirstImagePath;
        // Every text column follows this pattern, with SQL NULL mapping to a null String.
        if (_cursor.isNull(_cursorIndexOfFirstImagePath)) {
          _tmpFirstImagePath = null;
        } else {
          _tmpFirstImagePath = _cursor.getString(_cursorIndexOfFirstImagePath);
        }
        _item.setFirstImagePath(_tmpFirstImagePath);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final String _tmpTopicIds;
        if (_cursor.isNull(_cursorIndexOfTopicIds)) {
          _tmpTopicIds = null;
        } else {
          _tmpTopicIds = _cursor.getString(_cursorIndexOfTopicIds);
        }
        _item.setTopicIds(_tmpTopicIds);
        final String _tmpUserIds;
        if (_cursor.isNull(_cursorIndexOfUserIds)) {
          _tmpUserIds = null;
        } else {
          _tmpUserIds = _cursor.getString(_cursorIndexOfUserIds);
        }
        _item.setUserIds(_tmpUserIds);
        final boolean _tmpIsTopicDynamic;
        final int _tmp;
        // Any non-zero value reads as true. For example, a stored 1 gives true and a stored 0
        // gives false.
        _tmp = _cursor.getInt(_cursorIndexOfTopicDynamic);
        _tmpIsTopicDynamic = _tmp != 0;
        _item.setTopicDynamic(_tmpIsTopicDynamic);
        final String _tmpRequestImgPaths;
        if (_cursor.isNull(_cursorIndexOfRequestImgPaths)) {
          _tmpRequestImgPaths = null;
        } else {
          _tmpRequestImgPaths = _cursor.getString(_cursorIndexOfRequestImgPaths);
        }
        _item.setRequestImgPaths(_tmpRequestImgPaths);
        final String _tmpRequestGifFirstPaths;
        if (_cursor.isNull(_cursorIndexOfRequestGifFirstPaths)) {
          _tmpRequestGifFirstPaths = null;
        } else {
          _tmpRequestGifFirstPaths = _cursor.getString(_cursorIndexOfRequestGifFirstPaths);
        }
        _item.setRequestGifFirstPaths(_tmpRequestGifFirstPaths);
        final int _tmpProgress;
        // The three counts are read as plain ints with no null branch, mirroring how they are
        // bound.
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final int _tmpGifTotal;
        _tmpGifTotal = _cursor.getInt(_cursorIndexOfGifTotal);
        _item.setGifTotal(_tmpGifTotal);
        final String _tmpImagePaths;
        if (_cursor.isNull(_cursorIndexOfImagePaths)) {
          _tmpImagePaths = null;
        } else {
          _tmpImagePaths = _cursor.getString(_cursorIndexOfImagePaths);
        }
        _item.setImagePaths(_tmpImagePaths);
        final String _tmpSuccessPaths;
        if (_cursor.isNull(_cursorIndexOfSuccessPaths)) {
          _tmpSuccessPaths = null;
        } else {
          _tmpSuccessPaths = _cursor.getString(_cursorIndexOfSuccessPaths);
        }
        _item.setSuccessPaths(_tmpSuccessPaths);
        final String _tmpFailedPaths;
        if (_cursor.isNull(_cursorIndexOfFailedPaths)) {
          _tmpFailedPaths = null;
        } else {
          _tmpFailedPaths = _cursor.getString(_cursorIndexOfFailedPaths);
        }
        _item.setFailedPaths(_tmpFailedPaths);
        final String _tmpGifPaths;
        if (_cursor.isNull(_cursorIndexOfGifPaths)) {
          _tmpGifPaths = null;
        } else {
          _tmpGifPaths = _cursor.getString(_cursorIndexOfGifPaths);
        }
        _item.setGifPaths(_tmpGifPaths);
        final String _tmpSuccessGifPaths;
        if (_cursor.isNull(_cursorIndexOfSuccessGifPaths)) {
          _tmpSuccessGifPaths = null;
        } else {
          _tmpSuccessGifPaths = _cursor.getString(_cursorIndexOfSuccessGifPaths);
        }
        _item.setSuccessGifPaths(_tmpSuccessGifPaths);
        final String _tmpFailedGifPaths;
        if (_cursor.isNull(_cursorIndexOfFailedGifPaths)) {
          _tmpFailedGifPaths = null;
        } else {
          _tmpFailedGifPaths = _cursor.getString(_cursorIndexOfFailedGifPaths);
        }
        _item.setFailedGifPaths(_tmpFailedGifPaths);
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        _item.setLocation(_tmpLocation);
        _result.add(_item);
      }
      // The finally block still runs after this return, closing the cursor and releasing the
      // pooled query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final SaveDynamicBean saveDynamicBean) {
    // A failure from INSERT OR ABORT throws before setTransactionSuccessful, so endTransaction
    // rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSaveDynamicBean.insert(saveDynamicBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SaveDynamicBean saveDynamicBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the bean and runs the UPDATE. A saveId that matches no row changes nothing
      // and raises no error.
      __updateAdapterOfSaveDynamicBean.handle(saveDynamicBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SaveDynamicBean saveDynamicBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle removes the rows whose _id equals the bean's saveId. If none match, nothing changes
      // and no error is raised.
      __deletionAdapterOfSaveDynamicBean.handle(saveDynamicBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
