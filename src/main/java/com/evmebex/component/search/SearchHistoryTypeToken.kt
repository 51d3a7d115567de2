/*
 * Declares the same map type as the store token; loadSearchHistory uses it to parse the stored
 * history JSON.
 */
package com.evmebex.component.search

import com.google.gson.reflect.TypeToken

import java.util.HashMap
import java.util.LinkedHashSet

class SearchHistoryTypeToken internal constructor() : TypeToken<HashMap<String, LinkedHashSet<String>>>() {
}
