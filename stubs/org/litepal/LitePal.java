// Stand-in for LitePal (org.litepal), which no registry here serves: the members this app calls, on Android's SQLite.
package org.litepal;

import android.content.Context;

import org.litepal.crud.SQLiteStore;

import java.util.List;

/**
 * Static entry points: initialisation, conditional queries, find-all, deletes by class and transactions.
 */
public class LitePal {

    /**
     * Remembers the application context; the database named in assets/litepal.xml is opened on
     * first use.
     */
    public static void initialize(Context context) {
        SQLiteStore.init(context);
    }

    /**
     * conditions[0] is an SQL WHERE fragment with ? placeholders, the rest are its arguments.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /**
     * Every row of the class's table, as an ArrayList.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return SQLiteStore.find(modelClass);
    }

    /**
     * Deletes the row with this id; returns the number of rows deleted.
     */
    public static int delete(Class<?> modelClass, long id) {
        return SQLiteStore.delete(modelClass, "id = ?", String.valueOf(id));
    }

    /**
     * Deletes every row of the class's table; returns the number of rows deleted.
     */
    public static int deleteAll(Class<?> modelClass) {
        return SQLiteStore.delete(modelClass);
    }

    /**
     * Begins a transaction on this thread; endTransaction keeps its changes only after
     * setTransactionSuccessful, else rolls them back.
     */
    public static void beginTransaction() {
        SQLiteStore.database().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        SQLiteStore.database().setTransactionSuccessful();
    }

    public static void endTransaction() {
        SQLiteStore.database().endTransaction();
    }
}
