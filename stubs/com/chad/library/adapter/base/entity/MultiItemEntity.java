// Stand-in for BaseRecyclerViewAdapterHelper 2.9's MultiItemEntity: an item that names its view type
// (not served by any reachable registry).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
