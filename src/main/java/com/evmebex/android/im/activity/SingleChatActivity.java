/*
 * Specializes the shared chat screen for one-to-one chats with either a friend or a stranger,
 * chosen by chatType. initViews loads the matching contact row by chatTarget and closes the screen
 * when the row is missing or the type is neither; the title it sets is captured and handed to the
 * adapter in onCreate. handleIntentExtra can switch the chat between friend and stranger,
 * converting the held entity to the new kind. A stored preference flag, checked on create and on
 * new intents, shows a routed fragment and is then cleared.
 */
package com.evmebex.android.im.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatDetailActivity;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.events.chat.EventChattingStranger;
import com.evmebex.android.helper.ContactSyncManager;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.StrangerEntity;
import com.evmebex.image.ImageLoader3;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.core.ModuleRouter;
import com.evmebex.animation.PreferenceStore;

import org.greenrobot.eventbus.Subscribe;

public class SingleChatActivity extends IMChatActivity {

    /**
     * At most one of these two is loaded in initViews, matching chatType; onRightClick and
     * onMessageStored read whichever is set.
     */
    private FriendsEntity friendEntity;
    private StrangerEntity strangerEntity;
    /**
     * Trimmed title text read once initViews has set it; onCreate hands it to messageAdapter after
     * super.onCreate.
     */
    private String chatTitle;

    /**
     * Dismissed and cleared in destory.
     */
    CommonDialog commonDialog;

    @Override
    protected void initViews() {
        super.initViews();

        ImageView ackImg = (ImageView) findViewById(R.id.iv_title_right);
        ackImg.setVisibility(View.VISIBLE);
        ackImg.setImageResource(R.drawable.icon_title_chat_xiangqing);
        ackImg.setOnClickListener(this);

        // A missing row or any other chat type finishes the activity; finish() does not stop this
        // method, so chatTitle is still read from titleText.
        if (chatType == ChatConsts.ChatType.Stranger) {
            strangerEntity = DaoFactory.getStrangerDao().findByUserId(chatTarget);
            if (strangerEntity == null) {
                finish();
            } else {
                titleText.setText(strangerEntity.getNickName());
            }
        } else if (chatType == ChatConsts.ChatType.Friend) {
            friendEntity = DaoFactory.getFriendDao().findByUserId(chatTarget);
            if (friendEntity == null) {
                finish();
            } else {
                titleText.setText(friendEntity.getUsername());
            }
        } else {
            finish();
        }
        chatTitle = titleText.getText().toString().trim();
    }


