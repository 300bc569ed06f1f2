/*
 * Keeps user profiles in the shared database opened without a user id, identifies a profile by its
 * userId column, and marks the current profile with a select column set to 1 for the chosen row
 * and 0 otherwise. updateSelect and cancelSelect move or clear that mark, and querySelect reads it
 * back. Most failures are printed and yield null or no change; updateOtherwiseInsert and delete
 * drop them silently.
 */
package cn.com.drasalor.mybody.db;

import android.content.Context;

import cn.com.drasalor.mybody.bean.User;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

public class UserDao {
    private Dao<User, Integer> userDaoOpe;

    public UserDao(Context context) {
        try {
            userDaoOpe = DBHelper.getHelper(context, null).getDao(User.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(User dev) {
        try {
            userDaoOpe.createIfNotExists(dev);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<User> queryAll() {
        List<User> dataList = null;
        try {
            dataList = userDaoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    public User querySelect() {
        User data = null;

        try {
            // If more than one row has select 1, the last one in result order is returned.
            List<User> list = userDaoOpe.queryForEq("select", 1);
            if (list.size() > 0) {
                data = list.get(list.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public List<User> queryPidList(int pid) {
        List<User> list = null;
        try {
            // Returns all users whose parentId equals pid; null only when the query fails.
            list = userDaoOpe.queryForEq("parentId", pid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    public User query(int uid) {
        try {
            List<User> list = userDaoOpe.queryForEq("userId", uid);
            if (list != null && !list.isEmpty()) {
                return list.get(list.size() - 1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void update(User user) {
        try {
            userDaoOpe.update(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果存在则更新，否则插入数据
     */
    public void updateOtherwiseInsert(User user) {
        try {
            // Matching is by userId, then the stored primary id is copied onto the argument so
            // update overwrites that row; with no match the user is inserted.
            User data = query(user.getUserId());
            if (data != null) {
                user.setId(data.getId());
                userDaoOpe.update(user);
            } else {
                add(user);
            }
        } catch (Exception e) {
        }
    }


    public void updateSelect(int id) {
        try {
            UpdateBuilder<User, Integer> updateBuilder = userDaoOpe.updateBuilder();
            // The mark is cleared first so that setting it on the new id does not leave an earlier
            // selection set as well; the two statements run separately, not in one transaction.
            updateBuilder.updateColumnValue("select", 0).where().eq("select", 1);
            updateBuilder.update();

            updateBuilder.updateColumnValue("select", 1).where().eq("id", id);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public void cancelSelect() {
        try {
            UpdateBuilder<User, Integer> updateBuilder = userDaoOpe.updateBuilder();
            updateBuilder.updateColumnValue("select", 0).where().eq("select", 1);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(User user) {
        try {
            userDaoOpe.delete(user);
        } catch (Exception e) {
        }
    }
}
