/*
 * Hands out Retrofit service proxies from a small most-recently-used cache shared by the whole
 * process. Each public getter picks a holder type. obtainService then either returns the cached
 * proxy for that interface and type, or creates one from the Retrofit source the type selects. The
 * services and types lists are parallel: index i of one describes index i of the other, so every
 * insert, move and removal is applied to both. All cache access goes through the synchronized
 * obtainService on the singleton.
 */
package com.evmebex.base.net.service;

import com.evmebex.base.net.retrofit.BaseUrlRetrofit;
import com.evmebex.base.net.retrofit.ServiceRetrofit;
import com.evmebex.base.net.retrofit.CommonRetrofit;
import com.evmebex.base.net.retrofit.GiftRetrofit;
import com.evmebex.base.net.retrofit.PlayRetrofit;
import com.evmebex.base.net.retrofit.PlutoRetrofit;
import com.evmebex.base.net.retrofit.CdnRetrofit;
import com.evmebex.base.net.retrofit.WalletRetrofitV2;
import com.evmebex.base.net.retrofit.ServiceRetrofitClient;
import com.evmebex.base.net.retrofit.WalletRetrofitStatic;
import com.evmebex.base.net.retrofit.WalletGsonRetrofit;
import com.evmebex.base.net.retrofit.GiftGsonRetrofit;
import com.evmebex.base.net.retrofit.WalletRetrofit;

import java.util.LinkedList;

public class ServiceHolder {

    private static ServiceHolder instance;
    /**
     * Raw list holding proxies of mixed interfaces; its head is the most recently used entry.
     */
    private LinkedList services = new LinkedList();
    private LinkedList types = new LinkedList();

    /**
     * Lazy singleton, synchronized so that concurrent first calls share one cache.
     */
    public synchronized static ServiceHolder getInstance() {
        if(instance == null) {
            instance = new ServiceHolder();
        }
        return instance;
    }

    private ServiceHolder() {
    }

    /**
     * Lookup matches on the first interface each proxy implements together with the holder type
     * that created it, so one cached proxy serves one service interface per holder type.
     */
    private synchronized <T> T obtainService(Class<T> cls, ERetrofitHolderType type) {
        int i = 0;

        int pos = -1;

        for(int size = services.size(); i < size; ++i) {
            // Proxies are matched by interface name and by enum identity, so the same interface
            // under two holder types is cached as two separate entries.
            if(services.get(i).getClass().getInterfaces()[0].getName().equals(cls.getName())
                    && types.get(i) == type) {
                pos = i;
                break;
            }
        }

        Object service = null;
        if(pos != -1) {
            service = services.get(pos);
            // A hit that is not already at the head moves to the head of both lists, which keeps
            // the least recently used entry at the tail.
            if(pos != 0) {
                services.remove(pos);
                services.push(service);
                types.remove(pos);
                types.push(type);
            }
        } else {
            // The tail is evicted only when four or more entries are held, so after the push the
            // cache holds at most four. With four cached, a miss drops one entry and adds one.
            if(services.size() > 3) {
                services.pollLast();
                types.pollLast();
            }

            // Each holder type picks its own Retrofit source, and the new proxy uses that source's
            // settings and base URL.
            switch(type) {
                case RetrofitHolder:
                    service = CommonRetrofit.getRetrofit().create(cls);
                    break;
                case RetrofitHolderPluto:
                    service = PlutoRetrofit.getRetrofit().create(cls);
                    break;
                case RetrofitHolderPlay:
                    service = PlayRetrofit.getRetrofit().create(cls);
                    break;
                case RetrofitHolderDownload:
                    service = ServiceRetrofit.getRetrofit().create(cls);
                    break;
                case RetrofitCustomHolder:
                    service = BaseUrlRetrofit.getRetrofit().create(cls);
                    break;
                case RetrofitHolderWallet:
                    service = WalletRetrofitStatic.getRetrofit().create(cls);
                    break;
                case RetrofitHolderChatRoom:
                    service = WalletRetrofit.getRetrofit().create(cls);
                    break;
                case RetrofitHolderVoiceCall:
                    service = WalletRetrofitV2.getRetrofit().create(cls);
                    break;
                case RetrofitHolderVoiceCall2:
                    service = ServiceRetrofitClient.getRetrofit().create(cls);
                    break;
                case RetrofitHolderGift:
                    service = GiftRetrofit.getRetrofit().create(cls);
                    break;
                case RetrofitPhpCDNHolder:
                    service = CdnRetrofit.getRetrofit().create(cls);
                    break;
                case RichGoHolder:
                    service = WalletGsonRetrofit.getRetrofit().create(cls);
                    break;
                case RichPhpHolder:
                    service = GiftGsonRetrofit.getRetrofit().create(cls);
                    break;
                // Reached only by a constant not listed above, which falls back to the common
                // Retrofit.
                default:
                    service = CommonRetrofit.getRetrofit().create(cls);
            }

            services.push(service);
            types.push(type);
        }

        // Unchecked cast. The match on interface name is what ties the entry to cls.
        return (T)service;
    }

    /**
     * Each getter fixes one holder type, so asking for the same interface through two getters
     * yields two different proxies.
     */
    public <T> T getRetrofitService(Class<T> cls) {
        return obtainService(cls, ERetrofitHolderType.RetrofitHolder);
    }

    public <T> T getPlutoService(Class<T> cls) {
        return obtainService(cls, ERetrofitHolderType.RetrofitHolderPluto);
    }

    public <T> T getPlayService(Class<T> cls) {
        return obtainService(cls, ERetrofitHolderType.RetrofitHolderPlay);
    }

    public <T> T getWalletService(Class<T> cls) {
        return obtainService(cls, ERetrofitHolderType.RetrofitHolderWallet);
    }

    public <T> T getDownloadService(Class<T> cls){
        return obtainService(cls, ERetrofitHolderType.RetrofitHolderDownload);
    }

    public <T> T getCustomService(Class<T> cls){
        return obtainService(cls, ERetrofitHolderType.RetrofitCustomHolder);
    }

    public <T> T getChatRoomService(Class<T> cls){
        return obtainService(cls, ERetrofitHolderType.RetrofitHolderChatRoom);
    }

    public <T> T getGiftService(Class<T> cls){
        return obtainService(cls, ERetrofitHolderType.RetrofitHolderGift);
    }

    public <T> T getRichPhpService(Class<T> cls){
        return obtainService(cls, ERetrofitHolderType.RichPhpHolder);
    }

    public <T> T getPhpCdnService(Class<T> cls){
        return obtainService(cls, ERetrofitHolderType.RetrofitPhpCDNHolder);
    }


    /**
     * Selects the Retrofit source in obtainService and forms half of each cache key.
     */
    enum ERetrofitHolderType {
        RetrofitHolder,
        RetrofitHolderPluto,
        RetrofitHolderPlay,
        RetrofitHolderGift,
        RetrofitHolderWallet,
        RetrofitHolderDownload,
        RetrofitHolderChatRoom,
        RetrofitHolderVoiceCall,
        RetrofitHolderVoiceCall2,
        RetrofitCustomHolder,
        RetrofitPhpCDNHolder,
        RichGoHolder,
        RichPhpHolder,
    }
}
