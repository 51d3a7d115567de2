/*
 * Maps an upload error code to a localized message string from the app resources.
 */
package com.evmebex.upload;

import android.content.Context;

import com.evmebex.common.R;

public class ErrorMessages {
    public static String getErrorMessage(Context context,int errorCode){
        // Codes 1000 and 1004 return the same message. Any code not listed, negatives included,
        // falls through to the default string after the switch.
        switch (errorCode){
            case 0:
                return context.getResources().getString(R.string.a_0009);
            case  999:
                return context.getResources().getString(R.string.a_0010);
            case 1000:
                return context.getResources().getString(R.string.a_0210);
            case 1001:
                return context.getResources().getString(R.string.a_0011);
            case 1002:
                return context.getResources().getString(R.string.a_0012);
            case 1003:
                return context.getResources().getString(R.string.a_0013);
            case 1004:
                return context.getResources().getString(R.string.a_0210);
        }
        return context.getResources().getString(R.string.a_0014);
    }
}
