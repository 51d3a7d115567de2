/*
 * Holds gift selection state for each room in memory and handles the disk and preference side of
 * syncing the gift package. Each room id maps to one SelectGiftUserInfo that holds its gift, page,
 * index, receiver and batch gift; the entry is made on first write and then updated in place. The
 * sync version, the CDN url, a download flag and a byte length live in the "chat_gift_share"
 * preferences, which are reached through the static appContext. Each version's package is written
 * to <version>.zip in the gift directory, can be checked against an MD5, and is unpacked into a
 * folder named after that version.
 */
package com.evmebex.chatroom.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.entity.GiftSyncEntity;
import com.evmebex.chatroom.entity.SelectGiftUserInfo;
import com.evmebex.env.AppPaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;

/**
 * 礼物相关信息、操作减少重复、冗余
 */

public class GiftManageUtil {
    /**
     * Static, so every instance shares it. Only the Context constructor sets it, and the broadcast
     * and preference methods need it, so getInstance(Context) must have run before they are
     * called.
     */
    private static Context appContext;
    private static GiftManageUtil instance;

    /**
     * This form leaves appContext unset if no instance was ever built with a Context.
     */
    public static GiftManageUtil getInstance() {
        if (instance == null) {
            instance = new GiftManageUtil();
        }
        return instance;
    }

    /**
     * Builds a new instance when there is none yet or appContext is still unset, for example after
     * the no-argument getInstance. The new instance starts with an empty giftInfoMap, so room
     * selections held by the old one are dropped.
     */
    public static GiftManageUtil getInstance(Context context) {
        if (instance == null || appContext == null) {
            instance = new GiftManageUtil(context);
        }
        return instance;
    }

    public GiftManageUtil() {
    }

