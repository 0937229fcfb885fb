/*
 * Wraps EasyPermissions so a caller can show a non-cancelable explanation dialog before the system
 * permission request, or go straight to it, and hear the outcome through a PermissionCallbacks
 * listener kept in an instance field. The requestPermission overloads check hasPermissions first.
 * When everything is already granted, they set isSuccess and call onPermissionsGranted at once.
 * Otherwise the dialog's agree button issues the system request under RC_SYSTEM_PERM, and its
 * refuse button calls onPermissionsDenied. The system's answer goes to the host screen, which can
 * pass it to startPremAction to offer a jump to this app's details settings page.
 */
package com.elvitro.common.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.elvitro.common.view.CommonDialog;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 简单权限请求封装（基于 EasyPermissions）。
 */
public class EasyPermissionsManger {
    /**
     * 文件管理权限
     */
    public static String[] MANAGE_EXTERNAL_STORAGE = {
            Manifest.permission.MANAGE_EXTERNAL_STORAGE
    };

    /**
     * 存储读写权限
     */
    public static String[] readExternalPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 定位相关（粗/精定位 + 存储 + 电话状态）
     */
    public static String[] locationPerm = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * 录音权限（录音 + 存储读写）
     */
    public static String[] audioPerm = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * 相机权限
     */
    public static String[] camearaPerm = {
            Manifest.permission.CAMERA
    };

    /**
     * 修改系统设置权限（WRITE_SETTINGS）
     * <p>
     * 这是一个“特殊权限”，不能通过普通的运行时权限弹窗授予，
     * 必须跳转到系统设置页由用户手动开启。
     */
    public static String[] editSystemPerm = {
            Manifest.permission.WRITE_SETTINGS
    };
    /**
     * Every system request here and the all-files settings launch share this one request code, so
     * result handlers can tell these requests apart from others but not from each other.
     */
    private static final int RC_SYSTEM_PERM = 200;
    /**
     * 一般权限申请通用的回调
     */
    PermissionCallbacks permissionCallbacks;


