/*
 * Builds photo cache locations under AppPaths.getPhotoCacheDir(). Each location has one subfolder
 * per cache type, an optional format subfolder, and a file named by the MD5 of the value from
 * FileUtils.getFileName. getCachePath gets its directory from getTypeDir, which calls
 * getTypeDirPath with no format.
 */
package com.evmebex.storage.cache;

import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.env.AppPaths;

import java.io.File;

/**
 * photo cache paths
 */
public class   CachePaths {

    public static final int NORMAL = 1;  //普通图片缓存
    public static final int MATCH = 2;  //赛事图片缓存
    public static final int ORDER = 3;  //订单图片缓存
    public static final int PK = 10001; // pk图片
    public static final int NEW_NORM = 5;//新的图片缓存目录
    /**
     * For example, type MATCH with format "thumb" gives <photoCacheDir>match/thumb/ followed by
     * the MD5 of the name that FileUtils.getFileName returns for path.
     */
    public static String getCachePath(int type, String path, String format){
        String dir = getTypeDir(type);
        StringBuilder sb = new StringBuilder();
        sb.append(dir);
        // An empty or null format adds no folder; any other format becomes one folder level ending
        // in the separator.
        if(StringUtils.isEmptyOrNullStr(format)){
            format ="";
        }else{
            format = format + File.separator;
        }
        sb.append(format);
        sb.append(MD5Util.getMD5String(FileUtils.getFileName(path)));
        return sb.toString();
    }

    public static String getTypeDirPath(int type,String format ){
        if(StringUtils.isEmptyOrNullStr(format)){
            format ="";
        }else{
            format = format+ File.separator;
        }
        String typeDir = "";
        // Any type not listed here, 4 included, falls back to "common". The type folder always
        // ends with a separator, so the caller can append a file name directly.
        switch (type){
            case MATCH:
               typeDir = AppPaths.getPhotoCacheDir()+"match"+File.separator + format;
                break;
            case NORMAL:
                typeDir = AppPaths.getPhotoCacheDir()+"normal"+File.separator+format;
                break;
            case ORDER:
                typeDir = AppPaths.getPhotoCacheDir()+"order"+File.separator+format;
                break;
            case PK:
                typeDir = AppPaths.getPhotoCacheDir()+"pk" + File.separator + format;
                break;
            case NEW_NORM:
                typeDir = AppPaths.getPhotoCacheDir()+"new_norm" + File.separator + format;
                break;
            default:
                typeDir = AppPaths.getPhotoCacheDir()+"common" + File.separator + format;
                break;
        }
        return typeDir;
    }

   public static String getTypeDir(int type){
       return getTypeDirPath(type,null);
   }
}
