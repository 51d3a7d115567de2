// Stand-in for the Weibo SDK's WebpageObject: a shared link (not served by any reachable registry).
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
