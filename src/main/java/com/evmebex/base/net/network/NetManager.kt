/*
 * Supplies the network manager for the gift module: it passes NetworkConfig's gift address and
 * host map to BaseNetManager and builds an OkHttp client with the request interceptor, 15 s
 * connect and 30 s read timeouts.
 */
package com.evmebex.base.net.network

import com.evmebex.android.lib.network.core.BaseNetManager
import com.evmebex.base.net.retrofit.RequestInterceptor

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class NetManager : BaseNetManager(NetworkConfig.giftAddress,NetworkConfig.hostMap) {

    override fun createHttpClientBuild(map: HashMap<String, String>?): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
                .addInterceptor(RequestInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
        return builder
    }

    override fun createRetrofitBuild(okHttpClient: OkHttpClient, hostUrl: String): Retrofit.Builder {
        return super.createRetrofitBuild(okHttpClient, hostUrl)
    }

    companion object {
        /**
         * Created on first access under a lock, so concurrent callers all share one instance.
         */
        @JvmStatic
        val instance: NetManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetManager()
        }
    }

}
