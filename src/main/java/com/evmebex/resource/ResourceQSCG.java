/*
 * GSON model of a QSCG pack's list.json. Its items come from the "resource" array, the zip URL is
 * stamped on after parsing, and ResourceCacheManager later attaches a map of the items keyed by
 * index. As a Parcelable it writes the array, then the map as a count followed by key and item
 * pairs.
 */
package com.evmebex.resource;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class ResourceQSCG implements Parcelable {
    @SerializedName("resource")
    private ResourceQSCGItem[] resources;

    /**
     * Filled from resources by ResourceCacheManager.getQscgItem, keyed by each item's index.
     */
    @Expose(serialize = false, deserialize = false)
    private Map<Integer, ResourceQSCGItem> resourcesMap;

    /**
     * Set by ResourceCacheManager.saveQscg to the zip the pack was unpacked from. It is compared
     * with the server's URL to decide whether to unzip again.
     */
    private String zipUrl;

    public ResourceQSCGItem[] getResources() {
        return resources;
    }

    public void setResources(ResourceQSCGItem[] resources) {
        this.resources = resources;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public Map<Integer, ResourceQSCGItem> getResourcesMap() {
        return resourcesMap;
    }

    public void setResourcesMap(Map<Integer, ResourceQSCGItem> resourcesMap) {
        this.resourcesMap = resourcesMap;
    }

    public ResourceQSCG() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads in exactly this order. A new field must be written and read
        // at the same position in both.
        dest.writeTypedArray(this.resources, flags);
        // A null resourcesMap is written as a count of -1 and read back as null, so the cache
        // manager still builds it; otherwise its entries follow the count.
        if (this.resourcesMap == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(this.resourcesMap.size());
        for (Map.Entry<Integer, ResourceQSCGItem> entry : this.resourcesMap.entrySet()) {
            dest.writeValue(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    protected ResourceQSCG(Parcel in) {
        this.resources = in.createTypedArray(ResourceQSCGItem.CREATOR);
        int resourcesMapSize = in.readInt();
        // A count of zero gives an empty map, not null.
        this.resourcesMap = resourcesMapSize < 0 ? null : new HashMap<Integer, ResourceQSCGItem>(resourcesMapSize);
        for (int i = 0; i < resourcesMapSize; i++) {
            // Keys were written with writeValue, so readValue returns them boxed and they are cast
            // back to Integer.
            Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
            ResourceQSCGItem value = in.readParcelable(ResourceQSCGItem.class.getClassLoader());
            this.resourcesMap.put(key, value);
        }
    }

    public static final Creator<ResourceQSCG> CREATOR = new Creator<ResourceQSCG>() {
        @Override
        public ResourceQSCG createFromParcel(Parcel source) {
            return new ResourceQSCG(source);
        }

        @Override
        public ResourceQSCG[] newArray(int size) {
            return new ResourceQSCG[size];
        }
    };
}
