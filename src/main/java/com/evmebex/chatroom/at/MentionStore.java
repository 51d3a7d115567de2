/*
 * Groups mention ranges by username, one MentionTracker per user, and applies every text insertion
 * or deletion to all trackers. After each edit, a tracker with no intact range left is dropped, so
 * the map holds only users still mentioned in the text.
 */
package com.evmebex.chatroom.at;

import com.evmebex.android.lib.utils.ValueOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MentionStore {

    private Map<String, MentionTracker> mentionsByName = new HashMap<>();

    public void addMention(String username, String displayname, int start) {
        // A repeated username reuses its tracker, keeping the first display name and adding
        // another span.
        MentionTracker mentionTracker = mentionsByName.get(username);
        if (mentionTracker == null) {
            mentionTracker = new MentionTracker(displayname);
            mentionsByName.put(username, mentionTracker);
        }
        mentionTracker.addSpan(start);
    }


    public List<Integer> getUserIds() {
        List<Integer> usernames = new ArrayList<Integer>();

        for (String name : mentionsByName.keySet()) {
            MentionTracker mentionTracker = mentionsByName.get(name);
            if (mentionTracker.hasPendingSpans()) {
                // Keys are converted to integers through ValueOf.toInt; only users with an intact
                // span are returned.
                usernames.add(ValueOf.toInt(name));
            }
        }
        return usernames;
    }

    /**
     * Returns the first intact span ending just before position; if several match, HashMap
     * iteration order decides which one.
     */
    public MentionTracker.MentionSpan findSpan(int position) {
        for (String key : mentionsByName.keySet()) {
            MentionTracker mentionTracker = mentionsByName.get(key);
            MentionTracker.MentionSpan span = mentionTracker.findSpanEndingAt(position);
            if (span != null) {
                return span;
            }
        }
        return null;
    }

    public void applyInsert(int insertionStart, String text) {
        Iterator<String> iterator = mentionsByName.keySet().iterator();
        while (iterator.hasNext()) {
            String username = iterator.next();
            MentionTracker mentionTracker = mentionsByName.get(username);
            mentionTracker.shiftSpans(insertionStart, text);
            if (!mentionTracker.hasPendingSpans()) {
                // Removal through the iterator avoids ConcurrentModificationException while
                // walking the key set.
                iterator.remove();
            }
        }
    }

    public void applyDelete(int start, int count) {
        Iterator<String> iterator = mentionsByName.keySet().iterator();
        while (iterator.hasNext()) {
            String username = iterator.next();
            MentionTracker mentionTracker = mentionsByName.get(username);
            mentionTracker.removeSpanRange(start, count);
            if (!mentionTracker.hasPendingSpans()) {
                iterator.remove();
            }
        }
    }
}
