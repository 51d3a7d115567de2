// Stand-in for LiteOrm's WhereBuilder (com.litesuits:orm, not served by any reachable registry): a WHERE clause with bound values for deletes and updates of one table.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

    private final Class<?> tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    public WhereBuilder equals(String column, Object value) {
        where.append(column).append("=?");
        args.add(value);
        return this;
    }

    public WhereBuilder andEquals(String column, Object value) {
        where.append(" AND ");
        return equals(column, value);
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getArgs() {
        return QueryBuilder.toArgs(args);
    }
}
