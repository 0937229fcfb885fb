// Stand-in for LitePal (org.litepal), which no registry here serves: the members this app calls, on Android's SQLite.
package org.litepal.crud;

/**
 * Base of every table class. Each non-static, non-transient int, long, float, double, boolean or
 * String field of the subclass is a column; the subclass's own "long id" field is the row key.
 */
public class LitePalSupport {

    /**
     * Row id this object was saved as or read from; 0 while unsaved. Kept here so the backup's
     * Gson, which skips fields declared in this class, leaves it out.
     */
    long rowId;

    /**
     * Inserts the object, or updates its row when it was already saved or read. Fills "id".
     */
    public boolean save() {
        return SQLiteStore.save(this);
    }

    /**
     * Updates every row matching the conditions (fragment plus arguments) with this object's
     * values, or saves it when none matches.
     */
    public boolean saveOrUpdate(String... conditions) {
        return SQLiteStore.saveOrUpdate(this, conditions);
    }

    /**
     * Writes this object's values into the row with this id; returns the number of rows changed.
     */
    public int update(long id) {
        return SQLiteStore.update(this, "id = ?", String.valueOf(id));
    }

    /**
     * Deletes this object's row when it was saved or read; returns the number of rows deleted.
     */
    public int delete() {
        if (rowId <= 0) {
            return 0;
        }
        int count = SQLiteStore.delete(getClass(), "id = ?", String.valueOf(rowId));
        rowId = 0;
        return count;
    }
}
