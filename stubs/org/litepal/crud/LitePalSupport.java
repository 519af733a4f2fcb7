/*
 * Stand-in for LitePal's model base class (LitePal is not served by the registries here): save()
 * writes the model's fields as one row of the table named after its class.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    /**
     * Inserts the row, or replaces the row with the same id; an id of 0 is assigned by SQLite and
     * set back on the model.
     */
    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : LitePal.columnFields(getClass())) {
                Object value = field.get(this);
                if (field.getName().equals("id")) {
                    idField = field;
                    if (((Number) value).longValue() == 0) continue;
                }
                if (value == null) values.putNull(field.getName());
                else if (value instanceof Boolean) values.put(field.getName(), (Boolean) value ? 1 : 0);
                else values.put(field.getName(), value.toString());
            }
            long rowID = LitePal.getDatabase().insertWithOnConflict(getClass().getSimpleName(), null,
                    values, SQLiteDatabase.CONFLICT_REPLACE);
            if (rowID == -1) return false;
            if (idField != null) LitePal.setField(this, idField, rowID);
            return true;
        } catch (IllegalAccessException e) {
            // LitePal's own save() returns false on failure; this stub throws.
            throw new IllegalStateException(e);
        }
    }
}
