package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Stands in for XXPermissions (com.hjq.permissions, not served here), on the platform's permission
 * API.
 */
public class XXPermissions {

    private final FragmentManager manager;
    private String[] permissions;

    private XXPermissions(FragmentManager manager) {
        this.manager = manager;
    }

    public static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity.getSupportFragmentManager());
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.getChildFragmentManager());
    }

    public XXPermissions permission(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        manager.beginTransaction().add(new PermissionFragment(permissions, callback), null).commit();
    }

    /**
     * Opens the app's settings page; the result comes back with requestCode.
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions, int requestCode) {
        // The permissions list is ignored, and the app details page always opens; XXPermissions
        // itself picks the settings page that fits the permissions given, such as a special
        // permission's own page.
        activity.startActivityForResult(settings(activity), requestCode);
    }

    public static void startPermissionActivity(Fragment fragment, List<String> permissions, int requestCode) {
        fragment.startActivityForResult(settings(fragment.requireContext()), requestCode);
    }

    private static Intent settings(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }
}
