/*
 * Launches GroupCardActivity for a group. openExternal puts the group id, the title and an avatar
 * URL from ImageLoader3 into Intent extras under fixed keys, then starts the activity from the
 * given context.
 */
package com.evmebex.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.evmebex.android.regroup.activity.GroupCardActivity
import com.evmebex.image.ImageLoader3

    class GroupCardLauncher : com.evmebex.core.LinkOpener() {
        override fun open(context: Context?, playGameId: String, playGameName: String) {

        }

        override fun openExternal(context: Context?, groupId: String, groupTitle: String) {
            var intent = Intent()
            intent.putExtra("group_id", groupId)
            intent.putExtra("group_title",groupTitle)
            intent.putExtra(
                "group_avatar",
                ImageLoader3.getInstance().getAvatarUrl(groupId, "")
            )
            // Android needs FLAG_ACTIVITY_NEW_TASK when a context that is not an Activity starts
            // an activity, because it has no task of its own to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.setClass(
                context,
                GroupCardActivity::class.java
            )
            context?.startActivity(intent)
        }
    }
