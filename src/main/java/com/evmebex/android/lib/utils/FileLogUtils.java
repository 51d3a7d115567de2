/*
 * Appends debug log lines to dated text files in a log directory, handing each write to
 * RxUtils.io. The directory is static state: getDir falls back to a logs folder in the app's
 * external cache when none is set, and Builder can replace it. The single-argument add writes one
 * file per day and logTagFile writes one file per tag per day. Each line is prefixed with a
 * bracketed timestamp, and write errors are swallowed. getLogFilePath only builds a name; it
 * creates nothing.
 */
package com.evmebex.android.lib.utils;

import android.content.Context;

import com.evmebex.android.lib.app.AppMaster;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志文件Utils
 */
public final class FileLogUtils {

    private static final boolean LOG_OUTPUT = true;
    /**
     * Null or empty means unset; getDir then fills in the default.
     */
    private static String dir;
    private static String defaultDir;

    public static String getDir() {
        if (StringUtils.isEmptyOrNullStr(dir)) {
            // Recomputed whenever dir is unset, so clearing dir through Builder makes the next
            // call restore the cache logs folder.
            defaultDir = AppMaster.getInstance().getAppContext().getExternalCacheDir() + File.separator + "logs";
            dir = defaultDir;
        }
        return dir;
    }

    /**
     *
     * @param tag           日志的Tag
     * @param fName         文件名称或者方法名称
     * @param user_id       当前用户id
     * @return              返回路径信息
     */
    public static String getLogFilePath(String tag,String fName,String user_id){
        // Builds <dir>/<yyyyMMddHHmmss>_<fName>_<user>_<tag>_<platform>.log, where an empty
        // user_id is replaced by a value from RandomUtils.getInt(0,1000).
        StringBuilder path = new StringBuilder();
        path.append(getDir())
                .append(File.separator)
                .append(DateUtil.getCurrTime("yyyyMMddHHmmss"))
                .append("_")
                .append(fName)
                .append("_")
                .append(StringUtils.isEmpty(user_id)?RandomUtils.getInt(0,1000):user_id)
                .append("_")
                .append(tag)
                .append("_")
                .append(AppMaster.getInstance().getPlatform())
                .append(".log");

        return path.toString();
    }


    public static void add(String tag,String content){
        if(!AppUtils.isDebugable()) return;
    }

    public static void add(final String logStr) {
        // Hands the work to RxUtils.io with a null first argument; doSth does the file writing.
        RxUtils.io(null, new RxUtils.RxSimpleTask() {
            @Override
            public Object doSth(Object... args) {
                try {
                    // Gives up quietly when the directory is missing and cannot be created.
                    if (!FileUtils.isFileExists(getDir()) && !FileUtils.mkDirs(getDir())) {
                        return getDefault();
                    }

                    // One file per calendar day, so every line from that day goes into the same
                    // file.
                    String fileURL =  getDir() + File.separator + DateUtil.getCurrTime("yyyy-MM-dd") + ".txt";
                    File logFile = new File(fileURL);
                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    }

                    // Append mode keeps the earlier lines of the day's file.
                    FileWriter writer = new FileWriter(fileURL, true);
                    BufferedWriter bufWriter = new BufferedWriter(writer);
                    bufWriter.write(" 【" + DateUtil.getSystemData() + "】 " + logStr + "\r\n");
                    // Closing the BufferedWriter flushes the line to the file.
                    bufWriter.close();
                    writer.close();

                } catch (IOException e) {

                }
                return getDefault();
            }

            @Override
            public Object getDefault() {

                return "";
            }
        });

    }

    /**
     * Logs only in debuggable builds and ignores an empty tag or message.
     */
    public static void logTagFile(final String tag, final String logStr) {
        if(!AppUtils.isDebugable()) return;
        if (StringUtils.isEmptyOrNullStr(tag) || StringUtils.isEmptyOrNullStr(logStr)) return;

        RxUtils.io(null, new RxUtils.RxSimpleTask() {
            @Override
            public Object doSth(Object... args) {
                try {
                    if (!FileUtils.isFileExists(getDir()) && !FileUtils.mkDirs(getDir())) {
                        return getDefault();
                    }

                    // The tag in square brackets comes before the date, so each tag gets its own
                    // daily file.
                    String fileURL =  getDir() + File.separator + "["+tag+"]" + DateUtil.getCurrTime("yyyy-MM-dd") + ".txt";
                    File logFile = new File(fileURL);
                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    }

                    FileWriter writer = new FileWriter(fileURL, true);
                    BufferedWriter bufWriter = new BufferedWriter(writer);
                    bufWriter.write(" 【" + DateUtil.getSystemData() + "】 " + logStr + "\r\n");
                    bufWriter.close();
                    writer.close();

                } catch (IOException e) {

                }
                return null;
            }
        });
    }

    /**
     * Its setters write the static dir field directly, so a change applies to every later log
     * call.
     */
    public static class Builder {
        public Builder(Context context) {
            if (defaultDir != null) return;
        }

        public Builder setDir(String dir) {
            if (StringUtils.isEmptyOrNullStr(dir)) {
                FileLogUtils.dir = null;
            } else {
                // Makes the stored path end with a separator, e.g. /sdcard/x becomes /sdcard/x/.
                FileLogUtils.dir = !dir.endsWith(File.separator) ? dir + File.separator : dir;
            }
            
            return this;
        }

        public Builder setDir(File dir) {
            // A null File clears the directory, so getDir falls back to the default.
            FileLogUtils.dir = dir == null ? null : dir.getAbsolutePath() + File.separator;
            return this;
        }
    }

}
