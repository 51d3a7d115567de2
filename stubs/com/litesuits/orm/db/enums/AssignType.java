// Stand-in for LiteOrm's AssignType (com.litesuits:orm, not served by any reachable registry): the entity sets its key, or SQLite numbers it.
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
