/*
 * Room database holding nine entity tables in the file named by DB_NAME, built lazily as one
 * shared instance per process. Callers reach it through getInstance or getDatabase, then get a DAO
 * from an abstract getter or from one of the aliases that forward to those getters. The builder
 * registers the 25 to 26 and 26 to 27 migrations, allows main-thread queries, and drops and
 * recreates tables when no migration chain reaches version 29. The 25 to 26 step rebuilds three
 * tables by copy and rename, and the 26 to 27 step adds nullable integer columns.
 */
package com.dralerex.drasalor.android.lib_common.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dralerex.drasalor.android.lib_common.bean.AssignUserBean;
import com.dralerex.drasalor.android.lib_common.bean.NutrtionPlanBean;
import com.dralerex.drasalor.android.lib_common.bean.SaveDynamicBean;
import com.dralerex.drasalor.android.lib_common.bean.SaveLocationBean;
import com.dralerex.drasalor.android.lib_common.bean.SaveLongTextBean;
import com.dralerex.drasalor.android.lib_common.bean.TodayStepData;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.bean.UserMemberBean;
import com.dralerex.drasalor.android.lib_common.bean.VirtualListBean;

/**
 * Raising version needs a migration chain from each older installed version, or else the
 * destructive fallback in buildDatabase applies. With exportSchema=false, Room writes no schema
 * file.
 */
@Database(
    entities = {
            UserBean.class, UserMemberBean.class, VirtualListBean.class,
            TodayStepData.class, SaveLongTextBean.class, AssignUserBean.class, SaveDynamicBean.class,
            SaveLocationBean.class,
            NutrtionPlanBean.class
    }, exportSchema = false, version = 29)
public abstract class DaoDataBase extends RoomDatabase
{

	public static final String DB_NAME = "tfht_userMember.db";
	// volatile, so a thread that sees a non-null instance in the unsynchronized check also sees it
	// fully built.
	private static volatile DaoDataBase instance;


    // Room supplies the implementations of these abstract getters; every method below that returns
    // a DAO only forwards to one of them.
    public abstract UserBeanDao userDao();
    public abstract UserMemberDao userMemberDao();
    public abstract VirtualListDao virtualListDao();
    public abstract TodayStepDataDao todayStepDataDao();
    public abstract SaveLongTextDao saveLongTextDao();
    public abstract AssignUserDao getAssignUserDao();
    public abstract SaveDynamicDao saveDynamicDao();
    public abstract SaveLocationDao saveLocationDao();
    public abstract NutrtionPlanDao nutrtionPlanDao();

    public UserBeanDao getUserBeanDao() {
        return userDao();
    }

    public UserBeanDao getUserDao() {
        return userDao();
    }

    public UserBeanDao userBeanDao() {
        return userDao();
    }

    public UserMemberDao getUserMemberDao() {
        return userMemberDao();
    }

    public UserMemberDao memberDao() {
        return userMemberDao();
    }

    public VirtualListDao virtualUserDao() {
        return virtualListDao();
    }

    public AssignUserDao assignUserDao() {
        return getAssignUserDao();
    }

    public NutrtionPlanDao getNutrtionPlanDao() {
        return nutrtionPlanDao();
    }

    // 饮食方案中的食物
    public NutrtionPlanDao foodDao() {
        return nutrtionPlanDao();
    }

    public SaveDynamicDao getSaveDynamicDao() {
        return saveDynamicDao();
    }

    // 待发布的动态（草稿）
    public SaveDynamicDao dynamicDao() {
        return saveDynamicDao();
    }

    public SaveDynamicDao dynamicPublishDao() {
        return saveDynamicDao();
    }

    public SaveDynamicDao draftDao() {
        return saveDynamicDao();
    }

    public SaveDynamicDao getDao() {
        return saveDynamicDao();
    }

    public SaveLongTextDao getSaveLongTextDao() {
        return saveLongTextDao();
    }

