// Stand-in for LiteOrm's QueryBuilder (com.litesuits:orm, not served by any reachable registry): a SELECT over one entity's table, its WHERE clause with bound values, order and limit.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {

    private final Class<T> queryClass;
    private String[] columns;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private String orderBy;
    private String limit;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<>(queryClass);
    }

    public QueryBuilder<T> columns(String[] columns) {
        this.columns = columns;
        return this;
    }

    /** Replaces the WHERE clause; each ? takes the next value. */
    public QueryBuilder<T> where(String where, Object... values) {
        this.where.setLength(0);
        this.args.clear();
        return whereAppend(where, values);
    }

    public QueryBuilder<T> whereAppend(String where, Object... values) {
        this.where.append(where);
        if (values != null) {
            for (Object value : values) {
                args.add(value);
            }
        }
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        where.append(" AND ");
        return this;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        return whereAppend(column + "=?", value);
    }

    public QueryBuilder<T> whereNoEquals(String column, Object value) {
        return whereAppend(column + "!=?", value);
    }

    public QueryBuilder<T> whereLessThan(String column, Object value) {
        return whereAppend(column + "<?", value);
    }

    public QueryBuilder<T> whereIn(String column, Object... values) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        return whereAppend(column + " IN (" + marks + ")", values);
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        orderBy = (orderBy == null ? "" : orderBy + ", ") + column + " DESC";
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String[] getColumns() {
        return columns;
    }

    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getArgs() {
        return toArgs(args);
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getLimit() {
        return limit;
    }

    static String[] toArgs(List<Object> values) {
        String[] ret = new String[values.size()];
        for (int i = 0; i < ret.length; i++) {
            Object value = values.get(i);
            if (value instanceof Boolean) {
                value = (Boolean) value ? 1 : 0;
            }
            ret[i] = String.valueOf(value);
        }
        return ret;
    }
}
