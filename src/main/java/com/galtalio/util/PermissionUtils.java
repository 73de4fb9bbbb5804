/*
 * Checks Android runtime permissions and explains missing ones to the user before they are
 * requested. Fixed permission groups (storage, audio, camera, contacts, phone, location) are
 * returned as arrays for lacksPermissions and showLocationPermissionDialog. The explanation dialog
 * is built from the given array; "allow" reports an empty tag to the caller. "Deny" reports "禁止"
 * and chains into showTipsDialog, which offers to open this app's system settings page through
 * toAppSetting. Both dialogs attach to whatever ActivityManager reports as the current activity.
 */
package com.galtalio.util;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /**
     * True as soon as one entry is not granted; an empty array returns false, so callers treat it
     * as fully granted.
     */
    public static boolean lacksPermissions(Context context, String [] permissions) {
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean lacksPermission(Context mContexts, String permission) {
        // -1 is PackageManager.PERMISSION_DENIED, so any result other than denied counts as
        // granted.
        return ContextCompat.checkSelfPermission(mContexts, permission) == -1;
    }

    public static String[] readWrite() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        return permissions;
    }

    public static String[] recordAudio() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        return permissions;
    }

    public static String[] camera() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        return permissions;
    }

    public static String[] readContacts() {
        String[] permissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        return permissions;
    }

    public static String[] callPhone() {
        String[] permissions = {Manifest.permission.CALL_PHONE};
        return permissions;
    }

    public static String[] accessLocation() {
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        return permissions;
    }

    public static void showTipsDialog() {
        // Built on the current activity rather than a passed context, so it must be called while
        // an activity is in the foreground.
        AlertDialog alertDialog = new AlertDialog.Builder(ActivityManager.getActivityManager().currentActivity())
                .setTitle("温馨提示")
                .setMessage("该功能缺少必要权限，暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PermissionUtils.toAppSetting(ActivityManager.getActivityManager().currentActivity());
                    }
                }).show();
        // getButton returns the buttons only after the dialog has been shown, which is why the
        // colours are set after show().
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#236BF8"));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        alertDialog.show();
    }

    /**
     * 启动应用的设置
     */
    public static void toAppSetting(Context mContext) {
        Intent intent = new Intent();
        // NEW_TASK lets this start from a non-activity context without throwing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI selects this app's own details page in system settings.
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
        intent.setData(uri);
        mContext.startActivity(intent);
    }

    /**
     * APP权限说明弹框
     */
    public static void showLocationPermissionDialog(String[] permission, BtnDoneListener listener) {
        // When nothing in the array is missing, no dialog appears and the listener gets "" at
        // once.
        if (PermissionUtils.lacksPermissions(ActivityManager.getActivityManager().currentActivity(), permission)) {
            StringBuilder first = new StringBuilder("");
            // The prefix is 7 characters long, so later checks of length > 7 mean a permission
            // phrase has already been appended and a separator is needed.
            first.append("是否允许APP");
            // Only the six permissions tested below add text; READ_EXTERNAL_STORAGE,
            // MODIFY_AUDIO_SETTINGS and ACCESS_FINE_LOCATION add nothing. A duplicate entry adds
            // its phrase twice.
            for (String s : permission) {
                if (Manifest.permission.CAMERA.equals(s)) {
                    first.append("拍摄照片和录制视频");
                }
                if (Manifest.permission.CALL_PHONE.equals(s)) {
                    if (first.length() > 7) {
                        first.append("、");
                    }
                    first.append("拨打电话");
                }
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(s)) {
                    if (first.length() > 7) {
                        first.append("、");
                    }
                    first.append("访问照片、视频等文件");
                }
                if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(s)) {
                    if (first.length() > 7) {
                        first.append("、");
                    }
                    first.append("访问设备位置信息");
                }
                if (Manifest.permission.READ_CONTACTS.equals(s)) {
                    if (first.length() > 7) {
                        first.append("、");
                    }
                    first.append("读取用户联系人数据");
                }
                if (Manifest.permission.RECORD_AUDIO.equals(s)) {
                    if (first.length() > 7) {
                        first.append("、");
                    }
                    first.append("录制音频");
                }
            }
            first.append("\n");

            // Second pass adds one explanation line per recognised permission, in the same order
            // as the array.
            for (String s : permission) {
                if (Manifest.permission.CAMERA.equals(s)) {
                    first.append("相机权限说明：允许应用拍摄、录制视频等场景,拍照上传头像\n");
                }
                if (Manifest.permission.CALL_PHONE.equals(s)) {
                    first.append("电话权限说明：允许应用在不经过拨号界面的情况下启动电话呼叫,使用户可以直接拨打电话\n");
                }
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(s)) {
                    first.append("存储权限说明：允许应用访问扩展存储里面的文件,选取图片上传头像等\n");
                }
                if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(s)) {
                    first.append("位置权限说明：允许应用访问大概的位置,用于提升用户使用体验\n");
                }
                if (Manifest.permission.READ_CONTACTS.equals(s)) {
                    first.append("联系人权限：允许应用读取用户联系人数据,查找和联系人相关的公司信息\n");
                }
                if (Manifest.permission.RECORD_AUDIO.equals(s)) {
                    first.append("录音权限：允许应用录制音频\n");
                }
            }
            AlertDialog alertDialog = new AlertDialog.Builder(ActivityManager.getActivityManager().currentActivity())
                    .setTitle("温馨提示")
                    .setMessage(first.toString())
                    .setNegativeButton("禁止", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The deny path reports "禁止" first, then opens the settings-tip dialog
                            // on top.
                            listener.done("禁止");
                            PermissionUtils.showTipsDialog();
                        }
                    })
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Allowing only reports ""; the actual permission request is left to
                            // the listener.
                            listener.done("");
                        }
                    }).show();
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#236BF8"));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
            alertDialog.show();
        } else {
            listener.done("");
        }
    }

    /**
     * Callback for the explanation dialog: "" means proceed, "禁止" means the user refused.
     */
    public interface BtnDoneListener {
        /**
         * 功能：是否允许
         * @param tag 返回值
         */
        public void done(String tag);
    }
}
