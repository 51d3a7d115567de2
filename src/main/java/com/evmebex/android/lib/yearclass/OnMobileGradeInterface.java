/*
 * Callback interface that hands a DeviceBean to its listener.
 */
package com.evmebex.android.lib.yearclass;

public interface OnMobileGradeInterface {
    void onMobileGradeResult(DeviceBean mDeviceBean);
}
