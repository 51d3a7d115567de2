/*
 * Sorts the device into HIGH, MIDDLE or LOW. A MediaTek CPU or a non-ARMv8 CPU is LOW at once;
 * otherwise it compares the CPU frequency, core count and memory cached in DeviceSP, plus the SDK
 * level, against two tiers, highest first.
 */
package com.evmebex.android.lib.utils;

import android.os.Build;

import com.evmebex.android.lib.sharedperference.DeviceSP;

public class DeviceLevel {

    private static final int HIGH_MAX_CPU_NUMBER = 8;
    private static final int HIGH_MAX_CPU = 2800000;
    private static final long HIGH_MAX_MEMORY = 5000000000L;

    private static final int MIDDLE_MAX_CPU_NUMBER = 6;
    private static final int MIDDLE_MAX_CPU = 2300000;
    private static final long MIDDLE_MAX_MEMORY = 3000000000L;

    public static final int HIGH = 0;
    public static final int MIDDLE = 1;
    public static final int LOW = 2;

    public static int getLevel() {
        if (DeviceUtils.isCpuMediaTek()) return LOW;
        if (!DeviceUtils.isARMV8()) return LOW;

        // These values are read from DeviceSP, not measured here; an absent CPU entry reads as -1,
        // fails every tier, and yields LOW.
        int cpuFreq = DeviceSP.readInt("cpuMaxFreqKHz", -1);
        int cpuCount = DeviceSP.readInt("numberOfCPUCores", -1);
        long memory = DeviceSP.readLong("totalMemory", -1);

        // All four checks must pass: 2900000, 8 cores and 6000000000 memory on SDK 24 misses HIGH
        // but lands in MIDDLE.
        if ((cpuFreq > HIGH_MAX_CPU) && (cpuCount >= HIGH_MAX_CPU_NUMBER)
                && (memory > HIGH_MAX_MEMORY) && Build.VERSION.SDK_INT >= 26) {
            return DeviceLevel.HIGH;
        }

        // A missing memory value reads as -1, which fails this memory test.
        if ((cpuFreq > MIDDLE_MAX_CPU) && (cpuCount >= MIDDLE_MAX_CPU_NUMBER)
                && (memory > MIDDLE_MAX_MEMORY) && Build.VERSION.SDK_INT >= 21) {
            return DeviceLevel.MIDDLE;
        }

        return DeviceLevel.LOW;
    }
}
