/*
 * Robolectric tests of the check-in cycle screens, each checked against the server's own records.
 * Tests set up cycles directly through the server with saveCycle. They drive the screens by hand:
 * each activity the previous one started is built from its intent, and calendar days are tapped
 * with synthetic touches from tapDay. Web pages are answered by handing fake bridge URLs to the
 * WebView's client. Dates are always relative to today: day() gives the server's text form and
 * calendar() gives the calendar library's day.
 */
package com.meltaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.haibin.calendarview.BaseView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarMonthVerticalView;
import com.lanrevio.LoggedInTest;
import com.meltaren.fragment.HealthPunchEmptyFragment;
import com.meltaren.fragment.HealthPunchOverallCycleFragment;
import com.meltaren.view.CalendarActivity;
import com.meltaren.view.CalendarTrendActivity;
import com.meltaren.view.CreatHealthPunchActivity;
import com.meltaren.view.HealthPunchActivity;
import com.meltaren.view.ModifyPunchCalendarActivity;
import com.meltaren.view.PunchCalendarActivity;
import com.meltaren.view.PunchCycleActivity;
import com.meltaren.view.PunchDetailsActivity;
import com.meltaren.view.SelectTargetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** P1–P6: start a check-in cycle, check in a day, make up a missed day, change the cycle's dates, delete a cycle, pick a trend span. */
public class PunchJobsTest extends LoggedInTest {

    @Test
    public void aCycleIsStartedFromTheEmptyPage() throws Exception {
        HealthPunchActivity punch = Robolectric.buildActivity(HealthPunchActivity.class).setup().get();
        // The empty page is expected here because this test saves no cycle first.
        await(() -> shown(punch) instanceof HealthPunchEmptyFragment);
        shown(punch).getView().findViewById(R.id.create_punch_confirm_tv).performClick();
        // Robolectric records the started intent instead of starting it, so the next screen is
        // built from that intent.
        CreatHealthPunchActivity create = Robolectric.buildActivity(CreatHealthPunchActivity.class,
                shadowOf(punch).getNextStartedActivity()).setup().get();
        pass(Duration.ofMillis(200));
        create.findViewById(R.id.punch_start_time_select_tv).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, pick).setup().get();
        CalendarMonthVerticalView days = calendar.findViewById(R.id.calendarView);
        // Tomorrow alone is tapped first, to show that a single day is not accepted as a range.
        tapDay(days, 1);
        // one day is no range: confirming keeps the calendar open
        calendar.findViewById(R.id.calendar_tv).performClick();
        assertFalse(calendar.isFinishing());
        tapDay(days, 7);
        Thread.sleep(600);
        calendar.findViewById(R.id.calendar_tv).performClick();
        assertEquals(CalendarActivity.RESULT_DATE_RANGE, shadowOf(calendar).getResultCode());
        // Hands the calendar's result to the create screen the way onActivityResult would.
        shadowOf(create).receiveResult(pick, CalendarActivity.RESULT_DATE_RANGE, shadowOf(calendar).getResultIntent());
        // Tomorrow through seven days from now, counted inclusively, is 7 days.
        assertEquals("7", ((TextView) create.findViewById(R.id.create_punch_days)).getText().toString());

        create.findViewById(R.id.create_punch_confirm_tv).performClick();
        SelectTargetActivity target = Robolectric.buildActivity(SelectTargetActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        pass(Duration.ofMillis(200));
        // The weight-down target is stored by the server as targetType 2, as checked below.
        target.findViewById(R.id.target_weight_down).performClick();
        target.findViewById(R.id.punch_select_target_confirm).performClick();
        await(() -> shadowOf(target).peekNextStartedActivity() != null);
        JsonObject cycle = post("punchClockCycle/getRecentCycle", person()).getAsJsonObject("recentCycleVo");
        assertEquals(day(1), cycle.get("startTime").getAsString());
        assertEquals(day(7), cycle.get("endTime").getAsString());
        assertEquals(2, cycle.get("targetType").getAsInt());
        assertEquals(7, cycle.get("days").getAsInt());
    }

