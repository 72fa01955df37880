/*
 * Requests the contacts-reading permission as soon as the screen opens, using EasyPermissions. The
 * system's answer arrives in onRequestPermissionsResult, which hands it to EasyPermissions. That
 * library then calls onPermissionsGranted or onPermissionsDenied, and on a grant for
 * RC_READ_CONTACTS it runs requestContactPermission again through its annotation. A permanent
 * denial leads to the app settings screen, and onActivityResult either confirms the permission on
 * return or closes the page.
 */
package com.allavex.linkblock.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.allavex.linkblock.R;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.ToastUtil;
import com.allavex.linkblock.ui.base.BaseLogActivity;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PermissionActivity extends BaseLogActivity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "PermissionActivity";
    public static final int RC_READ_CONTACTS = 10001;

    public static void navigateTo(Context context) {
        Intent intent = new Intent(context, PermissionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        requestContactPermission();
    }

    //申请读取手机联系人
    @AfterPermissionGranted(RC_READ_CONTACTS)
    public void requestContactPermission() {
        // When the permission is already granted only a toast shows. Otherwise the request goes
        // out with the given rationale text, and the answer returns under RC_READ_CONTACTS.
        String[] perms = {Manifest.permission.READ_CONTACTS};
        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_CONTACTS)) {
            ToastUtil.showToast("您已经有了读写联系人的权限");
        } else {
            EasyPermissions.requestPermissions(mActivity, "本应用需要读取联系人的权限", RC_READ_CONTACTS, perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding, none of the EasyPermissions callbacks or the annotated rerun
        // would fire.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mActivity);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Some permissions have been granted
        DebugUtil.debug(mContext, TAG, "成功获取权限" + perms.toString());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        DebugUtil.debug(mContext, TAG, "用户拒绝权限" + perms.toString());
        // A denial that can still be asked again leads to nothing more here, and the page stays
        // open without the permission.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限提醒")
                    .setRationale("本应用需要读取您的联系人的权限，请去设置页面打开该权限才能继续使用")
                    .build()
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen always returns RESULT_CANCELED, so coming back from it checks the
        // permission itself: granted, requestContactPermission confirms it; still denied, the
        // page closes.
        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_CONTACTS)) {
            if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
                DebugUtil.debug(mContext, TAG, "设置完成");
                requestContactPermission();
            }
        } else if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            DebugUtil.debug(mContext, TAG, "用户取消设置");
            DebugUtil.debug(mContext, TAG, "无法获取权限，关闭本页面");
            ToastUtil.showToast("无法获取权限，该功能无法使用");
            finish();
        }
    }
}
