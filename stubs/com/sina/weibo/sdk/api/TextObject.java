// Stand-in for the Weibo SDK's TextObject: the text of a share (not served by any reachable registry).
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
