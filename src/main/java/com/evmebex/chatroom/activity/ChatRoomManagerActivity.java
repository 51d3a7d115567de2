/*
 * Hub of the owner's settings for the room passed in as "chatRoom". The info and admin rows open
 * their screens for a result, and onActivityResult tags that result with key_chatroom_manager_type
 * and hands it back to the caller, closing this screen. The avatar row goes through
 * ChatRoomAvatarDialog: a picked or photographed image returns under REQUEST_AVATAR,
 * OssAsyncService uploads it, and saveAvatar stores its address. saveAvatar updates both this
 * screen's room and the one cached in ChatRoomManager. The password row first fetches the current
 * password, then opens the password screen with it.
 */
package com.evmebex.chatroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.api.RoomPasswordModel;
import com.evmebex.chatroom.dialog.ChatRoomAvatarDialog;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.oss.oss.OssUploadManager;
import com.evmebex.upload.OssUrlHelper;
import com.evmebex.widgets.TitleBarWhite;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The owner's room management: room info, admins, avatar, welcome, room password. Results go back to the room
 * with "key_chatroom_manager_type" 1 (room info edited, "chatRoom" extra) or 2 (a user picked
 * from the admin list to put on a seat).
 */
public class ChatRoomManagerActivity extends BaseMvpActivity {

    /**
     * Request codes for the child screens. REQUEST_AVATAR is handled here and never passed on to
     * the caller.
     */
    private static final int REQUEST_EDIT_INFO = 1;
    private static final int REQUEST_ADMIN = 2;
    private static final int REQUEST_AVATAR = 3;

    /**
     * The room from the intent. The admin, avatar and password rows return early when it is null.
     */
    private ChatRoomEntity room;

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.roomcore_activity_room_manager;
    }

    @Override
    protected void initData() {
        super.initData();
        room = getIntent().getParcelableExtra("chatRoom");
        TitleBarWhite titleBar = findViewById(R.id.title_container);
        titleBar.setLeftImageVisiable(true);
        titleBar.setTitle(ResUtil.getString(R.string.roomcore_manager_title));
        findViewById(R.id.roomcore_tv_manager_info).setOnClickListener(this::onInfoClick);
        findViewById(R.id.roomcore_tv_manager_admin).setOnClickListener(this::onAdminClick);
        findViewById(R.id.roomcore_tv_manager_password).setOnClickListener(this::onPasswordClick);
    }

    private void onInfoClick(View view) {
        // The edit screen gets the same room. Its result Intent comes back through
        // onActivityResult and is forwarded as type 1.
        Intent intent = new Intent(this, ChatRoomEditHouseActivity.class);
        intent.putExtra("chatRoom", room);
        startActivityForResult(intent, REQUEST_EDIT_INFO);
    }

    private void onAdminClick(View view) {
        if (room == null) return;
        Intent intent = new Intent(this, AdministrationMemberActivity.class);
        Bundle bundle = new Bundle();
        // The admin screen gets only the room id, under "chatRoomId".
        bundle.putLong("chatRoomId", room.getId());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_ADMIN);
    }

    /** The avatar row (its layout's android:onClick): a picture from the gallery or the camera, or none. */
    public void onAvatarClick(View view) {
        if (room == null) return;
        ChatRoomAvatarDialog dialog = new ChatRoomAvatarDialog(this, room);
        dialog.setListener(v -> {
            if (v.getId() == R.id.photosTV) {
                // Gallery and camera both report under REQUEST_AVATAR, and onActivityResult
                // uploads the first picked item.
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).selectionMode(1).forResult(REQUEST_AVATAR);
            } else if (v.getId() == R.id.takePhotoTV) {
                PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).forResult(REQUEST_AVATAR);
            } else if (v.getId() == R.id.deleteAvatarTV) {
                // Nothing is uploaded here: an empty string goes straight to saveAvatar.
                saveAvatar("");
            }
        });
        dialog.show();
    }

    /** Uploads the picture as the room's head (like a user's, under "r_head") and saves its address. */
    private void uploadAvatar(String path) {
        // The loading dialog shown here is closed by saveAvatar's callbacks after a successful
        // upload, or by onFailure.
        showLoadingDialog(true);
        OssAsyncService upload = new OssAsyncService(getApplicationContext());
        upload.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String url) {
                // The save is posted to the main thread because it touches dialogs and toasts. The
                // returned url gets "/0" appended before it is saved.
                runOnUiThread(() -> saveAvatar(url + "/0"));
            }

            // Left empty: only the single-url callback drives the save.
            @Override
            public void onSuccess(ArrayList<String> list) {
            }

            @Override
            public void onFailure(String message, String code, String rawMessage) {
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    ToastUtil.s(message);
                });
            }
        });
        upload.setUploadManger(OssUploadManager.getOssUploadManager());
        // The object key is built by OssUrlHelper.md5Key from "r_" and the room id.
        upload.setHeadParams(OssUrlHelper.prefixAppPath("r_head"), OssUrlHelper.md5Key("r_", String.valueOf(room.getId())), path);
        upload.newStart();
    }

    private void saveAvatar(String avatar) {
        // Only room_id and avatar go into the JSON sent to submitRoomSettings.
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", room.getId());
        map.put("avatar", avatar);
        ChatRoomApi.getInstance().submitRoomSettings(this, GSON.create().json(map), new ApiObserver<>(this, o -> {
            dismissLoadingDialog();
            // Both copies are updated: this screen's room, which later Intents carry, and the room
            // cached in ChatRoomManager, if there is one, which other screens read.
            room.setAvatar(avatar);
            if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                ChatRoomManager.getInstance().getRoomInfo().getRoom().setAvatar(avatar);
            }
            ToastUtil.s(ResUtil.getString(R.string.roomcore_save_success));
        }, e -> {
            dismissLoadingDialog();
            ToastUtil.s(e.getErrorMsg());
        }));
    }

    /** The welcome row (its layout's android:onClick). */
    public void onWelcomeClick(View view) {
        // No room is passed: the welcome screen reads the room from ChatRoomManager.
        startActivity(new Intent(this, ChatRoomEditWelcomeActivity.class));
    }

    /** The password screen gets the room's password as the server keeps it ("psd"; none: set mode). */
    private void onPasswordClick(View view) {
        if (room == null) return;
        RoomPasswordModel.getInstance().getRoomPassword(this, room.getId(),
                new ApiObserver<>(this, psd -> openPassword(psd instanceof String ? (String) psd : null), e -> ToastUtil.s(e.getErrorMsg())));
    }

    private void openPassword(String psd) {
        Intent intent = new Intent(this, ChatRoomUpdataPsdActivity.class);
        intent.putExtra("chatRoom", room);
        intent.putExtra("psd", psd);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing and keeps this screen open.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_AVATAR) {
            List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            // Only the first picked item is used; an empty list uploads nothing.
            if (!picked.isEmpty()) uploadAvatar(picked.get(0).getPath());
            return;
        }
        if (requestCode == REQUEST_EDIT_INFO) {
            // The child's own result Intent is reused, so its extras reach the room unchanged with
            // the type added.
            data.putExtra("key_chatroom_manager_type", 1);
        } else if (requestCode == REQUEST_ADMIN) {
            data.putExtra("key_chatroom_manager_type", 2);
        } else {
            // Any other request code stops here and sets no result.
            return;
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
