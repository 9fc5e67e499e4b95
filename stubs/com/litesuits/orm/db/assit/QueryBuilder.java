// Stands in for LiteOrm's QueryBuilder (com.litesuits.orm, not served): a WHERE clause built from
// equality and IN conditions joined by AND/OR, plus an ORDER BY, for LiteOrm.query.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;

public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final StringBuilder where = new StringBuilder();
    private final ArrayList<String> whereArgs = new ArrayList<>();
    private String orderBy;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        return condition(column, "=?", " IS NULL", value);
    }

    public QueryBuilder<T> whereNoEquals(String column, Object value) {
        return condition(column, "!=?", " IS NOT NULL", value);
    }

    /** "column IN (?, ?, ...)" with one argument a value. */
    public QueryBuilder<T> whereIn(String column, Object... values) {
        where.append('"').append(column).append("\" IN (");
        for (int i = 0; i < values.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            whereArgs.add(String.valueOf(values[i]));
        }
        where.append(')');
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        where.append(" AND ");
        return this;
    }

    public QueryBuilder<T> whereAppendOr() {
        where.append(" OR ");
        return this;
    }

    /** The ORDER BY clause, e.g. "downTime desc". */
    public QueryBuilder<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    private QueryBuilder<T> condition(String column, String withValue, String withNull, Object value) {
        where.append('"').append(column).append('"');
        if (value == null) {
            where.append(withNull);
        } else {
            where.append(withValue);
            whereArgs.add(String.valueOf(value));
        }
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    /** The WHERE clause without the keyword, or null when no condition was added. */
    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getWhereArgs() {
        return whereArgs.toArray(new String[0]);
    }

    public String getOrderBy() {
        return orderBy;
    }
}
