/*
 * Reads and writes Device rows in the shared database opened without a user id, through one
 * ORMLite Dao obtained in the constructor. Every method catches database errors and prints them,
 * so callers see a failure only as a null result or an unchanged table.
 */
package cn.com.drasalor.mybody.db;

import android.content.Context;

import cn.com.drasalor.mybody.bean.Device;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceDao {
    private Dao<Device, Integer> diviceDaoOpe;

    public DeviceDao(Context context) {
        try {
            diviceDaoOpe = DBHelper.getHelper(context, null).getDao(Device.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(Device dev) {
        try {
            // createIfNotExists looks up the device's id first and inserts only when no row has
            // that id, so adding an existing device leaves the stored row as it was.
            diviceDaoOpe.createIfNotExists(dev);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last device whose parentid and type match, or null when none match or the query fails.
     */
    public Device query(int parentId, int type) {
        Device dev = null;
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("parentid", parentId);
            map.put("type", type);
            // The map's entries are combined with AND, so a row must match both parentid and type.
            List<Device> devList = diviceDaoOpe.queryForFieldValues(map);
            if (devList.size() > 0) {
                dev = devList.get(devList.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dev;
    }


    public List<Device> queryAll() {
        List<Device> list = null;
        try {
            // Null means the query failed; an empty table gives an empty list instead.
            list = diviceDaoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    public void updateOtherwiseInsert(Device dev) {
        try {
            // The id column decides the path: no matching row inserts through add, any match
            // overwrites through update.
            List<Device> devList = diviceDaoOpe.queryForEq("id", dev.getId());
            if (devList == null || devList.isEmpty()) {
                add(dev);
            } else {
                update(dev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void update(Device dev) {
        try {
            // Failures are logged and not rethrown.
            diviceDaoOpe.update(dev);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delete(Device dev) {
        try {
            diviceDaoOpe.delete(dev);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