    /**
     * Stores the application context rather than the given one, so a passed Activity is not kept
     * alive by the static field.
     */
    public GiftManageUtil(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The map is created lazily so that every accessor works before the first write.
     */
    private void ensureGiftInfoMap(){
        if (giftInfoMap == null){
            giftInfoMap = new HashMap<>();
        }
    }
    /**
     * 保存选择礼物
     * @param roomId
     * @param selectGiftEntity
     * @param selectPage
     * @param selectIndex
     */
    public void saveGiftSelection(long roomId,GiftEntity selectGiftEntity,int selectPage,int selectIndex){
        // A null gift is ignored and leaves any stored selection as it was.
        if (selectGiftEntity == null)return;
        ensureGiftInfoMap();
        SelectGiftUserInfo selectGiftUserInfo = null;

        if (giftInfoMap.containsKey(roomId)){
            selectGiftUserInfo = giftInfoMap.get(roomId);
        }

        this.updateGiftSelection(selectGiftUserInfo,roomId,selectGiftEntity,selectPage,selectIndex);
    }

    /**
     * Maps a room id to that room's selection state. It is an instance field, not static, so it
     * lives only as long as this instance.
     */
    private Map<Long,SelectGiftUserInfo> giftInfoMap;
    private void updateGiftSelection(SelectGiftUserInfo giftUserInfo,long roomId,GiftEntity selectGiftEntity,int selectPage,int selectIndex){
        if (selectGiftEntity == null)return;
        ensureGiftInfoMap();
        SelectGiftUserInfo selectGiftUserInfo = giftUserInfo;
        // An existing entry is reused, so changing the gift, page and index keeps the receiver and
        // batch gift already set for the room.
        if (giftUserInfo == null){
            selectGiftUserInfo = new SelectGiftUserInfo();
        }

        selectGiftUserInfo.setRoomId(roomId);
        selectGiftUserInfo.setGiftEntity(selectGiftEntity);
        selectGiftUserInfo.setSelectIndex(selectIndex);
        selectGiftUserInfo.setSelectPage(selectPage);

        giftInfoMap.put(roomId,selectGiftUserInfo);
    }

    public SelectGiftUserInfo getGiftUserInfo(long roomId){
        ensureGiftInfoMap();
        SelectGiftUserInfo selectGiftUserInfo = null;

        // Returns null when the room has no entry yet.
        if (giftInfoMap.containsKey(roomId)){
            selectGiftUserInfo = giftInfoMap.get(roomId);
        }
        return selectGiftUserInfo;
    }

    /**
     * 需要单独维护一个receiver引用
     * @param roomId
     * @param chatRoomUserEntity
     */
    public void setReceiverUser(long roomId, ChatRoomUserEntity chatRoomUserEntity){
        ensureGiftInfoMap();
        SelectGiftUserInfo selectGiftUserInfo = null;

        if (giftInfoMap.containsKey(roomId)){
            selectGiftUserInfo = giftInfoMap.get(roomId);
        }

        this.updateReceiverUser(selectGiftUserInfo,roomId,chatRoomUserEntity);
    }

    private void updateReceiverUser(SelectGiftUserInfo giftUserInfo, long roomId, ChatRoomUserEntity chatRoomUserEntity){
        ensureGiftInfoMap();
        SelectGiftUserInfo selectGiftUserInfo = giftUserInfo;
        if (giftUserInfo == null){
            selectGiftUserInfo = new SelectGiftUserInfo();
        }
        selectGiftUserInfo.setRoomId(roomId);
        // Unlike the gift and batch setters, a null receiver is stored. This clears the room's
        // receiver and keeps its other fields.
        selectGiftUserInfo.setReceiverUser(chatRoomUserEntity);

        giftInfoMap.put(roomId,selectGiftUserInfo);
    }

    public ChatRoomUserEntity getReceiverUser(long roomId){
        ensureGiftInfoMap();
        SelectGiftUserInfo selectGiftUserInfo = null;
        ChatRoomUserEntity receiverChatRoomUserEntity = null;

        if (giftInfoMap.containsKey(roomId)){
            selectGiftUserInfo = giftInfoMap.get(roomId);
        }
        // Returns null for a room with no entry, and for a room whose entry was made without a
        // receiver.
        if (selectGiftUserInfo != null){
            receiverChatRoomUserEntity = selectGiftUserInfo.getReceiverUser();
        }
        return receiverChatRoomUserEntity;
    }

    public void setBatchGift(long roomId,BatchGift batchGift){
        // A null batch gift is ignored.
        if (batchGift == null)return;
        ensureGiftInfoMap();
        SelectGiftUserInfo selectGiftUserInfo = null;

        if (giftInfoMap.containsKey(roomId)){
            selectGiftUserInfo = giftInfoMap.get(roomId);
        }
        this.updateBatchGift(selectGiftUserInfo,roomId,batchGift);
    }
    private void updateBatchGift(SelectGiftUserInfo giftUserInfo,long roomId, BatchGift batchGift){
        if (batchGift == null)return;
        ensureGiftInfoMap();
        SelectGiftUserInfo selectGiftUserInfo = giftUserInfo;
        if (giftUserInfo == null){
            selectGiftUserInfo = new SelectGiftUserInfo();
        }
        selectGiftUserInfo.setRoomId(roomId);
        selectGiftUserInfo.setBatchGift(batchGift);

        giftInfoMap.put(roomId,selectGiftUserInfo);
    }

    public void removeGiftInfo(long roomId){
        // Removes the room's whole entry, which holds the gift, page, index, receiver and batch
        // gift. Does nothing if the map was never created.
        if (giftInfoMap != null)
            if (giftInfoMap.containsKey(roomId)){
                giftInfoMap.remove(roomId);
            }
    }

    /**
     * 发广播
     * @param result
     */
    public void sendDownloadSuccessBroadcast(boolean result) {
        // The outcome is sent under this action string in the "sync_result" boolean extra.
        Intent intent = new Intent("com.evmebex.chatroom.service.GiftDownloadService.DownLoadSuc");
        Bundle bundle = new Bundle();
        bundle.putBoolean("sync_result", result);
        intent.putExtras(bundle);
        ProcessBroadcastCenter.getInstance().intent(intent).broadcast(appContext);
    }


    public GiftSyncEntity getSyncEntity() {
        SharedPreferences preferences = appContext.getSharedPreferences("chat_gift_share", Context.MODE_PRIVATE);
        // Both fields come back as empty strings when nothing has been saved yet.
        String version = preferences.getString("chat_gift_version", "");
        String cdnUrl = preferences.getString("chat_gift_cdnurl", "");
        GiftSyncEntity giftSyncEntity = new GiftSyncEntity(version, cdnUrl);
        return giftSyncEntity;
    }

    public void saveSyncEntity(GiftSyncEntity giftSyncEntity) {
        SharedPreferences preferences = appContext.getSharedPreferences("chat_gift_share", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("chat_gift_version", giftSyncEntity.getVersion());
        edit.putString("chat_gift_cdnurl", giftSyncEntity.getCdnUrl());
        // commit writes synchronously, so the values are stored when this method returns.
        edit.commit();
    }


    public void saveDownloadSuccess(boolean value) {
        SharedPreferences preferences = appContext.getSharedPreferences("chat_gift_share",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("chat_gift_downloadsuc",value);
        edit.commit();
    }

    public void saveGiftLength(long valueBytes){
        SharedPreferences preferences = appContext.getSharedPreferences("chat_gift_share",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("chat_gift_length", valueBytes);
        editor.commit();
    }


    /**
     * 创建礼物文件夹
     *
     * @return
     */
    public String getGiftDir() {
        // Uses AppMaster's context instead of appContext, so it does not depend on
        // getInstance(Context) having run.
        String filePath = AppPaths.getRootDir(AppMaster.getInstance().getAppContext())
                + "gift_manage" + File.separator;
        File file = new File(filePath);
        if (!file.exists()) {
            // mkdir creates only the last folder, so the root directory must already exist.
            file.mkdir();
        }
        try {
            // The .nomedia marker keeps Android's media scanner out of this folder.
            File nomediaFile = new File(filePath + ".nomedia");
            if (!nomediaFile.exists()) nomediaFile.createNewFile();
        } catch (IOException e) {
            // A failure here is only printed, and the directory path is still returned.
            e.printStackTrace();
        }
        return filePath;
    }


    /**
     * For version "12" this gives <giftDir>12.zip. getUnzipDir gives <giftDir>12/ with a trailing
     * separator, which unzipFile needs when it joins entry names.
     */
    public String getZipFilePath(String version) {
        return getGiftDir() + getZipFileName(version);
    }

    public String getUnzipDir(String version) {
        return getGiftDir() + version + File.separator;
    }

    public String getZipFileName(String version) {
        return version + ".zip";
    }


    /**
     * Returns 0 for an empty version or a missing zip; otherwise returns the number of bytes
     * already on disk.
     */
    public long getGiftFileSize(String version) {
        if (StringUtils.isEmpty(version)) return 0;
        File file = new File(getZipFilePath(version));
        return file.exists() ? file.length() : 0;
    }


    /**
     * 删除之前的礼物文件
     *
     * @param version
     */
    public void deleteGiftFiles(String version) {

        LogUtils.e("GiftManageUtil", "deteleCurGiftFile==version==" + version);
        // An empty version is ignored, because getUnzipDir would otherwise point at the gift
        // directory itself.
        if (StringUtils.isEmpty(version)) return;
        FileUtils.deleteDir(getUnzipDir(version));
        FileUtils.deleteFile(getZipFilePath(version));
    }


    /**
     * 下载礼物文件
     *
     * @param responseBody
     * @param giftSyncEntity
     * @return
     */
    public boolean downloadGiftFile(ResponseBody responseBody, GiftSyncEntity giftSyncEntity) throws Exception {
        // Returns false without touching the disk when there is no sync entity or no version.
        if (giftSyncEntity == null || StringUtils.isEmpty(giftSyncEntity.getVersion())) return false;
        File zipFile = new File(getZipFilePath(giftSyncEntity.getVersion()));
        boolean result = writeBodyToFile(zipFile, responseBody);
        return result;
    }


    /***
     * ResponseBody 写入文件
     *
     * @param file
     * @param body
     * @return
     */
    public boolean writeBodyToFile(File file, ResponseBody body) throws Exception {
        // Only an IOException becomes false. Any other exception reaches the caller after the
        // streams and the body are closed in finally.
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        try {
            byte[] fileReader = new byte[4096];

            inputStream = body.byteStream();
            randomAccessFile = new RandomAccessFile(file, "rw");
            // Seeking to the end appends to whatever the file already holds, so a partial zip from
            // an earlier attempt is extended, not overwritten. A caller that wants a fresh copy
            // must delete the file first.
            randomAccessFile.seek(randomAccessFile.length());
            long total = 0;
            long startTime = System.currentTimeMillis();
            while (true) {
                int read;
                if ((read = inputStream.read(fileReader)) == -1) break;
                randomAccessFile.write(fileReader, 0, read);
                total += read;
            }
            // Logs throughput in KB per second; for example, 2,097,152 bytes read in 4000 ms logs
            // 512.
            LogUtils.e("GiftManageUtil", "total速度--" + (total / 1024.0f / ((System.currentTimeMillis() - startTime) / 1000.0f)));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (randomAccessFile != null) randomAccessFile.close();
                // The body is closed here even on success, so it cannot be read again after this
                // call.
                if (body != null) body.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean checkFileMd5(String md5, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) return false;
        // A null or empty expected MD5 skips the check and accepts any existing file.
        if (StringUtils.isEmptyOrNullStr(md5)) return true;
        String fileMd5 = MD5Util.getMD5(file);
        LogUtils.e("GiftManageUtil", "checkMd5==fileMd5:" + fileMd5 + "==md5==" + md5);
        if (StringUtils.isEmptyOrNullStr(fileMd5)) return false;
        // The comparison ignores case, so upper-case and lower-case hex digests match.
        return fileMd5.toLowerCase().equals(md5.toLowerCase());
    }


    /**
     * 解压一个zip文件到指定文件夹 不存在时创建
     */
    public boolean unzipFile(String zipFilePath, String upZipFileDir) {
        boolean isUnzip = false;
        File upZipDir = new File(upZipFileDir);
        if (upZipDir.exists()) {
            // Any earlier extraction into this folder is wiped first, so stale files never mix
            // with new ones.
            FileUtils.deleteDir(upZipDir);
            LogUtils.e("GiftManageUtil", "upZipFileDir===");
        }

        upZipDir = new File(upZipFileDir);
        if (!upZipDir.exists() || !upZipDir.isDirectory()) {
            upZipDir.mkdirs();
        }

        LogUtils.e("GiftManageUtil", "upZipFileDir===" + upZipDir.exists());

        File file = new File(zipFilePath);

        // Returns false for a missing or empty zip, after the target folder has already been
        // cleared and recreated.
        if (!file.exists() || file.length() == 0) return isUnzip;

        ZipFile zipFile = null;
        BufferedOutputStream out = null;
        BufferedInputStream bis = null;
        try {
            int BUFFER = 4096;
            ZipEntry entry = null;
            String entryName = null, targetFileName = null;
            byte[] buffer = new byte[BUFFER];
            int nNumber;

            zipFile = new ZipFile(file);
            Enumeration emu = zipFile.entries();
            while (emu.hasMoreElements()) {
                entry = (ZipEntry) emu.nextElement();
                entryName = entry.getName();
                // 跳过会跳出目标文件夹的条目
                if (("/" + entryName.replace('\\', '/') + "/").contains("/../")) continue;
                // Joining by string needs upZipFileDir to end with a separator. The check above
                // turns "a\..\b.png" into "/a/../b.png/" and skips it, while "..icons/x.png"
                // becomes "/..icons/x.png/" and is kept.
                targetFileName = upZipFileDir + entryName;
                //获取文件 可能存在于多级文件夹
                String dirName = "";
                // Directory entries end with a separator, so this creates the folder itself and
                // the entry is then skipped without writing a file.
                int strIndex = targetFileName.lastIndexOf(File.separator);
                if (strIndex != -1) dirName = targetFileName.substring(0, strIndex);
                // For entry "img/a.png" under ".../12/", the parent folder ".../12/img" is created
                // before the file is written.
                File f = new File(dirName);
                if (!f.exists() || !f.isDirectory()) {
                    f.mkdirs();
                }
                if (entry.isDirectory()) continue;
                //存入新文件
                File targetFile = new File(targetFileName);
                // FileOutputStream truncates an existing target. Each entry's streams are closed
                // and set to null before the next entry, so finally only closes what is still
                // open.
                out = new BufferedOutputStream(new FileOutputStream(targetFile));
                bis = new BufferedInputStream(zipFile.getInputStream(entry));
                while ((nNumber = bis.read(buffer)) != -1) {//nNumber=-1 已到文件末尾
                    out.write(buffer, 0, nNumber);
                }
                out.flush();
                out.close();
                out = null;
                bis.close();
                bis = null;
            }
            // Set only after every entry is done. An IOException partway through returns false and
            // leaves the files already written in the folder.
            isUnzip = true;
        } catch (IOException e) {
            e.printStackTrace();
            isUnzip = false;
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (bis != null)
                    bis.close();
                if (zipFile != null)
                    zipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return isUnzip;
    }



}
