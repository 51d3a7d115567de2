/*
 * Holds one sound effect entry as parsed by Gson, with click_icon mapped to clickIcon, and makes
 * it Parcelable so a list of entries can travel in a fragment's arguments.
 */
package com.evmebex.chatroom.dialog.sound_effect

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

object SoundEffectModel {

    class SoundEffectData:Parcelable{
        var id: Long? = null
        var name: String? = null
        var icon: String? = null
        @SerializedName("click_icon")
        var clickIcon: String? = null
        var file: String? = null
        constructor(source: Parcel) {
            // readValue restores the boxed Long or the null that writeValue wrote, so a missing id
            // survives the round trip.
            id = source.readValue(Long::class.java.classLoader) as Long?
            name = source.readString()
            icon = source.readString()
            clickIcon = source.readString()
            file = source.readString()
        }

        override fun describeContents(): Int = 0

        /**
         * Fields are written in the same order the Parcel constructor reads them; reordering
         * either side shifts every later field.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeValue(id)
            dest.writeString(name)
            dest.writeString(icon)
            dest.writeString(clickIcon)
            dest.writeString(file)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SoundEffectData> {
                override fun createFromParcel(source: Parcel) = SoundEffectData(source)

                override fun newArray(size: Int) = arrayOfNulls<SoundEffectData>(size)
            }
        }


    }
}
