/*
 * Looks up resource ids by type and name through AppMaster's app context, using its application id
 * as the package unless one is given. It also offers two string helpers for file paths and file
 * names.
 */
package com.evmebex.android.lib.utils;

import android.content.Context;

import com.evmebex.android.lib.app.AppMaster;

public class ResourcesId {

	private static final String TAG = "ResourcesId";

	private ResourcesId(){}
	
	/**
	 * getIdentifier returns 0 when the package has no resource of that type and name.
	 */
	public static int getResourcesId(String defType, String name, String defPackage){
		return AppMaster.getInstance().getAppContext().getResources().getIdentifier(name, defType, defPackage);
	}
	
	public static int getResourcesId(String defType, String name){
		
		return getResourcesId(defType, name, AppMaster.getInstance().getApplicationId());
	}
	
	@Deprecated
	public static int getResourcesId(Context context, String defType, String name){
	    return getResourcesId(defType, name);
	}
    
    /**
     * 根据文件路径截取文件名
     * 
     */
    public static String getPicNameFromPath(String path) {

        String picName = "";

        // Backslashes become slashes so both separator styles split alike. A path with no
        // separator yields an empty string.
        String[] names = path.replaceAll("\\\\", "/").split("/");
        if (names.length > 1) {
            picName = names[names.length - 1];
        }

        return picName;
    }
    
    /**
     * 根据完整文件名（带后缀）获取文件名（无后缀）
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            // Cuts at the last dot, so "a.b.png" becomes "a.b". A name without a dot comes back
            // unchanged, and so does a null or empty one.
            int dot = filename.lastIndexOf('.');
            if ((dot >-1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }
}
