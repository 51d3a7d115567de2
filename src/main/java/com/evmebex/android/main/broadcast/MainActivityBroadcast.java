/*
 * Handles a tag-update broadcast carrying a UserInfoBean inside a BundleData extra: the user is
 * tagged as a friend if already in the friend table, otherwise recorded as a stranger and tagged,
 * and then a friend-list refresh event is posted on the EventBus.
 */
package com.evmebex.android.main.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.StrangerEntity;
import com.evmebex.greendao.model.UserInfoBean;

import org.greenrobot.eventbus.EventBus;

public class MainActivityBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "ACTION_UPDAYA_TAG":
                // Without extras or the matching extra key the broadcast is ignored.
                if (intent.getExtras() == null || !intent.hasExtra("ACTION_UPDAYA_TAG") ) {
                    return;
                }
                BundleData data = intent.getParcelableExtra("ACTION_UPDAYA_TAG");
                // The bean is stored under userinfoBeanKey inside the bundle; a missing entry ends
                // handling.
                Object object = data.get("userinfoBeanKey");
                if (object == null) {
                    return;
                }
                UserInfoBean userInfoBean = (UserInfoBean) object;
                // A user with an empty id is neither saved nor triggers the refresh event.
                if (userInfoBean != null && !StringUtils.isEmpty(userInfoBean.getUser_id())) {
                    saveUserInfo(userInfoBean);
                    EventBus.getDefault().post(new EventRefreshFriendList());
                }
                break;
        }
    }


    private void saveUserInfo(UserInfoBean userInfoBean) {
        String userId = userInfoBean.getUser_id();
        // Friends take precedence: if the id is in the friend table, the stored friend record is
        // tagged and the stranger table is not touched.
        if (DaoFactory.getFriendDao().exists(userId)) {
            TagHelper.addFriendTag(DaoFactory.getFriendDao().findByUserId(userId));
        } else {
            // An existing stranger is only tagged, using a freshly built entity; it is not
            // inserted again.
            if (DaoFactory.getStrangerDao().hasStranger(userId)){
                StrangerEntity entity = new StrangerEntity();
                entity.setUserId(userInfoBean.getUser_id());
                entity.setNickName(userInfoBean.getUsername());
                entity.setUpdate_time(userInfoBean.getUpdate_time());
                entity.setTag("");
                TagHelper.addStrangerTag(entity);
            } else {
                StrangerEntity entity = new StrangerEntity();
                entity.setUserId(userInfoBean.getUser_id());
                entity.setNickName(userInfoBean.getUsername());
                entity.setUpdate_time(userInfoBean.getUpdate_time());
                entity.setTag("");
                //陌生人表插入
                DaoFactory.getStrangerDao().insertStranger(entity);
                TagHelper.addStrangerTag(entity);
            }

        }
    }
}
