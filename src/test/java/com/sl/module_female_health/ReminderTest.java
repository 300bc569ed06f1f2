/*
 * Stores a cycle that starts today, opens the period page with no reminder set, accepts the
 * reminder offer, then checks both sides of the subscription. The server's reminder info must have
 * app and calendar reminders on. The phone's calendar, backed by a test content provider, must
 * hold three events with alarms and three reminder rows. The first event must fall on the server's
 * reminder day.
 */
package com.sl.module_female_health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.provider.CalendarContract;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.sl.module_female_health.view.FemaleHealthMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** F3: subscribing to the reminders turns on app push and puts the days, with an alarm, in the phone's calendar. */
public class ReminderTest extends FemaleHealthTestBase {

    @Test
    public void subscribedRemindersAreScheduledInTheCalendar() throws Exception {
        // The provider is registered under the authority that CalendarContract's URIs use, so the
        // app's inserts land in rows this test can read back by table name.
        DeviceCalendar calendar = Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
        // Both permissions are granted before the page opens, because the calendar writes follow
        // the tap on the offer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        login("13800138022", "小芳", 0, "19950101", 160);
        // Locale.US keeps the digits ASCII, and the date is today's, so the stored cycle runs five
        // days every 28 days starting today.
        String begin = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today().getTime());
        call("girlCycle/saveGirl", "ifSelf", "1", "begin", begin, "during", "5", "interval", "28");

        FemaleHealthMainActivity main = open();
        // no reminder yet: the page offers them
        await(() -> main.getSupportFragmentManager().findFragmentByTag("WeightStandardOneButtonDialog") != null);
        Fragment offer = main.getSupportFragmentManager().findFragmentByTag("WeightStandardOneButtonDialog");
        tap(offer.requireView().findViewById(R.id.btn_know));

        // Three events are awaited before anything is read. The reminders table is then expected
        // to have the same count, one alarm row per event.
        await(() -> calendar.rows("events").size() == 3);
        JsonObject remind = call("girlCycle/getGirlCycleInfo").getAsJsonObject().getAsJsonObject("recomindInfo");
        assertEquals(1, remind.get("allowApp").getAsInt());
        assertEquals(1, remind.get("allowCalendar").getAsInt());
        assertEquals(3, calendar.rows("reminders").size());
        for (ContentValues event : calendar.rows("events")) {
            assertEquals(1, (int) event.getAsInteger(CalendarContract.Events.HAS_ALARM));
            // 86,400,000 ms is one day. Each event must start later than 24 hours before now, so
            // no alarm is placed in the past beyond today.
            assertTrue(event.getAsLong(CalendarContract.Events.DTSTART) > System.currentTimeMillis() - 86_400_000L);
        }
        // the first alarm: the period's start, on the day the server counts back to (3 days before the next period)
        ContentValues period = calendar.rows("events").get(0);
        // The event's start is formatted with the same pattern as the cycle's begin, so its
        // calendar day can be compared with the server's string directly.
        assertEquals(remind.get("recomindMentDay").getAsString(),
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(period.getAsLong(CalendarContract.Events.DTSTART)));
    }
}
