/*
 * Robolectric tests that write rows through the DAOs of the DaoDataBase singleton and read them
 * back. One test covers the user table: insert, read by two accessors, update, delete. The other
 * covers two step rows for one day and the two ways of querying that day. Because the database
 * instance is shared across tests, tables are cleared both before and after each test.
 */
package com.dralerex.drasalor.android.lib_common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dralerex.drasalor.android.lib_common.bean.TodayStepData;
import com.dralerex.drasalor.android.lib_common.bean.UserBean;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The app's Room database through the accessors callers use: a user row and step rows are
 * written, read back, updated and cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseRoundTripTest {

    private DaoDataBase db;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        db = DaoDataBase.getInstance(app);
        // Clearing here guards against rows that an earlier test or class left in the shared
        // instance.
        db.clearAllTables();
    }

    @After
    public void tearDown() {
        db.clearAllTables();
    }

    @Test
    public void userRowRoundTrip() {
        UserBean user = new UserBean();
        user.setUserId(42L);
        user.setNickName("小明");
        user.setHeight(170);
        db.userDao().insert(user);

        // The row inserted through userDao is expected to be visible through getUserBeanDao too,
        // so both accessors read the same table.
        List<UserBean> all = db.getUserBeanDao().getAll();
        assertEquals(1, all.size());
        assertEquals("小明", all.get(0).getNickName());
        // getById returns an Rx type, and blockingGet waits for its single result on the test
        // thread.
        assertEquals("小明", db.userDao().getById(42).blockingGet().getNickName());

        user.setNickName("小红");
        // update finds the row by its id (42), so the one row changes in place, and get(0) on the
        // list is that row.
        db.userDao().update(user);
        assertEquals("小红", db.userDao().getAll().get(0).getNickName());

        db.userDao().deleteAll();
        assertTrue(db.userDao().getAll().isEmpty());
    }

    @Test
    public void stepRowsRoundTrip() {
        TodayStepData morning = new TodayStepData();
        morning.setToday("2024-05-01");
        morning.setDate(1714536000000L);
        morning.setStep(1200);
        TodayStepData evening = new TodayStepData();
        evening.setToday("2024-05-01");
        evening.setDate(1714579200000L);
        evening.setStep(8600);
        // Both rows share the same day string but have different timestamps, and the evening row
        // has the larger one.
        db.todayStepDataDao().insertAll(morning, evening);

        assertEquals(2, db.todayStepDataDao().getAll().size());
        // findByDate gives the last row written for the day
        assertEquals(8600, db.todayStepDataDao().findByDate("2024-05-01").blockingGet().get(0).getStep());
        // findLatestByDate returns a list cut to one row, expected to be the evening row with 8600
        // steps.
        List<TodayStepData> latest = db.todayStepDataDao().findLatestByDate("2024-05-01");
        assertEquals(1, latest.size());
        assertEquals(8600, latest.get(0).getStep());
    }
}
