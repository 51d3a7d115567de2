/*
 * Gives Gson the generic map type from user id to query set, so saveSearchHistory can parse the
 * stored history.
 */
package com.evmebex.component.search

import com.google.gson.reflect.TypeToken

import java.util.HashMap
import java.util.LinkedHashSet

class SearchHistoryStoreTypeToken internal constructor() : TypeToken<HashMap<String, LinkedHashSet<String>>>() {
}
