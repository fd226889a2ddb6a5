/*
 * Stand-in for the session of the Aorm ORM, which no registry here serves: only the members this
 * app calls. Each object's fields are the columns of a table named after its class, with the key
 * field "id"; every call runs on the given SQLite database with its values as parameters.
 */
package cn.ieclipse.aorm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Session {
    private static final String KEY = "id";
    private final SQLiteDatabase db;

    public Session(SQLiteDatabase db) {
        this.db = db;
    }

    /** Inserts the object and writes the id the database gave it back into it. */
    public long insert(Object entity) {
        long id = db.insert(entity.getClass().getSimpleName(), null, values(entity));
        try {
            Field key = entity.getClass().getDeclaredField(KEY);
            key.setAccessible(true);
            key.setInt(entity, (int) id);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return id;
    }

    /** Writes every column of the row with the object's id; returns the rows changed. */
    public int update(Object entity) {
        ContentValues values = values(entity);
        return db.update(entity.getClass().getSimpleName(), values, KEY + " = ?",
                new String[]{values.getAsString(KEY)});
    }

    public int delete(Object entity) {
        return db.delete(entity.getClass().getSimpleName(), KEY + " = ?",
                new String[]{values(entity).getAsString(KEY)});
    }

    /** The row with this id, or null. */
    public <T> T get(Class<T> clazz, Object id) {
        List<T> rows = query(clazz, KEY + " = ?", new String[]{String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Every row, in id order. */
    public <T> List<T> list(Class<T> clazz) {
        return query(clazz, null, null);
    }

    private <T> List<T> query(Class<T> clazz, String where, String[] args) {
        List<T> rows = new ArrayList<>();
        List<Field> fields = fields(clazz);
        try (Cursor cursor = db.query(clazz.getSimpleName(), null, where, args, null, null, KEY)) {
            while (cursor.moveToNext()) {
                T row = clazz.newInstance();
                for (Field f : fields) {
                    int column = cursor.getColumnIndexOrThrow(f.getName());
                    if (f.getType() == int.class) {
                        f.setInt(row, cursor.getInt(column));
                    } else if (f.getType() == boolean.class) {
                        f.setBoolean(row, cursor.getInt(column) != 0);
                    } else {
                        f.set(row, cursor.getString(column));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /** Every field as a column; a key of 0 is left out, so that the database picks one. */
    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(entity.getClass())) {
                Object value = f.get(entity);
                if (value instanceof Boolean) {
                    value = (Boolean) value ? 1 : 0;
                }
                if (!(f.getName().equals(KEY) && value.equals(0))) {
                    values.put(f.getName(), value == null ? null : value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }
}
