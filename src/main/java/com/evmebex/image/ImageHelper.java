/*
 * Maps users, rooms, groups and posts to image paths and default avatar drawables, using one
 * shared instance that is created on first use. Each path method prepends the shared cache prefix
 * and a type marker (u_, r_, g_ or p_), then passes the id and image URL to an OssUrlHelper
 * builder. For user images, the builder it picks depends on whether the target user is the
 * logged-in user. The default avatar methods pick one of four drawables from the user id modulo 4,
 * unless AppMaster reports the app id "3002", which gets one fixed drawable.
 */
package com.evmebex.image;

import android.text.TextUtils;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.common.R;
import com.evmebex.upload.OssUrlHelper;

/**
 * 资源路径处理
 */

public class ImageHelper{

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private volatile static ImageHelper instance;

    /**
     * The outer check avoids locking once the instance exists; the inner check under the class
     * lock stops two threads that both saw null from creating two instances.
     */
    public static ImageHelper getInstance(){
        if (instance == null) {
            synchronized (ImageHelper.class){
                if (instance == null) {
                    instance = new ImageHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Every path method reads this through getInstance(), so setCachePrefix must run before paths
     * are built; paths built earlier keep the old prefix.
     */
    private String cachePrefix = "";

    public void setCachePrefix(String cachePrefix){
        this.cachePrefix = cachePrefix;
    }

    public String getCachePrefix(){
        return cachePrefix;
    }

    /**
     * 获取默认的大尺寸头像资源id
     */
    public int getDefaultBigAvatar(String userId){
        if ("3002".equals(AppMaster.getInstance().getAppIdInLyg())) {
            return R.drawable.default_big_avatar;
        }
        int resourcesId = R.drawable.icon_default_bigavatar1;
        long user_id;
        try {
            // parseLong throws on null, empty, non-numeric or out-of-range text; the catch logs
            // and returns variant 1.
            user_id = Long.parseLong(userId);
        } catch (Exception e) {
            LogUtils.e("getDefaultAvatar 根据userId获取头像时转换出错：" + userId);
            return resourcesId;
        }
        // Maps the id onto variants 1 to 4. For example, "10" gives 10 % 4 = 2, so resid is 3 and
        // bigavatar3 is chosen. A negative id gives a negative remainder (-3 % 4 = -3, resid -2),
        // hits default and keeps variant 1.
        long remainder = user_id % 4;
        int resid = (int) (remainder + 1);
        switch (resid) {
            case 1:
                resourcesId = R.drawable.icon_default_bigavatar1;
                break;
            case 2:
                resourcesId = R.drawable.icon_default_bigavatar2;
                break;
            case 3:
                resourcesId = R.drawable.icon_default_bigavatar3;
                break;
            case 4:
                resourcesId = R.drawable.icon_default_bigavatar4;
                break;
            default:
                break;
        }
        return resourcesId;
    }

    /**
     * 获取默认的小头像资源id
     */
    public int getDefaultSmallAvatar(String userId){
        if ("3002".equals(AppMaster.getInstance().getAppIdInLyg())) {
            return R.drawable.default_avatar;
        }
        int resourcesId = R.drawable.icon_default_smallavatar1;
        // Empty or null ids return variant 1 without parsing; other ids go through ValueOf.toLong
        // and the same modulo-4 choice.
        if (StringUtils.isEmptyOrNullStr(userId)) return resourcesId;
        long user_id = ValueOf.toLong(userId);
        long remainder = user_id % 4;
        int resid = (int) (remainder + 1);
        switch (resid) {
            case 1:
                resourcesId = R.drawable.icon_default_smallavatar1;
                break;
            case 2:
                resourcesId = R.drawable.icon_default_smallavatar2;
                break;
            case 3:
                resourcesId = R.drawable.icon_default_smallavatar3;
                break;
            case 4:
                resourcesId = R.drawable.icon_default_smallavatar4;
                break;
            default:
                break;
        }
        return resourcesId;
    }

    /**
     * 是否已经是带有http的第三方链接图片
     */
    public boolean isHttpUrl(String url){
        return url != null && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("ftp://"));
    }

    /**
     * 获取用户头像地址
     *
     * @param targetUserId 需要获取头像的用户id
     * @param loginUserId  登录用户的id
     * @param cuttedImgUrl 裁切之后的url
     * @return 路径
     */
    public String getUserImagePath(String targetUserId,String loginUserId,String cuttedImgUrl){
        // The own-avatar builder runs only for a non-empty loginUserId equal to targetUserId; an
        // empty login id always falls through to the other-user path.
        if (!TextUtils.isEmpty(loginUserId) && loginUserId.equals(targetUserId)) {
            return OssUrlHelper.buildHeadUrl(AppMaster.getInstance().getAppContext(), getInstance().getCachePrefix() + "u_",  targetUserId, cuttedImgUrl);
        }
        return getUserCachePath(targetUserId, cuttedImgUrl);
    }

    /**
     * 房间封面地址，roomId为空时返回null
     */
    public String getRoomImagePath(String roomId, String roomImgUrl){
        // An empty roomId skips the builder, and the caller receives null.
        if (!StringUtils.isEmpty(roomId)) {
            return OssUrlHelper.buildRHeadUrl140(AppMaster.getInstance().getAppContext(), getInstance().getCachePrefix() + "r_",  roomId, roomImgUrl);
        }
        return null;
    }

    public String getUserImage(String targetUserId,String loginUserId,String encodeCuttedImgUrl){
        // Same choice as getUserImagePath, but both branches use the 140 builders.
        if (!TextUtils.isEmpty(loginUserId) && loginUserId.equals(targetUserId)) {
            return OssUrlHelper.buildHeadUrl140(AppMaster.getInstance().getAppContext(), getInstance().getCachePrefix() + "u_",  targetUserId, encodeCuttedImgUrl);
        }
        return getUserFilePath(targetUserId, encodeCuttedImgUrl);
    }

    public String getUserCachePath(String targetUserId, String cuttedImgUrl){
        return OssUrlHelper.buildHeadUrlOther(AppMaster.getInstance().getAppContext(), getInstance().getCachePrefix() + "u_",  targetUserId, cuttedImgUrl);
    }

    public String getUserFilePath(String targetUserId, String cuttedImgUrl){
        return OssUrlHelper.buildHeadUrlOther140(AppMaster.getInstance().getAppContext(), getInstance().getCachePrefix() + "u_",  targetUserId, cuttedImgUrl);
    }

    public String getGroupImagePath(String gid,String cuttedImgUrl){
        return OssUrlHelper.buildGroupHeadUrl(AppMaster.getInstance().getAppContext(), getInstance().getCachePrefix() + "g_",  gid, cuttedImgUrl);
    }

    public String getPostImagePath(String picId,String imgUrl){
        return OssUrlHelper.buildPhotoHeadUrl(AppMaster.getInstance().getAppContext(), getInstance().getCachePrefix() + "p_",  picId, imgUrl);
    }

}
