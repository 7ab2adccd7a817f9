// Stands in for org.litepal.LitePal (LitePal ORM, not on Maven Central): keeps LitePalSupport beans
// in SQLite on the app context, one table per bean class (a column per plain field, an auto id),
// values always as SQL parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LitePal {

    private static final Map<Class<?>, String> TYPES = new HashMap<>();
    private static final Set<Class<?>> TABLES = new HashSet<>();
    private static Context sContext;
    private static SQLiteDatabase sDb;

    static {
        // Only these number, boolean and String field types become columns; fields of other types
        // that real LitePal maps, such as Date, are neither stored nor read here.
        for (Class<?> c : new Class<?>[]{int.class, Integer.class, long.class, Long.class, short.class,
                Short.class, byte.class, Byte.class, boolean.class, Boolean.class}) {
            TYPES.put(c, "INTEGER");
        }
        for (Class<?> c : new Class<?>[]{double.class, Double.class, float.class, Float.class}) {
            TYPES.put(c, "REAL");
        }
        TYPES.put(String.class, "TEXT");
    }

    public static synchronized void initialize(Context context) {
        if (sDb != null) {
            sDb.close();
        }
        sContext = context;
        sDb = null;
        TABLES.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sDb == null) {
            // The database has a fixed file name on the app context, whereas real LitePal takes
            // the database name and version from litepal.xml.
            sDb = sContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return sDb;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> type) {
        return new FluentQuery().find(type);
    }

    public static <T> T findFirst(Class<T> type) {
        return order("id").findFirst(type);
    }

    public static boolean isExist(Class<?> type, String... conditions) {
        return where(conditions).count(type) > 0;
    }

    public static int deleteAll(Class<?> type, String... conditions) {
        String table = table(type);
        return getDatabase().delete(table, selection(conditions), args(conditions));
    }

    /** Writes the bean's row (insert, or update by its id once saved); used by LitePalSupport. */
    public static void store(LitePalSupport bean) {
        String table = table(bean.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(bean.getClass())) {
                Object v = f.get(bean);
                String k = f.getName();
                if (v == null) {
                    values.putNull(k);
                } else if (v instanceof String) {
                    values.put(k, (String) v);
                } else if (v instanceof Boolean) {
                    values.put(k, (Boolean) v);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(k, ((Number) v).doubleValue());
                } else {
                    values.put(k, ((Number) v).longValue());
                }
            }
            if (bean.isSaved()) {
                getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(bean.getBaseObjId())});
            } else {
                setId(bean, getDatabase().insert(table, "id", values));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> List<T> query(Class<T> type, String[] conditions, String order, String limit) {
        String table = table(type);
        List<T> list = new ArrayList<>();
        try (Cursor c = getDatabase().query(table, null, selection(conditions), args(conditions), null, null, order, limit)) {
            while (c.moveToNext()) {
                list.add(read(type, c));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    static int count(Class<?> type, String[] conditions) {
        String table = table(type);
        return (int) DatabaseUtils.queryNumEntries(getDatabase(), table, selection(conditions), args(conditions));
    }

    private static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The quoted table of the class, made (or given its missing columns) on first use. */
    private static synchronized String table(Class<?> type) {
        String table = "\"" + type.getSimpleName() + "\"";
        // Each class gets its table, and any new fields as columns, on its first use after
        // initialize; there is no mapping list or version upgrade as in real LitePal's
        // litepal.xml.
        if (TABLES.add(type)) {
            SQLiteDatabase db = getDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> columns = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (c.moveToNext()) {
                    columns.add(c.getString(1).toLowerCase(Locale.ROOT));
                }
            }
            for (Field f : fields(type)) {
                if (!columns.contains(f.getName().toLowerCase(Locale.ROOT))) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + f.getName() + "\" " + TYPES.get(f.getType()));
                }
            }
        }
        return table;
    }

    /** Stored fields: non-static, non-transient, of a plain type, other than the id. */
    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = type; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                String name = f.getName().toLowerCase(Locale.ROOT);
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && TYPES.containsKey(f.getType())
                        && !name.equals("id") && !name.equals("_id")) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static <T> T read(Class<T> type, Cursor c) throws ReflectiveOperationException {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T bean = constructor.newInstance();
        for (Field f : fields(type)) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0 || c.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == String.class) {
                f.set(bean, c.getString(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(bean, c.getLong(i) != 0);
            } else if (t == int.class || t == Integer.class) {
                f.set(bean, c.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(bean, c.getLong(i));
            } else if (t == double.class || t == Double.class) {
                f.set(bean, c.getDouble(i));
            } else if (t == float.class || t == Float.class) {
                f.set(bean, c.getFloat(i));
            } else if (t == short.class || t == Short.class) {
                f.set(bean, c.getShort(i));
            } else {
                f.set(bean, (byte) c.getInt(i));
            }
        }
        if (bean instanceof LitePalSupport) {
            setId((LitePalSupport) bean, c.getLong(c.getColumnIndexOrThrow("id")));
        }
        return bean;
    }

    private static void setId(LitePalSupport bean, long id) throws ReflectiveOperationException {
        Field f = LitePalSupport.class.getDeclaredField("baseObjId");
        f.setAccessible(true);
        f.setLong(bean, id);
    }
}
