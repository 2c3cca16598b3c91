// Stands in for EasyFloat's overlay-permission helper (com.lzf.easyfloat.permission.PermissionUtils):
// checks Settings.canDrawOverlays and asks for the permission through the system settings screen,
// answering through OnPermissionResult when that screen returns.
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

public class PermissionUtils {
    private static OnPermissionResult pending;

    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void requestPermission(Activity activity, OnPermissionResult result) {
        pending = result;
        activity.getFragmentManager().beginTransaction().add(new PermissionFragment(), "overlay_permission").commitAllowingStateLoss();
    }

    /**
     * Headless fragment that opens the overlay settings of this app and reports on return.
     */
    public static class PermissionFragment extends Fragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName())), 199);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            boolean granted = checkPermission(getActivity());
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            OnPermissionResult result = pending;
            pending = null;
            if (result != null) result.permissionResult(granted);
        }
    }
}
