/*
 * Maps int codes to the two constants, with Unknown as the fallback for codes it does not know.
 */
package com.evmebex.android.constant;

public enum PublicType {
    Unknown(0), Secretary(1024);

    private int value;

    /**
     * Any code other than 0 or 1024 also yields Unknown, for example fromValue(5) returns Unknown.
     */
    public static PublicType fromValue(int type) {
        switch (type) {
            case 0:
                return Unknown;
            case 1024:
                return Secretary;
        }
        return Unknown;
    }

    PublicType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
