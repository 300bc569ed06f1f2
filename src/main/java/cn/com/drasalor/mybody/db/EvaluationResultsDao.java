/*
 * Keeps evaluation results in a per-user database and treats timeStamp as the key of a result:
 * adding, batch replacing and upserting all look for rows with the same timeStamp first. Reads
 * return either the last row in table order or rows sorted by timeStamp descending, newest first.
 * The static lock is shared by every instance, so batch replacements for all users run one at a
 * time. Failures are printed and turned into null results or skipped writes.
 */
package cn.com.drasalor.mybody.db;

import android.content.Context;

import cn.com.drasalor.mybody.bean.EvaluationResultBean;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class EvaluationResultsDao {
    private Dao<EvaluationResultBean, Integer> resultDaoOpe;

    private static final Lock lock = new ReentrantLock();

    public EvaluationResultsDao(Context context, String userId) {
        try {
            resultDaoOpe = DBHelper.getHelper(context, userId).getDao(EvaluationResultBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public void add(EvaluationResultBean result) {
        try {
            resultDaoOpe.createIfNotExists(result);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public void addIfNoExist(EvaluationResultBean result) {
        // A result is added only when no stored row has exactly the same timeStamp; with a row at
        // 1000 present, a new result at 1000 is dropped and one at 1001 is inserted.
        EvaluationResultBean otherResult = queryDayTime(result.getTimeStamp());

        if (otherResult == null)
            add(result);
    }


    public void update(final List<EvaluationResultBean> data) {
        lock.lock();
        try {
            // bulk the inserts so that they all occur in the same connection
            resultDaoOpe.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (EvaluationResultBean res: data) {
                        DeleteBuilder<EvaluationResultBean, Integer> builder = resultDaoOpe.deleteBuilder();
                        builder.where().eq("timeStamp", res.getTimeStamp());
                        builder.delete();
                        add(res);
                    }
                    return null;    // void return
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        lock.unlock();
    }


    public EvaluationResultBean query() {
        EvaluationResultBean data = null;
        try {
            // This is the last row of a full table scan, not the one with the highest timeStamp;
            // queryLast gives that.
            List<EvaluationResultBean> devList = resultDaoOpe.queryForAll();
            if (devList.size() > 0) {
                data = devList.get(devList.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    public List<EvaluationResultBean> queryAll() {
        List<EvaluationResultBean> list = null;
        try {
            QueryBuilder<EvaluationResultBean, Integer> builder = resultDaoOpe.queryBuilder();
            // false means descending, so the list starts with the newest timeStamp.
            builder.orderBy("timeStamp", false);

            list = builder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    public EvaluationResultBean queryLast() {
        EvaluationResultBean res = null;

        try {
            QueryBuilder<EvaluationResultBean, Integer> builder = resultDaoOpe.queryBuilder();
            builder.orderBy("timeStamp", false);

            // With descending order, queryForFirst yields the row with the largest timeStamp, or
            // null for an empty table.
            res = builder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }


    public List<EvaluationResultBean> queryLimit(long limit) {
        List<EvaluationResultBean> list = null;
        try {
            QueryBuilder<EvaluationResultBean, Integer> builder = resultDaoOpe.queryBuilder();
            builder.orderBy("timeStamp", false);
            // With limit 3 and five rows at timeStamps 1 to 5, the result holds 5, 4 and 3.
            builder.limit(limit);
            list = builder.query();

            list = builder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    public EvaluationResultBean query(long time) {
        EvaluationResultBean data = null;
        try {
            // Exact match on timeStamp; when several rows share it, the last one returned wins.
            List<EvaluationResultBean> devList = resultDaoOpe.queryForEq("timeStamp", time);
            if (devList.size() > 0) {
                data = devList.get(devList.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public EvaluationResultBean queryDayTime(long dayTime){
        EvaluationResultBean data = null;
        try {
            List<EvaluationResultBean> devList = resultDaoOpe.queryForEq("timeStamp", dayTime);
            if (devList.size() > 0) {
                data = devList.get(devList.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public void delete(long time) {
        try {
            DeleteBuilder<EvaluationResultBean, Integer> builder = resultDaoOpe.deleteBuilder();
            builder.where().eq("time", time);
            builder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delete(EvaluationResultBean data) {
        try {
            // Removes the row whose id equals the object's id.
            resultDaoOpe.delete(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateOtherwiseInsert(EvaluationResultBean result) {
        // A null argument is ignored instead of raising an exception.
        if(null==result){
            return;
        }
        try {
            EvaluationResultBean data = queryDayTime(result.getTimeStamp());
            if (data != null) {
                // 将更新的数据对id重新赋值
                result.setId(data.getId());
                // The stored row's id, timeStamp and dataId replace the caller's values, so update
                // hits that row by id and keeps its dataId while every other field takes the new
                // values.
                result.setTimeStamp(data.getTimeStamp());
                result.setDataId(data.getDataId());
                resultDaoOpe.update(result);
            } else {
                add(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void update(EvaluationResultBean result) {
        try {
            // Exceptions here are dropped without being printed.
            resultDaoOpe.update(result);
        } catch (Exception e) {
        }
    }

}
