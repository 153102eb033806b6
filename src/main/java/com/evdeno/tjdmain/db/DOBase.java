/*
 * Maps a record class's public instance fields to table columns by reflection. query builds the
 * SQL and fills one new object per row, setting each field from the column named by the field
 * minus its first character. save walks the same fields back into ContentValues and replaces the
 * row. Both share fields(), so reading and writing use the same column set.
 */
package com.evdeno.tjdmain.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdeno.tjdmain.icentre.ICC;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Reads and writes one DbOpenHelper table as its BaseDataList record type. */
abstract class DOBase<T> {
    /**
     * DbOpenHelper is a singleton, so every DOBase subclass works on the same database.
     */
    private final DbOpenHelper dbHelper = DbOpenHelper.getInstance(ICC.getApplctContext());
    private final String table;
    private final Class<T> type;

    DOBase(String table, Class<T> type) {
        this.table = table;
        this.type = type;
    }

    List<T> query(String where, String order, String... args) {
        List<T> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (!db.isOpen()) return list;
        // Only args are bound; where and order are spliced into the SQL text, and a null drops its
        // clause.
        Cursor c = db.rawQuery("select * from " + table + (where == null ? "" : " where " + where)
                + (order == null ? "" : " order by " + order), args);
        try {
            while (c.moveToNext()) {
                // Needs a public no-argument constructor; reflective failures come out as
                // IllegalStateException.
                T obj = type.newInstance();
                for (Field f : fields()) {
                    // mAE_DevCode reads column AE_DevCode, and miID reads the row id iID.
                    int i = c.getColumnIndex(f.getName().substring(1));
                    if (f.getType() == int.class) f.setInt(obj, c.getInt(i));
                    else f.set(obj, c.getString(i));
                }
                list.add(obj);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            // The cursor is closed even when filling an object throws.
            c.close();
        }
        return list;
    }

    T first(String where, String order, String... args) {
        List<T> list = query(where, order, args);
        // Runs the full query and keeps the first row; null on no match.
        return list.isEmpty() ? null : list.get(0);
    }

    /** Inserts the record, or replaces the one with the same key. */
    public void save(T obj) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields()) {
                // The row id is left to SQLite's autoincrement; replace finds the old row through
                // the table's unique key.
                if (f.getName().equals("miID")) continue;
                Object v = f.get(obj);
                // Null fields are omitted. SQLite's replace deletes the conflicting row and
                // inserts a new one, so an omitted column takes its default.
                if (v instanceof Integer) values.put(f.getName().substring(1), (Integer) v);
                else if (v != null) values.put(f.getName().substring(1), (String) v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // When the database is not open, save does nothing, and query returns an empty list.
        if (db.isOpen()) db.replace(table, null, values);
    }

    private List<Field> fields() {
        List<Field> list = new ArrayList<>();
        // getFields lists public fields, inherited ones included; static constants are skipped.
        for (Field f : type.getFields())
            if (!Modifier.isStatic(f.getModifiers())) list.add(f);
        return list;
    }
}
