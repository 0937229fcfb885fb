// Stand-in for LitePal (org.litepal), which no registry here serves: the members this app calls, on Android's SQLite.
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The work behind LitePal and LitePalSupport (not part of LitePal's API): reads
 * assets/litepal.xml, keeps one table per listed class (table and column names are the class's
 * simple name and field names, always quoted) and maps rows to objects by reflection.
 */
public final class SQLiteStore {

    private static Context context;
    private static SQLiteOpenHelper helper;

    private SQLiteStore() {
    }

    /**
     * Keeps the application context. A different context (a new application, as in tests)
     * closes the database opened for the previous one.
     */
    public static synchronized void init(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app != context) {
            if (helper != null) {
                helper.close();
                helper = null;
            }
            context = app;
        }
    }

    /**
     * Rows of the class's table; conditions as LitePal.where takes them (none = every row).
     */
    public static <T> List<T> find(Class<T> modelClass, String... conditions) {
        String sql = "SELECT * FROM " + quote(modelClass.getSimpleName());
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            sql += " WHERE (" + conditions[0] + ")";
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        List<Field> columns = columns(modelClass);
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                // Each table class here needs a no-argument constructor or the query fails with
                // IllegalStateException, whereas LitePal picks the constructor with the fewest
                // parameters and passes it default values.
                T bean = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : columns) {
                    read(cursor, bean, field);
                }
                assign((LitePalSupport) bean, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Deletes the rows matching the WHERE fragment and its arguments (no fragment = all rows).
     */
    public static int delete(Class<?> modelClass, String... conditions) {
        String sql = "DELETE FROM " + quote(modelClass.getSimpleName());
        String[] args = new String[0];
        if (conditions.length > 0) {
            sql += " WHERE (" + conditions[0] + ")";
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        SQLiteStatement statement = db().compileStatement(sql);
        try {
            statement.bindAllArgsAsStrings(args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /**
     * The open database, for LitePal's transaction calls.
     */
    public static SQLiteDatabase database() {
        return db();
    }

    static boolean save(LitePalSupport bean) {
        if (bean.rowId > 0) {
            update(bean, "id = ?", String.valueOf(bean.rowId));
            return true;
        }
        List<Field> columns = columns(bean.getClass());
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field field : columns) {
            names.append(names.length() == 0 ? "" : ", ").append(quote(field.getName()));
            marks.append(marks.length() == 0 ? "?" : ", ?");
        }
        SQLiteStatement statement = db().compileStatement("INSERT INTO " + quote(bean.getClass().getSimpleName())
                + " (" + names + ") VALUES (" + marks + ")");
        try {
            bind(statement, bean, columns);
            long rowId = statement.executeInsert();
            if (rowId == -1) {
                return false;
            }
            assign(bean, rowId);
            return true;
        } finally {
            statement.close();
        }
    }

    static boolean saveOrUpdate(LitePalSupport bean, String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save(bean);
        }
        String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
        Cursor cursor = db().rawQuery("SELECT id FROM " + quote(bean.getClass().getSimpleName())
                + " WHERE (" + conditions[0] + ")", args);
        long firstId;
        try {
            if (!cursor.moveToFirst()) {
                return save(bean);
            }
            firstId = cursor.getLong(0);
        } finally {
            cursor.close();
        }
        update(bean, conditions[0], args);
        assign(bean, firstId);
        return true;
    }

    /**
     * Writes every column of the bean into the rows matching the fragment and its arguments.
     */
    static int update(LitePalSupport bean, String where, String... args) {
        List<Field> columns = columns(bean.getClass());
        StringBuilder sets = new StringBuilder();
        for (Field field : columns) {
            sets.append(sets.length() == 0 ? "" : ", ").append(quote(field.getName())).append(" = ?");
        }
        SQLiteStatement statement = db().compileStatement("UPDATE " + quote(bean.getClass().getSimpleName())
                + " SET " + sets + " WHERE (" + where + ")");
        try {
            bind(statement, bean, columns);
            for (int i = 0; i < args.length; i++) {
                statement.bindString(columns.size() + i + 1, args[i]);
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Marks the bean as stored in row rowId and copies that id into its own "id" field. */
    private static void assign(LitePalSupport bean, long rowId) {
        bean.rowId = rowId;
        for (Class<?> c = bean.getClass(); c != LitePalSupport.class; c = c.getSuperclass()) {
            try {
                Field id = c.getDeclaredField("id");
                id.setAccessible(true);
                id.setLong(bean, rowId);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The column fields: non-static, non-transient fields of a mapped type, "id" excluded. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null || field.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    /**
     * Only String, float, double, int, long and boolean map to a column here, and a field of any
     * other type (a Date or a boxed Integer, for example) is silently left out, whereas LitePal
     * stores those types as well.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == double.class) {
            return "REAL";
        }
        if (type == int.class || type == long.class || type == boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static void bind(SQLiteStatement statement, Object bean, List<Field> columns) {
        try {
            for (int i = 0; i < columns.size(); i++) {
                Object value = columns.get(i).get(bean);
                if (value == null) {
                    statement.bindNull(i + 1);
                } else if (value instanceof Boolean) {
                    statement.bindLong(i + 1, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    statement.bindDouble(i + 1, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    statement.bindLong(i + 1, ((Number) value).longValue());
                } else {
                    statement.bindString(i + 1, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies one column into its field; a NULL leaves the field's initial value. */
    private static void read(Cursor cursor, Object bean, Field field) throws IllegalAccessException {
        int index = cursor.getColumnIndex(field.getName());
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        Class<?> type = field.getType();
        if (type == int.class) {
            field.setInt(bean, cursor.getInt(index));
        } else if (type == long.class) {
            field.setLong(bean, cursor.getLong(index));
        } else if (type == float.class) {
            field.setFloat(bean, cursor.getFloat(index));
        } else if (type == double.class) {
            field.setDouble(bean, cursor.getDouble(index));
        } else if (type == boolean.class) {
            field.setBoolean(bean, cursor.getInt(index) != 0);
        } else {
            field.set(bean, cursor.getString(index));
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /**
     * The open database; on first use reads dbname, version and the mapped classes from
     * assets/litepal.xml.
     */
    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            String name = null;
            int version = 1;
            final List<Class<?>> tables = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(parser.getName())) {
                        name = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                    } else if ("mapping".equals(parser.getName())) {
                        tables.add(Class.forName(parser.getAttributeValue(null, "class").trim()));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            if (name == null) {
                throw new IllegalStateException("assets/litepal.xml has no dbname");
            }
            helper = new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db, tables);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // An upgrade here only creates missing tables and adds missing columns, so a
                    // field removed from a class keeps its column, whereas LitePal also drops
                    // tables and columns that were removed from the mapping.
                    createTables(db, tables);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Creates missing tables and adds columns for fields that a table does not have yet. */
    private static void createTables(SQLiteDatabase db, List<Class<?>> tables) {
        for (Class<?> table : tables) {
            String quoted = quote(table.getSimpleName());
            db.execSQL("CREATE TABLE IF NOT EXISTS " + quoted + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + quoted + ")", null);
            try {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
                }
            } finally {
                cursor.close();
            }
            for (Field field : columns(table)) {
                if (!existing.contains(field.getName().toLowerCase(Locale.ROOT))) {
                    db.execSQL("ALTER TABLE " + quoted + " ADD COLUMN " + quote(field.getName()) + " "
                            + sqlType(field.getType()));
                }
            }
        }
    }
}
