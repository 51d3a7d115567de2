package com.evmebex.chatroom.download;

import com.evmebex.storage.cache.CachePaths;

/**
 * Sync请求的默认观察者
 */
public class GiftSyncDefaultSubscriber extends CachePaths{
}
