/*
 * Gson-mapped holder for a room id and its users; the card_type field is always set to "5".
 */
package com.evmebex.chatroom.entity

import com.google.gson.annotations.SerializedName

class WeddingInfo {
    @SerializedName("room_id")
    var roomId: String? = null
    @SerializedName("room_users")
    var roomUsers: List<Any>? = null
    @SerializedName("card_type")
    private val cardType: String

    init {
        cardType = "5"
    }
}
