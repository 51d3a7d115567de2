/*
 * Bottom menu dialog with three entries whose listeners and unread count the host sets, before or
 * after showing. Each tap either starts an async music load with the stored SyncStateListener or
 * forwards to a listener the host supplied. The unread value is kept in a field, so a count set
 * before the view exists is applied once onCreateView runs.
 */
package com.evmebex.chatroom.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evmebex.chatroom.R;
import com.evmebex.greendao.dao.MusicDao;
import com.evmebex.sync.SyncStateListener;

/**
 * Room tool menu at the bottom: music (loads the room music, then hands over to the callback),
 * messages with the unread count, and sound effects.
 */
public class BottomDialogMenu extends DialogFragment {

    public interface OnMenuClickListener {
        void onClick();
    }

    private SyncStateListener callback;
    private OnMenuClickListener unReadMessageListener;
    private OnMenuClickListener soundEffectListener;
    private TextView tvUnread;
    /**
     * Last count passed to setUnreadCount; onCreateView needs it because tvUnread is null until
     * the view is inflated.
     */
    private int unreadCount;

    public void setCallback(SyncStateListener callback) {
        this.callback = callback;
    }

    public void setUnReadMessageListener(OnMenuClickListener listener) {
        this.unReadMessageListener = listener;
    }

    public void setSoundEffectListener(OnMenuClickListener listener) {
        this.soundEffectListener = listener;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Stores the count and updates the badge only if the view exists. For example, 3 shows "3",
     * while 0 or a negative count hides the badge with GONE.
     */
    public void setUnreadCount(int count) {
        unreadCount = count;
        if (tvUnread != null) {
            tvUnread.setText(String.valueOf(count));
            tvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Comes before inflating, since a window feature can only be requested before the dialog's
        // content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.roomui_dialog_bottom_menu, container);
        tvUnread = view.findViewById(R.id.tvMenuUnread);
        setUnreadCount(unreadCount);
        view.findViewById(R.id.tvMenuMusic).setOnClickListener(v -> {
            dismiss();
            // The callback is passed on as it is, even if setCallback was never called.
            MusicDao.getInstance().loadAsync(callback);
        });
        view.findViewById(R.id.tvMenuMessage).setOnClickListener(v -> {
            dismiss();
            if (unReadMessageListener != null) {
                unReadMessageListener.onClick();
            }
        });
        // Unlike the music and message entries, this one does not dismiss, so the menu stays open
        // after the tap.
        view.findViewById(R.id.tvMenuSoundEffect).setOnClickListener(v -> {
            if (soundEffectListener != null) {
                soundEffectListener.onClick();
            }
        });
        return view;
    }
}
