// Stand-in for LitePal (org.litepal), which no registry here serves: the members this app calls, on Android's SQLite.
package org.litepal;

import org.litepal.crud.SQLiteStore;

import java.util.List;

/**
 * A pending query from LitePal.where: the WHERE fragment and its arguments.
 */
public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /**
     * The matching rows as an ArrayList, in table order.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return SQLiteStore.find(modelClass, conditions);
    }
}
