// Stand-in for LiteOrm's ColumnsValue (com.litesuits:orm, not served by any reachable registry): the columns an update sets, with their new values.
package com.litesuits.orm.db.model;

import java.util.Map;

public class ColumnsValue {

    private final Map<String, Object> map;

    public ColumnsValue(Map<String, Object> map) {
        this.map = map;
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
