/*
 * Reads the gift service address on first use and maps the one host key to that address.
 */
package com.evmebex.base.net.network

import com.evmebex.android.lib.app.AppMaster

object NetworkConfig {

    val giftAddress : String = AppMaster.getInstance().serviceGiftAddr //赠礼模块接口

    val hostMap : HashMap<String, String> = HashMap<String, String>().also {
        it["php_host_latest_dapi"] = AppMaster.getInstance().serviceGiftAddr
    }
}
