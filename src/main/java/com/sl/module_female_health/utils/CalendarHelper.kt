/*
 * Writes reminder events into the Android calendar provider, inside a calendar owned by the app's
 * own account name and type. addEvent gets that calendar's id from getOrCreateCalendarId. That
 * method queries by account, and if nothing matches it inserts the calendar as a sync adapter and
 * queries again. addEvent then inserts the event and a reminder row linked by the new event id.
 * deleteEventsByTitle scans every event the resolver returns and deletes those whose title matches
 * exactly. Failures end with a silent return, and only success is logged.
 */
package com.sl.module_female_health.utils

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import com.tencent.mars.xlog.LogUtils
import java.util.Calendar
import java.util.TimeZone

object CalendarHelper {
    const val CALENDARS_URI = "content://com.android.calendar/calendars"
    const val EVENTS_URI = "content://com.android.calendar/events"
    const val REMINDERS_URI = "content://com.android.calendar/reminders"
    const val CALENDAR_NAME = "Vitalo"
    /**
     * ACCOUNT_NAME and ACCOUNT_TYPE are used both when inserting the calendar and when querying
     * it. Changing either makes queryCalendarId miss an existing calendar, so a new one is
     * created.
     */
    const val ACCOUNT_NAME = "calendar@vitalo.example"
    const val ACCOUNT_TYPE = "com.dralerex.drasalor"
    const val CALENDAR_DISPLAY_NAME = "Vitalo账户"

    // 添加提醒事件
    fun addEvent(context: Context?, title: String, description: String, reminderTime: Long, endTime: Long, previousDate: Int = 0) {
        LogUtils.d("FemaleHealth", "日程添加，title:$title,description:$description,reminderTime:$reminderTime,endTime:$endTime,previousDate:$previousDate")
        if (null != context) {
            // 获取日历 ID
            val calId = getOrCreateCalendarId(context)
            // -1 from getOrCreateCalendarId means the lookup or the insert failed, so no event is
            // written.
            if (calId < 0) {
                // 获取日历失败直接返回
                return
            }

            // 5. 事件时间（开始时间、结束时间）
            val calendar = Calendar.getInstance()
            // The Calendar round-trip returns the same millisecond values, so start and end are
            // the passed-in times.
            calendar.timeInMillis = reminderTime!!
            val startMillis = calendar.time.time
            calendar.timeInMillis = endTime!!
            val endMillis = calendar.time.time // 结束时间

            // 设置事件信息及开始和结束时间
            val values = ContentValues()
            values.put(CalendarContract.Events.TITLE, title)
            values.put(CalendarContract.Events.DESCRIPTION, description)
            values.put(CalendarContract.Events.CALENDAR_ID, calId)
            values.put(CalendarContract.Events.DTSTART, startMillis)
            values.put(CalendarContract.Events.DTEND, endMillis)
            // The event is flagged as having an alarm so that the reminder row inserted below
            // takes effect.
            values.put(CalendarContract.Events.HAS_ALARM, 1)
            // DTSTART and DTEND are absolute epoch millis; only the zone label is fixed here.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai")
            // 6. 插入事件,调用android的添加接口
            val uri = context.contentResolver.insert(Uri.parse(EVENTS_URI), values)
                ?: // 插入失败直接返回
                return
            // parseId reads the numeric last path segment of the returned event URI.
            val eventId = ContentUris.parseId(uri)
            val reminderValues = ContentValues()
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId)
            // 设置提前提醒的时间（分钟）
            reminderValues.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60) // 提前 previousDate 天提醒
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            // 插入提醒
            val reminderUri = context.contentResolver.insert(
                Uri.parse(REMINDERS_URI), reminderValues
            )
                ?: // 插入失败直接返回
                return
            // Reached only when both the event insert and the reminder insert returned a URI.
            LogUtils.d("FemaleHealth", "日程添加成功")
        }
    }
    // 添加日历
    private fun insertCalendar(context: Context): Long {
        val timeZone = TimeZone.getDefault()
        val value = ContentValues()
        value.put(CalendarContract.Calendars.NAME, CALENDAR_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME)
        value.put(CalendarContract.Calendars.VISIBLE, 1)
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

        var calendarUri = Uri.parse(CALENDARS_URI)
        // The provider accepts inserts into the calendars table only from a sync adapter, so the
        // URI carries CALLER_IS_SYNCADAPTER together with the account name and type.
        calendarUri = calendarUri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
            .build()
        val result = context.contentResolver.insert(calendarUri, value)
        return if (result == null) -1 else ContentUris.parseId(result)  //返回-1，则出错
    }

    /**
     * Returns the existing id if one is found. Otherwise it inserts a calendar and returns the
     * re-queried id, which can still be -1, or -1 if the insert failed.
     */
    fun getOrCreateCalendarId(context: Context): Int {
        var calId = queryCalendarId(context)
        // Valid row ids start at 1, so 0 or -1 means no usable calendar was found.
        if (calId > 0) {
            return calId
        }
        // The new ID is not used directly; the re-query below gives the app's own calendar.
        val calendarId = insertCalendar(context)
        return if (calendarId > 0) {
            calId = queryCalendarId(context)
            calId
        } else {
            -1
        }
    }

    /**
     * Returns the _ID of the first calendar matching the app account, or -1 when the cursor is
     * null or empty. The cursor is closed in finally on every path.
     */
    fun queryCalendarId(context: Context): Int {
        // Only the calendar under the app's own account name and type is used.
        val cursor = context.contentResolver.query(
            Uri.parse(CALENDARS_URI), null,
            "${CalendarContract.Calendars.ACCOUNT_NAME} = ? AND ${CalendarContract.Calendars.ACCOUNT_TYPE} = ?",
            arrayOf(ACCOUNT_NAME, ACCOUNT_TYPE), null
        )
            ?: return -1
        try {
            if (cursor.count <= 0) return -1
            cursor.moveToFirst()
            // 获取日历 Id
            return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID))
        } finally {
            cursor.close()
        }
    }

    // 通过标题查询并删除事件
    fun deleteEventsByTitle(context: Context?, title: String) {
        LogUtils.d("FemaleHealth", "日程删除，title:$title")
        if (null != context) {
            // 查询所有事件
            val cursor = context.contentResolver.query(
                Uri.parse(EVENTS_URI), null, null, null, null
            )
            if (null == cursor) return
            try {
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        // 获取事件的标题
                        val eventTitle =
                            cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE))

                        if (title.isNotBlank() && title == eventTitle) {
                            // 如果找到匹配的标题，删除该事件
                            val id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID))
                            val deleteUri = ContentUris.withAppendedId(
                                Uri.parse(EVENTS_URI), id.toLong()
                            )
                            val rows = context.contentResolver.delete(deleteUri, null, null)
                            // Leaving here stops the scan and skips the success log, while finally
                            // still closes the cursor.
                            if (rows == -1) {
                                //删除失败
                                return
                            }
                        }
                    }
                }
                // Logged even when no event matched the title.
                LogUtils.d("FemaleHealth", "日程删除成功")
            } finally {
                cursor.close()
            }
        }
    }
}
