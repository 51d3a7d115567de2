// Stand-in for LiteOrm's DataBaseConfig (com.litesuits:orm, not served by any reachable registry): the database file a LiteOrm opens.
package com.litesuits.orm.db;

public class DataBaseConfig {

    /**
     * Only the file name is kept here, while LiteOrm's DataBaseConfig also holds the database
     * version and an upgrade listener.
     */
    public final String dbName;

    public DataBaseConfig(String dbName) {
        this.dbName = dbName;
    }
}
