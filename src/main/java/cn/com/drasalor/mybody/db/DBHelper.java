/*
 * Opens an ORMLite-managed SQLite database whose file name depends on an optional user id, and
 * owns the schema for the Device, User, GoalBean, EvaluationResultBean and Steps tables. onCreate
 * builds those five tables, and onUpgrade drops all five and rebuilds them, so a schema version
 * change discards every stored row. The DAO classes get a helper from getHelper and ask it for a
 * typed Dao.
 */
package cn.com.drasalor.mybody.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.com.drasalor.mybody.bean.Device;
import cn.com.drasalor.mybody.bean.EvaluationResultBean;
import cn.com.drasalor.mybody.bean.GoalBean;
import cn.com.drasalor.mybody.bean.Steps;
import cn.com.drasalor.mybody.bean.User;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper{
    private static final String DB_NAME = "_mybody.db";
    private static DBHelper instance;

    public DBHelper(Context context, String userId) {
        // A null userId opens the shared "_mybody.db"; otherwise the id is prefixed, so userId
        // "42" opens a separate "42_mybody.db"; the last argument is the schema version that
        // triggers onUpgrade.
        super(context, userId == null ? DB_NAME : userId + DB_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Tables are created in this order and the first SQLException skips the rest, which leaves
        // later tables missing; the error is only printed.
        try {
            TableUtils.createTable(connectionSource, Device.class);
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTable(connectionSource, GoalBean.class);
            TableUtils.createTable(connectionSource, EvaluationResultBean.class);
            TableUtils.createTable(connectionSource, Steps.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {
        try {
            // The true flag makes each drop ignore errors such as the table not existing yet.
            TableUtils.dropTable(connectionSource, Device.class, true);
            TableUtils.dropTable(connectionSource, User.class, true);
            TableUtils.dropTable(connectionSource, GoalBean.class, true);
            TableUtils.dropTable(connectionSource, EvaluationResultBean.class, true);
            TableUtils.dropTable(connectionSource, Steps.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static synchronized DBHelper getHelper(Context context, String userId) {
        // A new helper is built on every call rather than being reused.
        return new DBHelper(context, userId);
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        String className = clazz.getSimpleName();
        Dao dao = super.getDao(clazz);
        return dao;
    }

    @Override
    public void close() {
        super.close();
    }
}
