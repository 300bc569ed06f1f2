/*
 * Stores step records in the shared database opened without a user id and treats a user id
 * together with an endTime as the key of a record. The batch update methods replace records by
 * that key inside one ORMLite batch, guarded by a static lock shared by every instance so batches
 * do not interleave. Range queries filter by user and by strict time bounds. Errors are printed
 * and turned into null, zero or no change; delete drops them without printing.
 */
package cn.com.drasalor.mybody.db;

import android.content.Context;
import android.util.Log;

import cn.com.drasalor.mybody.bean.Steps;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class StepsDao {
    private DBHelper dbHelper;
    private Dao<Steps, Long> stepsDaoOpe;
    private static final Lock lock = new ReentrantLock();

    public StepsDao(Context context) {
        try {
            dbHelper = DBHelper.getHelper(context, null);
            stepsDaoOpe = dbHelper.getDao(Steps.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(Steps step) {
        try {
            stepsDaoOpe.createIfNotExists(step);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<Steps> queryAll() {
        List<Steps> dataList = null;
        try {
            dataList = stepsDaoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }


    /**
     * query between startTime and endTime
     */
    public List<Steps> query(int userId, long startTime, long endTime) {
        List<Steps> dataList = null;
        try {
            QueryBuilder<Steps, Long> queryBuilder = stepsDaoOpe.queryBuilder();
            Where<Steps, Long> where = queryBuilder.where();
            where.eq("userId", userId).and().gt("startTime", startTime).and().lt("endTime", endTime);
            dataList = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }


    public long queryCount() {
        long count = 0;
        try {
            QueryBuilder<Steps, Long> queryBuilder = stepsDaoOpe.queryBuilder();
            // Counts every row in the table; a failed count also returns 0, so zero does not prove
            // the table is empty.
            count = queryBuilder.countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public void update(final Steps steps) {
        try {
            stepsDaoOpe.update(steps);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public void update(final List<Steps> data) {

        lock.lock();
        try {

            // bulk the inserts so that they all occur in the same connection
            stepsDaoOpe.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    Log.d("pb", "stepsDaoOpe : " + data.size());
                    for (Steps step : data) {
                        DeleteBuilder<Steps, Long> builder = stepsDaoOpe.deleteBuilder();
                        // Deleting every row with the same userId and endTime before inserting
                        // makes each step replace its stored counterpart, so resending a record
                        // does not duplicate it.
                        builder.where().eq("userId", step.getUserId()).and().eq("endTime", step.getEndTime());
                        builder.delete();
                        stepsDaoOpe.createIfNotExists(step);
                    }
                    return null; // void return
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        lock.unlock();
    }


    public void update(final List<Steps> data, final int userId) {

        lock.lock();
        try {
            stepsDaoOpe.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (Steps step : data) {
                        // The caller's objects are changed in place, and the delete below uses the
                        // new userId, so only that user's record with the same endTime is
                        // replaced.
                        step.setUserId(userId);

                        DeleteBuilder<Steps, Long> builder = stepsDaoOpe.deleteBuilder();
                        builder.where().eq("userId", step.getUserId()).and().eq("endTime", step.getEndTime());
                        builder.delete();
                        stepsDaoOpe.createIfNotExists(step);
                    }
                    return null; // void return
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        lock.unlock();
    }


    public void delete(Steps steps) {
        try {
            stepsDaoOpe.delete(steps);
        } catch (Exception e) {
        }
    }


}