    /**
     * 权限被拒绝时弹窗，引导跳转到应用详情设置页授权
     */
    public static void startPremAction(Context context,int requestCode, String[] permissions, int[] grantResults, String tip) {
        // Results for any other request code are ignored, so only requests made through this class
        // can trigger the settings dialog.
        if (requestCode == RC_SYSTEM_PERM) {
            // Only the first result is checked. With grantResults {GRANTED, DENIED}, deny is false
            // and no dialog appears, while an empty array counts as denied.
            boolean deny = (grantResults.length <= 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED);
            if (deny) {
                new CommonDialog(context).setDialogTitleText("提示").setDialogContentText(tip).setDialogConfirmText("授予权限").setDialogCancelText("取消").setDialogCancelable(false).setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme with this app's package name opens the details page
                        // of this app itself.
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).showDialog();
            }
        }
    }

    /**
     * Uses whatever listener is already stored, from setPermissionCallbacks or an earlier
     * overload; if none is set, the granted path only sets isSuccess and a refusal in the dialog
     * reports nothing.
     */
    public void requestPermission(Activity activity, String tip, String... permissions) {
        if (!EasyPermissions.hasPermissions(activity, permissions)) {
            showHintDialog(activity, tip, permissions);
        } else {
            setSuccess(true);
            if (permissionCallbacks != null) {
                permissionCallbacks.onPermissionsGranted();
            }
        }

    }

    /**
     * Replaces the stored listener before checking, so later sendRequestPermissions calls and
     * dialog buttons also report to this listener.
     */
    public void requestPermission(Activity activity, String tip, PermissionCallbacks permissionCallbacks, String... permissions) {
        this.permissionCallbacks = permissionCallbacks;
        if (!EasyPermissions.hasPermissions(activity, permissions)) {
            showHintDialog(activity, tip, permissions);
        } else {
            setSuccess(true);
            if (permissionCallbacks != null) {
                permissionCallbacks.onPermissionsGranted();
            }
        }

    }

    public void requestPermission(Fragment fragment, String tip, PermissionCallbacks permissionCallbacks, String... permissions) {
        this.permissionCallbacks = permissionCallbacks;
        // The fragment must be attached, so that getContext() returns a context to check against.
        if (!EasyPermissions.hasPermissions(fragment.getContext(), permissions)) {
            showHintDialog(fragment, tip, permissions);
        } else {
            setSuccess(true);
            if (permissionCallbacks != null) {
                permissionCallbacks.onPermissionsGranted();
            }
        }

    }


    /**
     * 请求权限
     *
     * @param activity    上下文
     * @param permissions 需要请求的权限
     */
    public void sendRequestPermissions(Activity activity, String tip, String... permissions) {
        // Unlike requestPermission, no explanation dialog is shown; the tip is passed to
        // EasyPermissions as the rationale text of the system request.
        if (!EasyPermissions.hasPermissions(activity, permissions)) {
            requestSystemPermissions(activity, tip, permissions);
        } else {
            setSuccess(true);
            if (permissionCallbacks != null) {
                permissionCallbacks.onPermissionsGranted();
            }
        }
    }

    /**
     * 请求权限
     *
     * @param fragment    上下文
     * @param permissions 需要请求的权限
     */
    public void sendRequestPermissions(Fragment fragment, String tip, String... permissions) {
        if (!EasyPermissions.hasPermissions(fragment.getContext(), permissions)) {
            requestSystemPermissions(fragment, tip, permissions);
        } else {
            setSuccess(true);
            if (permissionCallbacks != null) {
                permissionCallbacks.onPermissionsGranted();
            }
        }
    }
    /**
     * 申请权限(requestCode = RC_SYSTEM_PERM)
     */
    public static void requestSystemPermissions(Activity activity, String title, String... needPermissions) {
        // onPermissionsGranted is not called from here; the grant or denial arrives in the host's
        // permission result callback with request code RC_SYSTEM_PERM.
        EasyPermissions.requestPermissions(activity, title, RC_SYSTEM_PERM, needPermissions);
    }

    /**
     * 申请权限(requestCode = RC_SYSTEM_PERM)
     */
    public static void requestSystemPermissions(Fragment fragment, String title, String... needPermissions) {
        EasyPermissions.requestPermissions(fragment, title, RC_SYSTEM_PERM, needPermissions);
    }
    /*** 是否具有该权限 **/
    public boolean isPermissions(Activity activity, String... permissions) {
        return EasyPermissions.hasPermissions(activity, permissions);
    }
    /*** 自定义权限提示文案生成 **/
    public static String buildPermissionNotice(String permissionNameCn, String purposeCn) {
        // For a name and a purpose, the text is "权限名称：" plus the name, a newline, "使用目的：" plus the
        // purpose, a blank line, then the fixed note.
        return "权限名称：" + permissionNameCn + "\n" +
                "使用目的：" + purposeCn + "\n\n" +
                "拒绝后不影响其他功能的正常使用。您可在需要时再次开启。";
    }

    /*** 关闭全局权限弹窗：预留方法，空实现 **/
    public static void dismissPermissionTip() { /* no-op */ }
    /**
     * 权限使用说明弹窗，同意后申请权限
     */
    public void showHintDialog(Fragment fragment, String hint, String... needPermissions) {
        // The dialog cannot be dismissed by back or an outside touch, so the user must choose
        // agree, which requests the permissions, or refuse, which reports denial.
        new CommonDialog(fragment.getContext()).setDialogTitleText("权限使用说明").setDialogConfirmText("同意").setDialogCancelText("拒绝").setDialogContentText(hint).setDialogCancelable(false).setOnDialogClickListener(new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                requestSystemPermissions(fragment, hint, needPermissions);
            }

            @Override
            public void onCancel() {
                // onPermissionsDenied has an empty default, so listeners that only implement
                // onPermissionsGranted hear nothing on refusal.
                if (permissionCallbacks != null) {
                    permissionCallbacks.onPermissionsDenied();
                }
            }
        }).showDialog();
    }

    /**
     * 文件管理权限说明弹窗，同意后跳转系统设置页授权
     */
    public void showManageHintDialog(Activity activity, String hint) {
        new CommonDialog(activity).setDialogTitleText("权限使用说明").setDialogConfirmText("同意").setDialogCancelText("拒绝").setDialogContentText(hint).setDialogCancelable(false).setOnDialogClickListener(new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                // If the settings page cannot be started, the exception is caught and neither
                // callback runs.
                try {
                    // Opens the system's all-files access page for this package, where the user
                    // grants access by hand; the return reaches the activity's onActivityResult
                    // with RC_SYSTEM_PERM.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, RC_SYSTEM_PERM);
                } catch (Exception e) {

                }

            }

            @Override
            public void onCancel() {
                if (permissionCallbacks != null) {
                    permissionCallbacks.onPermissionsDenied();
                }
            }
        }).showDialog();
    }


    /**
     * Activity twin of the public Fragment version, reached from the two Activity
     * requestPermission overloads.
     */
    private void showHintDialog(Activity activity, String hint, String... needPermissions) {
        new CommonDialog(activity).setDialogTitleText("权限使用说明").setDialogConfirmText("同意").setDialogCancelText("拒绝").setDialogContentText(hint).setDialogCancelable(false).setOnDialogClickListener(new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                requestSystemPermissions(activity, hint, needPermissions);
            }

            @Override
            public void onCancel() {
                if (permissionCallbacks != null) {
                    permissionCallbacks.onPermissionsDenied();
                }

            }
        }).showDialog();
    }


    public PermissionCallbacks getPermissionCallbacks() {
        return permissionCallbacks;
    }

    public void setPermissionCallbacks(PermissionCallbacks permissionCallbacks) {
        this.permissionCallbacks = permissionCallbacks;
    }

    /**
     * Set to true only in the already-granted branches of this class and never set back to false
     * here, so after one such success it stays true for later requests unless setSuccess(false) is
     * called.
     */
    private boolean isSuccess = false;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    //权限回调接口封装
    public interface PermissionCallbacks {
        void onPermissionsGranted();

        default void onPermissionsDenied() {
        }

    }
}
