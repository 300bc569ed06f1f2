/*
 * Provides the Room database for nine tables, covering the user, user member, virtual list, today
 * step data, saved long text, assign user, saved dynamic, saved location and nutrtion plan
 * records. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and
 * opens the schema, and hands it to the configured SQLite helper factory.
 * createInvalidationTracker registers the same nine table names, so observers are told when rows
 * change. Each DAO getter builds its implementation once and caches it in a volatile field.
 * clearAllTables empties every table in one transaction, then checkpoints and vacuums the file.
 */
package com.dralerex.drasalor.android.lib_common.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that the DaoDataBase API resolves to. The warning suppression covers the
 * raw and deprecated Room calls used in the open helper below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoDataBase_Impl extends DaoDataBase {
  // Each DAO field starts null and is filled on the first call to its getter. It is volatile so
  // the unlocked null check in the getter sees a fully built instance once another thread has
  // stored it.
  private volatile UserBeanDao userDao;

  // Holds a UserMemberRoomDao, which is the concrete type userMemberDao creates for the
  // UserMemberDao interface.
  private volatile UserMemberDao userMemberDao;

  private volatile VirtualListDao virtualListDao;

  private volatile TodayStepDataDao todayStepDataDao;

  private volatile SaveLongTextDao saveLongTextDao;

  private volatile AssignUserDao assignUserDao;

  private volatile SaveDynamicDao saveDynamicDao;

  private volatile SaveLocationDao saveLocationDao;

  // Backs nutrtionPlanDao. Like the other eight DAO fields, it is written only inside the
  // synchronized block of its getter.
  private volatile NutrtionPlanDao nutrtionPlanDao;

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries, because the deletes and VACUUM below can take a long time.
    super.assertNotMainThread();
    // Opening the writable database here can itself trigger creation or migration through the open
    // helper's callbacks before any delete runs.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened through the RoomDatabase wrapper rather than on _db directly, so
      // it pairs with super.endTransaction in the finally block. That call lets Room notify
      // observers about the emptied tables once the transaction closes.
      super.beginTransaction();
      // The expected schema declares no foreign keys for any table, so these nine deletes can run
      // in any order. A table added to the schema also needs a DELETE here, or clearAllTables will
      // leave its rows in place.
      _db.execSQL("DELETE FROM `USER_BEAN`");
      _db.execSQL("DELETE FROM `USER_MEMBER_BEAN`");
      _db.execSQL("DELETE FROM `VIRTUAL_LIST_BEAN`");
      _db.execSQL("DELETE FROM `TODAY_STEP_DATA`");
      _db.execSQL("DELETE FROM `SAVE_LONG_TEXT_BEAN`");
      _db.execSQL("DELETE FROM `ASSIGN_USER_BEAN`");
      _db.execSQL("DELETE FROM `SAVE_DYNAMIC_BEAN`");
      _db.execSQL("DELETE FROM `SAVE_LOCATION_BEAN`");
      _db.execSQL("DELETE FROM `NUTRTION_PLAN_BEAN`");
      // Without this mark, endTransaction rolls back every delete. If any DELETE throws, this line
      // is skipped and the whole clear is undone as one unit.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete fails, so the transaction is never left open on the connection.
      super.endTransaction();
      // In WAL mode, a FULL checkpoint copies the deleted pages' state from the write-ahead log
      // back into the main file before VACUUM. In other journal modes SQLite treats it as a no-op.
      // The returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had its own outer transaction
      // open, this one was only nested, inTransaction stays true, and the vacuum is skipped rather
      // than failing.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is returned to the file system
        // instead of staying as free pages.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the tracker that watches all nine tables. The empty shadow-table map and view map match
  // a schema that has no FTS tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE TABLE names exactly, because observers and DAO queries
    // refer to tables by these strings. Any new table has to be listed here too, or changes to it
    // will never reach observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "USER_BEAN","USER_MEMBER_BEAN","VIRTUAL_LIST_BEAN","TODAY_STEP_DATA","SAVE_LONG_TEXT_BEAN","ASSIGN_USER_BEAN","SAVE_DYNAMIC_BEAN","SAVE_LOCATION_BEAN","NUTRTION_PLAN_BEAN");
  }

  // Builds the open callback from a RoomOpenHelper delegate plus the two hash strings that are
  // compared against room_master_table. It then wraps that callback in a SupportSQLiteOpenHelper
  // taken from the configuration's factory.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 29 is the schema version. Raising it without a matching migration sends Room to
    // dropAllTables when destructive fallback is enabled; otherwise the open fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(29) {
      // Called when the database file is new, and again after dropAllTables during a destructive
      // migration. IF NOT EXISTS keeps a repeated call from failing on tables that already exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // _id is declared INTEGER with a separate PRIMARY KEY clause, which SQLite treats as the
        // rowid alias. Inserting a null _id therefore gets the next rowid, while an explicit _id
        // replaces or conflicts according to the DAO's insert strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `USER_BEAN` (`BIRTHDAY` INTEGER NOT NULL, `EMAIL` TEXT, `GENDER` INTEGER NOT NULL, `HEAD_IMG` TEXT, `HEAD_IMG_SMALL` TEXT, `HEIGHT` INTEGER NOT NULL, `MOBILE_PHONE` TEXT, `NICK_NAME` TEXT, `SESSION_TOKEN` INTEGER, `STATUS` INTEGER NOT NULL, `SEARCH_MOBILE_PHONE` INTEGER NOT NULL, `NEED_BIND_MOBILE_PHONE` INTEGER NOT NULL, `NEED_UPDATE` INTEGER NOT NULL, `_id` INTEGER, `mother` INTEGER NOT NULL, `weight` REAL NOT NULL, PRIMARY KEY(`_id`))");
        // USER_MEMBER_BEAN has no NOT NULL on _id, USER_ID or babyId, so those can be null while
        // the int-like flags mother and choose cannot.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `USER_MEMBER_BEAN` (`BIRTHDAY` INTEGER NOT NULL, `GENDER` INTEGER NOT NULL, `HEAD_IMG` TEXT, `HEAD_IMG_SMALL` TEXT, `HEIGHT` INTEGER NOT NULL, `NICK_NAME` TEXT, `_id` INTEGER, `USER_ID` INTEGER, `babyId` INTEGER, `mother` INTEGER NOT NULL, `choose` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Here the key column is literally named rowid and is declared INTEGER PRIMARY KEY
        // AUTOINCREMENT. The name therefore refers to this declared column, and AUTOINCREMENT
        // keeps deleted ids from being reused by tracking the maximum in sqlite_sequence.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VIRTUAL_LIST_BEAN` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT, `BIRTHDAY` INTEGER NOT NULL, `EMAIL` TEXT, `GENDER` INTEGER NOT NULL, `HEAD_IMG` TEXT, `HEAD_IMG_SMALL` TEXT, `HEIGHT` INTEGER NOT NULL, `MOBILE_PHONE` TEXT, `NEED_BIND_MOBILE_PHONE` INTEGER NOT NULL, `NEED_UPDATE` INTEGER NOT NULL, `NICK_NAME` TEXT, `STATUS` INTEGER NOT NULL, `USER_ID` INTEGER)");
        // TODAY holds text and DATE an integer, both stored side by side. The _id is
        // AUTOINCREMENT, so step rows get strictly increasing ids.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TODAY_STEP_DATA` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `TODAY` TEXT, `DATE` INTEGER NOT NULL, `STEP` INTEGER NOT NULL)");
        // USER_ID is TEXT in this table while USER_MEMBER_BEAN and VIRTUAL_LIST_BEAN declare it
        // INTEGER. Validation checks the declared type, so any change must keep the CREATE
        // statement and the TableInfo entry below in step.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SAVE_LONG_TEXT_BEAN` (`_id` INTEGER, `FIRST_IMAGE_PATH` TEXT, `COVER_IMG` TEXT, `TITLE` TEXT, `CONTENT` TEXT, `TOPIC_IDS` TEXT, `USER_IDS` TEXT, `IS_TOPIC_DYNAMIC` INTEGER NOT NULL, `REQUEST_IMG_PATHS` TEXT, `REQUEST_GIF_FIRST_PATHS` TEXT, `PROGRESS` INTEGER NOT NULL, `TOTAL` INTEGER NOT NULL, `IMAGE_PATHS` TEXT, `SUCCESS_PATHS` TEXT, `FAILED_PATHS` TEXT, `LOCATION` TEXT, `USER_ID` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ASSIGN_USER_BEAN` (`NICK_NAME` TEXT, `FOLLOW_NICK_NAME` TEXT, `HEAD_IMG` TEXT, `_id` INTEGER, `USER_TYPE` INTEGER NOT NULL, `GENDER` INTEGER NOT NULL, `IS_SELECTED` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // SAVE_DYNAMIC_BEAN has the same path and progress columns as SAVE_LONG_TEXT_BEAN, plus
        // GIF_TOTAL and three GIF path columns, and has no TITLE, COVER_IMG or USER_ID.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SAVE_DYNAMIC_BEAN` (`_id` INTEGER, `FIRST_IMAGE_PATH` TEXT, `CONTENT` TEXT, `TOPIC_IDS` TEXT, `USER_IDS` TEXT, `IS_TOPIC_DYNAMIC` INTEGER NOT NULL, `REQUEST_IMG_PATHS` TEXT, `REQUEST_GIF_FIRST_PATHS` TEXT, `PROGRESS` INTEGER NOT NULL, `TOTAL` INTEGER NOT NULL, `GIF_TOTAL` INTEGER NOT NULL, `IMAGE_PATHS` TEXT, `SUCCESS_PATHS` TEXT, `FAILED_PATHS` TEXT, `GIF_PATHS` TEXT, `SUCCESS_GIF_PATHS` TEXT, `FAILED_GIF_PATHS` TEXT, `LOCATION` TEXT, PRIMARY KEY(`_id`))");
        // Every measurement column here is NOT NULL, so each saved location needs latitude,
        // longitude, time, speed, accuracy, bearing and both status integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SAVE_LOCATION_BEAN` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT, `LATITUDE` REAL NOT NULL, `LONGITUDE` REAL NOT NULL, `TIME` INTEGER NOT NULL, `SPEED` REAL NOT NULL, `ACCURACY` REAL NOT NULL, `BEARING` REAL NOT NULL, `LOCATION_TYPE` INTEGER NOT NULL, `GPS_ACCURACY_STATUS` INTEGER NOT NULL)");
        // UNIT_DETAILS_NUM is the only REAL column in this table. All other numbers are NOT NULL
        // integers and the text columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NUTRTION_PLAN_BEAN` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ALL_FOOD_KCAL` INTEGER NOT NULL, `FOOD_ID` INTEGER NOT NULL, `FOOD_IMG` TEXT, `FOOD_LEVEL` INTEGER NOT NULL, `FOOD_NAME` TEXT, `HAS_UNIT_DETAILS` INTEGER NOT NULL, `UNIT_DETAILS` TEXT, `UNIT_KCAL` INTEGER NOT NULL, `UNIT_TYPE` INTEGER NOT NULL, `UNIT_VALUE` INTEGER NOT NULL, `FOOD_ADVISE_ID` INTEGER NOT NULL, `UNIT_DETAILS_NUM` REAL NOT NULL, `UNIT_BASE_NUM` INTEGER NOT NULL, `KCAL_NUM` INTEGER NOT NULL, `TIME_LABEL_ID` INTEGER NOT NULL, `FOOD_CLASS_ID` INTEGER NOT NULL, `HAS_ADDED` INTEGER NOT NULL)");
        // Room keeps the schema identity in this table. RoomOpenHelper reads it on every open to
        // spot a changed schema whose version number was not raised.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The value written here must be the same string passed as the first hash argument at the
        // end of this delegate, or the next open reports a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '20c931b48651f10978909f3c96754a11')");
      }

      // Drops every entity table so createAllTables can rebuild them. It runs only on a
      // destructive migration, so all stored rows are lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `USER_BEAN`");
        _db.execSQL("DROP TABLE IF EXISTS `USER_MEMBER_BEAN`");
        _db.execSQL("DROP TABLE IF EXISTS `VIRTUAL_LIST_BEAN`");
        _db.execSQL("DROP TABLE IF EXISTS `TODAY_STEP_DATA`");
        _db.execSQL("DROP TABLE IF EXISTS `SAVE_LONG_TEXT_BEAN`");
        _db.execSQL("DROP TABLE IF EXISTS `ASSIGN_USER_BEAN`");
        _db.execSQL("DROP TABLE IF EXISTS `SAVE_DYNAMIC_BEAN`");
        _db.execSQL("DROP TABLE IF EXISTS `SAVE_LOCATION_BEAN`");
        _db.execSQL("DROP TABLE IF EXISTS `NUTRTION_PLAN_BEAN`");
        // mCallbacks is null when no RoomDatabase.Callback was added to the builder. When it is
        // set, each callback's onDestructiveMigration runs after the drops, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new database file, so registered callbacks can seed rows
      // into tables that already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The order matters: mDatabase is set first, then the invalidation tracker is set up on this
      // connection, then user callbacks run. That way any query a callback makes in onOpen already
      // goes through a working tracker.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's FTS content-sync triggers before migrations alter tables, so a migration
      // does not trip over triggers tied to the old layout.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the nine tables one by one, in the order they are created. For each table it builds
      // the expected TableInfo, reads the real one from SQLite metadata and compares them. The
      // first mismatch returns an invalid result whose message names the table, its entity class
      // and both layouts, and Room then refuses to open the database.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count, 16. Each Column gives the name, the declared
        // type, the not-null flag, the primary-key position with 0 meaning not part of the key, a
        // default of null, and its origin.
        final HashMap<String, TableInfo.Column> _columnsUSERBEAN = new HashMap<String, TableInfo.Column>(16);
        // A true not-null flag must match NOT NULL in the CREATE statement. For example, BIRTHDAY
        // declared there without NOT NULL would make equals fail on open.
        _columnsUSERBEAN.put("BIRTHDAY", new TableInfo.Column("BIRTHDAY", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERBEAN.put("EMAIL", new TableInfo.Column("EMAIL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERBEAN.put("GENDER", new TableInfo.Column("GENDER", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERBEAN.put("HEAD_IMG", new TableInfo.Column("HEAD_IMG", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERBEAN.put("HEAD_IMG_SMALL", new TableInfo.Column("HEAD_IMG_SMALL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERBEAN.put("HEIGHT", new TableInfo.Column("HEIGHT", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERBEAN.put("MOBILE_PHONE", new TableInfo.Column("MOBILE_PHONE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERBEAN.put("NICK_NAME", new TableInfo.Column("NICK_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERBEAN.put("SESSION_TOKEN", new TableInfo.Column("SESSION_TOKEN", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERBEAN.put("STATUS", new TableInfo.Column("STATUS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERBEAN.put("SEARCH_MOBILE_PHONE", new TableInfo.Column("SEARCH_MOBILE_PHONE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERBEAN.put("NEED_BIND_MOBILE_PHONE", new TableInfo.Column("NEED_BIND_MOBILE_PHONE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERBEAN.put("NEED_UPDATE", new TableInfo.Column("NEED_UPDATE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Primary-key position 1 with not-null false matches the bare `_id INTEGER` plus PRIMARY
        // KEY(`_id`) above.
        _columnsUSERBEAN.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERBEAN.put("mother", new TableInfo.Column("mother", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERBEAN.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean that an index or foreign key found on the real
        // table makes the comparison fail, even if every column matches.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUSERBEAN = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUSERBEAN = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUSERBEAN = new TableInfo("USER_BEAN", _columnsUSERBEAN, _foreignKeysUSERBEAN, _indicesUSERBEAN);
        // Reads the live layout of USER_BEAN from the open database. A missing table reads as
        // having no columns and so fails the comparison.
        final TableInfo _existingUSERBEAN = TableInfo.read(_db, "USER_BEAN");
        if (! _infoUSERBEAN.equals(_existingUSERBEAN)) {
          // On mismatch the message prints the expected layout first and the found layout second,
          // which is the quickest way to find the differing column.
          return new RoomOpenHelper.ValidationResult(false, "USER_BEAN(com.dralerex.drasalor.android.lib_common.bean.UserBean).\n"
                  + " Expected:\n" + _infoUSERBEAN + "\n"
                  + " Found:\n" + _existingUSERBEAN);
        }
        // Capacity 11 equals the eleven columns of USER_MEMBER_BEAN. The nullable USER_ID and
        // babyId match the CREATE statement, which has no NOT NULL on them.
        final HashMap<String, TableInfo.Column> _columnsUSERMEMBERBEAN = new HashMap<String, TableInfo.Column>(11);
        _columnsUSERMEMBERBEAN.put("BIRTHDAY", new TableInfo.Column("BIRTHDAY", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERMEMBERBEAN.put("GENDER", new TableInfo.Column("GENDER", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERMEMBERBEAN.put("HEAD_IMG", new TableInfo.Column("HEAD_IMG", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERMEMBERBEAN.put("HEAD_IMG_SMALL", new TableInfo.Column("HEAD_IMG_SMALL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERMEMBERBEAN.put("HEIGHT", new TableInfo.Column("HEIGHT", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERMEMBERBEAN.put("NICK_NAME", new TableInfo.Column("NICK_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERMEMBERBEAN.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERMEMBERBEAN.put("USER_ID", new TableInfo.Column("USER_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERMEMBERBEAN.put("babyId", new TableInfo.Column("babyId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERMEMBERBEAN.put("mother", new TableInfo.Column("mother", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUSERMEMBERBEAN.put("choose", new TableInfo.Column("choose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUSERMEMBERBEAN = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUSERMEMBERBEAN = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUSERMEMBERBEAN = new TableInfo("USER_MEMBER_BEAN", _columnsUSERMEMBERBEAN, _foreignKeysUSERMEMBERBEAN, _indicesUSERMEMBERBEAN);
        final TableInfo _existingUSERMEMBERBEAN = TableInfo.read(_db, "USER_MEMBER_BEAN");
        if (! _infoUSERMEMBERBEAN.equals(_existingUSERMEMBERBEAN)) {
          return new RoomOpenHelper.ValidationResult(false, "USER_MEMBER_BEAN(com.dralerex.drasalor.android.lib_common.bean.UserMemberBean).\n"
                  + " Expected:\n" + _infoUSERMEMBERBEAN + "\n"
                  + " Found:\n" + _existingUSERMEMBERBEAN);
        }
        // The first entry is the declared rowid column at key position 1 with not-null false,
        // matching INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsVIRTUALLISTBEAN = new HashMap<String, TableInfo.Column>(13);
        _columnsVIRTUALLISTBEAN.put("rowid", new TableInfo.Column("rowid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVIRTUALLISTBEAN.put("BIRTHDAY", new TableInfo.Column("BIRTHDAY", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVIRTUALLISTBEAN.put("EMAIL", new TableInfo.Column("EMAIL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVIRTUALLISTBEAN.put("GENDER", new TableInfo.Column("GENDER", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVIRTUALLISTBEAN.put("HEAD_IMG", new TableInfo.Column("HEAD_IMG", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVIRTUALLISTBEAN.put("HEAD_IMG_SMALL", new TableInfo.Column("HEAD_IMG_SMALL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVIRTUALLISTBEAN.put("HEIGHT", new TableInfo.Column("HEIGHT", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVIRTUALLISTBEAN.put("MOBILE_PHONE", new TableInfo.Column("MOBILE_PHONE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVIRTUALLISTBEAN.put("NEED_BIND_MOBILE_PHONE", new TableInfo.Column("NEED_BIND_MOBILE_PHONE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVIRTUALLISTBEAN.put("NEED_UPDATE", new TableInfo.Column("NEED_UPDATE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVIRTUALLISTBEAN.put("NICK_NAME", new TableInfo.Column("NICK_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVIRTUALLISTBEAN.put("STATUS", new TableInfo.Column("STATUS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVIRTUALLISTBEAN.put("USER_ID", new TableInfo.Column("USER_ID", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVIRTUALLISTBEAN = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVIRTUALLISTBEAN = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVIRTUALLISTBEAN = new TableInfo("VIRTUAL_LIST_BEAN", _columnsVIRTUALLISTBEAN, _foreignKeysVIRTUALLISTBEAN, _indicesVIRTUALLISTBEAN);
        final TableInfo _existingVIRTUALLISTBEAN = TableInfo.read(_db, "VIRTUAL_LIST_BEAN");
        if (! _infoVIRTUALLISTBEAN.equals(_existingVIRTUALLISTBEAN)) {
          return new RoomOpenHelper.ValidationResult(false, "VIRTUAL_LIST_BEAN(com.dralerex.drasalor.android.lib_common.bean.VirtualListBean).\n"
                  + " Expected:\n" + _infoVIRTUALLISTBEAN + "\n"
                  + " Found:\n" + _existingVIRTUALLISTBEAN);
        }
        // The four columns of TODAY_STEP_DATA: _id as key position 1, a nullable TEXT TODAY, and
        // NOT NULL integers DATE and STEP.
        final HashMap<String, TableInfo.Column> _columnsTODAYSTEPDATA = new HashMap<String, TableInfo.Column>(4);
        _columnsTODAYSTEPDATA.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTODAYSTEPDATA.put("TODAY", new TableInfo.Column("TODAY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTODAYSTEPDATA.put("DATE", new TableInfo.Column("DATE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTODAYSTEPDATA.put("STEP", new TableInfo.Column("STEP", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTODAYSTEPDATA = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTODAYSTEPDATA = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTODAYSTEPDATA = new TableInfo("TODAY_STEP_DATA", _columnsTODAYSTEPDATA, _foreignKeysTODAYSTEPDATA, _indicesTODAYSTEPDATA);
        final TableInfo _existingTODAYSTEPDATA = TableInfo.read(_db, "TODAY_STEP_DATA");
        if (! _infoTODAYSTEPDATA.equals(_existingTODAYSTEPDATA)) {
          return new RoomOpenHelper.ValidationResult(false, "TODAY_STEP_DATA(com.dralerex.drasalor.android.lib_common.bean.TodayStepData).\n"
                  + " Expected:\n" + _infoTODAYSTEPDATA + "\n"
                  + " Found:\n" + _existingTODAYSTEPDATA);
        }
        // USER_ID is registered as TEXT here, matching this table's CREATE statement rather than
        // the INTEGER USER_ID used in other tables.
        final HashMap<String, TableInfo.Column> _columnsSAVELONGTEXTBEAN = new HashMap<String, TableInfo.Column>(17);
        _columnsSAVELONGTEXTBEAN.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELONGTEXTBEAN.put("FIRST_IMAGE_PATH", new TableInfo.Column("FIRST_IMAGE_PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELONGTEXTBEAN.put("COVER_IMG", new TableInfo.Column("COVER_IMG", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELONGTEXTBEAN.put("TITLE", new TableInfo.Column("TITLE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELONGTEXTBEAN.put("CONTENT", new TableInfo.Column("CONTENT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELONGTEXTBEAN.put("TOPIC_IDS", new TableInfo.Column("TOPIC_IDS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELONGTEXTBEAN.put("USER_IDS", new TableInfo.Column("USER_IDS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELONGTEXTBEAN.put("IS_TOPIC_DYNAMIC", new TableInfo.Column("IS_TOPIC_DYNAMIC", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELONGTEXTBEAN.put("REQUEST_IMG_PATHS", new TableInfo.Column("REQUEST_IMG_PATHS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELONGTEXTBEAN.put("REQUEST_GIF_FIRST_PATHS", new TableInfo.Column("REQUEST_GIF_FIRST_PATHS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELONGTEXTBEAN.put("PROGRESS", new TableInfo.Column("PROGRESS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELONGTEXTBEAN.put("TOTAL", new TableInfo.Column("TOTAL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELONGTEXTBEAN.put("IMAGE_PATHS", new TableInfo.Column("IMAGE_PATHS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELONGTEXTBEAN.put("SUCCESS_PATHS", new TableInfo.Column("SUCCESS_PATHS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELONGTEXTBEAN.put("FAILED_PATHS", new TableInfo.Column("FAILED_PATHS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELONGTEXTBEAN.put("LOCATION", new TableInfo.Column("LOCATION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELONGTEXTBEAN.put("USER_ID", new TableInfo.Column("USER_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSAVELONGTEXTBEAN = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSAVELONGTEXTBEAN = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSAVELONGTEXTBEAN = new TableInfo("SAVE_LONG_TEXT_BEAN", _columnsSAVELONGTEXTBEAN, _foreignKeysSAVELONGTEXTBEAN, _indicesSAVELONGTEXTBEAN);
        final TableInfo _existingSAVELONGTEXTBEAN = TableInfo.read(_db, "SAVE_LONG_TEXT_BEAN");
        if (! _infoSAVELONGTEXTBEAN.equals(_existingSAVELONGTEXTBEAN)) {
          return new RoomOpenHelper.ValidationResult(false, "SAVE_LONG_TEXT_BEAN(com.dralerex.drasalor.android.lib_common.bean.SaveLongTextBean).\n"
                  + " Expected:\n" + _infoSAVELONGTEXTBEAN + "\n"
                  + " Found:\n" + _existingSAVELONGTEXTBEAN);
        }
        // ASSIGN_USER_BEAN lists _id fourth, but the map is keyed by name, so the order of the put
        // calls does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsASSIGNUSERBEAN = new HashMap<String, TableInfo.Column>(7);
        _columnsASSIGNUSERBEAN.put("NICK_NAME", new TableInfo.Column("NICK_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsASSIGNUSERBEAN.put("FOLLOW_NICK_NAME", new TableInfo.Column("FOLLOW_NICK_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsASSIGNUSERBEAN.put("HEAD_IMG", new TableInfo.Column("HEAD_IMG", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsASSIGNUSERBEAN.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsASSIGNUSERBEAN.put("USER_TYPE", new TableInfo.Column("USER_TYPE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsASSIGNUSERBEAN.put("GENDER", new TableInfo.Column("GENDER", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsASSIGNUSERBEAN.put("IS_SELECTED", new TableInfo.Column("IS_SELECTED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysASSIGNUSERBEAN = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesASSIGNUSERBEAN = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoASSIGNUSERBEAN = new TableInfo("ASSIGN_USER_BEAN", _columnsASSIGNUSERBEAN, _foreignKeysASSIGNUSERBEAN, _indicesASSIGNUSERBEAN);
        final TableInfo _existingASSIGNUSERBEAN = TableInfo.read(_db, "ASSIGN_USER_BEAN");
        if (! _infoASSIGNUSERBEAN.equals(_existingASSIGNUSERBEAN)) {
          return new RoomOpenHelper.ValidationResult(false, "ASSIGN_USER_BEAN(com.dralerex.drasalor.android.lib_common.bean.AssignUserBean).\n"
                  + " Expected:\n" + _infoASSIGNUSERBEAN + "\n"
                  + " Found:\n" + _existingASSIGNUSERBEAN);
        }
        // Capacity 18 equals the column count of SAVE_DYNAMIC_BEAN, including the three GIF path
        // lists and GIF_TOTAL.
        final HashMap<String, TableInfo.Column> _columnsSAVEDYNAMICBEAN = new HashMap<String, TableInfo.Column>(18);
        _columnsSAVEDYNAMICBEAN.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVEDYNAMICBEAN.put("FIRST_IMAGE_PATH", new TableInfo.Column("FIRST_IMAGE_PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVEDYNAMICBEAN.put("CONTENT", new TableInfo.Column("CONTENT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVEDYNAMICBEAN.put("TOPIC_IDS", new TableInfo.Column("TOPIC_IDS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVEDYNAMICBEAN.put("USER_IDS", new TableInfo.Column("USER_IDS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVEDYNAMICBEAN.put("IS_TOPIC_DYNAMIC", new TableInfo.Column("IS_TOPIC_DYNAMIC", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVEDYNAMICBEAN.put("REQUEST_IMG_PATHS", new TableInfo.Column("REQUEST_IMG_PATHS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVEDYNAMICBEAN.put("REQUEST_GIF_FIRST_PATHS", new TableInfo.Column("REQUEST_GIF_FIRST_PATHS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVEDYNAMICBEAN.put("PROGRESS", new TableInfo.Column("PROGRESS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVEDYNAMICBEAN.put("TOTAL", new TableInfo.Column("TOTAL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVEDYNAMICBEAN.put("GIF_TOTAL", new TableInfo.Column("GIF_TOTAL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVEDYNAMICBEAN.put("IMAGE_PATHS", new TableInfo.Column("IMAGE_PATHS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVEDYNAMICBEAN.put("SUCCESS_PATHS", new TableInfo.Column("SUCCESS_PATHS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVEDYNAMICBEAN.put("FAILED_PATHS", new TableInfo.Column("FAILED_PATHS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVEDYNAMICBEAN.put("GIF_PATHS", new TableInfo.Column("GIF_PATHS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVEDYNAMICBEAN.put("SUCCESS_GIF_PATHS", new TableInfo.Column("SUCCESS_GIF_PATHS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVEDYNAMICBEAN.put("FAILED_GIF_PATHS", new TableInfo.Column("FAILED_GIF_PATHS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVEDYNAMICBEAN.put("LOCATION", new TableInfo.Column("LOCATION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSAVEDYNAMICBEAN = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSAVEDYNAMICBEAN = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSAVEDYNAMICBEAN = new TableInfo("SAVE_DYNAMIC_BEAN", _columnsSAVEDYNAMICBEAN, _foreignKeysSAVEDYNAMICBEAN, _indicesSAVEDYNAMICBEAN);
        final TableInfo _existingSAVEDYNAMICBEAN = TableInfo.read(_db, "SAVE_DYNAMIC_BEAN");
        if (! _infoSAVEDYNAMICBEAN.equals(_existingSAVEDYNAMICBEAN)) {
          return new RoomOpenHelper.ValidationResult(false, "SAVE_DYNAMIC_BEAN(com.dralerex.drasalor.android.lib_common.bean.SaveDynamicBean).\n"
                  + " Expected:\n" + _infoSAVEDYNAMICBEAN + "\n"
                  + " Found:\n" + _existingSAVEDYNAMICBEAN);
        }
        // Nine columns, with rowid as the key and six REAL or INTEGER measurement columns all
        // not-null.
        final HashMap<String, TableInfo.Column> _columnsSAVELOCATIONBEAN = new HashMap<String, TableInfo.Column>(9);
        _columnsSAVELOCATIONBEAN.put("rowid", new TableInfo.Column("rowid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELOCATIONBEAN.put("LATITUDE", new TableInfo.Column("LATITUDE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELOCATIONBEAN.put("LONGITUDE", new TableInfo.Column("LONGITUDE", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELOCATIONBEAN.put("TIME", new TableInfo.Column("TIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELOCATIONBEAN.put("SPEED", new TableInfo.Column("SPEED", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELOCATIONBEAN.put("ACCURACY", new TableInfo.Column("ACCURACY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELOCATIONBEAN.put("BEARING", new TableInfo.Column("BEARING", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELOCATIONBEAN.put("LOCATION_TYPE", new TableInfo.Column("LOCATION_TYPE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSAVELOCATIONBEAN.put("GPS_ACCURACY_STATUS", new TableInfo.Column("GPS_ACCURACY_STATUS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSAVELOCATIONBEAN = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSAVELOCATIONBEAN = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSAVELOCATIONBEAN = new TableInfo("SAVE_LOCATION_BEAN", _columnsSAVELOCATIONBEAN, _foreignKeysSAVELOCATIONBEAN, _indicesSAVELOCATIONBEAN);
        final TableInfo _existingSAVELOCATIONBEAN = TableInfo.read(_db, "SAVE_LOCATION_BEAN");
        if (! _infoSAVELOCATIONBEAN.equals(_existingSAVELOCATIONBEAN)) {
          return new RoomOpenHelper.ValidationResult(false, "SAVE_LOCATION_BEAN(com.dralerex.drasalor.android.lib_common.bean.SaveLocationBean).\n"
                  + " Expected:\n" + _infoSAVELOCATIONBEAN + "\n"
                  + " Found:\n" + _existingSAVELOCATIONBEAN);
        }
        // Eighteen columns for NUTRTION_PLAN_BEAN, with UNIT_DETAILS_NUM typed REAL and the
        // remaining numbers INTEGER.
        final HashMap<String, TableInfo.Column> _columnsNUTRTIONPLANBEAN = new HashMap<String, TableInfo.Column>(18);
        _columnsNUTRTIONPLANBEAN.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNUTRTIONPLANBEAN.put("ALL_FOOD_KCAL", new TableInfo.Column("ALL_FOOD_KCAL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNUTRTIONPLANBEAN.put("FOOD_ID", new TableInfo.Column("FOOD_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNUTRTIONPLANBEAN.put("FOOD_IMG", new TableInfo.Column("FOOD_IMG", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNUTRTIONPLANBEAN.put("FOOD_LEVEL", new TableInfo.Column("FOOD_LEVEL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNUTRTIONPLANBEAN.put("FOOD_NAME", new TableInfo.Column("FOOD_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNUTRTIONPLANBEAN.put("HAS_UNIT_DETAILS", new TableInfo.Column("HAS_UNIT_DETAILS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNUTRTIONPLANBEAN.put("UNIT_DETAILS", new TableInfo.Column("UNIT_DETAILS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNUTRTIONPLANBEAN.put("UNIT_KCAL", new TableInfo.Column("UNIT_KCAL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNUTRTIONPLANBEAN.put("UNIT_TYPE", new TableInfo.Column("UNIT_TYPE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNUTRTIONPLANBEAN.put("UNIT_VALUE", new TableInfo.Column("UNIT_VALUE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNUTRTIONPLANBEAN.put("FOOD_ADVISE_ID", new TableInfo.Column("FOOD_ADVISE_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNUTRTIONPLANBEAN.put("UNIT_DETAILS_NUM", new TableInfo.Column("UNIT_DETAILS_NUM", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNUTRTIONPLANBEAN.put("UNIT_BASE_NUM", new TableInfo.Column("UNIT_BASE_NUM", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNUTRTIONPLANBEAN.put("KCAL_NUM", new TableInfo.Column("KCAL_NUM", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNUTRTIONPLANBEAN.put("TIME_LABEL_ID", new TableInfo.Column("TIME_LABEL_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNUTRTIONPLANBEAN.put("FOOD_CLASS_ID", new TableInfo.Column("FOOD_CLASS_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNUTRTIONPLANBEAN.put("HAS_ADDED", new TableInfo.Column("HAS_ADDED", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNUTRTIONPLANBEAN = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNUTRTIONPLANBEAN = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNUTRTIONPLANBEAN = new TableInfo("NUTRTION_PLAN_BEAN", _columnsNUTRTIONPLANBEAN, _foreignKeysNUTRTIONPLANBEAN, _indicesNUTRTIONPLANBEAN);
        final TableInfo _existingNUTRTIONPLANBEAN = TableInfo.read(_db, "NUTRTION_PLAN_BEAN");
        if (! _infoNUTRTIONPLANBEAN.equals(_existingNUTRTIONPLANBEAN)) {
          return new RoomOpenHelper.ValidationResult(false, "NUTRTION_PLAN_BEAN(com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean).\n"
                  + " Expected:\n" + _infoNUTRTIONPLANBEAN + "\n"
                  + " Found:\n" + _existingNUTRTIONPLANBEAN);
        }
        // Reached only when all nine tables match their expected layout, so the open can go ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing needs restoring after migrations, because no FTS sync triggers are part of this
      // schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "20c931b48651f10978909f3c96754a11", "6d0d388f853fc559a3bbeafdb1a58e98");
    // The SQLite helper gets the database name from the builder configuration and this file's
    // callback. With a null name the helper opens an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room builder, so the SQLite implementation can be swapped without
    // changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Double-checked locking: the first read needs no lock, and only when the field is null is the
  // instance built under the database monitor. The second null check inside the block stops two
  // racing threads from each creating an AssignUserDaoImpl.
  @Override
  public AssignUserDao getAssignUserDao() {
    if (assignUserDao != null) {
      return assignUserDao;
    } else {
      synchronized(this) {
        if(assignUserDao == null) {
          assignUserDao = new AssignUserDaoImpl(this);
        }
        return assignUserDao;
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports. Room uses this to
  // check that every needed type converter was supplied to the builder before handing out DAOs.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The key is the interface UserBeanDao, while the list comes from UserDaoImpl, the class
    // userDao actually creates.
    _typeConvertersMap.put(UserBeanDao.class, UserDaoImpl.getRequiredConverters());
    // UserMemberDao is paired with UserMemberRoomDao, matching what userMemberDao constructs.
    _typeConvertersMap.put(UserMemberDao.class, UserMemberRoomDao.getRequiredConverters());
    _typeConvertersMap.put(VirtualListDao.class, VirtualListDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TodayStepDataDao.class, TodayStepDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SaveLongTextDao.class, SaveLongTextDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AssignUserDao.class, AssignUserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SaveDynamicDao.class, SaveDynamicDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SaveLocationDao.class, SaveLocationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NutrtionPlanDao.class, NutrtionPlanDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns the one NutrtionPlanDaoImpl for this database. Every call after the first skips the
  // lock and returns the cached field.
  @Override
  public NutrtionPlanDao nutrtionPlanDao() {
    if (nutrtionPlanDao != null) {
      return nutrtionPlanDao;
    } else {
      synchronized(this) {
        if(nutrtionPlanDao == null) {
          nutrtionPlanDao = new NutrtionPlanDaoImpl(this);
        }
        return nutrtionPlanDao;
      }
    }
  }

  // The lazy getter for SaveDynamicDao. The instance is bound to this database object and shares
  // its open helper and invalidation tracker.
  @Override
  public SaveDynamicDao saveDynamicDao() {
    if (saveDynamicDao != null) {
      return saveDynamicDao;
    } else {
      synchronized(this) {
        if(saveDynamicDao == null) {
          saveDynamicDao = new SaveDynamicDaoImpl(this);
        }
        return saveDynamicDao;
      }
    }
  }

  // Built on the first call, under the same monitor the other DAO getters lock. Two threads asking
  // for different DAOs at the same moment therefore wait on each other only during creation.
  @Override
  public SaveLocationDao saveLocationDao() {
    if (saveLocationDao != null) {
      return saveLocationDao;
    } else {
      synchronized(this) {
        if(saveLocationDao == null) {
          saveLocationDao = new SaveLocationDaoImpl(this);
        }
        return saveLocationDao;
      }
    }
  }

  // Returns the cached SaveLongTextDaoImpl, constructing it with this database the first time.
  @Override
  public SaveLongTextDao saveLongTextDao() {
    if (saveLongTextDao != null) {
      return saveLongTextDao;
    } else {
      synchronized(this) {
        if(saveLongTextDao == null) {
          saveLongTextDao = new SaveLongTextDaoImpl(this);
        }
        return saveLongTextDao;
      }
    }
  }

  // Lazily creates TodayStepDataDaoImpl. The return inside the synchronized block hands back
  // whichever instance won the race.
  @Override
  public TodayStepDataDao todayStepDataDao() {
    if (todayStepDataDao != null) {
      return todayStepDataDao;
    } else {
      synchronized(this) {
        if(todayStepDataDao == null) {
          todayStepDataDao = new TodayStepDataDaoImpl(this);
        }
        return todayStepDataDao;
      }
    }
  }

  // The UserBeanDao interface is served by UserDaoImpl. Changing the concrete class also needs the
  // converter entry in getRequiredTypeConverters changed.
  @Override
  public UserBeanDao userDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  // Creates a UserMemberRoomDao for the UserMemberDao interface, once per database instance.
  @Override
  public UserMemberDao userMemberDao() {
    if (userMemberDao != null) {
      return userMemberDao;
    } else {
      synchronized(this) {
        if(userMemberDao == null) {
          userMemberDao = new UserMemberRoomDao(this);
        }
        return userMemberDao;
      }
    }
  }

  // Lazily builds VirtualListDaoImpl. Like every getter here, it never returns null, because the
  // field is set before the locked return.
  @Override
  public VirtualListDao virtualListDao() {
    if (virtualListDao != null) {
      return virtualListDao;
    } else {
      synchronized(this) {
        if(virtualListDao == null) {
          virtualListDao = new VirtualListDaoImpl(this);
        }
        return virtualListDao;
      }
    }
  }
}
