/*
 * Wraps one long id. The no-argument constructor leaves it at 0, and the other constructor sets it
 * when the object is created.
 */
package com.evmebex.android.vip;

/**
 * One nobility privilege from the privilege list, cached locally by its id.
 */
public class NobilityPrivilegeBean {

    private long id;

    public NobilityPrivilegeBean() {
    }

    public NobilityPrivilegeBean(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
