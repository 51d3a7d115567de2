/*
 * Keeps every inserted occurrence of one user's mention as a range with inclusive ends, sized from
 * "@" plus the display name, and moves the ranges as text changes. An edit inside a range marks it
 * broken rather than removing it; broken ranges stay stored but no longer count as pending or
 * match lookups.
 */
package com.evmebex.chatroom.at;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MentionTracker {

    public String text;
    public List<MentionTracker.MentionSpan> spans;

    public MentionTracker(String displayname) {
        spans = new ArrayList<MentionTracker.MentionSpan>();
        text = "@" + displayname;
    }

    public MentionTracker.MentionSpan addSpan(int start) {
        // Inclusive end: "@Bob " has five characters, so a span at 3 ends at 7.
        int end = start + text.length() - 1;
        MentionTracker.MentionSpan span = new MentionTracker.MentionSpan(start, end);
        spans.add(span);
        return span;
    }

    public void shiftSpans(int insertionStart, String text) {
        if (text == null){
            return;
        }

        int shiftBy = text.length();
        for (MentionTracker.MentionSpan span : spans) {
            // Inserting after the first character and up to the last stretches and breaks the
            // span; inserting at or before its start shifts it whole. For example, "x" at 5 turns
            // 3–7 into broken 3–8.
            if (insertionStart > span.start && insertionStart <= span.end) {
                span.end += shiftBy;
                span.broken = true;
            } else if (insertionStart <= span.start) {
                span.start += shiftBy;
                span.end += shiftBy;
            }
        }
    }

    public void removeSpanRange(int start, int count) {
        // start is the exclusive end of the deleted range. Deleting index 5 gives start 6 and
        // deleteStart 5, which breaks span 3–7 and leaves its end at 6.
        int deleteStart = start - count;

        Iterator<MentionTracker.MentionSpan> iterator = spans.iterator();
        while (iterator.hasNext()) {
            MentionTracker.MentionSpan span = iterator.next();
            if (start > span.start) {
                // A deletion that reaches the span's first character removes the whole span.
                if (deleteStart <= span.start) {
                    iterator.remove();
                } else if (deleteStart <= span.end) {
                    span.broken = true;
                    span.end -= count;
                }
            } else if (start <= span.start) {
                span.start -= count;
                span.end -= count;
            }
        }
    }

    public MentionTracker.MentionSpan findSpanEndingAt(int position) {
        int end = position - 1;
        for (MentionTracker.MentionSpan span : spans) {
            if (span.broken == false && span.end == end) {
                return span;
            }
        }
        return null;
    }

    public boolean hasPendingSpans() {
        if (spans.size() == 0) {
            return false;
        }

        for (MentionTracker.MentionSpan span : spans) {
            if (span.broken == false) {
                return true;
            }
        }
        return false;
    }

    public static class MentionSpan {
        public int start;
        public int end;
        public boolean broken = false;

        public MentionSpan(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

}
