/*
 * Holds the shared list of table types and a selected type, plus a separate end-time timer.
 * buildTypes checks candidates 1, 5, 4, 3, 2 in that fixed order against allowedTypes, also gates
 * 4 and 3 by stored login flags, and selects the first survivor. refresh and setAllowedTypes store
 * the result for getTypes. On the timer side, setDuration then start fixes endTime once, until
 * clear resets it.
 */
package com.evmebex.chatroom.widgets.tablelayout;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.chatroomres.R;

import java.util.ArrayList;
import java.util.List;

public class TableTypeManager {
    private static TableTypeManager instance;

    public void refresh() {
        typeList = buildTypes();
    }

    /**
     * Null means not yet configured, and buildTypes then fills in 1, 4, 3, 2; an empty array
     * allows no type at all.
     */
    int[] allowedTypes = null;

    public void setAllowedTypes(int... types) {
        allowedTypes = types;
        refresh();
    }

    /**
     * A linear scan over the array, so duplicates in allowedTypes do no harm.
     */
    private boolean isAllowed(int type) {
        if (allowedTypes != null && allowedTypes.length != 0) {
            for (int i : allowedTypes) {
                if (type == i)
                    return true;
            }
            return false;
        }
        return false;
    }


    private long durationMillis;

    private long endTime;
    private boolean started;
    private List<ChatRoomTabelType> typeList;
    private ChatRoomTabelType selectedType;
    private long lastTick;
    private boolean surpriseEnabled;
    private boolean privilegeEnabled;

    public List<ChatRoomTabelType> buildTypes() {
        if (allowedTypes == null) {
            allowedTypes = new int[]{1, 4, 3, 2};
        }
        // List order follows these checks, not allowedTypes: setAllowedTypes(2, 1) yields types
        // [1, 2] with type 1 selected.
        List<ChatRoomTabelType> list = new ArrayList<>();
        if (isAllowed(1)) {
            list.add(new ChatRoomTabelType(1, ResUtil.getString(R.string.a_8014)));
        }
        if (isAllowed(5)) {
            list.add(new ChatRoomTabelType(5, ResUtil.getString(R.string.a_8014)));
        }
        if (isPrivilegeEnabled() && isAllowed(4)) {
            list.add(new ChatRoomTabelType(4, ResUtil.getString(R.string.a_8019)));
        }
        if (isSurpriseEnabled() && isAllowed(3)) {
            list.add(new ChatRoomTabelType(3, ResUtil.getString(R.string.a_8017)));
        }
        if (isAllowed(2)) {
            list.add(new ChatRoomTabelType(2, ResUtil.getString(R.string.a_8015)));
        }
        // Each build replaces any selection made through setSelectedType with the first entry, or
        // with null when nothing is allowed.
        selectedType = list.isEmpty() ? null : list.get(0);
        return list;
    }

    public ChatRoomTabelType getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(ChatRoomTabelType selectedType) {
        this.selectedType = selectedType;
    }

    public List<ChatRoomTabelType> getTypes() {
        return typeList;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void start() {
        // Only the first start after clear takes effect, and only with a positive duration; a
        // duration of 30000 at time T gives endTime T + 30000.
        if (!started && durationMillis > 0) {
            endTime = System.currentTimeMillis() + durationMillis;
            started = true;
        }
    }

    public long getEndTime() {
        return endTime;
    }

    public void setDuration(long duration) {
        this.durationMillis = duration;
    }

    public long getRemainingMillis() {
        // Goes negative once endTime passes; before any start endTime is 0, so the result is minus
        // the current time.
        return endTime - System.currentTimeMillis();
    }


    public boolean isSurpriseEnabled() {
        // The stored flag is read again on each call, so every buildTypes sees the latest value;
        // only a stored 1 enables the type, and the read defaults to 0.
        if (1 == (PreferenceStore.getInt(AppMaster.getInstance().getAppContext(), "login_show_suprise", 0))) {
            surpriseEnabled = true;
        } else {
            surpriseEnabled = false;
        }
        return surpriseEnabled;
    }

    public boolean isPrivilegeEnabled() {
        if (1 == (PreferenceStore.getInt(AppMaster.getInstance().getAppContext(), "login_show_privilege", 0))) {
            privilegeEnabled = true;
        } else {
            privilegeEnabled = false;
        }
        return privilegeEnabled;
    }

    /**
     * Clears the list and selection but keeps allowedTypes, so the next refresh rebuilds with the
     * same filter.
     */
    public void reset() {
        lastTick = 0;
        typeList = null;
        selectedType = null;
    }

    /**
     * Resets only the timer and leaves the types and selection as they are.
     */
    public void clear() {
        endTime = 0;
        durationMillis = 0;
        started = false;
    }


    public static TableTypeManager getInstance() {
        if (instance == null) {
            synchronized (TableTypeManager.class) {
                if (instance == null) {
                    instance = new TableTypeManager();
                }
            }
        }
        return instance;
    }
}
