/*
 * Tracks @-mentions in editable text, keeping each inserted mention's character range in a
 * MentionStore. As a TextWatcher it records each edit in beforeTextChanged and onTextChanged, then
 * shifts or drops ranges in afterTextChanged. insertName and insertMention have the listener
 * insert text at the last known cursor and record a new range. Deleting the trailing character of
 * an intact mention reports that mention's start and length through onSelectionChanged and removes
 * it from the store.
 */
package com.evmebex.chatroom.at;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

public class AtManager implements TextWatcher {

    private int start;
    private int count;
    private int before;
    private boolean deleting;
    private int cursor;

    /**
     * Set while a listener callback runs so that text-watcher events it raises are not tracked
     * twice; cursor is still updated.
     */
    private boolean ignoreChanges = false;
    private MentionStore mentions;
    private MentionListener listener;
    private Context context;

    public AtManager(Context context) {
        this.context = context;
        mentions = new MentionStore();
    }

    public void setListener(MentionListener listener) {
        this.listener = listener;
    }

    public List<Integer> getMentionPositions() {
        return mentions.getUserIds();
    }

    public void insertName(String username, String displayName) {
        insertText(username, displayName, cursor, false);
    }

    public void insertMention(String username, String displayName) {
        insertText(username, displayName, cursor, true);
    }

    private void insertText(String username, String displayName, int cursor, boolean atHandler) {
        String suggestion = displayName + " ";
        if (atHandler) {
            suggestion = "@" + suggestion;
        }

        if (listener != null) {
            ignoreChanges = true;
            listener.onTextInserted(suggestion, cursor, suggestion.length());
            ignoreChanges = false;
        }

        mentions.applyInsert(cursor, suggestion);

        // This lowers the local copy, so for a plain name the range starts one place before the
        // cursor: "@Bob " at cursor 4 spans 3–7 and ends on the inserted space.
        if (atHandler == false) {
            cursor--;
        }

        mentions.addMention(username, displayName + " ", cursor);
    }

    private boolean removeMentionAt(int start, int count) {
        if (count != 1) {
            return false;
        }

        MentionTracker.MentionSpan pinnedSpan = mentions.findSpan(start);
        if (pinnedSpan == null) {
            return false;
        }
        // Length of the span up to the deleted character: for span 3–7 with its trailing space
        // deleted, start is 8, so 8 − 3 = 5.
        int deletionStart = start - pinnedSpan.start;

        if (listener != null) {
            ignoreChanges = true;
            listener.onSelectionChanged(pinnedSpan.start, deletionStart);
            ignoreChanges = false;
        }

        mentions.applyDelete(start, deletionStart);
        return true;
    }

    private void handleTextChange(Editable s, int start, int count, boolean deleting) {
        // Inserting leaves the cursor after the new text; deleting leaves it at the edit start.
        cursor = (deleting) ? start : start + count;
        if (ignoreChanges) {
            return;
        }

        if (!deleting) {
            if (count > 0 && s.length() >= start + count) {
                CharSequence lastInput = s.subSequence(start, start + count);
                if (lastInput == null) {
                    return;
                }
                // A single typed "@" is reported through onMentionDeleted before the ranges are
                // shifted.
                if (lastInput.toString().equals("@")) {
                    if (listener != null) {
                        listener.onMentionDeleted();
                    }
                }
                mentions.applyInsert(start, lastInput.toString());
            }
            return;
        }

        // start + count is the end of the deleted range, the position the store's lookups expect.
        if (removeMentionAt(start + count, count)) {
            return;
        }
        mentions.applyDelete(start + count, count);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // An edit that removes more characters than it adds counts as a deletion, including a
        // replacement by shorter text.
        deleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.start = start;
        this.count = count;
        this.before = before;
    }

    @Override
    public void afterTextChanged(Editable s) {
        handleTextChange(s, start, (deleting) ? before : count, deleting);
    }




}
