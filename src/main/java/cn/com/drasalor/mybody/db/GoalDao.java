/*
 * Stores GoalBean rows in the shared database opened without a user id and looks goals up by the
 * UserId column. Errors are printed, except in delete, where they are dropped silently.
 */
package cn.com.drasalor.mybody.db;

import android.content.Context;

import cn.com.drasalor.mybody.bean.GoalBean;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class GoalDao {
    private Dao<GoalBean, Integer> userDaoOpe;

    public GoalDao(Context context) {
        try {
            userDaoOpe = DBHelper.getHelper(context, null).getDao(GoalBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(GoalBean user) {
        try {
            // Inserts only when no row already has the goal's id.
            userDaoOpe.createIfNotExists(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<GoalBean> queryAll() {
        List<GoalBean> dataList = null;
        try {
            dataList = userDaoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }


    public GoalBean query(int uid) {
        try {
            // Returns the last matching goal in result order, or null when there is none or the
            // query fails.
            List<GoalBean> list = userDaoOpe.queryForEq("UserId", uid);
            if (list != null && !list.isEmpty()) {
                return list.get(list.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void update(GoalBean goal) {
        try {
            // update matches the stored row by the goal's id.
            userDaoOpe.update(goal);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public void delete(GoalBean user) {
        try {
            userDaoOpe.delete(user);
        } catch (Exception e) {
        }
    }
}