    @Override
    protected void initData() {
        super.initData();

        if (!StringUtils.isEmpty(chatTarget)) {
            // Chatting with your own user id hides the keyboard's left button.
            if (chatTarget.equals(UserStore.getCurrentUserId())) {
                emoticonsKeyBoard.getmBtnKeyboardLeft().setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (messageAdapter != null)
            messageAdapter.setChatTitle(chatTitle);

        // The key_red_package flag shows fragment "5" through the router and is reset to false, so
        // it fires once per setting; with no fragment launcher the flag stays set for a later
        // create or new intent.
        boolean check = PreferenceStore.getBoolean(getApplicationContext(), "key_red_package", false);
        if (check && ModuleRouter.getInstance().getFragmentLauncher() != null) {
            ModuleRouter.getInstance().getFragmentLauncher().showFragment("5", null, getSupportFragmentManager());
            PreferenceStore.putBoolean(getApplicationContext(), "key_red_package", false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean check = PreferenceStore.getBoolean(getApplicationContext(), "key_red_package", false);
        if (check && ModuleRouter.getInstance().getFragmentLauncher() != null) {
            ModuleRouter.getInstance().getFragmentLauncher().showFragment("5", null, getSupportFragmentManager());
            PreferenceStore.putBoolean(getApplicationContext(), "key_red_package", false);
        }
        Log.i("YY", "onNewIntent:go " + intent);
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMasterChatNotice();
    }

    private void showMasterChatNotice() {
        // Latest messages are reloaded only when pendingRefresh was set; the flag is cleared
        // regardless, so the next resume does not reload again.
        if (messageAdapter != null && pendingRefresh) {
            messageAdapter.loadLatest();
        }
        pendingRefresh = false;
    }


    @Override
    protected void onRightClick() {
        // Opens the chat detail screen under request code 27 with name, avatar URL and update time
        // taken from the entity that matches chatType; for any other type only user_id is sent.
        Intent sendIntent = new Intent(SingleChatActivity.this, ChatDetailActivity.class);
        sendIntent.putExtra("user_id", chatTarget);
        if (chatType == ChatConsts.ChatType.Stranger) {
            sendIntent.putExtra("name", strangerEntity.getNickName());
            String url = ImageLoader3.getInstance().getUserImage(strangerEntity.getUserId(), UserStore.getCurrentUserId(), strangerEntity.getUpdate_time());
            sendIntent.putExtra("avatar", url);
            sendIntent.putExtra("update_time", strangerEntity.getUpdate_time());
        } else if (chatType == ChatConsts.ChatType.Friend) {
            sendIntent.putExtra("name", friendEntity.getUsername());
            String url = ImageLoader3.getInstance().getUserImage(friendEntity.getUser_id(), UserStore.getCurrentUserId(), friendEntity.getUpdate_time());
            sendIntent.putExtra("avatar", url);
            sendIntent.putExtra("update_time", friendEntity.getUpdate_time());
        }

        startActivityForResult(sendIntent, 27);
    }



    @Override
    protected void handleIntentExtra(Intent intent) {
        super.handleIntentExtra(intent);

        boolean whetherDeleteConversation = intent.getBooleanExtra("whether_delete_conversation", false);
        // A missing Chat_Type reads as -1; when fromValue returns null the type stays unchanged.
        // On a switch, the held entity is converted only when the target kind is missing and the
        // other kind is present, and the old one is cleared.
        ChatConsts.ChatType ct = ChatConsts.ChatType.fromValue(intent.getIntExtra("Chat_Type", -1));
        if (chatType != ct && ct != null) {
            chatType = ct;
            if (chatType == ChatConsts.ChatType.Stranger
                    && strangerEntity == null
                    && friendEntity != null) {
                strangerEntity = ContactSyncManager.convertToStranger(friendEntity);
                friendEntity = null;
            } else if (chatType == ChatConsts.ChatType.Friend
                    && friendEntity == null
                    && strangerEntity != null) {
                friendEntity = ContactSyncManager.convertToFriend(strangerEntity);
                strangerEntity = null;
            }
        }
        // Same deletion order as group chats: the adapter is cleared and refreshed, then stored
        // messages for the conversation id are deleted.
        if (whetherDeleteConversation) {
            if (conversation != null && messageAdapter != null) {
                messageAdapter.clearMessages();
                messageAdapter.notifyRefresh();
                MessageStore.deleteChatMessages(conversation.getId());
            }
        }
    }

    @Override
    protected void onConnectionRestored() {
        // Handler message 3 for strangers and 4 for friends; any other type sends nothing.
        if (chatType == ChatConsts.ChatType.Stranger) {
            chatHandler.sendEmptyMessage(3);
        } else if (chatType == ChatConsts.ChatType.Friend) {
            chatHandler.sendEmptyMessage(4);
        }


    }

    @Override
    protected void onMessageStored() {
        // The stranger tag wins when both entities are set.
        if (strangerEntity != null) {
            TagHelper.addStrangerTag(strangerEntity);
        } else if (friendEntity != null) {
            TagHelper.addFriendTag(friendEntity);
        }

    }

    @Subscribe
    public void onEvent(EventChattingStranger object) {
    }


    @Override
    protected MessageType getMessageType() {
        return MessageType.Private;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void destory() {
        // Also dismisses and clears commonDialog after the base teardown.
        super.destory();
        if (commonDialog != null) {
            commonDialog.dismiss();
            commonDialog = null;
        }
    }

    @Override
    protected boolean isChatAvailable() {
        return true;
    }

}
