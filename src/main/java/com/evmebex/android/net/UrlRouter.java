/*
 * Central point for URL handling. One static handler, registered with setHandler, receives every
 * dispatch call, and dispatch reports false while no handler is registered. Separately,
 * getUrlActionCode turns a URL into an integer action by testing prefixes in a fixed order: first
 * the known paths of the evmebex: scheme, then the app's scheme whitelist from AppMaster. Because
 * matching uses case-sensitive startsWith, a longer prefix must be tested before any shorter
 * prefix it extends, or the longer one can never match.
 */
package com.evmebex.android.net;

import android.content.Context;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.StringUtils;

public abstract class UrlRouter {

    /**
     * Shared by all callers; setHandler replaces any earlier handler rather than adding to it.
     */
    protected static UrlHandler handler;

    /**
     * 路由处理器接口
     */
    public interface UrlHandler {
        //路由处理方法，如果有对应的路由可以处理，返回true，否则返回false
        boolean handle(Context context, String url, Callback callback);
    }

    /**
     * 跳转url
     * @return 返回是否处理了url
     */
    public static boolean dispatch(Context context, String url,Callback callback){
        // With no handler registered, the URL counts as unhandled and the callback is never
        // invoked.
        if(handler == null) return false;
        return handler.handle(context,url,callback);
    }

    /**
     * 注册路由处理器
     */
    public static void setHandler(UrlHandler handler){
        UrlRouter.handler = handler;
    }

