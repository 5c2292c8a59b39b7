// Stand-in for LitePal 1.x (org.litepal.crud): a model that extends it is kept in a SQLite table
// named after its class, one column per field (String, long, int, boolean, double) and an id.
// Values always go in as parameters. The database opens on the application's context, which the
// program never hands to LitePal.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tables are made on first use of each model class, with no LitePal.initialize call and no
 * litepal.xml; the library reads the database name, version and mapped classes from litepal.xml.
 */
public class DataSupport {
    private static SQLiteOpenHelper helper;
    private static Context openedFor;
    private static final Set<Class<?>> tables = new HashSet<>();

    // the row id, 0 until saved
    private long baseObjId;

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    // deletes the rows that match the conditions (a where clause, then its values), or all rows
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(table(modelClass), where(conditions), whereArgs(conditions));
    }

    // updates the rows that match the conditions with this object's values, or inserts it
    public synchronized boolean saveOrUpdate(String... conditions) {
        SQLiteDatabase db = database(getClass());
        ContentValues values = values(this);
        if (conditions.length > 0) {
            Cursor cursor = db.query(table(getClass()), new String[]{"id"}, where(conditions), whereArgs(conditions),
                    null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    baseObjId = cursor.getLong(0);
                    return db.update(table(getClass()), values, where(conditions), whereArgs(conditions)) > 0;
                }
            } finally {
                cursor.close();
            }
        }
        baseObjId = db.insert(table(getClass()), null, values);
        return baseObjId != -1;
    }

    static synchronized <T> List<T> find(Class<T> modelClass, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        Cursor cursor = database(modelClass).query(table(modelClass), null, null, null, null, null, orderBy, limit);
        try {
            List<Field> fields = fields(modelClass);
            while (cursor.moveToNext()) {
                T model = modelClass.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName().toLowerCase());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    // ---- tables ----

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /**
     * The database name and version are fixed here and onUpgrade does nothing, so a field added to
     * a model gets no column in an existing table; the library upgrades tables when the version in
     * litepal.xml rises.
     */
    private static SQLiteDatabase database(Class<?> modelClass) {
        Context context = application();
        if (helper == null || openedFor != context) {
            // a new application (a new run) opens its own database
            openedFor = context;
            tables.clear();
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (tables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("create table if not exists ").append(table(modelClass))
                    .append(" (id integer primary key autoincrement");
            for (Field field : fields(modelClass)) {
                sql.append(", ").append(field.getName().toLowerCase()).append(' ').append(columnType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    /**
     * The library opens its database on the context given to LitePal.initialize; here the context
     * comes from the running application through reflection.
     */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application context", e);
        }
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && columnType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Only these field types become columns here; the library also maps other types, such as float
     * and Date.
     */
    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "text";
        } else if (type == long.class || type == int.class || type == boolean.class) {
            return "integer";
        } else if (type == double.class) {
            return "real";
        }
        return null;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == long.class) {
            return cursor.getLong(index);
        } else if (type == int.class) {
            return cursor.getInt(index);
        } else if (type == boolean.class) {
            return cursor.getInt(index) != 0;
        }
        return cursor.getDouble(index);
    }

    private static ContentValues values(DataSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                String column = field.getName().toLowerCase();
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double) {
                    values.put(column, (Double) value);
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static String where(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }
}
