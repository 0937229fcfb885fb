// Stand-in for the system calendar provider (authority com.android.calendar), which Robolectric does not
// have: the calendars, events and reminders tables of CalendarContract in an in-memory SQLite database.
// Like the real provider it creates a calendar only for a sync adapter (caller_is_syncadapter=true) and an
// event only in an existing calendar. Register it with
// Robolectric.buildContentProvider(CalendarProviderStandIn.class).create(CalendarContract.AUTHORITY).
package com.elvitro.servers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Each call maps the URI's first path segment to one of the three tables and a trailing id to an
 * extra _id condition, then runs the matching SQLiteDatabase call on the database built in
 * onCreate.
 */
public class CalendarProviderStandIn extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, account_name TEXT,"
                + " account_type TEXT, calendar_displayName TEXT, visible INTEGER DEFAULT 1, calendar_color INTEGER,"
                + " calendar_access_level INTEGER, sync_events INTEGER, calendar_timezone TEXT, ownerAccount TEXT,"
                + " canOrganizerRespond INTEGER)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER NOT NULL,"
                + " title TEXT, description TEXT, dtstart INTEGER, dtend INTEGER, duration TEXT, rrule TEXT,"
                + " eventTimezone TEXT NOT NULL, hasAlarm INTEGER, availability INTEGER, deleted INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER NOT NULL,"
                + " minutes INTEGER, method INTEGER)");
        return true;
    }

    /** Rows of a table (calendars, events or reminders), for checks. */
    public long count(String table) {
        return DatabaseUtils.queryNumEntries(db, table);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (table.equals("calendars")
                && !"true".equals(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER))) {
            throw new IllegalArgumentException("only a sync adapter may insert a calendar");
        }
        if (table.equals("events") && DatabaseUtils.queryNumEntries(db, "calendars", "_id = ?",
                new String[]{String.valueOf(values.getAsLong(CalendarContract.Events.CALENDAR_ID))}) == 0) {
            throw new IllegalArgumentException("no such calendar");
        }
        long id = db.insertOrThrow(table, null, values);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes rows outright, even for events, whereas the real calendar provider only marks an
        // event deleted=1 unless a sync adapter is calling.
        return db.delete(table(uri), where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static String table(Uri uri) {
        String table = uri.getPathSegments().get(0);
        if (!table.equals("calendars") && !table.equals("events") && !table.equals("reminders")) {
            throw new IllegalArgumentException("unknown uri " + uri);
        }
        return table;
    }

    /** content://com.android.calendar/<table>/<id> narrows the selection to that row. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }
}
