/*
 * Stand-in for LitePal's query builder (LitePal is not served by the registries here): find() runs
 * the WHERE clause given to LitePal.where on the model's table.
 */
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    private final String[] m_conditions;

    FluentQuery(String[] conditions) {
        m_conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String where = m_conditions.length > 0 ? m_conditions[0] : null;
        String[] args = m_conditions.length > 1 ? Arrays.copyOfRange(m_conditions, 1, m_conditions.length) : null;
        List<T> list = new ArrayList<>();
        // Ordered by id, which LitePal does only when order() asks.
        try (Cursor cursor = LitePal.getDatabase().query(modelClass.getSimpleName(), null, where, args,
                null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(LitePal.readRow(cursor, modelClass));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
