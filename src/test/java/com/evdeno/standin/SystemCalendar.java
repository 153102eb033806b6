/*
 * An in-memory ContentProvider that install() registers under the calendar authority. Rows are
 * kept per table, keyed by the URI's first path segment. insert copies the values and numbers each
 * row. query returns every row of the table and ignores projection, selection and sort. delete
 * removes rows by the id at the end of the URI. update changes nothing and returns 0.
 */
package com.evdeno.standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The phone's calendar (com.android.calendar) for tests: calendars, events and reminders kept as rows. */
public class SystemCalendar extends ContentProvider {
    public final Map<String, List<ContentValues>> tables = new HashMap<>();

    public static SystemCalendar install() {
        return Robolectric.setupContentProvider(SystemCalendar.class, "com.android.calendar");
    }

    private List<ContentValues> table(Uri uri) {
        // A table is created empty on first use, so querying an unknown table gives a cursor with
        // no columns and no rows.
        return tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> rows = table(uri);
        ContentValues row = new ContentValues(values);
        long id = rows.size() + 1;
        row.put("_id", id);
        rows.add(row);
        // The returned URI is rebuilt from the table name alone, so extra segments or query
        // parameters in the given URI are dropped.
        return ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/" + uri.getPathSegments().get(0)), id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        List<ContentValues> rows = table(uri);
        Set<String> columns = new LinkedHashSet<>();
        // The columns are the union of every row's keys, in first-seen order; a row without a
        // column gets null there.
        for (ContentValues r : rows) columns.addAll(r.keySet());
        MatrixCursor c = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues r : rows) {
            List<Object> values = new ArrayList<>();
            for (String k : columns) values.add(r.get(k));
            c.addRow(values);
        }
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        long id = ContentUris.parseId(uri);
        // Returns 1 when a row with that _id was removed, else 0.
        return table(uri).removeIf(r -> r.getAsLong("_id") == id) ? 1 : 0;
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
