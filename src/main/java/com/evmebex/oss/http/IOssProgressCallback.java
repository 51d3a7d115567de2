/*
 * Receives progress updates as a current size against a total size.
 */
package com.evmebex.oss.http;

public abstract interface IOssProgressCallback {
  public abstract void onProgress(long currentSize, long totalSize);
}
