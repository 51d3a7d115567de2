/*
 * Plain holder for an upload's object key and file hash, with a getter and setter each. Both stay
 * null until set.
 */
package com.evmebex.android.upload;

/**
 * Body of a finished storage upload: the object key it was stored under and the file's hash.
 */
public class FileUploadResponse {
    private String key;

    private String hash;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
