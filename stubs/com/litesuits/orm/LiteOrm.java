// Stands in for LiteOrm (com.litesuits.orm, not served): a small ORM over Android's SQLite that keeps
// one database file per name, creates a table per @Table class and stores its plain fields as columns.
package com.litesuits.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private static final Map<Class<?>, Entity> ENTITIES = new HashMap<>();

    private final Context context;
    private final String name;
    private final Set<Class<?>> checkedTables = new HashSet<>();
    private SQLiteDatabase db;
    private boolean debugged;

    private LiteOrm(Context context, String name) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.name = name;
    }

    /** Opens (creating when missing) the database file of this name in the app's database folder. */
    public static LiteOrm newCascadeInstance(Context context, String name) {
        return new LiteOrm(context, name);
    }

    /** With true, every statement is logged. */
    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    /** Inserts the row, or replaces the one with the same key. Returns the row id, or -1. */
    public synchronized long save(Object entity) {
        return write(entity, "INSERT OR REPLACE");
    }

    /** Inserts the row; a row with the same key already there makes it fail with -1. */
    public synchronized long insert(Object entity) {
        return write(entity, "INSERT");
    }

    /** Writes every column of the row with the entity's key. Returns the number of rows changed. */
    public synchronized int update(Object entity) {
        Entity e = table(entity.getClass());
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(e.table)).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (Field f : e.fields) {
            if (f == e.key) continue;
            if (args.size() > 0) sql.append(',');
            sql.append(quote(f.getName())).append("=?");
            args.add(get(f, entity));
        }
        if (args.isEmpty()) return 0;
        sql.append(" WHERE ").append(quote(e.requireKey().getName())).append("=?");
        args.add(get(e.key, entity));
        return changeRows(sql.toString(), args);
    }

    /** Deletes the row with the entity's key. Returns the number of rows deleted. */
    public synchronized int delete(Object entity) {
        Entity e = table(entity.getClass());
        List<Object> args = new ArrayList<>();
        args.add(get(e.requireKey(), entity));
        return changeRows("DELETE FROM " + quote(e.table) + " WHERE " + quote(e.key.getName()) + "=?", args);
    }

    /** Deletes every row of the class's table. */
    public synchronized <T> int delete(Class<T> claxx) {
        return changeRows("DELETE FROM " + quote(table(claxx).table), new ArrayList<>());
    }

    public synchronized <T> int deleteAll(Class<T> claxx) {
        return delete(claxx);
    }

    /** Closes the connection; a later call opens it again. */
    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /** Closes the connection and deletes the database file. */
    public synchronized boolean deleteDatabase() {
        close();
        checkedTables.clear();
        return context.deleteDatabase(name);
    }

    public synchronized <T> ArrayList<T> query(Class<T> claxx) {
        return select(claxx, null, null, null);
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        return select(builder.getQueryClass(), builder.getWhere(), builder.getWhereArgs(), builder.getOrderBy());
    }

    public synchronized <T> T queryById(long id, Class<T> claxx) {
        return queryById(String.valueOf(id), claxx);
    }

    public synchronized <T> T queryById(String id, Class<T> claxx) {
        Entity e = table(claxx);
        ArrayList<T> rows = select(claxx, quote(e.requireKey().getName()) + "=?", new String[]{id}, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized long queryCount(Class<?> claxx) {
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + quote(table(claxx).table), null);
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    private long write(Object entity, String verb) {
        Entity e = table(entity.getClass());
        boolean auto = e.key != null && e.key.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT;
        List<Field> fields = new ArrayList<>();
        for (Field f : e.fields) {
            Object v = get(f, entity);
            // An auto key still at 0 (or null) is left for SQLite to number.
            if (auto && f == e.key && (v == null || ((Number) v).longValue() == 0)) continue;
            fields.add(f);
        }
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field f : fields) {
            if (cols.length() > 0) {
                cols.append(',');
                marks.append(',');
            }
            cols.append(quote(f.getName()));
            marks.append('?');
        }
        String sql = verb + " INTO " + quote(e.table) + " (" + cols + ") VALUES (" + marks + ")";
        log(sql);
        SQLiteStatement st = db().compileStatement(sql);
        try {
            for (int i = 0; i < fields.size(); i++) bind(st, i + 1, get(fields.get(i), entity));
            long rowId = st.executeInsert();
            if (rowId != -1 && auto && !fields.contains(e.key)) setNumber(e.key, entity, rowId);
            return rowId;
        } catch (RuntimeException ex) {
            Log.w(TAG, sql + " failed: " + ex);
            return -1;
        } finally {
            st.close();
        }
    }

    private int changeRows(String sql, List<Object> args) {
        log(sql);
        SQLiteStatement st = db().compileStatement(sql);
        try {
            for (int i = 0; i < args.size(); i++) bind(st, i + 1, args.get(i));
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    private <T> ArrayList<T> select(Class<T> claxx, String where, String[] args, String orderBy) {
        Entity e = table(claxx);
        String sql = "SELECT * FROM " + quote(e.table) + (where == null ? "" : " WHERE " + where)
                + (orderBy == null ? "" : " ORDER BY " + orderBy);
        log(sql);
        ArrayList<T> list = new ArrayList<>();
        Cursor c = db().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                T row = e.newInstance(claxx);
                for (Field f : e.fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) set(f, row, c, i);
                }
                list.add(row);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private SQLiteDatabase db() {
        if (db == null || !db.isOpen()) {
            db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
            checkedTables.clear();
        }
        return db;
    }

    /** The class's mapping; on first use in this database its table is created, or given the columns it lacks. */
    private Entity table(Class<?> claxx) {
        Entity e;
        synchronized (ENTITIES) {
            e = ENTITIES.get(claxx);
            if (e == null) {
                e = new Entity(claxx);
                ENTITIES.put(claxx, e);
            }
        }
        SQLiteDatabase d = db();
        if (checkedTables.add(claxx)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(e.table)).append(" (");
            for (int i = 0; i < e.fields.size(); i++) {
                if (i > 0) sql.append(", ");
                sql.append(columnDefinition(e, e.fields.get(i)));
            }
            String create = sql.append(')').toString();
            log(create);
            d.execSQL(create);
            Set<String> existing = new HashSet<>();
            Cursor c = d.rawQuery("PRAGMA table_info(" + quote(e.table) + ")", null);
            try {
                while (c.moveToNext()) existing.add(c.getString(c.getColumnIndex("name")));
            } finally {
                c.close();
            }
            for (Field f : e.fields) {
                if (!existing.contains(f.getName())) {
                    String alter = "ALTER TABLE " + quote(e.table) + " ADD COLUMN " + quote(f.getName()) + " " + sqlType(f.getType());
                    log(alter);
                    d.execSQL(alter);
                }
            }
        }
        return e;
    }

    private static String columnDefinition(Entity e, Field f) {
        String def = quote(f.getName()) + " " + sqlType(f.getType());
        if (f == e.key) {
            def += " PRIMARY KEY";
            if (f.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT) def += " AUTOINCREMENT";
        }
        if (f.isAnnotationPresent(NotNull.class)) def += " NOT NULL";
        return def;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return "INTEGER";
    }

    private static boolean storable(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == byte[].class || t == Integer.class || t == Long.class
                || t == Short.class || t == Byte.class || t == Boolean.class || t == Float.class || t == Double.class
                || t == Character.class;
    }

    private static String quote(String identifier) {
        return '"' + identifier + '"';
    }

    private static void bind(SQLiteStatement st, int index, Object v) {
        if (v == null) st.bindNull(index);
        else if (v instanceof Boolean) st.bindLong(index, (Boolean) v ? 1 : 0);
        else if (v instanceof Float || v instanceof Double) st.bindDouble(index, ((Number) v).doubleValue());
        else if (v instanceof Number) st.bindLong(index, ((Number) v).longValue());
        else if (v instanceof byte[]) st.bindBlob(index, (byte[]) v);
        else st.bindString(index, v.toString());
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void setNumber(Field f, Object entity, long value) {
        try {
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) f.set(entity, (int) value);
            else f.set(entity, value);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void set(Field f, Object row, Cursor c, int i) {
        Class<?> t = f.getType();
        Object v;
        if (t == String.class) v = c.getString(i);
        else if (t == int.class || t == Integer.class) v = c.getInt(i);
        else if (t == long.class || t == Long.class) v = c.getLong(i);
        else if (t == boolean.class || t == Boolean.class) v = c.getLong(i) != 0;
        else if (t == float.class || t == Float.class) v = c.getFloat(i);
        else if (t == double.class || t == Double.class) v = c.getDouble(i);
        else if (t == short.class || t == Short.class) v = c.getShort(i);
        else if (t == byte.class || t == Byte.class) v = (byte) c.getInt(i);
        else if (t == char.class || t == Character.class) v = c.getString(i).isEmpty() ? '\0' : c.getString(i).charAt(0);
        else v = c.getBlob(i);
        try {
            f.set(row, v);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private void log(String sql) {
        if (debugged) Log.d(TAG, name + ": " + sql);
    }

    /** A class's table name, stored fields (its own and inherited ones) and key field. */
    private static final class Entity {
        final String table;
        final List<Field> fields = new ArrayList<>();
        Field key;

        Entity(Class<?> claxx) {
            Table t = claxx.getAnnotation(Table.class);
            table = t != null ? t.value() : claxx.getSimpleName();
            Set<String> names = new HashSet<>();
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class) || !storable(f.getType()) || !names.add(f.getName())) continue;
                    f.setAccessible(true);
                    fields.add(f);
                    if (key == null && f.isAnnotationPresent(PrimaryKey.class)) key = f;
                }
            }
        }

        Field requireKey() {
            if (key == null) throw new IllegalStateException("table " + table + " has no @PrimaryKey field");
            return key;
        }

        <T> T newInstance(Class<T> claxx) {
            try {
                Constructor<T> c = claxx.getDeclaredConstructor();
                c.setAccessible(true);
                return c.newInstance();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(claxx.getName() + " needs a no-argument constructor", ex);
            }
        }
    }
}
