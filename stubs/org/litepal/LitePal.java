/*
 * Stand-in for LitePal (org.litepal), which the registries here do not serve: the members that the
 * app calls, over Android's own SQLite. assets/litepal.xml names the database (dbname, version) and
 * the model classes; a model's table is named after its class and its columns after its fields.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    private static Context s_context;
    private static SQLiteOpenHelper s_helper;

    public static void initialize(Context context) {
        if (s_helper != null) {
            s_helper.close();
            s_helper = null;
        }
        s_context = context;
    }

    public static SQLiteDatabase getDatabase() {
        if (s_helper == null) {
            s_helper = openHelper();
        }
        return s_helper.getWritableDatabase();
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = where("id = ?", String.valueOf(id)).find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * conditions[0] is the WHERE clause and the rest are the values of its '?' placeholders.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** The columns of a model: its own instance fields. */
    public static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    static <T> T readRow(Cursor cursor, Class<T> modelClass) throws ReflectiveOperationException {
        T model = modelClass.getDeclaredConstructor().newInstance();
        for (Field field : columnFields(modelClass)) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) continue;
            if (field.getType() == String.class) field.set(model, cursor.getString(index));
            else setField(model, field, cursor.getLong(index));
        }
        return model;
    }

    /**
     * This stub sets only int, long and boolean fields. A field of any other non-String type, such
     * as float or double, keeps its default, unlike LitePal, which also reads those types.
     */
    public static void setField(Object model, Field field, long value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class) field.setInt(model, (int) value);
        else if (type == long.class) field.setLong(model, value);
        else if (type == boolean.class) field.setBoolean(model, value != 0);
    }

    private static SQLiteOpenHelper openHelper() {
        String dbName = null;
        int version = 1;
        final List<String> classNames = new ArrayList<>();
        try (InputStream in = s_context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev != XmlPullParser.START_TAG) continue;
                String value = parser.getAttributeValue(null, "value");
                if (parser.getName().equals("dbname")) dbName = value;
                else if (parser.getName().equals("version")) version = Integer.parseInt(value);
                else if (parser.getName().equals("mapping")) classNames.add(parser.getAttributeValue(null, "class"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (!dbName.endsWith(".db")) dbName += ".db";

        return new SQLiteOpenHelper(s_context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String className : classNames) {
                    try {
                        db.execSQL(createTableSQL(Class.forName(className)));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Adds the tables of newly listed models; columns of existing tables stay as they are.
                onCreate(db);
            }
        };
    }

    private static String createTableSQL(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName() + " (");
        String sep = "";
        for (Field field : columnFields(modelClass)) {
            sql.append(sep).append(field.getName());
            sep = ", ";
            if (field.getName().equals("id")) {
                sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                continue;
            }
            // This stub gives every non-String field an INTEGER column, whereas LitePal gives
            // float and double fields a REAL column.
            sql.append(field.getType() == String.class ? " TEXT" : " INTEGER");
            Column column = field.getAnnotation(Column.class);
            if (column != null && !column.nullable()) sql.append(" NOT NULL");
        }
        return sql.append(")").toString();
    }
}
