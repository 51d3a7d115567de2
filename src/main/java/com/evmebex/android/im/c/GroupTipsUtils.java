/*
 * Reads the integer group_tips field from a JSON tip string; empty input, invalid JSON or a
 * missing field all yield 0.
 */
package com.evmebex.android.im.c;

import com.evmebex.android.lib.utils.StringUtils;

import org.json.JSONObject;

public class GroupTipsUtils {

    public static int parseGroupTips(String tip) {
        if (StringUtils.isEmpty(tip)) return 0;
        int code = 0;
        try {
            JSONObject json = new JSONObject(tip);
            code = json.optInt("group_tips");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }
}
