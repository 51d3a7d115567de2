// Stand-in for Tiny (com.zxy.tiny, image compression)'s FileCallback: told on the main thread where the compressed file is (not served by any
// reachable registry).
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile);
}
