/*
 * Decides whether the app may read the device contacts. checkContactsPermission returns false
 * outright for one app id. Below Android M it probes the phone data table through hasContacts.
 * Otherwise it asks RxPermissions whether READ_CONTACTS is granted.
 */
package com.evmebex.android.helper;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class ContactsHelper {

    public static boolean hasContacts(Context context) {
        Cursor phoneCursor = null;
        boolean hasInfo = false;
        try {
            // Any exception from the query or the scan, including a SecurityException when access
            // is denied, is caught and leaves the result false.
            phoneCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    PROJECTION,
                    null,
                    null,
                    null);
            // 判断游标是否为空
            if (phoneCursor != null) {

                //遍历游标
                while (phoneCursor.moveToNext()) {
                    // Column 1 is the phone number in PROJECTION. The scan stops at the first
                    // non-empty number, so one usable number is enough.
                    String phoneNumber = phoneCursor.getString(1);
                    if(!StringUtils.isEmpty(phoneNumber)){
                        hasInfo = true;
                        break;
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Closing happens in finally so the cursor is released even when the scan throws.
            if (phoneCursor != null) {
                try {
                    phoneCursor.close();
                } catch (Exception e) {}
            }
        }
        return hasInfo;
    }

    private static final String[] PROJECTION = new String[]{
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.Data.PHOTO_ID,
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.LOOKUP_KEY

    };


    public static boolean checkContactsPermission(Activity activity){
        // For app id "3002" contacts count as unavailable whatever the permission state.
        if("3002".equals(AppMaster.getInstance().getAppIdInLyg())){
            return false;
        }
        // Before M permissions are granted at install, so actually reading a number is the test. A
        // device without any stored number yields false.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return hasContacts(activity);
        }
        return new RxPermissions(activity).isGranted("android.permission.READ_CONTACTS");
    }

}
