package com.sl.module_female_health;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The phone's calendar (content://com.android.calendar): calendars, events and their reminders, kept in memory. */
public class DeviceCalendar extends ContentProvider {

    /**
     * Insertion order is kept, so rows come back in the order they were added.
     */
    final Map<String, List<ContentValues>> tables = new LinkedHashMap<>();
    /**
     * The id counter starts at 1 and increases across all tables, so no two rows share an _id.
     */
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    List<ContentValues> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A copy, so the _id added next does not change the caller's values.
        ContentValues row = new ContentValues(values);
        row.put("_id", nextId++);
        rows(uri.getPathSegments().get(0)).add(row);
        // The query string is dropped before the id is appended; for example, .../events?a=b gives
        // .../events/1.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), row.getAsLong("_id"));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<ContentValues> rows = rows(uri.getPathSegments().get(0));
        // The columns are the union over all rows, with _id first; a row that lacks a column gets
        // null there.
        Set<String> columns = new LinkedHashSet<>();
        columns.add("_id");
        for (ContentValues row : rows) {
            columns.addAll(row.keySet());
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.size()];
            int i = 0;
            for (String c : columns) {
                values[i++] = row.get(c);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        long id = ContentUris.parseId(uri);
        // Returns 1 when the row was found and removed, and 0 when it was not.
        return rows(uri.getPathSegments().get(0)).removeIf(r -> r.getAsLong("_id") == id) ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
