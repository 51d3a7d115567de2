package com.evmebex.greendao.model;

/**
 * Unread counter of one chat target (a user id, tag id or a key such as "lyg_xiaomishu") for the
 * signed-in user: compositeId is "<id>_<hx user id>" and parentId the hx user id.
 */
public class UnreadMessagerEntity {

    private String compositeId;
    private String id;
    private String parentId;
    private int count;

    public UnreadMessagerEntity() {
    }

    public UnreadMessagerEntity(String compositeId, String id, String parentId, int count) {
        this.compositeId = compositeId;
        this.id = id;
        this.parentId = parentId;
        this.count = count;
    }

    public String getCompositeId() {
        return compositeId;
    }

    public void setCompositeId(String compositeId) {
        this.compositeId = compositeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