    @Test
    public void todaysCheckInKeepsTheWeightAndMeals() throws Exception {
        // A cycle from today to six days ahead, so today can be checked in.
        saveCycle(0, 6);
        HealthPunchActivity punch = Robolectric.buildActivity(HealthPunchActivity.class).setup().get();
        await(() -> shown(punch) instanceof HealthPunchOverallCycleFragment);
        // The title reads "cycle 1" for the only cycle.
        assertEquals("第1个周期", ((TextView) punch.findViewById(R.id.title_tv)).getText().toString());
        shown(punch).getView().findViewById(R.id.punch_tv).performClick();
        await(() -> shadowOf(punch).peekNextStartedActivity() != null);
        // The Chinese meal names are URL-encoded because checkIn sends the form as
        // application/x-www-form-urlencoded.
        PunchDetailsActivity details = checkIn(shadowOf(punch).getNextStartedActivity(), "weight=63.5&breakfast="
                + URLEncoder.encode("鸡蛋", "UTF-8") + "&lunch=" + URLEncoder.encode("米饭", "UTF-8"));
        assertEquals(PunchDetailsActivity.PUNCH_RESULT_CODE, shadowOf(details).getResultCode());
        JsonObject record = post("punchClock/getList", person()).getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals(day(0), record.get("recordDate").getAsString());
        assertEquals(63.5, record.get("weight").getAsDouble(), 0.001);
        assertEquals("米饭", record.get("lunch").getAsString());

        // back on the page, the list's row of the cycle's first day
        HealthPunchActivity again = Robolectric.buildActivity(HealthPunchActivity.class).setup().get();
        await(() -> shown(again) instanceof HealthPunchOverallCycleFragment);
        RecyclerView rows = shown(again).getView().findViewById(R.id.punch_rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // The list fills asynchronously; it must hold the single record before rows are laid out.
        await(() -> adapter.getData().size() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView;
        // The cycle's first day is numbered 1, and the weight label shows kg.
        assertEquals("1", ((TextView) row.findViewById(R.id.punch_card_nub_tv)).getText().toString());
        assertEquals("kg", ((TextView) row.findViewById(R.id.punch_card_weight_lable_tv)).getText().toString());
        // the title's back picture closes the page
        again.findViewById(R.id.title_back_iv).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aMissedDayIsMadeUpAndTheCycleMoved() throws Exception {
        // The cycle runs from three days ago to three days ahead, with no records yet.
        int cycleId = saveCycle(-3, 3);
        PunchCalendarActivity calendar = Robolectric.buildActivity(PunchCalendarActivity.class,
                cycleIntent(PunchCalendarActivity.class, cycleId, -3, 3)).setup().get();
        pass(Duration.ofMillis(500));
        // Two days ago is a past day with no record, and tapping it raises the alert that offers
        // to make it up.
        tapDay(calendar.findViewById(R.id.calendarView), -2);
        await(() -> calendar.getSupportFragmentManager().findFragmentByTag("PunchCalendarAlertFragment") != null);
        Fragment alert = calendar.getSupportFragmentManager().findFragmentByTag("PunchCalendarAlertFragment");
        pass(Duration.ofMillis(200));
        alert.getView().findViewById(R.id.punch_calendar_immediately_tv).performClick();
        PunchDetailsActivity details = checkIn(shadowOf(calendar).getNextStartedActivity(), "weight=64.2");
        assertTrue(details.isFinishing());
        // After the make-up, that past day is the first date the server lists as checked in for
        // the cycle.
        assertEquals(day(-2), post("punchClockCycle/getPcCalender", "cycleId=" + cycleId).getAsJsonArray("existPcDate")
                .get(0).getAsString());

        ModifyPunchCalendarActivity modify = Robolectric.buildActivity(ModifyPunchCalendarActivity.class,
                cycleIntent(ModifyPunchCalendarActivity.class, cycleId, -3, 3)).setup().get();
        pass(Duration.ofMillis(500));
        CalendarMonthVerticalView days = modify.findViewById(R.id.calendarView);
        // The start stays three days ago and the end moves to ten days ahead: 10 − (−3) + 1 = 14
        // days, as asserted below.
        tapDay(days, -3);
        tapDay(days, 10);
        modify.findViewById(R.id.calendar_tv).performClick();
        await(modify::isFinishing);
        assertEquals(ModifyPunchCalendarActivity.modifyResultCode, shadowOf(modify).getResultCode());
        JsonObject cycle = post("punchClockCycle/getRecentCycle", person()).getAsJsonObject("recentCycleVo");
        assertEquals(day(10), cycle.get("endTime").getAsString());
        assertEquals(14, cycle.get("days").getAsInt());
    }

    @Test
    public void aPastCycleIsDeleted() throws Exception {
        int old = saveCycle(-30, -20);
        // A current cycle next to the past one, so the list holds two rows.
        saveCycle(0, 6);
        Intent intent = new Intent(app, PunchCycleActivity.class).putExtra("userMemberId", userId()).putExtra("userType", 1);
        PunchCycleActivity cycles = Robolectric.buildActivity(PunchCycleActivity.class, intent).setup().get();
        RecyclerView list = cycles.findViewById(R.id.punch_cycle_rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        await(() -> adapter.getData().size() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The second row is the one deleted, and the final check that the remaining cycle is not
        // the old one shows that it held the past cycle.
        list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + 1).itemView
                .findViewById(R.id.swipe_delete_tv).performClick();
        pass(Duration.ofMillis(200));
        Fragment confirm = cycles.getSupportFragmentManager().findFragmentByTag("NormalDialogFragment");
        // The dialog's right button confirms the delete.
        confirm.getView().findViewById(com.dralerex.drasalor.android.lib_common.R.id.normal_fg_right_tv).performClick();
        await(() -> adapter.getData().size() == 1);
        JsonArray left = post("punchClockCycle/getList", person()).getAsJsonArray("dataList");
        assertEquals(1, left.size());
        assertTrue(left.get(0).getAsJsonObject().get("cycleId").getAsInt() != old);
    }

    @Test
    public void aTrendSpanIsPickedOnTheCalendar() throws Exception {
        CalendarTrendActivity calendar = Robolectric.buildActivity(CalendarTrendActivity.class).setup().get();
        CalendarMonthVerticalView days = calendar.findViewById(R.id.calendarView);
        tapDay(days, -6);
        tapDay(days, 0);
        calendar.findViewById(R.id.calendar_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        // The result carries the start day, the end day and the day count; six days ago through
        // today is 7 days.
        assertEquals(Arrays.asList(calendar(-6).toNetString(), calendar(0).toNetString(), "7"),
                shadowOf(calendar).getResultIntent().getStringArrayListExtra("dateList"));
    }

    @Test
    public void aCycleOpenedFromTheHistoryIsNumberedAmongAllCycles() throws Exception {
        // 21 cycles, one more than the history's first page holds
        for (int i = 0; i < 21; i++) {
            // Each cycle spans nine days and ends one day before the next newer one starts. For
            // example i = 0 gives −9..−1, i = 1 gives −19..−11, and i = 20 gives −209..−201.
            saveCycle(-10 * i - 9, -10 * i - 1);
        }
        Intent intent = new Intent(app, PunchCycleActivity.class).putExtra("userMemberId", userId()).putExtra("userType", 1);
        PunchCycleActivity cycles = Robolectric.buildActivity(PunchCycleActivity.class, intent).setup().get();
        RecyclerView list = cycles.findViewById(R.id.punch_cycle_rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page stops at 20 of the 21 cycles.
        await(() -> adapter.getData().size() == 20);
        // the newest cycle, at the top, is the 21st
        list.scrollToPosition(0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView
                .findViewById(R.id.punch_list_container).performClick();
        HealthPunchActivity cycle = Robolectric.buildActivity(HealthPunchActivity.class,
                shadowOf(cycles).getNextStartedActivity()).setup().get();
        // The number counts all 21 cycles, not only the 20 loaded.
        assertEquals("第21个周期", ((TextView) cycle.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void aSignTypedIntoAFoodMealOrDrinkNameIsTakenOutAndTheRestKept() throws Exception {
        saveCycle(0, 6);
        HealthPunchActivity punch = Robolectric.buildActivity(HealthPunchActivity.class).setup().get();
        await(() -> shown(punch) instanceof HealthPunchOverallCycleFragment);
        shown(punch).getView().findViewById(R.id.punch_tv).performClick();
        await(() -> shadowOf(punch).peekNextStartedActivity() != null);
        PunchDetailsActivity details = Robolectric.buildActivity(PunchDetailsActivity.class,
                shadowOf(punch).getNextStartedActivity()).setup().get();
        WebView web = details.findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // the page's edits of a food, a meal and a drink; "&" is typed after the name's first character
        String[][] edits = {
                {"modifyFood", "{\"name\":\"鸡蛋汤\",\"num\":\"1\",\"indexs\":{}}", "FoodAlertFragment", "鸡蛋汤"},
                {"modifyMeal", "{\"name\":\"午餐\",\"index\":1}", "MealAlertFragment", "午餐"},
                {"modifyWater", "{\"name\":\"白开水\",\"num\":[\"200\"],\"index\":0}", "WaterAlertFragment", "白开水"}};
        // Each edit sends the page's message to the named handler, waits for its dialog's view,
        // and types "&" after the first character, e.g. "鸡&蛋汤". The name is expected to end as it
        // began, with the handler name as the failure message.
        for (String[] edit : edits) {
            callPage(web, edit[0], edit[1]);
            await(() -> details.getSupportFragmentManager().findFragmentByTag(edit[2]) != null
                    && details.getSupportFragmentManager().findFragmentByTag(edit[2]).getView() != null);
            EditText name = details.getSupportFragmentManager().findFragmentByTag(edit[2]).requireView()
                    .findViewById(R.id.punch_food_name_et);
            name.getText().insert(1, "&");
            assertEquals(edit[0], edit[3], name.getText().toString());
        }
    }

    /** Opens the day's edit page, sends its form as the page's script does and hands its answer back to the screen. */
    private PunchDetailsActivity checkIn(Intent intent, String form) throws Exception {
        // checkIn plays the page's part: it loads the edit page's HTML, finds the save address the
        // page's script posts to, and sends the form there itself. The server's answer is then
        // passed back through the completeYes handler, and the screen must close.
        PunchDetailsActivity details = Robolectric.buildActivity(PunchDetailsActivity.class, intent).setup().get();
        WebView web = details.findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("punchClock/carDetailsEdits?"));
        // The page's HTML is fetched with a GET, and the first fetch('save?…') target in it gives
        // the save path with its query.
        Matcher save = Pattern.compile("fetch\\('(save\\?[^']+)'").matcher(send(url, null));
        assertTrue(save.find());
        // The save path replaces everything from "carDetailsEdits" onward, e.g.
        // ".../punchClock/carDetailsEdits?a" becomes ".../punchClock/save?…".
        String answer = send(url.substring(0, url.indexOf("carDetailsEdits")) + save.group(1), form);
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", "completeYes");
        message.addProperty("data", answer);
        JsonArray queue = new JsonArray();
        queue.add(message);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + queue);
        assertTrue(details.isFinishing());
        return details;
    }

    /** Hands a message of the page's script to the screen's handler of that name. */
    private static void callPage(WebView web, String handler, String data) {
        // Builds the same single-message queue as checkIn, with any handler name and data.
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handler);
        message.addProperty("data", data);
        JsonArray queue = new JsonArray();
        queue.add(message);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + queue);
    }

    /**
     * Builds the extras the calendar screens are opened with. targetType 2 matches saveCycle, and
     * the range is the cycle's two end days.
     */
    private Intent cycleIntent(Class<?> screen, int cycleId, int from, int to) {
        ArrayList<Calendar> range = new ArrayList<>();
        range.add(calendar(from));
        range.add(calendar(to));
        return new Intent(app, screen).putExtra("cycleId", cycleId).putExtra("userMemberId", userId())
                .putExtra("userType", 1).putExtra("targetType", 2).putParcelableArrayListExtra("dateList", range);
    }

    private int saveCycle(int from, int to) throws Exception {
        // Saves a weight-down cycle between two offsets from today and returns the id the server
        // gives it.
        return post("punchClockCycle/save", person() + "&targetType=2&startTime=" + day(from) + "&endTime=" + day(to))
                .get("cycleId").getAsInt();
    }

    private String person() {
        return "userMemberId=" + userId() + "&userType=1";
    }

    private static Fragment shown(HealthPunchActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.health_punch_container);
    }

    private static String day(int offset) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, offset);
        // Adding days to DAY_OF_MONTH rolls over into other months and years; the result is
        // formatted as yyyy-MM-dd for the server.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static Calendar calendar(int offset) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, offset);
        Calendar day = new Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        // java.util.Calendar counts months from 0, while the calendar library's day counts them
        // from 1.
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        return day;
    }

    /** Taps the day (days from today) in its month of the calendar, as a finger would. */
    @SuppressWarnings("unchecked")
    private static void tapDay(CalendarMonthVerticalView view, int offset) throws Exception {
        Calendar day = calendar(offset);
        // A fixed 700-pixel width and an unspecified height let the view measure its full height,
        // so every month has a size to hit.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 700, view.getMeasuredHeight());
        ViewGroup months = (ViewGroup) view.getChildAt(0);
        // The month view keeps its cells in the private field "items", which is read by
        // reflection.
        java.lang.reflect.Field items = BaseView.class.getDeclaredField("items");
        items.setAccessible(true);
        for (int i = 0; i < months.getChildCount(); i++) {
            // Only month views hold day cells; other children are skipped.
            if (!(months.getChildAt(i) instanceof BaseView)) {
                continue;
            }
            BaseView month = (BaseView) months.getChildAt(i);
            List<Calendar> cells = (List<Calendar>) items.get(month);
            for (int position = 0; position < cells.size(); position++) {
                Calendar cell = cells.get(position);
                // isCurrentMonth skips the leading and trailing cells that repeat days of
                // neighbouring months, so a date is matched only in its own month.
                if (cell.isCurrentMonth() && cell.toNetString().equals(day.toNetString())) {
                    // The cells form rows of 7, so a tap aims at the centre of the cell. Position
                    // 9 is column 2 of row 1, and with a 700-pixel width (100 per column) x is
                    // 250.
                    float x = (position % 7 + 0.5f) * (month.getWidth() / 7);
                    float y = (position / 7 + 0.5f) * (month.getHeight() / (cells.size() / 7));
                    // A down and an up at the same point, 10 ms apart, make one tap.
                    month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                    month.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
                    return;
                }
            }
        }
        // Fails when the date is in no month the view laid out.
        throw new AssertionError("no " + day.toNetString() + " on the calendar");
    }

    /**
     * Sends the user's id and session token as headers. The request stays a GET when form is null
     * and becomes a URL-encoded POST otherwise; the body is returned as UTF-8 text.
     */
    private String send(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("userId", user.get("userId").getAsString());
        c.setRequestProperty("sessionToken", user.get("sessionToken").getAsString());
        if (form != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
