/*
 * Holds only constants: a drawable table indexed by mic level and an enum mapping chat kinds to
 * int values.
 */
package com.evmebex.chat.constant;

import com.evmebex.android.R;

/**
 * Constants of the chat screens: the kind of a one-to-one or group chat, and the images of the
 * recording dialog by mic level (RecordingView shows MIC_IMAGES[level]).
 */
public class ChatConsts {

    /**
     * Fourteen images, so a level must lie between 0 and 13; a value outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] MIC_IMAGES = {
            R.drawable.start_mic_level_0, R.drawable.start_mic_level_1, R.drawable.start_mic_level_2,
            R.drawable.start_mic_level_3, R.drawable.start_mic_level_4, R.drawable.start_mic_level_5,
            R.drawable.start_mic_level_6, R.drawable.start_mic_level_7, R.drawable.start_mic_level_8,
            R.drawable.start_mic_level_9, R.drawable.start_mic_level_10, R.drawable.start_mic_level_11,
            R.drawable.start_mic_level_12, R.drawable.start_mic_level_13
    };

    /** The kind of chat; its value travels as the "Chat_Type" int extra (1 is the private chat). */
    public enum ChatType {
        Friend(1),
        Stranger(2),
        Group(3);

        /**
         * The int written to and read from the extra; each constant has a distinct one.
         */
        private final int value;

        ChatType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The kind with this value, or null for an unknown value (-1 when the extra is absent). */
        public static ChatType fromValue(int value) {
            // Linear search over values(): for example fromValue(3) returns Group, while 0 or 4
            // returns null, so callers must handle null.
            for (ChatType type : values()) {
                if (type.value == value) return type;
            }
            return null;
        }
    }
}