    // 待发布的长文
    public SaveLongTextDao reportPublishDao() {
        return saveLongTextDao();
    }

    public SaveLocationDao getSaveLocationDao() {
        return saveLocationDao();
    }

    // 运动轨迹记录
    public SaveLocationDao getRecordDao() {
        return saveLocationDao();
    }

    public SaveLocationDao sportDao() {
        return saveLocationDao();
    }



	private static DaoDataBase buildDatabase(final Context context) {
		// Migrations apply only when they link the installed version to 29 step by step; otherwise
		// fallbackToDestructiveMigration drops every table and recreates it empty, losing stored
		// rows. allowMainThreadQueries turns off Room's check that otherwise throws when a query
		// runs on the main thread, and enableMultiInstanceInvalidation shares table-change
		// notifications between instances opened on the same file.
		return Room.databaseBuilder( context, DaoDataBase.class, DB_NAME)
                .addMigrations(MIGRATION_25_26)
				.addMigrations(MIGRATION_26_27)
				// 允许在主线程执行
				.allowMainThreadQueries()
				// 可配置多个数据库实例处理更新
				.enableMultiInstanceInvalidation()
				.fallbackToDestructiveMigration()
				.build();
	}

	/** Same as {@link #getInstance(Context)}. */
	public static DaoDataBase getDatabase(final Context context) {
		return getInstance(context);
	}

