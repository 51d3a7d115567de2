/*
 * Bridges React Native to a PictureSelector gallery or camera screen and returns the chosen file
 * path through a promise. openPicker stores the promise, copies the options into fields, picks a
 * request code from mediaType (video 189, image 188, camera 909) and launches the selector. The
 * result arrives later in onActivityResult, which this module receives because the constructor
 * registers it as an activity event listener. onActivityResult reads those same fields and the
 * stored promise, so a second openPicker call before the first result replaces them. Single picks
 * resolve as {path: String}; multiple picks put a JSON array string of paths into path.
 */
package com.velrezo.lyg.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

class PickerModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    /**
     * Rejection code used when no foreground activity is available to host the selector.
     */
    private static final String E_ACTIVITY_DOES_NOT_EXIST = "E_ACTIVITY_DOES_NOT_EXIST";

    private static final String TYPE_VIDEO = "video";
    private static final String TYPE_IMAGE = "image";
    private static final String TYPE_CAMERA = "camera";

    /**
     * These fields are copied from the latest openPicker options, and onActivityResult reads them
     * later to decide which path to return.
     */
    private String mediaType = "any";
    private boolean multiple = false;
    private boolean isCrop = false;
    private boolean isHorizontal = false;
    private String ignoreFileType = "";

    /**
     * Matches Activity.RESULT_OK; any other resultCode for the three request codes is treated as a
     * cancel.
     */
    private static final int RESULT_OK = -1;
    /**
     * Set to 2 when multiple is true and 1 otherwise, then passed to
     * PictureSelector.selectionMode.
     */
    private int selectionMode;
    /**
     * Holds the promise of the latest openPicker call, which onActivityResult settles
     * asynchronously.
     */
    private Promise promise;
    /**
     * Holds the request code of the launched selector (189 for video, 188 for image, 909 for
     * camera); onActivityResult dispatches on the same values.
     */
    private int forResult;

    PickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering here is what routes onActivityResult for selectors started by this module
        // back to this instance.
        reactContext.addActivityEventListener(this);
    }

    /**
     * Each missing key resets its field to the default, so options never carry over between calls;
     * for example, {mediaType: 'image'} leaves multiple and isCrop false and ignoreFileType empty.
     */
    private void setConfiguration(ReadableMap options) {
        mediaType = options.hasKey("mediaType") ? options.getString("mediaType") : "any";
        multiple = options.hasKey("multiple") ? options.getBoolean("multiple") : false;
        isCrop = options.hasKey("isCrop") ? options.getBoolean("isCrop") : false;
        isHorizontal = options.hasKey("isHorizontal") ? options.getBoolean("isHorizontal") : false;
        ignoreFileType = options.hasKey("ignoreFileType") ? options.getString("ignoreFileType") : "";

    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name.
        return "ImagePicker";
    }

    /**
     * Open the picker configured by options
     * (mediaType, multiple, isCrop, isHorizontal, ignoreFileType).
     *
     * The promise resolves with an object holding the selected path:
     *  {
     *      path: String
     *  }
     */
    @ReactMethod
    public void openPicker(final ReadableMap options, final Promise promise) {
        final Activity activity = getCurrentActivity();

        // Rejects before storing any state, because the selector needs an activity to start from.
        if (activity == null) {
            promise.reject(E_ACTIVITY_DOES_NOT_EXIST, "Activity doesn't exist");
            return;
        }
        // Stored before launching so that onActivityResult can resolve or reject it.
        this.promise = promise;
        setConfiguration(options);

        // 2: 多选, 1: 单选
        if (this.multiple) {
            selectionMode = 2;
        } else {
            selectionMode = 1;
        }

        // Any other mediaType, including the default "any", opens nothing and rejects the promise.
        if (TYPE_VIDEO.equals(mediaType)) {
            forResult = 189;
            pictureSelectorVideo(activity);
        } else if (TYPE_IMAGE.equals(mediaType)) {
            forResult = 188;
            pictureSelector(activity);
        } else if (TYPE_CAMERA.equals(mediaType)) {
            // The camera case shares pictureSelector, which branches on mediaType to open the
            // camera instead of the gallery.
            forResult = 909;
            pictureSelector(activity);
        } else {
            promise.reject("E_INVALID_MEDIA_TYPE", "Unsupported mediaType: " + mediaType);
        }

    }

    /**
     * 是否是忽略Gif文件
     */
    private boolean isIgnoreGifFile() {
        // Only the exact lowercase string gif counts; a value such as GIF or gif,png still lets
        // GIFs show.
        if ("gif".equals(ignoreFileType)) {
            return true;
        }
        return false;
    }

    /**
     * Opens the image gallery or the camera according to mediaType, with the in-gallery camera
     * button off, compression on with compressMaxKB 100, and cropping per isCrop. isHorizontal
     * adds a 16:9 crop aspect ratio. Any other mediaType launches nothing, though openPicker only
     * calls this for image or camera.
     */
    private void pictureSelector(Activity activity) {
        if (TYPE_IMAGE.equals(mediaType)) {
            if (isHorizontal) {
                // 参数很多，根据需要添加
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .isCamera(false)//是否显示拍照按钮
                        .selectionMode(selectionMode)//多选 or 单选
                        .compress(true)//是否压缩
                        .isGif(!isIgnoreGifFile())//是否显示gif图
                        .enableCrop(isCrop)// 是否裁剪
                        .withAspectRatio(16, 9)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .compressMaxKB(100)//最大压缩值(KB)
                        .forResult(forResult);//结果回调onActivityResult中的requestCode
            } else {
                // 参数很多，根据需要添加
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .isCamera(false)//是否显示拍照按钮
                        .selectionMode(selectionMode)//多选 or 单选
                        .compress(true)//是否压缩
                        .isGif(!isIgnoreGifFile())//是否显示gif图
                        .enableCrop(isCrop)// 是否裁剪
                        .compressMaxKB(100)//最大压缩值(KB)
                        .forResult(forResult);//结果回调onActivityResult中的requestCode
            }
        } else if (TYPE_CAMERA.equals(mediaType)) {
            if (isHorizontal) {
                PictureSelector.create(activity)
                        .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .isCamera(false)//是否显示拍照按钮
                        .selectionMode(selectionMode)//多选 or 单选
                        .compress(true)//是否压缩
                        .isGif(!isIgnoreGifFile())//是否显示gif图
                        .enableCrop(isCrop)//是否裁剪
                        .withAspectRatio(16, 9)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .compressMaxKB(100)//最大压缩值(KB)
                        .forResult(forResult);//结果回调onActivityResult中的requestCode
            } else {
                PictureSelector.create(activity)
                        .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .isCamera(false)//是否显示拍照按钮
                                .selectionMode(selectionMode)//多选 or 单选
                                .compress(true)//是否压缩
                                .isGif(!isIgnoreGifFile())//是否显示gif图
                                .enableCrop(isCrop)//是否裁剪
                                .compressMaxKB(100)//最大压缩值(KB)
                                .forResult(forResult);//结果回调onActivityResult中的requestCode
            }
        }

    }

    /**
     * Opens a video-only gallery with the same selection mode and a 3 to 15 second duration range;
     * no crop, compression or GIF options are passed.
     */
    private void pictureSelectorVideo(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .selectionMode(selectionMode)
                .isCamera(false)//是否显示拍照按钮
                .videoMaxSecond(15)
                .videoMinSecond(3)
                .forResult(forResult);

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or an empty selection in single mode, rejects the promise.
        if ((requestCode == 189 || requestCode == 188 || requestCode == 909) && resultCode != RESULT_OK) {
            // promise is null only if no openPicker call has stored one yet.
            if (promise != null) {
                promise.reject("E_PICKER_CANCELLED", "User cancelled the picker");
            }
            return;
        }
        // Video result: single mode returns the first item's original path, while multiple mode
        // prefers each compressed path except for GIFs.
        if (requestCode == 189) {
            // 视频选择回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> selectPathList = new ArrayList<>();

            if (!this.multiple) {
                if (selectList != null && selectList.size() > 0) {
                    // Only the first item is used, even if the list holds more.
                    String path = selectList.get(0).getPath();
                    if (promise != null) {
                        WritableMap map = new WritableNativeMap();
                        map.putString("path", path);
                        promise.resolve(map);
                    }
                } else if (promise != null) {
                    promise.reject("E_PICKER_CANCELLED", "No media selected");
                }

            } else {
                if (selectList != null) {
                    for (LocalMedia media : selectList) {

                        // gif 不取压缩路径
                        boolean isGif = PictureMimeType.isGif(media.getPictureType());

                        if (media.isCompressed() && !isGif) {
                            selectPathList.add(media.getCompressPath());
                        } else {
                            selectPathList.add(media.getPath());
                        }
                    }
                    if (promise != null) {
                        WritableArray res = new WritableNativeArray();
                        WritableMap map       = new WritableNativeMap();
                        // fastjson serializes the list, so JavaScript receives a string such as
                        // ["/a.mp4","/b.mp4"] and must parse it; an empty selection gives [].
                        map.putString("path",JSON.toJSONString(selectPathList));
                        res.pushMap(map);
                        // Resolves with the map itself, shaped as {path: JSON string}.
                        promise.resolve(map);
                    }
                }

            }

        } else if (requestCode == 188) {
            // 图片选择回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> selectPathList = new ArrayList<>();

            // Picks one path per image: the crop output when isCrop is set, otherwise the
            // compressed path unless the item is a GIF or was not compressed, in which case the
            // original path is used.
            if (multiple) {
                if (selectList != null) {
                    for (LocalMedia media : selectList) {
                        // gif 不取压缩路径
                        boolean isGif = PictureMimeType.isGif(media.getPictureType());

                        if (isCrop) {
                            selectPathList.add(isCrop ? media.getCutPath() : media.getCompressPath());
                        } else {
                            if (media.isCompressed() && !isGif) {
                                selectPathList.add(media.getCompressPath());
                            } else {
                                selectPathList.add(media.getPath());
                            }
                        }

                    }
                    if (promise != null) {
                        WritableArray res = new WritableNativeArray();
                        WritableMap map       = new WritableNativeMap();
                        map.putString("path",JSON.toJSONString(selectPathList));
                        res.pushMap(map);
                        promise.resolve(map);
                    }
                }
            } else {
                // Single mode applies the same path rules to the first item only; a null or empty
                // list rejects.
                if (selectList != null && selectList.size() > 0) {
                    LocalMedia media = selectList.get(0);

                    // gif 不取压缩路径
                    boolean isGif = PictureMimeType.isGif(media.getPictureType());

                    // 根据是否裁剪取不同的路径值赋值给图片url，再调直接传递给js处理
                    String selectedPath;
                    if (isCrop) {
                        selectedPath = isCrop ? media.getCutPath() : media.getCompressPath();
                    } else {
                        if (media.isCompressed() && !isGif) {
                            selectedPath = media.getCompressPath();
                        } else {
                            selectedPath = media.getPath();
                        }
                    }
                    if (promise != null) {
                        WritableMap map       = new WritableNativeMap();
                        map.putString("path",selectedPath);
                        promise.resolve(map);
                    }
                } else if (promise != null) {
                    promise.reject("E_PICKER_CANCELLED", "No media selected");
                }
            }

        } else if (requestCode == 909) {
            // 相机回调
            if (resultCode == RESULT_OK) {
                // Camera capture takes the first item and returns the crop path when cropping,
                // otherwise the compressed path, with no GIF check applied.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    LocalMedia media = selectList.get(0);
                    // 根据是否裁剪取不同的路径值赋值给图片url
                    String selectedPath = isCrop ? media.getCutPath() : media.getCompressPath();

                    if (promise != null) {
                        WritableMap map       = new WritableNativeMap();
                        map.putString("path",selectedPath);
                        promise.resolve(map);
                    }
                }
            }

        }
    }

    /**
     * Left empty; the method exists to satisfy ActivityEventListener.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }
}
