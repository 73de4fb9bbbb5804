/*
 * Opens the picture-selector library either on the gallery or straight on the camera. The crop
 * ratio and the crop toggle come from the caller, and compression is always on. The result returns
 * to the calling activity's onActivityResult under request code 188. Both entry points first check
 * the camera permission group through AndroidUtil. If any permission in it is missing they request
 * it and return without opening anything, so the caller must invoke them again after the grant.
 */
package com.galtalio.util;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class PhotoUtils {

    /**
     * 选择图片
     * @param mActivity Activity
     * @param aspectRatioX 裁剪比例
     * @param aspectRatioY 裁剪比例
     * @param isCompress 是否需要裁剪
     */
    public static void choosePicture(Activity mActivity, int aspectRatioX, int aspectRatioY, boolean isCompress,
                                     int selectionMode, int mMaxSelectNum) {
        // A missing permission only triggers the request; the selector is not reopened
        // automatically once it is granted.
        if (AndroidUtil.lacksPermissions(mActivity, AndroidUtil.camera())) {
            AndroidUtil.requestPermissions(mActivity,  AndroidUtil.camera());
        } else {
            // Selection mode and the maximum count come from the caller, and the gallery keeps a
            // camera entry so a photo can also be taken from here.
            PictureSelector.create(mActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(new GlideEngine())
                    .selectionMode(selectionMode)                   //设置单选或多选
                    .previewImage(false)                            //是否可预览图片
                    .isCamera(true)                                 //是否显示拍照按钮
                    .imageFormat(".png")                          //拍照保存图片格式后缀
                    .enableCrop(isCompress)                         //是否裁剪
                    .withAspectRatio(aspectRatioX, aspectRatioY)    //裁剪比例
                    .compress(true)                                 //是否压缩
                    .showCropFrame(true)                            //裁剪页面显示裁剪方框
                    .freeStyleCropEnabled(false)                    //是否允许拖动裁剪区域大小
                    .minimumCompressSize(100)                       //小于100kb的图片不压缩
                    .synOrAsy(true)                                 //同步true或异步false
                    .rotateEnabled(true)
                    .scaleEnabled(true)
                    .maxSelectNum(mMaxSelectNum)                        //最多可选张数
                    .forResult(188);                                //结果回调onActivityResult code
        }
    }

    /**
     * 拍摄图片
     * @param mActivity Activity
     * @param aspectRatioX 裁剪比例
     * @param aspectRatioY 裁剪比例
     * @param isCompress 是否需要裁剪
     */
    public static void takePhoto(Activity mActivity, int aspectRatioX, int aspectRatioY, boolean isCompress) {
        // Same permission gate as choosePicture, so a first call on a fresh install only requests
        // permissions.
        if (AndroidUtil.lacksPermissions(mActivity, AndroidUtil.camera())) {
            AndroidUtil.requestPermissions(mActivity,  AndroidUtil.camera());
        } else {
            // Opens the camera directly in single-select mode with no count limit. The result
            // shares request code 188 with choosePicture, so onActivityResult cannot tell the two
            // sources apart by code.
            PictureSelector.create(mActivity)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(new GlideEngine())
                    .selectionMode(PictureConfig.SINGLE)            //设置单选或多选
                    .previewImage(false)                            //是否可预览图片
                    .isCamera(true)                                 //是否显示拍照按钮
                    .imageFormat(".png")                          //拍照保存图片格式后缀
                    .enableCrop(isCompress)                         //是否裁剪
                    .withAspectRatio(aspectRatioX, aspectRatioY)    //裁剪比例
                    .compress(true)                                 //是否压缩
                    .showCropFrame(true)                            //裁剪页面显示裁剪方框
                    .freeStyleCropEnabled(false)                    //是否允许拖动裁剪区域大小
                    .minimumCompressSize(100)                       //小于100kb的图片不压缩
                    .synOrAsy(true)                                 //同步true或异步false
                    .rotateEnabled(true)
                    .scaleEnabled(true)
                    .forResult(188);                                //结果回调onActivityResult code
        }
    }
}
