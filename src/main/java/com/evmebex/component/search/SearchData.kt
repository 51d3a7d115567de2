/*
 * Describes one search result as nullable properties: a user id, a type, and four optional
 * payloads for a user, group, chat room or game. The nested classes use @SerializedName keys so
 * that Gson can map differently named JSON fields onto them. Any key missing from the JSON leaves
 * its property at the declared default.
 */
package com.evmebex.component.search

import com.google.gson.annotations.SerializedName
import com.evmebex.android.search.entity.GroupInfoBean
import com.evmebex.greendao.model.UserInfoBean

class SearchData {
        var userId: Long? = null
        var type: Long? = null
        var user: SearchUserEntity? = null
        var group: GroupInfoBean? = null
        var chatRoom: ChatRoomData? = null
        var game: GameData? = null

    companion object

    /**
     * Adds an orderNum field, read from the JSON key of the same name, to the inherited user
     * fields. It defaults to an empty string.
     */
    class SearchUserEntity : UserInfoBean() {
            @SerializedName("orderNum")
            var orderNum: String? = ""
    }

    class ChatRoomData {
            /**
             * The JSON keys here differ from the property names (roomid, name_hl, tag_url,
             * base_heat). baseHeat holds text, not a number.
             */
            @SerializedName("roomid")
            val roomId: Long? = 0
            @SerializedName("name_hl")
            val nameHl: String? = ""
            @SerializedName("img")
            val img: String? = ""
            @SerializedName("template")
            val template: Int? = 0
            @SerializedName("tag_url")
            val tagUrl: String? = null
            @SerializedName("base_heat")
            val baseHeat: String? = null
    }
    
    class GameData {
        @SerializedName("name")
            val name: String? = null
        @SerializedName("id")
            val id: String? = null
        @SerializedName("game_icon")
        val gameIcon: String? = null
        @SerializedName("name_hl")
        val nameHl: String? = null
        @SerializedName("god_count_str")
        val godCountStr: String? = null
    }
}