    /**
     * Maps a URL to an action code by prefix. It returns -2 for empty, "laoyuegouapp:" or unknown
     * "evmebex:" URLs, -3 for a whitelisted scheme, and -1 for anything else.
     */
    public static int getUrlActionCode(String url) {
        // The whole lookup runs under the class lock, so concurrent calls run one at a time,
        // including the whitelist read from AppMaster.
        synchronized (UrlRouter.class) {
            // "laoyuegouapp:" is checked first because it also starts with "evmebex".
            if (StringUtils.isEmpty(url) || (url.startsWith("laoyuegouapp:"))) {
                return -2;
            } else if (url.startsWith("evmebex:")) {
                // Every path below includes "//", so evmebex:toCharge without slashes matches none
                // of them and ends at -2, like an unknown path.
                if (url.startsWith("evmebex://toCharge")) {
                    return 66;
                } else if (url.startsWith("evmebex://privateChat")) {
                    return 42;
                } else if (url.startsWith("evmebex://share.wow")) {
                    return 1;
                } else if (url.startsWith("evmebex://share")) {
                    return 2;
                } else if (url.startsWith("evmebex://open")) {
                    return 3;
                } else if (url.startsWith("evmebex://showShare")) {
                    return 4;
                } else if (url.startsWith("evmebex://rightButtonEvent")) {
                    return 5;
                } else if (url.startsWith("evmebex://multiButtonEvent")) {
                    return 7;
                } else if (url.startsWith("evmebex://goBackEvent")) {
                    return 6;
                } else if (url.startsWith("evmebex://showFeedback")) {
                    return 26;
                } else if (url.startsWith("evmebex://entertag")) {
                    return 10;
                } else if (url.startsWith("evmebex://enterfeed")) {
                    return 11;
                } else if (url.startsWith("evmebex://entergroup")) {
                    return 13;
                } else if (url.startsWith("evmebex://enteruser")) {
                    return 14;
                } else if (url.startsWith("evmebex://h5loaded")) {
                    return 15;
                } else if (url.startsWith("evmebex://playvideo")) {
                    return 16;
                } else if (url.startsWith("evmebex://playlive")) {
                    return 17;
                } else if (url.startsWith("evmebex://browsePhotos")) {
                    return 18;
                } else if (url.startsWith("evmebex://feedback")) {
                    return 19;
                } else if (url.startsWith("evmebex://enterH5")) {
                    return 20;
                } else if (url.startsWith("evmebex://refreshrole")) {
                    return 21;
                } else if (url.startsWith("evmebex://refreshfinish")) {
                    return 22;
                } else if (url.startsWith("evmebex://h5refresh")) {
                    return 23;
                } else if (url.startsWith("evmebex://uploadImage")) {
                    return 24;
                } else if (url.startsWith("evmebex://enterNewsDetail")) {
                    return 25;
                } else if (url.startsWith("evmebex://registerButton")) {
                    return 27;
                } else if (url.startsWith("evmebex://enterBindGameScene")) {
                    return 28;
                } else if (url.startsWith("evmebex://steamBindGame")) {
                    return 29;
                } else if (url.startsWith("evmebex://enterPay")) {
                    return 30;
                } else if (url.startsWith("evmebex://agreatgod")) {
                    return 31;
                } else if (url.startsWith("evmebex://billingdetails")) {
                    return 32;
                } else if (url.startsWith("evmebex://orderdetails")) {
                    return 33;
                } else if (url.startsWith("evmebex://savePhoto")) {
                    return 34;
                } else if (url.startsWith("evmebex://peiwan")) {
                    return 35;
                } else if (url.startsWith("evmebex://applyforGod")) {
                    return 36;
                } else if (url.startsWith("evmebex://myGodCenter")) {
                    return 37;
                } else if (url.startsWith("evmebex://couponList")) {
                    return 38;
                } else if (url.startsWith("evmebex://immersive")) {
                    return 39;
                } else if (url.startsWith("evmebex://yardRecommend")) {
                    return 41;
                } else if (url.startsWith("evmebex://gamezoneList")) {
                    return 40;
                } else if (url.startsWith("evmebex://gameNativePage")) {
                    return 43;
                } else if (url.startsWith("evmebex://enterGodDetailRankList?")) {
                    return 68;
                } else if (url.startsWith("evmebex://enterGodDetail?")) {
                    return 46;
                } else if (url.startsWith("evmebex://enterYardMain")) {
                    return 47;
                } else if (url.startsWith("evmebex://singleBindeGame")) {
                    return 48;
                } else if (url.startsWith("evmebex://bespokeOrder")) {
                    return 49;
                } else if (url.startsWith("evmebex://goSignup")) {
                    return 45;
                } else if (url.startsWith("evmebex://enterChatroom")) {
                    return 52;
                } else if (url.startsWith("evmebex://chatroomList")) {
                    return 53;
                } else if (url.startsWith("evmebex://playAllGameList")) {
                    return 54;
                } else if (url.startsWith("evmebex://playSingleGameGodList")) {
                    return 55;
                } else if (url.startsWith("evmebex://sysMsgCenter")) {
                    return 56;
                } else if (url.startsWith("evmebex://revokeAccout")) {
                    return 57;
                } else if (url.startsWith("evmebex://enterGameCenterHome")) {
                    return 60;
                } else if (url.startsWith("evmebex://enterGameMoreEvents")) {
                    return 61;
                } else if (url.startsWith("evmebex://joinUnion")) {
                    return 62;
                } else if (url.startsWith("evmebex://enterRNView")) {
                    return 63;
                } else if (url.startsWith("evmebex://OneKey1V1")) {
                    return 64;
                } else if (url.startsWith("evmebex://GodListList1v1")) {
                    return 65;
                }else if (url.startsWith("evmebex://showActivity")) {
                    return 67;
                }else if (url.startsWith("evmebex://enterGodDetailLive?")) {
                    return 69;
                }else if (url.startsWith("evmebex://selectTabIndex")) {
                    return 70;
                }else if (url.startsWith("evmebex://privacySettings")) {
                    return 71;
                }else if (url.startsWith("evmebex://littleSecretary")) {
                    return 83;
                }else if (url.startsWith("evmebex://mySetting")) {
                    return 82;
                }else if (url.startsWith("evmebex://myGroups")) {
                    return 81;
                }else if (url.startsWith("evmebex://myNotifications")) {
                    return 80;
                } else {
                    // An evmebex: URL matching no listed path gets the same -2 as an empty URL, so
                    // callers cannot tell the two apart from the code.
                    return -2;
                }
            } else {
                String[] chemeUrls = AppMaster.getInstance().getSchemaWhiteList();
                if (chemeUrls != null && chemeUrls.length > 0) {
                    for (String scheme : chemeUrls) {
                        if (url.startsWith(scheme)) {
                            return -3;
                        }
                    }
                    return -1;
                } else {
                    return -1;
                }
            }
        }
    }
}