	public static DaoDataBase getInstance(final Context context) {
		// Double-checked locking: the outer check skips the lock once the instance is built, and
		// the inner check stops two threads that both saw null from building two databases.
		if (instance == null) {
			synchronized (DaoDataBase.class) {
				if (instance == null) {
					// Keeps the application context so that the singleton does not hold on to an
					// Activity or other short-lived Context passed in.
					instance = buildDatabase(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

    static final Migration MIGRATION_25_26 = new Migration(25, 26) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
			// Three rebuilds of separate tables; none reads another's output.
			migrateVirtualListBean(database);
			migrateTodayStepData(database);
			migrateSaveLocationBean(database);
        }
    };

	static final Migration MIGRATION_26_27 = new Migration(26, 27) {
		@Override
		public void migrate(SupportSQLiteDatabase database) {
			//3个开关字段
			database.execSQL("ALTER TABLE USER_MEMBER_BEAN ADD COLUMN mother INTEGER");
			// Like the column added above, this and the following added columns have no DEFAULT,
			// so existing rows get NULL in them.
			database.execSQL("ALTER TABLE USER_MEMBER_BEAN ADD COLUMN choose INTEGER");
			database.execSQL("ALTER TABLE USER_MEMBER_BEAN ADD COLUMN babyId INTEGER");
			//用户账号信息表增加字段
			database.execSQL("ALTER TABLE USER_BEAN ADD COLUMN mother INTEGER");
		}
	};

	// SQLite's ALTER TABLE cannot change a table's primary key or column constraints, so the table
	// is rebuilt: create a new table, copy the rows, drop the old table and rename the new one
	// into place.
	private static void migrateVirtualListBean(SupportSQLiteDatabase database) {
		database.execSQL("CREATE TABLE \"VIRTUAL_LIST_BEAN_NEW\" (" +
				"\"rowid\" INTEGER  PRIMARY KEY AUTOINCREMENT," +
				"\"BIRTHDAY\" INTEGER NOT NULL ," +
				"\"EMAIL\" TEXT," +
				"\"GENDER\" INTEGER NOT NULL ," +
				"\"HEAD_IMG\" TEXT," +
				"\"HEAD_IMG_SMALL\" TEXT," +
				"\"HEIGHT\" INTEGER NOT NULL ," +
				"\"MOBILE_PHONE\" TEXT," +
				"\"NEED_BIND_MOBILE_PHONE\" INTEGER NOT NULL ," +
				"\"NEED_UPDATE\" INTEGER NOT NULL ," +
				"\"NICK_NAME\" TEXT," +
				"\"STATUS\" INTEGER NOT NULL ," +
				"\"USER_ID\" INTEGER" +
				");");
		// rowid is left out of the column list, so each copied row gets a fresh AUTOINCREMENT key
		// (1, 2, 3 and so on in the empty new table). Old keys are not carried over.
		database.execSQL("INSERT INTO VIRTUAL_LIST_BEAN_NEW (BIRTHDAY, EMAIL, GENDER, HEAD_IMG, HEAD_IMG_SMALL, " +
				"HEIGHT, MOBILE_PHONE,NEED_BIND_MOBILE_PHONE,  NEED_UPDATE, NICK_NAME, STATUS, " +
				"USER_ID) SELECT BIRTHDAY, EMAIL, GENDER, HEAD_IMG, HEAD_IMG_SMALL, HEIGHT, MOBILE_PHONE, NEED_BIND_MOBILE_PHONE, NEED_UPDATE, " +
				"NICK_NAME, STATUS, USER_ID FROM VIRTUAL_LIST_BEAN");
		// The drop runs only after the copy, so an INSERT that throws leaves the old table in
		// place.
		database.execSQL("DROP TABLE VIRTUAL_LIST_BEAN");
		// After the rename, the table again has the name the entity expects.
		database.execSQL("ALTER TABLE VIRTUAL_LIST_BEAN_NEW RENAME TO VIRTUAL_LIST_BEAN");
	}

    protected static void migrateTodayStepData(SupportSQLiteDatabase database){
		// Same rebuild with _id as the new AUTOINCREMENT key. Only TODAY, DATE and STEP are
		// copied, so step rows get new ids.
		database.execSQL("CREATE TABLE \"TODAY_STEP_DATA_NEW\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
				"\"TODAY\" TEXT," +
				"\"DATE\" INTEGER NOT NULL ," +
				"\"STEP\" INTEGER NOT NULL " +
				");");
		database.execSQL("INSERT INTO TODAY_STEP_DATA_NEW (TODAY, DATE, STEP) SELECT TODAY, DATE, STEP FROM TODAY_STEP_DATA");
		database.execSQL("DROP TABLE TODAY_STEP_DATA");
		database.execSQL("ALTER TABLE TODAY_STEP_DATA_NEW RENAME TO TODAY_STEP_DATA");
	}

	private static void migrateSaveLocationBean(SupportSQLiteDatabase database) {
		database.execSQL("CREATE TABLE \"SAVE_LOCATION_BEAN_NEW\" (" +
				"\"rowid\" INTEGER  PRIMARY KEY AUTOINCREMENT," +
				"\"LATITUDE\" REAL NOT NULL ," +
				"\"LONGITUDE\" REAL NOT NULL ," +
				"\"TIME\" INTEGER NOT NULL ," +
				"\"SPEED\" REAL NOT NULL ," +
				"\"ACCURACY\" REAL NOT NULL ," +
				"\"BEARING\" REAL NOT NULL ," +
				"\"LOCATION_TYPE\" INTEGER NOT NULL ," +
				"\"GPS_ACCURACY_STATUS\" INTEGER NOT NULL "  +
				");");
		// The new columns are NOT NULL, so the copy throws if any old row holds NULL in one of
		// them, and the drop below then never runs. The rowid key is reassigned for every copied
		// row.
		database.execSQL("INSERT INTO SAVE_LOCATION_BEAN_NEW (LATITUDE, LONGITUDE, TIME, SPEED, ACCURACY, " +
				"BEARING, LOCATION_TYPE, GPS_ACCURACY_STATUS) SELECT LATITUDE, LONGITUDE, TIME, SPEED, " +
				"ACCURACY, BEARING, LOCATION_TYPE, GPS_ACCURACY_STATUS FROM SAVE_LOCATION_BEAN");
		database.execSQL("DROP TABLE SAVE_LOCATION_BEAN");
		database.execSQL("ALTER TABLE SAVE_LOCATION_BEAN_NEW RENAME TO SAVE_LOCATION_BEAN");
	}
}
