/*
 * Float window variant that shows the other guest instead of the room. init inflates its own
 * layout and loads an animated webp from assets into bgAnim. refreshUI fills the avatar and name
 * from the first guest seat that the current user does not hold. The base constructors call init,
 * so the views are bound before any refreshUI. Room info and seats are read fresh from the
 * ChatRoomManager singleton on each refresh.
 */
package com.evmebex.chatroom.floatwindow;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.image.glide.LygImage;

import java.util.Map;

public class ChatRoom4AppointmentSingleFloatWindowLayout extends ChatRoomFloatWindowLayout {

    /**
     * Must stay without an initializer: init runs inside the super constructor, before this
     * class's field initializers, so an explicit = null here would wipe the view found in init.
     */
    private ImageView bgAnim;

    @Override
    protected void init() {
        // Replaces the base init entirely, so only the views bound below are set in this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_float_window_appointment_single, this, true);
        civAvatar = findViewById(R.id.civAvatar);
        tvName = findViewById(R.id.tvName);
        bgAnim = findViewById(R.id.bgAnim);
        LygImage.loadUrl(SourceWapper.assets("anim_user_speaking_appointment_single.webp")).into(bgAnim);
    }

    @Override
    public void refreshUI() {
        // Null when either the room info or its room is missing, and in that case the refresh
        // stops before touching any view.
        ChatRoomEntity room = ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null ? ChatRoomManager.getInstance().getRoomInfo().getRoom() : null;

        if (room == null) {
            return;
        }
        if (civAvatar == null)
            return;

        // Looked up once per refresh; null when there are no guest seats or every seat key belongs
        // to the current user.
        ChatRoomUserEntity other = getOther();

        if (room == null) {
            civAvatar.setImageResource(R.drawable.unlogin_avatar);
        } else {
            // With no other guest, an empty URL and user id 0 are passed, leaving the
            // unlogin_avatar placeholder and error drawables to cover the image.
            LygImage.loadUrl(other != null ?other.getAvatar() : "").withUserId(other != null ? ValueOf.toLong(other.getId()) : 0).apply().placeholder(R.drawable.unlogin_avatar).error(R.drawable.unlogin_avatar).circle().apply().into(civAvatar);
        }

        if (tvName == null)
            return;

        // Sets empty text instead of null when there is no other guest or the guest has no
        // nickname.
        tvName.setText(other != null && !StringUtils.isEmptyOrNullStr(other.getNickname()) ? other.getNickname(): "");

    }

    // Returns the user of the first seat that does not belong to the current user.
    private ChatRoomUserEntity getOther(){
        // Which seat counts as first follows the iteration order of the map that getGuestSeats
        // returns, and the seat's key is what gets checked against the current user.
        for (Map.Entry<String, Seat> entry : ChatRoomManager.getInstance().getGuestSeats().entrySet()) {
            if(!UserStore.isCurrentUser(entry.getKey())){
                return entry.getValue().getUser();
            }
        }
        return null;
    }

    public ChatRoom4AppointmentSingleFloatWindowLayout(Context context) {
        super(context);
    }

    public ChatRoom4AppointmentSingleFloatWindowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoom4AppointmentSingleFloatWindowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChatRoom4AppointmentSingleFloatWindowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
