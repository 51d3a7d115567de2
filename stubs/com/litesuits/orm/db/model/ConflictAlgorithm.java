// Stand-in for LiteOrm's ConflictAlgorithm (com.litesuits:orm, not served by any reachable registry): what an update does on a constraint conflict.
package com.litesuits.orm.db.model;

import android.database.sqlite.SQLiteDatabase;

public enum ConflictAlgorithm {
    /**
     * Only Fail exists here, while LiteOrm's ConflictAlgorithm also has Ignore, Replace, Abort and
     * Rollback.
     */
    Fail(SQLiteDatabase.CONFLICT_FAIL);

    private final int algorithm;

    ConflictAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public int getAlgorithm() {
        return algorithm;
    }
}
