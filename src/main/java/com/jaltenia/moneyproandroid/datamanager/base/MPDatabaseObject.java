/*
 * Maps objects to SQLite rows by reflection: fields marked with @MPField become columns, named by
 * the annotation or, when that reads UNDEFINED, by the Java field name. getContentValues turns
 * field values into ContentValues for writes, setContentValues fills fields from the current
 * Cursor row, and getFields lists the same column names quoted for SQL. Both directions walk the
 * whole class chain via getInheritedFields. They pick a conversion from the field's current
 * runtime value, so a field's Java type decides how its column is stored and read.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.jaltenia.moneyproandroid.datamanager.logic.MPObject;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class MPDatabaseObject {

    public static <T> void copy(T source, T target) {
        List<Field> fields = getInheritedFields(source.getClass());
        if (fields != null) {
            for (Field field : fields) {
                if (!field.isAnnotationPresent(MPField.class)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, field.get(source));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public <T extends MPDatabaseObject> T deepCopy() {
        return (T) this;
    }

    public <T extends MPDatabaseObject> T fieldsCopy(T object) {
        return copy(object);
    }

    public <T extends MPDatabaseObject> T copy(T object) {
        MPObject.copy(this, object);
        return object;
    }

    public <T extends MPObject> void updateFromCopy(T obj) {
        MPDatabaseObject.copy(obj, this);
    }

    public <T extends MPDatabaseObject> T generatePrimaryKey() {
        return (T) this;
    }

    /**
     * Values of types other than the six handled below are left out of the result, and an access
     * error returns whatever was collected before it.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        try {
            List<Field> fields = getInheritedFields(getClass());
            for (Field field : fields) {
                if (!field.isAnnotationPresent(MPField.class)) {
                    continue;
                }
                MPField f = field.getAnnotation(MPField.class);
                String fieldName = f.name();
                if (Objects.equals(fieldName, "UNDEFINED")) {
                    fieldName = field.getName();
                }
                // Keys are wrapped in backticks so that a column named like an SQL keyword still
                // works in the statement.
                fieldName = "`" + fieldName + "`";

                field.setAccessible(true);
                Object fieldValue = field.get(this);
                if (fieldValue == null) {
                    // A null DATE_NOT_NULL field is stored as 0.0; any other null field is stored
                    // as SQL NULL.
                    // equals: the annotation's string read by reflection is not the same object as the literal
                    if ("DATE_NOT_NULL".equals(f.typeString())) {
                        values.put(fieldName, 0.0);
                    } else {
                        values.putNull(fieldName);
                    }
                } else if (fieldValue instanceof Integer) {
                    values.put(fieldName, (Integer) fieldValue);
                } else if (fieldValue instanceof Long) {
                    values.put(fieldName, (Long) fieldValue);
                } else if (fieldValue instanceof Double) {
                    values.put(fieldName, (Double) fieldValue);
                } else if (fieldValue instanceof String) {
                    values.put(fieldName, (String) fieldValue);
                } else if (fieldValue instanceof Date) {
                    // Stored as seconds with a fraction: 1500 ms becomes 1.5.
                    double date = ((Date) fieldValue).getTime() / 1000.0;
                    values.put(fieldName, date);
                } else if (fieldValue instanceof Boolean) {
                    Boolean value = (Boolean) fieldValue;
                    values.put(fieldName, value ? 1 : 0);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Reads the cursor's current row, so the caller must position it first; columns are looked up
     * by unquoted name, and fields without a matching column keep their values.
     */
    public void setContentValues(Cursor c, ILogger logger) {

        try {
            List<Field> fields = getInheritedFields(getClass());
            for (Field field : fields) {
                if (!field.isAnnotationPresent(MPField.class)) {
                    continue;
                }
                MPField f = field.getAnnotation(MPField.class);
                if (f == null) {
                    continue;
                }
                String fieldName = f.name();
                if (Objects.equals(fieldName, "UNDEFINED")) {
                    fieldName = field.getName();
                }

                if (c.getColumnIndex(fieldName) == -1) {
                    continue;
                }

                field.setAccessible(true);
                Object fieldValue = field.get(this);

                if (c.isNull(c.getColumnIndex(fieldName))) {
                    // a NULL column keeps the field's current value
                    continue;
                }

                // The branch is chosen from the field's current value, so the field must already
                // hold a value of the right type; a null field falls through to the typeString
                // check below.
                if (fieldValue instanceof Integer) {
                    int value = c.getInt(c.getColumnIndex(fieldName));
                    field.setInt(this, value);
                } else if (fieldValue instanceof Long) {
                    long value = c.getLong(c.getColumnIndex(fieldName));
                    field.setLong(this, value);
                } else if (fieldValue instanceof Double) {
                    double value = c.getDouble(c.getColumnIndex(fieldName));
                    field.setDouble(this, value);
                } else if (fieldValue instanceof String) {
                    String value = c.getString(c.getColumnIndex(fieldName));
                    if (value == null) {
                        value = "";
                    }
                    field.set(this, value);
                } else if (fieldValue instanceof Date) {
                    // Seconds go back to milliseconds: 1.5 gives 1500 ms; zero or a negative value
                    // sets the field to null, matching the 0.0 written for a null DATE_NOT_NULL
                    // field.
                    long date = (long) (c.getDouble(c.getColumnIndex(fieldName)) * 1000.0);
                    if (date > 0) {
                        Date dateValue = new Date(date);
                        field.set(this, dateValue);
                    } else {
                        field.set(this, null);
                    }
                } else if (fieldValue instanceof Boolean) {
                    // Any positive integer reads as true; zero or a negative value reads as false.
                    Boolean value = c.getInt(c.getColumnIndex(fieldName)) > 0;
                    field.setBoolean(this, value);
                } else if ("DATE".equals(f.typeString()) || "DATE_NOT_NULL".equals(f.typeString())) {
                    long date = (long) (c.getDouble(c.getColumnIndex(fieldName)) * 1000.0);
                    if (date > 0) {
                        Date dateValue = new Date(date);
                        field.set(this, dateValue);
                    } else {
                        field.set(this, null);
                    }
                } else {
                    logger.d("DatabaseObject", "**** ERROR MAPING DATABASE OBJECT TO JAVA OBJECT **** = " + fieldName);
                }

            }
        } catch (IllegalAccessException e) {
            logger.exception("MPDatabaseObject", e);
        }
    }

    /**
     * Naming and backtick quoting follow the same rule as getContentValues, in getInheritedFields
     * order.
     */
    public static String[] getFields(Class aClass) {
        List<String> items = new ArrayList<>();
        List<Field> fields = getInheritedFields(aClass);
        for (Field field : fields) {
            if (field.isAnnotationPresent(MPField.class)) {
                String name = field.getAnnotation(MPField.class).name();
                if (Objects.equals(name, "UNDEFINED")) {
                    name = field.getName();
                }
                items.add("`" + name + "`");
            }
        }
        return items.toArray(new String[]{});
    }

    // helpers

    private static List<Field> getInheritedFields(Class<?> type) {
        // Adds the class's own declared fields first, then those of each superclass up to Object,
        // so subclass fields come before inherited ones and a field redeclared in a subclass
        // appears twice.
        List<Field> fields = new ArrayList<>();
        do {
            Collections.addAll(fields, type.getDeclaredFields());
            type = type.getSuperclass();
        } while (type != null);
        return fields;
    }

}
