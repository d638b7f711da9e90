// Stand-in for LitePal's entity base class (LitePal is not served): save, saveOrUpdate, update and
// delete one row of the entity's table, with the values as SQL parameters.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;
import org.litepal.crud.async.AsyncExecutor;

import java.lang.reflect.Field;
import java.util.List;

public class LitePalSupport {
    private transient long baseObjId;

    public void assignBaseObjId(long id) {
        baseObjId = id;
    }

    /** Inserts the row, or rewrites it when this object came from or went to the table already. */
    public synchronized boolean save() {
        try {
            ContentValues values = values(false);
            String table = getClass().getSimpleName();
            if (baseObjId > 0) {
                return LitePal.db(getClass()).update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
            }
            baseObjId = LitePal.db(getClass()).insertOrThrow(table, null, values);
            Field idField = idField();
            if (idField != null && idValue(idField) == 0) {
                idField.set(this, idField.getType() == Long.class || idField.getType() == long.class ? (Object) baseObjId : (Object) (int) baseObjId);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Saves over every row that matches the conditions, or inserts when none does. */
    public synchronized boolean saveOrUpdate(String... conditions) {
        List<? extends LitePalSupport> found = LitePal.where(conditions).find(getClass());
        if (found.isEmpty()) {
            baseObjId = 0;
            return save();
        }
        boolean saved = true;
        for (LitePalSupport row : found) {
            baseObjId = row.baseObjId;
            saved &= save();
        }
        return saved;
    }

    public AsyncExecutor<Boolean> saveOrUpdateAsync(String... conditions) {
        return AsyncExecutor.submit(() -> saveOrUpdate(conditions));
    }

    /** Writes this object's non-default values into the row with that id; returns the rows changed. */
    public synchronized int update(long id) {
        try {
            ContentValues values = values(true);
            return values.size() == 0 ? 0 : LitePal.db(getClass()).update(getClass().getSimpleName(), values,
                    "id = ?", new String[]{String.valueOf(id)});
        } catch (IllegalAccessException e) {
            return 0;
        }
    }

    /** Deletes this object's row: the one its id field names, else the one it was loaded from or saved to. */
    public synchronized int delete() {
        try {
            Field idField = idField();
            long id = idField != null && idValue(idField) != 0 ? idValue(idField) : baseObjId;
            baseObjId = 0;
            return id == 0 ? 0 : LitePal.delete(getClass(), id);
        } catch (IllegalAccessException e) {
            return 0;
        }
    }

    private Field idField() {
        for (Field field : LitePal.columns(getClass())) {
            if (LitePal.isId(field)) {
                return field;
            }
        }
        return null;
    }

    private long idValue(Field idField) throws IllegalAccessException {
        Object value = idField.get(this);
        return value == null ? 0 : ((Number) value).longValue();
    }

    private ContentValues values(boolean skipDefaults) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : LitePal.columns(getClass())) {
            if (!LitePal.isId(field) || idValue(field) != 0) {
                LitePal.put(values, field, this, skipDefaults);
            }
        }
        return values;
    }
}
