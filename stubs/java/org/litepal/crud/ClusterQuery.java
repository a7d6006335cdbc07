// Stand-in for LitePal 1.x (org.litepal.crud.ClusterQuery), which is not served: the query
// builder behind DataSupport.where(...)/order(...), ending in find(modelClass). Conditions are a
// where clause with ? placeholders followed by its values, bound as parameters.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {

    String[] mConditions;
    String mOrderBy;
    String mLimit;
    String mOffset;

    ClusterQuery() {
    }

    public ClusterQuery where(String... conditions) {
        mConditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        mLimit = String.valueOf(value);
        return this;
    }

    public ClusterQuery offset(int value) {
        mOffset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String limit = mLimit;
        if (mOffset != null) {
            limit = mOffset + "," + (mLimit != null ? mLimit : "-1");
        }
        Cursor cursor = DataSupport.database(modelClass).query(DataSupport.tableName(modelClass), null,
                DataSupport.whereClause(mConditions), DataSupport.whereArgs(mConditions),
                null, null, mOrderBy, limit);
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(DataSupport.fromCursor(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
