// Stand-in for the Weibo SDK's WeiboMultiMessage: the parts of one share (not served by any reachable registry).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public MultiImageObject multiImageObject;
    public BaseMediaObject mediaObject;
}
