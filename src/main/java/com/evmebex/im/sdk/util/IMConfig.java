/*
 * One stored configuration entry as a key/value row.
 */
package com.evmebex.im.sdk.util;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * IM 配置项: 键值对, 值统一存为字符串
 */
@Table("IMConfig")
public class IMConfig {

    /**
     * The key is the primary key and is assigned by the caller rather than generated, so each key
     * names at most one row.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("key")
    private String key;

    @Column("value")
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
