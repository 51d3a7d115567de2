// Stand-in for Tiny (com.zxy.tiny, image compression)'s CompressEngine: the source of one compression (not served by any reachable registry).
package com.zxy.tiny.core;

public class CompressEngine {
    private final String source;

    public CompressEngine(String source) {
        this.source = source;
    }

    public FileCompressEngine asFile() {
        return new FileCompressEngine(source);
    }
}
